package com.galnefen.janchor.http.observer;

import com.galnefen.janchor.http.exception.ExceptionHandle;
import com.galnefen.janchor.http.exception.ResponseThrowable;

import io.reactivex.Observer;

/**
 * Hands every error on as a ResponseThrowable; one already converted (by sTransformer) is kept.
 */
public abstract class MyObserver<T> implements Observer<T> {

    @Override
    public void onError(Throwable e) {
        if (e instanceof ResponseThrowable) {
            onError((ResponseThrowable) e);
        } else {
            onError(ExceptionHandle.handleException(e));
        }
    }

    protected abstract void onError(ResponseThrowable e);
}
