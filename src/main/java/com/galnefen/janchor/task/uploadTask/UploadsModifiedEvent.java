package com.galnefen.janchor.task.uploadTask;

/**
 * Marker class indicating that the uploads were modified.
 */
public class UploadsModifiedEvent {
}
