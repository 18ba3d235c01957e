/*
 * Carries the two file-service endpoints from the server, one for uploading files and one for
 * processing them, as plain strings.
 */
package com.galnefen.janchor.beans;

/**
 * 获取文件服务相关参数
 */

public class PaasParamsBean {

    private String fileuploadurl;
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
