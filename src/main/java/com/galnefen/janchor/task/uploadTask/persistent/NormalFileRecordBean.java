package com.galnefen.janchor.task.uploadTask.persistent;

/**
 * Describe：普通文件上传记录 (recordtype 3), kept only as JSON in the FileRecorder. The close
 * request hands accessKey and type on to the server.
 */
public class NormalFileRecordBean extends FileRecordBean {
    private String accessKey;
    private String type;

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
