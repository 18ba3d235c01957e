/*
 * Reads and writes the anchor's live settings through DaoPreference, and SpUtils for orientation.
 * It also maps option labels from string-array resources to numeric values. For one
 * ConfigParamType, getConfigsByType builds a list of single-entry maps. Each key is a [label,
 * value] list, and its Boolean marks whether the label equals the stored preference. getSetValue
 * searches that list for a label and returns its value as an int. Mute and flash flags are stored
 * as "1"/"0" and read back by comparing with "1", and the no-Wi-Fi checks combine network state
 * with stored permissions.
 */
package com.galnefen.janchor.helper;

import android.content.Context;
import android.content.res.Configuration;

import com.galnefen.janchor.R;
import com.galnefen.janchor.beans.ConfigParamType;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.NetWorkUtil;
import com.galnefen.janchor.utils.SpUtils;
import com.galnefen.janchor.utils.log.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LiveHelper
{
    /**
     * 用于展示简单的Item式设置条目内容校验
     * 按类型获取到相关的内容，返回与显示值对应的value值
     * @return 与显示值匹配的value值，未匹配时为0
     */
    public static int getSetValue(ConfigParamType paramType,String targetVal){
        // Stays 0 when no label matches or the type has no list, so a miss returns the same as the
        // first FORMAT or USEBGP option, whose value is 0.
        int returnVal = 0;
        List<Map<List<String>, Boolean>> listData = getConfigsByType(paramType);
        for(Map<List<String>, Boolean> map : listData){
            List<String> keyList = new ArrayList<>();
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()){
                Map.Entry<List<String>, Boolean> entry = (Map.Entry<List<String>, Boolean>) it.next();
                keyList = entry.getKey();
                // In each key list, index 0 is the display label and index 1 is its value as text.
                String keyContent = keyList.get(0);
                // Only the matched value is parsed, after the text comparison. A fractional value
                // is truncated to its integer part.
                if(keyContent.equals(targetVal)){
                    int keyValue = Double.valueOf(keyList.get(1)).intValue();
                    return keyValue;
                }
            }
        }
        return returnVal;
    }

    /**主播端设置的初始内容**/
    private static List<Map<List<String>, Boolean>> getConfigsByType(ConfigParamType paramType)
    {
        // The entries keep the order of the resource array, and each value is chosen by position
        // in that array.
        List<Map<List<String>, Boolean>> dataList = new ArrayList<>();
        String defaultValue = null;
        List<String> mList = null;
        switch (paramType){
            case FORMAT:
                // The preference read here, with its given default, decides the flags: only a
                // label whose text equals it is marked true, and all others are false.
                defaultValue = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_FORMAT,"640x360");
                mList = getStringArray(R.array.config_format_list);
                for(int i=0;i<mList.size();i++){
                    List<String> keyList = new ArrayList<>();
                    keyList.add(mList.get(i));
                    // Values depend on position, not label text: index 0 gives 0, 1 gives 1, 2
                    // gives 2, and any later index gives 30. Reordering the resource array
                    // therefore changes the values.
                    String levelValue = i == 0 ?
                            "0" : i == 1 ? "1" : i == 2 ? "2" : "30";
                    keyList.add(levelValue);
                    Map<List<String>, Boolean> formatMap= new HashMap<>();
                    formatMap.put(keyList,mList.get(i).equals(defaultValue));
                    dataList.add(formatMap);
                }
                break;
            case FRAM_RATE:
                defaultValue = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_FRAMRATE,"25");
                // getSetValue parses these labels with Double.valueOf, so frame-rate labels must
                // be numeric text or a match throws NumberFormatException.
                mList = getStringArray(R.array.config_framrate_list);
                for(int i=0;i<mList.size();i++){
                    List<String> keyList = new ArrayList<>();
                    keyList.add(mList.get(i));
                    keyList.add(mList.get(i));  //实际value值与显示值相同
                    Map<List<String>, Boolean> formatMap= new HashMap<>();
                    formatMap.put(keyList,mList.get(i).equals(defaultValue));
                    dataList.add(formatMap);
                }
                break;
            case BIT_RATE:
                defaultValue = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_BITRATE,"1.5M");
                mList = getStringArray(R.array.config_bitrate_list);
                for(int i=0;i<mList.size();i++){
                    List<String> keyList = new ArrayList<>();
                    keyList.add(mList.get(i));
                    // Indexes 0 to 5 give 300, 500, 800, 1000, 1200 and 1500, and index 6 or later
                    // gives 1800. For example, the fourth label maps to 1000.
                    String levelValue = i == 0 ?
                            "300" : i == 1 ? "500" : i == 2 ?
                            "800" : i == 3 ? "1000" : i == 4 ? "1200"
                            : i == 5 ? "1500" : "1800";
                    keyList.add(levelValue);
                    Map<List<String>, Boolean> formatMap= new HashMap<>();
                    formatMap.put(keyList,mList.get(i).equals(defaultValue));
                    dataList.add(formatMap);
                }
                break;
            case DELAY:
                defaultValue = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_DELAY,"10s");
                mList = getStringArray(R.array.config_delay_list);
                for(int i=0;i<mList.size();i++){
                    List<String> keyList = new ArrayList<>();
                    keyList.add(mList.get(i));
                    // Index 0 gives "0.5", which getSetValue truncates to 0; index 6 or later
                    // gives 30.
                    String levelValue = i == 0 ?
                            "0.5" : i == 1 ? "1" : i == 2 ?
                            "3" : i == 3 ? "5" : i == 4 ? "10"
                            : i == 5 ? "20" : "30";
                    keyList.add(levelValue);
                    Map<List<String>, Boolean> formatMap= new HashMap<>();
                    formatMap.put(keyList,mList.get(i).equals(defaultValue));
                    dataList.add(formatMap);
                }
                break;
            case USEBGP:
                defaultValue = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_USEBGP,"临近策略");
                mList = getStringArray(R.array.config_usebgp_list);
                for(int i=0;i<mList.size();i++){
                    List<String> keyList = new ArrayList<>();
                    keyList.add(mList.get(i));
                    // The first option gives 0 and every other option gives 1.
                    String levelValue = i == 0 ?
                            "0" : "1";
                    keyList.add(levelValue);
                    Map<List<String>, Boolean> formatMap= new HashMap<>();
                    formatMap.put(keyList,mList.get(i).equals(defaultValue));
                    dataList.add(formatMap);
                }
                break;
            default:
                // An unlisted type yields an empty list, so getSetValue falls through and returns
                // 0.
                dataList = new ArrayList<>();
                break;
        }
        return dataList;
    }

    /**
     * 获取string-array数据集合
     * @param arrayID
     */
    private static List<String> getStringArray(int arrayID)
    {
        // Arrays.asList returns a fixed-size list backed by the array, so callers of this method
        // and the three getters below cannot add or remove items.
        return Arrays.asList(GlobalApplication.getContext().getResources().getStringArray(arrayID));

    }

    public static List<String> getResolutions()
    {
        return getStringArray(R.array.config_format_list);
    }
    public static List<String> get720PBitrates(){
        return getStringArray(R.array.config_bitrate_720p);
    }
    public static List<String> getVGABitrates(){
        return getStringArray(R.array.config_bitrate_vga);
    }


    /**
     * @param value 前后置摄像头切换值
     */
    public static void saveCameraFacing(int value)
    {
        KLog.d("保存的相机摄像头方向值：" + value);
        // The facing is stored as decimal text, which getCameraFacing parses back.
        DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_FACING, String.valueOf(value));
    }

    public static int getCameraFacing(){
        String value = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_FACING, "0");
        KLog.d("获取的相机摄像头方向值：" + value);
        // Integer.valueOf throws NumberFormatException if the stored text is not an integer.
        return Integer.valueOf(value);
    }

    public static void saveMuteStatus(boolean isMuted)
    {
        // Storing "1"/"0" matches the comparison with "1" in isChecked.
        if (isMuted)
        {
            KLog.d("保存静音打开状态");
            DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_MUTE, "1");
        }
        else
        {
            KLog.d("保存静音关闭状态");
            DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_MUTE, "0");
        }
    }

    public static void saveFlashStatus(boolean isFlashTurnOn)
    {
        if (isFlashTurnOn)
        {
            KLog.d("保存闪光灯打开状态");
            DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_FLASH, "1");
        }
        else
        {
            KLog.d("保存闪光灯关闭状态");
            DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_FLASH, "0");
        }
    }

    /**
     * 根据不同的设置类型，获知选中状态
     *
     * @param name
     */
    public static boolean isChecked(DaoPreference.PrefType name)
    {
        KLog.d("获取静音、闪光灯选中状态");
        // Any PrefType other than mute or flash keeps "0" and returns false.
        String value = "0";
        switch (name)
        {
            case KEY_LIVECONFIG_MUTE:
                value = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_MUTE, "0");
                KLog.d("静音状态值：" + value);
                break;
            case KEY_LIVECONFIG_FLASH:
                value = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_FLASH, "0");
                KLog.d("闪光灯状态值：" + value);
                break;
            default:
                break;
        }
        // Only the exact text "1" counts as checked.
        return value.equals("1") ? true : false;
    }

    public static void saveConn_BeautyParam(boolean isBeautyOpen, float BUFFING, float LIGHT, float SATURATION, int FILTER,boolean isFilterOpen){
        // Booleans are stored as "true"/"false", not as the "1"/"0" used for mute and flash.
        // Floats go through string concatenation, so 0.5f becomes "0.5".
        DaoPreference.setKeyValue(DaoPreference.PrefType.BEAUTY_OPEN, String.valueOf(isBeautyOpen));
        DaoPreference.setKeyValue(DaoPreference.PrefType.BUFFING, ""+BUFFING);
        DaoPreference.setKeyValue(DaoPreference.PrefType.LIGHT, ""+LIGHT);
        DaoPreference.setKeyValue(DaoPreference.PrefType.SATURATION, ""+SATURATION);
        DaoPreference.setKeyValue(DaoPreference.PrefType.FILTER, ""+FILTER);
        DaoPreference.setKeyValue(DaoPreference.PrefType.FILTER_OPEN, String.valueOf(isFilterOpen));
    }

    /**
     * 录制设置的判断
     */
    public static boolean needRecord(){
        // The default passed is "1", so the result is true unless a different value is stored.
        return DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_ALLOWED_VEDIO_RECORD,"1").equals("1") ? true: false;
    }

    public static void saveLiveOrientation(int orientation){
        // Orientation is kept in SpUtils rather than DaoPreference, so it must be read back with
        // getLiveOrientation under the same key.
        SpUtils.putInt("key_live_orientation", orientation);
    }

    public static int getLiveOrientation(){
        // Falls back to Configuration.ORIENTATION_PORTRAIT when nothing is stored.
        return SpUtils.getInt("key_live_orientation", Configuration.ORIENTATION_PORTRAIT);
    }


    /**
     * 非Wifi状态下观看直播是否需要提示用户
     */
    public static boolean isNoWifiNeedAlertOnPlay(Context context){
        // Returns true only when the device is not on Wi-Fi and the stored permission is "0"; on
        // Wi-Fi it returns false without reading the preference.
        return NetWorkUtil.isNotWifiConnected(context) ? DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_ALLOWED_NO_WIFI_PLAY, "0").equals("0") ? true : false : false;
    }

    /**
     * 非Wifi状态下开启直播是否需要提示用户
     */
    public static boolean isNoWifiNeedAlertOnLive(Context context){
        // Uses the same rule as isNoWifiNeedAlertOnPlay, but with the permission for starting a
        // live stream.
        return NetWorkUtil.isNotWifiConnected(context) ? DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_ALLOWED_NO_WIFI_LIVE, "0").equals("0") ? true : false : false;
    }

    public static boolean isMainAnchor(int anchorLevel) {
        // Only level 2 returns true; every other value, higher ones included, returns false.
        return 2 == anchorLevel;
    }

}
