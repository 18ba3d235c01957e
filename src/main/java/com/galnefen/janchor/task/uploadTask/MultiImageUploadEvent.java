/*
 * Mutable holder for a single MultiImageRecordBean, which is read and replaced through its getter
 * and setter.
 */
package com.galnefen.janchor.task.uploadTask;

import com.galnefen.janchor.task.uploadTask.persistent.MultiImageRecordBean;

public class MultiImageUploadEvent {
    private MultiImageRecordBean multiImageRecordBean;

    public MultiImageRecordBean getMultiImageRecordBean() {
        return multiImageRecordBean;
    }

    public void setMultiImageRecordBean(MultiImageRecordBean multiImageRecordBean) {
        this.multiImageRecordBean = multiImageRecordBean;
    }
}
