/*
 * Holds a parsed upload-authorization reply: fastjson fills result and state from the annotated
 * JSON keys, isSuccess passes when state exists with an rc of zero or above, and getToken reads
 * the token from result.
 */
package com.galnefen.janchor.task.uploadTask.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UploadAuthorizeBean {
    @JSONField(name = "result")
    private UploadResultBean result;
    @JSONField(name = "state")
    private UploadStateBean state;

    public UploadResultBean getResult() {
        return result;
    }

    public void setResult(UploadResultBean result) {
        this.result = result;
    }

    public UploadStateBean getState() {
        return state;
    }

    public void setState(UploadStateBean state) {
        this.state = state;
    }

    public boolean isSuccess() {
        return state != null && state.getRc() >= 0;
    }

    public String getToken() {
        return result.getToken();
    }
}
