package com.galnefen.janchor.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ToolUtil {

    /**
     * True when one of this app's running services has the given simple class name.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().endsWith("." + serviceName)) {
                return true;
            }
        }
        return false;
    }
}
