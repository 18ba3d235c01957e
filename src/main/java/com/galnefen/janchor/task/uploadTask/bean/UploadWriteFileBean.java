package com.galnefen.janchor.task.uploadTask.bean;

/**
 * Reply to method=write: {"state":{"rc":0}}.
 */
public class UploadWriteFileBean {
    private UploadStateBean state;

    public boolean isSuccess() {
        return state != null && state.getRc() >= 0;
    }
}
