/*
 * Declares one parameterless GET to /getinfo, resolved from the host root of the client's base
 * URL.
 */
package com.galnefen.janchor.http.api;

import com.galnefen.janchor.beans.BagUploadFileResultBean;
import com.galnefen.janchor.beans.BaseResp;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface BagWebApi {

    /**
     * 获取上传视频的全部路径
     *
     * @return
     */
    @GET("/getinfo")
    Observable<BaseResp<BagUploadFileResultBean>> getBagWebInfo();
}
