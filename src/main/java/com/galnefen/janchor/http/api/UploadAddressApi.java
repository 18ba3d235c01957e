/*
 * Declares one POST to a caller-supplied full URL that carries a prebuilt RequestBody. The reply
 * is read as BaseResp with an untyped payload.
 */
package com.galnefen.janchor.http.api;

import com.galnefen.janchor.beans.BaseResp;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UploadAddressApi {
    /**
     * 上报直播状态给上传地址文件服务器
     *
     * @param url
     * @param requestBody
     * @return
     */
    @POST
    Observable<BaseResp<Object>> reportLiveStatus(@Url String url, @Body RequestBody requestBody);
}
