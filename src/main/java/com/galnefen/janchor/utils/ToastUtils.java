package com.galnefen.janchor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galnefen.janchor.global.GlobalApplication;

/**
 * Toasts from any thread (network interceptors call it off the main thread); other threads post
 * to the main thread.
 */
public class ToastUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        showToast(GlobalApplication.getContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(GlobalApplication.getContext().getString(resId));
    }

    public static void showToast(String msg, int duration) {
        showToast(GlobalApplication.getContext(), msg, duration);
    }

    public static void showToast(Context context, String msg, int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            handler.post(() -> Toast.makeText(context, msg, duration).show());
        }
    }
}
