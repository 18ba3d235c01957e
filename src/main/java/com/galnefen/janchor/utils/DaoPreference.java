package com.galnefen.janchor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnefen.janchor.beans.ConfigRespBean;
import com.galnefen.janchor.beans.LoginResp;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.global.GlobalApplication;
import com.google.gson.Gson;

/**
 * String key/value store in the app's SharedPreferences. Keys are the enum constant names of
 * PrefType and ConfigType, which do not overlap.
 */
public class DaoPreference {

    private static final String PREF_NAME = "janchor_preference";

    public enum PrefType {
        BEAUTY_OPEN, BUFFING, FILTER, FILTER_OPEN, LIGHT, SATURATION,
        KEY_ALLOWED_CALL_2G3G4G, KEY_ALLOWED_NO_WIFI_LIVE, KEY_ALLOWED_NO_WIFI_PLAY, KEY_ALLOWED_POSITION,
        KEY_ALLOWED_VEDIO_RECORD, KEY_ALLOWED_WATERMARKLOGO, KEY_WATERMARKLOGO,
        KEY_BAG_DEVICE_ID,
        KEY_CONNECT_BITRATE, KEY_CONNECT_FORMAT, KEY_CONNECT_FRAMRATE,
        KEY_FILE_PROCESS_URL, KEY_FILE_UPLOAD_URL,
        KEY_LIVECONFIG_BITRATE, KEY_LIVECONFIG_DELAY, KEY_LIVECONFIG_FACING, KEY_LIVECONFIG_FLASH,
        KEY_LIVECONFIG_FORMAT, KEY_LIVECONFIG_FRAMRATE, KEY_LIVECONFIG_MODEL, KEY_LIVECONFIG_MUTE,
        KEY_LIVECONFIG_USEBGP, KEY_MEDIA_FORMAT,
        KEY_LOGIN_BY_CODE, KEY_PAUSE_LIVE_ID, KEY_SDK_APPKEY,
        KEY_STREAM_NAME, KEY_STREAM_STATUS, KEY_STREAM_URL,
        LOGIN_ACCESSTOKENID, LOGIN_ENT_APPID, LOGIN_NAME, LOGIN_NUBENUMBER, LOGIN_PASSWORD,
        UPLOAD_NOWIFI_HINT_OK, USER_HEAD_ICON_URL, USER_NICKNAME
    }

    private static SharedPreferences getPreferences() {
        return GlobalApplication.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Takes a PrefType or a ConfigType key.
     */
    public static String getKeyValue(Enum<?> key, String defValue) {
        return getPreferences().getString(key.name(), defValue);
    }

    public static void setKeyValue(Enum<?> key, String value) {
        getPreferences().edit().putString(key.name(), value).apply();
    }

    /**
     * Stores the account, the MD5 password and what the login result carries: user id, nickname,
     * head icon, number, the first enterprise's appid and the platform (PaaS) settings.
     */
    public static void saveAccount(LoginResp resp, String account, String md5Pwd) {
        setKeyValue(PrefType.LOGIN_NAME, account);
        setKeyValue(PrefType.LOGIN_PASSWORD, md5Pwd);
        setKeyValue(ConfigType.KEY_USER_ID, resp.getUserid());
        setKeyValue(PrefType.USER_NICKNAME, resp.getNickname());
        setKeyValue(PrefType.USER_HEAD_ICON_URL, resp.getHeadurl());
        setKeyValue(PrefType.LOGIN_NUBENUMBER, resp.getNubenumber());
        if (resp.getEnterprises() != null && resp.getEnterprises().size() > 0) {
            setKeyValue(PrefType.LOGIN_ENT_APPID, resp.getEnterprises().get(0).getAppid());
        }
        setKeyValue(PrefType.KEY_SDK_APPKEY, resp.getSdkappkey());
        setKeyValue(ConfigType.KEY_PASS_TOKEN, resp.getPaastoken());
        setKeyValue(ConfigType.KEY_PAAS_API_URL, resp.getPaasapiurl());
        setKeyValue(ConfigType.KEY_PAAS_IMSERVER_URL, resp.getPaasimserverurl());
        setKeyValue(ConfigType.KEY_PAAS_NEWTOPIC_INIT_PARAAM,
                resp.getTopicinitparam() == null ? null : new Gson().toJson(resp.getTopicinitparam()));
        setKeyValue(ConfigType.KEY_VODDOMAIN, resp.getVoddomain());
        setKeyValue(ConfigType.KEY_CALL_BACK, resp.getCallback());
    }

    /**
     * Upload and process hosts ("host:port", no scheme) from getliveappconfig.
     */
    public static void saveConfig(ConfigRespBean config) {
        setKeyValue(PrefType.KEY_FILE_UPLOAD_URL, config.getFileuploadurl());
        setKeyValue(PrefType.KEY_FILE_PROCESS_URL, config.getFileprocessurl());
        setKeyValue(ConfigType.KEY_FILEUPLOAD_BAK_URL, config.getFileuploadurlofbak());
    }
}
