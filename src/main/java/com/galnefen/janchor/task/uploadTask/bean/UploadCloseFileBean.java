package com.galnefen.janchor.task.uploadTask.bean;

/**
 * Reply to method=close: {"state":{"rc":0},"result":{"url":"..."}}, url being the uploaded
 * file's remote address.
 */
public class UploadCloseFileBean {
    private UploadStateBean state;
    private Result result;

    public boolean isSuccess() {
        return state != null && state.getRc() >= 0;
    }

    public String getUrl() {
        return result != null ? result.url : null;
    }

    static class Result {
        String url;
    }
}
