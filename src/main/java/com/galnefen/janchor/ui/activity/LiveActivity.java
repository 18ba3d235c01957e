/*
 * Runs the anchor's camera push screen. It binds the TXCloudVideoView preview to the presenter,
 * layers stickers, a danmaku overlay and quality and elapsed-time readouts on top, and passes
 * camera, flash, mute, focus, beauty, recording and push-line actions to the presenter.
 * getLayoutId feeds the intent to the presenter so orientation is fixed before the layout is used.
 * initView then wires the sticker view and runs bindTXCloudVideoView, which builds the popups, the
 * tap gesture, the danmaku layer and the starting mute and flash state. The presenter calls back
 * through the ILiveView methods to switch to living controls, start or stop the elapsed-time
 * handler and report connection quality, which drives a second handler that flips a quality
 * banner. Bluetooth SCO audio is turned on at bind time and when a device or the adapter comes up,
 * and turned off in onDestroy.
 */
package com.galnefen.janchor.ui.activity;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnefen.janchor.R;
import com.galnefen.janchor.base.BaseHandler;
import com.galnefen.janchor.base.activity.BaseMVPActivity;
import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.helper.LiveHelper;
import com.galnefen.janchor.popupWindow.SettingBeautyPopWindwow;
import com.galnefen.janchor.ui.contract.LiveConstract;
import com.galnefen.janchor.ui.presenter.LivePresenterImpl;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.DateUtil;
import com.galnefen.janchor.utils.RxPermissionUtils;
import com.galnefen.janchor.utils.ScreenUtils;
import com.galnefen.janchor.utils.ToastUtils;
import com.galnefen.janchor.utils.log.KLog;
import com.galnefen.janchor.view.LiveToast;
import com.galnefen.janchor.view.MyStickerView;
import com.galnefen.janchor.view.SettingImgStickerPopWindwow;
import com.mob.tools.MobUIShell;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;
import com.xujiaji.happybubble.Util;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import static com.galnefen.janchor.helper.LiveHelper.isChecked;

/**
 * Serves both as the presenter's view and as the click listener for the views inflated into the
 * settings bubble. The toggles bFlash, bMute and bDanmu are flipped here first and then pushed to
 * the presenter, so they are the screen's record of the current state.
 */
public class LiveActivity extends BaseMVPActivity<LiveConstract.LivePresenter> implements View.OnClickListener, LiveConstract.ILiveView {
    @BindView(R.id.tx_push_view)
    TXCloudVideoView txPushView;
    @BindView(R.id.preview)
    GLSurfaceView glSurfaceView;
    @BindView(R.id.img_change_camra)
    ImageView imgChangeCamra;
    @BindView(R.id.img_beauty)
    ImageView imgBeauty;
    @BindView(R.id.img_classif)
    ImageView imgClassif;
    @BindView(R.id.img_start_live)
    ImageView imgStartLive;
    @BindView(R.id.txt_end_live)
    TextView txtEndLive;
    /**
     * Starts false and is flipped by the focus button; true selects the manual-focus icon and is
     * passed to setTouchFocus.
     */
    private boolean isfocus = false;
    private boolean bMute = false;
    private boolean bFlash = false;
    /**
     * Starts true to match the danmaku layer being visible; each danmu tap in the living bubble
     * flips it.
     */
    private boolean bDanmu = true;
    /**
     * Entry mode of the screen, overwritten from the FROM extra in isShowToolBar, which uses 0
     * when the extra is absent; it picks which bubble layout, quality row and mute/flash defaults
     * apply.
     */
    private int from = LivePresenterImpl.LIVE_FROM_CREATE;

    /**
     * Rebound each time the settings bubble opens, so they point at the views of the newest
     * dialog; in create mode only these two are bound and the living set below stays null until a
     * living-mode bubble is opened.
     */
    private ImageView imgFlash, imgMute;
    private TextView txtFlash, txtMute;
    private BubbleLayout bubbleLayout;
    /**
     * Rebuilt on every tap of the classify button; onClick dismisses it after sticker and share
     * actions, which is only reachable once it exists.
     */
    private BubbleDialog bubbleDialog;
    /**
     * Controls of the living-mode bubble, bound only when from is not LIVE_FROM_CREATE.
     */
    private ImageView imgAddPic, imgAddTxt, imgFlashLiving, imgDanmu, imgMuteLiving, imgShare;
    private TextView txtAddPic, txtAddTxt, txtFlashLiving, txtDanmu, txtMuteLiving, txtShareShare;


    /**
     * Bundle key under which beginTime is saved so the elapsed time survives activity recreation.
     */
    private static final String SAVED_TIME = "saved_time";
    /**
     * Wall-clock milliseconds at which live counting started; 0 means not counting, and
     * startCountLiveTime only sets it while it is 0.
     */
    private long beginTime;
    /**
     * Message code of the once-a-second elapsed-time tick on timerHandler.
     */
    private final int MSG_UPDATE_DURATION = 1001;
    /**
     * Request code used for share screens, so onActivityResult can tell when sharing ends.
     */
    private final int REQUEST_CODE_START_SHARE = 1002;

    @BindView(R.id.tv_livetime)
    TextView tvLivetime;
    private SettingBeautyPopWindwow popWindwow;
    /**
     * False means the main push line is in use; flipped by the push-line button, which rewrites
     * the push URL to match.
     */
    private boolean isBackPush;
    @BindView(R.id.tv_push_bat)
    TextView tvPushBat;

    /**
     * Asks for the video permissions first and only starts the screen when they are granted; a
     * denial does nothing. The entry mode goes in the FROM extra, and the RowsBean is attached
     * only when non-null, so the receiver can get null for curliveinfo.
     */
    public static void start(FragmentActivity activity, int from, RowsBean rowsBean) {
        new RxPermissionUtils().requestPermissionVideo(activity, aBoolean -> {
            if (aBoolean) {
                //允许获取权限
                Intent intent = new Intent(activity, LiveActivity.class);
                intent.putExtra("FROM", from);
                if (rowsBean != null) {
                    intent.putExtra("curliveinfo", rowsBean);
                }
                activity.startActivity(intent);
            }
        });


    }

    /**
     * Does more than return the layout. It loads the intent into the presenter so getOrientation
     * can pick landscape or portrait, and it hides the title bar and status bar.
     * requestWindowFeature is only honoured before content is added, so these calls have to run
     * before the layout id is used.
     */
    @Override
    protected int getLayoutId() {
        mPresenter.initInfo(getIntent());
        if (mPresenter.getOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        return R.layout.activity_live;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the start time so initView can restore it and the displayed duration keeps
        // counting from the original start.
        KLog.i("保存直播持续时间:" + beginTime);
        outState.putLong(SAVED_TIME, beginTime);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    private RowsBean mRowsBean;

    /**
     * Also reads the FROM extra and the curliveinfo bean as a side effect; initView calls it
     * before bindTXCloudVideoView, so from and mRowsBean are set by the time they are read there.
     * Only create mode gets the toolbar.
     */
    @Override
    protected boolean isShowToolBar() {
        from = getIntent().getIntExtra("FROM", 0);
        mRowsBean = getIntent().getParcelableExtra("curliveinfo");
        return LivePresenterImpl.LIVE_FROM_CREATE == from;
    }

    /**
     * isShake and isHint are set true here so that the first disconnect report both vibrates and
     * shows the reconnect toast. The sticker view is tagged with the orientation and forwards its
     * start and stop events to the presenter.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        isShake = true;
        isHint = true;
        if (isShowToolBar()) {
            imgLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            txtTitle.setText("创建直播");
        }
        // A restored non-zero beginTime is kept by startCountLiveTime, so the timer resumes from
        // the original start instead of restarting at zero.
        if (savedInstanceState != null) {
            beginTime = savedInstanceState.getLong(SAVED_TIME, 0);
        }

        myStickerView = findViewById(R.id.my_stickerview);
        myStickerView.setVisibility(View.VISIBLE);
        myStickerView.setTag(mPresenter.getOrientation());
        myStickerView.setCallBack(new MyStickerView.CallBack() {
            @Override
            public void start(View view) {
                mPresenter.startSticker(view);
            }

            @Override
            public void stop() {
                mPresenter.stopSticker();
            }
        });
        bindTXCloudVideoView();
    }

    /**
     * Order matters here. SCO audio is started and the preview is handed to the presenter before
     * the popups, the touch gesture and danmaku are built, and the presenter receives the mute and
     * flash state last, after the camera view exists.
     */
    private void bindTXCloudVideoView() {
        startBluetooth();
        mPresenter.onActivityCreate(txPushView);
        // Create mode hides the quality row, list and new modes show it, and any other mode leaves
        // the layout default.
        if (from == LivePresenterImpl.LIVE_FROM_CREATE) {

            rlQuality.setVisibility(View.GONE);
        } else if (from == LivePresenterImpl.LIVE_FROM_LIST || from == LivePresenterImpl.LIVE_FROM_NEW) {
            rlQuality.setVisibility(View.VISIBLE);
        }
        // The beauty popup is told the stream is horizontal only outside create mode and only when
        // a RowsBean was passed and reports a horizontal model; its callback forwards every slider
        // change to the presenter.
        popWindwow = new SettingBeautyPopWindwow(this, from != LivePresenterImpl.LIVE_FROM_CREATE && mRowsBean != null && mRowsBean.isHorizontalmodel(),
                (isBeautyShow, beautyDegree, whitenDegree, ruddyDegree, filterIndex, isWaterShow) -> {
                    mPresenter.setBeautyParam(isBeautyShow, beautyDegree, whitenDegree, ruddyDegree, filterIndex, isWaterShow);
                });
        // Picking an image in the sticker popup adds an image sticker with that id to the sticker
        // view.
        stickerImgPop = new SettingImgStickerPopWindwow(this, mPresenter.getOrientation(), stickerId -> {

                    myStickerView.addImgStickInfo(stickerId);
                }
        );
        initFloatPop();
        initDanmaku();
        // Entering from the list always starts unmuted and with the flash off; the other modes
        // restore the saved mute and flash preferences.
        if (from == LivePresenterImpl.LIVE_FROM_LIST) {
            bMute = false;
            bFlash = false;
        } else {
            bMute = isChecked(DaoPreference.PrefType.KEY_LIVECONFIG_MUTE);
            bFlash = isChecked(DaoPreference.PrefType.KEY_LIVECONFIG_FLASH);
        }

        mPresenter.setMute(bMute);
        mPresenter.turnOnOffLight(bFlash);
        KLog.i("TXLiveBase.getSDKVersionStr : " + TXLiveBase.getSDKVersionStr());

    }

    /**
     * Routes audio through Bluetooth SCO; called on bind and again from the receiver when the
     * adapter turns on or a device connects.
     */
    private void startBluetooth() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        KLog.d(TAG, "蓝牙 startBluetooth =" + audioManager.isBluetoothScoOn());
        audioManager.setBluetoothScoOn(true);
        audioManager.startBluetoothSco();
    }

    /**
     * Each MSG_UPDATE_DURATION message redraws the elapsed time and queues the next one a second
     * later, so one pending message keeps the loop alive until removeCallbacksAndMessages clears
     * it. For example, with beginTime 65,000 ms in the past, formatTime gets 65000.
     */
    private Handler timerHandler = new BaseHandler(this, new BaseHandler.HandleMsgCallback() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_DURATION && tvLivetime != null) {
                String time = DateUtil.formatTime(System.currentTimeMillis() - beginTime);
                tvLivetime.setText(time + "");
                if (timerHandler != null) {
                    timerHandler.sendEmptyMessageDelayed(MSG_UPDATE_DURATION, 1000);
                }
            }
        }
    });
    /**
     * Message codes for the quality banner; msg.what selects good or bad.
     */
    private final int STATE_GOOD = 0;
    private final int STATE_BAD = 1;
    /**
     * A bad report shows the red banner and the hint, drops any pending good message and schedules
     * a good check 3 s later. If the presenter still reports bad quality at that check, it
     * re-sends STATE_BAD at once, so the banner stays red and re-checks every 3 s. Once quality
     * recovers, the pending bad message is removed and the normal banner returns with the hint
     * hidden.
     */
    private Handler changeBackgroundHandler = new BaseHandler(this, new BaseHandler.HandleMsgCallback() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATE_GOOD:
                    if (mPresenter.isLiveBadQuality()) {
                        changeBackgroundHandler.sendEmptyMessage(STATE_BAD);
                        return;
                    }
                    if (changeBackgroundHandler.hasMessages(STATE_BAD)) {
                        changeBackgroundHandler.removeMessages(STATE_BAD);
                    }
                    showLiveQualityBg(R.string.quality_great, R.color.quality_normal);
                    setLiveHintView(View.GONE);
                    break;
                case STATE_BAD:
                    if (changeBackgroundHandler.hasMessages(STATE_GOOD)) {
                        changeBackgroundHandler.removeMessages(STATE_GOOD);
                    }
                    showLiveQualityBg(R.string.quality_bad, R.color.quality_bad_red);
                    setLiveHintView(View.VISIBLE);
                    changeBackgroundHandler.sendEmptyMessageDelayed(STATE_GOOD, 3 * 1000);
                    break;
                default:
                    showLiveQualityBg(R.string.quality_great, R.color.quality_normal);
                    break;
            }
        }
    });

    /**
     * Only prepared acts: the danmaku view starts drawing once its parser has been prepared.
     */
    DrawHandler.Callback mdanmakuCallback = new DrawHandler.Callback() {
        @Override
        public void prepared() {
            danmaku_view.start();
        }

        @Override
        public void updateTimer(DanmakuTimer timer) {
        }

        @Override
        public void danmakuShown(BaseDanmaku danmaku) {
        }

        @Override
        public void drawingFinished() {
        }
    };
    private BaseDanmakuParser mParser;
    private DanmakuContext mDanmakuContext;

    /**
     * Sets up the danmaku layer. Scrolling entries are limited to 4 lines, overlap prevention is
     * on for scrolling and top-fixed entries, a stroke style of width 3 is used, duplicate merging
     * is off and speed and text scale are 1.2. The parser returns an empty Danmakus, so the layer
     * starts empty and entries only arrive through setDanmaku. The presenter gets the same context
     * and parser to build entries.
     */
    private void initDanmaku() {
        mDanmakuContext = DanmakuContext.create();
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 4); // 滚动弹幕最大显示4行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        mDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair);
        // The callback has to be in place before prepare so that prepared() can start the view.
        if (danmaku_view != null) {
            danmaku_view.setCallback(mdanmakuCallback);
        }
        mParser = new BaseDanmakuParser() {
            @Override
            protected Danmakus parse() {
                return new Danmakus();
            }
        };
        danmaku_view.prepare(mParser, mDanmakuContext);
        danmaku_view.showFPS(true);
        danmaku_view.enableDanmakuDrawingCache(true);
        mPresenter.setDanmakuContext(mDanmakuContext, mParser);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops any disconnect vibration when the screen leaves the foreground.
        if (vibrator != null) {
            vibrator.cancel();

        }
    }

    /**
     * Teardown runs in a fixed order. The receiver is unregistered and SCO is turned off, then
     * both handlers are cleared so no delayed tick or banner message touches views after
     * destruction. Orientation is reset to portrait before the presenter is told the activity is
     * going away.
     */
    @Override
    protected void onDestroy() {
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        timerHandler.removeCallbacksAndMessages(null);
        changeBackgroundHandler.removeCallbacksAndMessages(null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//销毁的还原
        mPresenter.onActivityDestory();
        super.onDestroy();
        KLog.d(TAG, "onDestroy");


        if (popWindwow != null) {
            popWindwow.dismiss();
            popWindwow = null;
        }

        // Released and nulled so the later null checks skip the view.
        if (danmaku_view != null) {
            // dont forget release!
            danmaku_view.release();
            danmaku_view = null;
        }
    }

    /**
     * Releases danmaku right after the back behaviour runs; nulling the view makes onDestroy and
     * setDanmaku skip it afterwards.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (danmaku_view != null) {
            // dont forget release!
            danmaku_view.release();
            danmaku_view = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the Bluetooth receiver; onDestroy unregisters it when it is non-null.
        bluetooth();
    }

    @Override
    protected void onPause() {
        // The presenter pauses before the activity does; danmaku is paused only if it has finished
        // preparing.
        mPresenter.onActivityPause();
        super.onPause();
        KLog.d(TAG, "onPause");
        if (danmaku_view != null && danmaku_view.isPrepared()) {
            danmaku_view.pause();
        }
    }

    @Override
    protected void onResume() {
        // Re-applies the stored beauty parameters after returning, and resumes danmaku only when
        // it is prepared and was actually paused.
        mPresenter.onActivityResume();
        super.onResume();
        KLog.d(TAG, "onResume");

        if (popWindwow != null) {
            popWindwow.setBeautyParam();
        }

        if (danmaku_view != null && danmaku_view.isPrepared() && danmaku_view.isPaused()) {
            danmaku_view.resume();
        }
    }

    /**
     * Only a confirmed single tap, not the first half of a double tap, opens the presenter's
     * floating popup anchored to csMain. The touch listener always returns true, so csMain
     * consumes every touch it receives.
     */
    private void initFloatPop() {
        final GestureDetector mGestureDetector = new GestureDetector(LiveActivity.this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mPresenter.showFloatPop(csMain);
                return true;
            }
        });
        csMain.setOnTouchListener((v1, event) -> {
            mGestureDetector.onTouchEvent(event);
            return true;
        });
    }

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        return new LivePresenterImpl(this);
    }


    @OnClick({R.id.img_beauty, R.id.img_change_camra, R.id.img_classif, R.id.img_focus, R.id.img_start_live, R.id.img_warm_close, R.id.tv_record, R.id.txt_end_live, R.id.tv_push_bat})
    public void onViewClicked(View view) {
        // Routes the buttons bound by ButterKnife; the bubble's own views go to onClick instead.
        switch (view.getId()) {
            case R.id.img_beauty:
                if (popWindwow != null) {
                    popWindwow.show(view);
                }
                break;
            case R.id.img_change_camra:
                mPresenter.switchCamera();
                break;
            // Builds a fresh bubble on every tap. Create mode shows the flash and mute set, and
            // every other mode shows the sticker, flash, danmu, mute and share set. Every inflated
            // view uses this activity as its listener.
            case R.id.img_classif:
                //带箭头的dialog

                bubbleLayout = new BubbleLayout(LiveActivity.this);
                bubbleLayout.setBubbleColor(Color.parseColor("#88000000"));
                bubbleLayout.setLookLength(Util.dpToPx(LiveActivity.this, 8));
                bubbleLayout.setLookWidth(Util.dpToPx(LiveActivity.this, 15));
                bubbleLayout.setBubbleRadius(Util.dpToPx(LiveActivity.this, 7));
                bubbleLayout.setShadowRadius(0);

                View viewDialog = LayoutInflater.from(LiveActivity.this).inflate(R.layout.dialog_create_live_set, null);

                ConstraintLayout cs1 = viewDialog.findViewById(R.id.cs_create_live);
                ConstraintLayout cs2 = viewDialog.findViewById(R.id.cs_living);
                //根据的类型，显示不同的界面。
                if (from == LivePresenterImpl.LIVE_FROM_CREATE) {  //创建直播
                    cs1.setVisibility(View.VISIBLE);
                    cs2.setVisibility(View.GONE);
                    //闪光灯
                    imgFlash = viewDialog.findViewById(R.id.img_flash);
                    imgFlash.setOnClickListener(this);
                    txtFlash = viewDialog.findViewById(R.id.txt_flash);
                    txtFlash.setOnClickListener(this);
                    // When getCameraFacing returns 1 the flash controls are hidden, and the mute
                    // icon gets a 20 dp left margin to fill the gap.
                    imgFlash.setVisibility(mPresenter.getCameraFacing() == 1 ? View.GONE : View.VISIBLE);
                    txtFlash.setVisibility(mPresenter.getCameraFacing() == 1 ? View.GONE : View.VISIBLE);
                    //话筒
                    imgMute = viewDialog.findViewById(R.id.img_mute);
                    if (mPresenter.getCameraFacing() == 1) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imgMute.getLayoutParams();
                        layoutParams.setMargins(ScreenUtils.dip2px(this, 20),0, 0,0);
                        imgMute.setLayoutParams(layoutParams);
                    }
                    imgMute.setOnClickListener(this);
                    txtMute = viewDialog.findViewById(R.id.txt_mute);
                    txtMute.setOnClickListener(this);


                    // The icons here are chosen from the saved preferences, not from bMute and
                    // bFlash.
                    if (isChecked(DaoPreference.PrefType.KEY_LIVECONFIG_MUTE)) {//是否是静音
                        imgMute.setImageResource(R.mipmap.icon_mute_close);

                    } else {
                        imgMute.setImageResource(R.mipmap.icon_language);

                    }


                    if (isChecked(DaoPreference.PrefType.KEY_LIVECONFIG_FLASH)) {
                        imgFlash.setImageResource(R.mipmap.icon_flash_on);

                    } else {
                        imgFlash.setImageResource(R.mipmap.icon_flash_off);
                    }

                } else {
                    cs1.setVisibility(View.GONE);
                    cs2.setVisibility(View.VISIBLE);
                    imgAddPic = viewDialog.findViewById(R.id.img_add_pic);
                    txtAddPic = viewDialog.findViewById(R.id.txt_add_pic);
                    imgAddTxt = viewDialog.findViewById(R.id.img_add_txt);
                    txtAddTxt = viewDialog.findViewById(R.id.txt_add_txt);
                    imgFlashLiving = viewDialog.findViewById(R.id.img_flash_living);
                    txtFlashLiving = viewDialog.findViewById(R.id.txt_flash_living);
                    imgFlashLiving.setVisibility(mPresenter.getCameraFacing() == 1 ? View.GONE : View.VISIBLE);
                    txtFlashLiving.setVisibility(mPresenter.getCameraFacing() == 1 ? View.GONE : View.VISIBLE);
                    imgDanmu = viewDialog.findViewById(R.id.img_danmu);
                    txtDanmu = viewDialog.findViewById(R.id.txt_danmu);
                    imgMuteLiving = viewDialog.findViewById(R.id.img_mute_living);
                    txtMuteLiving = viewDialog.findViewById(R.id.txt_mute_living);
                    imgShare = viewDialog.findViewById(R.id.img_share);
                    txtShareShare = viewDialog.findViewById(R.id.txt_share_share);
                    imgAddPic.setOnClickListener(this);
                    txtAddPic.setOnClickListener(this);
                    imgAddTxt.setOnClickListener(this);
                    txtAddTxt.setOnClickListener(this);
                    imgFlashLiving.setOnClickListener(this);
                    txtFlashLiving.setOnClickListener(this);
                    imgDanmu.setOnClickListener(this);
                    txtDanmu.setOnClickListener(this);
                    imgMuteLiving.setOnClickListener(this);
                    txtMuteLiving.setOnClickListener(this);
                    imgShare.setOnClickListener(this);
                    txtShareShare.setOnClickListener(this);

                    if (isChecked(DaoPreference.PrefType.KEY_LIVECONFIG_MUTE)) {//是否是静音
                        imgMuteLiving.setImageResource(R.mipmap.icon_mute_close);

                    } else {
                        imgMuteLiving.setImageResource(R.mipmap.icon_language);

                    }

                    if (isChecked(DaoPreference.PrefType.KEY_LIVECONFIG_FLASH)) {
                        imgFlashLiving.setImageResource(R.mipmap.icon_flash_on);

                    } else {
                        imgFlashLiving.setImageResource(R.mipmap.icon_flash_off);
                    }

                    // The danmu icon follows danmuIsShow, which onClick keeps in step with the
                    // layer.
                    if (danmuIsShow) {
                        imgDanmu.setImageResource(R.mipmap.icon_danmu_open);
                    } else {
                        imgDanmu.setImageResource(R.mipmap.icon_danmu_shut);
                    }
                }
                // The bubble points at the classify button and sits 4 dp higher; calBar is
                // required on full-screen phones.
                bubbleDialog = new BubbleDialog(this);
                bubbleDialog.addContentView(viewDialog)
                        .setOffsetY(Util.dpToPx(this, -4))
                        .setClickedView(imgClassif)
                        .setTransParentBackground()
                        .setBubbleLayout(bubbleLayout)
                        .calBar(true);//如果是android全面屏手机，则一定要调用该方法
                // Landscape uses a fixed 340 dp width with x offset 155; portrait spans the full
                // width with offset 10.
                if (mPresenter.getOrientation()) {
                    bubbleDialog.setOffsetX(155);
                    bubbleDialog.setLayout(Util.dpToPx(LiveActivity.this, 340), ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                } else {
                    bubbleDialog.setOffsetX(10);

                    bubbleDialog.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                }

                bubbleDialog.show();
                break;
            // Flips the focus mode, tells the presenter, swaps the icon and shows a toast naming
            // the new mode.
            case R.id.img_focus:
                isfocus = !isfocus;
                mPresenter.setTouchFocus(isfocus);
                if (imgFocus != null) {
                    imgFocus.setImageResource(isfocus ? R.mipmap.icon_manual_focus : R.mipmap.icon_focus);
                }
                ToastUtils.showToast(isfocus ? "开启手动聚焦" : "开启自动聚焦", 3000);
                break;
            // Acts only while the button is visible and the presenter reports a live preview; it
            // then opens LiveCreateActivity and closes this screen.
            case R.id.img_start_live:
                if (imgStartLive.getVisibility() == View.VISIBLE) {
                    if (!mPresenter.isPreView()) return;
                    startNewActivity(LiveCreateActivity.class);
                    finish();
                }
                break;
            case R.id.img_warm_close:
                rlHint.setVisibility(View.GONE);
                break;
            // Flips the line and swaps the host prefix of the current push URL with
            // String.replace. Switching to the backup line replaces the main prefix with the
            // backup one, and switching back does the reverse. A URL without the expected prefix
            // passes through unchanged before switchPushUrl receives it.
            case R.id.tv_push_bat:
                isBackPush = !isBackPush;
                String pushUrl = isBackPush ? mPresenter.getPushUrl().replace("rtmp://main.push.example", "rtmp://backup.push.example") : mPresenter.getPushUrl().replace("rtmp://backup.push.example", "rtmp://main.push.example");
                mPresenter.switchPushUrl(pushUrl);
                showToast(String.format("切换%s线路成功", isBackPush ? "备用" : "主"));
                KLog.d("是否备用推流：" + isBackPush + " 推流地址：" + mPresenter.getPushUrl());
                break;
            // Starts local recording, shows the record tag and hides the hint panel.
            case R.id.tv_record:
                mPresenter.startLocalRecord();
                ivRecordTag.setVisibility(View.VISIBLE);
                rlHint.setVisibility(View.GONE);
                break;
            // Only stops the live while the end button is visible, which showLivingView makes it.
            case R.id.txt_end_live:
                if (txtEndLive.getVisibility() == View.VISIBLE) {
                    mPresenter.stopLive();
                }
                break;
        }
    }

    /**
     * Kept so onStop can cancel a vibration started by a disconnect report.
     */
    private Vibrator vibrator;
    private MyStickerView myStickerView;
    /**
     * Whether the danmaku layer is showing; read when the living bubble is built to pick the danmu
     * icon.
     */
    private boolean danmuIsShow = true;

    /**
     * Handles the views inside the settings bubble. Create and living controls share bMute and
     * bFlash, so a toggle in either bubble changes the same state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The create-bubble flash button only acts while getCameraFacing returns 0; otherwise
            // the tap is ignored.
            case R.id.img_flash:
            case R.id.txt_flash:
                if (mPresenter.getCameraFacing() == 0) {
                    bFlash = !bFlash;
                    if (bFlash) {
                        ToastUtils.showToast("开启闪光灯", 3000);
                        if (imgFlash != null) {
                            imgFlash.setImageResource(R.mipmap.icon_flash_on);
                        }
                    } else {
                        ToastUtils.showToast("关闭闪光灯", 3000);
                        if (imgFlash != null) {
                            imgFlash.setImageResource(R.mipmap.icon_flash_off);

                        }
                    }
                    mPresenter.turnOnOffLight(bFlash);
                }
                break;
            case R.id.img_danmu:
            case R.id.txt_danmu:
                // bDanmu flips on every tap, but the layer and danmuIsShow change only while
                // imgDanmu is bound, that is, once the living bubble has been opened.
                bDanmu = !bDanmu;
                if (bDanmu) {
                    ToastUtils.showToast("开启弹幕", 3000);
                    if (imgDanmu != null) {
                        imgDanmu.setImageResource(R.mipmap.icon_danmu_open);
                        danmaku_view.show();
                        danmuIsShow = true;
                    }
                } else {
                    ToastUtils.showToast("关闭弹幕", 3000);
                    if (imgDanmu != null) {
                        imgDanmu.setImageResource(R.mipmap.icon_danmu_shut);
                        danmaku_view.hide();
                        danmuIsShow = false;
                    }
                }
                break;
            case R.id.img_mute:
            case R.id.txt_mute:
                // The new mute value is sent to the presenter after the icon is updated; the toast
                // names the new state.
                bMute = !bMute;
                if (bMute) {
                    ToastUtils.showToast("关闭语音", 3000);
                    if (imgMute != null) {
                        imgMute.setImageResource(R.mipmap.icon_mute_close);
                    }
                } else {
                    ToastUtils.showToast("开启语音", 3000);
                    if (imgMute != null) {
                        imgMute.setImageResource(R.mipmap.icon_language);
                    }
                }
                mPresenter.setMute(bMute);
                break;
            case R.id.img_mute_living:
            case R.id.txt_mute_living:
                bMute = !bMute;
                if (bMute) {
                    ToastUtils.showToast("关闭语音", 3000);
                    if (imgMuteLiving != null) {
                        imgMuteLiving.setImageResource(R.mipmap.icon_mute_close);
                    }
                } else {
                    ToastUtils.showToast("开启语音", 3000);
                    if (imgMuteLiving != null) {
                        imgMuteLiving.setImageResource(R.mipmap.icon_language);
                    }
                }
                mPresenter.setMute(bMute);
                break;
            case R.id.img_flash_living:
            case R.id.txt_flash_living:
                // Unlike the create-bubble flash, this toggle does not check the camera facing
                // before flipping.
                bFlash = !bFlash;
                if (bFlash) {
                    ToastUtils.showToast("开启闪光灯", 3000);
                    if (imgFlashLiving != null) {
                        imgFlashLiving.setImageResource(R.mipmap.icon_flash_on);
                    }
                } else {
                    ToastUtils.showToast("关闭闪光灯", 3000);
                    if (imgFlashLiving != null) {
                        imgFlashLiving.setImageResource(R.mipmap.icon_flash_off);
                    }
                }
                mPresenter.turnOnOffLight(bFlash);
                break;
            // Opens the image sticker picker over csMain and closes the bubble, which must exist
            // because the tap came from inside it.
            case R.id.img_add_pic:
            case R.id.txt_add_pic:
                KLog.i("添加图片贴纸");
                stickerImgPop.show(csMain);
                bubbleDialog.dismiss();
                break;
            // Adds a text sticker straight to the sticker view and closes the bubble.
            case R.id.img_add_txt:
            case R.id.txt_add_txt:
                KLog.i("添加文字贴纸");
                myStickerView.addTextStickInfo();
                bubbleDialog.dismiss();
                break;
            // Asks the presenter to show sharing; the share screen is caught by startActivity
            // below.
            case R.id.img_share:
            case R.id.txt_share_share:
                mPresenter.showShare();
                bubbleDialog.dismiss();
                break;


        }
    }

    @Override
    public void exit() {
        // The isFinishing guard keeps a repeated exit from finishing twice.
        if (!isFinishing()) {
            dismissWaitingDlg();
            finish();
        }

    }

    @Override
    public void showPop(PopupWindow mPop) {
        // Centres the presenter's popup over the preview and skips it if it is already showing.
        if (!mPop.isShowing())
            mPop.showAtLocation(glSurfaceView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void showLivingView() {
        rlQuality.setVisibility(View.VISIBLE);
        txtEndLive.setVisibility(View.VISIBLE);
        imgStartLive.setVisibility(View.INVISIBLE);
    }

    @Override
    public void startCountLiveTime() {
        KLog.i("开始直播计时");

        if (timerHandler != null) {
            timerHandler.sendEmptyMessageDelayed(MSG_UPDATE_DURATION, 1000);
        }
        if (beginTime == 0L) {
            beginTime = System.currentTimeMillis();
        }
        rlLivetime.setVisibility(View.VISIBLE);
        ivRecordTag.setVisibility(LiveHelper.needRecord() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void stopCountLiveTime() {
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
        }
        beginTime = 0;
        tvLivetime.setText("");
        rlLivetime.setVisibility(View.GONE);
        ivRecordTag.setVisibility(View.GONE);
    }

    @Override
    public void showUploadKB(int curUploadKb, String uploadMb) {
        tvCuruploadkb.setText(curUploadKb + " kpbs");
        tvUploadkb.setText(uploadMb + " MB");
    }

    /**
     * Colours only the connection-status text; the banner colour is set separately by
     * showLiveQualityBg.
     */
    private void showLiveQosBg(int color) {
        tvQualite.setTextColor(getResources().getColor(color));
    }

    /**
     * Sets the banner text from the resource and its background colour; called by
     * changeBackgroundHandler.
     */
    private void showLiveQualityBg(int textResId, int bgColorId) {
        tvLiveQos.setText("直播质量：" + getResources().getString(textResId));
        tvLiveQos.setBackgroundColor(getResources().getColor(bgColorId));
    }

    /**
     * Maps the level to the status text and banner. Level 4 only triggers the bad banner and
     * blanks the text. Level 3 switches to the 11sp size, turns the text red, vibrates and toasts,
     * then triggers the bad banner. Level 1 switches to the 10sp size, re-arms the vibration and
     * shows the live-time row, and level 2 turns the text yellow. Any other level blanks the text.
     */
    @Override
    public void showLiveQuality(int leval) {
        String qualityValue = "";
        switch (leval) {
            case 4:
                changeBackgroundHandler.sendEmptyMessage(STATE_BAD);
                break;
            //已断开，振动并提示主播
            case 3:
                // getTextSize is in pixels, so it is compared with the pixel size of the
                // dimension, and the size is only set when it differs.
                if (tvQualite.getTextSize() != getResources().getDimensionPixelSize(R.dimen.word_size_11sp)) {
                    tvQualite.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.word_size_11sp));
                    tvQualityTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.word_size_11sp));
                }
                qualityValue = "已断开";
                showLiveQosBg(R.color.quality_bad_red);
                // The vibration fires once per disconnect; isShake is re-armed only by a level 1
                // report.
                if (isShake) {
                    vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                    // Waits 100 ms, vibrates for 1000 ms, and -1 stops it from repeating.
                    long[] pattern = {100, 1000};
                    vibrator.vibrate(pattern, -1);
                    isShake = false;
                }
                // Limits the reconnect toast to once per 10 s: isHint is cleared here and set
                // again by a delayed runnable.
                if (isHint) {
                    LiveToast.showToast(this, "当前直播已断开，正在重新连接");
                    isHint = false;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isHint = true;
                        }
                    }, 10 * 1000);
                }


                changeBackgroundHandler.sendEmptyMessage(STATE_BAD);
                break;
            case 1:
                if (tvQualite.getTextSize() != getResources().getDimensionPixelSize(R.dimen.word_size_10sp)) {
                    tvQualite.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.word_size_10sp));
                    tvQualityTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.word_size_10sp));
                }
                qualityValue = "已连接";
                isShake = true;
                showLiveQosBg(R.color.quality_normal);
                rlLivetime.setVisibility(View.VISIBLE);
                break;
            case 2:
                qualityValue = "正在连接";
                showLiveQosBg(R.color.quality_bad_yellow);
                break;
            default:
                break;
        }
        tvQualite.setText(qualityValue);
    }


    /**
     * Starts false, but initView sets it true before any quality report can arrive.
     */
    private boolean isHint = false;
    /**
     * Set true in initView and by level 1 reports; cleared after a disconnect vibration.
     */
    private boolean isShake;

    private void setLiveHintView(int visibility) {
        KLog.d("setLiveHintView:" + visibility);
        rlHint.setVisibility(visibility);
    }

    @Override
    public void setFlashCheck(boolean flash) {
        bFlash = flash;
    }

    @Override
    public void setDanmaku(BaseDanmaku danmaku) {
        if (danmaku_view != null && danmaku != null) {
            danmaku.setTime(danmaku_view.getCurrentTime());
            danmaku_view.addDanmaku(danmaku);
        }
    }

    @Override
    public void showWaterLocal(ImageView waterView, RelativeLayout.LayoutParams waterLayout) {
        rlWaterLogo.addView(waterView, waterLayout);
    }

    @BindView(R.id.cs_main)
    ConstraintLayout csMain;
    @BindView(R.id.img_focus)
    ImageView imgFocus;
    @BindView(R.id.danmaku_view)
    DanmakuView danmaku_view;
    @BindView(R.id.tv_qualite)
    TextView tvQualite;
    @BindView(R.id.tv_curuploadkb)
    TextView tvCuruploadkb;
    @BindView(R.id.tv_uploadkb)
    TextView tvUploadkb;
    /**
     * Quality row hidden in create mode and shown by showLivingView.
     */
    @BindView(R.id.rl_quality)
    LinearLayout rlQuality;

    @BindView(R.id.tv_quality_title)
    TextView tvQualityTitle;
    @BindView(R.id.tv_live_qos)
    TextView tvLiveQos;
    @BindView(R.id.rl_water_logo)
    RelativeLayout rlWaterLogo;

    /**
     * Warning panel shown alongside the bad banner and hidden by the close, record and good-banner
     * paths.
     */
    @BindView(R.id.rl_hint)
    ConstraintLayout rlHint;
    @BindView(R.id.rl_livetime)
    RelativeLayout rlLivetime;
    @BindView(R.id.message)
    TextView message;
    private SettingImgStickerPopWindwow stickerImgPop;
    /**
     * Bound to the same id as myStickerView, which initView looks up again with findViewById.
     */
    @BindView(R.id.my_stickerview)
    MyStickerView myStickerview;
    @BindView(R.id.iv_recordTag)
    ImageView ivRecordTag;
    @BindView(R.id.tv_record)
    TextView tvRecord;

    /**
     * Back is always consumed so the screen cannot be left by back alone; it ends the live through
     * the presenter unless a countdown is in progress, in which case nothing happens.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        KLog.d(keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //屏蔽返回键
            if (!mPresenter.isCountDownNow()) {
                mPresenter.stopLive();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Share screens, which are MobUIShell intents carrying an executor_name extra, are started for
     * result so the presenter knows sharing is in progress. Every other intent goes through the
     * normal startActivity.
     */
    @Override
    public void startActivity(Intent intent) {
        if (intent.getExtras() != null && intent.getExtras().containsKey("executor_name")
                && intent.getComponent().getClassName().equals(MobUIShell.class.getName())) {
            startActivityForResult(intent, REQUEST_CODE_START_SHARE);
            mPresenter.isSharing(true);
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the share screen clears the sharing flag, whatever the result code.
        if (requestCode == REQUEST_CODE_START_SHARE) {
            mPresenter.isSharing(false);
        }
    }


    /**
     * Receiver for Bluetooth and SCO events; created in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver bluetoothReceiver;

    /**
     * Re-routes audio when Bluetooth changes. Turning the adapter on restarts SCO after 5 s, a
     * device connecting restarts it at once, and SCO state updates are only logged. A missing
     * state extra reads as -1 and matches neither branch.
     */
    private void bluetooth() {
        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    KLog.d(TAG, "蓝牙BluetoothAdapter.ACTION_STATE_CHANGED  state=" + state);
                    if (state == BluetoothAdapter.STATE_ON) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startBluetooth();
                            }
                        }, 5000);
                    }
                } else if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                    KLog.d(TAG, "蓝牙BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED   state= " + state);
                    if (state == BluetoothAdapter.STATE_CONNECTED) {
                        startBluetooth();
                    }
                } else if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
                    int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                    KLog.i(TAG, "蓝牙 AudioManager.EXTRA_SCO_AUDIO_STATE  state =" + state);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        registerReceiver(bluetoothReceiver, intentFilter);
    }

    @Override
    public void checkBtnStatus() {

    }
}
