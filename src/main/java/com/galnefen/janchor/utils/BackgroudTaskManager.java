package com.galnefen.janchor.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short jobs off the UI thread on a shared pool.
 */
public class BackgroudTaskManager {

    private static final BackgroudTaskManager INSTANCE = new BackgroudTaskManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static BackgroudTaskManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
