/*
 * Video formats, each with a numeric format code and a local and a remote frame size. Each
 * constant overrides all four size getters, mostly returning the static width and height
 * constants. The base getters return the VGA constants and apply only to a constant that leaves
 * one unoverridden. getFormat returns the code given to the constructor.
 */
package com.galnefen.janchor.beans;

public enum EnumMediaFormat {

    /**
     * Code 0x4 (4). The local frame is 320x240 while the remote frame is 320x176, so the two sizes
     * differ in height.
     */
    QVGA (0x4) {

        @Override
        public int getWidth() {
            return VIDEO_FORMAT_QVGA_WIDTH;
        };

        @Override
        public int getHeight() {
            return VIDEO_FORMAT_QVGA_HEIGHT;
        }

        @Override
        public int getRemoteWidth() {
            return VIDEO_FORMAT_QVGA_REMOTE_WIDTH;
        }

        @Override
        public int getRemoteHeight() {
            return VIDEO_FORMAT_QVGA_REMOTE_HEIGHT;
        }
    },
    VGA (0x10) {

        @Override
        public int getWidth() {
            return VIDEO_FORMAT_VGA_WIDTH;
        };

        @Override
        public int getHeight() {
            return 360;
        }

        @Override
        public int getRemoteWidth() {
            return VIDEO_FORMAT_VGA_REMOTE_WIDTH;
        }

        @Override
        public int getRemoteHeight() {
            return 360;
        }
    },
    /**
     * Code 0x20 (32). The local and remote frames are both 1280x720.
     */
    P720 (0x20) {
        @Override
        public int getWidth() {
            return VIDEO_FORMAT_720P_WIDTH;
        }

        @Override
        public int getHeight() {
            return VIDEO_FORMAT_720P_HEIGHT;
        }

        @Override
        public int getRemoteWidth() {
            return VIDEO_FORMAT_720P_REMOTE_WIDTH;
        }

        @Override
        public int getRemoteHeight() {
            return VIDEO_FORMAT_720P_REMOTE_HEIGHT;
        }
    },
    /**
     * Code 0x30 (48). The local and remote frames are both 1920x1080.
     */
    P1080 (0x30) {
        @Override
        public int getWidth() {
            return VIDEO_FORMAT_1080P_WIDTH;
        };

        @Override
        public int getHeight() {
            return VIDEO_FORMAT_1080P_HEIGHT;
        }

        @Override
        public int getRemoteWidth() {
            return VIDEO_FORMAT_1080P_REMOTE_WIDTH;
        }

        @Override
        public int getRemoteHeight() {
            return VIDEO_FORMAT_1080P_REMOTE_HEIGHT;
        }
    };
    public static final int VIDEO_FORMAT_QVGA_WIDTH  = 320;
    public static final int VIDEO_FORMAT_QVGA_HEIGHT = 240;
    public static final int VIDEO_FORMAT_QVGA_REMOTE_WIDTH  = 320;
    public static final int VIDEO_FORMAT_QVGA_REMOTE_HEIGHT = 176;
    public static final int VIDEO_FORMAT_VGA_WIDTH  = 640;
    public static final int VIDEO_FORMAT_VGA_HEIGHT = 480;
    public static final int VIDEO_FORMAT_VGA_REMOTE_WIDTH  = 640;
    public static final int VIDEO_FORMAT_VGA_REMOTE_HEIGHT = 352;
    public static final int VIDEO_FORMAT_720P_WIDTH  = 1280;
    public static final int VIDEO_FORMAT_720P_HEIGHT = 720;
    public static final int VIDEO_FORMAT_720P_REMOTE_WIDTH  = 1280;
    public static final int VIDEO_FORMAT_720P_REMOTE_HEIGHT = 720;
    public static final int VIDEO_FORMAT_1080P_WIDTH  = 1920;
    public static final int VIDEO_FORMAT_1080P_HEIGHT = 1080;
    public static final int VIDEO_FORMAT_1080P_REMOTE_WIDTH  = 1920;
    public static final int VIDEO_FORMAT_1080P_REMOTE_HEIGHT = 1080;


    /**
     * Set once by the constructor from the value in each constant's declaration, for example 0x10
     * for VGA.
     */
    int format;
    EnumMediaFormat(int i) {
        format = i;
    }

    /**
     * Default getters returning the VGA constants, used by any constant that does not override
     * them.
     */
    public int getWidth() {
        return VIDEO_FORMAT_VGA_WIDTH;
    };
    public int getHeight() {
        return VIDEO_FORMAT_VGA_HEIGHT;
    };

    public int getFormat(){
        return format;
    }

    public int getRemoteWidth(){
        return VIDEO_FORMAT_VGA_REMOTE_WIDTH;
    }
    public int getRemoteHeight(){
        return VIDEO_FORMAT_VGA_REMOTE_HEIGHT;
    }


}
