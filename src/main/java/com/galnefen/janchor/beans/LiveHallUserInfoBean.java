/*
 * Live hall user data: an identity string and an int userSend value, stored as given with no
 * logic.
 */
package com.galnefen.janchor.beans;

public class LiveHallUserInfoBean {
    private String identity;
    private int userSend;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public int getUserSend() {
        return userSend;
    }

    public void setUserSend(int userSend) {
        this.userSend = userSend;
    }
}
