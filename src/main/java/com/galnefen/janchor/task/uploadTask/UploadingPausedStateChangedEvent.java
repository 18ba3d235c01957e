package com.galnefen.janchor.task.uploadTask;

/**
 * Marker class indicating that the "paused" state of uploads has changed.
 */
public class UploadingPausedStateChangedEvent {
}
