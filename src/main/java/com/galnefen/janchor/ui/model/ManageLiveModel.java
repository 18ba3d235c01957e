/*
 * Loads recording data for a channel from TimeShiftApi and program details from LiveApi. Both
 * calls use the RetrofitHelper singleton and only RxHelper.rxSchedulerHelper, so the response
 * beans reach the caller without RxHelper.sTransformer.
 */
package com.galnefen.janchor.ui.model;

import com.galnefen.janchor.beans.ChannelRecordResp;
import com.galnefen.janchor.beans.GetProgramRespDetailsBean;
import com.galnefen.janchor.http.RetrofitHelper;
import com.galnefen.janchor.http.RxHelper;
import com.galnefen.janchor.http.api.LiveApi;
import com.galnefen.janchor.http.api.TimeShiftApi;
import com.galnefen.janchor.ui.contract.ManageLiveContract;
import com.galnefen.janchor.utils.DaoPreference;

import io.reactivex.Observable;

public class ManageLiveModel implements ManageLiveContract.IManageLiveModel {
    @Override
    public Observable<ChannelRecordResp> getChannelRecord(String channelId) {
        return RetrofitHelper.getInstance().createApi(TimeShiftApi.class)
                .getChannelRecord(channelId)
                .compose(RxHelper.rxSchedulerHelper());
    }

    @Override
    public Observable<GetProgramRespDetailsBean> getProgramById(String programId) {
        // The login name is read from DaoPreference on each call, with an empty string when none
        // is stored, and the third argument is always the literal "1".
        return RetrofitHelper.getInstance()
                .createApi(LiveApi.class)
                .getProgramById(programId, DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NAME,""),"1")
                .compose(RxHelper.rxSchedulerHelper());

    }
}
