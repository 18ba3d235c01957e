package com.galnefen.janchor.beans;

import java.io.Serializable;

/**
 * Sender of a live hall message; extinfo is a JSON string (SenderExtraInfoBean).
 */
public class SenderBean implements Serializable {
    private String nickname;
    private String faceurl;
    private String extinfo;

    public String getNickname() {
        return nickname;
    }

    /**
     * The name shown in front of a reply: the nickname.
     */
    public String getSenderName() {
        return nickname;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public String getExtinfo() {
        return extinfo;
    }
}
