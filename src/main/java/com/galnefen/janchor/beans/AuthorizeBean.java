/*
 * Holds an application id together with its usersig string, as a plain carrier with no logic of
 * its own.
 */
package com.galnefen.janchor.beans;

/**
 * @description: 授权信息
 */

public class AuthorizeBean {
    private String appid;
    private String usersig;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }
}
