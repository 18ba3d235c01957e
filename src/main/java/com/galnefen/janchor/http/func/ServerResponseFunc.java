/*
 * Unwraps a BaseResp into its result, or throws ServerException with the state's rc and message
 * when the response reports failure.
 */
package com.galnefen.janchor.http.func;

import com.galnefen.janchor.beans.BaseResp;
import com.galnefen.janchor.http.exception.ServerException;

import io.reactivex.functions.Function;

public class ServerResponseFunc<T> implements Function<BaseResp<T>, T> {
    @Override
    public T apply(BaseResp<T> tBaseResp) throws Exception {
        if (!tBaseResp.isSuccess()) {
            throw new ServerException(tBaseResp.getState().getRc(), tBaseResp.getState().getMsg());
        }
        // RxJava 2 rejects null from a mapper, so a missing result becomes a bare Object through
        // an unchecked cast.
        if(tBaseResp.getResult()==null){
            return (T)new Object();
        }
        return tBaseResp.getResult();
    }
}
