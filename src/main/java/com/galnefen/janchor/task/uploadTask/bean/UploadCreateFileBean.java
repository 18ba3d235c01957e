package com.galnefen.janchor.task.uploadTask.bean;

/**
 * Reply to method=create: {"state":{"rc":0},"result":{"host":"ip:port","cid":"..."}}. host is the
 * node that takes the writes and the close, without scheme.
 */
public class UploadCreateFileBean {
    private UploadStateBean state;
    private Result result;

    public boolean isSuccess() {
        return state != null && state.getRc() >= 0;
    }

    public String getHost() {
        return result != null ? result.host : null;
    }

    public String getCid() {
        return result != null ? result.cid : null;
    }

    static class Result {
        String host;
        String cid;
    }
}
