package com.galnefen.janchor.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Scales the bitmap to exactly width x height.
     */
    public static Bitmap conversionBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
