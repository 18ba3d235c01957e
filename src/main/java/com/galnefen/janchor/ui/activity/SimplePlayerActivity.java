/*
 * Hosts a single video player: it reads a video URL and optional cover image from the launching
 * Intent, has the presenter build the player view, inserts it into rlPlayer and starts playback.
 * The presenter then drives the screen back through the IPlayerView callbacks for time, loading,
 * errors, pause state, brightness, volume and controller visibility. Portrait and landscape are
 * tracked in currentState, where 1 means portrait and 0 means landscape. Rotation is requested by
 * the buttons and by back, and onConfigurationChanged applies the layout and window flags. Network
 * changes reach the presenter through a listener registered in initView and removed in onDestroy.
 */
package com.galnefen.janchor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.galnefen.janchor.R;
import com.galnefen.janchor.base.activity.BaseMVPActivity;
import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.ui.contract.SimplePlayerContract;
import com.galnefen.janchor.ui.presenter.SimplePlayerPresenter;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.Display;
import com.galnefen.janchor.utils.NetStateUtil;
import com.galnefen.janchor.utils.NetWorkUtil;
import com.galnefen.janchor.utils.Strings;
import com.galnefen.janchor.utils.log.KLog;
import com.galnefen.janchor.view.DisplayProgressBar;

/**
 * Views are bound by ButterKnife from activity_simple_player, so they are usable only after the
 * base class has set the layout.
 */
public class SimplePlayerActivity extends BaseMVPActivity<SimplePlayerContract.ISimplePlayerPresenter> implements SimplePlayerContract.IPlayerView {
    @BindView(R.id.vod_content) RelativeLayout content;
    @BindView(R.id.iv_full_screen) ImageView ivFullScreen;
    @BindView(R.id.vod_display_pause) ImageView vodDisplayPause;
    @BindView(R.id.display_dialog_brightness) RelativeLayout displayDialogBrightness;
    @BindView(R.id.diaplay_progress_brightness) DisplayProgressBar diaplayProgressBrightness;
    @BindView(R.id.display_dialog_volumn) RelativeLayout displayDialogVolumn;
    @BindView(R.id.volumn_image) ImageView volumnImage;
    @BindView(R.id.volumn_text) TextView volumnText;
    @BindView(R.id.diaplay_progress_volumn) DisplayProgressBar diaplayProgressVolumn;
    @BindView(R.id.player_seekbar) SeekBar playerSeekbar;
    @BindView(R.id.rl_controller) RelativeLayout rlController;
    @BindView(R.id.rl_player) RelativeLayout rlPlayer;
    @BindView(R.id.tv_player_play_time) TextView tvPlayTime;
    @BindView(R.id.x1player_total_time) TextView tvTotalTime;
    @BindView(R.id.rl_player_bottom) RelativeLayout rlPlayerBottom;
    @BindView(R.id.seek_layout) RelativeLayout seekLayout;
    @BindView(R.id.rl_total_time) RelativeLayout rlTotalTime;
    @BindView(R.id.rl_loading) RelativeLayout rlLoading;
    @BindView(R.id.iv_loading) ImageView ivLoading;
    @BindView(R.id.tv_loading) TextView tvLoading;
    @BindView(R.id.iv_photo) ImageView ivPhoto;
    @BindView(R.id.rl_player_title) RelativeLayout rlPlayerTitle;
    @BindView(R.id.iv_player_back) ImageView ivPlayerBack;
    @BindView(R.id.rl_top_title) RelativeLayout rlTopTitle;
    @BindView(R.id.tv_player_video_name) TextView tvPlayerVideoName;
    @BindView(R.id.iv_player_action_more) ImageView ivPlayerActionMore;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.ll_player_top_addr) LinearLayout llPlayerTopAddr;
    @BindView(R.id.tv_error_reason) TextView tvErrorReason;
    @BindView(R.id.tv_error_msg) TextView tvErrorMsg;
    @BindView(R.id.tv_reload) TextView tvReload;
    @BindView(R.id.rl_error) RelativeLayout rlError;
    @BindView(R.id.tv_player_top_addr) TextView tvPlayerTopAddr;
    @BindView(R.id.ll_right) LinearLayout llRight;

    /**
     * System brightness read at startup, reapplied whenever the screen returns to portrait.
     */
    private float currentBrightness;
    /**
     * Portrait size of content, first measured after initial layout; player_height can later be
     * changed by setPlayerHeightWith.
     */
    private int player_width, player_height;
    /**
     * 1 while portrait, 0 while landscape; set in initView and onConfigurationChanged and read by
     * the click, back and resize logic.
     */
    private int currentState;
    /**
     * Landscape size of content, measured after the switch to landscape and reset to 0 in
     * portrait, so the getters return 0 outside landscape.
     */
    private int full_screen_width = 0;
    private int full_screen_height = 0;
    /**
     * Holds the last isPlaying value passed to setPlayPause; the pause button sends its negation
     * to the presenter.
     */
    private boolean isPlayerPause;
    /**
     * Created on first use in startPlayerLoading and reused for every later loading spinner.
     */
    private RotateAnimation loadingAnim;

    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only when the finger lifts, not on each progress change; progress uses the
            // scale from setPlayerTime, where max is the total time in milliseconds.
            mPresenter.setSeekBar(seekBar.getProgress());
        }
    };

    /**
     * Both extras are read back by initView under the same keys; a null or empty videoUrl makes
     * the activity finish at once.
     */
    public static Intent newInstance(Context context, String uri, String coverImgUrl) {
        Intent intent = new Intent(context, SimplePlayerActivity.class);
        intent.putExtra("videoUrl", uri);
        intent.putExtra("coverImgUrl", coverImgUrl);
        return intent;
    }

    /**
     * On KitKat and above, makes the status bar translucent and pushes the title bar and back icon
     * down by half the status bar height; it returns false on every API level.
     */
    @Override
    protected boolean isTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusbarHeight = CommonUtil.getStatusBarHeight(this) / 2;
            rlPlayerTitle.setPadding(0, statusbarHeight, 0, 0);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
            layoutParams.topMargin = statusbarHeight;
            ivBack.setLayoutParams(layoutParams);
        }
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // All three are hidden at start because the screen opens in portrait.
        ivPlayerActionMore.setVisibility(View.GONE);  // 竖屏时，隐藏右侧按钮
        rlTopTitle.setVisibility(View.GONE);  // 竖屏时，隐藏导航栏上部背景
        ivBack.setVisibility(View.GONE);  // 竖屏时，隐藏返回按钮
        String videoUrl = getIntent().getStringExtra("videoUrl");
        // With no URL the method returns early, so the presenter, player and network listener are
        // never set up.
        if (TextUtils.isEmpty(videoUrl)) {
            KLog.e("视频地址为空！");
            finish();
            return;
        }
        // The presenter gets the URL before initPlayerAndStart asks it for a player view and
        // starts playback.
        mPresenter.initData(videoUrl);
        String coverImgUrl = getIntent().getStringExtra("coverImgUrl");
        if (!TextUtils.isEmpty(coverImgUrl)) {
            Glide.with(this).load(coverImgUrl).transition(new DrawableTransitionOptions().crossFade(100)).into(ivPhoto);
        }
        currentState = 1;
        ivFullScreen.setImageResource(R.drawable.x1player_fullscreen_off_selector);
        currentBrightness = Display.getSystemBrightness(this);  // 获得屏幕亮度
        playerSeekbar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        playerSeekbar.setEnabled(true);
        // Records the portrait size once, after the first layout pass; removing the listener at
        // once keeps later layouts, such as the landscape one, from overwriting player_width and
        // player_height.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                player_height = content.getHeight();
                player_width = content.getWidth();

            }
        });
        initPlayerAndStart();
        NetStateUtil.registerNetState(this, netChangeListener);
    }

    /**
     * 初始化播放器并开始播放
     */
    private void initPlayerAndStart() {
        // The player view fills rlPlayer and is centred in it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        View playerView = mPresenter.initPlayerView();
        playerView.setLayoutParams(params);
        // Clearing rlPlayer first means a reload replaces the old player view instead of stacking
        // a second one.
        rlPlayer.removeAllViews();
        rlPlayer.addView(playerView);
        mPresenter.startToPlay();
    }

    @OnClick({R.id.vod_display_pause, R.id.iv_full_screen, R.id.iv_finish, R.id.tv_reload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vod_display_pause:
                // Sends the negation of the last isPlaying value reported through setPlayPause.
                startOrPause(!isPlayerPause);
                break;
            case R.id.iv_full_screen:
                // Only the orientation is requested here; currentState and the layout are updated
                // later in onConfigurationChanged.
                if (currentState == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.iv_finish:
                onBackPressed();
                break;
            case R.id.tv_reload:
                reload();
                break;
            default:
                break;
        }
    }

    public void startOrPause(boolean pause) {
        if (mPresenter != null) {
            mPresenter.StartOrPause(pause);
        }
    }

    /**
     * 重新加载
     */
    private void reload() {
        // Passes false on a manual reload, while onRestart passes true, before the player is
        // rebuilt and restarted.
        mPresenter.needRestoreStatus(false);
        initPlayerAndStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.needRestoreStatus(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        NetStateUtil.unregisterNetState(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // The landscape and portrait branches use the same layout params and flags, so each undoes
        // what the other set.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Five seconds later, if the controller is still visible and the screen is still
            // landscape, hides it together with the status bar.
            mHandler.postDelayed(() -> {
                if (rlController != null && rlController.getVisibility() == View.VISIBLE) {
                    if (currentState == 0) {
                        rlController.setVisibility(View.GONE);
                        hideStatusBar();
                    }
                }
            }, 5000);
            //全屏显示
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            //取消状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // showStatusBar clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS again, so landscape
            // begins with the status bar shown while the controller is visible; the delayed task
            // or setControllerVisibility hides it later.
            showStatusBar();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            content.setLayoutParams(layoutParams);
            // The landscape size is known only after the new layout pass, so it is read in a
            // one-shot listener. Until then getFullScreenWith and getFullScreenHeight still return
            // 0.
            content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    full_screen_height = content.getHeight();
                    full_screen_width = content.getWidth();
                }
            });
            currentState = 0;
            ivFullScreen.setImageResource(R.drawable.x1player_fullscreen_on_selector);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //取消全屏显示
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            //恢复状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Restores the saved portrait height, the one measured at start or later set by
            // setPlayerHeightWith.
            layoutParams.height = player_height;
            content.setLayoutParams(layoutParams);
            // Reapplies the brightness captured in initView, undoing brightness changes made while
            // in landscape.
            Display.setLight(this, currentBrightness, getWindow().getAttributes());
            full_screen_height = 0;
            full_screen_width = 0;
            currentState = 1;
            ivFullScreen.setImageResource(R.drawable.x1player_fullscreen_off_selector);
        }
    }

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        return new SimplePlayerPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_player;
    }

    /**
     * Sets max before progress, so the progress value is read against the new range before the
     * brightness overlay is shown.
     */
    @Override
    public void setBrightness(int max, int progress) {
        diaplayProgressBrightness.setMax(max);
        diaplayProgressBrightness.setProgress(progress);
        displayDialogBrightness.setVisibility(View.VISIBLE);
    }

    @Override
    public void setVolumn(int max, int progress) {
        diaplayProgressVolumn.setMax(max);
        diaplayProgressVolumn.setProgress(progress);
        displayDialogVolumn.setVisibility(View.VISIBLE);
    }

    /**
     * Hides either overlay that is showing; the checks skip views already gone.
     */
    @Override
    public void hideDisplayDialog() {
        if (displayDialogBrightness.getVisibility() == View.VISIBLE) {
            displayDialogBrightness.setVisibility(View.GONE);
        }
        if (displayDialogVolumn.getVisibility() == View.VISIBLE) {
            displayDialogVolumn.setVisibility(View.GONE);
        }
    }

    @Override
    public void dealControllerWhenTouch() {
        if (rlController.getVisibility() == View.VISIBLE) {
            setControllerVisibility(View.GONE);
        } else {
            setControllerVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setControllerVisibility(int visible) {
        // Returning early when nothing changes avoids rewriting the window flags on every call.
        if (rlController.getVisibility() == visible) {
            return;
        }
        rlController.setVisibility(visible);
        // The status bar follows the controller: hidden with it and shown with it.
        if (visible == View.GONE) {
            hideStatusBar();
        } else {
            showStatusBar();
        }
    }

    @Override
    public int getFullScreenWith() {
        return full_screen_width;
    }

    @Override
    public int getPlayerWith() {
        return player_width;
    }

    @Override
    public float getFullScreenHeight() {
        return full_screen_height;
    }

    @Override
    public void setPlayerTime(long playTime, long totalTime) {
        // Snaps near-end and near-start times so the display does not stop just short of either
        // edge. For example, with totalTime 60000, playTime 59700 differs by 300 and becomes
        // 60000, and playTime 800 becomes 0.
        if (totalTime - playTime < 500) {
            playTime = totalTime;
        }
        if (playTime < 1000) {
            playTime = 0;
        }
        // Times are in milliseconds and are cast to int for the seek bar, whose max is the total
        // time, so seek bar progress is in the same unit.
        playerSeekbar.setMax((int) totalTime);
        playerSeekbar.setProgress((int) playTime);
        // A negative playTime still moves the seek bar but leaves both time labels unchanged.
        if (playTime >= 0) {
            tvPlayTime.setText(Strings.millisToString(playTime));
            tvTotalTime.setText(Strings.millisToString(totalTime));
        }
    }

    @Override
    public void startPlayerLoading(int percent) {
        // The percentage text is updated on every call, but the spinner is set up only when the
        // overlay is hidden.
        tvLoading.setText(percent + "%");
        if (rlLoading.getVisibility() == View.VISIBLE) {
            return;
        }
        // 加载时隐藏播放按钮
        vodDisplayPause.setVisibility(View.GONE);
        if (loadingAnim == null) {
            // Spins about its own centre from 0 to 360 degrees every 1000 ms, at a constant rate;
            // a repeat count of -1 makes it repeat without end.
            loadingAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            loadingAnim.setFillAfter(false);
            loadingAnim.setRepeatCount(-1);
            loadingAnim.setDuration(1000);
            loadingAnim.setInterpolator(new LinearInterpolator());
        }
        ivLoading.startAnimation(loadingAnim);
        rlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopPlayerLoading() {
        // The label is reset to 100% even when the overlay is already hidden.
        tvLoading.setText("100%");
        if (rlLoading.getVisibility() == View.GONE) {
            return;
        }
        ivLoading.clearAnimation();
        rlLoading.setVisibility(View.GONE);
        // 加载结束后显示播放按钮
        vodDisplayPause.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPlayerErrorText(int resultCode) {
        // Shows the code as the reason string followed by "(code)". The message and reload label
        // depend on whether a network connection is present when the error is shown.
        tvErrorReason.setText(getResources().getString(R.string.x1Player_error_reason_code) + "(" + resultCode + ")");
        if (!NetWorkUtil.isNetworkConnected(this)) {
            tvErrorMsg.setText(getResources().getString(R.string.x1Player_network_error));
            tvReload.setText(getResources().getString(R.string.x1Player_network_reload));
        } else {
            tvErrorMsg.setText(getResources().getString(R.string.x1Player_unnetwork_error));
            tvReload.setText(getResources().getString(R.string.x1Player_unnetwork_reload));
        }
        rlError.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPlayPause(boolean isPlaying) {
        if (isPlaying) {
            vodDisplayPause.setImageResource(R.drawable.player_play_on_big);
        } else {
            vodDisplayPause.setImageResource(R.drawable.player_play_off_big);
        }
        // Stores the playing flag, so onClick sends the presenter the opposite of the state last
        // shown.
        isPlayerPause = isPlaying;
        vodDisplayPause.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPlayerErrorGone() {
        rlError.setVisibility(View.GONE);
    }

    @Override
    public void isLive(boolean isLive) {
        // Live streams have no seek bar or total time; the bottom bar is shown in both cases.
        if (isLive) {
            seekLayout.setVisibility(View.GONE);
            rlTotalTime.setVisibility(View.GONE);
        } else {
            seekLayout.setVisibility(View.VISIBLE);
            rlTotalTime.setVisibility(View.VISIBLE);
        }
        rlPlayerBottom.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    /**
     * Clears both fullscreen flags; hideStatusBar sets the same two, so the pair always switch
     * together.
     */
    private void showStatusBar() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attr);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void hideStatusBar() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attr);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns the screen to portrait instead of closing the activity.
        if (currentState == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    public void setPlayerHeightWith(int height, int width) {
        // Resizes only in portrait and only when the height changes. The new height is kept, so
        // returning from landscape restores it.
        if (currentState == 1) {
            if (this.player_height != height) {
                this.player_height = height;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = player_height;
                content.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Code 997 shows a toast asking the user to check the network, code 999 calls the presenter's
     * changeOnMobile, and any other code is ignored.
     */
    private NetStateUtil.NetChangeListener netChangeListener = state -> {
        switch (state) {
            case 997:
                showToast("没有监测到网络,请检查网络连接");
                break;
            case 999:
                mPresenter.changeOnMobile();
                break;
        }
    };
}
