package com.galnefen.janchor.beans;

/**
 * One choice of a video setting list: label, value, whether it is selected, and from (1 for the
 * connect settings).
 */
public class VideoParamBean {
    private String strName;
    private String strValue;
    private boolean check;
    private int from;

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrValue() {
        return strValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
