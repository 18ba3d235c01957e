/*
 * Serves as an RxJava error-resume function that replaces any upstream error with an error
 * Observable carrying the ResponseThrowable built by ExceptionHandle.
 */
package com.galnefen.janchor.http.func;

import com.galnefen.janchor.http.exception.ExceptionHandle;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class HttpResponseFunc<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(Throwable throwable)throws Exception {
        return Observable.error(ExceptionHandle.handleException(throwable));
    }

}
