/*
 * Builds the screen where a user names a live broadcast, picks a cover image and chooses
 * orientation, resolution, bit rate and frame rate before entering the live room. Taps arrive in
 * onViewClicked. The cover row opens a picker for the cover source. Each setting row loads one
 * shared SettingItemPopWindow with that setting's options, and each choice is sent to the
 * presenter, shown in the matching TextView and stored in DaoPreference. The presenter receives
 * activity results so it can handle camera and album returns, and it reports back through
 * setTitleImg when a cover URL is ready and through createLiveCallback after a create request.
 */
package com.galnefen.janchor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galnefen.janchor.R;
import com.galnefen.janchor.base.activity.BaseMVPActivity;
import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.beans.ConfigParamType;
import com.galnefen.janchor.constants.CommonConstant;
import com.galnefen.janchor.helper.LiveHelper;
import com.galnefen.janchor.popupWindow.ChoiceMediaFilePopWindow;
import com.galnefen.janchor.popupWindow.SettingItemPopWindow;
import com.galnefen.janchor.ui.contract.LiveCreateConstract;
import com.galnefen.janchor.ui.presenter.LiveCreatePresenterImpl;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.ToastUtils;
import com.jaeger.library.StatusBarUtil;

public class LiveCreateActivity extends BaseMVPActivity<LiveCreateConstract.LiveCreatePresenter> implements LiveCreateConstract.ILiveCreateView {
    @BindView(R.id.cs_bit_rate)
    ConstraintLayout csBitRate;
    @BindView(R.id.cs_frame_rate)
    ConstraintLayout csFrameRate;
    @BindView(R.id.cs_live_model)
    ConstraintLayout csLiveModel;
    @BindView(R.id.cs_resolution_ratio)
    ConstraintLayout csResolutionRatio;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.img_cover)
    ImageView imgCover;
    @BindView(R.id.img_cover_default)
    ImageView imgCoverDefault;
    @BindView(R.id.rl_cover)
    RelativeLayout rlCover;
    @BindView(R.id.txt_bit_rate)
    TextView txtBitRate;
    @BindView(R.id.txt_bit_rate_content)
    TextView txtBitRateContent;
    @BindView(R.id.txt_cover)
    TextView txtCover;
    @BindView(R.id.txt_enter_live)
    TextView txtEnterLive;
    @BindView(R.id.txt_frame_rate)
    TextView txtFrameRate;
    @BindView(R.id.txt_live_frame_rate)
    TextView txtLiveFrameRate;
    @BindView(R.id.txt_live_mode)
    TextView txtLiveMode;
    @BindView(R.id.txt_live_mode_content)
    TextView txtLiveModeContent;
    @BindView(R.id.txt_resolution_ratio)
    TextView txtResolutionRatio;
    @BindView(R.id.txt_resolution_ratio_content)
    TextView txtResolutionRatioContent;
    @BindView(R.id.view_bit_rate)
    View viewBitRate;
    @BindView(R.id.view_live_mode)
    View viewLiveMode;
    @BindView(R.id.view_name)
    View viewName;
    @BindView(R.id.view_resolution_ratio)
    View viewResolutionRatio;
    /**
     * Created once in initView and reused for all four settings. Each click re-feeds it with
     * setData before showing it, so it must exist before any setting row is tapped. Its update
     * callback does nothing.
     */
    private SettingItemPopWindow settingItemPopWindow;
    /**
     * Stays false until the first text change after the watcher is attached, so only the first
     * touch clears the prefilled name. The setText in initView runs before the watcher exists, and
     * the clearing setText("") itself fires afterTextChanged, which flips this to true.
     */
    private boolean isInput = false;
    /**
     * Passed with every config type to CommonUtil.getConfigsByType to pick the option list that
     * the popup shows on this screen.
     */
    private final int LIVING = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_create;
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setLightMode(this);
        // Prefills the name with the stored nickname plus a suffix meaning "'s live". With no
        // nickname stored, the default "" leaves only the suffix.
        edName.setText(DaoPreference.getKeyValue(DaoPreference.PrefType.USER_NICKNAME, "") + "的直播");
        // Moves the cursor to the end of the prefilled text.
        edName.setSelection(edName.getText().length());
        edName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (isInput == false) {
                    edName.setText("");
                }
                // Returning false lets the EditText still handle the touch, so focus and the
                // keyboard still appear.
                return false;
            }

        });
        edName.addTextChangedListener(new TextWatcher() {//编辑栏输入监听事件，判断是否超过了50个字符
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isInput = true;
                // Truncating with setText re-enters this method with exactly 50 characters, which
                // fails the check and ends the cycle. For example, pasting up to 53 characters
                // shows the toast once and keeps the first 50.
                if (s.length() > 50) {
                    ToastUtils.showToast("直播名称最长50个字符");
                    edName.setText(s.toString().substring(0, 50));
                }
            }
        });

        settingItemPopWindow = new SettingItemPopWindow(this, new SettingItemPopWindow.UpdateVideoParams() {
            @Override
            public void update() {
            }
        });
    }

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        return new LiveCreatePresenterImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwarded to the presenter first so that camera or album results started by takeCamera
        // or selectPic reach it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.rl_cover, R.id.cs_live_model, R.id.cs_resolution_ratio, R.id.cs_bit_rate, R.id.cs_frame_rate, R.id.txt_enter_live})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_cover://设置封面
                // The popup reports a type string. Only "camera" and "album" start an action; any
                // other value is ignored.
                new ChoiceMediaFilePopWindow(this, type -> {
                    if (type.equals("camera")) {
                        mPresenter.takeCamera();
                    } else if (type.equals("album")) {
                        mPresenter.selectPic();
                    }
                }).showPopup(this);
                break;
            case R.id.cs_live_model://设置直播模式
                settingItemPopWindow.setData(ConfigParamType.LIVE_MODEL, new SettingItemPopWindow.SetChoiceResultListener() {
                    @Override
                    public void setValue(int position) {
                        // Position 0 means landscape and every other position means portrait. The
                        // choice goes to the presenter, the label, LiveHelper and the stored
                        // preference, in that order.
                        if (position == 0) {
                            mPresenter.setOrientationModel(true);
                            txtLiveModeContent.setText("横屏");
                            LiveHelper.saveLiveOrientation(CommonConstant.ORIENTATION_LAND);
                            DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_MODEL, "横屏");
                        } else {
                            mPresenter.setOrientationModel(false);
                            txtLiveModeContent.setText("竖屏");
                            LiveHelper.saveLiveOrientation(CommonConstant.ORIENTATION_PORT);
                            DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_MODEL, "竖屏");
                        }
                    }
                }, CommonUtil.getConfigsByType(ConfigParamType.LIVE_MODEL, LIVING));
                settingItemPopWindow.showPopup(this);
                break;
            case R.id.cs_resolution_ratio://设置分辨率
                settingItemPopWindow.setData(ConfigParamType.FORMAT, new SettingItemPopWindow.SetChoiceResultListener() {
                    @Override
                    public void setValue(int position) {
                        // Positions 0, 1 and 2 map to the strings "0", "1" and "2". The label and
                        // the stored value are taken from config_format_list at the same position,
                        // so that array must keep the popup's option order.
                        mPresenter.setResolutioRatio(position == 0 ? "0" : position == 1 ? "1" : position == 2 ? "2" : "3"
                                + "0");
                        txtResolutionRatioContent.setText(CommonUtil.getStringArray(R.array.config_format_list).get(position));
                        DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_FORMAT,
                                CommonUtil.getStringArray(R.array.config_format_list).get(position));
                    }
                }, CommonUtil.getConfigsByType(ConfigParamType.FORMAT, LIVING));
                settingItemPopWindow.showPopup(this);
                break;
            case R.id.cs_bit_rate://设置码率
                settingItemPopWindow.setData(ConfigParamType.BIT_RATE, new SettingItemPopWindow.SetChoiceResultListener() {
                    @Override
                    public void setValue(int position) {
                        // Maps the position through a fixed ladder, for example 0→1000, 2→1800 and
                        // 5→4000, and position 7 or higher falls through to 6000. The shown and
                        // stored text comes from config_bitrate_list at the same position, so the
                        // ladder and that array must stay aligned.
                        mPresenter.setBitRate(
                                position == 0 ? "1000" : position == 1 ? "1500" : position == 2 ? "1800" : position == 3 ? "2000"
                                        : position == 4 ? "3000" : position == 5 ? "4000" : position == 6 ? "5000" : "6000");
                        txtBitRateContent.setText(CommonUtil.getStringArray(R.array.config_bitrate_list).get(position));
                        DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_BITRATE,
                                CommonUtil.getStringArray(R.array.config_bitrate_list).get(position));
                    }
                }, CommonUtil.getConfigsByType(ConfigParamType.BIT_RATE, LIVING));
                settingItemPopWindow.showPopup(this);
                break;
            case R.id.cs_frame_rate://设置帧率
                settingItemPopWindow.setData(ConfigParamType.FRAM_RATE, new SettingItemPopWindow.SetChoiceResultListener() {
                    @Override
                    public void setValue(int position) {
                        // Unlike the other settings, the presenter receives the frame rate text
                        // straight from config_framrate_list, so the value sent, shown and stored
                        // is the same string.
                        mPresenter.setFrameRate(CommonUtil.getStringArray(R.array.config_framrate_list).get(position));
                        txtLiveFrameRate.setText(CommonUtil.getStringArray(R.array.config_framrate_list).get(position));
                        DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_FRAMRATE,
                                CommonUtil.getStringArray(R.array.config_framrate_list).get(position));
                    }
                }, CommonUtil.getConfigsByType(ConfigParamType.FRAM_RATE, LIVING));
                settingItemPopWindow.showPopup(this);
                break;
            case R.id.txt_enter_live://进入直播间
                // Rapid repeat taps are dropped before any validation, on top of the binding's own
                // debounce.
                if (CommonUtil.isFastDoubleClick()) {
                    return;
                }
                // A name made only of whitespace counts as empty. The toast asks for a live name
                // and focus returns to the field.
                if (TextUtils.isEmpty(edName.getText().toString().trim())) {
                    ToastUtils.showToast("请输入直播名称");
                    edName.requestFocus();
                    return;
                }
                mPresenter.setName(edName.getText().toString().trim());
                mPresenter.createLive();
                // Disabled after the create request so it cannot be sent twice. createLiveCallback
                // enables it again.
                txtEnterLive.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void setTitleImg(String url) {
        // Ignores empty URLs, and returns when imgCover is null, as it is after the binding's
        // unbind.
        if (TextUtils.isEmpty(url)) return;
        if (imgCover == null) return;
        // Hides the default cover icon and its caption and shows the loaded image in their place.
        imgCoverDefault.setVisibility(View.GONE);
        txtCover.setVisibility(View.GONE);
        imgCover.setVisibility(View.VISIBLE);
        // The cover icon is shown while loading and on failure. Only the transformed resource is
        // cached on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_cover)
                .error(R.drawable.icon_cover)
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(this).load(url).apply(options).into(imgCover);
    }

    @Override
    public void createLiveCallback() {
        // Re-enables the enter button that onViewClicked disabled, so the user can tap it again.
        txtEnterLive.setEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, not only back, asks the presenter to re-initialise the live config
        // before normal key handling runs.
        mPresenter.initLiveConfig();
        return super.onKeyDown(keyCode, event);
    }
}
