/*
 * Collects shared constants: the application id used as a tag prefix elsewhere, orientation codes,
 * default capture and connection settings kept as display strings, a result value of "0", an http
 * base address, and the codes for the watermark logo source and the timestamp position.
 */
package com.galnefen.janchor.constants;

public class CommonConstant {

    public static final String APPLICATION_ID = "com.galnefen.janchor";

    public static final String INTERACTIVE_NUMBER = "interactiveNumber";

    /**
     * Has the same value as ORIENTATION_LAND, so code that falls back to the default gets
     * landscape (1), while portrait is 2.
     */
    public static final int ORIENTATION_DEFAULT = 1;           //横屏

    public static final int ORIENTATION_LAND = 1;           //横屏

    public static final int ORIENTATION_PORT = 2;           //竖屏

    public static final String LIVE_ORIENTATION = "live_orientation";

    public static final String SAVEDCONFIG_FRAMERATE = "25";

    public static final String SAVEDCONFIG_FORMAT = "1280x720";

    public static final String SAVEDCONFIG_BITRATE = "1.5M";

    public static final String SAVEDCONFIG_USEBGP = "临近策略";

    public static final String SAVEDCONFIG_DELAY = "10s";

    public static final String SAVEDCONFIG_MODEL = "横屏";

    public static final String SAVECONNECT_FRAMERATE = "25";

    public static final String SAVECONNECT_FORMAT = "640x360";

    public static final String SAVECONNECT_BITRATE = "1.5M";

    public static final String SUCCESS_RESLUT = "0";

    public static final String MediaProcessIP = "http://mp.media.example";

    /**
     * The default logo mode equals ALLOWED_WATERMARKLOGO_OFF ("0"); each mode's note sits below
     * its constant rather than above it.
     */
    public static final String ALLOWED_WATERMARKLOGO_DEFAULT = "0";
    //中转方式	 0：使用图片			1：使用PNG四边透明的		2：使用我的图片

    public static final String ALLOWED_WATERMARKLOGO_OFF = "0";
    //中转方式	 0：使用图片

    public static final String ALLOWED_WATERMARKLOGO_ON = "1";
    //中转方式	 1：使用PNG四边透明的

    public static final String ALLOWED_MY_WATERMARKLOGO_ON = "2";
    //中转方式	 2：使用我的图片

    /**
     * 转码时间戳	0: 没有水印	1: 左上	2: 右上	3: 右下	4: 左下
     */
    public static final String ALLOWED_POSITION_DEFAULT = "1";
    /**
     * 转码时间戳关闭
     */
    public static final String ALLOWED_POSITION_OFF = "0";

    /**
     * Shares the value "1" with ALLOWED_POSITION_DEFAULT, the top-left entry in the table above,
     * so turning the timestamp on places it top-left.
     */
    public static final String ALLOWED_POSITION_ON = "1";
}
