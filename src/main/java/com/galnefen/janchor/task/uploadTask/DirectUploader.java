/*
 * Runnable that uploads one whole file through a shared Client when run, passing its path and
 * listener to Client.directUpload, so the upload can be handed to a thread or executor.
 */
package com.galnefen.janchor.task.uploadTask;

import com.galnefen.janchor.listener.CommonListener;

public class DirectUploader implements Runnable {
    private String fileurl;
    private Client client;
    protected CommonListener commonListener;

    public DirectUploader(Client client, String fileurl) {
        this.client = client;
        this.fileurl = fileurl;
    }

    /**
     * Chains to the two-argument constructor, then sets the listener that receives the upload
     * result.
     */
    public DirectUploader(Client client, String fileurl, CommonListener commonListener) {
        this(client, fileurl);
        this.commonListener = commonListener;
    }

    private void directFile() {
        client.directUpload(fileurl, commonListener);
    }

    @Override
    public void run() {
        directFile();
    }
}
