/*
 * Carries error details back from the service proxy in a four-slot string array and turns them
 * into JSON replies or SecurityException. A caller creates the array with getInitErrorInfoBean,
 * passes it to the proxy, tests it with isExeSuccess, and on failure builds the reply with
 * getErrorJSONObject.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 *
 * SDK 内部 错误处理类
 */
public class ErrorInfoUtil {

    /**
     *
     * 利用中间格式，来传递错误码信息
     * 格式：  [0] 执行状态   [1] err_code   [3] err_msg
     */
    private static final int ERRORINFO_LEN = 4;

    /** 没有错误返回初始状态， 错误返回状态*/
    private static final String OK_CODE = "0";
    private static final String ERROR_CODE = "-1";

    // 初始状态为执行成功
    public static String[] getInitErrorInfoBean(){
        // Slots 1 to 3 start as null, and no method here reads or writes slot 2.
        String[] ret = new String[ERRORINFO_LEN];
        ret[0] =OK_CODE;
        return ret;
    }


    /**
     * 是否执行成功
     */
    public static boolean isExeSuccess(String[] errrInfoBean) {
        // Returns false for a null array, a length other than 4, an empty status, or any status
        // other than "0", such as "-1".
        if(isErrorInfoBeanValid(errrInfoBean) && OK_CODE.equals(errrInfoBean[0]) ) {
            return true;
        }
        return false;
    }

    /**
     *  errrInfoBean 是否为有效
     */
    private static boolean isErrorInfoBeanValid(String[] errrInfoBean) {
        if(errrInfoBean != null && errrInfoBean.length == ERRORINFO_LEN && !TextUtils.isEmpty(errrInfoBean[0]))
            return true;
        return false;
    }



    /**
     * errorInfoBean
     * 获取业务执行错误时，需要返回的JSONObject。
     * 跟旧版返回保持一致（包括error，code，还有msg的返回等）
   */
    public static JSONObject getErrorJSONObject(String[] errrInfoBean) {

        // [1.如果异常信息，两个都为空，err_code默认填写：未知错误]
        if(TextUtils.isEmpty(errrInfoBean[1])) {
            // Without a code from the service, 50001 is used, with the default message if none is given.
            return JsonUtil.error2Json(50001L, TextUtils.isEmpty(errrInfoBean[3]) ? "\u4e1a\u52a1\u6267\u884c\u51fa\u9519" : errrInfoBean[3]);
        }else {
            // The code text goes into ret_code unquoted, so code "20021" with message "x" gives
            // {"ret_code":20021,"err_msg":"x"}.
            return JsonUtil.error2Json_2(errrInfoBean[1], errrInfoBean[3]);
        }
    }

    public static SecurityException getSecurityException(String[] errrInfoBean) {

        // The exception message is the error's JSON text; if building it returned null, a 50001
        // default is used.
        JSONObject exception = getErrorJSONObject(errrInfoBean);
        if (exception == null) {
            exception = JsonUtil.error2Json(50001L, "\u4e1a\u52a1\u6267\u884c\u51fa\u9519");
        }

        return new SecurityException(exception.toString());
    }
    /**
     * 获取一般的SecurityException
     */
    public static SecurityException getSecurityException(String errerCode, String errerMsg){

        // Slot 0 stays at success, which getErrorJSONObject does not read, so only the code and
        // message shape the result.
        String[] errrInfoBean = getInitErrorInfoBean();
        errrInfoBean[1] = errerCode;
        errrInfoBean[3] = errerMsg;

        return getSecurityException(errrInfoBean);
    }


    /**
     *  参数空时的错误返回
     */
    public static JSONObject getParmEmptyErrorBean() {
            // This is the shared 10008 reply for missing or empty arguments.
            return JsonUtil.error2Json(10008L, "\u53c2\u6570\u975e\u6cd5");
    }

}
