/*
 * Declares one POST whose full URL each caller supplies through @Url. It sends a prebuilt
 * RequestBody and reads the reply as BasePostMsgRespBean<AuthorizeBean>.
 */
package com.galnefen.janchor.http.api;

import com.galnefen.janchor.beans.AuthorizeBean;
import com.galnefen.janchor.beans.BasePostMsgRespBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface TimApi {
    /**
     * tim登录授权
     *
     * @param url
     * @param requestBody
     * @return
     */
    @POST
    Observable<BasePostMsgRespBean<AuthorizeBean>> authorize(@Url String url, @Body RequestBody requestBody);
}
