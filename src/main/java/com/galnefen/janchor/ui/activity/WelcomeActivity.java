/*
 * Shows the welcome screen, asks for storage and location permissions, and then, after a delay,
 * opens either the main page or the login screen. Once permission is granted, the live SDK is
 * initialised if it reports no login, and message 0 is posted to the handler after waitingTime.
 * The handler then reads the saved user id and token. When both are non-empty it starts the
 * location service and opens MainPageActivity; otherwise it opens LoginActivity. If permission is
 * refused, the activity just closes.
 */
package com.galnefen.janchor.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.galnefen.janchor.R;
import com.galnefen.janchor.base.BaseHandler;
import com.galnefen.janchor.base.activity.BasePermissionActivity;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.ui.biz.LiveSDKBiz;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;

public class WelcomeActivity extends BasePermissionActivity {

    private LiveSDKBiz sdkBiz;
    private BaseHandler handler;

    public WelcomeActivity() {
        final WelcomeActivity activity = this;

        // Preferences are read when the message arrives, not when the handler is built, and any
        // message other than 0 is ignored.
        handler = new BaseHandler(this, (msg) -> {
            if (msg.what == 0) {
                // Because && short-circuits, getOauthToken, which may clear stored login data,
                // runs only when a user id is stored.
                if (!TextUtils.isEmpty(getUserId_2())
                        && !TextUtils.isEmpty(getOauthToken())) {
                    CommonUtil.startLocationService(activity.getApplicationContext());
                    Bundle extras = new Bundle();
                    extras.putString("from",WelcomeActivity.class.getName());
                    activity.startActivity(MainPageActivity.class,extras);
                    activity.setIsTransAnim(false);
                    activity.finish();
                } else {
                    activity.startActivity(LoginActivity.class);
                    activity.setIsTransAnim(false);
                    activity.finish();
                }
            }
        });
    }

    //欢迎页延迟时间
    private long waitingTime = 2000;

    /**
     * Marked for API 23 and up, matching the runtime permission request made here.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView(Bundle bundle) {
        requestPermissionStorageAndLocation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void doNextWithAgreePermission() {
        // sdk初始化
        sdkBiz = new LiveSDKBiz(this.getApplicationContext(), mHandler);
        // Skips SDK initialisation when a session is already logged in. Note that the SDK is given
        // mHandler, not the routing handler above.
        if (!LiveSDKBiz.isSDKLogin(false)) {
            sdkBiz.initSDK();
        }

        // The 2000 ms delay starts only after permission is granted. For example, if the user
        // grants at time t, routing happens at t+2000 ms, however long the dialog stayed open.
        handler.sendEmptyMessageDelayed(0, waitingTime);
    }

    @Override
    protected void doNextWithRefusePermission() {
        finish();
    }


    private CharSequence getUserId_2() {
        return DaoPreference.getKeyValue(ConfigType.KEY_USER_ID, "");
    }

    /**
     * When KEY_LOGIN_BY_CODE is "1", this clears the stored user id and token, resets the flag to
     * "0" and returns "", which sends the user to login. Otherwise it returns the stored token.
     */
    private CharSequence getOauthToken() {
        String keyValue = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_LOGIN_BY_CODE, "");
        if("1".equals(keyValue)){
            DaoPreference.setKeyValue(ConfigType.KEY_USER_ID, "");
            DaoPreference.setKeyValue(DaoPreference.PrefType.LOGIN_ACCESSTOKENID, "");
            DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_LOGIN_BY_CODE, "0");
            return "";
        }else {
            return DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_ACCESSTOKENID, "");
        }
    }
}
