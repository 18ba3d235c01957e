package com.galnefen.janchor.http.interceptor;

import com.galnefen.janchor.utils.log.KLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

/**
 * Logs each request (method, url, text body) and its response (code, and the text body when
 * showResponse is set). Bodies are copied, not consumed.
 */
public class LoggerInterceptor implements Interceptor {

    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String body = "";
        if (request.body() != null && isText(request.body().contentType())) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        KLog.d(tag, request.method() + " " + request.url(), body);
        Response response = chain.proceed(request);
        if (showResponse && response.body() != null && isText(response.body().contentType())) {
            KLog.d(tag, response.code() + " " + request.url(), response.peekBody(1024 * 1024).string());
        } else {
            KLog.d(tag, response.code() + " " + request.url());
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        return type != null && ("text".equals(type.type()) || type.subtype().contains("json")
                || type.subtype().contains("xml") || "x-www-form-urlencoded".equals(type.subtype()));
    }
}
