package com.galnefen.janchor.http.api;

import com.galnefen.janchor.beans.BaseMsgRespBean;
import com.galnefen.janchor.beans.LiveHallMsgResp;
import com.galnefen.janchor.beans.PAASResponseBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface LiveHallApi {

    /**
     * 发送聊天消息
     *
     * @param url，qsid+appid+key* 已经作为url整体传过来，那就不需要单独传一个qsid了
     * @param body 聊天内容json
     * @return
     */
    @POST
    Observable<BaseMsgRespBean> sendMsg(@Url String url, @Body RequestBody body);

    /**
     * 获取历史消息
     *
     * @param url，qsid+appid+key* 已经作为url整体传过来，那就不需要单独传一个qsid了
     * @param topicId  标识一个直播间， 实时处理时
     * @param ascSort  排序，true为升序，false为降序
     * @param pageSize 一页的大小
     * @param time     获取的时间点 1970到当前的毫秒数
     * @return
     */
    @GET
    Observable<LiveHallMsgResp> getHistoryMsg(@Url String url, @Query("topicid") String topicId,
                                              @Query("ascsort") boolean ascSort, @Query("pagesize") int pageSize, @Query("time") Long time);

    /**
     * 删除指定id的消息
     *
     * @param url，qsid+appid+key*,已经作为url整体传过来，那就不需要单独传一个qsid了
     * @param body 要删的消息内容json
     * @return
     */
    @POST
    Observable<BaseMsgRespBean> deleteMsg(@Url String url, @Body RequestBody body);

    @GET
    Observable<PAASResponseBean> gettranscodefiles(@Url String url);
}
