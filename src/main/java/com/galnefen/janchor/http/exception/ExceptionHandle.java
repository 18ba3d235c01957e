/*
 * Turns any throwable raised by a request pipeline into a ResponseThrowable that carries a numeric
 * code and a user-facing message. handleException tests the type in a fixed order: Retrofit HTTP
 * failures, ServerException, JSON or parse failures, connection refusal, TLS handshake failure,
 * and finally a catch-all. Every case except ServerException takes its code from the ERROR
 * constants below, while ServerException keeps the server's own code.
 */
package com.galnefen.janchor.http.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable _ex = null;
        if (e instanceof HttpException) {            //HTTP错误
            HttpException httpException = (HttpException) e;
            _ex = new ResponseThrowable(e, ERROR.HTTP_ERROR);
            // Every status code, listed or not, reaches the same branch, so a 401 and a 502 both
            // end up as HTTP_ERROR with the same network-error message.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    _ex.message = "网络错误";  //均视为网络错误
                    break;
            }
            return _ex;
        }else if (e instanceof ServerException){
            ServerException serverException = (ServerException) e;
            // The server's code and message are copied as they are, so callers see one code field
            // that holds either a server code or an ERROR constant.
            _ex = new ResponseThrowable(serverException, serverException.getCode());
            _ex.message = serverException.getMessage();
            return _ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException || e instanceof ParseException) {
            _ex = new ResponseThrowable(e, ERROR.PARSE_ERROR);
            _ex.message = "解析错误";
            return _ex;
        } else if (e instanceof ConnectException) {
            _ex = new ResponseThrowable(e, ERROR.NETWORD_ERROR);
            _ex.message = "连接失败";
            return _ex;
        } else if (e instanceof SSLHandshakeException) {
            _ex = new ResponseThrowable(e, ERROR.SSL_ERROR);
            _ex.message = "证书验证失败";
            return _ex;
        } else {
            // Anything not matched above lands here as UNKNOWN, such as a socket read timeout,
            // which is not a ConnectException.
            _ex = new ResponseThrowable(e, ERROR.UNKNOWN);
            _ex.message = "未知错误";
            return _ex;
        }
    }

    /**
     * 约定异常
     */
    public class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 100000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 100001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 100002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 100003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 100005;

    }
}
