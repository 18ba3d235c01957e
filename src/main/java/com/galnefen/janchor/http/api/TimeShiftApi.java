/*
 * Declares two GETs. getChannelRecord fetches whatever full URL the caller passes, while
 * getLiveRoomUserDetail sends programId as a query to a path resolved relative to the client's
 * base URL.
 */
package com.galnefen.janchor.http.api;

import com.galnefen.janchor.beans.BaseResp;
import com.galnefen.janchor.beans.ChannelRecordResp;
import com.galnefen.janchor.beans.LiveHallUserInfoBean;
import com.galnefen.janchor.http.Urls;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 回看相关api
 *
 */

public interface TimeShiftApi {
    @GET
    Observable<ChannelRecordResp> getChannelRecord(@Url String url);

    @GET(Urls.GET_LIVE_ROOM_USER_DETAIL_FOR_EDITING)
    Observable<BaseResp<LiveHallUserInfoBean>> getLiveRoomUserDetail(@Query("programId") String programId);
}
