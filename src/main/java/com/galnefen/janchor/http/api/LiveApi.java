package com.galnefen.janchor.http.api;

import com.galnefen.janchor.beans.BaseResp;
import com.galnefen.janchor.beans.GetProgramRespDetailsBean;
import com.galnefen.janchor.beans.LiveHallMsgResp;
import com.galnefen.janchor.http.Urls;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 主播端直播界面api接口
 *
 */

public interface LiveApi {

    /**
     * 加载直播间弹幕消息
     *
     * @return
     */
    @GET(Urls.GET_DANMAKU)
    Observable<LiveHallMsgResp> getDanmaku();

    /**
     * 根据id进行直播状态获取
     *
     * @param id
     * @return
     */
    @GET(Urls.GET_DETAILS)
    Observable<GetProgramRespDetailsBean> getProgramById(@Query("id") String id,
                                                         @Query("creator") String custId,
                                                         @Query("clienttype") String clientType);

    /**
     * 结束直播
     *
     * @param channelId
     * @return
     */
    @FormUrlEncoded
    @POST(Urls.CLOSE)
    Observable<BaseResp> stopLiveProgram(@Field("channelid") String channelId);

    /**
     * 暂停直播
     *
     * @param channelId
     * @return
     */
    @FormUrlEncoded
    @POST(Urls.PAUSE)
    Observable<BaseResp> pauseLiveProgram(@Field("channelid") String channelId);

    /**
     * 开始直播
     *
     * @param channelId
     * @return
     */
    @FormUrlEncoded
    @POST(Urls.START)
    Observable<BaseResp<Object>> startLive(@Field("channelid") String channelId);
}
