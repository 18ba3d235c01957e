/*
 * Runs the waiting screen for a co-host call request. Intent extras supply the interactive number
 * and the encoding values. initView builds a LiveSDKBiz from this activity and the inherited
 * mHandler, and initData sends the request and arms a 60 s countdown whose expiry cancels the
 * request and closes the screen. SDK replies reach handleActMessage, which updates the tip text
 * and icons, opens VideoActivity on connect, or closes the screen after a rejection or hang-up.
 * Hanging up while the director is reachable starts a second 3 s countdown that closes the screen
 * if no reply comes. onDestroy cancels both countdowns and any pending delayed start.
 */
package com.galnefen.janchor.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnefen.janchor.R;
import com.galnefen.janchor.base.activity.BaseActivity;
import com.galnefen.janchor.ui.biz.LiveSDKBiz;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.ToastUtils;
import com.galnefen.janchor.utils.log.KLog;

/**
 * 连麦界面
 */
public class ConnectingActivity extends BaseActivity {
    /**
     * Static, so one Handler serves every instance. stopCallTimer clears only callTimerHandler, so
     * it does not remove the 3 s finish runnables that handleActMessage posts here.
     */
    private static Handler handler = new Handler();

    /**
     * getLayoutId replaces this with the "interactiveNumber" extra, which is null when the intent
     * does not carry it.
     */
    private String interactiveNumber = "";//交互码

    @BindView(R.id.ibtn_hangup)
    ImageButton ibtnHangup;//挂断电话
    @BindView(R.id.iv_loadding)
    ImageView iv_loadding;//正在接通的动画图标
    @BindView(R.id.iv_call_failue)
    ImageView iv_call_failue;//叉号图标
    @BindView(R.id.tv_connect_tip)
    TextView tv_connect_tip;//底部的tips
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;//呼叫超时倒计时
    /**
     * These defaults stay in force when the intent has no extra under the keys "640x360", "1.5M"
     * and "25". They are passed to setLiveParam in the order format, frame rate, bitrate.
     */
    private int mFormat = 16;
    private int mFramerate = 25;
    private int mBitrate = 1500;

    /**
     * Field initializers run from top to bottom, and Java rejects a forward reference to a field
     * in an initializer. These two must therefore stay declared above the CountDownTimer fields
     * whose constructors read them.
     */
    private Long calling_timeout = 60000L;//呼叫超时时间，60s
    private Long timeout_delay = 3000L;//挂断超时时间
    /**
     * Set when the hang-up countdown starts, so later presses of the hang-up button do not start
     * it again; nothing resets it.
     */
    private boolean TIMER_START = false;


    /**
     * 连麦超时倒计时
     */
    private CountDownTimer calling_CountDown = new CountDownTimer(calling_timeout, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so with 59 400 ms left the counter shows "59s".
            long downtime = millisUntilFinished / 1000;
            KLog.d(downtime + "s");
            tv_countdown.setText(downtime + "s");

            if (downtime != 59) {
                if (downtime % 5 == 0) {
                }
            }
        }

        @Override
        public void onFinish() {
            KLog.d("超时退出");
            ToastUtils.showToast("超时退出");
            // On expiry the pending request is cancelled with the same interactive number, and
            // then the screen closes.
            sdkBiz.cancelIntercativeLive(interactiveNumber);
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        // The window flags let this screen show over the lock screen, hide the status bar and keep
        // the display on while the call waits.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.interactiveNumber = getIntent().getStringExtra("interactiveNumber");
        mFormat = getIntent().getIntExtra("640x360", mFormat);
        mBitrate = getIntent().getIntExtra("1.5M", mBitrate);
        mFramerate = getIntent().getIntExtra("25", mFramerate);
        // Locks this screen to landscape before the layout id is returned.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return R.layout.activity_connecting;
    }

    /**
     * Stays null until initView runs. initData, the hang-up click and both countdowns call into
     * it, so initView must run before any of them.
     */
    private LiveSDKBiz sdkBiz = null;

    /**
     * Each startCallTimer call builds a new one. stopCallTimer removes its pending start, so a
     * countdown that has not begun yet will not begin later.
     */
    private Handler callTimerHandler;//延时启动呼叫超时定时器

    @Override
    protected void initView(Bundle savedInstanceState) {
        sdkBiz = new LiveSDKBiz(this, mHandler);
    }

    @Override
    protected void initData() {
        //1、初始化SDK，设置本地相机参数、编码参数、交互码，发送连麦消息
        LiveSDKBiz.state = "interactive";
        // The SDK state and callbacks are reset before anything is sent. The timeout is also armed
        // before sendInteractiveLive, so it covers the whole request.
        sdkBiz.resetCB();
        startCallTimer();

        // The encoding values must be set before the request goes out.
        sdkBiz.setLiveParam(mFormat, mFramerate, mBitrate);
        //2、发送连麦请求
        sdkBiz.sendInteractiveLive(interactiveNumber);

        //3、连接动画
        startConnectAnimation();

    }

    /**
     * 连接动画
     */
    private void startConnectAnimation() {
        // This method runs from initData and again when the request is delivered. The visibility
        // check and the early return on an attached animation keep the second call from restarting
        // the spin.
        if (this.iv_loadding.getVisibility() != View.VISIBLE) {
            this.iv_loadding.setVisibility(View.VISIBLE);
        }
        if (this.iv_loadding.getAnimation() != null) {//旋转动画已启动
            return;
        }
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.connecting_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        this.iv_loadding.startAnimation(operatingAnim);

    }

    /**
     * 连麦超时机制
     */
    private void startCallTimer() {
        KLog.d("开启呼叫超时定时器，延时500ms");
        callTimerHandler = new Handler();
        // The 60 s countdown begins 500 ms after this call, so the total wait is about 60.5 s.
        callTimerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                calling_CountDown.start();
            }
        }, 500);

    }

    private void stopCallTimer() {
        // Several exits call this. Cancelling a countdown that has stopped or never started has no
        // effect, so repeated calls change nothing.
        if (callTimerHandler != null) {
            callTimerHandler.removeCallbacksAndMessages(null);
        }
        if (calling_CountDown != null) {
            calling_CountDown.cancel();
            KLog.d("关闭呼叫超时定时器");
        }
    }

    /**
     * 发送连麦通知
     */
    private void sendCallRequest() {
        // The stored nickname is sent as the user id.
        String userId = DaoPreference.getKeyValue(DaoPreference.PrefType.USER_NICKNAME, "");
        sdkBiz.sendCall(interactiveNumber, userId, "");
    }

    @Override
    protected void onDestroy() {
        // Both countdowns are stopped here, so neither onFinish can toast, cancel or finish after
        // the activity is gone.
        stopCallTimer();
        if (delaytimer != null) {
            delaytimer.cancel();
        }
        super.onDestroy();
    }


    @OnClick({R.id.ibtn_hangup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibtn_hangup://挂断连麦
                // The hang-up path depends on the visible tip text. director_offline is set only
                // when the send response is 19. In that case no one is there to answer, so the
                // request is cancelled and the screen closes at once.
                if (tv_connect_tip.getText().toString().equals(getString(R.string.director_offline))) {
                    KLog.d("导播不在线，按挂断直接退出界面");
                    sdkBiz.cancelIntercativeLive(interactiveNumber);
                    finish();
                } else {
                    KLog.d("导播在线，发送挂断请求");
                    // Otherwise the director is asked to hang up, and the 3 s countdown waits for
                    // the reply. If case 60004 in handleActMessage arrives first, it closes the
                    // screen.
                    tv_connect_tip.setText(R.string.hanguping);
                    sdkBiz.stopInteractiveLive();
                    if (!TIMER_START) {
                        KLog.d("开始超时计时");
                        TIMER_START = true;
                        delaytimer.start();
                    }
                }

                break;
        }
    }

    /**
     * Ticks are ignored. Only onFinish matters, and it treats three seconds of silence after a
     * hang-up request as a completed hang-up.
     */
    private CountDownTimer delaytimer = new CountDownTimer(timeout_delay, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            KLog.d("3秒未收到导播台反馈，终端作超时挂断处理");
            // The 60 s countdown is stopped too, so its own onFinish cannot run and cancel a
            // second time.
            stopCallTimer();
            ToastUtils.showToast("挂断成功");
            finish();
            sdkBiz.cancelIntercativeLive(interactiveNumber);
        }
    };

    @Override
    protected void handleActMessage(Message msg) {
        super.handleActMessage(msg);
        switch (msg.what) {
            case LiveSDKBiz.SDK_LOGIN://SDK初始化
                if (msg.obj != null) {
                    KLog.d("SDK.init异步返回值：" + msg.obj.toString());
                }
                break;
            case LiveSDKBiz.SDK_ON_NEWCALL://应答呼叫
                KLog.d("应答呼叫");
                break;
            case LiveSDKBiz.SDK_CONNECT://收到导播接通指令,进入SDK连麦界面
                KLog.d("SDK接通，进入直播界面");
                stopCallTimer();
                // On connect the timeout is stopped before VideoActivity opens. This screen then
                // closes, so Back from VideoActivity does not return here.
                startActivity(new Intent(this, VideoActivity.class));
                finish();
                break;
            case 60004://导播挂断事件
                KLog.d("导播反馈挂断消息：挂断成功");
                stopCallTimer();
                ToastUtils.showToast("挂断成功");
                finish();
                break;
            case LiveSDKBiz.SDK_REJECTCALL://导播拒接
                KLog.d("导播拒接");
                stopCallTimer();
                // A rejection stops the countdown and shows the failure icon and text. The screen
                // then closes after 3000 ms on the shared static handler.
                setCallFailIcon();
                tv_connect_tip.setText("对方忙线中");
                //3s后退出界面
                KLog.d("3S后退出");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3 * 1000);

                break;
            case 60005://正在connecting通道
                KLog.d("导播接通中");
                tv_connect_tip.setText("正在接通中");
                // Once the director starts connecting, the hang-up button is hidden; the 60 s
                // countdown keeps running.
                ibtnHangup.setVisibility(View.INVISIBLE);
                iv_loadding.setVisibility(View.VISIBLE);
                break;
            case LiveSDKBiz.SDK_SEND_RESPON://Notification 业务通知
                // msg.obj must be non-null and its text must be an integer; otherwise toString or
                // Integer.valueOf throws.
                int response = Integer.valueOf(msg.obj.toString());
                // 0 restores the connecting tip and the spin. 19 sets the offline text that
                // onViewClicked tests. 16 and any other code show a failure text. None of these
                // branches stops the 60 s countdown, so an undelivered request still times out and
                // closes.
                if (response == 0) {
                    KLog.d("导播在线，发送的消息已送达");
                    tv_connect_tip.setText(R.string.conneting_director);
                    startConnectAnimation();
                } else if (response == 19) {
                    KLog.d("导播不在线，发送的消息未送达");
                    setCallFailIcon();
                    tv_connect_tip.setText(R.string.director_offline);
                } else if (response == 16) {
                    KLog.d("发生消息超时，消息未送达");
                    setCallFailIcon();
                    tv_connect_tip.setText("发送消息超时，请稍后再试...");
                } else {
                    KLog.d("发生消息错误，错误码： " + response);
                    setCallFailIcon();
                    tv_connect_tip.setText("发送消息错误，错误码： " + response);
                }
                break;
            case LiveSDKBiz.SDK_DISCONNECT://SDK断开
                KLog.d("SDK_DISCONNECT");
                stopCallTimer();
                setCallFailIcon();
                // msg.obj is appended to the text here, so it must be non-null.
                tv_connect_tip.setText("对方忙线中，DISCONNECT " + msg.obj.toString());
                //3s后退出界面
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3 * 1000);
                break;
        }
    }

    private void setCallFailIcon() {
        // clearAnimation leaves getAnimation returning null, so a later startConnectAnimation can
        // start the spin again.
        iv_loadding.clearAnimation();
        iv_loadding.setVisibility(View.GONE);
        iv_call_failue.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isShowToolBar() {
        // This full-screen page shows no toolbar.
        return false;
    }
}
