package com.galnefen.janchor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports connectivity changes to one listener per registered context: 997 no network, 998 Wi-Fi,
 * 999 mobile (any other connected type).
 */
public class NetStateUtil {

    public interface NetChangeListener {
        void onNetChange(int state);
    }

    private static final Map<Context, BroadcastReceiver> receivers = new HashMap<>();

    public static void registerNetState(Context context, NetChangeListener listener) {
        unregisterNetState(context);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                NetworkInfo info = NetWorkUtil.getActiveNetworkInfo(ctx);
                if (info == null || !info.isConnected()) {
                    listener.onNetChange(997);
                } else {
                    listener.onNetChange(info.getType() == ConnectivityManager.TYPE_WIFI ? 998 : 999);
                }
            }
        };
        receivers.put(context, receiver);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void unregisterNetState(Context context) {
        BroadcastReceiver receiver = receivers.remove(context);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
