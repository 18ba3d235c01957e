package com.galnefen.janchor.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its owner (activity, fragment or context) weakly, so a pending
 * message does not keep a closed screen alive. Messages arriving after the owner is gone are
 * dropped.
 */
public class BaseHandler extends Handler {

    public interface HandleMsgCallback {
        void handleMessage(Message msg);
    }

    private final WeakReference<Object> owner;
    private final HandleMsgCallback callback;

    public BaseHandler(Object owner, HandleMsgCallback callback) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.get() != null && callback != null) {
            callback.handleMessage(msg);
        }
    }
}
