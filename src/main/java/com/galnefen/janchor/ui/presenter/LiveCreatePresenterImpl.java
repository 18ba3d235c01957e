package com.galnefen.janchor.ui.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;

import com.galnefen.janchor.beans.ConfigParamType;
import com.galnefen.janchor.beans.EventBusMsg;
import com.galnefen.janchor.beans.VideoParamBean;
import com.galnefen.janchor.db.DBManager;
import com.galnefen.janchor.db.entry.VideoParamsCache;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.ui.activity.LiveActivity;
import com.galnefen.janchor.ui.activity.LiveCreateActivity;
import com.galnefen.janchor.ui.contract.LiveCreateConstract;
import com.galnefen.janchor.ui.model.LiveCreateModel;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.DocumentsHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wq.photo.widget.PickConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects what the create screen sets (name, cover, orientation, resolution, bit rate, frame
 * rate), creates the live on the server, starts it and opens the push screen for it
 * (LIVE_FROM_NEW). The chosen resolution, frame rate and bit rate are kept for the new live the way
 * the live list keeps them, so the push screen uses them.
 */
public class LiveCreatePresenterImpl extends LiveCreateConstract.LiveCreatePresenter {
    private static final int REQUEST_CODE_CAMERA = 1003;
    /**
     * The live (not connect) settings of CommonUtil.getConfigsByType, as the screen uses them.
     */
    private static final int LIVING = 2;
    private final LiveCreateActivity mActivity;
    private String mName;
    private String mFrameRate;
    private String mResolutioRatio;
    private String mBitRate;
    private boolean isLandscape;
    private String mCoverPath = "";

    public LiveCreatePresenterImpl(LiveCreateActivity activity) {
        mActivity = activity;
        initLiveConfig();
    }

    @Override
    protected LiveCreateConstract.ILiveCreateModel getModel() {
        return new LiveCreateModel();
    }

    @Override
    public void setName(String channelName) {
        mName = channelName;
    }

    @Override
    public void setFrameRate(String frameRate) {
        mFrameRate = frameRate;
    }

    @Override
    public void setResolutioRatio(String resolutioRatio) {
        mResolutioRatio = resolutioRatio;
    }

    @Override
    public void setBitRate(String bitRate) {
        mBitRate = bitRate;
    }

    @Override
    public void setOrientationModel(boolean isLandscape) {
        this.isLandscape = isLandscape;
    }

    /**
     * Takes the stored choices (the entries the setting popups show as checked).
     */
    @Override
    public void initLiveConfig() {
        mResolutioRatio = checkedValue(ConfigParamType.FORMAT);
        mBitRate = checkedValue(ConfigParamType.BIT_RATE);
        mFrameRate = checkedValue(ConfigParamType.FRAM_RATE);
        isLandscape = "1".equals(checkedValue(ConfigParamType.LIVE_MODEL));
    }

    private String checkedValue(ConfigParamType type) {
        List<VideoParamBean> list = CommonUtil.getConfigsByType(type, LIVING);
        for (VideoParamBean bean : list) {
            if (bean.isCheck()) {
                return bean.getStrValue();
            }
        }
        return list.isEmpty() ? "" : list.get(0).getStrValue();
    }

    @SuppressLint("CheckResult")
    @Override
    public void takeCamera() {
        new RxPermissions(mActivity).request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                DocumentsHelper.takePhoto(mActivity, new File(CommonUtil.getOriginPath()), REQUEST_CODE_CAMERA);
            }
        });
    }

    @Override
    public void selectPic() {
        new PickConfig.Builder(mActivity)
                .isneedcamera(false)
                .maxPickSize(1)
                .pickMode(PickConfig.MODE_MULTIP_PICK)
                .pickType(PickConfig.PICK_TYPE_PIC_VIDEO)
                .setPkg(GlobalApplication.getInstance().getPackageName())
                .build();
    }

    @Override
    public void choiceStills() {
        selectPic();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = DocumentsHelper.pictureResult(requestCode, resultCode, data, REQUEST_CODE_CAMERA,
                CommonUtil.getOriginPath(), mIView, "请选择图片作为封面");
        if (path != null) {
            setCover(path);
        }
    }

    private void setCover(String path) {
        mCoverPath = path;
        mIView.setTitleImg(path);
    }

    @Override
    public void createLive() {
        Map<String, Object> params = new HashMap<>();
        params.put("name", mName);
        params.put("creator", DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NAME, ""));
        params.put("horizontalmodel", isLandscape);
        params.put("coverurl", mCoverPath);
        params.put("resolution", mResolutioRatio);
        params.put("bitrate", mBitRate);
        params.put("framerate", mFrameRate);
        mIView.showWaitDialog("正在创建直播");
        mRxManager.register(mIModel.createLive(params)
                .flatMap(row -> mIModel.startLive("" + row.getId()).map(o -> row))
                .subscribe(row -> {
                    saveVideoParams(String.valueOf(row.getId()));
                    EventBus.getDefault().post(new EventBusMsg("com.galnefen.janchorMSG_UPDATE_LIVE_LIST"));
                    mIView.hideWaitDialog();
                    mIView.createLiveCallback();
                    LiveActivity.start(mActivity, LivePresenterImpl.LIVE_FROM_NEW, row);
                    mIView.finishActivity();
                }, throwable -> {
                    mIView.hideWaitDialog();
                    mIView.showToast("创建直播失败");
                    mIView.createLiveCallback();
                }));
    }

    private void saveVideoParams(String liveId) {
        saveVideoParam(liveId, "key_program_resolution", mResolutioRatio);
        saveVideoParam(liveId, "key_program_framerate", mFrameRate);
        saveVideoParam(liveId, "key_program_bitrate", mBitRate);
    }

    private void saveVideoParam(String liveId, String type, String value) {
        VideoParamsCache cache = new VideoParamsCache();
        cache.setLiveId(liveId);
        cache.setParamsType(type);
        cache.setResult(value);
        DBManager.getDaoSession().getVideoParamsCacheDao().insert(cache);
    }
}
