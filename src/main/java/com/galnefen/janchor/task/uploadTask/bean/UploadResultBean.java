package com.galnefen.janchor.task.uploadTask.bean;

/**
 * The "result" part of the upload authorize reply.
 */
public class UploadResultBean {
    private String token;

    public String getToken() {
        return token;
    }
}
