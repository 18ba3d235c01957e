/*
 * Tracks the upload state of one UploadInfo, storing it in that object, and announces changes on
 * the default EventBus. The integer constants are the state values.
 */
package com.galnefen.janchor.task.uploadTask;

import com.galnefen.janchor.task.uploadTask.bean.UploadInfo;

import org.greenrobot.eventbus.EventBus;

public class MaterialUploadTask {
    public final static int STATE_NONE = 0;
    public final static int STATE_SELECTED = 1;
    public final static int STATE_UPLOAD_WAITING = 2;
    public final static int STATE_UPLOAD_IN_PROGRESS = 3;
    public final static int STATE_UPLOAD_ERROR = 4;
    public final static int STATE_UPLOAD_COMPLETED = 5;

    private UploadInfo uploadInfo;
    public int getUploadState(){
        return uploadInfo.getUploadState();
    }
    public void reset(){
        uploadInfo.setUploadState(STATE_NONE);
    }
    /**
     * Posts an UploadStateChangedEvent only when the state actually changes, so setting 3 twice
     * posts a single event. reset, by contrast, returns to STATE_NONE without posting anything.
     */
    public void setUploadState(int uploadState) {
        if (uploadInfo.getUploadState() != uploadState) {
            uploadInfo.setUploadState(uploadState);
            notifyUploadStateListener(uploadState);
        }
    }
    private void notifyUploadStateListener(int uploadState) {
        EventBus.getDefault().post(new UploadStateChangedEvent(uploadState,this));
    }
    public UploadInfo getUploadInfo() {
        return uploadInfo;
    }

    /**
     * The UploadInfo must be non-null, because every state accessor dereferences it.
     */
    public MaterialUploadTask(UploadInfo uploadInfo) {
        this.uploadInfo = uploadInfo;
    }
}
