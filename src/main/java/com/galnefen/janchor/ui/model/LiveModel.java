/*
 * Controls a live program by starting, stopping and pausing it. Each call builds LiveApi from the
 * RetrofitHelper singleton and applies RxHelper.rxSchedulerHelper. Only startLive also applies
 * RxHelper.sTransformer, while stop and pause return the BaseResp for the caller to check.
 */
package com.galnefen.janchor.ui.model;

import com.galnefen.janchor.beans.BaseResp;
import com.galnefen.janchor.http.RetrofitHelper;
import com.galnefen.janchor.http.RxHelper;
import com.galnefen.janchor.http.api.LiveApi;
import com.galnefen.janchor.ui.contract.LiveConstract;

import io.reactivex.Observable;

public class LiveModel implements LiveConstract.ILiveModel {
    /**
     * The m3u8 argument is passed as the only parameter of LiveApi.startLive, which the other
     * models call with a program id.
     */
    @Override
    public Observable<Object> startLive(String m3u8) {
        return RetrofitHelper.getInstance().createApi(LiveApi.class)
                .startLive(m3u8)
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

    @Override
    public Observable<BaseResp> pauseLiveProgram(String programId) {
        return RetrofitHelper.getInstance()
                .createApi(LiveApi.class)
                .pauseLiveProgram(programId)
                .compose(RxHelper.rxSchedulerHelper());
    }

}
