// Stand-in for the com.wq.photo picker's PhotoGalleryFragment: only its file-type test is used.
package com.wq.photo;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class PhotoGalleryFragment {
    private static final List<String> IMAGE_EXTENSIONS = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    /** True when the path names an image file, by its extension. */
    public static boolean isImage(String path) {
        if (path == null || path.lastIndexOf('.') < 0) {
            return false;
        }
        return IMAGE_EXTENSIONS.contains(path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US));
    }
}
