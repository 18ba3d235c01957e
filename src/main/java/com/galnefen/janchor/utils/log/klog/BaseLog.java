package com.galnefen.janchor.utils.log.klog;

import android.util.Log;

import com.galnefen.janchor.utils.log.KLog;

public class BaseLog {

    /**
     * Prints to logcat at the level named by type (KLog.V ... KLog.A).
     */
    public static void printDefault(String type, String tag, String msg) {
        switch (type) {
            case KLog.V:
                Log.v(tag, msg);
                break;
            case KLog.D:
                Log.d(tag, msg);
                break;
            case KLog.I:
                Log.i(tag, msg);
                break;
            case KLog.W:
                Log.w(tag, msg);
                break;
            case KLog.E:
                Log.e(tag, msg);
                break;
            case KLog.A:
                Log.wtf(tag, msg);
                break;
        }
    }
}
