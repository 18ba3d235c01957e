package com.galnefen.janchor.beans;

public class LoginEnterprisesBean {
    private String appid;

    public String getAppid() {
        return appid;
    }
}
