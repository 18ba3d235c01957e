/*
 * Checks every response for a login-expired state without consuming its body. On rc 2009 or 10002
 * it closes all activities, opens the login screen, clears the stored token and shows a toast. The
 * response itself is always returned unchanged.
 */
package com.galnefen.janchor.http.interceptor;

import android.content.Intent;

import com.galnefen.janchor.beans.BaseResp;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.ui.activity.LoginActivity;
import com.galnefen.janchor.utils.AppManager;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class ResponseInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());

        ResponseBody body = response.body();
        BufferedSource source = body.source();
        // Buffers the whole body, and reading from a clone of the buffer leaves the original bytes
        // for the caller downstream.
        source.request(Long.MAX_VALUE);
        Charset charset = UTF8;
        MediaType contentType = response.body().contentType();
        if (contentType != null) {
            try {
                charset = contentType.charset(UTF8);
            } catch (UnsupportedCharsetException e) {
                // An unsupported charset skips the check entirely.
                return response;
            }
        }

        String responseBodyString = source.buffer().clone().readString(charset);
        BaseResp baseResp = null;
        try {
            // A non-JSON body leaves baseResp null, so no session check happens.
            baseResp = new Gson().fromJson(responseBodyString, BaseResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // rc为2009或10002时登录失效，返回登录页。处理全部的接口
        if (baseResp != null && (baseResp.getState().getRc() == 2009||baseResp.getState().getRc() == 10002)) {
            AppManager.getAppManager().finishAllActivity();
            Intent intent = new Intent(GlobalApplication.getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GlobalApplication.getContext().startActivity(intent);
            // Clearing the token stops the request interceptors from attaching it to later calls.
            DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_ACCESSTOKENID, "");
           ToastUtils.showToast("登录失效，请重新登录！");
        }

        return response;
    }
}
