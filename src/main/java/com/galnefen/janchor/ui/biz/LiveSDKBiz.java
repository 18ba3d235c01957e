/*
 * Wraps the global live SDK connection for an Android app: it initializes and logs in the shared
 * connection, opens and tears down one interactive call client, and turns SDK callbacks into
 * Handler messages with the SDK_* codes. The SDK objects and the state string are static, so every
 * LiveSDKBiz instance, including the lazily built singleton, drives the same connection and call
 * client. initSDK must run first because it creates the global connection that login, call setup
 * and topic methods use. Failed init or login results schedule up to three delayed retries through
 * a static Handler. Call parameters come from saved preferences and string-array resources, and
 * zoom and torch act on whichever Camera the SDK clients report.
 */
package com.galnefen.janchor.ui.biz;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.global.api.GalnefenGlobalConnect;
import com.galnefen.global.api.GalnefenGlobalSDKAPI;
import com.galnefen.global.api.GalnefenInteractiveClient;
import com.galnefen.global.api.GalnefenTopicClient;
import com.galnefen.janchor.R;
import com.galnefen.janchor.base.BaseHandler;
import com.galnefen.janchor.beans.ConfigParamType;
import com.galnefen.janchor.beans.ConnectExtInfo;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.dialog.CommonWaitDialog;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.log.KLog;
import com.galnefen.livesdk.ICommonGalnefenConnLive;
import com.galnefen.livesdk.imp.ICommonGalnefenConnLiveImp;
import com.galnefen.livesdk.imp.LiveController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance carries its own Context, Handler and wait dialog, while the SDK clients and call
 * state live in static fields shared by all instances.
 */
public class LiveSDKBiz {

    private static final String TAG = "LiveSDKBiz";
    /**
     * Message codes posted to mHandler; the callbacks below map each SDK event to one of these
     * values, with the event data as obj.
     */
    public static final int SDK_INIT = 60000;//初始化
    public static final int SDK_LOGIN = 60001;//登录
    public static final int SDK_CONNECT = 60002;
    public static final int SDK_DISCONNECT = 60003;
    public static final int SDK_HANGUP = 60004;
    public static final int SDK_ACCEPTCALL = 60005;
    public static final int SDK_REJECTCALL = 60006;
    public static final int SDK_SEND_RESPON = 60007;
    public static final int SDK_ON_NEWCALL = 60008;
    public static final int SDK_LIVE_QUALITY = 60009;

    /**
     * CUR_ZOOMVALUE carries the zoom level read before a zoom step, not the level after it.
     */
    public static final int CUR_ZOOMVALUE = 60012;
    public static final int SDK_OPENVIDEO = 60013;
    public static final int SDK_CLOSEVIDEO = 60014;
    public static final int SDK_SET_4GWIFI = 60015;

    private Context mContext;
    /**
     * Receives all forwarded SDK events; when it is null, as with the single-argument constructor,
     * sendMessage drops them.
     */
    private BaseHandler mHandler;
    private CommonWaitDialog waitingDlg = null;
    /**
     * sdk client connet
     */
    private static GalnefenGlobalConnect galnefenGlobalConnect;
    /***
     * 互动机客户端
     */
    private static GalnefenInteractiveClient galnefenInteractiveClient;
    /**
     * 主讲机
     */
    private static ICommonGalnefenConnLive liveClient = new ICommonGalnefenConnLiveImp();
    /**
     * SDK回调接口
     */
    GalnefenGlobalConnect.GalnefenGlobalConnectCb gCallBack = new GlobalCallBack(this);
    /**
     * Forwards most interactive-call events to mHandler as SDK_* messages; several handlers are
     * empty and ignore their event.
     */
    GalnefenInteractiveClient.GalnefenInteractiveClientCb interactiveClientCb = new GalnefenInteractiveClient.GalnefenInteractiveClientCb() {
        @Override
        public void onSendInteractiveLiveRequest(String nonce_str) {
            KLog.d(TAG, "onSendInteractiveLiveRequest：" + nonce_str);
            sendMessage(SDK_SEND_RESPON, nonce_str);
        }

        @Override
        public void onInteractiveCenterConnect(String callerNum, int callerType, String callerNickName, String sid) {
            KLog.d(TAG, "");
            KLog.d("收到来自互动机的呼叫");
            // Only the caller number becomes the message obj; the other caller details are not
            // passed on.
            sendMessage(SDK_ON_NEWCALL, callerNum);

        }

        @Override
        public void onInteractiveCenterDisconnect(String DstNum, int callerType, String callerNickName, String Sid) {
            KLog.d("RejectCall，呼叫被拒");
            // Disconnect from the interactive center is reported as SDK_REJECTCALL, and string
            // concatenation turns a null number into the text null.
            sendMessage(SDK_REJECTCALL, "" + DstNum);
        }

        @Override
        public void onInteractiveInviteArrive(String szCallerNum, String szCallerNickname, String Sid, int callerType, String szExtendSignalInfo) {
            KLog.d(TAG, "onInteractiveInviteArrive："
                    + "szCallerNum=" + szCallerNum
                    + ";szCallerNickname=" + szCallerNickname
                    + ";Sid=" + Sid
                    + ";CallType=" + callerType
                    + ";szExtendSignalInfo=" + szExtendSignalInfo);

            KLog.d(TAG, "startInteractiveLive：");
            // Every invite is answered here at once by starting the live on the static client with
            // argument 2; no message reaches mHandler for the invite itself.
            galnefenInteractiveClient.startInteractiveLive(2);

        }

        @Override
        public void onConnect(int format) {
            KLog.d(TAG, "onConnect: format=" + format);
            // The format is both posted and saved as a string under KEY_MEDIA_FORMAT, so later
            // readers see the last connected format even after this object is gone.
            sendMessage(SDK_CONNECT, format);
            DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_MEDIA_FORMAT, ""+format);

        }

        @Override
        public void onDisconnect(int errcode) {
            KLog.d(TAG, "onDisconnect: reason=" + errcode);
            // The error code is the message obj; this class neither releases the client nor resets
            // state on disconnect.
            sendMessage(SDK_DISCONNECT, errcode);
        }

        @Override
        public void onLiveQosCb(int retry, int sleep, String info) {
            KLog.d(TAG, "onLiveQosCb: upDown=" + retry + ";level=" + sleep + ";data=" + info);
        }

        @Override
        public void onRemoteVideoOpen(boolean isopen) {
            KLog.d(TAG, "onRemoteVideoOpen: isopen=" + isopen);
            // Open and close use two separate message codes, so receivers can switch on what
            // alone.
            if (isopen) {
                sendMessage(SDK_OPENVIDEO, isopen);
            } else {
                sendMessage(SDK_CLOSEVIDEO, isopen);
            }

        }

        @Override
        public void OnSet4Gwifi(int mode) {
            KLog.d(TAG, "OnSet4Gwifi回调：" + mode);
            sendMessage(SDK_SET_4GWIFI, mode);
        }

        @Override
        public void OnDoIperfDetect(int speed, String lost) {

        }

        @Override
        public void OnAudiodBCb(int code, int ret) {

        }

        @Override
        public void OnConnectCommNotify(int type, String info) {
            // Sets an extended integer property on the connection-event adapter singleton for
            // every notify, ignoring type and info.
            GalnefenConnEvtAdapter.getInstance().SetExtIntProperty(142, 1);
        }

        @Override
        public void OnVideoRealQosCb(int iQoSLevel) {

        }

        @Override
        public void OnNewOnlineNotify(String UserID, String desc) {

        }

        @Override
        public void OnSendOnlineNotify(int code, int nonce_str) {

        }

    };

    /**
     * Leaves mHandler null, so SDK events reach no one; the singleton is built this way.
     */
    public LiveSDKBiz(Context c) {
        mContext = c;
    }

    public LiveSDKBiz(Context mContext, BaseHandler mHandler) {
        this.mContext = mContext;
        this.mHandler = mHandler;
    }

    /**
     * Used by both callback objects; obtainMessage puts what and obj into a pooled Message before
     * it is queued.
     */
    private void sendMessage(int what, Object obj) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(what, obj));
        }
    }

    /**
     * SDK初始化
     */
    public void initSDK() {
        // The global connection is created once and kept in a static field, so repeated calls,
        // including relogin retries, reuse it and only repeat init.
        if(galnefenGlobalConnect==null){
            galnefenGlobalConnect = GalnefenGlobalSDKAPI.createGlobalClient();
        }
        int i = galnefenGlobalConnect.init(GlobalApplication.getInstance(), gCallBack);
        KLog.d("SDK.InitLive同步返回值：" + i);
        // -2：已经初始化
        if (i == -2) {
            // Only a synchronous -2 leads to login here; for other results login is left to
            // onInit, which logs in when its reason is 0.
            loginSDK();
            KLog.d("SDK.InitLive已经初始化，直接登录：" + i);
        }

    }

    /**
     * Requires initSDK to have created galnefenGlobalConnect first; the app key comes from
     * preferences with a fixed fallback, and the outcome arrives in GlobalCallBack.onLogin.
     */
    public static void loginSDK(){
        String sdkAppKey = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_SDK_APPKEY,
                "YOUR_SDK_APPKEY");
        galnefenGlobalConnect.login(sdkAppKey,"99999999","99999999","nickName","jizhibo");
    }

    //CallBack
    static class GlobalCallBack implements GalnefenGlobalConnect.GalnefenGlobalConnectCb {
        /**
         * Holds the owner weakly, so the callback handed to the SDK does not keep the owner
         * reachable; once it is collected, messages are dropped.
         */
        WeakReference<LiveSDKBiz> weakReference;

        public GlobalCallBack(LiveSDKBiz sdkBiz) {
            weakReference = new WeakReference<LiveSDKBiz>(sdkBiz);
        }

        private void sendMessage(int what, Object obj) {
            LiveSDKBiz sdkBiz = weakReference.get();
            if (sdkBiz != null)
                sdkBiz.sendMessage(what, obj);
        }

        @Override
        public void onInit(int reason) {
            Log.d(TAG, "SDK.OnInitLive异步返回值:" + reason);
            // A zero reason continues to login; any other reason schedules a retry that calls
            // initSDK again after RELOGIN_DELAY.
            if (reason == 0) {
                loginSDK();
            }else {
                // cur_relogin_count is shared with onLogin, so failed inits and failed logins
                // count toward the same limit. Example: a counter at 2 schedules one more retry
                // and becomes 3; the next failure schedules nothing.
                if (cur_relogin_count < MAX_RELOGIN_COUNT){
                    reLoginHandler.sendEmptyMessageDelayed(SDK_RELOGIN, RELOGIN_DELAY);
                    cur_relogin_count++;
                }
            }
        }

        @Override
        public void onRegister(int reason, String nickName) {

        }

        @Override
        public void onUnregister(int reason) {

        }

        @Override
        public void onLogin(int reason) {
            KLog.d(TAG, "SDK.onLogin匿名登录成功");
            // SDK_LOGIN is posted for every result, success or failure, with the reason as obj.
            sendMessage(SDK_LOGIN, reason);
            if (reason == 0){//登录成功
                // Success resets the shared retry counter, so a later failure gets a fresh three
                // attempts.
                cur_relogin_count=0;
            }else {
                if (cur_relogin_count < MAX_RELOGIN_COUNT){
                    reLoginHandler.sendEmptyMessageDelayed(SDK_RELOGIN, RELOGIN_DELAY);
                    cur_relogin_count++;
                }
            }
        }

        @Override
        public void onLoginWithToken(int reason, String userID) {

        }

        @Override
        public void onLogout(int reason) {

        }

        @Override
        public void onNotify(int autoSvr, String svrID) {

        }

    }

    /**
     * 重置回调
     */
    public void resetCB(){
        // Rebuilds the interactive client only while a call is set up; release clears state, so
        // state is written back before the new client is fetched.
        switch (state){
            case "interactive":
                release();
                state = "interactive";
                // The client name interactive matches the name that release frees.
                galnefenInteractiveClient = galnefenGlobalConnect
                        .getGalnefenInteractiveClient("interactive", interactiveClientCb);

                break;
            default:
                break;
        }

    }

    /***
     * 从配置文件读取的各种参数值，根据配置文件中显示值找到对应的设置值
     * @param configParamType 配置参数类型
     * @param choose 从配置文件中读取的显示的静态字符串
     * @return sdk对应的设置值
     */
    private int getSetValue(ConfigParamType configParamType,String choose){
        // Returned when no display value matches choose.
        int value = 0;
        List<Map<List<String>,Boolean>> paramList = getConfigsByType(configParamType);
        // Each map built by getConfigsByType holds a single entry whose key is [display, sdk
        // value]; the Boolean is not read here.
        for (Map<List<String>,Boolean> map:paramList){
            List<String> params = new ArrayList<>();
            for (Map.Entry<List<String>,Boolean> entry : map.entrySet()){
                params = entry.getKey();
                String ui_v = params.get(0);
                // The SDK value is parsed before the comparison, so a non-numeric second element
                // throws NumberFormatException even on a row that would not match.
                int sdk_v = Integer.valueOf(params.get(1));
                // Example: for FORMAT with choose equal to the third array entry, the row [entry,
                // 32] matches and 32 is returned.
                if (ui_v.equals(choose)){
                    return sdk_v;
                }
            }
        }
        return value;
    }

    /**
     * 从本地读取到的设置，转成List<Map<List<String>,Boolean>>结构
     * 里面的List<String> 为 Connect设置页面显示的静态数据和SDK接口需要设置的数据整合一起的，
     * 如[显示值, 设置值]，Boolean 表示是否为当前保存的选项
     * @param paramType 读取设置类型
     * @return List<Map<List<String>,Boolean>>
     */
    private List<Map<List<String>,Boolean>> getConfigsByType(ConfigParamType paramType){
        int id_ui = 0;
        List<Map<List<String>,Boolean>> data = new ArrayList<>();
        switch (paramType){
            case FORMAT:
                String format = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_FORMAT,"640x360");
                List<String> paramsArray_format = getStringArray(R.array.connect_format_list);
                for (int i=0;i<paramsArray_format.size();i++){
                    List<String> paramsFormat = new ArrayList<>();
                    paramsFormat.add(paramsArray_format.get(i));
                    // Position picks the SDK format value: index 0 gives 4, index 1 gives 16, and
                    // every later index gives 32, so only three distinct values exist whatever the
                    // array length.
                    id_ui = i == 0?4:i == 1?16:32;
                    paramsFormat.add(id_ui+"");
                    Map<List<String>,Boolean> formatMap = new HashMap<>();
                    // The flag marks the row whose display text equals the saved format
                    // preference.
                    formatMap.put(paramsFormat,paramsArray_format.get(i).equals(format));
                    data.add(formatMap);
                }

                break;
            case FRAM_RATE:
                String fr_keyvalue = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_FRAMRATE
                        ,"25");
                List<String> paramFrameRate = getStringArray(R.array.connect_framrate_list);
                for (int i=0;i<paramFrameRate.size();i++){
                    List<String> paramsFrameRate = new ArrayList<>();
                    paramsFrameRate.add(paramFrameRate.get(i));
                    // Frame rate uses its display text as the SDK value too, so the entries must
                    // be plain integers for getSetValue to parse them.
                    paramsFrameRate.add(paramFrameRate.get(i));

                    Map<List<String>,Boolean> frMap = new HashMap<>();
                    frMap.put(paramsFrameRate,paramFrameRate.get(i).equals(fr_keyvalue));
                    data.add(frMap);
                }
                break;
            case BIT_RATE:
                String br_keyvalue = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_BITRATE
                        ,"1.5M");
                List<String> paramsBitRate = getStringArray(R.array.connect_bitrate_list);
                for (int i=0;i<paramsBitRate.size();i++){
                    List<String> paramsbitrate = new ArrayList<>();
                    // Index 0 gives 300, 1 gives 500, 2 gives 800, 3 gives 1000, 4 gives 1200, and
                    // any index from 5 up gives 1500.
                    int id_v = i==0?300:i==1?500:i==2?800:i==3?1000:i==4?1200:1500;
                    paramsbitrate.add(paramsBitRate.get(i));
                    paramsbitrate.add(id_v+"");
                    Map<List<String>,Boolean> brMap = new HashMap<>();
                    brMap.put(paramsbitrate,paramsBitRate.get(i).equals(br_keyvalue));
                    data.add(brMap);
                }
                break;
            default:
                List<Map<List<String>,Boolean>> datas = new ArrayList<>();
                break;
        }

        // Unlisted parameter types yield an empty list, which makes getSetValue return 0.
        return data;
    }
    //获取配置数据列表
    private List<String> getStringArray(int id_array) {
        return Arrays.asList(mContext.getResources().getStringArray(id_array));
    }

    /**
     * Names the active mode: empty when idle, interactive during a call, live when setMute sees
     * LiveController.isPushLive; the switch statements in this class act only on interactive.
     */
    public static String state = "";
    /**
     * 新的视讯呼叫
     * @param sessionIp 目标号码
     */
    public void sendInteractiveLive(String sessionIp) {
        // Any previous call client is released first, which also clears state before it is set
        // again below.
        release();
        KLog.d("sendInteractiveLive: dstNum=" + sessionIp);
        // State must be set before the client is fetched and before setLiveParam, which does
        // nothing unless state is interactive.
        state = "interactive";
        // Each value is the SDK number for the saved display choice, using the same defaults as
        // the list builder; an unmatched choice gives 0.
        int format = getSetValue(ConfigParamType.FORMAT,
                DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_FORMAT,"640x360"));
        int fr = getSetValue(ConfigParamType.FRAM_RATE,
                DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_FRAMRATE,"25"));
        int br = getSetValue(ConfigParamType.BIT_RATE,
                DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_BITRATE,"1.5M"));

        galnefenInteractiveClient = galnefenGlobalConnect.getGalnefenInteractiveClient(state, interactiveClientCb);
        // 720P is enabled only for format value 32, that is the third or later format entry, and
        // only when CommonUtil reports a support count above zero.
        if (32 == format && CommonUtil.getSupportMediaCodeCount() >0){
            galnefenInteractiveClient.setEnable720P(1);
        }else {
            galnefenInteractiveClient.setEnable720P(0);
        }
        setLiveParam(format,fr,br);

        ConnectExtInfo info = new ConnectExtInfo();
        info.setMcmd_CacheMode(3);
        info.setMcmd_pushurl("");
        galnefenInteractiveClient.setOrientation(0);

        info.setIsPortraiy(0);
        info.setFormat(format);
        info.setBitrate(br);
        String userName = DaoPreference.getKeyValue(DaoPreference.PrefType.USER_NICKNAME,"nackname");
        // The request goes out with the saved nickname, or a fixed fallback when none is stored.
        galnefenInteractiveClient.sendInteractiveLiveRequest(sessionIp, userName, "Call", "ext_info", "");
    }

    /**
     * 断开新的视讯呼叫
     * @param sessionIp 目标号码
     */
    public void cancelIntercativeLive(String sessionIp) {
        // Does nothing when no call client exists, for example after release.
        if (null == galnefenInteractiveClient) return;
        KLog.d("cancelIntercativeLive: dstNum=" + sessionIp);
        galnefenInteractiveClient.cancelInteractiveLive(sessionIp, "Hangup", "ext_info");
    }

    public  void release() {

        KLog.d("release---");
        // Clearing state turns every state switch in this class into a no-op until
        // sendInteractiveLive or setMute sets it again.
        state = "";
        if (null != galnefenInteractiveClient) {
            // The client is freed by the fixed name interactive, the same name used when it is
            // fetched, and only if one is held.
            galnefenGlobalConnect.releaseButeInteractiveClient("interactive");
            galnefenInteractiveClient = null;
        }
    }
    /**
     * Retry settings shared by all instances: at most MAX_RELOGIN_COUNT delayed retries, each
     * RELOGIN_DELAY milliseconds after a failed init or login.
     */
    private static final int SDK_RELOGIN = 61000;//重连
    private static final int RELOGIN_DELAY = 3000;//延迟3秒
    private static final int MAX_RELOGIN_COUNT = 3;
    /**
     * Counts scheduled retries; only a successful login resets it to 0.
     */
    private static volatile int cur_relogin_count = 0;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that first loads this class.
     */
    private static Handler reLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Retries always go through the singleton, which shares the static connection, so the
            // effect on the SDK does not depend on which instance failed.
            if(getSingleSDKbiz() == null){
                return;
            }
            if (msg.what == SDK_RELOGIN){
                KLog.i("SDK重登次数："+cur_relogin_count);
                getSingleSDKbiz().initSDK();
            }
        }
    };

    public void stopInteractiveLive(){
        KLog.d("sdk.stopInteractiveLive---");
        if(galnefenInteractiveClient != null) {
            // Stops the call with argument 0 but keeps the client and state; release is what frees
            // them.
            galnefenInteractiveClient.stopInteractiveLive(0);
        }
    }

    public Camera getCamera(){
        Camera camera = null;

        // Outside the interactive state no camera is looked up and null is returned.
        switch (state){
            case "interactive":
                camera = galnefenInteractiveClient.getCurCamera();
                int count=0;
                // If the call client reports no camera, liveClient is asked instead, at most four
                // times in a row with no delay between tries; null is returned if all of them
                // fail.
                while (camera == null){
                    if (liveClient != null){
                        camera = liveClient.getCurCamera();
                    }
                    count++;
                    if (count>3) break;
                }
                break;
        }
        return camera;
    }

    public int switchCamera(){
        KLog.d("state="+state);
        int r=-1;
        switch (state){
            case "interactive":
                // Returns the client's result, or -1 when not in the interactive state.
                r = galnefenInteractiveClient.switchCamera();
                break;
        }
        return  r;
    }

    public void setMute(boolean ismute){
        // State is recomputed before use, so a pushing live stream takes priority and mute is then
        // not applied through the call client.
        state= LiveController.isPushLive?"live":(null != galnefenInteractiveClient ? "interactive" : "");
        switch (state){
            case "interactive":
                galnefenInteractiveClient.setMute(ismute);
                break;
        }
    }

    private boolean isSupportZoom(){
        KLog.d("判断是否支持镜头变焦");
        // Looks up the camera afresh; the zoom methods call getCamera again afterwards instead of
        // reusing this one.
        Camera camera = getCamera();
        if(camera == null){
            KLog.d("camera对象未获取到");
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        if(parameters == null){
            KLog.d("camera参数未获取到");
            return false;
        }
        if(parameters.isZoomSupported()){
            KLog.d("支持镜头变焦");
            return true;
        }
        KLog.d("不支持镜头变焦");
        return false;
    }

    /**
     * setZoom 值越大，镜头拉得越近
     * 设置默认值一般是 0
     */
    public void zoomIn() {
        if (isSupportZoom()){
            Camera.Parameters parameters = getCamera().getParameters();
            int zoomMaxValue = parameters.getMaxZoom();
            int currentValue = parameters.getZoom();
            KLog.d("变焦MAX值："+zoomMaxValue + "，变焦当前值：" +currentValue);
            // The level posted is the one before the step. Example: with max 30 and current 29 it
            // posts 29 and sets 30; at 30 it posts 30 and changes nothing.
            sendMessage(CUR_ZOOMVALUE,currentValue);
            if (currentValue<zoomMaxValue){
                currentValue++;
                parameters.setZoom(currentValue);
                getCamera().setParameters(parameters);
                KLog.d("镜头拉近");
            }

        }
    }

    public void zoomOut(){
        if (isSupportZoom()){
            Camera.Parameters parameters = getCamera().getParameters();
            int zoomMaxValue = parameters.getMaxZoom();
            int currentValue = parameters.getZoom();
            KLog.d("变焦MAX值："+zoomMaxValue + "，变焦当前值：" +currentValue);
            sendMessage(CUR_ZOOMVALUE,currentValue);
            // Zoom only decreases from 1 or above and never from past the maximum; at level 0 it
            // posts 0 and stops.
            if (currentValue<1 || currentValue>zoomMaxValue){
                return;
            }
            currentValue--;
            parameters.setZoom(currentValue);
            getCamera().setParameters(parameters);
            KLog.d("镜头拉远");
        }
    }

    /**
     * 打开或关闭闪光灯
     * @param turnOn true 打开 false 关闭
     */
    public void turnOnOffLight(boolean turnOn){
        Camera camera = getCamera();
        if(camera == null){
            KLog.d("camera对象未获取到");
            return ;
        }
        Camera.Parameters parameters = camera.getParameters();
        if(parameters == null){
            KLog.d("camera参数未获取到");
            return;
        }
        // A null list means the camera offers no flash modes, which is treated as having no flash.
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Check if camera flash exists
        if (flashModes == null) {
            KLog.d("闪光灯未找到");
            return ;
        }
        String flashMode = parameters.getFlashMode();
        KLog.d(flashMode);
        if (turnOn) {
            // Turn on the flash
            if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    KLog.d("打开闪光灯");
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(parameters);
                }
            }
        } else {
            // Turn off the flash
            if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    KLog.d("关闭闪光灯");
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                }
            }
        }
    }

    public void sendCall(String dst_ip, String name, String desc) {
        // Example: name A and desc B send the text CMD:Call,NAME:A,DESC:B to dst_ip.
        sendOnlineNotify(dst_ip, "CMD:Call,NAME:" + name + ",DESC:" + desc);
    }

    public void sendHangup(String dst_ip, String desc) {
        sendOnlineNotify(dst_ip, "CMD:Hangup,DESC:" + desc);
    }

    private void sendOnlineNotify(String dst_ip, String desc) {
        KLog.d(dst_ip+","+desc);
        // Goes through the static liveClient rather than the call client, so it does not depend on
        // state or on a call being set up.
        int i = liveClient.SendOnlineNotify(dst_ip, desc);
        KLog.d("sendOnlineNotify同步返回值："+i);
    }

    public void setLiveParam(int videoType,int videoFrameRate,int videoBitrate){
        KLog.d("设置直播参数："+state+"|"+videoType+"|"+videoFrameRate+"|"+videoBitrate);
        int ret = -1;
        switch (state){
            case "interactive":{
                // A missing client is recreated by resetCB, which leaves state at interactive.
                if(null == galnefenInteractiveClient) resetCB();
                ret = galnefenInteractiveClient.setLocalMediaParam(1,
                        videoType,videoFrameRate,videoBitrate);
                KLog.d("IntersetLocalMediaParam---"+ret);
                break;
            }
            default:{
                break;
            }
        }
        KLog.d("设置参数同步返回值："+ret);
    }

    /**
     * 等待提示框
     *
     * @param msgId 显示的内容资源ID
     */
    public void showWaitingDlg(int msgId) {
        // Only one wait dialog is kept; a visible one is dismissed before the reference is
        // replaced.
        if (null != waitingDlg && waitingDlg.isShowing()) {
            waitingDlg.dismiss();
        }
        waitingDlg = new CommonWaitDialog(mContext);
        waitingDlg.show(mContext.getResources().getString(msgId));
    }

    public void dismissWaitingDlg() {
        // The reference is cleared only when the dialog was showing.
        if (null != waitingDlg && waitingDlg.isShowing()) {
            waitingDlg.dismiss();
            waitingDlg = null;
        }
    }

    //获取静态单例
    private static LiveSDKBiz getSingleSDKbiz() {
        // The holder class loads on first use, so the singleton is built lazily with the
        // application context and no Handler.
        return SingletonSDKbiz.sdkBiz;
    }

    public static synchronized boolean isSDKLogin(boolean isneedLogin){
        // With no connection and isneedLogin set, initSDK is started and false is still returned,
        // since login completes later through callbacks.
        if(galnefenGlobalConnect == null){
            KLog.i("galnefenGlobalConnect==null");
            //去登陆
            if(isneedLogin){
                getSingleSDKbiz().initSDK();
            }
            return false;
        }
        //之前有登陆，那么判断是否有重登
        if(reLoginHandler != null && reLoginHandler.hasMessages(SDK_RELOGIN)){
            // A pending retry means a failed init or login is still being retried, so this reports
            // not logged in.
            KLog.i("reLoginHandler有消息值：SDK_RELOGIN");
            return false;
        }
        //有实例
        int status = galnefenGlobalConnect.getGalnefenConnStatus().getCurConnStatus();
        KLog.i("SDK当前连接状态值："+status);
        // Status above 2 counts as logged in; below 2 with isneedLogin restarts initSDK; exactly 2
        // returns false with no action. Example: status 3 returns true, status 1 with isneedLogin
        // calls initSDK and returns false.
        if(status < 3 && isneedLogin){
            if(status < 2){
                getSingleSDKbiz().initSDK();
                return false;
            }

        }
        return status>2;
    }

    private static GalnefenTopicClient topicClient;
    public static void getDanmaku(GalnefenTopicClient.GalnefenTopicClientCb callback){
        String userName = DaoPreference.getKeyValue(ConfigType.KEY_USER_ID, "");
        String sdkAppKey = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_SDK_APPKEY,
                "YOUR_SDK_APPKEY");
        String strAccessTokenID=DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_ACCESSTOKENID, "");
        // Each call replaces the static topic client with a new one bound to callback; followTopic
        // and topicLogout use the latest.
        topicClient = galnefenGlobalConnect.getGalnefenTopicClient(callback);
        // With no stored user id the client is created but not logged in to topics.
        if(!TextUtils.isEmpty(userName)){
            topicClient.TopicLogin(userName, sdkAppKey, "", "",strAccessTokenID, "");
        }
    }

    public static void followTopic(String topic){
        if(topicClient != null){
            topicClient.FollowTopic(topic);
        }
    }

    public static void topicLogout(String topic){
        // Unfollow and logout both happen only when a client exists and topic is non-null.
        if(topicClient != null && topic != null){
            topicClient.UnFollowTopic(topic);
            topicClient.TopicLogout();
        }
    }

    //单例的sdkbiz
    private static class SingletonSDKbiz {
        /**
         * Built once per process, on first access through getSingleSDKbiz.
         */
        private static final LiveSDKBiz sdkBiz = new LiveSDKBiz(GlobalApplication.getContext());
    }
}
