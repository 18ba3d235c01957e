// Stand-in for the maker's engine log helper ManageLog (writes to the platform log).
package com.galnefen.connectevent.base;

import android.util.Log;

public class ManageLog {
    public static void D(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void E(String tag, String msg) {
        Log.e(tag, msg);
    }
}
