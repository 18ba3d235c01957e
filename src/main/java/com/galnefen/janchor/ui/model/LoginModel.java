/*
 * Sends the login-related requests through LoginActionApi: operator login, app authorization,
 * config fetch and live-code login. Each method gets the service from the RetrofitHelper
 * singleton, makes one call and composes RxHelper.rxSchedulerHelper followed by
 * RxHelper.sTransformer, so all four results go through both steps. The model keeps no state
 * between calls.
 */
package com.galnefen.janchor.ui.model;

import com.galnefen.janchor.beans.AuthorizeRespBean;
import com.galnefen.janchor.beans.ConfigRespBean;
import com.galnefen.janchor.beans.LoginResp;
import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.http.RetrofitHelper;
import com.galnefen.janchor.http.RxHelper;
import com.galnefen.janchor.http.api.LoginActionApi;
import com.galnefen.janchor.ui.contract.LoginContract;

import io.reactivex.Observable;

public class LoginModel implements LoginContract.ILoginModel {
    @Override
    public Observable<LoginResp> login(String operator, String password) {
        return RetrofitHelper.getInstance().createApi(LoginActionApi.class)
                .login(operator, password)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.sTransformer());
    }

    @Override
    public Observable<AuthorizeRespBean> authorize(String appId) {
        return RetrofitHelper.getInstance().createApi(LoginActionApi.class)
                .authorize(appId)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.sTransformer());

    }

    /**
     * The token is a parameter rather than being read from storage, so the caller must already
     * hold it.
     */
    @Override
    public Observable<ConfigRespBean> getConfig(String token) {
        return RetrofitHelper.getInstance().createApi(LoginActionApi.class)
                .getConfig(token)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.sTransformer());
    }

    /**
     * Logs in by live code alone and yields a RowsBean, which is the same type that createLive
     * returns in LiveCreateModel.
     */
    @Override
    public Observable<RowsBean> liveCodeLogin(String liveCode) {
        return RetrofitHelper.getInstance().createApi(LoginActionApi.class)
                .liveCodeLogin(liveCode)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.sTransformer());
    }
}
