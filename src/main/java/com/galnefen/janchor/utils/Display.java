package com.galnefen.janchor.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Window brightness for the players' drag gesture. changeLight gets the distance from where the
 * drag began, so the brightness it starts from stays fixed until getCurrentLight, on finger up,
 * makes the reached value the start of the next drag.
 */
public class Display {

    private static float startLight = -1;
    private static float currentLight = -1;

    /**
     * System brightness as 0..1.
     */
    public static float getSystemBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 127) / 255f;
    }

    public static void setLight(Activity activity, float light, WindowManager.LayoutParams lp) {
        lp.screenBrightness = light;
        activity.getWindow().setAttributes(lp);
        startLight = currentLight = light;
    }

    /**
     * A drag over the full height changes the brightness by 1. Returns the new value, 0..1.
     */
    public static float changeLight(Activity activity, float fullHeight, float dy, WindowManager.LayoutParams lp) {
        if (startLight < 0) {
            startLight = lp.screenBrightness < 0 ? getSystemBrightness(activity) : lp.screenBrightness;
        }
        currentLight = Math.max(0f, Math.min(1f, startLight + dy / fullHeight));
        lp.screenBrightness = currentLight;
        activity.getWindow().setAttributes(lp);
        return currentLight;
    }

    public static float getCurrentLight() {
        if (currentLight >= 0) {
            startLight = currentLight;
        }
        return startLight;
    }
}
