/*
 * Carries the two service URLs from a file-config reply, bound by fastjson to the lowercase JSON
 * keys fileuploadurl and fileprocessurl; GetFileConfigBean exposes the first through
 * getFileUploadUrl.
 */
package com.galnefen.janchor.task.uploadTask.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class GetFileResultBean {
    @JSONField(name = "fileuploadurl")
    private String fileuploadurl;
    @JSONField(name = "fileprocessurl")
    private String fileprocessurl;

    public String getFileuploadurl() {
        return fileuploadurl;
    }

    public void setFileuploadurl(String fileuploadurl) {
        this.fileuploadurl = fileuploadurl;
    }

    public String getFileprocessurl() {
        return fileprocessurl;
    }

    public void setFileprocessurl(String fileprocessurl) {
        this.fileprocessurl = fileprocessurl;
    }
}
