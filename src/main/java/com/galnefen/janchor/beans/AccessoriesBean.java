package com.galnefen.janchor.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A file attached to a live hall message (picture, audio or video); audiolen is in seconds.
 */
public class AccessoriesBean implements Serializable {
    private String url;
    private List<String> thumbUrls;
    private String fileName;
    private String audiolen;

    public String getUrl() {
        return url;
    }

    public List<String> getThumbUrls() {
        return thumbUrls;
    }

    public String getFileName() {
        return fileName;
    }

    public String getAudiolen() {
        return audiolen;
    }
}
