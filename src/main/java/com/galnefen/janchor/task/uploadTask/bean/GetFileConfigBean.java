/*
 * Holds a parsed file-config reply; fastjson fills state and result from the annotated JSON keys,
 * and callers check isSuccess before taking the upload URL.
 */
package com.galnefen.janchor.task.uploadTask.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class GetFileConfigBean {
    @JSONField(name = "state")
    private UploadStateBean state;
    @JSONField(name = "result")
    private GetFileResultBean result;

    public UploadStateBean getState() {
        return state;
    }

    public void setState(UploadStateBean state) {
        this.state = state;
    }

    public GetFileResultBean getResult() {
        return result;
    }

    public void setResult(GetFileResultBean result) {
        this.result = result;
    }

    /**
     * A missing state fails; an rc of zero or above passes.
     */
    public boolean isSuccess() {
        return state != null && state.getRc() >= 0;
    }

    /**
     * Returns null when no result was parsed.
     */
    public String getFileUploadUrl() {
        return result != null ? result.getFileuploadurl() : null;
    }
}
