/*
 * Binds this app to a separate service package and forwards challenge, init, refresh, release,
 * status, cache, sync and data or file encryption requests to it. A lazily created singleton holds
 * the application context and a cached SksService proxy. The proxy comes from a content provider
 * call, and getBinderProxy can only build it after initBinder has stored a context. Each remote
 * call gets a fresh errorInfo array that the service fills in, and ErrorInfoUtil turns a failure
 * into an error JSONObject or a SecurityException. File operations open the files locally, pass
 * duplicated descriptors to the service, and wrap the caller's listener in FileListener, which
 * finishes the output and closes the descriptors when the operation completes.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.ralvalor.safekeyservice.jarv2.bean.ChallengeResult;
import com.ralvalor.safekeyservice.jarv2.bean.IVerifyPinResult;
import com.ralvalor.safekeyservice.jarv2.bean.InitResult;
import com.ralvalor.safekeyservice.jarv2.bean.ResultBean;
import com.ralvalor.scservice_domain.encrypt.FileDecOptBean;
import com.ralvalor.scservice_domain.encrypt.FileEncOptBean;
import com.ralvalor.scservice_domain.encrypt.PlainDataBean;
import com.ralvalor.scservice_domain.modules.AccessToken;
import com.ralvalor.scservice_domain.modules.ClientToken;
import com.ralvalor.sks.IEncDecListener;
import com.ralvalor.sks.SksCallBack;
import com.ralvalor.sks.v2.SksService;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全框架SDK管理类
 */
public class SecuritySDKManager {

    public static final String SP_NAME = "cache";
    public static final String TAG_APPID = "appId";
    private static final String TAG = "SecuritySDKManager";

    /**
     * The one shared instance, created on the first getInstance call and never replaced.
     */
    private static SecuritySDKManager manager;
    /**
     * Cached appId taken from the client token by getAppId; once it is non-empty, getAppId does
     * not read the token again.
     */
    private static String appId;
    /**
     * Parsed asset token kept across calls; readClientToken parses the asset again only while this
     * is null or has no appId.
     */
    private static ClientToken thisClientToken;

    /**
     * Provider URI that getBinderProxy calls with BINDER_METHOD to receive the service binder
     * inside a Bundle.
     */
    private static final String URL = SecuritySDKConfigUtils.CKMS_APK_PROVIDER_URI;

    /**
     * Cached remote interface. It is reset to null when the service process dies or linking fails,
     * so later calls build it again through getBinderProxy.
     */
    private SksService binderProxy = null;
    /**
     * Asset file holding the client token as JSON, parsed with Gson into ClientToken.
     */
    private static final String TOKENFILENAME = "token.pro";
    /**
     * Method name passed to ContentResolver.call; the returned Bundle must hold the binder under
     * BINDER_KEY.
     */
    private static final String BINDER_METHOD = "getBinder";
    private static final String BINDER_KEY = "binder";
    //注意：此处V2适配标识，不可删除；
    private final String JAR_VER = "2";

    // 定义监听消息类型
    private static final int LISTENER_TYPE_ENC = 1;
    /**
     * FileListener uses these type values to decide whether a header file must be merged into the
     * output on completion (ENC) or not (DEC).
     */
    private static final int LISTENER_TYPE_DEC = 2;
    // 线程消息
    private static final int MSG_START = 1;
    /**
     * Message codes handled by EncDecHandler; a MSG_PROGRESS message carries "read-write" counts
     * as a string, and a MSG_COMPLETE message carries its result code in arg1.
     */
    private static final int MSG_PROGRESS = 2;
    private static final int MSG_COMPLETE = 3;

    //芯片管家客户端所需的最低版本号
    private final int targetVersion = 36172354;

    /**
     * Package of the service app. It is used for the installed-version check and as the target of
     * the PIN activity intent.
     */
    private final String pkgName = "com.ralvalor.safekeyservice";

    /**
     * Application context stored only by initBinder. getBinderProxy returns null while it is
     * unset, and readClientToken needs it to open the asset.
     */
    private Context context;

    /**
     * Receives the init outcome as JSON. Success carries ret_code 0, and every failure is
     * delivered through this same method.
     */
    public interface InitCallBack {
        void onInitComplete(JSONObject jsonObject);
    }

    /**
     * Double-checked locking on the class, so concurrent first calls create only one instance.
     */
    public static SecuritySDKManager getInstance() {
        if (manager == null) {
            synchronized (SecuritySDKManager.class) {
                if (manager == null) {
                    manager = new SecuritySDKManager();
                }
            }
        }
        return manager;
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private SecuritySDKManager() {

    }

    /**
     * 监听智加密服务死亡
     * （设置向SDK注册服务端binder死亡代理，当智加密服务死亡时，
     * 自动将SDK内的binderProxy置空）
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public SksService getBinderProxy() {
        // Fast path without the lock once a proxy is cached.
        if (binderProxy != null) {
            return binderProxy;
        }
        // The lock makes concurrent first callers share a single provider query. The null check is
        // repeated inside because another thread may have built the proxy meanwhile.
        synchronized (SecuritySDKManager.class) {
            if (binderProxy == null) {
                // No context means no ContentResolver, so the proxy cannot be obtained until
                // initBinder has run.
                if (context == null) {
                    return null;
                }
                Uri uri = Uri.parse(
                        URL);
                // JAR_VER ("2") is passed as the call's arg string next to the method name, and
                // extras are null.
                Bundle reBundle = context.getContentResolver().call(uri, BINDER_METHOD, JAR_VER,
                        null);
                if (reBundle == null) {
                    return null;
                }

                // A Bundle without a binder under "binder" counts as a failed lookup, the same as
                // a null Bundle.
                IBinder binder = reBundle.getBinder(BINDER_KEY);
                if (binder == null) {
                    return null;
                }
                // The proxy is cached before linking, so the failure branch below must clear it
                // again.
                binderProxy = SksService.Stub.asInterface(binder);
                try {
                    // Clears the cached proxy when the service process dies, so the next
                    // getBinderProxy asks the provider for a new binder.
                    IBinder.DeathRecipient dr = new IBinder.DeathRecipient() {
                        public void binderDied() {
                            binderProxy = null;
                        }
                    };
                    // linkToDeath throws RemoteException when the binder is already dead; that
                    // case discards the proxy and reports null.
                    binderProxy.asBinder().linkToDeath(dr, 1);
                } catch (RemoteException e) {
                    Log.e(TAG, e.getMessage());
                    binderProxy = null;
                    return null;
                }
            }
            return binderProxy;
        }
    }

    /**
     * Stores the application context rather than the caller's context, then tries to obtain the
     * proxy. Returns 1 on success and -1 on failure, which callers test with ret <= 0.
     */
    private int initBinder(Context context) {
        this.context =context.getApplicationContext();
        return getBinderProxy() == null ? -1 : 1;
    }

    /**
     * 获取协商挑战码接口
     *
     * @return JSONObject 注：返回数据不为NULL
     */
    public JSONObject getChallenge(@NonNull Context context) {
        // The context is checked at runtime even though it is annotated @NonNull.
        if (context == null) {
            return JsonUtil.error2Json(50002L, "Context上下文为空");
        }

        // The context is stored only when no proxy is cached, so a later call with another context
        // keeps the first stored one.
        if (binderProxy == null) {
            int ret = initBinder(context);
            if (ret <= 0) {
                return JsonUtil.error2Json(50003L, "Binder初始化失败");
            }
        }

        try {
            // A remote failure becomes error 50001 carrying the exception message.
            return getWrapChallenge();
        } catch (RemoteException exception) {
            return JsonUtil.error2Json(50001L, exception.getMessage());
        }
    }

    /**
     * Returns true only when the token's suit value is non-zero and the installed service
     * versionCode is below targetVersion. For example, suit 1 with versionCode 36172000 gives
     * true, and callers report 50013. A suit of 0 skips the version test entirely. An absent
     * package throws NameNotFoundException, which callers map to 50012.
     */
    private boolean isSocVersionIllegalWhenNewToken(ClientToken token) throws PackageManager.NameNotFoundException {
        //SOC版本
        int socVersion = token.getToken_data().getSuit();
        int appCode = context.getPackageManager().getPackageInfo(pkgName, 0).versionCode;
        if (socVersion != 0 && appCode < targetVersion) {
            return true;
        }
        return false;
    }

    /**
     * The steps are: read the token (none gives 50004), check the service version, call the
     * service, then check errorInfo before using the returned challenge.
     */
    private JSONObject getWrapChallenge() throws RemoteException {
        ClientToken currentToken = readClientToken();
        if (currentToken != null) {
            try {
                if (isSocVersionIllegalWhenNewToken(currentToken)) {
                    return JsonUtil.error2Json(50013L, "芯片管家版本过低，请升级后再使用");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return JsonUtil.error2Json(50012L, "芯片管家客户端不存在");
            }
            // A fresh errorInfo array is filled by the service during the call and inspected by
            // ErrorInfoUtil afterwards.
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            String rechallenge = null;
            //调用服务获取挑战码
            rechallenge = binderProxy.getChallenge(currentToken, errorInfo);
            if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfo);
            } else {
                // On success the challenge string is wrapped in a ResultBean with ret_code 0 and
                // converted to JSON.
                ChallengeResult challengeResult = new ChallengeResult();
                challengeResult.setChallenge(rechallenge);
                ResultBean<ChallengeResult> userInfoResultResultBean = new ResultBean<>();
                userInfoResultResultBean.setRet_code(0L);
                userInfoResultResultBean.setResult(challengeResult);
                return JsonUtil.result2Json(userInfoResultResultBean);
            }
        } else {
            return JsonUtil.error2Json(50004L, "读取客户端Token信息失败");
        }
    }

    /**
     * 用户初始化接口 (智加密初始化,包含sdkkey验证和获取有效期)
     */
    public void init(@NonNull Context context, @NonNull String key, @NonNull InitCallBack callBack) {
        // A null callback leaves no way to report the problem, so it is thrown as a
        // SecurityException with message "10008" instead of being returned.
        if (callBack == null) {
            throw new SecurityException("10008");
        }

        // Each validation failure has already been sent through callBack, so init only needs to
        // stop here.
        if (!isInitParameterValid(context, key, callBack)) return;

        final String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
        // Receives the asynchronous outcome of initSdk. Success turns the token's validity period
        // into valid_hours under ret_code 0, and failure forwards the service's errorInfo as error
        // JSON, both through the caller's InitCallBack.
        SksCallBack.Stub callBack1 = new SksCallBack.Stub() {
            @Override
            public void onInitComplete(AccessToken userToken) throws RemoteException {
                InitResult initResult = new InitResult();
                initResult.setValid_hours(userToken.getValidity_period());
                ResultBean<InitResult> enEnResultBean = new ResultBean<>();
                enEnResultBean.setRet_code(0L);
                enEnResultBean.setResult(initResult);
                callBack.onInitComplete(JsonUtil.result2Json(enEnResultBean));
            }

            @Override
            public void onInitError(String[] errorInfo) throws RemoteException {
                callBack.onInitComplete(ErrorInfoUtil.getErrorJSONObject(errorInfo));
            }
        };
        try {
            ClientToken currentToken = readClientToken();
            //判断SOC版本是否合法
            try {
                // The version check runs only when a token was read; a missing token falls through
                // to the 50004 report below.
                if (currentToken != null && isSocVersionIllegalWhenNewToken(currentToken)) {
                    callBack.onInitComplete(JsonUtil.error2Json(50013L, "芯片管家版本过低，请升级后再使用"));
                    return;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                callBack.onInitComplete(JsonUtil.error2Json(50012L, "芯片管家客户端不存在"));
                return;
            }
            if (currentToken != null) {
                // Results arrive later through callBack1 rather than as a return value.
                binderProxy.initSdk(currentToken, key, callBack1, errorInfo);
            } else {
                callBack.onInitComplete(JsonUtil.error2Json(50004L, "读取客户端Token信息失败"));
            }
        } catch (RemoteException e) {
            // A remote failure is reported through the callback, so init itself never throws for
            // it.
            callBack.onInitComplete(JsonUtil.error2Json(50001L, e.getMessage()));
        }
    }

    /**
     * Checks run in a fixed order: context and key, then binder setup, then network. The first
     * failure reports through callBack and returns false.
     */
    private boolean isInitParameterValid(@NonNull Context context, @NonNull String key, @NonNull InitCallBack callBack) {
        if (context == null || TextUtils.isEmpty(key)) {
            handleInitParameterError(key, callBack);
            return false;
        }

        if (binderProxy == null) {
            int ret = initBinder(context);
            if (ret <= 0) {
                callBack.onInitComplete(JsonUtil.error2Json(50003L, "Binder初始化失败"));
                return false;
            }
        }

        if (!Utils.isNetworkConnected(context)) {
            callBack.onInitComplete(JsonUtil.error2Json(10010L, "网络异常"));
            return false;
        }

        return true;
    }

    /**
     * An empty key gives 10008. Otherwise the key was valid, so the null context caused the
     * failure, giving 50002.
     */
    private void handleInitParameterError(@NonNull String key, @NonNull InitCallBack callBack) {
        if (TextUtils.isEmpty(key) || callBack == null) {
            callBack.onInitComplete(JsonUtil.error2Json(10008L, "参数非法"));
        } else {
            callBack.onInitComplete(JsonUtil.error2Json(50002L, "Context上下文为空"));
        }
    }

    /**
     * 启动安全口令登录界面
     *
     * @return JSONObject 成功或者错误码
     */
    public JSONObject startVerifyPinActivity(@NonNull Context context, @NonNull IVerifyPinResult verifyPinResult) {
        // The PIN outcome arrives asynchronously through verifyPinResult. The returned ret_code 0
        // only means that the activity was started.
        if (context == null) {
            return JsonUtil.error2Json(50002L, "Context上下文为空");
        }

        if (verifyPinResult == null) {
            return JsonUtil.error2Json(10008L, "参数非法");
        }

        // The handler runs on the context's main looper. The reply's what field is the result code
        // and its obj is a session id string, both passed straight to verifyPinResult.
        Messenger messenger = new Messenger(new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int resultCode = msg.what;
                String sessionId = (String) msg.obj;
                verifyPinResult.onResult(resultCode, sessionId);
            }
        });
        Bundle bundle = new Bundle();
        // The Messenger's binder goes into the extras under "bundle" so the started activity can
        // send its result back to this process; the role value is passed unchanged.
        bundle.putBinder("bundle", messenger.getBinder());
        bundle.putInt("role", 17);
        Intent intent = new Intent();
        intent.setClassName(pkgName, "com.ralvalor.scservice.presenter.activity.VerifySafePinPresenter");
        intent.setPackage(pkgName);
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
        // Android.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // error2Json with code 0 and an empty message serves as the success response.
        return JsonUtil.error2Json(0L, "");
    }

    /**
     * 刷新智加密有效期接口
     */
    public JSONObject refresh() {
        // There is no context parameter, so this only works after an earlier initBinder has stored
        // one; otherwise getBinderProxy yields null and 50005 is returned.
        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder为空");
        }
        try {
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            // getInstance() returns this same object, so the appId comes from getAppId and may be
            // "" if no token could be read.
            int ret =binderProxy.refresh(getInstance().getAppId(), errorInfo);
            return getIntResultJsonObject(errorInfo, ret);
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }

    /**
     * errorInfo is checked first. With no reported error, a positive ret means success, and zero
     * or a negative value means failure. For example, ret 1 gives {"ret_code":0}, and ret 0 gives
     * 50001 "接口执行失败".
     */
    private JSONObject getIntResultJsonObject(String[] errorInfo, int ret) {
        if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
            return ErrorInfoUtil.getErrorJSONObject(errorInfo);
        } else {// 成功
            if (ret > 0) {
                try {
                    // The literal is constant, but the JSONObject constructor declares the checked
                    // JSONException, so it must still be caught.
                    JSONObject resultJSONObject = new JSONObject("{\"ret_code\":0}");
                    return resultJSONObject;
                } catch (JSONException e) {
                    return JsonUtil.error2Json(50001L, e.getMessage());
                }
            } else {
                return JsonUtil.error2Json(50001L, "接口执行失败");
            }
        }
    }

    /**
     * 智加密释放接口
     */
    public JSONObject release() {
        // Uses the same binder requirement and result mapping as refresh.
        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder为空");
        }
        String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
        try {
            int ret = binderProxy.release(getInstance().getAppId(), errorInfo);
            return getIntResultJsonObject(errorInfo, ret);
        } catch (RemoteException e) {
            Log.e(TAG,e.getMessage());
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }

    /**
     * 获取状态接口
     *
     * @return JSONObject 注：返回数据不为NULL
     */
    public JSONObject getStatus(@NonNull Context context, int type) {
        // Unlike refresh, this method can set up the binder itself from the supplied context when
        // none is cached.
        if (context == null) {
            return JsonUtil.error2Json(50002L, "Context上下文为空");
        }
        if (getBinderProxy() == null) {
            int ret = initBinder(context);
            if (ret <= 0) {
                return JsonUtil.error2Json(50003L, "Binder初始化失败");
            }
        }
        try {
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            // The type value is passed unchanged to the service, and the returned map becomes the
            // result payload.
            Map<String, Object> statusMap = binderProxy.getStatus(getInstance().getAppId(), type,
                    errorInfo);
            if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfo);
            }

            // A null map counts as a failure even when errorInfo reports success.
            if (statusMap == null) {
                return JsonUtil.error2Json(50001L, "get_status_error");
            }

            ResultBean<Map<String, Object>> result = new ResultBean<Map<String, Object>>();
            result.setResult(statusMap);
            result.setRet_code(0L);
            return JsonUtil.result2Json(result);
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }

    /**
     * Passes the application context to initBinder; initBinder also converts to the application
     * context itself.
     */
    public JSONObject clearCacheData(@NonNull Context context) {
        if (context == null) {
            return JsonUtil.error2Json(50002L, "Context上下文为空");
        }

        if (getBinderProxy() == null) {
            int ret = initBinder(context.getApplicationContext());
            if (ret <= 0) {
                return JsonUtil.error2Json(50003L, "Binder初始化失败");
            }
        }

        try {
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            String ret = binderProxy.clearLocalCacheData(getInstance().getAppId(), errorInfo);
            if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfo);
            }
            //成功时返回"0"
            if (ret != null && ret.equals("0")) {
                return JsonUtil.OKJsonObjectWithoutData();
            } else {
                return JsonUtil.error2Json(50001L, "clear_cache_error");
            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }

    /**
     * 处理同步消息
     *
     * @param scheduleItem 同步消息内容
     * @return JsonObject
     */
    public JSONObject handleScheduleItemSync(String scheduleItem) {
        // The binder is checked before the argument, so with no binder an empty scheduleItem still
        // gets 50005.
        if (getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder为空");
        }
        if (TextUtils.isEmpty(scheduleItem)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }
        try {
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            // getBinderProxy() is called again here and can return null if the service died after
            // the check above.
            String ret = getBinderProxy().handleScheduleItemSync(getInstance().getAppId(), scheduleItem,
                    errorInfo);
            if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfo);
            }
            // "0" gives ret_code 0. Any other non-empty string is inserted unquoted as the
            // ret_code value, so "20001" gives {"ret_code":20001}.
            if (!TextUtils.isEmpty(ret)) {
                JSONObject json;
                if (ret.equals("0")) {
                    json = new JSONObject("{\"ret_code\":0}");
                } else {
                    json = new JSONObject("{\"ret_code\":" + ret + "}");
                }
                return json;
            }
            // An empty or null result with no errorInfo failure maps to 50001.
            return JsonUtil.error2Json(50001L, "接口执行失败");
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        } catch (JSONException e) {
            return JsonUtil.error2Json(50001L, e.getMessage());
        }
    }


    /**
     * 数据加密
     *
     * @param type     加密类型
     */
    public byte[] encryptData(String entity, String groupId, int type,
            byte[] data) throws SecurityException {

        // Throws a SecurityException on the first failing check, which also makes sure a binder
        // proxy exists before binderProxy is used below.
        checkEncryDataParam(entity, groupId, type, data);

        try {
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            // The appId may be "" when the token cannot be read; it is sent to the service as is.
            byte[] bytes = binderProxy.encryptData(getAppId(), entity, groupId, type, data, errorInfo);
            if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
                throw ErrorInfoUtil.getSecurityException(errorInfo);
            }
            return bytes;
        } catch (RemoteException e) {
            e.printStackTrace();
            // A remote failure becomes a SecurityException with code 50001 and the exception
            // message.
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50001), e.getMessage());
    }
    }

    /**
     * Checks run in this order: entity 20015, groupId 20012, data 40004 (null or zero length),
     * type 40003, binder 50005. Only the first failure is reported.
     */
    private void checkEncryDataParam(String entity, String groupId,int type,
            byte[] data) {

        if (TextUtils.isEmpty(entity)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(20015), "传入的Entity为空");
        }

        if (TextUtils.isEmpty(groupId)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(20012), "设置的groupID非法(为空或包含特殊字符)");
        }
        if (data == null || data.length <= 0) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40004), "数据内容不能为空");
        }
        if (!judgeTypeIsValid(type)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40003), "加密类型值不合法");
        }
        if (getBinderProxy() == null) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50005), "Binder为空");
        }
    }

    /**
     * Only these two exact type values are accepted; any other value, such as 0, returns false and
     * leads to 40003.
     */
    private boolean judgeTypeIsValid(int type) {
        if (type != -28754 && type != -28770) {
            return false;
        }
        return true;
    }

    /**
     * 数据解密
     */
    public PlainDataBean decryptData(String entity, byte[] data)
            throws SecurityException {
        // Validates the entity, data and binder first; a service-side failure is then thrown from
        // the errorInfo contents.
        checkDecDataParamValid(entity, data);

        try {
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            PlainDataBean bean = binderProxy.decryptData(getAppId(), entity, data, errorInfo);
            if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
                throw ErrorInfoUtil.getSecurityException(errorInfo);
            }
            return bean;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50001), e.getMessage());
        }
    }

    private void checkDecDataParamValid(String entity,
            byte[] data) {
        if (TextUtils.isEmpty(entity)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(20015), "传入的Entity为空");
        }
        // Only null data is rejected here; a zero-length array passes and goes to the service,
        // unlike encryptData.
        if (data == null) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40004), "数据内容不能为空");
        }
        if (getBinderProxy() == null) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50005), "Binder为空");
        }
    }

    /**
     * 文件加密
     *
     * @param entity 用户实体编码
     * @param sourceFile 源文件路径
     * @param destFile 目标文件路径
     * @param listener 回调接口
     */
    @Deprecated
    public void encryptFile(String entity, String groupId,String sourceFile,
            String destFile,
            @NonNull IEncDecListener listener)
            throws SecurityException {
        // The steps are: validate, recreate the header and data output files, duplicate
        // descriptors for the source and both outputs, wrap the listener, then call the service.
        // The service writes the header and the ciphertext to separate files, and FileListener
        // merges them on completion.
        checkEncryptFileParamValid(entity, groupId, sourceFile, destFile, listener);

        FileListener fileListener = null;
        //保存文件头文件路径
        String destHeaderFile = destFile + "_header";
        //文件加密内容
        try {
            //源文件
            File file = new File(sourceFile);
            //保存文件头文件路径
            File headerFile = new File(destHeaderFile);
            //保存数据文件路径
            File dataFile = new File(destFile);
            // createNewFile returns false for an existing file, so old outputs are deleted first;
            // otherwise createDecFiles would fail with 40012.
            if (headerFile.exists()) {
                headerFile.delete();
            }
            if (dataFile.exists()) {
                dataFile.delete();
            }
            // Both outputs exist and are empty after this; failure throws 40012 before any
            // descriptor is opened.
            createDecFiles(headerFile, dataFile);

            FileInputStream fileInputStreamInput = new FileInputStream(file);
            // dup gives a separate descriptor that stays open after the stream is closed on the
            // next line. The duplicate is owned by FileListener, which closes it in
            // onOperComplete.
            ParcelFileDescriptor keyPfd = ParcelFileDescriptor
                    .dup(fileInputStreamInput.getFD());
            fileInputStreamInput.close();

            // Opening a FileOutputStream truncates the freshly created header file, and only its
            // duplicated descriptor is kept.
            FileOutputStream fileOutputStreamHeader = new FileOutputStream(
                    headerFile);
            ParcelFileDescriptor headerpfd = ParcelFileDescriptor
                    .dup(fileOutputStreamHeader.getFD());
            fileOutputStreamHeader.close();

            FileOutputStream fileOutputStreamDest = new FileOutputStream(
                    dataFile);
            ParcelFileDescriptor destPfd = ParcelFileDescriptor.dup(fileOutputStreamDest.getFD());
            fileOutputStreamDest.close();

            // The header path is destFile + "_header"; for example, "/x/a.enc" gives
            // "/x/a.enc_header", and FileListener deletes it after merging.
            fileListener = new FileListener(listener, keyPfd, headerpfd, destPfd, destHeaderFile,
                    destFile, LISTENER_TYPE_ENC);

            FileEncOptBean  fileEncBean = new FileEncOptBean();
            fileEncBean.setFis(keyPfd);
            fileEncBean.setFosHeader(headerpfd);
            fileEncBean.setFosData(destPfd);
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            binderProxy.encryptFile(getAppId(), entity, groupId, fileEncBean, fileListener, errorInfo);
            // On a reported error this notifies the listener (which closes descriptors and deletes
            // outputs) and throws, so the caller sees both.
            handleEncDecFileErrorInfo(errorInfo, fileListener);
        } catch (SecurityException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            if (fileListener != null) {
                try {
                    fileListener.onOperComplete(50001);
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            }
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50001), e.getMessage());
        }
    }

    /**
     * 文件加密 异步
     *
     * @param entity    用户实体编码
     * @param sourceFile 源文件路径
     * @param destFile 目标文件路径
     * @param listener  回调接口
     */
    public void encryptFileAsync(String entity, String groupId, String sourceFile,
            String destFile,
            @NonNull IEncDecListener listener) throws SecurityException {
        // Prepares the files and descriptors exactly as encryptFile does, but calls the service's
        // async method; completion still arrives through fileListener.
        checkEncryptFileParamValid(entity, groupId, sourceFile, destFile, listener);

        FileListener fileListener = null;
        //保存文件头文件路径
        String destHeaderFile = destFile + "_header";
        //文件加密内容
        try {
            //源文件
            File file = new File(sourceFile);
            //保存文件头文件路径
            File headerFile = new File(destHeaderFile);
            //保存数据文件路径
            File dataFile = new File(destFile);
            // Old outputs are removed first so that createNewFile in createDecFiles can succeed.
            if (headerFile.exists()) {
                headerFile.delete();
            }
            if (dataFile.exists()) {
                dataFile.delete();
            }
            createDecFiles(headerFile, dataFile);

            FileInputStream fileInputStreamInput = new FileInputStream(file);
            ParcelFileDescriptor keyPfd = ParcelFileDescriptor
                    .dup(fileInputStreamInput.getFD());
            fileInputStreamInput.close();

            FileOutputStream fileOutputStreamHeader = new FileOutputStream(
                    headerFile);
            ParcelFileDescriptor headerpfd = ParcelFileDescriptor
                    .dup(fileOutputStreamHeader.getFD());
            fileOutputStreamHeader.close();

            FileOutputStream fileOutputStreamDest = new FileOutputStream(
                    dataFile);
            ParcelFileDescriptor destPfd = ParcelFileDescriptor.dup(fileOutputStreamDest.getFD());
            fileOutputStreamDest.close();

            fileListener = new FileListener(listener, keyPfd, headerpfd, destPfd, destHeaderFile,
                    destFile, LISTENER_TYPE_ENC);

            FileEncOptBean  fileEncBean = new FileEncOptBean();
            fileEncBean.setFis(keyPfd);
            fileEncBean.setFosHeader(headerpfd);
            fileEncBean.setFosData(destPfd);
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            // Returning from this call only means the request was accepted; errorInfo reports
            // immediate rejection, and the final result comes later through onOperComplete.
            binderProxy.encryptFileAsync(getAppId(), entity, groupId, fileEncBean, fileListener, errorInfo);
            handleEncDecFileErrorInfo(errorInfo, fileListener);
        } catch (SecurityException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            if (fileListener != null) {
                try {
                    fileListener.onOperComplete(50001);
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            }
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50001), e.getMessage());
        }
    }

    /**
     * Both files are created before the result is checked; a false result or an IOException from
     * either gives error 40012.
     */
    private void createDecFiles(File fileHeader, File dataFile) {
        try {
            // 两个文件都要尝试创建
            boolean headerCreated = fileHeader.createNewFile();
            boolean dataCreated = dataFile.createNewFile();
            if (!headerCreated || !dataCreated) {
                throw ErrorInfoUtil.getSecurityException(String.valueOf(40012), "密文文件创建失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40012), "密文文件创建失败");
        }
    }

    /**
     * 文件加密参数校验
     */
    private void checkEncryptFileParamValid(String entity,String groupId, String sourceFile,
            String destFile, IEncDecListener listener) {
        // Checks run in this order: entity, groupId, both paths non-empty, source exists (40011),
        // source non-empty (40016), source and destination paths differ (40010), listener present,
        // binder present.
        if (TextUtils.isEmpty(entity)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(20015), "传入的Entity为空");
        }

        if (TextUtils.isEmpty(groupId)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(20012), "设置的groupID非法(为空或包含特殊字符)");
        }

        if (TextUtils.isEmpty(sourceFile) || TextUtils.isEmpty(destFile)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40010), "文件路径不合法");
        }
        File file = new File(sourceFile);
        if (!file.exists()) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40011), "待加密文件不存在");
        }
        if (file.length() <= 0) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40016), "待加密文件长度不合法");
        }
        if (sourceFile.equals(destFile) ) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40010), "文件路径不合法");
        }
        if (listener == null) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(10008), "参数非法");
        }
        // A missing binder is reported to the listener as 50003 while the thrown exception carries
        // 50005, so the two channels get different codes.
        if (getBinderProxy() == null) {
            try {
                listener.onOperComplete(50003);
            }catch (RemoteException e){
                e.printStackTrace();
            }
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50005), "Binder为空");
        }
    }

    /**
     * 校验文件解密参数
     */
    private void checkDecFileParamValid(String entity, String sourceFile, String destFile, IEncDecListener listener) {
        // Compared with encryption there is no groupId and no length check; a missing source gives
        // 40013 instead of 40011.
        if (TextUtils.isEmpty(entity)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(20015), "传入的Entity为空");
        }

        if (TextUtils.isEmpty(destFile) || TextUtils.isEmpty(sourceFile)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40010), "文件路径不合法");
        }
        File file = new File(sourceFile);
        if (!file.exists()) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40013), "待解密文件不存在");
        }
        if (destFile.equals(sourceFile)) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40010), "文件路径不合法");
        }
        if (listener == null) {
            throw ErrorInfoUtil.getSecurityException(String.valueOf(10008), "参数非法");
        }
        if (getBinderProxy() == null) {
            try {
                listener.onOperComplete(50003);
            }catch (RemoteException e){
                e.printStackTrace();
            }
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50005), "Binder为空");
        }
    }

    /**
     * 判断数据是否为加密数据
     *
     * @param header 加密文件的头部分
     * @return int 服务端返回的判断结果
     * @throws SecurityException 执行失败时抛出
     */
    public int judgeIsEncryptData(byte[] header)throws SecurityException {
        // Uses the static appId field as cached by an earlier getAppId call, without reading the
        // token itself.
        String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
        try {
            SksService proxy = getBinderProxy();
            if (proxy == null) {
                throw ErrorInfoUtil.getSecurityException(String.valueOf(50005), "Binder为空");
            }
            int result = proxy.judgeIsEncryptData(appId, header, errorInfo);
            if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
                throw ErrorInfoUtil.getSecurityException(errorInfo);
            }
            return result;
        } catch (RemoteException e) {
            e.printStackTrace();
            // A remote failure becomes 50001, with "接口执行失败：" put before the exception message.
            throw getNormalSecurityException(e);
        }
    }

    /**
     * 文件解密
     *
     * @param entity    用户实体编码
     * @param sourceFile 源文件路径
     * @param destFile  目标文件路径
     * @param listener  回调接口
     */
    @Deprecated
    public void decryptFile(String entity,String sourceFile, String destFile,@NonNull IEncDecListener listener)
            throws SecurityException {
        // Only the destination is recreated; the encrypted source is opened read-only and left
        // untouched.
        checkDecFileParamValid(entity, sourceFile, destFile, listener);
        FileListener fileListener = null;
        try {
            //待解密文件
            File fileEnc = new File(sourceFile);
            //解密后的文件
            File fileDec = new File(destFile);
            if (fileDec.exists()) {
                fileDec.delete();
            }
            // createDecFile throws 40014 if the destination cannot be created after the delete
            // above.
            createDecFile(fileDec);

            FileInputStream fis = new FileInputStream(fileEnc);
            ParcelFileDescriptor decEncFd = ParcelFileDescriptor.dup(fis.getFD());
            fis.close();

            FileOutputStream fos = new FileOutputStream(fileDec);
            ParcelFileDescriptor decDecFd = ParcelFileDescriptor.dup(fos.getFD());
            fos.close();

            // The decryption constructor sets no header path, so onOperComplete skips the merge
            // and closes only these two descriptors.
            fileListener = new FileListener(listener, decEncFd, decDecFd, destFile, LISTENER_TYPE_DEC);

            // Checks the binder again after the files are opened. On failure, completion with
            // 50003 closes both descriptors and deletes the new destination before 50005 is
            // thrown.
            if (getBinderProxy() == null) {
                try {
                    fileListener.onOperComplete(50003);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // This message is built with JsonUtil directly rather than through ErrorInfoUtil,
                // with code 50005.
                throw new SecurityException(JsonUtil.getResponeStringBuffer(String
                        .valueOf(50005), "Binder为空").toString());
            }

            FileDecOptBean opt = new FileDecOptBean();
            opt.setFis(decEncFd);
            opt.setFos(decDecFd);

            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            // The service reads through decEncFd and writes the plaintext through decDecFd.
            binderProxy.decryptFile(getAppId(), entity, opt, fileListener, errorInfo);
            handleEncDecFileErrorInfo(errorInfo, fileListener);
        } catch (SecurityException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            if (fileListener != null) {
                try {
                    fileListener.onOperComplete(50001);
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            }
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50001), e.getMessage());
        }
    }

    /**
     * 文件解密 异步
     *
     * @param entity    用户实体编码
     * @param sourceFile 源文件路径
     * @param destFile  目标文件路径
     * @param listener  回调接口
     */
    public void decryptFileAsync(String entity,String sourceFile, String destFile,@NonNull IEncDecListener listener) throws SecurityException {
        // Uses the same preparation as decryptFile; only the remote method differs, and completion
        // is reported later through fileListener.
        checkDecFileParamValid(entity, sourceFile, destFile, listener);
        FileListener fileListener = null;
        try {
            //待解密文件
            File fileEnc = new File(sourceFile);
            //解密后的文件
            File fileDec = new File(destFile);
            if (fileDec.exists()) {
                fileDec.delete();
            }
            createDecFile(fileDec);
            FileInputStream fis = new FileInputStream(fileEnc);
            ParcelFileDescriptor decEncFd = ParcelFileDescriptor.dup(fis.getFD());
            fis.close();

            FileOutputStream fos = new FileOutputStream(fileDec);
            ParcelFileDescriptor decDecFd = ParcelFileDescriptor.dup(fos.getFD());
            fos.close();

            fileListener = new FileListener(listener, decEncFd, decDecFd, destFile, LISTENER_TYPE_DEC);
            if (getBinderProxy() == null) {
                try {
                    fileListener.onOperComplete(50003);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                throw new SecurityException(JsonUtil.getResponeStringBuffer(String
                        .valueOf(50005), "Binder为空").toString());
            }
            FileDecOptBean opt = new FileDecOptBean();
            opt.setFis(decEncFd);
            opt.setFos(decDecFd);
            String[] errorInfo = ErrorInfoUtil.getInitErrorInfoBean();
            // errorInfo only covers immediate rejection of the request; the outcome of the work
            // arrives through fileListener.
            binderProxy.decryptFileAsync(getAppId(), entity, opt, fileListener, errorInfo);
            handleEncDecFileErrorInfo(errorInfo, fileListener);
        } catch (SecurityException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            if (fileListener != null) {
                try {
                    fileListener.onOperComplete(50001);
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            }
            throw ErrorInfoUtil.getSecurityException(String.valueOf(50001), e.getMessage());
        }
    }

    /**
     * errorInfo[1] is parsed as the listener's error code. For example, "40008" gives 40008, while
     * an unparsable value such as "abc" keeps the default 40006. The listener runs its cleanup
     * before the exception is thrown.
     */
    private void handleEncDecFileErrorInfo(String[] errorInfo, FileListener fileListener) {
        if (!ErrorInfoUtil.isExeSuccess(errorInfo)) {
            int errCode = 40006;//错误码无法解析时的默认值
            try {
                errCode = Integer.valueOf(errorInfo[1]);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            if (fileListener != null) {
                try {
                    fileListener.onOperComplete(errCode);
                } catch (RemoteException remoteException) {
                    remoteException.printStackTrace();
                }
            }
            throw ErrorInfoUtil.getSecurityException(errorInfo);
        }
    }

    /**
     * createNewFile returning false or throwing IOException both map to 40014.
     */
    private void createDecFile(File file) {
        try {
            if (!file.createNewFile()) {
                throw ErrorInfoUtil.getSecurityException(String.valueOf(40014), "解密后的文件创建失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw ErrorInfoUtil.getSecurityException(String.valueOf(40014), "解密后的文件创建失败");
        }
    }

    /**
     * Wraps the caller's listener for the service. Start and progress are forwarded directly.
     * Completion first finishes the output, closes the owned descriptors, and deletes the output
     * on failure, and only then notifies the caller.
     */
    class FileListener extends IEncDecListener.Stub {
        private IEncDecListener listener;
        /**
         * For encryption this is destFile + "_header", merged into dataPath and then deleted on
         * completion.
         */
        private String headerPath;
        /**
         * Output file that onOperComplete deletes whenever the final code is non-zero.
         */
        private String dataPath;
        /**
         * LISTENER_TYPE_ENC or LISTENER_TYPE_DEC; ENC makes onOperComplete merge and delete the
         * header file.
         */
        private int type;
        private ParcelFileDescriptor decEncFd;
        private ParcelFileDescriptor decDecFd;
        /**
         * Non-null only for the encryption constructor; onOperComplete uses it to tell that
         * headerFd and dataFd must also be closed.
         */
        private ParcelFileDescriptor sourceFile;
        private ParcelFileDescriptor headerFd;
        private ParcelFileDescriptor dataFd;

        /**
         * Holds no descriptors, so completion closes nothing and only merges or deletes files by
         * path.
         */
        public FileListener(IEncDecListener listener, String headerPath, String dataPath,
                            int type) {
            this.listener = listener;
            this.headerPath = headerPath;
            this.dataPath = dataPath;
            this.type = type;
        }

        //加密
        public FileListener(IEncDecListener listener, ParcelFileDescriptor sourceFile, ParcelFileDescriptor headerFd,
                ParcelFileDescriptor dataFd, String headerPath, String dataPath, int type) {
            // Takes ownership of the three duplicated descriptors created in encryptFile or
            // encryptFileAsync.
            this.listener = listener;
            this.sourceFile = sourceFile;
            this.headerFd = headerFd;
            this.dataFd = dataFd;
            this.headerPath = headerPath;
            this.dataPath = dataPath;
            this.type = type;
        }

        public FileListener(IEncDecListener listener, String dataPath,
                int type) {
            this.listener = listener;
            this.dataPath = dataPath;
            this.type = type;
        }

        //解密
        public FileListener(IEncDecListener listener, ParcelFileDescriptor decEncFd, ParcelFileDescriptor decDecFd,
                String dataPath,
                int type) {
            // Takes ownership of the two duplicated descriptors created in decryptFile or
            // decryptFileAsync.
            this.listener = listener;
            this.decEncFd = decEncFd;
            this.decDecFd = decDecFd;
            this.dataPath = dataPath;
            this.type = type;
        }

        @Override
        public void onOperStart() throws RemoteException {
            // A null caller listener is tolerated; the event is then dropped.
            if (listener != null) {
                listener.onOperStart();
            }
        }

        @Override
        public void onOperProgress(long arg0, long arg1) throws RemoteException {
            Message msg = Message.obtain();
            msg.what = MSG_PROGRESS;
            msg.obj = String.valueOf(arg0)
                    + "-" + String.valueOf(arg1);
            // The two counts are passed to the caller unchanged.
            if (listener != null) {
                listener.onOperProgress(arg0, arg1);
            }
        }

        @Override
        public void onOperComplete(int arg0) throws RemoteException {
            // For encryption the header is merged first. A merge failure turns a success code into
            // 50001 but keeps an existing error code: 0 with a failed merge becomes 50001, and
            // 40006 stays 40006. The header file is deleted in both cases.
            if (type == LISTENER_TYPE_ENC) {
                if (fileCombin(headerPath, dataPath) != 0 && arg0 == 0) {
                    arg0 = 50001;
                }
                //删除头文件
                File file = new File(headerPath);
                file.delete();
            }
            // Descriptors are closed on every completion, success or failure, so the service's
            // writes are finished before the caller is notified.
            if(sourceFile != null) { //加密
                closeParcelFileDescriptor(sourceFile);
                closeParcelFileDescriptor(headerFd);
                closeParcelFileDescriptor(dataFd);
            }
            if (decEncFd != null) { //解密
                closeParcelFileDescriptor(decEncFd);
                closeParcelFileDescriptor(decDecFd);
            }
            // Any non-zero final code deletes the output file, so a failed operation leaves no
            // partial result at dataPath.
            if (arg0 != 0) {
                File file = new File(dataPath);
                file.delete();
            }
            // The caller is notified last, after the merge, descriptor closing and file cleanup.
            if (listener != null) {
                listener.onOperComplete(arg0);
            }
        }

    }

    /**
     * Translates MSG_START, MSG_PROGRESS and MSG_COMPLETE messages into calls on the wrapped
     * listener. Any exception from parsing or from the listener is caught and printed.
     */
    class EncDecHandler extends Handler {

        IEncDecListener listener;

        /**
         * The implicit Handler() constructor binds to the looper of the constructing thread, so
         * messages are handled on that thread.
         */
        public EncDecHandler(IEncDecListener listener) {
            this.listener = listener;
            Looper.myLooper();
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String[] infoStrings;
            long byteReadCount;
            long byteWriteCount;
            if (listener == null) {
                return;
            }
            try {
                switch (msg.what) {
                    case MSG_START:
                        listener.onOperStart();
                        break;
                    case MSG_PROGRESS:
                        // The progress text is split on '-'; for example, "100-200" gives 100
                        // bytes read and 200 bytes written.
                        infoStrings = msg.obj.toString().split("-");
                        byteReadCount = Long.valueOf(infoStrings[0]);
                        byteWriteCount = Long.valueOf(infoStrings[1]);
                        listener.onOperProgress(byteReadCount, byteWriteCount);
                        break;
                    case MSG_COMPLETE:
                        // The completion code travels in arg1, not in obj.
                        listener.onOperComplete(msg.arg1);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the whole header file over the first bytes of the data file in place, without
     * shifting the existing content. Returns 0 on success and -1 on any exception.
     */
    private int fileCombin(String headerPath, String dataPath) {
        FileInputStream fi = null;
        RandomAccessFile raf = null;
        try {
            // 将源文件读入到fi中，目标文件写入到raf中
            fi = new FileInputStream(headerPath);
            raf = new RandomAccessFile(dataPath, "rw");

            // 从起始位置开始写入
            raf.seek(0);

            // 创建并读取字节数组
            byte[] buf = new byte[fi.available()];
            // The buffer is sized from available(), which for a local file is its remaining
            // length.
            fi.read(buf);

            // 将内容写入到加密文件开头
            raf.write(buf);

            fi.close();
            raf.close();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            // The finally block closes the streams again, so they are released on the exception
            // path too; closing an already closed stream is harmless here.
            closeQuietly(fi);
            closeQuietly(raf);
        }
        return 0;
    }


    // 获取AppId
    public String getAppId() {
        // A missing token returns "" without caching it, so a later call tries the token again.
        if (TextUtils.isEmpty(appId)) {
            ClientToken clientToken = readClientToken();
            if (clientToken != null && clientToken.getToken_data() != null) {
                appId = clientToken.getToken_data().getAppId();
            } else {
                return "";
            }

        }
        return appId;
    }

    // 读取本地Token信息
    private ClientToken readClientToken() {
        // Parses the asset only while the cached token is unusable. The second validity check
        // rejects a parsed token without token_data or appId. Read and parse errors are logged and
        // give null.
        try {
            if (isClientTokenInfoInvalid(thisClientToken)) {
                InputStream is = context.getAssets().open(TOKENFILENAME);
                InputStreamReader isr = new InputStreamReader(is);
                try {
                    Gson gson = new Gson();
                    thisClientToken = gson.fromJson(isr, ClientToken.class);
                } finally {
                    closeQuietly(isr);
                }
            }
            if (isClientTokenInfoInvalid(thisClientToken)) {
                return null;
            }
            Log.d(TAG, "读取到的客户端Token信息为 ：" + thisClientToken.getToken_data().getAppId());
            return thisClientToken;
        } catch (IOException e) {
            Log.d(TAG, e.getMessage());
            return null;
        } catch (JsonIOException e) {
            Log.d(TAG, e.getMessage());
            return null;
        } catch (JsonSyntaxException e) {
            Log.d(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * A token is unusable when it is null, has no token_data, or has an empty appId.
     */
    private boolean isClientTokenInfoInvalid(ClientToken clientToken) {
        return clientToken == null || clientToken.getToken_data() == null ||
                TextUtils.isEmpty(clientToken.getToken_data().getAppId());
    }

    /**
     * Null is skipped and close errors are printed; the 0 or -1 result is not checked by the
     * callers.
     */
    private int closeParcelFileDescriptor(ParcelFileDescriptor pfd) {
        try {
            /* 关闭目标文件的文件描述符 */
            if (pfd != null) {
                pfd.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Ignores null and prints IOException, so callers can use it in finally blocks without extra
     * try blocks.
     */
    private void closeQuietly(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the 50001 exception used for remote failures in judgeIsEncryptData, with the original
     * message appended after the prefix.
     */
    @NonNull
    private SecurityException getNormalSecurityException(Exception e) {
        return new SecurityException(
                JsonUtil.getResponeStringBuffer(String.valueOf(50001),
                        "接口执行失败：" + e.getMessage()).toString());
    }
}
