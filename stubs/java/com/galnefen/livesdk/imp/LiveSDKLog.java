// Stand-in for the maker's SDK log helper LiveSDKLog (writes to the platform log).
package com.galnefen.livesdk.imp;

import android.util.Log;

public class LiveSDKLog {
    public static void d(String msg) {
        Log.d("LiveSDK", msg);
    }
}
