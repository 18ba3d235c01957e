package com.galnefen.janchor.http.api;

import com.galnefen.janchor.beans.BaseResp;
import com.galnefen.janchor.beans.LiveListResp;
import com.galnefen.janchor.http.Urls;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 直播列表相关接口
 *
 */

public interface LiveListApi {

    /**
     * 合并接口获取直播列表
     *
     * @return
     */
    @GET(Urls.GET_LIST)
    Observable<LiveListResp> getLiveList(@Query("creator") String creator,
                                         @Query("startindex") int startindex,
                                         @Query("pagecount") int pagecount,
                                         @Query("clienttype") int clienttype,
                                         @Query("livestatus") int livestatus);

    /**
     * 获取直播中的列表
     *
     * @return
     */
    @GET(Urls.LIVE_LIVE)
    Observable<LiveListResp> getLivingList(@Query("startindex") int startindex,
                                           @Query("pagecount") int pagecount);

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
     * 在直播列表中下线某一直播
     *
     * @param liveid
     * @return
     */
    @FormUrlEncoded
    @POST(Urls.OFFLINE)
    Observable<BaseResp<Object>> offLineLive(@Field("liveid") String liveid);
}
