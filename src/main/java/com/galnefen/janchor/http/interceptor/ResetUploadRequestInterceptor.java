/*
 * Appends the stored access token as a token query parameter to every request it sees and keeps
 * the method and body; with no stored token the URL is rebuilt unchanged.
 */
package com.galnefen.janchor.http.interceptor;

import android.text.TextUtils;

import com.galnefen.janchor.utils.DaoPreference;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ResetUploadRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = reSetParams(chain.request());
        return chain.proceed(request);
    }

    private Request reSetParams(Request request) throws IOException {
        HttpUrl url = request.url();
        HttpUrl.Builder builder = request.url().newBuilder();
        url.queryParameterNames();
        String accessToken = DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_ACCESSTOKENID, "");
        // 加accessToken
        if (!TextUtils.isEmpty(accessToken)) {
            // addQueryParameter appends, so a token already in the URL stays alongside this one.
            builder.addQueryParameter("token", accessToken);
        }
        return request.newBuilder()
                .method(request.method(), request.body())
                .url(builder.build())
                .build();
    }
}
