// Stand-in for the maker's engine HeadsetPlugReceiver: the engine's audio path is not simulated, so it only logs
// the plug state (the activity's own receiver does the routing).
package com.galnefen.connectevent.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnefen.connectevent.base.ManageLog;

public class HeadsetPlugReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ManageLog.D("HeadsetPlugReceiver", "headset state=" + intent.getIntExtra("state", -1));
    }
}
