/*
 * Bundles a media type string with a payload of generic type T, both set at construction, plus a
 * status and a recorder key that only their setters fill.
 */
package com.galnefen.janchor.task.uploadTask.bean;

public class UploadRequestCreateEvent<T> {
    private String mediaType;
    private T data;
    private int status;
    private String recorderKey;

    /**
     * Leaves status at 0 and recorderKey null until their setters run; T is unbounded, so getData
     * returns whatever object was passed, null included.
     */
    public UploadRequestCreateEvent(String mediaType, T data) {
        this.mediaType = mediaType;
        this.data = data;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMediaType() {
        return mediaType;
    }


    public T getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRecorderKey() {
        return recorderKey;
    }

    public void setRecorderKey(String recorderKey) {
        this.recorderKey = recorderKey;
    }
}
