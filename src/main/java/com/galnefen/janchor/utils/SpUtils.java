package com.galnefen.janchor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnefen.janchor.global.GlobalApplication;

public class SpUtils {

    private static SharedPreferences getSp() {
        return GlobalApplication.getContext().getSharedPreferences("janchor_sp", Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }
}
