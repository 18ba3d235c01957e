/*
 * Enumerates the keys for the user id, platform token, upload callback, server addresses, VOD
 * domain and custom watermark path settings.
 */
package com.galnefen.janchor.constants;

public enum ConfigType {
	/**
	 * 用户id
	 */
	KEY_USER_ID,
	/**
	 * 平台token
	 */
	KEY_PASS_TOKEN,
	/**
	 * 文件上传回调
	 */
	KEY_CALL_BACK,


	KEY_FILEUPLOAD_BAK_URL,
	/**
	* API url
	*/
	KEY_PAAS_API_URL,
	/**
	 * 话题服务器url
	 */
	KEY_PAAS_TOPIC_URL,
	/**
	 * 新话题服务器ip和code
	 */
	KEY_PAAS_NEWTOPIC_INIT_PARAAM,

	KEY_PAAS_IMSERVER_URL,
	
	KEY_VODDOMAIN,

	KEY_MY_WATERMARK_PATH
	


}
