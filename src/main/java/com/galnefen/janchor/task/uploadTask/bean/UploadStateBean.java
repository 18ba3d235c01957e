package com.galnefen.janchor.task.uploadTask.bean;

/**
 * The "state" part of an upload server reply; rc of zero or above means success.
 */
public class UploadStateBean {
    private int rc;

    public int getRc() {
        return rc;
    }
}
