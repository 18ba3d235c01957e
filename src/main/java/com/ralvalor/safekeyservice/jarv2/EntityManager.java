/*
 * Exposes entity and device operations as JSON replies by forwarding each call to the remote
 * service proxy held by SecuritySDKManager, through one shared instance from getInstance. Each
 * public method checks the proxy and its arguments first. It then passes the app ID from
 * SecuritySDKManager, its own arguments and a fresh four-slot error array from ErrorInfoUtil to
 * the proxy. After the call, a failure status in that array takes priority over the returned
 * value. Otherwise the value becomes a JSONObject through JsonUtil or literal JSON text, and a
 * RemoteException becomes ret_code 50001 with the exception message instead of being thrown.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralvalor.safekeyservice.jarv2.bean.ResultBean;
import com.ralvalor.scservice_domain.modules.AddingDevReqForShowBean;
import com.ralvalor.scservice_domain.modules.v2.AddingDevReq;
import com.ralvalor.scservice_domain.modules.v2.response.SDevInfoV2;
import com.ralvalor.scservice_domain.modules.v2.response.SDevInfoV2ForShow;
import com.ralvalor.sks.v2.SksService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * entity操作类  （单例）
 */
public class EntityManager {


    public static final String TAG_APPID = "appId";
    private  final String JAR_VER = "2";

    private static final String TOKENFILENAME = "token.pro";
    private static final String TAG = "EntityManager";
    public static final String SP_NAME = "cache";
    /**
     * Holds the single shared instance; it stays null until the first getInstance call.
     */
    private static EntityManager manager;
    private Context context;
    private static final String BINDER_KEY = "binder";
    private static final String BINDER_METHOD = "getBinder";
    private SksService binderProxy = null;

    private static String appId;
    private EntityManager() {
    }

    /**
     * Returns the one shared instance and creates it on the first call; the second null check,
     * made inside the class lock, keeps two threads that both saw null from each creating an
     * instance.
     */
    public static EntityManager getInstance() {
        if (manager == null) {
            synchronized (EntityManager.class) {
                if (manager == null) {
                    manager = new EntityManager();
                }
            }
        }
        return manager;
    }

    /**
     * 初始化binder，成功返回1，失败返回-1
     * @param context   上下文实体
     */
    private int initBinder(Context context) {

        // Keeps the application context rather than the one passed in, so a short-lived context
        // such as an Activity is not held by the singleton.
        this.context = context.getApplicationContext();

        // Availability depends only on whether SecuritySDKManager currently has a proxy; no
        // connection is made here.
        if (getBinderProxy() == null) {
            return -1;
        }else{
            return 1;
        }
    }

    /**
     * Fetches the proxy from SecuritySDKManager on every call instead of caching it, so each
     * public method uses the current proxy; each method calls this once for its null check and
     * again for the remote call.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private SksService getBinderProxy() {
        return SecuritySDKManager.getInstance().getBinderProxy();
    }

    /**
     * 创建实体
     * （参数为空时，返回参数非法错误）
     * @param entity 实体ID
     * @param devinfo 实体设备信息
     */
    public JSONObject create(String entity, String devinfo) {


        //[1.空值校验]
        if(TextUtils.isEmpty(entity)) {
            return JsonUtil.error2Json(50010L, "\u521b\u5efaentity\u65f6,entity\u4e0d\u80fd\u4e3a\u7a7a");
        }

        // Checks run in this order: empty entity gives 50010, characters rejected by
        // Utils.isEntityValid give 20021, length over 128 gives 50009, and only then a missing
        // proxy gives 50005; for example, a 129-character entity of allowed characters returns
        // 50009 even when no proxy exists.
        if(!Utils.isEntityValid(entity)){
            return JsonUtil.error2Json(20021L,
                    "Entity\u4e0d\u5408\u6cd5\uff0c\u4e0d\u80fd\u5305\u62ec\u7279\u6b8a\u5b57\u7b26\uff1a/,\\\\");
        }

        //[1.1校验entity长度]
        if(entity.length() > 128)
            return JsonUtil.error2Json(50009L,
                    "\u521b\u5efaentity\u65f6,\u8f93\u5165entity\u957f\u5ea6\u8d85\u8fc7\u9650\u5236");

        if(getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }

        // 参数非空校验
        if (TextUtils.isEmpty(entity) || TextUtils.isEmpty(devinfo)) {
            // Entity was already checked above, so only an empty devinfo can reach this; it gives
            // 10008 and is tested only after the proxy check.
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            // A new error array is made for each call; its status slot starts as success and is
            // read back with isExeSuccess after the proxy returns.
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();

            Map org = getBinderProxy().create(SecuritySDKManager.getInstance().getAppId(),entity, devinfo,errorInfoBean);
            // A failure status in the array wins over the returned map, and the reply carries the
            // service's own code and message.
            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }
            // The map's contents are not returned: any non-null map means success, and a null map
            // with a success status falls back to 50001.
            if (org != null) {
                return new JSONObject("{\"ret_code\":0}");
            } else { // 【业务执行失败，且未返回具体错误码， 补救措施】
                return JsonUtil.error2Json(50001L, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            }

        } catch (RemoteException e) {
            Log.i("securty-sdk", "creat entity exc: "+e.getMessage());
            return JsonUtil.error2Json(50001L,e.getMessage());
        } catch (JSONException e) {
            // Reached only if the literal success text fails to parse.
            return JsonUtil.error2Json(50001L,e.getMessage());
        }
    }

    /**
     * 同步 获取  entities ；
     * 参数：   entities:  实体列表
     * 返回：  Map结构。
     */
    public JSONObject getEntities(List<String> entities) {
        // Unlike create, the proxy is checked before the argument, so an empty list with no proxy
        // yields 50005.
        if(getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }
        // A null or empty list gives 10008 with the same message that getParmEmptyErrorBean
        // builds.
        if(entities == null || entities.size()==0){
            return JsonUtil.error2Json(10008L, "\u53c2\u6570\u975e\u6cd5");
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();

            Map org = getBinderProxy().getEntitiesForDev(SecuritySDKManager.getInstance().getAppId(),entities,errorInfoBean);
            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }
            if (org != null) {
                // The cast requires the proxy's map to be a HashMap from string keys to string
                // lists; the map is wrapped with ret_code 0 and serialized by Gson under
                // ResultBean's field names.
                ResultBean result = new ResultBean<HashMap<String, List<String>>>();
                result.setRet_code(0L);
                result.setResult((HashMap<String, List<String>>)org);

                return JsonUtil.result2Json(result);
            } else { // 【业务执行失败，且未返回具体错误码， 补救措施】
                return JsonUtil.error2Json(50001L, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            }

        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001,e.getMessage());
        }

    }

    /**
     * 强制绑定设备
     * @param enty 实体
     * @param devId 设备ID
     */
    public JSONObject addDeviceForcibly(String enty, String devId) {
        if(getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }
        if(TextUtils.isEmpty(enty)||TextUtils.isEmpty(devId)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();


            // The boolean is read only after the error array reports success; true becomes
            // {"ret_code":0} and false becomes 50001.
            boolean isSuc = getBinderProxy().addDeviceForcibly(SecuritySDKManager.getInstance().getAppId(),enty, devId,errorInfoBean);
            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }
            return JsonUtil.getResultJsonObjectWithoutData(isSuc);

        } catch (RemoteException e) {

            return JsonUtil.error2Json(50001,e.getMessage());
        }
    }

    /**
     * 申请添加设备，返回申请添加设备请求ID
     *
     * @param enty 实体
     */
    public JSONObject getAddingDeviceRequest(String enty) {

        // binder为空时返回50005
        if(getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }

        if(TextUtils.isEmpty(enty)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();


            String addingDevReqID =
                    getBinderProxy().getAddingDeviceRequest(SecuritySDKManager.getInstance().getAppId(),enty, errorInfoBean);

            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }

            // An empty or null request ID with a success status falls back to 50001.
            if (!TextUtils.isEmpty(addingDevReqID)) {
                try {
                    // The reply is built as JSON text; for example, ID r42 gives
                    // {"ret_code":0,"result":{"adding_dev_req_id":"r42"}}. The ID is placed
                    // between quotes as is, and if the text does not parse, the parser's message
                    // is returned as 50001.
                    return new JSONObject("{\"ret_code\":0, \"result\":{\"adding_dev_req_id\":\""
                            +addingDevReqID+"\"}}");
                } catch (JSONException e) {
                    return JsonUtil.error2Json(50001L,e.getMessage());
                }
            } else { // 【业务执行失败，且未返回具体错误码， 补救措施】
                return JsonUtil.error2Json(50001L, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001,e.getMessage());
        }

    }


    /**
     * 同步 获取 申请 状态
     *
     * （注： 如果服务反馈的为错误，则以其中的错误码为准。）
     */
    public JSONObject checkAddingDeviceReq(String reqID) {

        // binder为空时返回50005
        if(getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }

        if(TextUtils.isEmpty(reqID)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();

            AddingDevReqForShowBean addingDevReqForShow =
                    getBinderProxy().checkAddingDeviceReq(SecuritySDKManager.getInstance().getAppId(),reqID, errorInfoBean);

            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }

            if (addingDevReqForShow != null) {

                // The service's display bean is converted to AddingDevReq before wrapping, so the
                // result fields follow AddingDevReq as Gson serializes it.
                AddingDevReq data = AddingDevReq.convert(addingDevReqForShow);
                ResultBean<AddingDevReq> resultBean = new ResultBean<AddingDevReq>();
                resultBean.setRet_code(0L);
                resultBean.setResult(data);

                return JsonUtil.result2Json(resultBean);
            } else { // 【业务执行失败，且未返回具体错误码， 补救措施】
                return JsonUtil.error2Json(50001L, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001,e.getMessage());
        }

    }

    /**
     * 添加设备
     *
     * @param enty 实体
     * @param addingDevReqID 申请添加设备请求ID
     * @param devSecInfoStr 设备sec信息
     *
     * （注： 当返回，获取错误码时，所有结果仍以该返回错误码为主）
     */
    public JSONObject addDevice(String enty, String addingDevReqID, String devSecInfoStr) {

        // binder为空时返回50005
        if(getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }

        // 参数非空校验
        if (TextUtils.isEmpty(addingDevReqID) || TextUtils.isEmpty(enty)
                || TextUtils.isEmpty(devSecInfoStr)) {
            // All three arguments must be non-empty; a single empty one gives 10008 without
            // calling the service.
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();

            // The result is handled as in addDeviceForcibly: true gives ret_code 0 and false gives
            // 50001, but only once the error array shows success.
            boolean isSuc =
                    getBinderProxy().addDevice(SecuritySDKManager.getInstance().getAppId(),enty, addingDevReqID, devSecInfoStr,errorInfoBean);
            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }
            return JsonUtil.getResultJsonObjectWithoutData(isSuc);
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001,e.getMessage());
        }

    }

    /**
     * 指定实体，解绑当前客户端
     *
     * （注： 当返回，获取错误码时，所有结果仍以该返回错误码为主）
     **/
    public JSONObject removeDevice(String siptoken, String authCode, String signature) {

        // binder为空时返回50005
        if(getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }
        //参数非空校验
        if(TextUtils.isEmpty(authCode) || TextUtils.isEmpty(siptoken) || TextUtils.isEmpty(signature)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }


        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();

            // This call takes no entity or device ID; the token, auth code and signature are
            // passed to the proxy unchanged.
            boolean isSuc = getBinderProxy().removeDevice(SecuritySDKManager.getInstance().getAppId(),siptoken, authCode, signature,errorInfoBean);
            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }
            return JsonUtil.getResultJsonObjectWithoutData(isSuc);
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001,e.getMessage());
        }
    }


    /**
     * 获取设备标识。(用户判断设备ID)
     */
    public JSONObject getDeviceID() {

        if(getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();

            // Only the app ID is sent, so there is no argument check; the returned ID is embedded
            // under device_id in the same way getAddingDeviceRequest embeds its request ID.
            String deviceId =
                    getBinderProxy().getDeviceID(SecuritySDKManager.getInstance().getAppId(),errorInfoBean);
            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }

            if (!TextUtils.isEmpty(deviceId)) {
                try {
                    return new JSONObject("{\"ret_code\":0, \"result\":{\"device_id\":\"" + deviceId + "\"}}");
                } catch (JSONException e) {
                    return JsonUtil.error2Json(50001L, e.getMessage());
                }
            } else { // 【业务执行失败，且未返回具体错误码， 补救措施】
                return JsonUtil.error2Json(50001L, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001,e.getMessage());
        }
    }

    /**
     * 当前设备是否已添加到实体上
     * （如果参数空，返回参数非法错误）
     */
    public JSONObject isCurrentDevAdded2Entity(String entity) {

        if(getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }

        if (TextUtils.isEmpty(entity)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {

            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();
            boolean isSetting =
                    getBinderProxy().isCurrentDevAdded2Entity(SecuritySDKManager.getInstance().getAppId(),entity,errorInfoBean);
            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }

            // A device that is not added is reported as ret_code -1 with a fixed message, not as a
            // 5xxxx code, so -1 here is a negative answer rather than a call failure.
            if (isSetting) {
                return new JSONObject("{\"ret_code\":0}");
            } else {
                return new JSONObject("{\"ret_code\":-1,\"err_msg\":\"\u672a\u7ed1\u5b9a\u5f53\u524d\u8bbe\u5907\"}");
            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001,e.getMessage());
        } catch (JSONException e) {
            // Reached only if one of the two literal replies fails to parse.
            return JsonUtil.error2Json(50001,e.getMessage());
        }
    }


    /**
     * 通过设备ID，查询设备信息.
     *
     * 参数：   devIDs : 设备ID，按list字符串类型传递
     */
    public JSONObject getDevices(List<String> devIDs) {

        if(getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }
        // 参数为空时返回10008
        if(devIDs == null || devIDs.size()<=0) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();

            Map org = getBinderProxy().getDevices(SecuritySDKManager.getInstance().getAppId(),devIDs,errorInfoBean);

            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }

            // A null or empty map gives 40015 instead of 50001, whether no device matched or the
            // service returned nothing.
            if (org != null && org.size() > 0) {

                // Each device list is converted to its display form before Gson serializes the
                // wrapped result.
                HashMap<String,List<SDevInfoV2ForShow>> resultHash = convertDevInfoForShow((HashMap<String,List<SDevInfoV2>>)org);
                ResultBean result = new ResultBean<HashMap<String, List<SDevInfoV2ForShow>>>();
                result.setRet_code(0L);
                result.setResult(resultHash);

                return JsonUtil.result2Json(result);
            } else { // 【设备未找到，或业务执行失败且未返回具体错误码】
                return JsonUtil.error2Json(40015L, "\u672a\u627e\u5230\u4efb\u4f55\u8bbe\u5907\u4fe1\u606f");
            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001,e.getMessage());
        }
    }

    // 转换为展示用的设备信息
    private HashMap<String,List<SDevInfoV2ForShow>> convertDevInfoForShow(HashMap<String,List<SDevInfoV2>> resultHash){

        // The new map is sized to the input's entry count and keeps every key, replacing its
        // SDevInfoV2 list with SDevInfoV2ForShow.convertList of that list; for example, two device
        // IDs in give two entries out.
        HashMap map = new HashMap(resultHash.size());
        Set keys = resultHash.keySet();
        for(Object key : keys){
            List<SDevInfoV2> list = resultHash.get(key);
            map.put(key,SDevInfoV2ForShow.convertList(list));
        }
        return map;
    }

    /**
     * 删除实体
     * {"ret_code":0}
     */
    public JSONObject destroy(String entity, String devId) {

        // binder为空时返回50005
        if(getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }

        // 参数非空校验
        if(TextUtils.isEmpty(entity) || TextUtils.isEmpty(devId) ) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();


            // The proxy's return value is ignored, and success depends only on the error array's
            // status.
            getBinderProxy().destroy(SecuritySDKManager.getInstance().getAppId(),entity,devId,errorInfoBean);
            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }
            return JsonUtil.OKJsonObjectWithoutData();

        } catch (RemoteException e) {

            return JsonUtil.error2Json(50001,e.getMessage());
        }

    }

    /**
     * 获取同步密钥请求ID
     *
     * （注： 当返回，获取错误码时，所有结果仍以该返回错误码为主）
     *
     * @param entity  实体
     * */
    public JSONObject getSyncPowerRequest(String entity) {

        // binder为空时返回50005
        if(getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }

        if(TextUtils.isEmpty(entity)) {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();


            String syncPowerReqID = getBinderProxy().getSyncPowerRequest(SecuritySDKManager.getInstance().getAppId(),entity, errorInfoBean);
            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }
            // An empty or null ID falls back to 50001; otherwise the ID is embedded under
            // syncing_power_req_id in the same way as the adding-device request ID.
            if (!TextUtils.isEmpty(syncPowerReqID)) {
                try {
                    return new JSONObject("{\"ret_code\":0, \"result\":{\"syncing_power_req_id\":\""
                            + syncPowerReqID + "\"}}");
                } catch (JSONException e) {
                    return JsonUtil.error2Json(50001L,e.getMessage());
                }
            } else { // 【业务执行失败，且未返回具体错误码， 补救措施】
                return JsonUtil.error2Json(50001L, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            }
        } catch (RemoteException e) {
            return JsonUtil.error2Json(50001,e.getMessage());
        }


    }

    /**
     * 同步密钥
     * (返回jsonobj)
     *
     * @param syncingPowerReqID   同步密钥请求ID
     * @param devID  设备ID (同步目标)
     * @param syncingDevInfoStr  实体签名信息
     */
    public JSONObject syncSecPower(String syncingPowerReqID, String devID, String syncingDevInfoStr) {

        // binder为空时返回50005
        if(getBinderProxy() == null) {
            return JsonUtil.error2Json(50005L, "Binder\u4e3a\u7a7a");
        }
        //  参数非空校验
        if(TextUtils.isEmpty(syncingPowerReqID)  || TextUtils.isEmpty(devID)
                || TextUtils.isEmpty(syncingDevInfoStr))
        {
            return ErrorInfoUtil.getParmEmptyErrorBean();
        }

        try {
            String[] errorInfoBean = ErrorInfoUtil.getInitErrorInfoBean();

            String errCodeStr = getBinderProxy().syncSecPower(SecuritySDKManager.getInstance().getAppId(),syncingPowerReqID, devID, syncingDevInfoStr,errorInfoBean);
            if(!ErrorInfoUtil.isExeSuccess(errorInfoBean)) {
                return ErrorInfoUtil.getErrorJSONObject(errorInfoBean);
            }
            // Success requires the returned string to be exactly "0"; null or any other value,
            // such as "1", gives 50001 with a fixed message, and the returned value is dropped.
            if ("0".equals(errCodeStr)) {
                return JsonUtil.OKJsonObjectWithoutData();
            } else { // 【业务执行失败，且未返回具体错误码， 补救措施】
                return JsonUtil.error2Json(50001L, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
            }
        } catch (RemoteException e) {

            return JsonUtil.error2Json(50001,e.getMessage());
        }
    }




}
