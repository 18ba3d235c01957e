/*
 * Holds the progress callback that uploads report to, substituting a logging handler when none is
 * given.
 */
package com.galnefen.janchor.task.uploadTask;

import android.util.Log;

/**
 * Upload option
 */
public final class UploadOptions {
    final UpProgressHandler progressHandler;

    /**
     * @param progressHandler 上传进度监控
     */
    public UploadOptions(UpProgressHandler progressHandler) {
        // A null handler becomes one that logs single-file percent and ignores multi-file
        // progress, so progressHandler is never null.
        this.progressHandler = progressHandler == null ? new UpProgressHandler() {


            @Override
            public void multiProgress(String key, String fileName, double percent, int curNum) {

            }

            @Override
            public void progress(String key, String fileName, double percent) {
                Log.d(" up progress", "" + percent);
            }
        } : progressHandler;
    }

    static UploadOptions defaultOptions() {
        return new UploadOptions(null);
    }
}
