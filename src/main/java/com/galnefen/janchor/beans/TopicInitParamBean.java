package com.galnefen.janchor.beans;

/**
 * Platform app key and secret (request signing) and the IM app id.
 */
public class TopicInitParamBean {
    private String key;
    private String secret;
    private int imAppId;

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }

    public int getImAppId() {
        return imAppId;
    }
}
