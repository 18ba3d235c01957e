package com.galnefen.janchor.task.uploadTask.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 不换行的Base64编码/解码
 */
public final class UrlSafeBase64 {

    public static final String UTF_8 = "utf-8";

    /**
     * 将一个字符串进行Base64编码
     *
     * @param url 将要进行Base64编码的字符串
     * @return 编码后的字符串
     */
    public static String encodeToString(String url) {
        try {
            // UTF-8 is always supported, so the null return below is not reached. A null url
            // throws.
            return encodeToString(url.getBytes(UTF_8));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将一个字节数组进行Base64编码
     *
     * @param b 将要进行Base64编码的字节数组
     * @return 编码后的字符串
     */
    public static String encodeToString(byte[] b) {
        // Uses the standard alphabet with padding and no line breaks, so output can contain '+',
        // '/' and '='.
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }

    /**
     * 将一个Base64编码字符串解码为一个字节数组
     *
     * @param url 将要进行Base64解码的字符串
     * @return 解码后的字节数组
     */
    public static byte[] decode(String url) {
        return Base64.decode(url, Base64.NO_WRAP);
    }
}
