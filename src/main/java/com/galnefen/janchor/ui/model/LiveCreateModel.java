/*
 * Creates and starts live programs on the server. Each method gets a service from the shared
 * RetrofitHelper instance, sends one request and composes RxHelper.rxSchedulerHelper, then
 * RxHelper.sTransformer, onto the result; nothing is sent until the caller subscribes.
 */
package com.galnefen.janchor.ui.model;

import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.http.RetrofitHelper;
import com.galnefen.janchor.http.RxHelper;
import com.galnefen.janchor.http.api.LiveApi;
import com.galnefen.janchor.http.api.LiveCreateApi;
import com.galnefen.janchor.ui.contract.LiveCreateConstract;

import io.reactivex.Observable;

import java.util.Map;

public class LiveCreateModel implements LiveCreateConstract.ILiveCreateModel {

    @Override
    public Observable<RowsBean> createLive(Map<String, Object> map) {
        return RetrofitHelper.getInstance().createApi(LiveCreateApi.class)
                .createLive(map)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.sTransformer());
    }

    /**
     * startLive goes through LiveApi, not LiveCreateApi, which is the same call LiveListModel
     * makes.
     */
    @Override
    public Observable<Object> startLive(String programId) {
        return RetrofitHelper.getInstance().createApi(LiveApi.class)
                .startLive(programId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.sTransformer());
    }

}
