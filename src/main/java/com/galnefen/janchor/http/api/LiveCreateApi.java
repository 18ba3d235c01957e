/*
 * Declares one form-encoded POST to the channel-create path. Each map entry becomes a form field,
 * and the reply is unwrapped as BaseResp<RowsBean>.
 */
package com.galnefen.janchor.http.api;

import com.galnefen.janchor.beans.BaseResp;
import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.http.Urls;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LiveCreateApi {
    /**
     * 创建视频流
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(Urls.CREATE)
    Observable<BaseResp<RowsBean>> createLive(@FieldMap Map<String, Object> map);
}
