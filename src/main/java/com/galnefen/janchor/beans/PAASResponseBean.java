/*
 * Response whose result carries the list of transcoded sub-files, with a getter that returns null
 * instead of failing when the result block is absent.
 */
package com.galnefen.janchor.beans;

import java.io.Serializable;
import java.util.List;

public class PAASResponseBean extends BaseMsgRespBean {
    public TransResultBean result;

    public TransResultBean getResult() {
        return result;
    }

    public void setResult(TransResultBean result) {
        this.result = result;
    }

    /**
     * Returns null when result is missing; otherwise it returns result's subfiles, which may
     * itself be null.
     */
    public List<TranscodeFileBean.SubFile> getSubFileList() {
        if (result != null) {
            return result.getSubfiles();
        }
        return null;
    }

    public static class TransResultBean implements Serializable{
        public List<TranscodeFileBean.SubFile> subfiles;

        public List<TranscodeFileBean.SubFile> getSubfiles() {
            return subfiles;
        }

        public void setSubfiles(List<TranscodeFileBean.SubFile> subfiles) {
            this.subfiles = subfiles;
        }
    }
}
