// Stand-in for Tencent LiteAV's push configuration: keeps the values the app sets.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    boolean frontCamera = true;
    int videoBitrate;
    int videoEncodeGop;
    int videoResolution;
    int videoFPS;
    boolean enableAEC;
    boolean touchFocus;
    int homeOrientation;
    Bitmap watermark;
    int watermarkX, watermarkY;

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public void setVideoEncodeGop(int gop) {
        videoEncodeGop = gop;
    }

    public void setVideoResolution(int resolution) {
        videoResolution = resolution;
    }

    public void setVideoFPS(int fps) {
        videoFPS = fps;
    }

    public void enableAEC(boolean enable) {
        enableAEC = enable;
    }

    public void setTouchFocus(boolean touch) {
        touchFocus = touch;
    }

    public void setHomeOrientation(int orientation) {
        homeOrientation = orientation;
    }

    public void setWatermark(Bitmap bitmap, int x, int y) {
        watermark = bitmap;
        watermarkX = x;
        watermarkY = y;
    }
}
