/*
 * Extra data supplied at connect time: a format code, a bitrate, a push address, a portrait flag
 * and a cache mode value. All ints default to 0 and the push address to null until set.
 */
package com.galnefen.janchor.beans;

/**
 * @description:  初始化时的附加数据
 */

public class ConnectExtInfo {
    private int format;
    private int bitrate;
    private String mcmd_pushurl;
    /**
     * Stored as an int flag, not a boolean; per its own comment it marks portrait live streaming.
     */
    private int isPortraiy;//是否竖屏直播

    /**
     * Cache mode value passed through unchanged; this class assigns it no meaning.
     */
    private int mcmd_CacheMode;

    public int getMcmd_CacheMode() {
        return mcmd_CacheMode;
    }

    public void setMcmd_CacheMode(int mcmd_CacheMode) {
        this.mcmd_CacheMode = mcmd_CacheMode;
    }

    public int getIsPortraiy() {
        return isPortraiy;
    }

    public void setIsPortraiy(int isPortraiy) {
        this.isPortraiy = isPortraiy;
    }

    public String getMcmd_pushurl() {
        return mcmd_pushurl;
    }

    public void setMcmd_pushurl(String mcmd_pushurl) {
        this.mcmd_pushurl = mcmd_pushurl;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

}
