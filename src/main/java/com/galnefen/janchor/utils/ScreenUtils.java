package com.galnefen.janchor.utils;

import android.content.Context;

public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        return CommonUtil.Dp2Px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        return CommonUtil.getDeviceSize(context).x;
    }

    public static int getScreenHeight(Context context) {
        return CommonUtil.getDeviceSize(context).y;
    }
}
