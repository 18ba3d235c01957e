/*
 * Drives the Tencent IM SDK through static state. initIm parses stored init parameters and
 * initializes the SDK with their app id. authorizeAndLoginIm does nothing unless that succeeded;
 * otherwise it fetches a user signature from the IM server and logs in with a config that holds
 * status, connection and message listeners. A group join requested before login succeeds is kept
 * as one pending runnable and run from the login callback, and quitting that same group first
 * cancels it.
 */
package com.galnefen.janchor.http.im;

import android.text.TextUtils;

import com.galnefen.janchor.beans.TopicInitParamBean;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.http.HttpUtils;
import com.galnefen.janchor.http.RetrofitHelper;
import com.galnefen.janchor.http.RxHelper;
import com.galnefen.janchor.http.api.TimApi;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.ToolPhoneInfo;
import com.galnefen.janchor.utils.log.KLog;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;

import java.util.HashMap;
import java.util.Map;

public class TimManager {
    /**
     * Holds the result of the SDK init call; it stays false when no init parameters are stored,
     * which makes authorizeAndLoginIm a no-op.
     */
    public static boolean hasInit;
    /**
     * Set only in the login success callback and never reset here.
     */
    private static boolean hasLogin;
    private static Runnable joinAfterLogin;//登录完成前请求的加群
    /**
     * Group id of the pending join, which quiteGroup uses to cancel that join only when the ids
     * match.
     */
    private static String joinAfterLoginId;
    public static void initIm(){
        TopicInitParamBean topicInitParam = getTopicInitParam();
        if(topicInitParam!=null){
            int imAppId = topicInitParam.getImAppId();
            TIMSdkConfig config = new TIMSdkConfig(imAppId);
            config.enableLogPrint(true)
                    .setLogLevel(TIMLogLevel.values()[TIMLogLevel.DEBUG.ordinal()]);
            hasInit = TIMManager.getInstance().init(GlobalApplication.getContext(), config);
        }
    }
    public static void authorizeAndLoginIm(){
        if(!hasInit){
            return;
        }
        String userId = DaoPreference.getKeyValue(ConfigType.KEY_USER_ID,"");
        // With no stored user id, the device's unique id becomes the IM identifier.
        if (TextUtils.isEmpty(userId)){
            userId = ToolPhoneInfo.getDeviceUniqueId(GlobalApplication.getContext());
        }
        String authorizeUrl = DaoPreference.getKeyValue(ConfigType.KEY_PAAS_IMSERVER_URL, "") + "/webapi/account/authorize";
        Map<String,String> params = new HashMap<>();
        params.put("identifier", userId);
        // userId is reassigned above, so the lambda needs this effectively final copy.
        String finalUserId = userId;
        RetrofitHelper.getInstance().createApi(TimApi.class)
                .authorize(authorizeUrl, HttpUtils.createJsonBody(params))
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(baseResp -> {
                    // A failed or null response, or an error, only ends the flow; no login and no
                    // retry follows.
                    if (baseResp!=null&&baseResp.isSuccess()){
                        loginTim(finalUserId,baseResp.getResult().getUsersig());
                    }
                },e-> e.printStackTrace());
    }
    private static void loginTim(String userId,String userSig){
        TIMUserConfig timUserConfig = new TIMUserConfig();
        timUserConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                KLog.d("receive force offline message");
            }

            @Override
            public void onUserSigExpired() {
            }
        })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        KLog.i("onConnected");
                    }
                    @Override
                    public void onDisconnected(int code, String desc) {
                        KLog.i("onDisconnected");
                    }
                    @Override
                    public void onWifiNeedAuth(String name) {
                        KLog.i("onWifiNeedAuth");
                    }
                });
        //主要是设置刷新会话监听

        //主要是设置新消息监听
        //register im message notify
        RefreshEvent.getInstance().init(timUserConfig);
        // Both event helpers register on the same config, and the object MessageEvent returns is
        // what setUserConfig receives before login is called.
        timUserConfig = MessageEvent.getInstance().init(timUserConfig);

        //set user config
        TIMManager.getInstance().setUserConfig(timUserConfig);
        //login 登录
        TIMManager.getInstance().login(userId, userSig,new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码 code 列表请参见错误码表
                KLog.i("login error : code "+code +" "+desc);
            }
            @Override
            public void onSuccess() {
                KLog.i("tim login success");
                MessageEvent.getInstance();
                // hasLogin is set before the pending runnable runs, so the re-entered joinGroup
                // goes straight to applyJoinGroup instead of deferring again; the runnable is
                // cleared afterwards so it runs only once.
                hasLogin = true;
                if (joinAfterLogin != null) {
                    joinAfterLogin.run();
                    joinAfterLogin = null;
                }
            }
        });
    }
    /**
     * Returns null when nothing is stored or the JSON fails to parse, in which case initIm skips
     * SDK init.
     */
    private static TopicInitParamBean getTopicInitParam(){
        String initParam = DaoPreference.getKeyValue(ConfigType.KEY_PAAS_NEWTOPIC_INIT_PARAAM, "");
        if(!TextUtils.isEmpty(initParam)){
            try {
                TopicInitParamBean initParamBean = new Gson().fromJson(initParam, TopicInitParamBean.class);
                return initParamBean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    //加入群组
    public static void joinGroup(String id,TIMCallBack timCallback){
        KLog.d(id);
        // A null or empty id is ignored without calling the callback.
        if(TextUtils.isEmpty(id)){
            return;
        }
        // Before login only the latest request survives: a second call overwrites the pending
        // runnable and id, so joining A and then B leaves only B to run.
        if (!hasLogin) {
            joinAfterLogin = () -> joinGroup(id, timCallback);
            joinAfterLoginId = id;
            return;
        }
        TIMGroupManager.getInstance().applyJoinGroup(id,"",timCallback);
    }
    //退出群组
    public static void quiteGroup(String id,TIMCallBack timCallback){
        KLog.d(id);
        if(TextUtils.isEmpty(id)){
            return;
        }
        // The pending join is dropped only for a matching id, and the quit itself is still sent to
        // the SDK even before login.
        if (!hasLogin && id.equals(joinAfterLoginId)) {
            joinAfterLogin = null;
        }
        TIMGroupManager.getInstance().quitGroup(id,timCallback);
    }
    //退出群组
    public static void quiteGroup(String id){
        KLog.d(id);
        if(TextUtils.isEmpty(id)){
            return;
        }
        if (!hasLogin && id.equals(joinAfterLoginId)) {
            joinAfterLogin = null;
        }
        // This overload has no caller callback and just logs the outcome.
        TIMGroupManager.getInstance().quitGroup(id,new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                KLog.d("quiteGroup error,code:"+i+",msg:"+s);
            }
            @Override
            public void onSuccess() {
                KLog.d("quiteGroup success");
            }
        });
    }
}
