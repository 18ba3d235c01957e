/*
 * Wraps a cause with a numeric error code and a message set after construction; getMessage returns
 * an empty string while that message is null.
 */
package com.galnefen.janchor.http.exception;

public class ResponseThrowable extends Exception {
    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message == null ? "" : message;
    }
}
