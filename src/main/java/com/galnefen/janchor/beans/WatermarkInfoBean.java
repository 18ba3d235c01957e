/*
 * Holds watermark settings as plain serializable state: an on/off switch defaulting to true,
 * horizontal and vertical margin factors, a width factor, an alpha value, an orientation code and
 * a list of WatermarksBean entries. Each field is read and written only through its getter and
 * setter. No value is checked or clamped here, so the ranges noted on the fields are not enforced
 * by this class.
 */
package com.galnefen.janchor.beans;

import java.io.Serializable;
import java.util.List;

public class WatermarkInfoBean implements Serializable {

    private boolean usewatermark = true; //接口是否开启水印

    private float wmmarginx;    //边距 是宽或高的40%以下的系数（宽宽，高高）

    private float wmmarginy;

    private float wmwidth;      //宽度 是宽或高的30%以下的系数（宽宽，高高）

    /**
     * Has no initializer, so it stays null until setWatermarks is called.
     */
    private List<WatermarksBean> watermarks;

    public boolean isUsewatermark() {
        return usewatermark;
    }

    public void setUsewatermark(boolean usewatermark) {
        this.usewatermark = usewatermark;
    }

    public float getWmmarginx() {
        return wmmarginx;
    }

    public void setWmmarginx(float wmmarginx) {
        this.wmmarginx = wmmarginx;
    }

    public float getWmmarginy() {
        return wmmarginy;
    }

    public void setWmmarginy(float wmmarginy) {
        this.wmmarginy = wmmarginy;
    }

    public float getWmwidth() {
        return wmwidth;
    }

    public void setWmwidth(float wmwidth) {
        this.wmwidth = wmwidth;
    }

    public List<WatermarksBean> getWatermarks() {
        return watermarks;
    }

    public void setWatermarks(List<WatermarksBean> watermarks) {
        this.watermarks = watermarks;
    }

    private float wmAlpha;     //透明度
    private int orientation; //方向	0: 正向	1: 顺时针旋转90°	2: 顺时针旋转180°	3: 顺时针旋转270°

    public float getWmAlpha() {
        return wmAlpha;
    }

    public void setWmAlpha(float wmAlpha) {
        this.wmAlpha = wmAlpha;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
