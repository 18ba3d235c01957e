package com.galnefen.janchor.task.uploadTask.persistent;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Describe：单个文件上传记录. A row of FileRecordBeanDao (db.greendao), found by recordKey; state 0
 * paused, 1 uploading, 2 done, 3 failed, 4 waiting.
 */
public class FileRecordBean extends BaseFileRecordBean {
    private Long _id;
    private String recordKey;
    private String uid;
    private String username;
    private String filepath;
    private String name;
    private long size;
    private long offset;
    private int state;
    private String time;
    private String timestamp;
    private String id;
    private String sharetarget;
    private String vSubType;
    private String vLength;
    private int uploadModel;
    private String host;
    private String cid;
    private String remoteurl;

    @JSONField(name = "_id")
    public Long get_id() {
        return _id;
    }

    @JSONField(name = "_id")
    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getRecordKey() {
        return recordKey;
    }

    public void setRecordKey(String recordKey) {
        this.recordKey = recordKey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSharetarget() {
        return sharetarget;
    }

    public void setSharetarget(String sharetarget) {
        this.sharetarget = sharetarget;
    }

    public String getvSubType() {
        return vSubType;
    }

    public void setvSubType(String vSubType) {
        this.vSubType = vSubType;
    }

    public String getvLength() {
        return vLength;
    }

    public void setvLength(String vLength) {
        this.vLength = vLength;
    }

    public int getUploadModel() {
        return uploadModel;
    }

    public void setUploadModel(int uploadModel) {
        this.uploadModel = uploadModel;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getRemoteurl() {
        return remoteurl;
    }

    public void setRemoteurl(String remoteurl) {
        this.remoteurl = remoteurl;
    }
}
