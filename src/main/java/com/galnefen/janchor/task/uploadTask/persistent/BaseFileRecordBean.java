/*
 * Base record bean whose recordtype field, defaulting to 1, is read and written by fastjson under
 * the JSON key "recordtype".
 */
package com.galnefen.janchor.task.uploadTask.persistent;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Describe：上传文件
 */
public class BaseFileRecordBean {
    @JSONField(name = "recordtype")
    private int recordtype = 1;

    public int getRecordtype() {
        return recordtype;
    }

    public void setRecordtype(int recordtype) {
        this.recordtype = recordtype;
    }
}
