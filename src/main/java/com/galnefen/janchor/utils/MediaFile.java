package com.galnefen.janchor.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File type by the extension of a path or file name.
 */
public class MediaFile {

    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEO = Arrays.asList("mp4", "m4v", "3gp", "3gpp", "3g2", "mov", "mkv", "avi", "flv", "wmv", "ts", "webm", "mpg", "mpeg");

    private static String getExtension(String path) {
        if (path == null || path.lastIndexOf('.') < 0) {
            return "";
        }
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
    }

    public static boolean isImagePNG(String path) {
        return "png".equals(getExtension(path));
    }

    public static boolean isImageJPG(String path) {
        String ext = getExtension(path);
        return "jpg".equals(ext) || "jpeg".equals(ext);
    }

    public static boolean isImageFileType(String path) {
        return IMAGE.contains(getExtension(path));
    }

    public static boolean isVideoFileType(String path) {
        return VIDEO.contains(getExtension(path));
    }
}
