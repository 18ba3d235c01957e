package com.galnefen.janchor.beans;

/**
 * "user" of the position report: {"account","nickname"}.
 */
public class UserInfo {
    private String account;
    private String nickname;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
