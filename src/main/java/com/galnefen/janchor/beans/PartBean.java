/*
 * Describes one part of a transfer task: its id, its byte range, a finished flag and a CDN
 * address. The positions and the flag are kept as strings, so callers must parse them before using
 * them as numbers or booleans.
 */
package com.galnefen.janchor.beans;

public class PartBean {

    /**
     * partId : 1
     * cdnUrl : http://xxxxx?token=xxxxx
     * beginPos : 0
     * endPos : 123312
     * isFinished : false
     */
    private int tasktype;
    private String partId;
    /**
     * Start offset as text, "0" in the sample; the end offset in the sample is "123312".
     */
    private String beginPos;
    private String endPos;
    /**
     * Holds the text "true" or "false" rather than a boolean, so a plain string comparison or
     * Boolean.parseBoolean is needed.
     */
    private String isFinished;
    private String cdnUrl;

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getBeginPos() {
        return beginPos;
    }

    public void setBeginPos(String beginPos) {
        this.beginPos = beginPos;
    }

    public String getEndPos() {
        return endPos;
    }

    public void setEndPos(String endPos) {
        this.endPos = endPos;
    }

    public String getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(String isFinished) {
        this.isFinished = isFinished;
    }

    public int getTasktype() {
        return tasktype;
    }

    public void setTasktype(int tasktype) {
        this.tasktype = tasktype;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }
}
