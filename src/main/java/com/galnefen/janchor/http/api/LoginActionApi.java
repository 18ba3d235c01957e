/*
 * Declares the anchor-side sign-in calls against the main web API. login posts account and pwd as
 * form-encoded fields, and authorize posts appid the same way. getConfig and liveCodeLogin each
 * send their single value as a query parameter. Every reply is unwrapped into BaseResp around a
 * call-specific bean. Each call returns a cold Observable, so no request goes out until something
 * subscribes.
 */
package com.galnefen.janchor.http.api;

import com.galnefen.janchor.beans.AuthorizeRespBean;
import com.galnefen.janchor.beans.BaseResp;
import com.galnefen.janchor.beans.ConfigRespBean;
import com.galnefen.janchor.beans.LoginResp;
import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.http.Urls;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginActionApi {
    /**
     * 主播端登录
     *
     * @param account
     * @param pwd
     * @return
     */
    @FormUrlEncoded
    @POST(Urls.LOGIN_URL)
    Observable<BaseResp<LoginResp>> login(@Field("account") String account, @Field("pwd") String pwd);

    /**
     * 主播端授权
     *
     * @param appId
     * @return
     */
    @FormUrlEncoded
    @POST(Urls.AUTHORIZE_URL)
    Observable<BaseResp<AuthorizeRespBean>> authorize(@Field("appid") String appId);

    /**
     * 获取云配置
     *
     * @param token
     * @return
     */
    @GET(Urls.GET_CONFIG_URL)
    Observable<BaseResp<ConfigRespBean>> getConfig(@Query("token") String token);

    /**
     * 直播码登陆  ascode 是直播码
     *
     * @param ascode
     * @return
     */
    @GET(Urls.LIVE_DETAILS_URL)
    Observable<BaseResp<RowsBean>> liveCodeLogin(@Query("ascode") String ascode);

}
