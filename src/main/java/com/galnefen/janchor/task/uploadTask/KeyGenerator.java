package com.galnefen.janchor.task.uploadTask;

import java.io.File;

public interface KeyGenerator {
    /**
     * Generates a key for the upload task.
     */
    String gen(String name, File file);
}
