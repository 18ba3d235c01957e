package com.galnefen.janchor.beans;

import java.io.Serializable;

/**
 * One watermark image: its url (or local path) and position, e.g. "topleft".
 */
public class WatermarksBean implements Serializable {
    private String position;
    private String url;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
