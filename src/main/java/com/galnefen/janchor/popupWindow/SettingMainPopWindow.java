/*
 * Dropdown settings panel that shows the saved connection format, bitrate and frame rate, and
 * opens a SettingItemPopWindow to change one of them. show anchors the panel under a view and
 * remembers that anchor, which is used later to show both popups again at the same width. Picking
 * a row hides this panel with isInnerDismiss set and opens the child list. Choosing a value writes
 * the string to DaoPreference and shows this panel again. Only a close without that flag turns the
 * three stored strings into integers and passes them to the OnNotify2SetConfig listener.
 */
package com.galnefen.janchor.popupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnefen.janchor.R;
import com.galnefen.janchor.beans.ConfigParamType;
import com.galnefen.janchor.beans.VideoParamBean;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.log.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingMainPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private TextView tv_rate, tv_format, tv_bitrate;
    private RelativeLayout rate_layout, format_layout, bitrate_layout;
    private Context mContext;
    private View startLine_pop;
    /**
     * Passed as the second argument to CommonUtil.getConfigsByType when the child option lists are
     * built.
     */
    public static final int CONNECT = 1;
    private View out_side;
    /**
     * Created once and reused for every setting type; setData changes its content.
     */
    private SettingItemPopWindow itemPop;
    /**
     * True while the panel is hidden only so the child list can show, which stops onDismiss from
     * reporting settings.
     */
    private boolean isInnerDismiss = false;

    public SettingMainPopWindow(Context context) {
        super(context);
        this.mContext = context;
        initUI();
        initData();
        initItemPop();
    }

    /**
     * The update callback runs each time the child popup closes, and shows this panel again under
     * startLine_pop. It needs show to have run first, because startLine_pop is set only there.
     */
    private void initItemPop() {
        itemPop = new SettingItemPopWindow(mContext, new SettingItemPopWindow.UpdateVideoParams() {
            @Override
            public void update() {
                setWidth(startLine_pop.getWidth());
                showAsDropDown(startLine_pop);
                isInnerDismiss = false;
            }
        });
    }


    /**
     * Reads the three saved strings, using defaults when nothing is saved. It runs at
     * construction, on every show, and after a format choice, so the labels match the preferences.
     */
    private void initData() {
            String keyValue = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_FORMAT, "640x360");
            String keyValue1 = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_BITRATE, "1.5M");
            String keyValue2 = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_FRAMRATE, "25");
            tv_bitrate.setText(keyValue1);
            tv_rate.setText(keyValue2);
            tv_format.setText(keyValue);

    }

    private void initUI() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.pop_setting_main_layout, null);
        setContentView(root);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Being focusable lets the panel take touches and key events while it is open.
        setFocusable(true);

        tv_rate = (TextView) root.findViewById(R.id.tv_rate);
        tv_format = (TextView) root.findViewById(R.id.tv_format);
        tv_bitrate = (TextView) root.findViewById(R.id.tv_bitrate);
        out_side = root.findViewById(R.id.out_side);
        rate_layout = (RelativeLayout) root.findViewById(R.id.rate_layout);
        format_layout = (RelativeLayout) root.findViewById(R.id.format_layout);
        bitrate_layout = (RelativeLayout) root.findViewById(R.id.bitrate_layout);

        rate_layout.setOnClickListener(clickListener);
        format_layout.setOnClickListener(clickListener);
        bitrate_layout.setOnClickListener(clickListener);
        out_side.setOnClickListener(clickListener);

        setOnDismissListener(this);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initUI attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.out_side:
                    dismiss();
                    break;
                case R.id.rate_layout:
                    KLog.d("打开帧率设置框");
                    showChildPop(ConfigParamType.FRAM_RATE, R.string.setting_framerate);
                    break;
                case R.id.format_layout:
                    KLog.d("打开分辨率设置框");
                    showChildPop(ConfigParamType.FORMAT, R.string.setting_format);
                    break;
                case R.id.bitrate_layout:
                    KLog.d("打开码率设置框");
                    showChildPop(ConfigParamType.BIT_RATE, R.string.setting_bitrate);
                    break;
                default:
                    break;
            }
        }
    };
    private OnNotify2SetConfig onNotify2SetConfig;

    public void setOnNotify2SetConfigListener(OnNotify2SetConfig onNotify2SetConfigListener) {
        this.onNotify2SetConfig = onNotify2SetConfigListener;
    }

    /**
     * Refreshes the labels and stores the anchor before showing, so later reopening and the child
     * popup use this view and its width.
     */
    public void show(View start) {
        initData();
        this.startLine_pop = start;
        setWidth(start.getWidth());
        showAsDropDown(start);
    }

    /**
     * The flag is set before dismiss, so the onDismiss triggered here sees it and skips the
     * settings callback.
     */
    private void showChildPop(ConfigParamType type, int title) {
        isInnerDismiss = true;
        dismiss();
        List<VideoParamBean> configsByType = CommonUtil.getConfigsByType(type, CONNECT);
        itemPop.setData(type, new SettingItemPopWindow.SetChoiceResultListener() {
            @Override
            public void setValue(int data) {
                switch (type) {
                    case FORMAT:
                        // The tapped position indexes the string array resource directly, so the
                        // child list from CommonUtil must be in the same order as that array.
                        tv_format.setText(CommonUtil.getStringArray(R.array.connect_format_list).get(data));
                        DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_CONNECT_FORMAT, CommonUtil.getStringArray(R.array.connect_format_list).get(data));
                        initData();
                        break;
                    case BIT_RATE:
                        tv_bitrate.setText(CommonUtil.getStringArray(R.array.connect_bitrate_list).get(data));
                        DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_CONNECT_BITRATE, CommonUtil.getStringArray(R.array.connect_bitrate_list).get(data));
                        break;
                    case FRAM_RATE:
                        tv_rate.setText(CommonUtil.getStringArray(R.array.connect_framrate_list).get(data));
                        DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_CONNECT_FRAMRATE, CommonUtil.getStringArray(R.array.connect_framrate_list).get(data));
                        break;
                }
                // After a choice the panel is shown again under the same anchor, and the flag is
                // cleared so a later user close reports settings.
                setWidth(startLine_pop.getWidth());
                showAsDropDown(startLine_pop);
                isInnerDismiss = false;
            }
        }, configsByType);
        itemPop.setWidth(startLine_pop.getWidth());
        itemPop.showAsDropDown(startLine_pop);
        itemPop.setFocusable(true);
    }



    /**
     * Example: if the stored bitrate "1.5M" is the sixth entry of connect_bitrate_list,
     * getSetValue returns 1500, and this is passed on with the format and frame rate codes.
     */
    @Override
    public void onDismiss() {
        if (!isInnerDismiss) {
                int format = getSetValue(ConfigParamType.FORMAT, DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_FORMAT, "640x360"));
                int framrate = getSetValue(ConfigParamType.FRAM_RATE, DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_FRAMRATE, "25"));
                int bitrate = getSetValue(ConfigParamType.BIT_RATE, DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_BITRATE, "1.5M"));
                if (onNotify2SetConfig != null) {
                    onNotify2SetConfig.onSettingConfig(format, framrate, bitrate);
                }

        }
    }

    /**
     * Each map holds one entry whose key is [display string, code string]. The method returns the
     * code, parsed as an int, of the first display string equal to currentValue, or 0 when none
     * matches. The Boolean selected flag is ignored here.
     */
    private int getSetValue(ConfigParamType type, String currentValue) {
        List<Map<List<String>, Boolean>> list = getConfigsByType(type);

        for (Map<List<String>, Boolean> infoMap : list) {
            List<String> strName = new ArrayList<>();
            for (Map.Entry<List<String>, Boolean> listBooleanEntry : infoMap.entrySet()) {
                List<String> key = listBooleanEntry.getKey();
                String name = key.get(0);
                // The code must parse as an integer; for frame rate the code is the display string
                // itself, e.g. "25" gives 25.
                int value = Integer.valueOf(key.get(1));
                if (name.equals(currentValue)) {
                    return value;
                }
            }
        }
        return 0;
    }


    /**
     * Builds one single-entry map per array item, marking it true when it equals the saved value.
     * Bitrate indices 0 to 4 get fixed codes and every later index gets "1500". Format indices 0
     * to 2 use their index and later ones use "30". Any other type returns an empty list, so
     * getSetValue falls back to 0.
     */
    private List<Map<List<String>, Boolean>> getConfigsByType(ConfigParamType videoParamType) {
        List<Map<List<String>, Boolean>> result = new ArrayList<>();
        switch (videoParamType) {
            case FRAM_RATE:
                String frameRate = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_FRAMRATE, "25");
                List<String> frameRateStringArray = getStringArray(R.array.connect_framrate_list);
                for (int i = 0; i < frameRateStringArray.size(); i++) {
                    List<String> item = new ArrayList<>();
                    item.add(frameRateStringArray.get(i));
                    item.add(frameRateStringArray.get(i));
                    Map<List<String>, Boolean> map = new HashMap<>();
                    map.put(item, frameRateStringArray.get(i).equals(frameRate));
                    result.add(map);
                }
                break;
            case BIT_RATE:
                String bitRate = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_BITRATE, "1.5M");
                List<String> bitRateStringArray = getStringArray(R.array.connect_bitrate_list);
                for (int i = 0; i < bitRateStringArray.size(); i++) {
                    List<String> item = new ArrayList<>();
                    item.add(bitRateStringArray.get(i));
                    item.add(i == 0 ? "300" : i == 1 ? "500" : i == 2 ? "800" : i == 3 ? "1000" : i == 4 ? "1200" : "1500");
                    Map<List<String>, Boolean> map = new HashMap<>();
                    map.put(item, bitRateStringArray.get(i).equals(bitRate));
                    result.add(map);
                }
                break;
            case FORMAT:
                String format = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_CONNECT_FORMAT, "640x360");
                List<String> formatStringArray = getStringArray(R.array.connect_format_list);
                for (int i = 0; i < formatStringArray.size(); i++) {
                    List<String> item = new ArrayList<>();
                    item.add(formatStringArray.get(i));
                    item.add(i == 0 ? "0" : i == 1 ? "1" : i == 2 ? "2" : "30");
                    Map<List<String>, Boolean> map = new HashMap<>();
                    map.put(item, formatStringArray.get(i).equals(format));
                    result.add(map);
                }
                break;

            default:
                List<String> delay = new ArrayList<>();
                break;
        }
        return result;
    }

    private List<String> getStringArray(int arrayResId) {
        // Arrays.asList gives a fixed-size list backed by the resource array.
        return Arrays.asList(mContext.getResources().getStringArray(arrayResId));
    }

    public interface OnNotify2SetConfig {
        /**
         * Called with the integer codes that getSetValue derives from the saved strings.
         */
        void onSettingConfig(int format, int frame_rate, int bitrate);
    }
}
