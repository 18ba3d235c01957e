/*
 * Runs one live-broadcast screen, from camera preview to the end of the push. initInfo reads the
 * program and entry mode from the Intent. onActivityCreate then builds the pusher, whose
 * resolution, frame rate and bitrate come from per-program database rows or saved settings. The
 * Activity lifecycle callbacks start and stop the preview. Starting goes through an optional
 * no-Wi-Fi dialog and a countdown before the push begins. A logo and stickers are laid out in an
 * offscreen RelativeLayout, drawn to a bitmap and pushed as the watermark. Exiting shows a confirm
 * pop and may call the pause or end API with retries before finish() closes the view and leaves
 * the topic.
 */
package com.galnefen.janchor.ui.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.galnefen.global.api.GalnefenTopicClient;
import com.galnefen.janchor.R;
import com.galnefen.janchor.beans.ConfigParamType;
import com.galnefen.janchor.beans.EventBusMsg;
import com.galnefen.janchor.beans.PlayurlsBean;
import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.beans.TopicMsg;
import com.galnefen.janchor.beans.WatermarkInfoBean;
import com.galnefen.janchor.beans.WatermarksBean;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.db.DBManager;
import com.galnefen.janchor.db.entry.VideoParamsCache;
import com.galnefen.janchor.db.greendao.VideoParamsCacheDao;
import com.galnefen.janchor.dialog.CommonDialog;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.helper.LiveHelper;
import com.galnefen.janchor.listener.CommonListener;
import com.galnefen.janchor.popupWindow.CountDownPopWindow;
import com.galnefen.janchor.popupWindow.LiveNamePopWindow;
import com.galnefen.janchor.popupWindow.MultiModeExitPopWindow;
import com.galnefen.janchor.popupWindow.SharePopWindow;
import com.galnefen.janchor.ui.biz.BizWaterMark;
import com.galnefen.janchor.ui.biz.LiveSDKBiz;
import com.galnefen.janchor.ui.contract.LiveConstract;
import com.galnefen.janchor.ui.model.LiveModel;
import com.galnefen.janchor.utils.BitmapUtils;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.NetWorkUtil;
import com.galnefen.janchor.utils.ToastUtils;
import com.galnefen.janchor.utils.log.KLog;
import com.galnefen.janchor.view.StandardExitPopWindow;
import com.google.gson.Gson;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the pusher's events through onPushEvent and onNetStatus. initPusher registers this
 * listener and stopStream removes it.
 */
public class LivePresenterImpl extends LiveConstract.LivePresenter implements ITXLivePushListener {

    private TXCloudVideoView mTxCloudVideoView;
    private TXLivePusher mTxLivePusher;// 直播视频推流辅助对象
    private TXLivePushConfig mTxLivePushConfig;// 直播视频推流配置
    /**
     * Set true by startStream and false by stopStream, and only when the pusher exists.
     */
    protected boolean mStreaming;// 是否正在推流
    private static final String TAG = "LivePresenterImpl";
    /**
     * Each counter counts retries of its own API call. When 3 retries have failed, retryPause or
     * retryStop resets it to 0.
     */
    private int pauseRetryCnt, stopRetryCnt;
    /**
     * Cleared when the push starts, or at once for a test push in initInfo.
     */
    private boolean isPreView = true;// 默认都是预览状态（非直播中）
    public static final int TYPE_NEW_BUILD = 0;
    /**
     * Prevents the no-Wi-Fi dialog from being offered again while it is up. The dialog's dismiss
     * listener clears it.
     */
    private boolean hasShowNetDialog;
    public static final String KEY_PIC_PATH = "KEY_PIC_PATH";

    private LiveNamePopWindow floatPop;// 悬浮名字
    private boolean isCanShake;// 是否可以摇一摇

    private Context mContext;
    private boolean shareAble;// 是否能点击分享按钮
    private boolean isSharing;// 是否正在分享（分享会进入冻结后台状态，影响预览，需要重新渲染）
    public static final String FROM_KEY = "FROM";
    private RelativeLayout mRelativeLayout;
    public static final String KEY_BUILD_TYPE = "KEY_BUILD_TYPE";// 直播建立类型
    public static int LIVE_FROM_LIST = 10;// 从节目单点击进入直播间
    public static int LIVE_FROM_NEW = 20;// 从创建页创建、并点击开始直播进入
    public static int LIVE_FROM_CREATE = 30;// 从创建页创建进入，不自动开始直播
    /**
     * The test and background entry modes each build a placeholder RowsBean with no push URL.
     * getStreamUrl then uses the fixed test address.
     */
    public static int LIVE_FROM_TEST_STREAM = 2;// 直播测试
    public static int LIVE_FROM_JUST_STREAM = 1;// 后台推流
    private ImageView imageViewWaterLogo;
    /**
     * Running sum of every NET_SPEED value reported by onNetStatus. It only grows in this class.
     */
    private int total;
    private CommonDialog startLiveNoWifiDialog, dialog2;
    private BaseDanmakuParser parser;
    private DanmakuContext danmakuContext;

    /**
     * Null when the Intent has no "curliveinfo" extra and the mode is list, new or create. Most
     * exit and share paths check for this, but continueStartLive and getFileName do not.
     */
    private RowsBean currentLive;// 当前直播节目，也可以是测试节目
    private int buildType = -1;
    private int from = LIVE_FROM_CREATE;
    /**
     * Resolution code chosen in initPusher. setWatermark reads it to pick the watermark bitmap
     * size.
     */
    private int mFormat;
    private boolean isCountdownRuning = false;// 判断是否已经处于倒计时中
    /**
     * Formats the uploaded total with two decimals, for example 2.5 becomes "2.50".
     */
    private DecimalFormat dfUpload = new DecimalFormat("0.00");


    /**
     * showShare casts this context to Activity, so it must be an Activity. detachMV clears it.
     */
    public LivePresenterImpl(Context context) {
        this.mContext = context;
    }

    @Override
    protected LiveConstract.ILiveModel getModel() {
        return new LiveModel();
    }

    /**
     * Must run before onActivityCreate, because initPusher and the auto-start both read
     * currentLive and from.
     */
    @Override
    public void initInfo(Intent intent) {
        shareAble = true;
        currentLive = intent.getParcelableExtra("curliveinfo");
        from = intent.getIntExtra(FROM_KEY, LIVE_FROM_CREATE);
        buildType = intent.getIntExtra(KEY_BUILD_TYPE, -1);// 新建状态不代表是预播状态
        if (from == LIVE_FROM_TEST_STREAM) {// 测试推流
            currentLive = new RowsBean();
            currentLive.setName("测试节目");
            currentLive.setHorizontalmodel(false);
            // A test push counts as live from the start, so isPreView() reports false before any
            // countdown.
            isPreView = false;
        } else if (from == LIVE_FROM_JUST_STREAM) {// 后台推流
            currentLive = new RowsBean();
            currentLive.setHorizontalmodel(true);
            currentLive.setName("后台推流");
        }
    }

    @Override
    public void onActivityCreate(TXCloudVideoView txCloudVideoView) {
        // Resets the flag so a new screen instance does not skip resume and pause preview
        // handling.
        isSharing = false;
        mTxCloudVideoView = txCloudVideoView;
        initPusher();
        // The floating name pop's button goes through the same exit confirmation as the exit
        // button.
        floatPop = new LiveNamePopWindow(mContext, v -> stopLive());
        // Every mode except LIVE_FROM_CREATE starts the countdown by itself. The one-second delay
        // is posted on the calling thread's Looper.
        if (from != LIVE_FROM_CREATE) {// 直接开始直播
            new Handler().postDelayed(() -> startLive(),1000);
        }
    }


    /**
     * Builds the pusher and its configuration. Saved preferences give the starting values, and
     * program-specific database rows override them.
     */
    private void initPusher() {
        mTxLivePushConfig = new TXLivePushConfig();
        mTxLivePusher = new TXLivePusher(mContext);

        // 设置相机
        boolean isFrontCamera = LiveHelper.getCameraFacing() == 1;
        mTxLivePushConfig.setFrontCamera(isFrontCamera);

        // These preference-based values only survive when currentLive is null. Otherwise the three
        // queries below replace every one of them.
        int format = LiveHelper.getSetValue(ConfigParamType.FORMAT, DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_FORMAT, "640x360"));
        int frameRate = LiveHelper.getSetValue(ConfigParamType.FRAM_RATE, DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_FRAMRATE, "25"));
        int bitRate = LiveHelper.getSetValue(ConfigParamType.BIT_RATE, DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_LIVECONFIG_BITRATE, "1.5M"));
        // The program name is saved to preferences before the queries. Each query looks for one
        // cached row per parameter type for this program id.
        if (currentLive != null) {
            DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_STREAM_NAME, currentLive.getName());
            // 从数据库查询视频清晰度相关配置信息
            VideoParamsCache formatCache = DBManager.getDaoSession().getVideoParamsCacheDao()
                    .queryBuilder().where(VideoParamsCacheDao.Properties.ParamsType.eq("key_program_resolution"),
                            VideoParamsCacheDao.Properties.LiveId.eq(currentLive.getId()))
                    .unique();
            // Defaults when no row exists are format 2, 25 fps and bitrate 1500. For example, a
            // program with only a resolution row of "1" gets format 1, 25 fps and 1500. A
            // non-numeric cached result makes Integer.parseInt throw.
            format = formatCache != null ? Integer.parseInt(formatCache.getResult()) : 2;
            VideoParamsCache frameRateCache = DBManager.getDaoSession().getVideoParamsCacheDao()
                    .queryBuilder().where(VideoParamsCacheDao.Properties.ParamsType.eq("key_program_framerate"),
                            VideoParamsCacheDao.Properties.LiveId.eq(currentLive.getId()))
                    .unique();
            frameRate = Integer.parseInt(frameRateCache != null ? frameRateCache.getResult() : String.valueOf(25));
            VideoParamsCache bitRateCache = DBManager.getDaoSession().getVideoParamsCacheDao()
                    .queryBuilder().where(VideoParamsCacheDao.Properties.ParamsType.eq("key_program_bitrate"),
                            VideoParamsCacheDao.Properties.LiveId.eq(currentLive.getId()))
                    .unique();
            bitRate = Integer.parseInt(bitRateCache != null ? bitRateCache.getResult() : String.valueOf(1500));
        }
        KLog.i(TAG, "startLive: format = " + format);

        mTxLivePushConfig.setVideoBitrate(bitRate);
        mTxLivePushConfig.setVideoEncodeGop(5);
        mTxLivePushConfig.setVideoResolution(format);
        // Kept so that setWatermark can scale the overlay to the frame size that matches this
        // format.
        mFormat = format;
        mTxLivePushConfig.setVideoFPS(frameRate);
        mTxLivePushConfig.enableAEC(true);
        mTxLivePushConfig.setTouchFocus(false);
        // Creates mRelativeLayout and imageViewWaterLogo. setWatermark and the sticker methods
        // draw from these later.
        showWaterLogo();// 创建水印图层
        mTxLivePusher.setPushListener(this);
        // Both audio callbacks are empty, so no audio processing is done here.
        mTxLivePusher.setAudioProcessListener(new TXLivePusher.AudioCustomProcessListener() {
            @Override
            public void onRecordPcmData(byte[] bytes, long l, int i, int i1, int i2) {

            }

            @Override
            public void onRecordRawPcmData(byte[] bytes, long l, int i, int i1, int i2, boolean b) {

            }
        });
        // The configuration is applied last, so all of the settings above take effect in one call.
        mTxLivePusher.setConfig(mTxLivePushConfig);
    }

    /**
     * Returns the RTMP push address. It also saves the share URL to preferences whenever the
     * program has its own push URL. This method runs on every start, reconnect and getPushUrl
     * call, so those calls rewrite that preference each time.
     */
    private String getStreamUrl(RowsBean currentLive) {
        String mStreamUrl = currentLive != null ? currentLive.getPushstreamurl() : null;
        // A null program or null push URL gives the fixed test address plus the stored user id.
        // Nothing is written to preferences on this path.
        if (mStreamUrl == null) {// 后台推流、测试节目
            mStreamUrl = "rtmp://push.live.example/live/STREAMTEST_" + DaoPreference.getKeyValue(ConfigType.KEY_USER_ID, "userid");
        } else {
            Log.i(TAG, "startLive: StreamUrl is " + mStreamUrl);
            if (!mStreamUrl.startsWith("rtmp")) {// 若非推流地址，重新拼接
                String pushFlv = "rtmp://push.live.example/live/";
                String[] urlParam = mStreamUrl.split("/");
                mStreamUrl = pushFlv + urlParam[urlParam.length-1];
            }
            String sharePageUrl = "";
            // The share URL is the first play URL whose stream type is "flv", ignoring case. If
            // there is none, the push URL is used. If the program has no play URLs at all, the
            // stored value is "".
            if (currentLive.getPlayurls() != null) {
                for (PlayurlsBean bean : currentLive.getPlayurls()) {
                    if (bean.getStreamtype().toLowerCase().equals("flv")) {
                        sharePageUrl = bean.getUrl();
                        break;
                    }
                }
                if (TextUtils.isEmpty(sharePageUrl))
                    sharePageUrl = mStreamUrl;
            }
            DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_STREAM_URL, sharePageUrl);
        }
        return mStreamUrl;
    }


    /**
     * Restarts the camera preview each time the screen comes back. It needs the pusher made in
     * onActivityCreate. While sharing, the preview is left untouched.
     */
    @Override
    public void onActivityResume() {
        if (isSharing)// 分享期间不重新开启预览
            return;
        // A horizontal program uses home orientation 0 and a vertical one uses 1. The render
        // rotation is 0 in both cases.
        if (getOrientation()) {
            mTxLivePushConfig.setHomeOrientation(0);
            mTxLivePusher.setRenderRotation(0);
        } else {
            mTxLivePushConfig.setHomeOrientation(1);
            mTxLivePusher.setRenderRotation(0);
        }

        //设置摄像头的模式，true代表是前置摄像头，false代表后置摄像头
        boolean isFrontCamera = LiveHelper.getCameraFacing() == 1;
        mTxLivePushConfig.setFrontCamera(isFrontCamera);
        //开启相机预览，mTxCloudVideoView 是在布局中引入的预览窗口
        mTxLivePusher.startCameraPreview(mTxCloudVideoView);
        // Redraws the overlay and applies the configuration again now that the preview is running.
        setWatermark();
    }

    @Override
    public boolean isCountDownNow() {
        return isCountdownRuning;
    }

    /**
     * With a network: list or new mode with a program goes to the pause-or-end choice; everything
     * else only stops locally. Offline: the network-error pop is shown, which also only stops
     * locally.
     */
    @Override
    public void stopLive() {// 退出直播
        if (NetWorkUtil.isNetworkConnected(mContext)) {
            if (from == LIVE_FROM_LIST || from == LIVE_FROM_NEW) {// 各种节目分类点击、点击开始直播 进入直播间
                if (currentLive != null)
                    EndLiveConfirmPop();
                else otherEndLiveConfirmPop();
            } else {// 测试推流、后台推流
                otherEndLiveConfirmPop();
            }
        } else {
            KLog.i("显示网络异常退出确认框");
            netErrEndConfirmPop(R.string.netErr_pause_confirm);
        }
    }

    /**
     * Both choices stop the push before calling the server. The status preference becomes
     * "waiting" as soon as the choice is made, before either request answers.
     */
    private void EndLiveConfirmPop() {
        MultiModeExitPopWindow.Builder builder = new MultiModeExitPopWindow.Builder(mContext);
        builder.setOnConfirmListener(isPause -> {
            mIView.showWaitDialog(mContext.getResources().getString(R.string.leaving_pleaseWait));
            if (isPause) {
                KLog.i("调暂停接口+关闭直播流");
                mIView.showToast(R.string.exitLive_succeed);
                stopStream();
                pauseLiveProgram();
            } else {
                KLog.i("调接口+关闭直播流");
                stopStream();
                endLiveProgram();
            }
            DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_STREAM_STATUS, "waiting");
        });
        mIView.showPop(builder.create());
    }

    /**
     * Returns true and sends another pause request while fewer than 3 retries have been made.
     * Trace: errors 1 to 3 raise the count to 3; the fourth error resets it to 0 and returns
     * false. That makes at most four requests in all.
     */
    private boolean retryPause() {
        boolean flag = true;
        if (pauseRetryCnt >= 3) {
            pauseRetryCnt = 0;
            flag = false;
        } else {
            pauseRetryCnt++;
            pauseLiveProgram();
        }
        return flag;
    }

    /**
     * Only reached from EndLiveConfirmPop, which has already checked that currentLive is non-null.
     */
    private void pauseLiveProgram() {
        mRxManager.register( ((LiveConstract.ILiveModel) mIModel).pauseLiveProgram(currentLive.getId() + "")
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        EventBus.getDefault().post(new EventBusMsg("com.galnefen.janchorMSG_UPDATE_LIVE_LIST"));
                        mIView.showToast(R.string.exitLive_succeed);
                        // Stores the id of the paused program.
                        DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_PAUSE_LIVE_ID, currentLive.getId() + "");// 变成暂停状态存入已进入直播节目单id
                        finish();
                    } else if (resp.getState().getRc() == 2026){
                        KLog.d("直播已经结束");
                        mIView.showToast(TextUtils.isEmpty(resp.getState().getMsg()) ? mContext.getResources().getString(R.string.exitLive_succeed) : resp.getState().getMsg());
                        finish();
                    } else throw new Exception();
                }, e -> {
                    if (!retryPause()) {
                        mIView.showToast(R.string.exitLive_failed);
                        finish();
                    }
                }));
    }

    /**
     * Same rule as retryPause, but for end requests: up to three retries, then the counter resets
     * to 0 and false is returned.
     */
    private boolean retryStop() {
        boolean flag = true;
        if (stopRetryCnt >= 3) {
            stopRetryCnt = 0;
            flag = false;
        } else {
            stopRetryCnt++;
            endLiveProgram();
        }
        return flag;
    }

    /**
     * The stream name and URL preferences are cleared before the request. They stay empty even if
     * every retry fails.
     */
    private void endLiveProgram() {
        DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_STREAM_NAME, "");
        DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_STREAM_URL, "");
        mRxManager.register(((LiveConstract.ILiveModel) mIModel).stopLiveProgram(currentLive.getId() + "")
                .subscribe(resp -> {
                    if (resp.isSuccess()) {
                        EventBus.getDefault().post(new EventBusMsg("com.galnefen.janchorMSG_UPDATE_LIVE_LIST"));
                        ToastUtils.showToast(R.string.exitLive_succeed);
                        finish();
                    } else if (resp.getState().getRc() == 2026){
                        KLog.d("直播已经结束");
                        ToastUtils.showToast(TextUtils.isEmpty(resp.getState().getMsg()) ? mContext.getResources().getString(R.string.exitLive_succeed) : resp.getState().getMsg());
                        finish();
                    } else throw new Exception();
                }, e -> {
                    if (!retryStop()) {
                        ToastUtils.showToast(R.string.exitLive_failed);
                        finish();
                    }
                }));
    }

    /**
     * Used only when offline. The chosen button stops the push and exits without any server call.
     */
    private void netErrEndConfirmPop(int stringRes) {
        StandardExitPopWindow.Builder builder = new StandardExitPopWindow.Builder(mContext);
        builder.setTitle(stringRes);
        builder.setBtnTxt(mContext.getResources().getString(R.string.waiting),
                mContext.getResources().getString(R.string.pause_living));
        builder.setChooseListener(() -> {
            KLog.i("网络异常下退出");
            mIView.showWaitDialog(mContext.getResources().getString(R.string.pausing_pleaseWait));
            stopStreamAndExit();
        });
        mIView.showPop(builder.create());
    }

    /**
     * Used for test pushes, background pushes and list or new entries without a program. It only
     * stops locally.
     */
    private void otherEndLiveConfirmPop() {
        StandardExitPopWindow.Builder builder = new StandardExitPopWindow.Builder(mContext);
        builder.setTitle(R.string.confirm_to_exit);
        builder.setChooseListener(() -> {
            mIView.showWaitDialog(mContext.getResources().getString(R.string.leaving_pleaseWait));
            stopStreamAndExit();
        });
        mIView.showPop(builder.create());
    }

    @Override
    public void onActivityDestory() {
        if (null != mTxLivePusher) {
            // The pusher, recording and preview are stopped before the references are dropped.
            // The flash is saved as off, so the next session starts with it off.
            stopStream();
            mTxLivePusher = null;
        }
        mTxCloudVideoView = null;
        LiveHelper.saveFlashStatus(false);
    }

    @Override
    public void onActivityStop() {

    }

    /**
     * The preview is stopped on pause and started again in onActivityResume. Both steps are
     * skipped while a share is in progress.
     */
    @Override
    public void onActivityPause() {
        if (isSharing)
            return;
        mTxLivePusher.stopCameraPreview(false);
    }

    @Override
    public void startLive() {
        // The alert needs three things: it is not already offered, the process-wide flag is still
        // set, and LiveHelper reports that an alert is needed.
        if (!hasShowNetDialog && GlobalApplication.isNoWifiNeedAlertOnLive
                && LiveHelper.isNoWifiNeedAlertOnLive(mContext)) {
            if ((dialog2 == null || !dialog2.isShowing()) && (startLiveNoWifiDialog == null || !startLiveNoWifiDialog.isShowing())) {
                hasShowNetDialog = true;
                // The dialog is built once and reused. Later calls only show it again.
                if (startLiveNoWifiDialog == null) {
                    startLiveNoWifiDialog = new CommonDialog(mContext);
                    startLiveNoWifiDialog.setMessage(R.string.not_wifi_hint);
                    // The positive button carries the cancel label and exits without pushing.
                    startLiveNoWifiDialog.setPositiveButton(() -> stopStreamAndExit(), R.string.btn_cancle);
                    // The cancel button carries the continue label. It clears the process-wide
                    // flag, so later starts in this process skip the alert.
                    startLiveNoWifiDialog.setCancelButton(() -> {
                        GlobalApplication.isNoWifiNeedAlertOnLive = false;
                        continueStartLive();
                    }, R.string.btn_continue);
                    startLiveNoWifiDialog.setOnDismissListener(dialog -> hasShowNetDialog = false);
                }
                startLiveNoWifiDialog.showDialog();
                return;
            }
        }
        continueStartLive();
    }

    /**
     * Shows the countdown; the push only begins when it ends. isCountDownNow() reports true during
     * this time. The call below needs currentLive to be non-null.
     */
    private void continueStartLive() {// 首次进入直播间也会走这个
        isCountdownRuning = true;
        CountDownPopWindow.Builder builder = new CountDownPopWindow.Builder(mContext);
        builder.setOnCountDownListener(() -> {
            // 倒计时结束后再开始推流
            KLog.i("倒计时结束");
            mIView.showLivingView();
            mIView.startCountLiveTime();
            startStream(getStreamUrl(currentLive != null ? currentLive : null));
            isCountdownRuning = false;
        });
        mIView.showPop(builder.create(currentLive.isHorizontalmodel()));
    }

    /**
     * Subscribes to the danmaku topic first, then marks the status "living" and starts the push.
     * Reverb and voice changer are reset to 0.
     */
    private void startStream(String mStreamUrl) {
        getDanmaku();
        DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_STREAM_STATUS, "living");
        if (mTxLivePusher != null) {
            mTxLivePusher.startPusher(mStreamUrl);
            mTxLivePusher.setReverb(0); //混响
            mTxLivePusher.setVoiceChangerType(0);//变声
        }
        mStreaming = true;
        isPreView = false;

        // Recording, when enabled, writes to a new file named by getFileName. The file is added to
        // the media store as soon as recording starts, not when it ends.
        if (LiveHelper.needRecord()) {
            String filePath = getFileName();
            mTxLivePusher.startRecord(filePath);
            scanMedia(filePath);
        }
        // The overlay is redrawn so the watermark is part of the pushed frames.
        setWatermark();
    }

    /**
     * Builds a path under DCIM/Camera on external storage: the program name, a 14-digit time stamp
     * in brackets and ".mp4". mkdir creates only the last folder level.
     */
    private String getFileName() {
        String folder = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
        File folderFile = new File(folder);
        if (!folderFile.exists()) {
            folderFile.mkdir();
        }
        String filePath = folder + "/" + currentLive.getName() +
                "(" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ").mp4";
        if (!folderFile.exists()) {
            try {
                folderFile.createNewFile();
            } catch (IOException e) {
                Log.i(TAG, "onInfo: createNewFile e is " + e.toString());
            }
        }

        Log.i(TAG, "onInfo: startRecord path is " + filePath);
        return filePath;
    }

    // 将录制文件扫描到系统媒体库
    private void scanMedia(String filePath) {
        // The substring starts after the last '/', so the title has no slash:
        // "/DCIM/Camera/a(…).mp4" gives "a(…).mp4".
        String fileName = filePath.substring(filePath.lastIndexOf('/') + 1, filePath.length());
        // The title and display name are both the bare file name. The DATA column holds the full
        // path.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, filePath);
        values.put(MediaStore.Video.Media.TITLE, fileName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
        mContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Stops locally and leaves the screen without any server call.
     */
    private void stopStreamAndExit() {// 网络异常也要走这个
        stopStream();
        finish();
    }

    /**
     * mIView can be null after detach, so only the topic logout runs then. The logout needs a
     * non-empty topic id.
     */
    private void finish() {
        if (mIView != null) {
            mIView.exit();
        }
        // 离开直播间时脱离话题
        if (currentLive != null && !TextUtils.isEmpty(currentLive.getTopicid()))
            LiveSDKBiz.topicLogout(currentLive.getTopicid());
    }

    /**
     * The listener is removed first. Without that, stopping would still deliver push events, and
     * the -1307 case in onPushEvent restarts the push.
     */
    private void stopStream() {
        if (mTxLivePusher != null) {
            mTxLivePusher.stopBGM();
            mTxLivePusher.setPushListener(null);
            mTxLivePusher.stopRecord();
            mTxLivePusher.stopPusher();
            mTxLivePusher.stopCameraPreview(true);
            mStreaming = false;
        }
    }

    /**
     * Later calls that use mContext need a new presenter after this.
     */
    @Override
    public void detachMV() {
        super.detachMV();
        mContext = null;
    }

    /**
     * The flash state is saved through LiveHelper, and onPushEvent restores a saved flash state
     * when the camera opens.
     */
    @Override
    public void turnOnOffLight(boolean isOn) {
        if (mTxLivePusher != null) {
            mTxLivePusher.turnOnFlashLight(isOn);
            LiveHelper.saveFlashStatus(isOn);
        }
    }

    /**
     * The saved facing is toggled between 0 and 1 before switching. That keeps getCameraFacing and
     * the next preview restart in line with the camera in use.
     */
    @Override
    public void switchCamera() {
        if (mTxLivePusher != null) {
            if (LiveHelper.getCameraFacing() == 0) {
                LiveHelper.saveCameraFacing(1);
            } else {
                LiveHelper.saveCameraFacing(0);
            }
            mTxLivePusher.switchCamera();
        }
    }

    /**
     * The setting is stored in the configuration. The preview is restarted right away only while
     * pushing, and the watermark is then redrawn.
     */
    @Override
    public void setTouchFocus(boolean isTouch) {
        mTxLivePushConfig.setTouchFocus(isTouch);
        if (mTxLivePusher.isPushing()) {//如果在推流，重新开启预览
            mTxLivePusher.stopCameraPreview(true);
            boolean isFrontCamera = LiveHelper.getCameraFacing() == 1;
            mTxLivePushConfig.setFrontCamera(isFrontCamera);
            mTxLivePusher.startCameraPreview(mTxCloudVideoView);
            setWatermark();
        }
    }

    @Override
    public void setBeautyParam(boolean isChecked, float beantyLevel, float whiteningLevel,
                               float ruddinessLevel, int currentIndex, boolean isEdit) {
        // The settings are saved even when no pusher exists, so they are kept for later.
        LiveHelper.saveConn_BeautyParam(isChecked, beantyLevel, whiteningLevel, ruddinessLevel, currentIndex, isEdit);
        if (mTxLivePusher == null) {
            return;
        }
        if (isChecked) {
            // The cast binds before the multiply. A level of 2.7 becomes 2 and then 18.
            mTxLivePusher.setBeautyFilter(0, (int) beantyLevel * 9, (int) whiteningLevel * 9, (int) ruddinessLevel * 9);
        } else {
            mTxLivePusher.setBeautyFilter(0, 0, 0, 0);
        }
        TypedArray ta = mContext.getResources().obtainTypedArray(R.array.filter_image_config);
        Bitmap bmp;
        // A non-zero index in edit mode picks that entry of filter_image_config, with the nature
        // filter as a fallback. Index 0 or a non-edit call always uses the nature filter.
        if (currentIndex != 0 && isEdit) {
            bmp = BitmapFactory.decodeResource(mContext.getResources(), ta.getResourceId(currentIndex, R.drawable.filter_nature_config));
            mTxLivePusher.setFilter(bmp);
        } else {
            bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.filter_nature_config);
            mTxLivePusher.setFilter(bmp);
        }
        ta.recycle();
    }


    @Override
    public boolean getOrientation() {
        if (currentLive == null) {// 后台推流
            return false;
        } else return currentLive.isHorizontalmodel();
    }

    @Override
    public boolean isPreView() {
        return isPreView;
    }

    @Override
    public boolean isLiveBadQuality() {
        return false;
    }

    @Override
    public void showFloatPop(View v) {
        if (floatPop != null && !floatPop.isShowing() && currentLive!= null){
            floatPop.show(v,"", currentLive.getName());
        }
    }

    @Override
    public void setMute(boolean isMute) {
        if (mTxLivePusher != null) {
            mTxLivePusher.setMute(isMute);
            LiveHelper.saveMuteStatus(isMute);
        }
    }

    @Override
    public void startSticker(View stickerView) {
        KLog.d();
        ImageView imageViewSticker = new ImageView(mContext);
        imageViewSticker.setImageBitmap(CommonUtil.coverViewToBitmap(mContext, stickerView));
        // With exactly one child, the logo at index 0, the sticker goes to index 1 so it draws
        // above the logo. Otherwise it goes to index 0.
        if (mRelativeLayout.getChildCount() == 1) {
            mRelativeLayout.addView(imageViewSticker, 1);
        } else {
            mRelativeLayout.addView(imageViewSticker, 0);
        }
        setWatermark();
        mTxLivePusher.setConfig(mTxLivePushConfig);
    }

    @Override
    public void stopSticker() {
        KLog.d();
        mRelativeLayout.removeAllViews();
        if (imageViewWaterLogo != null)
            mRelativeLayout.addView(imageViewWaterLogo, 0);
        setWatermark();
        mTxLivePusher.setConfig(mTxLivePushConfig);
    }

    /**
     * Renders the offscreen layout to a bitmap. It is then scaled to the frame size for mFormat,
     * keeping the bitmap's orientation, and set as a full-frame watermark at (0, 0). Example:
     * mFormat 2 with a 1080x1920 layout scales to 720x1280. Any other mFormat value leaves the
     * watermark unchanged.
     */
    public void setWatermark(){
        Bitmap convertBitmap = null;
        Bitmap bitmap = CommonUtil.coverViewToBitmap(mContext, mRelativeLayout);
        if (mFormat == 30) {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                convertBitmap = BitmapUtils.conversionBitmap(bitmap, 1920, 1080);
            } else {
                convertBitmap = BitmapUtils.conversionBitmap(bitmap, 1080, 1920);
            }
        } else if(mFormat == 2){
            if (bitmap.getWidth() > bitmap.getHeight()) {
                convertBitmap = BitmapUtils.conversionBitmap(bitmap, 1280, 720);
            } else {
                convertBitmap = BitmapUtils.conversionBitmap(bitmap, 720, 1280);
            }
        }else if(mFormat == 1) {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                convertBitmap = BitmapUtils.conversionBitmap(bitmap, 960, 540);
            } else {
                convertBitmap = BitmapUtils.conversionBitmap(bitmap, 540, 960);
            }
        }else if(mFormat == 0){
            if (bitmap.getWidth() > bitmap.getHeight()) {
                convertBitmap = BitmapUtils.conversionBitmap(bitmap, 640, 360);
            } else {
                convertBitmap = BitmapUtils.conversionBitmap(bitmap, 360, 640);
            }
        }
        if (convertBitmap != null){
            mTxLivePushConfig.setWatermark(convertBitmap,0, 0);
            mTxLivePusher.setConfig(mTxLivePushConfig);
        }
    }


    /**
     * Stops recording and the push, then pushes to the new address. The camera preview keeps
     * running and recording is not restarted.
     */
    @Override
    public void switchPushUrl(String mStreamUrl) {
        KLog.d("切换推流地址：" + mStreamUrl);
        stopStreamNow();
        startStreamNow(mStreamUrl);
    }

    public void startStreamNow(String mStreamUrl) {
        KLog.i("立即开始推流");
        mTxLivePusher.startPusher(mStreamUrl);
    }

    public void stopStreamNow(){
        KLog.i("立即停止推流");
        mTxLivePusher.stopRecord();
        mTxLivePusher.stopPusher();
    }

    @Override
    public void onPushEvent(int event, Bundle param) {// 需要考虑SDK重连情况
        // Events are ignored while no view is attached.
        if (mIView != null) {
            switch (event) {
                case 1001:// 推流连接成功
                    mIView.showLiveQuality(1);
                    break;
                case 1003:// 摄像头已打开，恢复闪光灯状态
                    mTxLivePusher.turnOnFlashLight(LiveHelper.isChecked(DaoPreference.PrefType.KEY_LIVECONFIG_FLASH));
                    break;
                case 1102:// 网络断连，SDK 自动重连中
                    mIView.showLiveQuality(2);
                    break;
                case -1307:
                    // 网络断开，尝试重连
                    mIView.showLiveQuality(3);
                    // Restarts the push at a freshly built address. This also rewrites the share
                    // URL preference.
                    if (mTxLivePusher != null) {
                        mTxLivePusher.stopPusher();
                        mTxLivePusher.startPusher(getStreamUrl(currentLive != null ? currentLive: null));
                    }
                    break;
            }
        }
    }

    @Override
    public void onNetStatus(Bundle param) {
        // total adds up every NET_SPEED value and is shown divided by 1024. For example, reports
        // of 512 and 1536 make 2048, shown as "2.00".
        int netSpeed = param.getInt("NET_SPEED");
        int bitRate = param.getInt("VIDEO_BITRATE");
        total += netSpeed;
        if (mIView != null) {
            mIView.showUploadKB(bitRate, dfUpload.format(total / 1024f));
        }
    }

    @Override
    public String getPushUrl() {
        return getStreamUrl(currentLive != null ? currentLive : null);
    }

    @Override
    public void isSharing(boolean isSharing) {
        this.isSharing = isSharing;
    }

    /**
     * The Weibo choice works without WeChat installed. Any other choice needs the WeChat client,
     * or only a toast is shown. An empty choice is ignored.
     */
    @Override
    public void showShare() {
        if (shareAble) {
            new SharePopWindow(mContext, currentLive.getSharepageurl(),
                    new CommonListener<String>() {
                        @Override
                        public void response(String arg) {
                            if (TextUtils.isEmpty(arg)) return;
                            if (!CommonUtil.isWeixinAvilible(mContext) && !arg.equals(SinaWeibo.NAME))//给用户提示微信未安装的提示
                                ((LiveConstract.ILiveView) mIView).showToast("未安装微信客户端");
                            else showShareDialog(currentLive, arg);
                        }
                    }, false, getOrientation()).showPopup((Activity) mContext);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void getDanmaku() {
        if (LiveSDKBiz.isSDKLogin(false) && currentLive != null) {//SDK登录成功且直播信息不为空的前提下才进行话题操作
            if (!TextUtils.isEmpty(currentLive.getTopicid())) {
                LiveSDKBiz.getDanmaku(new GalnefenTopicClient.GalnefenTopicClientCb() {
                    @Override
                    public void OnTopicOperateCallback(String operate, int code, int reason, String result, String data, String extra) {
                        // The topic is followed only after the SDK reports a successful
                        // "galnefenUserLogin".
                        if ("galnefenUserLogin".equals(operate)) {
                            if ("success".equals(result))
                                LiveSDKBiz.followTopic(currentLive.getTopicid());// 登录成功后订阅话题
                        }
                    }

                    @Override
                    public void OnTopicNewMsgArrived(String msg) {
                        // Each message is turned into a danmaku and handed to the view, if one is
                        // attached.
                        BaseDanmaku parser = createParser(msg);
                        if (mIView != null)
                            ((LiveConstract.ILiveView) mIView).setDanmaku(parser);
                    }

                    @Override
                    public void OnImTopicHistoryOperate(String operate, int code, int reason, String result, String data, String extra) {

                    }

                    @Override
                    public void OnImTopicMsgNumOperate(String operate, int code, int reason, String result, int num, String extra) {

                    }

                    @Override
                    public void OnTopicEventNotify(String event, String data) {

                    }
                });
            }
        }

    }

    @Override
    public void startLocalRecord() {
        // The push and the camera preview go on: the recorder records the pushed stream. A recording
        // that is already running is stopped first.
        if (mTxLivePusher != null) {
            mTxLivePusher.stopRecord();
            String filePath = getFileName();
            mTxLivePusher.startRecord(filePath);
            scanMedia(filePath);
        }
    }

    @Override
    public void setDanmakuContext(DanmakuContext danmakuContext, BaseDanmakuParser parser) {
        this.danmakuContext = danmakuContext;
        this.parser = parser;
    }

    @Override
    public int getCameraFacing() {
        return LiveHelper.getCameraFacing();
    }

    /**
     * setDanmakuContext must have been called before the first message arrives. Only the first
     * item's content is used. A message with no items still returns a danmaku with no text set.
     */
    public BaseDanmaku createParser(String s) {
        TopicMsg msg = JSON.parseObject(s, TopicMsg.class);
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku
                (BaseDanmaku.TYPE_SCROLL_RL, danmakuContext);
        if (danmaku != null && msg != null && msg.getMsgs() != null && msg.getMsgs().size() > 0) {
            // The text size scales with screen density. For example, density 3.0 gives 18 × 2.4 =
            // 43.2.
            danmaku.textSize = 18 * (parser.getDisplayer().getDensity() - 0.6f);
            danmaku.priority = 0;
            danmaku.textColor = 0xffeeeeee;
            danmaku.textShadowColor = 0xff000000;
            danmaku.isLive = true;
            danmaku.text = msg.getMsgs().get(0).getContent();
        }
        return danmaku;
    }

    /**
     * 显示分享弹出窗口
     */
    private void showShareDialog(RowsBean liveBean, String wechatName) {
        // A share already in progress blocks a second one.
        if (isSharing){
            return;
        }
        if (liveBean != null) {
            OnekeyShare oks = new OnekeyShare();
            oks.setPlatform(wechatName);
            oks.disableSSOWhenAuthorize();
            // 按平台设置分享内容
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    // The cover URL is "" when the program has no attachment info. Platforms other
                    // than Weibo and the two WeChat targets get no custom content.
                    String paramCoverUrl = "";
                    if (liveBean.getAttinfo() != null) {
                        paramCoverUrl = liveBean.getAttinfo().getCoverurl();
                    }
                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        paramsToShare.setText("【" + liveBean.getName() + "】非常有料的直播，千万不要错过哦~"
                                + liveBean.getSharepageurl() + "（分享自@" + mContext.getString(R.string.app_name) + "）");
                        paramsToShare.setImageUrl(paramCoverUrl);
                    } else if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                        paramsToShare.setTitle(liveBean.getName());
                        paramsToShare.setText("非常有料的直播，千万不要错过哦~");
                        paramsToShare.setImageUrl(paramCoverUrl);
                        paramsToShare.setUrl(liveBean.getSharepageurl());
                    }
                }
            });
            // 启动分享GUI
            oks.show(mContext);
        } else {
            ToastUtils.showToast("获取分享内容失败");
        }
    }

    /**
     * Builds the offscreen overlay layout at device size and places the watermark logo in it. The
     * layout is still created when there is no logo.
     */
    private void showWaterLogo() {
        Point deviceSize = CommonUtil.getDeviceSize(mContext);
        int deviceWidth = deviceSize.x;
        int deviceHeight = deviceSize.y;
        if (deviceWidth == 0 || deviceHeight == 0) {
            KLog.d("推流分辨率参数错误");
            return;
        }
        // 横屏节目按横屏尺寸布局水印
        if (deviceWidth < deviceHeight && getOrientation()) {
            int temp = deviceWidth;
            deviceWidth = deviceHeight;
            deviceHeight = temp;
        }
        mRelativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(deviceWidth, deviceHeight);
        mRelativeLayout.setLayoutParams(layoutParams);

        WatermarkInfoBean logoInfo = new WatermarkInfoBean();
        String watermarkLogo = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_WATERMARKLOGO, "");
        if (!TextUtils.isEmpty(watermarkLogo)) {
            logoInfo = new Gson().fromJson(watermarkLogo, WatermarkInfoBean.class);
        }
        // "1" selects the built-in logo and "2" a custom logo from the stored JSON. Any other
        // value, including the default "0", loads no bitmap and returns below.
        String allowedLogo = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_ALLOWED_WATERMARKLOGO, "0");
        boolean isDefaultLogo = allowedLogo.equals("1");
        boolean isCustomLogo = allowedLogo.equals("2");

        // Default margins are 3% across and 5% down, with a logo 9% of the width and alpha 0.7.
        // Only a custom logo replaces them.
        float wmmarginx = 0.03f;
        float wmmarginy = 0.05f;
        float wmwidth = 0.09f;
        float mAlpha = 0.7f;

        if (isCustomLogo) {
            wmmarginx = logoInfo.getWmmarginx();
            wmmarginy = logoInfo.getWmmarginy();
            wmwidth = logoInfo.getWmwidth();
            mAlpha = logoInfo.getWmAlpha();
        }

        List<WatermarksBean> watermarksBeans = logoInfo.getWatermarks();
        WatermarksBean rowsBean = new WatermarksBean();
        if (watermarksBeans != null && !watermarksBeans.isEmpty()) {
            rowsBean = watermarksBeans.get(0);
        }
        Bitmap logoBitmap = null;
        try {
            if (isDefaultLogo) {
                KLog.d("显示默认水印");
                logoBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.watermark_logo);
            } else if (isCustomLogo) {
                logoBitmap = BitmapFactory.decodeFile(rowsBean.getUrl());
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        if (logoBitmap == null)
            return;
        String wmposition = rowsBean.getPosition();
        // The built-in logo always goes top left, and so does a custom logo with no position.
        if (wmposition == null || isDefaultLogo) {
            wmposition = "topleft";
        }
        KLog.i("水印位置：" + wmposition);
        imageViewWaterLogo = new ImageView(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int waterDesWidth = (int) (deviceWidth * wmwidth);
        // The height keeps the logo's aspect ratio. Example: width 1080, share 0.09 and a 200x100
        // logo give 97 by 48 pixels.
        int waterDesHeight = (int) ((float) deviceWidth * wmwidth * logoBitmap.getHeight() / logoBitmap.getWidth());

        lp.width = waterDesWidth;
        lp.height = waterDesHeight;
        KLog.i("waterDesWidth,waterDesHeight", waterDesWidth + "," + waterDesHeight);
        // Margins are fractions of the layout size. With the defaults, a 1080x1920 layout gives 32
        // and 96 pixels.
        int marginX = (int) (deviceWidth * wmmarginx);
        int marginY = (int) (deviceHeight * wmmarginy);
        if (wmposition.equalsIgnoreCase("TOPRIGHT")) {//右上角
            KLog.i("topright--显示右上角");
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.setMargins(0, marginY, marginX, 0);
        } else if (wmposition.equalsIgnoreCase("BUTTOMLEFT")) {//左下角
            KLog.i("buttomleft--显示左下角");
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.setMargins(marginX, 0, 0, marginY);
        } else if (wmposition.equalsIgnoreCase("BUTTOMRIGHT")) {//右下角
            KLog.i("buttomright--显示右下角");
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.setMargins(0, 0, marginX, marginY);
        } else {
            KLog.i("topleft--显示左上角");
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.setMargins(marginX, marginY, 0, 0);
        }
        KLog.i(String.format("计算：wmmarginx=%f,wmmarginy=%f,wmwidth=%f,wmheight=%f", wmmarginx, wmmarginy, wmwidth, 0.0f));
        if (isCustomLogo)
            logoBitmap = CommonUtil.getTransparentBitmap(logoBitmap, (int) (mAlpha * 100));
        imageViewWaterLogo.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViewWaterLogo.setImageBitmap(logoBitmap);
        // A second ImageView goes to the view for local display, because a View can have only one
        // parent. imageViewWaterLogo stays in the offscreen layout.
        ImageView imageViewLogo = new ImageView(mContext);
        imageViewLogo.setImageBitmap(logoBitmap);
        mIView.showWaterLocal(imageViewLogo, lp);

        // Index 0 keeps the logo under stickers, which startSticker adds at index 1.
        mRelativeLayout.addView(imageViewWaterLogo, 0, lp);// 插入底层
    }

    /**
     * Returns null when width or height is 0. Otherwise it swaps the two so width is the long
     * side. The result holds the left and top offsets, then the width and height shares, each as a
     * fraction from 0 to 1; the last two are sizes, not corners.
     */
    private RectF calculateRenderRect(Bitmap logoBitmap, String wmposition, float wmmarginx, float wmmarginy,
                                      float wmwidth, float wmheight, int width, int height) {
        if (width == 0 || height == 0) {
            KLog.d("推流分辨率参数错误");
            return null;
        } else if (width < height) {
            int temp = height;
            height = width;
            width = temp;
        }
        // 由水印的推流分辨率决定设置的坐标
        // 因此，当视频是 720X1280 时，水印推流时分辨率必须为竖屏 720X1280，否则会出现位置不准确的现象。
        float waterDesWidth = width * wmwidth;
        // Example: long side 1280, short side 720, share 0.09 and a 200x100 logo give 115.2 by
        // 57.6 pixels. For a horizontal program that is 0.09 by 0.08 of the frame.
        float waterDesHeight = waterDesWidth * logoBitmap.getHeight() / logoBitmap.getWidth();
        KLog.i(String.format("waterDesWidth=%f,waterDesHeight=%f", waterDesWidth, waterDesHeight));

        if (getOrientation()) {
            // 当前页面为横屏，那么获取该图片换算为上述画面分辨率的比例
            wmwidth = waterDesWidth / width;
            wmheight = waterDesHeight / height;
        } else {
            wmwidth = waterDesWidth / height;
            wmheight = waterDesHeight / width;
        }
        KLog.i(String.format("初始：wmmarginx=%f,wmmarginy=%f,wmwidth=%f,wmheight=%f", wmmarginx, wmmarginy, wmwidth, wmheight));
        // Right and bottom anchors become left and top offsets. For example, TOPRIGHT with a 0.03
        // margin and 0.09 width gives a left of 1 − 0.03 − 0.09 = 0.88.
        if (wmposition.equalsIgnoreCase(BizWaterMark.WatermarkPosition.TOPRIGHT.name())) {//右上角
            wmmarginx = 1 - wmmarginx - wmwidth;
        } else if (wmposition.equalsIgnoreCase(BizWaterMark.WatermarkPosition.BUTTOMLEFT.name())) {//左下角
            wmmarginy = 1 - wmmarginy - wmheight;
        } else if (wmposition.equalsIgnoreCase(BizWaterMark.WatermarkPosition.BUTTOMRIGHT.name())) {//右下角
            wmmarginx = 1 - wmmarginx - wmwidth;
            wmmarginy = 1 - wmmarginy - wmheight;
        }
        float left = limitDataSize(wmmarginx);
        float top = limitDataSize(wmmarginy);
        float right = limitDataSize(wmwidth);
        float bottom = limitDataSize(wmheight);
        KLog.i(String.format("计算：wmmarginx=%f,wmmarginy=%f,wmwidth=%f,wmheight=%f", left, top, right, bottom));

        return new RectF(left, top, right, bottom);
    }

    /**
     * 过滤水印参数的数据
     *
     * @param size
     * @return 限制在 0~1 之间
     */
    private float limitDataSize(float size) {
        // Clamps to the range 0 to 1. For example, 1.2 gives 1 and −0.1 gives 0.
        return Math.max(Math.min(size, 1), 0);
    }
}
