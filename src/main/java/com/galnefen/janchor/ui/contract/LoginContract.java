package com.galnefen.janchor.ui.contract;

import android.support.annotation.NonNull;

import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.base.mvp.IBaseActivity;
import com.galnefen.janchor.beans.AuthorizeRespBean;
import com.galnefen.janchor.beans.ConfigRespBean;
import com.galnefen.janchor.beans.LoginResp;
import com.galnefen.janchor.beans.RowsBean;

import io.reactivex.Observable;

/**
 * Contract for the login activity, which accepts either an account and password or a live code.
 * LoginPresenter takes non-null strings. ILoginModel returns an RxJava Observable for each server
 * step: login, live-code login, fetching configuration with a token, and authorizing an app id.
 */
public interface LoginContract {

  interface ILoginView extends IBaseActivity {
  }

  interface ILoginModel {

    Observable<LoginResp> login(String account, String password);

    /**
     * A live-code login yields a RowsBean, the program row type other contracts use, not a
     * LoginResp.
     */
    Observable<RowsBean> liveCodeLogin(String liveCode);

    Observable<ConfigRespBean> getConfig(String token);

    Observable<AuthorizeRespBean> authorize(String appId);
  }

  abstract class LoginPresenter extends BasePresenter<LoginContract.ILoginModel, ILoginView> {

    public abstract void login(@NonNull String userName, @NonNull String passwork);

    public abstract void loginLiveCode(@NonNull String account, @NonNull String liveCode);

    /**
     * The app id is passed through to the model's authorize call.
     */
    public abstract void authorize(@NonNull String appId);

    public abstract void getConfig(@NonNull String token);
  }

}
