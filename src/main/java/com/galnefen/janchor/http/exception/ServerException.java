package com.galnefen.janchor.http.exception;

/**
 * A reply whose state.rc is not success: carries the server's rc and msg.
 */
public class ServerException extends RuntimeException {

    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
