package com.galnefen.janchor.task.uploadTask.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public final class Tools {

    public static byte[] sha1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        return MessageDigest.getInstance("SHA-1").digest(text.getBytes(UrlSafeBase64.UTF_8));
    }

    /**
     * Speed of bytes sent in millis: 524,288 bytes in 1000 ms give "512KB/s", 3,145,728 bytes in
     * 2000 ms give "1.5M/s".
     */
    public static String formatSpeed(long bytes, long millis) {
        double perSecond = bytes * 1000.0 / millis;
        DecimalFormat format = new DecimalFormat("#.##");
        if (perSecond >= 1024 * 1024) {
            return format.format(perSecond / (1024 * 1024)) + "M/s";
        }
        return format.format(perSecond / 1024) + "KB/s";
    }
}
