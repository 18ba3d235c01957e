/*
 * Rewrites each outgoing request according to its destination before passing it on. Requests to
 * BASE_HOST get the stored access token, as a query parameter for GET or inside a JSON body built
 * from form fields for POST. Requests whose URL contains the stored IM server address get appkey,
 * timestamp and an MD5 sign as query parameters. All other requests only have form POST bodies
 * turned into JSON.
 */
package com.galnefen.janchor.http.interceptor;

import android.text.TextUtils;

import com.galnefen.janchor.beans.TopicInitParamBean;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.http.HttpUtils;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.DateUtil;
import com.galnefen.janchor.utils.MD5;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * @description: 重置请求
 */
public class ResetRequestInterceptor implements Interceptor {
    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";
    private static final String BASE_HOST = "http://vmswebapi.example";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = reSetParams(chain.request());
        return chain.proceed(request);
    }

    private Request reSetParams(Request request) throws IOException {
        HttpUrl url = request.url();

        // The host is matched both without and with the port, so a request to the default port 80
        // matches BASE_HOST through the form without a port.
        String hostUrl = url.scheme() + "://" + url.host();
        String hostPortUrl = url.scheme() + "://" + url.host() + ":" + url.port();
        String urlStr = url.encodedPath();

        // 基础URL
        if (BASE_HOST.equals(hostUrl) || BASE_HOST.equals(hostPortUrl)) {
            return getNewRequestOnBase(request,url,urlStr);
        } else {
            // An empty stored IM server address sends every non-base request to the relay branch;
            // otherwise a plain substring test on the full URL decides.
            String imServer = DaoPreference.getKeyValue(ConfigType.KEY_PAAS_IMSERVER_URL, "");
            if (!TextUtils.isEmpty(imServer) && url.url().toString().contains(imServer)) {
                // Paas平台URL
                return getNewRequestOnPaas(request,url,urlStr);
            } else {
                // 中转服务URL
                return getNewRequest(request);
            }
        }
    }

    /**
     * 请求数据格式
     */
    private Request getNewRequest(Request request) {
        // Only POST is rewritten; GET and other methods pass through untouched.
        if(request.method().equals(METHOD_POST)){
            // 直接重新处理
            HttpUrl.Builder builder = request.url().newBuilder();
            JsonObject paramsBody = new JsonObject();
            // Form fields are flattened into a JSON object of strings, so a=1&b=x becomes
            // {"a":"1","b":"x"}, and a repeated name keeps only its last value.
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                for (int i = 0; i < formBody.size(); i++) {
                    paramsBody.addProperty(formBody.name(i), formBody.value(i));
                }
                return request.newBuilder()
                        .method(request.method(), HttpUtils.createJsonBody(paramsBody.toString()))
                        .url(builder.build())
                        .build();
            } else {
                // Non-form bodies pass through as they are, including a JSON body from
                // getNewRequestOnBase.
                return request.newBuilder()
                        .method(request.method(), request.body())
                        .url(builder.build())
                        .build();
            }
        }
        return request;
    }

    /**
     * 获取Paas平台请求的URL
     */
    private Request getNewRequestOnPaas(Request request,HttpUrl url,String urlStr){
        // GET signs the decoded query string and POST signs the raw body text; any other method
        // leaves params empty and goes unsigned.
        String params = "";
        if (request.method().equals(METHOD_GET)) {
            params = url.query();
        } else if (request.method().equals(METHOD_POST)) {
            params = bodyToString(request.body());
        }

        // 添加sign
        if (!TextUtils.isEmpty(params)) {
            long time = DateUtil.getCurrentTimeLong();
            TopicInitParamBean initParamBean = getTopicInitParam();
            // Without stored init parameters there is no key or secret, so the request goes out
            // unsigned.
            if (initParamBean == null) {
                return request;
            }
            String appKey = initParamBean.getKey();
            String secure = initParamBean.getSecret();
            // The service name is the last path segment, so /webapi/account/authorize gives
            // authorize; the secret and the params are each hashed before the whole string is
            // hashed again into the sign.
            String message = String.format("service=%s&securitykey=%s&timestamp=%s&param=%s"
                    , urlStr.substring(urlStr.lastIndexOf("/") + 1)
                    , MD5.getMD5Code(secure)
                    , time
                    , MD5.getMD5Code(params));
            String sign = MD5.getMD5Code(message);

            HttpUrl.Builder builder = request.url().newBuilder();
            // These parameters are added after signing, so they are not part of the signed param
            // string.
            builder.addQueryParameter("appkey", appKey);
            builder.addQueryParameter("timestamp", "" + time);
            builder.addQueryParameter("sign", sign);
            return request.newBuilder()
                    .method(request.method(), request.body())
                    .url(builder.build())
                    .build();

        } else {
            return request;
        }
    }

    /**
     * Writes the body into a buffer and reads it as UTF-8; a null body or an IOException yields an
     * empty string, which skips signing.
     */
    private String bodyToString(final RequestBody request) {
        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            if (copy != null)
                copy.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "";
        }
    }

    private Request getNewRequestOnBase(Request request,HttpUrl url,String urlStr) throws IOException {
        HttpUrl.Builder builder = request.url().newBuilder();
        JsonObject paramsBody = new JsonObject();
        String accessTokenID = DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_ACCESSTOKENID, "");

        // An empty stored token adds nothing for GET; methods other than GET and POST come back
        // with URL and body unchanged.
        if (request.method().equals(METHOD_GET)) {
            // 加accessToken
            if (!TextUtils.isEmpty(accessTokenID)) {
                builder.addQueryParameter("token", accessTokenID);
            }

        } else if (request.method().equals(METHOD_POST)) {
            // Only form POSTs get the token; a POST with any other body type falls through and is
            // sent without it.
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                 for (int i = 0; i < formBody.size(); i++) {
                    paramsBody.addProperty(formBody.name(i), formBody.value(i));
                 }

                FormBody.Builder bodyBuilder = new FormBody.Builder();
                if (!TextUtils.isEmpty(accessTokenID)) {
                    paramsBody.addProperty("token", accessTokenID);
                }
                bodyBuilder.add("params", paramsBody.toString());
                // The new body is JSON, not a form, so getNewRequest passes it through unchanged.
                return getNewRequest(request.newBuilder()
                        .method(request.method(), HttpUtils.createJsonBody(paramsBody.toString()))
                        .url(builder.build())
                        .build());
            }
        }
        return request.newBuilder()
                .method(request.method(), request.body())
                .url(builder.build())
                .build();
    }


    /**
     * The stored parameters are read and parsed on every signed request, so updated values apply
     * to the next request; a parse failure yields null.
     */
    private TopicInitParamBean getTopicInitParam(){
        String initParam = DaoPreference.getKeyValue(ConfigType.KEY_PAAS_NEWTOPIC_INIT_PARAAM, "");
        if(!TextUtils.isEmpty(initParam)){
            try {
                TopicInitParamBean initParamBean = new Gson().fromJson(initParam, TopicInitParamBean.class);
                return initParamBean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
