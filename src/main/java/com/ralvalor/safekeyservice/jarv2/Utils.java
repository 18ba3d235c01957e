package com.ralvalor.safekeyservice.jarv2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * SDK 内部工具类
 */
public class Utils {

    /**
     * 当前是否有可用网络
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Entity 不能包括特殊字符 / 和 \
     */
    public static boolean isEntityValid(String entity) {
        return !entity.contains("/") && !entity.contains("\\");
    }
}
