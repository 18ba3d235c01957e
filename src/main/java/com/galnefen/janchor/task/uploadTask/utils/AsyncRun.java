/*
 * Posts a Runnable to a Handler bound to the main Looper, so it runs later on the main thread.
 */
package com.galnefen.janchor.task.uploadTask.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 把任务放到主线程的handler队列中运行
 */
public final class AsyncRun {
    public static void run(Runnable run) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(run);
    }
}
