package com.galnefen.janchor.task.uploadTask;

import com.galnefen.janchor.task.uploadTask.common.UploadConstans;

/**
 * Upload settings: the chunk size of one write request, the recorder that keeps upload records
 * and the generator of record keys.
 */
public final class Configuration {
    final int chunkSize;
    /**
     * Files larger than this go up in several write requests.
     */
    final int putThreshold;
    final Recorder recorder;
    final KeyGenerator keyGen;

    private Configuration(Builder builder) {
        chunkSize = builder.chunkSize;
        putThreshold = builder.chunkSize;
        recorder = builder.recorder;
        keyGen = builder.keyGen;
    }

    public static class Builder {
        private int chunkSize = UploadConstans.NORMAL_CHUNK_SIZE;
        private Recorder recorder;
        private KeyGenerator keyGen;

        public Builder chunkSize(int size) {
            chunkSize = size;
            return this;
        }

        public Builder recorder(Recorder recorder, KeyGenerator keyGen) {
            this.recorder = recorder;
            this.keyGen = keyGen;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
