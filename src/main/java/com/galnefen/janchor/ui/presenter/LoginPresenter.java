/*
 * Runs two sign-in paths for the view. Account login is a chain of three requests: login saves the
 * credentials and passes the first enterprise's app id to authorize, which stores the token and
 * passes it to getConfig, which starts the location service, saves the config, opens the main page
 * and closes LoginActivity. The wait dialog shown at the start stays up across the whole chain and
 * is hidden at its end or on any failure. Live-code login instead stores the returned token, user
 * id and a by-code flag and opens LiveActivity directly.
 */
package com.galnefen.janchor.ui.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.galnefen.janchor.beans.LoginEnterprisesBean;
import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.ui.activity.LiveActivity;
import com.galnefen.janchor.ui.activity.LoginActivity;
import com.galnefen.janchor.ui.activity.MainPageActivity;
import com.galnefen.janchor.ui.contract.LoginContract;
import com.galnefen.janchor.ui.model.LoginModel;
import com.galnefen.janchor.utils.AppManager;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LoginPresenter extends LoginContract.LoginPresenter {

    /**
     * Its application context is used to start the location service, and loginLiveCode casts it to
     * FragmentActivity, so that path needs an activity.
     */
    private Context context;

    public LoginPresenter(Context context) {
        this.context = context;
    }


    @Override
    protected LoginContract.ILoginModel getModel() {
        return new LoginModel();
    }

    @Override
    public void login(@NonNull String account, @NonNull String password) {
        mIView.showWaitDialog("登录中...");
        mRxManager.register(mIModel.login(account, password)
                .subscribe(loginResp -> {
                    MobclickAgent.onProfileSignIn(account);
                    List<LoginEnterprisesBean> enterprises = loginResp.getEnterprises();
                    //保存用户登录信息
                    DaoPreference.saveAccount(loginResp, account, password);
                    // Only the first enterprise is used. With null or empty enterprises the chain
                    // stops here with a toast, though the account was already saved above.
                    if (enterprises != null && enterprises.size() > 0) {
                        authorize(enterprises.get(0).getAppid());
                    } else {
                        mIView.hideWaitDialog();
                        ToastUtils.showToast("登录用户不属于任何企业");
                    }
                }, throwable -> {
                    mIView.hideWaitDialog();
                    // The toast shows throwable.getMessage(), which is null for exceptions created
                    // without a message.
                    ToastUtils.showToast(throwable.getMessage());
                }));

    }

    @Override
    public void authorize(@NonNull String appId) {
        mRxManager.register(mIModel.authorize(appId)
                .subscribe(authorizeRespBean -> {
                    // A null or empty token ends the chain silently: the dialog is hidden but no
                    // message is shown.
                    if (!TextUtils.isEmpty(authorizeRespBean.getToken())) {
                        DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_ACCESSTOKENID, authorizeRespBean.getToken());
                        getConfig(authorizeRespBean.getToken());
                    } else {
                        mIView.hideWaitDialog();
                    }
                }, throwable -> {
                    mIView.hideWaitDialog();
                    ToastUtils.showToast(throwable.getMessage());
                }));
    }

    @Override
    public void getConfig(@NonNull String accessToken) {
        mRxManager.register(mIModel.getConfig(accessToken)
                .subscribe(configRespBean -> {
                    //开启上报位置服务
                    CommonUtil.startLocationService(context.getApplicationContext());
                    //保存配置
                    DaoPreference.saveConfig(configRespBean);
                    mIView.hideWaitDialog();
                    mIView.startNewActivity(MainPageActivity.class);
                    // The main page is started before LoginActivity is finished through
                    // AppManager.
                    AppManager.getAppManager().finishActivity(LoginActivity.class);
                }, throwable -> {
                    mIView.hideWaitDialog();
                    ToastUtils.showToast(throwable.getMessage());
                }));
    }

    @Override
    public void loginLiveCode(@NonNull String account, @NonNull String liveCode) {
        mIView.showWaitDialog("登录中...");
        mRxManager.register(mIModel.liveCodeLogin(liveCode)
                .subscribe(new Consumer<RowsBean>() {
                    @Override
                    public void accept(RowsBean rowsBean) throws Exception {
                        // The dialog is hidden before the null check, so both outcomes leave it
                        // closed.
                        mIView.hideWaitDialog();
                        if (rowsBean != null) {
                            DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_ACCESSTOKENID, rowsBean.getToken());
                            DaoPreference.setKeyValue(ConfigType.KEY_USER_ID, rowsBean.getInteractivenumber());
                            // 通过直播码登陆
                            DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_LOGIN_BY_CODE, "1");

                            // Uses the same list-mode entry into LiveActivity as startLive in the
                            // list presenter.
                            LiveActivity.start((FragmentActivity) context, LivePresenterImpl.LIVE_FROM_LIST, rowsBean);
                        } else {
                            ToastUtils.showToast("进入直播失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mIView.hideWaitDialog();
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }));
    }

}
