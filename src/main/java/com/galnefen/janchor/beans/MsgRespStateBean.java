package com.galnefen.janchor.beans;

public class MsgRespStateBean {
    private int rc;
    private String msg;

    public int getRc() {
        return rc;
    }

    public String getMsg() {
        return msg;
    }
}
