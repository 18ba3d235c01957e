package com.galnefen.janchor.beans;

public class BagUploadFileResultBean {
    private String deviceid;

    public String getDeviceid() {
        return deviceid;
    }
}
