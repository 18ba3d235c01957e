/*
 * Checks a runtime permission and asks for it when it is missing.
 */
package com.galnefen.janchor.view.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Utils {
    /**
     * 处理权限
     *
     * @param context
     */
    public static boolean checkHasPermission(Activity context, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
            ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
        } else {
            ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
        }
        return false;
    }
}
