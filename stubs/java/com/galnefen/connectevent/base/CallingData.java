// Stand-in for the maker's engine CallingData: the current call's video format (set when the desk takes the call),
// the remote side's rotation (-1 until known) and the local rotation. No X1 monitor device here.
package com.galnefen.connectevent.base;

public class CallingData {
    private static int videoformat;
    private static int remoterotate = -1;
    private static int localrotate;

    public static int getVideoformat() {
        return videoformat;
    }

    public static void setVideoformat(int format) {
        videoformat = format;
    }

    public static boolean isMonitorX1() {
        return false;
    }

    public static int getRemoterotate() {
        return remoterotate;
    }

    public static void setRemoterotate(int rotate) {
        remoterotate = rotate;
    }

    public static void setLocalrotate(int rotate) {
        localrotate = rotate;
    }
}
