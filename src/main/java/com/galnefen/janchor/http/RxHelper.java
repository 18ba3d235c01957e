package com.galnefen.janchor.http;

import com.galnefen.janchor.beans.BaseResp;
import com.galnefen.janchor.http.func.HttpResponseFunc;
import com.galnefen.janchor.http.func.ServerResponseFunc;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxHelper {

    /**
     * Request on an io thread, results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unwraps BaseResp to its result. A reply that is not a success, and any other error, reaches
     * the subscriber as a ResponseThrowable whose message is the server's msg or the error text.
     */
    public static <T> ObservableTransformer<BaseResp<T>, T> sTransformer() {
        return upstream -> upstream.map(new ServerResponseFunc<T>()).onErrorResumeNext(new HttpResponseFunc<T>());
    }
}
