/*
 * Message response that adds a typed result payload to the shared state.
 */
package com.galnefen.janchor.beans;

public class BasePostMsgRespBean<T> extends BaseMsgRespBean{
    T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
