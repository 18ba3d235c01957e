package com.galnefen.janchor.beans;

/**
 * Extra data in a message's context: the sender's identity (role) shown before the nickname.
 */
public class AppExtraInfoBean {
    private String identity;

    public String getIdentity() {
        return identity;
    }
}
