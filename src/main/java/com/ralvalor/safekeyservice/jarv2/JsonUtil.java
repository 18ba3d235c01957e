/*
 * Builds org.json JSONObject replies in two ways: by serializing beans with a shared Gson instance
 * and reparsing the text, or by writing ret_code and err_msg text directly. Parse failures are
 * logged and give null instead of throwing.
 */
package com.ralvalor.safekeyservice.jarv2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvalor.safekeyservice.jarv2.bean.ErrorBean;
import com.ralvalor.safekeyservice.jarv2.bean.ResultBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对象生成JSON Object 工具
 *
 */
public class JsonUtil {
	public static final String TAG = "JsonUtil";
	
	/**
	 * One Gson instance is shared by all calls.
	 */
	static Gson gson = new Gson();
	
	/***
	 * 创建正常业务响应Json，将对象转换为Json字符串
     */
	public static <T> JSONObject result2Json(@Nullable ResultBean<T> resultObject) {
		JSONObject jsonObject = null;
		if(resultObject == null) {
			return null;
		}
				
		String json = null;
		
		try {			
			// The Gson output is reparsed so callers get a JSONObject; a null bean or null text
			// gives null, and a parse failure is logged and also returns null.
			json = gson.toJson(resultObject);
	        if(json == null) {
	        	return null;
	        }
	        jsonObject = new JSONObject(json);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		return jsonObject;
	}
	
	/***
	 * 创建错误响应Json，将对象转换为Json字符串
	 */
	public static JSONObject error2Json(@Nullable ErrorBean errorBean) {		
		JSONObject jsonObject = null; 
		if(errorBean == null) {
			return null;
		}
		String json = null;
	        
		// Same steps as result2Json: serialize, reparse, and on a parse failure log it and return
		// null.
		json = gson.toJson(errorBean);
        if(json == null) {
          return null;
        }
          
        try {
        	jsonObject = new JSONObject(json);
        } catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
        return jsonObject;
	}
	

	
	/**
	 * 为降低调用成本，方便（非bean形式）。
	 */
	public static JSONObject error2Json(long errorCode,String errorMsg) {
		// The numeric code is turned into its decimal text; for example, 50005L becomes "50005".
		return JsonUtil.error2Json_2( String.valueOf(errorCode),errorMsg);
	}
	public static JSONObject error2Json_2(String errorCode,String errorMsg) {
		JSONObject jsonObject = null;
		
		// A null message becomes empty, so ("50001", null) gives {"ret_code":50001,"err_msg":""}.
		if(errorMsg == null)
			errorMsg = "";
		StringBuffer responeStringBuffer = getResponeStringBuffer(errorCode,errorMsg);
		try {
			jsonObject = new JSONObject(responeStringBuffer.toString());
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
		}
		return jsonObject;
	}

	/**
	 * 错误 Json输出，标准固定输出格式化
	 */
	@NonNull
	public static StringBuffer getResponeStringBuffer(String errorCode, String errorMsg) {
		// JSONObject.quote adds quotes and escapes the message, while the code is appended as is,
		// so a numeric code comes out as a JSON number.
		String errorMsgFormat = JSONObject.quote(String.valueOf(errorMsg));
		return new StringBuffer().append("{\"ret_code\":").append(errorCode)
				.append(",\"err_msg\":").append(errorMsgFormat).append("}");
	}


	/**
	 * 基本结果返回
	 *
	 * 说明：成功时返回正常业务返回码（0），否则返回接口执行失败
	 */
	public static JSONObject getResultJsonObjectWithoutData(boolean isSuc) {

		// True gives {"ret_code":0}; false gives 50001 with a fixed message.
		if(isSuc){
			return OKJsonObjectWithoutData();
		}else {
			return JsonUtil.error2Json(50001L, "\u63a5\u53e3\u6267\u884c\u5931\u8d25");
		}
	}
	/**
	 *  基本正确输出（不带错误信息）
	 */
	public static JSONObject OKJsonObjectWithoutData() {
		try {
			return new JSONObject("{\"ret_code\":0}");
		} catch (JSONException e) {
			// Reached only if the literal text fails to parse.
			return JsonUtil.error2Json(50001L, e.getMessage());
		}

	}


}
