package com.galnefen.janchor.beans;

import java.io.Serializable;

/**
 * A reply under a live hall message.
 */
public class SubMsgBean implements Serializable {
    private SenderBean sender;
    private String content;

    public SenderBean getSender() {
        return sender;
    }

    public String getContent() {
        return content;
    }
}
