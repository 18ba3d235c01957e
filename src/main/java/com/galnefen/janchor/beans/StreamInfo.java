package com.galnefen.janchor.beans;

/**
 * "stream" of the position report: {"name","status","playurl"}.
 */
public class StreamInfo {
    private String name;
    private String status;
    private String playurl;

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }
}
