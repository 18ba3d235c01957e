/*
 * Lists live programs and changes their state. getLiveList and getLivingList fetch pages from
 * LiveListApi, while startLive, offLineLive and stopLiveProgram act on a single program id. Every
 * method gets its service from the RetrofitHelper singleton and composes
 * RxHelper.rxSchedulerHelper. Only startLive and offLineLive also add RxHelper.sTransformer, so
 * the two list calls and stopLiveProgram pass their response objects to the caller without that
 * second step.
 */
package com.galnefen.janchor.ui.model;

import com.galnefen.janchor.beans.BaseResp;
import com.galnefen.janchor.beans.LiveListResp;
import com.galnefen.janchor.http.RetrofitHelper;
import com.galnefen.janchor.http.RxHelper;
import com.galnefen.janchor.http.api.LiveApi;
import com.galnefen.janchor.http.api.LiveListApi;
import com.galnefen.janchor.ui.contract.LiveListContract;

import io.reactivex.Observable;

public class LiveListModel implements LiveListContract.ILiveListModel {
    /**
     * All five arguments go straight to LiveListApi in the same order, and no defaults are filled
     * in here.
     */
    @Override
    public Observable<LiveListResp> getLiveList(String creator, int pageNo, int pageSize, int clientType, int liveStatus) {
        return RetrofitHelper.getInstance()
                .createApi(LiveListApi.class)
                .getLiveList(creator,pageNo,pageSize,clientType,liveStatus)
                .compose(RxHelper.rxSchedulerHelper());

    }

    @Override
    public Observable<LiveListResp> getLivingList(int pageNo, int pageSize) {
        return RetrofitHelper.getInstance()
                .createApi(LiveListApi.class)
                .getLivingList(pageNo,pageSize)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<Object> startLive(String programId) {
        return RetrofitHelper.getInstance().createApi(LiveApi.class)
                .startLive(programId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.sTransformer());
    }

    /**
     * offLineLive goes through LiveListApi, while startLive and stopLiveProgram use LiveApi.
     */
    @Override
    public Observable<Object> offLineLive(String programId) {
        return RetrofitHelper.getInstance()
                .createApi(LiveListApi.class)
                .offLineLive(programId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.sTransformer());
    }

    @Override
    public Observable<BaseResp> stopLiveProgram(String programId) {
        return RetrofitHelper.getInstance()
                .createApi(LiveApi.class)
                .stopLiveProgram(programId)
                .compose(RxHelper.rxSchedulerHelper());
    }
}
