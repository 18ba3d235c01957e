/*
 * Lazily builds one shared Retrofit instance for the main web API at Urls.HTTP_REQUEST_BASE_URL,
 * using RxJava2 call adapters and Gson conversion. The constructor runs initOkHttp first because
 * the Retrofit builder needs the finished okHttpClient. Callers reach the single instance through
 * getInstance and turn API interfaces into request proxies with createApi.
 */
package com.galnefen.janchor.http;

import com.galnefen.janchor.http.interceptor.LoggerInterceptor;
import com.galnefen.janchor.http.interceptor.ResetRequestInterceptor;
import com.galnefen.janchor.http.interceptor.ResponseInterceptor;
import com.galnefen.janchor.utils.log.KLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    private static volatile RetrofitHelper INSTANCE;
    private OkHttpClient okHttpClient;
    private Retrofit mRetrofit;

    private static final int TIMEOUT_CONNECTION = 20;//连接超时
    private static final int TIMEOUT_READ = 20;// 设置超时时间

    private RetrofitHelper() {
        initOkHttp();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Urls.HTTP_REQUEST_BASE_URL)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * This is double-checked locking. Because INSTANCE is volatile, the unlocked check can skip
     * the lock once the instance exists. The inner check stops two threads that both saw null from
     * building two instances.
     */
    public static RetrofitHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (Retrofit.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RetrofitHelper();
                }
            }
        }
        return INSTANCE;
    }

    //处理请求参数
    private void initOkHttp() {
        ResetRequestInterceptor requestInterceptor = new ResetRequestInterceptor();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String s) {
                KLog.e("RetrofitHelper - > " + s);
            }
        })
                .setLevel(HttpLoggingInterceptor.Level.BODY);

        HttpUtils.SSLParams sslParams = HttpUtils.getSslSocketFactory(null, null, null);
        // OkHttp runs these interceptors in the order added for requests and in reverse for
        // responses. So both loggers see the request after ResetRequestInterceptor has rewritten
        // it, and the body logger sees a response before ResponseInterceptor does. The write
        // timeout reuses TIMEOUT_READ.
        okHttpClient = new OkHttpClient.Builder()
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                .addInterceptor(requestInterceptor)
                .addInterceptor(new ResponseInterceptor())
                .addInterceptor(new LoggerInterceptor("eLive", true))
                .addInterceptor(loggingInterceptor)
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

    }

    public <T> T createApi(Class<T> clz) {
        return mRetrofit.create(clz);
    }
}
