/*
 * Builds Retrofit clients for upload endpoints whose base URL is chosen at run time through the
 * nested Builder. Builder.build stores a non-empty URL in the static BASE_URL, which every helper
 * shares. It then creates a new helper, whose constructor builds its own OkHttp client, and calls
 * getRetrofit to bind a Retrofit instance to that URL. Each helper keeps its own client and
 * Retrofit instance; only the base URL is shared between them. createApi then turns an API
 * interface into a proxy that sends calls through that helper's Retrofit instance.
 */
package com.galnefen.janchor.http;

import android.text.TextUtils;

import com.galnefen.janchor.http.interceptor.LoggerInterceptor;
import com.galnefen.janchor.http.interceptor.ResetUploadRequestInterceptor;
import com.galnefen.janchor.utils.log.KLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUploadHelper {

    private String baseUrl = "";
    private static String BASE_URL = "";
    private static volatile RetrofitUploadHelper INSTANCE;
    private OkHttpClient okHttpClient;
    private Retrofit mRetrofit;
    private Builder mBuilder;

    private static final int TIMEOUT_CONNECTION = 20;//连接超时
    private static final int TIMEOUT_READ = 20;// 设置超时时间

    private RetrofitUploadHelper() {
        initOkHttp();
    }

    private static RetrofitUploadHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (Retrofit.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RetrofitUploadHelper();
                }
            }
        }
        return INSTANCE;
    }

    private void setBuilder(Builder builder) {
        this.mBuilder = builder;
    }

    private void getRetrofit() {
        // Rebuilds only when the shared URL differs from the one this helper last used, or when
        // nothing has been built yet; baseUrl then records the URL in use. If no Builder ever
        // supplied a URL, BASE_URL is still empty and Retrofit's baseUrl rejects it with an
        // exception.
        if (!BASE_URL.equals(baseUrl) || mRetrofit == null) {
            baseUrl = BASE_URL;
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
    }

    public static final class Builder {
        private String buildBaseUploadUrl = "";

        public Builder() {

        }

        public Builder baseUploadUrl(String url) {
            this.buildBaseUploadUrl = url;
            return this;
        }

        public RetrofitUploadHelper build() {
            // An empty or null URL leaves BASE_URL unchanged. For example, if one Builder builds
            // with URL A and a later one passes an empty string, the later helper still binds to
            // URL A.
            if (!TextUtils.isEmpty(buildBaseUploadUrl)) {
                BASE_URL = buildBaseUploadUrl;
            }
            RetrofitUploadHelper helper = new RetrofitUploadHelper();
            helper.getRetrofit();
            helper.setBuilder(this);
            return helper;
        }
    }

    //处理请求参数
    private void initOkHttp() {
        ResetUploadRequestInterceptor requestInterceptor = new ResetUploadRequestInterceptor();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                KLog.e("RetrofitUploadHelper - > " + s);
            }
        })
                .setLevel(HttpLoggingInterceptor.Level.BODY);

        HttpUtils.SSLParams sslParams = HttpUtils.getSslSocketFactory(null, null, null);
        okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                .addInterceptor(requestInterceptor)
                .addInterceptor(new LoggerInterceptor("eLive", true))
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

    }

    /**
     * Needs getRetrofit to have run, which build ensures. Interface paths resolve against the URL
     * captured when this helper was built, so later changes to BASE_URL do not reach it.
     */
    public <T> T createApi(Class<T> clz) {
        return mRetrofit.create(clz);
    }
}
