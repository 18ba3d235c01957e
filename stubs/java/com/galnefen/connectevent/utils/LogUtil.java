// Stand-in for the maker's engine log helper LogUtil (writes to the platform log).
package com.galnefen.connectevent.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("connectevent", msg);
    }
}
