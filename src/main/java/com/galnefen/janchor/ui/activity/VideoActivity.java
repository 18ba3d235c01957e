/*
 * Runs the on-screen side of a live video session. It binds the camera and remote previews to two
 * SurfaceViews, sizes them for the landscape screen, and routes flash, mute, camera-switch,
 * pinch-zoom and end-call actions to LiveSDKBiz. SDK results come back as messages on handler,
 * whose callback updates the zoom label, passes network-quality levels to showQuality and finishes
 * the activity once the live stop succeeds. A 3-second QosCounter, restarted by each quality
 * report, raises the bad-network banner when reports stop, while changeBackgroundHandler blinks
 * the quality bar between yellow and red during poor quality. Elapsed time comes from timerHandler
 * rescheduling itself every second from beginTime, which survives recreation through the saved
 * instance state.
 */
package com.galnefen.janchor.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnefen.connectevent.component.HeadsetPlugReceiver;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.janchor.R;
import com.galnefen.janchor.base.BaseHandler;
import com.galnefen.janchor.ui.biz.LiveSDKBiz;
import com.galnefen.janchor.utils.AppManager;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.ToastUtils;
import com.galnefen.janchor.utils.log.KLog;
import com.galnefen.janchor.view.StandardExitPopWindow;
import com.galnefen.livesdk.BaseVideoActivityYF;
import com.galnefen.livesdk.imp.LiveController;

public class VideoActivity extends BaseVideoActivityYF
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * These views are injected by ButterKnife.bind in onCreate, so they stay null until that call;
     * initView and every later method rely on it having run.
     */
    @BindView(R.id.cb_flash)
    CheckBox cb_flash;
    @BindView(R.id.ibtn_switch)
    ImageButton ibtn_switch;
    @BindView(R.id.tv_livetime)
    TextView tv_livetime;
    @BindView(R.id.tv_zoom)
    TextView tv_zoom;
    @BindView(R.id.rl_netQualityBad)
    RelativeLayout rl_netQualityBad;
    @BindView(R.id.ibtn_vedio_stop)
    ImageButton ibtn_vedio_stop;
    @BindView(R.id.cb_mute)
    CheckBox cb_mute;
    @BindView(R.id.tv_qualite)
    TextView tv_qualite;
    @BindView(R.id.tv_quality_title)
    TextView tv_quality_title;
    @BindView(R.id.iv_operate_remote)
    ImageView iv_operate_remote;
    @BindView(R.id.rl_quality)
    RelativeLayout rl_quality;

    @BindView(R.id.rl_all)
    RelativeLayout rl_all;

    /**
     * Registered in onCreate and unregistered, then nulled, in onDestroy through
     * unregisterReceiver.
     */
    private HeadsetPlugReceiver headsetPlugReceiver;
    /**
     * Message code timerHandler both sends and recognises for the once-per-second elapsed-time
     * tick.
     */
    private final int MSG_UPDATE_DURATION = 1;
    private RemoteStartDisplayBroadCastReceiver startDisplayBroadCastReceiver;
    /**
     * True while the back camera is in use. It is flipped only after switchCamera returns 0.
     * onRestart and onResume read it to tell GalnefenConnEvtAdapter which camera to keep, and
     * checkFlashBtnVisible reads it to show the flash switch.
     */
    private boolean FLAG_FACING_BACK = false;

    //底层SDK
    private LiveSDKBiz sdkBiz = null;

    /**
     * Bundle key under which onSaveInstanceState stores beginTime, so a recreated activity keeps
     * counting from the original start.
     */
    private static final String SAVED_TIME = "saved_time";
    /**
     * Wall-clock start of the session in milliseconds; zero means not yet set, and onStart fills
     * it only in that case.
     */
    private long beginTime;
    /**
     * Receives SDK results that LiveSDKBiz posts through handler; each case runs on the handler's
     * thread and may touch views.
     */
    private BaseHandler.HandleMsgCallback handlerCallback = new BaseHandler.HandleMsgCallback() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LiveSDKBiz.SDK_LOGIN://	SDK.init异步返回	Object： SDK.init返回值。
                    if (msg.obj != null) {
                        KLog.d("SDK.init异步返回值：" + msg.obj.toString());
                    }
                    break;

                case LiveSDKBiz.SDK_DISCONNECT://	SDK.StopLive成功
                    KLog.d("SDK.StopLive成功");
                    sdkBiz.dismissWaitingDlg();
                    // The stop finished in time, so the 30-second fallback is cancelled; otherwise
                    // its onFinish would call finish a second time.
                    delaytimer.cancel();
                    ToastUtils.showToast("退出成功");
                    // Nulling timerHandler ends the elapsed-time loop, since that handler
                    // reschedules itself only while this field is non-null.
                    timerHandler = null;
                    finish();
                    break;

                // Message code 60009 carries an int quality level in obj; showQuality treats 1 and
                // 2 as good and 3 and 4 as poor.
                case 60009://	网络质量回调	Object:int 网络质量
                    if (msg.obj != null) {
                        showQuality((int) msg.obj);
                    }
                    break;

                case LiveSDKBiz.CUR_ZOOMVALUE:  //当前摄像头缩放倍数
                    if (msg.obj != null) {
                        // obj is shown as a multiplier, so a value of 2 reads "2X".
                        tv_zoom.setText(msg.obj.toString() + "X");
                    }
                    break;
            }
        }
    };
    /**
     * Declared after handlerCallback because field initialisers run in order, and the callback
     * must already exist when it is passed here.
     */
    private BaseHandler handler = new BaseHandler(this, handlerCallback);
    /**
     * Counts consecutive poor-quality reports so the poor-connection toast appears only on the
     * 1st, 4th, 7th and so on; a good report resets it to zero.
     */
    int repeatCnt = 0;
    /**
     * Message codes for changeBackgroundHandler: 0 restores the normal bar colour, and 1 and 2 are
     * the two colours of the poor-quality blink.
     */
    private static final int QUALITY_STATE_NORMALC = 0, QUALITY_STATE_BAD_YELLOW = 1, QUALITY_STATE_BAD_RED = 2;
    /**
     * Blinks the quality bar by bouncing between YELLOW and RED: each message paints its colour
     * and queues the other one 500 ms later, so the bar alternates twice a second until a NORMALC
     * message removes whichever one is pending. Callers check hasMessages before sending YELLOW,
     * so a second loop never starts alongside a running one.
     */
    Handler changeBackgroundHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case QUALITY_STATE_BAD_YELLOW:
                    changeBackground(R.color.quality_bad_yellow);
                    changeBackgroundHandler.sendEmptyMessageDelayed(QUALITY_STATE_BAD_RED, 500);
                    break;
                case QUALITY_STATE_BAD_RED:
                    changeBackground(R.color.quality_bad_red);
                    changeBackgroundHandler.sendEmptyMessageDelayed(QUALITY_STATE_BAD_YELLOW, 500);
                    break;
                // Both pending colour messages must be removed before painting; otherwise the
                // queued one would repaint yellow or red half a second after the bar turned
                // normal.
                case QUALITY_STATE_NORMALC:
                    if (changeBackgroundHandler.hasMessages(QUALITY_STATE_BAD_YELLOW)) {
                        changeBackgroundHandler.removeMessages(QUALITY_STATE_BAD_YELLOW);
                    }
                    if (changeBackgroundHandler.hasMessages(QUALITY_STATE_BAD_RED)) {
                        changeBackgroundHandler.removeMessages(QUALITY_STATE_BAD_RED);
                    }
                    changeBackground(R.color.quality_normal);
                    break;
                default:
                    changeBackground(R.color.quality_normalc_connect);
                    break;
            }
        }
    };
    /**
     * 网络质量通知
     */
    private CountDownTimer QosCounter = new CountDownTimer(3000, 3000) {
        @Override
        public void onTick(long l) {

        }

        // showQuality cancels and restarts this timer on every report, so onFinish fires only when
        // no quality report has arrived for 3 seconds.
        @Override
        public void onFinish() {
            KLog.d("3s没有收到Qos回调，显示网络差提示");
            showNetQualityBadTip();
        }
    };

    /**
     * 结束直播超时计时器
     */
    private Long timeout_delay = 30000L;
    /**
     * Fallback for ending the session. It starts when the user confirms exit and is cancelled when
     * SDK_DISCONNECT arrives; if 30 seconds pass first, onFinish dismisses the wait dialog and
     * finishes the activity anyway.
     */
    private CountDownTimer delaytimer = new CountDownTimer(timeout_delay, 1000) {
        @Override
        public void onTick(long l) {
        }

        @Override
        public void onFinish() {
            KLog.d("终端作超时挂断处理");
            sdkBiz.dismissWaitingDlg();
            ToastUtils.showToast("异常退出");
            timerHandler = null;
            finish();
        }
    };
    /**
     * 计时器
     */
    Handler timerHandler = new Handler() {

        // Each MSG_UPDATE_DURATION redraws the time since beginTime and queues the next tick one
        // second later. The loop stops once tv_livetime is null or timerHandler has been set to
        // null, and onDestroy removes any pending tick.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_DURATION:
                    if (tv_livetime != null) {
                        long t = System.currentTimeMillis() - beginTime;
                        String disp = formatTime(t);
                        tv_livetime.setText(disp);
                        if (timerHandler != null) {
                            timerHandler.sendEmptyMessageDelayed(MSG_UPDATE_DURATION, 1000);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化布局
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sdkBiz receives handler, so every SDK result reaches handlerCallback; it is created
        // before any view code that calls into it.
        sdkBiz = new LiveSDKBiz(this, handler);

        setContentView(R.layout.activity_video);
        ButterKnife.bind(this);
        initView();

        // On recreation the saved start time replaces zero, so onStart does not reset the clock.
        if (savedInstanceState != null) {
            beginTime = savedInstanceState.getLong(SAVED_TIME, 0);
        }
        // Both receivers registered here are unregistered in onDestroy; the registrations and
        // unregistrations must stay paired.
        registerDisplayReceiver();
        registerHeadsetPlugReceiver();
        //加入Activity管理列表
        AppManager.getAppManager().addActivity(this);

    }

    /**
     * Wires both checkboxes to onCheckedChanged and stores the two SurfaceViews in the
     * localVideoSurfaceview and remoteVideoSurfaceview fields from BaseVideoActivityYF, which all
     * later preview and layout code uses.
     */
    private void initView() {
        cb_flash.setOnCheckedChangeListener(this);
        cb_mute.setOnCheckedChangeListener(this);
        localVideoSurfaceview = (SurfaceView) findViewById(R.id.sv_local);
        remoteVideoSurfaceview = (SurfaceView) findViewById(R.id.sv_remot);
        remoteVideoSurfaceview.setFocusable(true);
        localVideoSurfaceview.setFocusable(true);
        rl_quality.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ibtn_switch, R.id.ibtn_vedio_stop, R.id.iv_operate_remote, R.id.sv_remot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_switch:
                //切换摄像头（前后切换）
                KLog.d("sdk switch timer 1 " + System.currentTimeMillis());
                // The button stays disabled while the switch runs so taps cannot overlap, and it
                // is re-enabled afterwards whether or not the switch went ahead.
                view.setEnabled(false);
                // The light is turned off before changing camera; checkFlashBtnVisible later hides
                // or unchecks the flash switch to match the new camera.
                sdkBiz.turnOnOffLight(false);
                if (!CommonUtil.isFastDoubleClick()) {
                    // The keep-back setting in GalnefenConnEvtAdapter is set to the opposite of
                    // its current value before the switch is requested.
                    boolean keepCameraBack = GalnefenConnEvtAdapter.getBackCameraKeeper();
                    if (keepCameraBack) {
                        KLog.d("保持前置");
                        GalnefenConnEvtAdapter.keepCameraBack(false);
                    } else {
                        KLog.d("保持后置");
                        GalnefenConnEvtAdapter.keepCameraBack(true);
                    }
                    KLog.d("sdk switch timer 2 " + System.currentTimeMillis());
                    // Records on LiveSDKBiz.state whether the session is a push live or an
                    // interactive one before switchCamera runs.
                    LiveSDKBiz.state = "" + (LiveController.isPushLive ? "live" : "interactive");
                    int ret = sdkBiz.switchCamera();
                    KLog.d("sdk switch timer 3 " + System.currentTimeMillis());
                    KLog.d("sdk switch timer 4 " + System.currentTimeMillis());
                    // Only a return of 0 flips FLAG_FACING_BACK, so a failed switch leaves the
                    // facing flag and the flash switch unchanged.
                    if (ret == 0) {
                        KLog.d("前后摄像头切换成功");
                        FLAG_FACING_BACK = !FLAG_FACING_BACK;
                        checkFlashBtnVisible();
                    }
                    KLog.d("sdk switch timer 5 " + System.currentTimeMillis());
                }
                view.setEnabled(true);
                break;

            case R.id.ibtn_vedio_stop:
                EndCallConfirmPop();
                break;

            case R.id.iv_operate_remote:
                operateRemoteView();
                break;

            // Tapping the remote view swaps the two windows. exchangeSurfaceSize resizes them
            // using the current isSS, then both previews are stopped and each is restarted on the
            // other surface.
            case R.id.sv_remot:
                exchangeSurfaceSize(localVideoSurfaceview, remoteVideoSurfaceview);
                // isSS is flipped only after the previews are rebound, so exchangeSurfaceSize
                // above always sees the value from before this tap.
                if (isSS) {
                    GalnefenConnEvtAdapter.getInstance().stopRemotePreview();
                    GalnefenConnEvtAdapter.getInstance().stopCameraPreview();
                    GalnefenConnEvtAdapter.getInstance().startCameraPreview(remoteVideoSurfaceview);
                    GalnefenConnEvtAdapter.getInstance().StartRemotePreview(localVideoSurfaceview);
                    isSS = false;
                } else {
                    GalnefenConnEvtAdapter.getInstance().stopRemotePreview();
                    GalnefenConnEvtAdapter.getInstance().stopCameraPreview();
                    GalnefenConnEvtAdapter.getInstance().startCameraPreview(localVideoSurfaceview);
                    GalnefenConnEvtAdapter.getInstance().StartRemotePreview(remoteVideoSurfaceview);
                    isSS = true;
                }
                break;
        }
    }

    /**
     * When the stored media format is "32", nothing is resized. Otherwise the screen size is taken
     * as landscape and isSS picks the layout: true makes the local view screen-high at 16:9 and
     * the remote view baseWidth wide at 4:3; false makes the local view screen-wide at 4:3 and the
     * remote view baseHeight high at 16:9.
     */
    protected void exchangeSurfaceSize(SurfaceView mLocalSurfaceview, SurfaceView mRemoteSurfaceview) {
        KLog.i("exchangeSurfaceSize");
        String modeSize = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_MEDIA_FORMAT, "");
        KLog.i("视频格式：" + modeSize);
        if (modeSize.equals("32")) {
            //720P 全屏
            KLog.i("当前分辨率720P");
            return;
        } else {
            Point screenSize = CommonUtil.getDeviceSize(this);
            int w = screenSize.x;//手机当前模式下的长度
            int h = screenSize.y;//手机当前模式下的宽度

            int baseWidth = CommonUtil.Dp2Px(this, 176f);//小窗口的宽度
            int baseHeight = CommonUtil.Dp2Px(this, 99f);//小窗口的高度
            KLog.i("屏幕当前模式下的长宽尺寸：" + w + "," + h + ";小窗口尺寸："
                    + baseWidth + "," + baseHeight);
            KLog.i("横屏直播模式下校正");
            //横屏模式下保证 w 为长边
            if (w < h) {
                Log.i("BaseVideoActivityYF", "adjustSurfaceFullScreen: w < h 则交换");
                // XOR swap without a temporary: for w=1080 and h=1920, the steps give w=1080^1920,
                // then h=1080, then w=1920.
                w = w ^ h;
                h = w ^ h;
                w = w ^ h;
            }
            if (isSS) {//16:9放大到屏幕大小，拉太开，上下有部分裁剪。
                localVideoHeight = h;
                // For a 1920 by 1080 landscape screen this gives 1080 high by 1920 wide, so the
                // view fills the screen exactly.
                localVideoWidth = (h * 16) / 9;

                remoteVideoHeight = baseWidth * 3 / 4;
                remoteVideoWidth = baseWidth;
            } else {    //4:3放大到屏幕大小，小窗口16:9
                // For a 1920 by 1080 screen this gives 1440 high by 1920 wide, which is taller
                // than the screen.
                localVideoHeight = w * 3 / 4;
                localVideoWidth = w;

                remoteVideoHeight = baseHeight;
                remoteVideoWidth = baseHeight * 16 / 9;
            }
            if (mLocalSurfaceview != null) {
                KLog.i("localSurfaceview尺寸设置开始");
                RelativeLayout.LayoutParams localSurfaceviewLayoutParams = (RelativeLayout.LayoutParams) mLocalSurfaceview.getLayoutParams();
                localSurfaceviewLayoutParams.width = localVideoWidth;
                localSurfaceviewLayoutParams.height = localVideoHeight;
                // Negative margins of half the overflow centre the oversized view vertically. With
                // 1440 against 1080, both margins are -180, cropping 180 px at top and bottom;
                // when the heights match, the margins are 0.
                localSurfaceviewLayoutParams.topMargin = -(localVideoHeight - h) / 2;
                localSurfaceviewLayoutParams.bottomMargin = -(localVideoHeight - h) / 2;
                mLocalSurfaceview.setLayoutParams(localSurfaceviewLayoutParams);
                KLog.i("localSurfaceview尺寸设置完毕" + localVideoWidth + " * " + localVideoHeight);
            }
            if (mRemoteSurfaceview != null) {
                KLog.i("remoteSurfaceView尺寸设置开始");
                RelativeLayout.LayoutParams remoteSurfaceviewLayoutParams = (RelativeLayout.LayoutParams) mRemoteSurfaceview.getLayoutParams();
                remoteSurfaceviewLayoutParams.width = remoteVideoWidth;
                remoteSurfaceviewLayoutParams.height = remoteVideoHeight;
                // The same centring is measured against the small window height: a remote view
                // baseWidth*3/4 tall that exceeds baseHeight gets equal negative margins, while
                // the baseHeight branch gives 0.
                remoteSurfaceviewLayoutParams.topMargin = -(remoteVideoHeight - baseHeight) / 2;
                remoteSurfaceviewLayoutParams.bottomMargin = -(remoteVideoHeight - baseHeight) / 2;
                mRemoteSurfaceview.setLayoutParams(remoteSurfaceviewLayoutParams);
                KLog.i("remoteSurfaceView尺寸设置完毕" + remoteVideoWidth + " * " + remoteVideoHeight);
            }
        }
    }


    /**
     * 闪光灯、静音开关状态变化
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flash checkbox drives the light and the mute checkbox drives sdkBiz.setMute; this
        // also fires when code calls setChecked, as checkFlashBtnVisible does.
        switch (buttonView.getId()) {
            case R.id.cb_flash:
                KLog.d("点击闪光灯开关" + isChecked);
                sdkBiz.turnOnOffLight(isChecked);
                break;
            case R.id.cb_mute:
                KLog.d("点击静音开关");
                sdkBiz.setMute(isChecked);
                break;
        }
    }


    /**
     * 改变网络质量栏背景色
     *
     * @param id
     */
    private void changeBackground(int id) {
        rl_quality.setBackgroundColor(getResources().getColor(id));
    }


    /**
     * 网络连接质量提醒
     * Qos接口
     *
     * @param quality
     */
    private void showQuality(int quality) {
        // Any report shows that reports are arriving, so the bad-network banner is hidden and the
        // 3-second watchdog is cancelled here, then restarted at the end.
        hideNetQualityBadTip();
        if (QosCounter != null) {
            QosCounter.cancel();
        }
        TextPaint textPaint = tv_qualite.getPaint();

        String qu_str;
        switch (quality) {
            // Levels 1 and 2 count as good: the streak of poor reports is reset, the text returns
            // to 10sp at regular weight, and the blink is stopped.
            case 1:
            case 2:
                repeatCnt = 0;
                // Text size is compared in pixels against the dimension, so setTextSize runs only
                // when the size actually changes.
                if (tv_qualite.getTextSize() != getResources().getDimensionPixelSize(R.dimen.word_size_10sp)) {
                    tv_qualite.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.word_size_10sp));
                    tv_quality_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.word_size_10sp));
                }
                qu_str = getResources().getString(R.string.quality_great);
                changeBackgroundHandler.sendEmptyMessage(QUALITY_STATE_NORMALC);
                if (textPaint.isFakeBoldText()) {
                    textPaint.setFakeBoldText(false);
                }
                break;

            case 3:
            case 4:
                // Levels 3 and 4 count as poor: the text turns bold at 11sp and the blink starts
                // if it is not already running. The toast shows whenever repeatCnt is a multiple
                // of 3, for example at counts 0, 3 and 6.
                if (tv_qualite.getTextSize() != getResources().getDimensionPixelSize(R.dimen.word_size_11sp)) {
                    tv_qualite.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.word_size_11sp));
                    tv_quality_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.word_size_11sp));
                }
                qu_str = getResources().getString(R.string.quality_bad);
                if (!changeBackgroundHandler.hasMessages(QUALITY_STATE_BAD_YELLOW)
                        && !changeBackgroundHandler.hasMessages(QUALITY_STATE_BAD_RED)) {
                    changeBackgroundHandler.sendEmptyMessage(QUALITY_STATE_BAD_YELLOW);
                }
                if (!textPaint.isFakeBoldText()) {
                    textPaint.setFakeBoldText(true);
                }
                if (repeatCnt % 3 == 0) {
                    ToastUtils.showToast(R.string.connect_quality_poor);
                }
                repeatCnt++;
                break;

            // Any other level, including 0 or negatives, is shown as good and stops the blink, but
            // leaves repeatCnt and the text size and weight as they were.
            default:
                qu_str = getResources().getString(R.string.quality_great);
                changeBackgroundHandler.sendEmptyMessage(QUALITY_STATE_NORMALC);
                break;
        }
        tv_qualite.setText(qu_str);
        if (QosCounter != null) {
            QosCounter.start();
        }

    }

    /**
     * 显示网络提示
     */
    private void showNetQualityBadTip() {
        // Called from QosCounter when reports stop. It shows the banner above its siblings and
        // puts the quality text into the same poor state showQuality uses for levels 3 and 4,
        // without the toast or repeatCnt.
        KLog.d("显示网络质量差提醒");
        rl_netQualityBad.setVisibility(View.VISIBLE);
        rl_all.bringChildToFront(rl_netQualityBad);
        if (tv_qualite.getTextSize() != getResources().getDimensionPixelSize(R.dimen.word_size_11sp)) {
            tv_qualite.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.word_size_11sp));
            tv_quality_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.word_size_11sp));
        }
        if (!tv_qualite.getPaint().isFakeBoldText()) {
            tv_qualite.getPaint().setFakeBoldText(true);
        }
        tv_qualite.setText(R.string.quality_bad);
        if (!changeBackgroundHandler.hasMessages(QUALITY_STATE_BAD_YELLOW) && !changeBackgroundHandler.hasMessages(QUALITY_STATE_BAD_RED)) {
            changeBackgroundHandler.sendEmptyMessage(QUALITY_STATE_BAD_YELLOW);
        }
    }

    /**
     * Sets the remote view to 176 by 99 dp, the same small-window size exchangeSurfaceSize uses,
     * which is 16:9 since 99*16/9 = 176.
     */
    private void setRemoteWH(SurfaceView remoteVideoSurfaceview) {
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) remoteVideoSurfaceview.getLayoutParams();
        p.width = CommonUtil.Dp2Px(VideoActivity.this, 176f);
        p.height = CommonUtil.Dp2Px(VideoActivity.this, 99f);
        remoteVideoSurfaceview.setLayoutParams(p);
    }

    /**
     * 隐藏网络提示
     */
    private void hideNetQualityBadTip() {
        // Logs only when the banner was actually visible, but sets it to GONE every time.
        if (rl_netQualityBad.getVisibility() == View.VISIBLE) {
            KLog.d("隐藏网络质量差提醒");
        }
        rl_netQualityBad.setVisibility(View.GONE);
    }

    /**
     * 父类摄像头绘制全屏方法
     *
     * @param surfaceView
     */
    @Override
    protected void adjustSurfaceFullScreen(SurfaceView surfaceView) {
        // Replaces the base class sizing for one surface. With format "32" the view is screen-high
        // at 1280:720; otherwise it is screen-wide at 4:3. It is then centred with negative
        // margins, and the surface buffer is fixed to the same size.
        KLog.d("改写基类方法");
        Point screenSize = CommonUtil.getDeviceSize(this);
        int w = screenSize.x;//手机当前模式下的长度
        int h = screenSize.y;//手机当前模式下的宽度
        KLog.d("屏幕当前模式下的长宽尺寸：" + w + "," + h);

        //视频格式
        boolean is720P = false;
        String modeSize = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_MEDIA_FORMAT, "");
        KLog.d("视频格式：" + modeSize);
        if (modeSize.equals("32")) {
            //720P 全屏
            is720P = true;
            KLog.d("当前分辨率720P");
        } else {
            is720P = false;
        }
        KLog.d("横屏直播模式下校正");
        //横屏模式下保证 w 为长边
        if (w < h) {
            Log.i("BaseVideoActivityYF", "adjustSurfaceFullScreen: w < h 则交换");
            w = w ^ h;
            h = w ^ h;
            w = w ^ h;
        }
        if (is720P) {//16:9放大到屏幕大小，拉太开，上下有部分裁剪。
            localVideoHeight = h;
            // For h=1080 this gives 1280*1080/720 = 1920.
            localVideoWidth = (1280 * localVideoHeight) / 720;
        } else {    //4:3放大到屏幕大小，上下有部分裁剪
            localVideoHeight = w * 3 / 4;
            localVideoWidth = w;
        }
        if (surfaceView != null) {
            KLog.d("surfaceview尺寸设置开始");
            //设置SurfaceView
            RelativeLayout.LayoutParams svLayoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
            svLayoutParams.width = localVideoWidth;
            svLayoutParams.height = localVideoHeight;
            svLayoutParams.topMargin = -(localVideoHeight - h) / 2;
            svLayoutParams.bottomMargin = -(localVideoHeight - h) / 2;
            surfaceView.setLayoutParams(svLayoutParams);
            // setFixedSize makes the surface buffer match the laid-out width and height.
            surfaceView.getHolder().setFixedSize(svLayoutParams.width, svLayoutParams.height);
            KLog.d("surfaceview尺寸设置完毕" + localVideoWidth + " * " + localVideoHeight);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // beginTime is saved so onCreate can restore it and the displayed duration continues
        // instead of restarting from zero.
        outState.putLong(SAVED_TIME, beginTime);
    }

    /**
     * 释放资源并注销广播接收器
     */
    @Override
    protected void onDestroy() {
        // Timers and queued messages are cleared first so no callback touches views or calls
        // finish after destruction; timerHandler may already be null after a completed stop.
        delaytimer.cancel();
        QosCounter.cancel();
        changeBackgroundHandler.removeCallbacksAndMessages(null);
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        sdkBiz.release();
        AppManager.getAppManager().finishActivity();
        super.onDestroy();
        // Passes this activity as the Context; each receiver field is nulled after unregistering,
        // so a repeated call skips it.
        unregisterReceiver(VideoActivity.this);
        KLog.d("直播界面销毁");
    }

    /**
     * 初始化视频画面
     */
    @Override
    protected void onStart() {
        super.onStart();
        initVedioView();
        // Each bringChildToFront moves its view to the top of rl_all, so the last one, the remote
        // surface, ends up above all the others.
        rl_all.bringChildToFront(cb_flash);
        rl_all.bringChildToFront(cb_mute);
        rl_all.bringChildToFront(ibtn_switch);
        rl_all.bringChildToFront(ibtn_vedio_stop);
        rl_all.bringChildToFront(tv_livetime);
        rl_all.bringChildToFront(iv_operate_remote);
        rl_all.bringChildToFront(remoteVideoSurfaceview);

        // The first tick comes one second later; timerHandler is null only after the session has
        // been stopped.
        if (timerHandler != null) {
            timerHandler.sendEmptyMessageDelayed(MSG_UPDATE_DURATION, 1000);
        }
        // Only a fresh session sets the start time here; a restored one keeps the saved value.
        if (beginTime == 0) {
            beginTime = System.currentTimeMillis();
        }
    }

    private void initVedioView() {
        initVedioSurface(localVideoSurfaceview, remoteVideoSurfaceview);
        //设置remoteSurfaceView默认大小
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setRemoteWH(remoteVideoSurfaceview);
            }
        }, 1000);
    }

    /**
     * 重新打开时恢复摄像头朝向
     */
    @Override
    protected void onRestart() {
        // FLAG_FACING_BACK is handed to the adapter before super.onRestart runs; onResume applies
        // it again.
        if (FLAG_FACING_BACK) {
            GalnefenConnEvtAdapter.keepCameraBack(true);
        } else {
            GalnefenConnEvtAdapter.keepCameraBack(false);
        }
        super.onRestart();
        rl_all.bringChildToFront(remoteVideoSurfaceview);
        KLog.d("BaseVideoActivityYF", "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, callbacks are reset on sdkBiz, the camera choice is reapplied, the
        // remote view is made visible again, and the flash switch is matched to the camera.
        sdkBiz.resetCB();
        if (FLAG_FACING_BACK) {
            GalnefenConnEvtAdapter.keepCameraBack(true);
        } else {
            GalnefenConnEvtAdapter.keepCameraBack(false);
        }
        remoteVideoSurfaceview.setVisibility(View.VISIBLE);
        checkFlashBtnVisible();
        KLog.d("BaseVideoActivityYF", "onResume");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // A back press with repeat count 0 opens the exit confirmation instead of leaving, and
        // held-key repeats are ignored; both paths return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            EndCallConfirmPop();
            return false;
        }
        return false;
    }

    /**
     * 远端操作
     */
    private void operateRemoteView() {
        // Toggles the remote view between VISIBLE and INVISIBLE and swaps the button image to
        // offer the opposite action.
        if (remoteVideoSurfaceview.getVisibility() == View.VISIBLE) {
            KLog.d("关闭对方视频窗口");
            remoteVideoSurfaceview.setVisibility(View.INVISIBLE);
            iv_operate_remote.setImageResource(R.drawable.bg_open_remote_selector);
        } else {
            KLog.d("打开对方视频窗口");
            remoteVideoSurfaceview.setVisibility(View.VISIBLE);
            iv_operate_remote.setImageResource(R.drawable.bg_close_remote_selector);
        }
    }


    /**
     * 前置摄像头，闪光灯不可用
     */
    private void checkFlashBtnVisible() {
        // For the back camera, the switch is unchecked, which turns the light off through
        // onCheckedChanged, and is then shown; for the front camera it is hidden.
        if (FLAG_FACING_BACK) {
            KLog.d("闪光灯可用");
            if (cb_flash.isChecked()) {
                cb_flash.setChecked(false);
            }
            cb_flash.setVisibility(View.VISIBLE);
        } else {
            KLog.d("闪光灯不可用");
            cb_flash.setVisibility(View.GONE);
        }
    }


    /**
     * 结束直播确认弹框
     */
    private PopupWindow SpPopupWindow = null;

    /**
     * Opens at most one confirmation popup at a time. Confirming starts the 30-second fallback
     * before asking the SDK to stop, so a stop that never reports back still ends the activity.
     */
    private void EndCallConfirmPop() {
        KLog.d("呼叫导播台结束确认框");
        if (SpPopupWindow != null && SpPopupWindow.isShowing()) {
            return;
        }
        StandardExitPopWindow.Builder builder = new StandardExitPopWindow.Builder(this);
        builder.setTitle(R.string.confirm_to_exit);
        builder.setChooseListener(new StandardExitPopWindow.onExitConfirmListener() {
            @Override
            public void onConfirm() {
                KLog.d("sdk.StopLive开始");
                delaytimer.start();
                sdkBiz.showWaitingDlg(R.string.leaving_pleaseWait);
                sdkBiz.stopInteractiveLive();
            }
        });
        SpPopupWindow = builder.create();
        SpPopupWindow.showAtLocation(localVideoSurfaceview, Gravity.CENTER, 0, 0);
    }

    /**
     * Splits ms into days, hours, minutes, seconds and milliseconds by subtracting each larger
     * unit, but returns only zero-padded hours, minutes and seconds. For example, 3,725,000 ms
     * gives 1 h, 2 min and 5 s, shown as "01 : 02 : 05". Days are not shown, so 25 hours displays
     * as "01 : 00 : 00".
     */
    public String formatTime(long ms) {
        long DAY = 24L * 60 * 60 * 1000;
        long HOUR = 60L * 60 * 1000;  //单位毫秒
        long MINUTE = 60 * 1000;      //毫秒
        long SECOND = 1000;

        long day = ms / DAY;    //天
        long hour = (ms - day * DAY) / HOUR;  //小时
        long minute = (ms - hour * HOUR - day * DAY) / MINUTE;   //分钟
        long second = (ms - minute * MINUTE - hour * HOUR - day * DAY) / SECOND;
        long milliSecond = ms - second * SECOND - minute * MINUTE - hour * HOUR - day * DAY;

        String strDay = day < 10 ? "0" + day : "" + day; //天
        String strHour = hour < 10 ? "0" + hour : "" + hour;//小时
        String strMinute = minute < 10 ? "0" + minute : "" + minute;//分钟
        String strSecond = second < 10 ? "0" + second : "" + second;//秒
        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;//毫秒
        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;

        return strHour + " : " + strMinute + " : " + strSecond;
    }

    //手势识别

    float x1, y1;    //手指放下屏幕的坐标值
    /**
     * Distance between the first finger's down point and the second finger when it touched; pinch
     * moves are compared against it.
     */
    double nLenStart = 0;
    /**
     * False only while a second finger is down, which is what lets ACTION_MOVE read pointer index
     * 1.
     */
    boolean SINGELTAP = true;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //当第一个点被按下时触发
            case MotionEvent.ACTION_DOWN:
                KLog.d("BaseVideoActivityYF", "ACTION_DOWN");
                x1 = event.getX();
                y1 = event.getY();
                KLog.d("BaseVideoActivityYF", x1 + "|" + y1);
                SINGELTAP = true;
                break;
            case MotionEvent.ACTION_UP:
                KLog.d("BaseVideoActivityYF", "ACTION_UP");
                SINGELTAP = true;
                break;
            //当屏幕上已经有一个点被按住，此时再按下其他点时触发
            case MotionEvent.ACTION_POINTER_DOWN:
                KLog.d("BaseVideoActivityYF", "ACTION_POINTER_DOWN");
                float x2 = event.getX(1);
                float y2 = event.getY(1);
                // Distance from where the first finger went down to where the second lands;
                // fingers at (0,0) and (300,400) give 500.
                nLenStart = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
                SINGELTAP = false;
                tv_zoom.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                KLog.d("BaseVideoActivityYF", "ACTION_POINTER_UP");
                KLog.d("BaseVideoActivityYF", (int) event.getX() + "|" + (int) event.getY());
                tv_zoom.setVisibility(View.INVISIBLE);
                SINGELTAP = true;
                break;
            case MotionEvent.ACTION_MOVE:
                KLog.d("BaseVideoActivityYF", "move");
                if (!SINGELTAP) {
                    float x2_ = event.getX(1);
                    float y2_ = event.getY(1);
                    KLog.d("BaseVideoActivityYF", x2_ + "|" + y2_);
                    final double nLenEnd = Math.sqrt((x2_ - x1) * (x2_ - x1) + (y2_ - y1) * (y2_ - y1));
                    // The comparison runs on every move event, so zoomIn or zoomOut is called
                    // repeatedly while the fingers stay farther apart or closer than at the start.
                    // x1 and y1 keep their ACTION_DOWN values throughout.
                    if (nLenEnd > nLenStart) {
                        KLog.d("放大");
                        sdkBiz.zoomIn();
                    } else {
                        KLog.d("缩小");
                        sdkBiz.zoomOut();
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * HeadsetPlugReceiver receives ACTION_HEADSET_PLUG broadcasts from onCreate until onDestroy.
     */
    private void registerHeadsetPlugReceiver() {
        headsetPlugReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetPlugReceiver, intentFilter);
    }

    /**
     * Listens for the GALNEFEN_ON_FIRST_I_FRAME broadcast so the remote-view toggle appears once
     * the remote picture starts.
     */
    private void registerDisplayReceiver() {
        startDisplayBroadCastReceiver = new RemoteStartDisplayBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GALNEFEN_ON_FIRST_I_FRAME");
        registerReceiver(startDisplayBroadCastReceiver, intentFilter);
    }

    private void unregisterReceiver(Context context) {
        if (startDisplayBroadCastReceiver != null) {
            context.unregisterReceiver(startDisplayBroadCastReceiver);
            startDisplayBroadCastReceiver = null;
        }
        if (headsetPlugReceiver != null) {
            context.unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
        }
    }

    /**
     * Within this class, iv_operate_remote is made visible only here, when the first-frame
     * broadcast arrives.
     */
    private class RemoteStartDisplayBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("GALNEFEN_ON_FIRST_I_FRAME")) {
                KLog.d("收到远程画面开始播放广播，显示关闭、打开按钮");
                // 如果收到远程画面开始播放广播，显示关闭、打开按钮
                if (iv_operate_remote.getVisibility() != View.VISIBLE) {
                    iv_operate_remote.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
