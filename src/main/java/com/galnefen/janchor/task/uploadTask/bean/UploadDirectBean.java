package com.galnefen.janchor.task.uploadTask.bean;

/**
 * Reply to a direct (single request) upload, handed to the caller as it is.
 */
public class UploadDirectBean {
}
