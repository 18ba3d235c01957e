/*
 * Carries a task and its new upload state to EventBus subscribers; removeUpload posts one with
 * state 0.
 */
package com.galnefen.janchor.task.uploadTask;

public class UploadStateChangedEvent {
	private final MaterialUploadTask mUpload;
	private int uploadState;

	public UploadStateChangedEvent(int uploadState, MaterialUploadTask upload) {
		this.uploadState = uploadState;
		this.mUpload = upload;
	}

	public int getUploadState() {
		return uploadState;
	}

	public MaterialUploadTask getUpload() {
		return mUpload;
	}
}
