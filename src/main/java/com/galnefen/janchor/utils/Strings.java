package com.galnefen.janchor.utils;

public class Strings {

    /**
     * Player time: "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String millisToString(long millis) {
        return CommonUtil.formatTime(millis);
    }
}
