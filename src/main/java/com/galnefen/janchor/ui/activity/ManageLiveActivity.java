/*
 * Hosts a video player (live or on-demand) beside a comment area, acting as the view for a
 * presenter that owns the playback logic. On creation, initView hands the launching intent to the
 * presenter. The presenter then reports initDataOk, which places the presenter's player view, sets
 * up the comment WebView and loads the chat address. After that the presenter pushes time,
 * loading, error, pause and stream-list state back through the view callbacks. Orientation is only
 * requested on click. onConfigurationChanged then resizes the player container and records
 * currentState, which also decides what back does. Portrait and landscape sizes are measured after
 * layout and read back by the presenter through the getter methods.
 */
package com.galnefen.janchor.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnefen.janchor.R;
import com.galnefen.janchor.adapter.MultiStreamAdapter;
import com.galnefen.janchor.base.activity.BaseMVPActivity;
import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.beans.ProgramLiveVideoBean;
import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.http.im.TimManager;
import com.galnefen.janchor.ui.contract.ManageLiveContract;
import com.galnefen.janchor.ui.fragment.LiveHallFragment;
import com.galnefen.janchor.ui.presenter.ManageLivePresenter;
import com.galnefen.janchor.utils.AndroidBug5497Workaround;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.Display;
import com.galnefen.janchor.utils.NetStateUtil;
import com.galnefen.janchor.utils.NetWorkUtil;
import com.galnefen.janchor.utils.Strings;
import com.galnefen.janchor.utils.WebViewUtil;
import com.galnefen.janchor.utils.log.KLog;
import com.galnefen.janchor.view.DisplayProgressBar;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

/**
 * 管理后台直播界面
 */

public class ManageLiveActivity extends BaseMVPActivity<ManageLiveContract.ManageLivePresenter> implements ManageLiveContract.IManageLiveView {
    public static final String KEY_TOPIC_ID = "KEY_TOPIC_ID";//专题id
    public static final String KEY_LIVE_ID = "KEY_LIVE_ID";//直播id
    public static final String KEY_LIVE_TYPE = "LIVE_TYPE";//直播类型
    public static final String KEY_LIVE_INFO = "KEY_LIVE_INFO";//直播信息

    @BindView(R.id.rl_player_layout)
    RelativeLayout content;//播放器外层布局
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.volumn_text)
    TextView volumnText;//音量大小
    @BindView(R.id.volumn_image)
    ImageView volumnImage;//音量图标
    @BindView(R.id.diaplay_progress_volumn)
    DisplayProgressBar diaplayProgressVolumn;//音量进度条
    @BindView(R.id.display_dialog_volumn)
    RelativeLayout displayDialogVolumn;//音量弹出层
    @BindView(R.id.diaplay_progress_brightness)
    DisplayProgressBar diaplayProgressBrightness;//亮度进度条
    @BindView(R.id.display_dialog_brightness)
    RelativeLayout displayDialogBrightness;//亮度弹出层
    @BindView(R.id.tv_reload)
    TextView tvReload;//重新加载
    @BindView(R.id.tv_error_reason)
    TextView tvErrorReason;//错误原因
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;//错误msg
    @BindView(R.id.rl_error)
    RelativeLayout rlError;//错误布局
    @BindView(R.id.iv_loading)
    ImageView ivLoading;//加载图标
    @BindView(R.id.tv_loading)
    TextView tvLoading;//加载文字
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;//加载图层
    @BindView(R.id.vod_display_pause)
    ImageView vodDisplayPause;//大暂停播放按钮
    @BindView(R.id.tv_backToLive)
    TextView tvBackToLive;//回到直播进度按钮
    @BindView(R.id.tv_player_play_time)
    TextView tvPlayTime;//当前播放时间
    @BindView(R.id.iv_full_screen)
    ImageView ivFullScreen;//全屏按钮
    @BindView(R.id.x1player_total_time)
    TextView tvTotalTime;//总播放时间
    @BindView(R.id.rl_total_time)
    RelativeLayout rlTotalTime;//播放时间view
    @BindView(R.id.player_seekbar)
    SeekBar playerSeekbar;//播放条
    @BindView(R.id.seek_layout)
    RelativeLayout seekLayout;//播放条整个布局
    @BindView(R.id.rl_player_bottom)
    RelativeLayout rlPlayerBottom;//播放条+播放时间布局
    @BindView(R.id.rl_player_title)
    RelativeLayout rlPlayerTitle;//标题布局
    @BindView(R.id.tv_player_video_name)
    TextView tvPlayerVideoName;//左上角视频标题
    @BindView(R.id.tv_player_top_addr)
    TextView tvPlayerTopAddr;//左上角中部栏目名称
    @BindView(R.id.ll_player_top_addr)
    LinearLayout llPlayerTopAddr;//左上角中部栏目名称
    @BindView(R.id.rl_controller)
    RelativeLayout rlController;//播放控制界面
    @BindView(R.id.view_line)
    View line;
    @BindView(R.id.rv_multi_stream)
    RecyclerView rvMultiStream;//多码流选择
    @BindView(R.id.web_chat)
    WebView mCommentView;//评论页面
    @BindView(R.id.fl_comment)
    FrameLayout flComment;//评论页面包容器
    @BindView(R.id.rl_player)
    RelativeLayout rlPlayer;//播放器
    /**
     * Stays 0 while in portrait. It is filled by a one-shot layout listener after each switch to
     * landscape and exposed through getFullScreenWith and getFullScreenHeight.
     */
    private int full_screen_width = 0;//横屏的时候播放器的宽度
    private int full_screen_height = 0;//横屏的时候播放器的高度
    /**
     * Measured once after the first layout in initView. player_height is reused as the container
     * height when the screen returns to portrait.
     */
    private int player_width;//竖屏的时候播放器的宽度
    private int player_height;//竖屏的时候播放器的高度
    /**
     * Read from the system at start and reapplied on return to portrait, so any brightness set on
     * the window while in landscape is reset.
     */
    private float currentBrighrness;//当前播放器亮度
    private RotateAnimation loadingAnim;
    private boolean isLoadErr = false;//评论加载是否出错
    /**
     * Mirrors the last value given to setPlayPause; the big pause button sends its negation to
     * startOrPause.
     */
    private boolean isPlayerPause;
    /**
     * Written only in onConfigurationChanged and initView, so it follows the orientation actually
     * applied rather than the one requested by a click.
     */
    private int currentState;//按钮点击，切换状态值：1 竖屏，0 横屏
    private MultiStreamAdapter multiStreamAdapter;//多码流

    //会话超时标记，评论页跳转到含此标记的地址时不再加载
    private String sesstionOverTimeFlag = "returnCode=111?";
    /**
     * Only releasing the thumb sends a seek, so dragging does not issue one seek per progress
     * step. The progress is in whatever unit the last setPlayerTime or setPlayerTimeOnLive call
     * set as max.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mPresenter.setSeekBar(seekBar.getProgress());
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Builds the launch extras. initView reads KEY_LIVE_INFO back through
     * getIntent().getParcelableExtra and calls getTopicid on it, so live_info must be non-null and
     * the bundle must end up in the intent's extras. The topic and type keys are left for the
     * presenter's initData to read.
     */
    public static Bundle newInstance(String topicId, RowsBean live_info, String live_type) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TOPIC_ID, topicId);
        bundle.putString(KEY_LIVE_TYPE, live_type);
        bundle.putParcelable(KEY_LIVE_INFO, live_info);
        return bundle;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
        // The IM client is initialised and logged in only while the static hasInit flag is false,
        // so reopening this screen does not log in again once it is set.
        if (!TimManager.hasInit) {
            TimManager.initIm();
            TimManager.authorizeAndLoginIm();
        }
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    /**
     * Always returns false, but also serves as a hook. On KitKat and later it makes the status bar
     * translucent and pushes the title bar and back button down by half the status bar height, for
     * example 48 px giving 24 px of padding and top margin. The bound views must already exist
     * when the base class calls it.
     */
    @Override
    protected boolean isTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = CommonUtil.getStatusBarHeight(this) / 2;
            rlPlayerTitle.setPadding(0, statusBarHeight, 0, 0);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
            lp.topMargin = statusBarHeight;
            ivBack.setLayoutParams(lp);
        }
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //保持屏幕亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The presenter parses the intent here; the player and comment page are only built later,
        // once it calls initDataOk.
        mPresenter.initData(getIntent());
        // After recreation the fragment manager restores the existing LiveHallFragment itself, so
        // adding it again would stack a second copy in fl_comment.
        if (savedInstanceState == null) {
            RowsBean live = getIntent().getParcelableExtra(KEY_LIVE_INFO);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_comment, LiveHallFragment.newInstance(live.getTopicid(), mPresenter.getProgramId())).commit();
        }
        // The screen starts in portrait, so state 1 and the fullscreen-off icon match the initial
        // layout.
        currentState = 1;
        ivFullScreen.setImageResource(R.drawable.x1player_fullscreen_off_selector);
        currentBrighrness = Display.getSystemBrightness(this);
        playerSeekbar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        playerSeekbar.setEnabled(true);

        // Width and height are 0 until the first layout pass. The listener therefore waits for it
        // and removes itself right away, so the portrait size is captured exactly once.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                player_height = content.getHeight();
                player_width = content.getWidth();
            }
        });

        //注册网络监听
        NetStateUtil.registerNetState(this, netChangeListener);
    }

    /**
     * Used both for first start and for reload. removeAllViews drops any earlier player view, so
     * repeated reloads never stack players in rlPlayer.
     */
    private void initPlayerAndStart() {
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        View tvView = mPresenter.initPlayerView();
        tvView.setLayoutParams(params1);
        rlPlayer.removeAllViews();
        rlPlayer.addView(tvView);
        mPresenter.startToPlay();
        /*首次进入播放时，先显示5秒播放控制界面*/
        mHandler.postDelayed(() -> {
            if (rlController != null && rlController.getVisibility() == View.VISIBLE) {
                rlController.setVisibility(View.GONE);
                hideStatusBar();
            }
        }, 5 * 1000);
    }

    /**
     * Both back buttons go through onBackPressed, so in landscape they first rotate to portrait
     * instead of closing.
     */
    @OnClick({R.id.iv_back, R.id.iv_full_screen, R.id.iv_player_back, R.id.vod_display_pause, R.id.tv_backToLive, R.id.iv_player_action_more, R.id.tv_reload})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reload:
                reload();
                break;
            case R.id.iv_back://返回
            case R.id.iv_player_back:
                onBackPressed();
                break;
            case R.id.iv_player_action_more://更多
                mPresenter.showShare();
                break;
            case R.id.iv_full_screen://全屏（横屏）
                // This only requests the orientation. currentState and the icon change in
                // onConfigurationChanged once the new orientation is applied.
                if (currentState == 1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.vod_display_pause://大暂停/播放按钮
                startOrPause(!isPlayerPause);
                break;
            case R.id.tv_backToLive://回到直播
                mPresenter.backToLive();
                break;
            default:
                break;
        }
    }

    /**
     * 开始/暂停播放
     */
    public void startOrPause(boolean flag) {
        if (mPresenter != null) {
            if (flag) {//暂停
                mHandler.postDelayed(() -> {
                    if (rlController != null && rlController.getVisibility() == View.VISIBLE) {
                        rlController.setVisibility(View.GONE);
                        hideStatusBar();
                    }
                }, 5 * 1000);
            }
            mPresenter.StartOrPause(flag);
        }
    }

    //重新获取url地址，并刷新
    private void reload() {
        // Passes false before rebuilding the player, while onRestart passes true. This lets the
        // presenter tell a user reload apart from a return to the screen.
        mPresenter.needRestoreStatus(false);
        initPlayerAndStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the comment page and its JavaScript timers together with the player, and onResume
        // undoes both.
        if (mCommentView != null) {
            mCommentView.onPause();
            mCommentView.pauseTimers();
        }
        mPresenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCommentView != null) {
            mCommentView.onResume();
            mCommentView.resumeTimers();
        }
        mPresenter.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs before onStart and onResume, so the flag is already set when the
        // presenter's onResume runs after the activity was stopped.
        mPresenter.needRestoreStatus(true);
    }

    /**
     * 加载评论
     */
    private void loadUrl2WV() {
        // TextUtils.isEmpty covers null as well as "", so without a chat address the WebView keeps
        // whatever it last showed.
        if (TextUtils.isEmpty(mPresenter.getChatUrl())) return;
        KLog.i("加载评论地址到webview + commentUrl = " + mPresenter.getChatUrl());
        mCommentView.requestFocus();
        mCommentView.loadUrl(mPresenter.getChatUrl());
    }

    /**
     * 初始化webview
     */
    private void initWeb() {
        mCommentView.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            //3.0版本以上
            mCommentView.getSettings().setBuiltInZoomControls(true);
            mCommentView.getSettings().setDisplayZoomControls(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //android 5.0及以上允许混合内容
            mCommentView.getSettings().setMixedContentMode(0);
        }

        mCommentView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // mailto: and tel: links are handed to the system with ACTION_VIEW. If starting
                // that activity throws, for example because no app handles it, the link is
                // swallowed and true still tells the WebView not to load it.
                try {
                    if ((url.startsWith("mailto:") || url.startsWith("tel:"))) {//API自带的 mailto 和 tel 跳转
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }


                // All other links are loaded manually in the same view. A link containing the
                // timeout flag is neither loaded here nor by the WebView, because true is returned
                // either way, so the page stays where it is.
                if (!url.contains(sesstionOverTimeFlag)) {
                    view.loadUrl(url);// 加载新的url
                }

                return true; // 返回true表示你已经处理此次跳转,不需要WebView处理url跳转
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Exposes JavaScriptObject to page scripts as the global object Android; only its
        // @JavascriptInterface methods can be called from JavaScript.
        mCommentView.addJavascriptInterface(new com.galnefen.janchor.ui.activity.ManageLiveActivity.JavaScriptObject(), "Android"); // 增加JS接口
        WebSettings settings1 = mCommentView.getSettings();
        settings1.setJavaScriptEnabled(true);
        settings1.setBuiltInZoomControls(true);
        settings1.setUseWideViewPort(true);
        settings1.setSupportZoom(true);
        settings1.setLoadWithOverviewMode(true);
        // The comment page is always fetched from the network, so every load shows current
        // content.
        settings1.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings1.setDomStorageEnabled(true);
        settings1.setBlockNetworkImage(false);//解决图片不显示
        settings1.setMediaPlaybackRequiresUserGesture(true);//多媒体
        settings1.setPluginState(WebSettings.PluginState.ON);//支持插件
        settings1.setJavaScriptCanOpenWindowsAutomatically(true);
        settings1.setAllowFileAccess(true);
    }

    /**
     * Bridge object for the comment page: a script calling Android.finish() closes this whole
     * activity, not just the page.
     */
    public class JavaScriptObject {
        //js里面直接调用这个方法，就是返回到native代码中,直接点叉叉一样退出
        @JavascriptInterface
        public void finish() {
            ManageLiveActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is released before the presenter shuts down. The network listener registered
        // in initView is removed here so it stops calling into a destroyed activity.
        WebViewUtil.releaseWebView(mCommentView);
        mPresenter.onDestroy();
        NetStateUtil.unregisterNetState(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            /*横屏状态时，首次显示控制条5秒后隐藏*/
            mHandler.postDelayed(() -> {
                if (rlController != null && rlController.getVisibility() == View.VISIBLE &&
                        currentState == 0) {
                    rlController.setVisibility(View.GONE);
                    hideStatusBar();
                }
            }, 5 * 1000);

            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            showStatusBar();
            // The container fills the screen, but its new size is only known after layout, so
            // another one-shot listener records the landscape size.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            content.setLayoutParams(params);
            content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    full_screen_height = content.getHeight();
                    full_screen_width = content.getWidth();
                }
            });
            //设置为横屏
            currentState = 0;
            ivFullScreen.setImageResource(R.drawable.x1player_fullscreen_on_selector);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // Height goes back to the portrait value captured in initView, and the width again
            // fills the parent.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, player_height);
            content.setLayoutParams(params);
            Display.setLight(this, currentBrighrness, getWindow().getAttributes());

            // Reset so the getters report 0 while in portrait, the same as before the first
            // rotation.
            full_screen_height = 0;
            full_screen_width = 0;
            //设置为竖屏
            currentState = 1;
            ivFullScreen.setImageResource(R.drawable.x1player_fullscreen_off_selector);
        }

    }

    /**
     * The brightness and volume overlays stay visible until the presenter calls hideDisplayDialog.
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

    @Override
    public void initDataOk() {
        initPlayerAndStart();
        initWeb();
        loadUrl2WV();
    }

    @Override
    public void setLiveName(String liveName) {
        if (tvPlayerVideoName != null) {
            tvPlayerVideoName.setText(liveName);
        }
    }

    /**
     * Live streams hide the seek bar and total time. In both cases the bottom bar is made visible.
     */
    @Override
    public void isLive(boolean isLive) {
        if (isLive) {
            seekLayout.setVisibility(View.GONE);
            rlTotalTime.setVisibility(View.GONE);
        } else {
            seekLayout.setVisibility(View.VISIBLE);
            rlTotalTime.setVisibility(View.VISIBLE);
        }
        rlPlayerBottom.setVisibility(View.VISIBLE);
    }

    /**
     * A new adapter replaces the old one on each call. Picking a stream sets the title from the
     * presenter's current live bean, switches the play address, then runs reload, which rebuilds
     * the player view with the new address.
     */
    @Override
    public void showMultiStream(List<ProgramLiveVideoBean> bean) {
        multiStreamAdapter = new MultiStreamAdapter(this, bean);
        multiStreamAdapter.setCommonListener(object -> {
            ProgramLiveVideoBean data = (ProgramLiveVideoBean) object;
            setLiveName(mPresenter.getCurrLiveBean().getProgramName());
            mPresenter.switchVideoUrl(data.getPlayUrl());
            reload();
        });

        rvMultiStream.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvMultiStream.setAdapter(multiStreamAdapter);
        rvMultiStream.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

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
    public void setControllerVisibility(int visibility) {
        // Returning early when nothing changes avoids toggling the status bar flags again on
        // repeated calls with the same value.
        if (rlController.getVisibility() == visibility) return;
        rlController.setVisibility(visibility);
        if (visibility == View.GONE) {
            hideStatusBar();
        } else {
            showStatusBar();
        }
    }

    /**
     * Reports 0 in portrait and the measured landscape width after the layout pass that follows
     * rotation.
     */
    @Override
    public int getFullScreenWith() {
        return full_screen_width;
    }

    @Override
    public int getPlayerWith() {
        return player_width;
    }

    /**
     * The stored int is returned widened to float.
     */
    @Override
    public float getFullScreenHeight() {
        return full_screen_height;
    }

    /**
     * In landscape, back rotates to portrait and keeps the screen open; only a back press in
     * portrait finishes it.
     */
    @Override
    public void onBackPressed() {
        if (currentState == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    /**
     * 时间轴
     */
    @Override
    public void setPlayerTime(long currentPos, long totalPos) {
        if (totalPos - currentPos < 500) {
            currentPos = totalPos;
        }
        if (currentPos < 1000) {
            currentPos = 0;
        }
        playerSeekbar.setMax((int) totalPos);
        playerSeekbar.setProgress((int) currentPos);
        if (currentPos >= 0) {
            tvPlayTime.setText(Strings.millisToString(currentPos));
            tvTotalTime.setText(Strings.millisToString(totalPos));
        }
        rlPlayerBottom.setVisibility(View.VISIBLE);
    }

    /**
     * 直播时间轴
     */
    @Override
    public void setPlayerTimeOnLive(int max, int progress, String playTime, String totalTime) {
        playerSeekbar.setMax(max);//最大进度
        playerSeekbar.setProgress(progress);//当前进度
        tvPlayTime.setText(playTime);
        tvTotalTime.setText(totalTime);
        seekLayout.setVisibility(View.VISIBLE);//播放进度条
        rlTotalTime.setVisibility(View.VISIBLE);
        rlPlayerBottom.setVisibility(View.VISIBLE);
    }

    /**
     * The percentage text is updated on every call, but the animation starts only when the overlay
     * is not already showing. The rotation is built once and reused, turning about its own centre
     * once per 1000 ms and repeating without end.
     */
    @Override
    public void startPlayerLoading(int per) {
        tvLoading.setText(per + "%");
        if (rlLoading.getVisibility() == View.VISIBLE) return;
        vodDisplayPause.setVisibility(View.GONE);
        if (loadingAnim == null) {
            loadingAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            loadingAnim.setFillAfter(false);
            loadingAnim.setRepeatCount(-1);
            loadingAnim.setDuration(1000);
            loadingAnim.setInterpolator(new LinearInterpolator());
        }
        ivLoading.startAnimation(loadingAnim);
        rlLoading.setVisibility(View.VISIBLE);
    }

    /**
     * The label is set to 100% even when the overlay is already hidden, so the next
     * startPlayerLoading call overwrites it before showing.
     */
    @Override
    public void stopPlayerLoading() {
        tvLoading.setText("100%");
        if (rlLoading.getVisibility() == View.GONE) return;
        ivLoading.clearAnimation();
        rlLoading.setVisibility(View.GONE);
        vodDisplayPause.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the numeric reason in parentheses after the error prefix. The message and reload
     * wording depend on whether the device is connected at the moment of the error.
     */
    @Override
    public void setPlayerErrorText(int reason) {
        tvErrorReason.setText(getResources().getString(R.string.x1Player_error_reason_code) + "(" + reason + ")");
        if (!NetWorkUtil.isNetworkConnected(this)) {//判断网络状态
            tvErrorMsg.setText(getResources().getString(R.string.x1Player_network_error));
            tvReload.setText(getResources().getString(R.string.x1Player_network_reload));
        } else {
            tvErrorMsg.setText(getResources().getString(R.string.x1Player_unnetwork_error));
            tvReload.setText(getResources().getString(R.string.x1Player_unnetwork_reload));
        }
        tvErrorReason.setVisibility(View.VISIBLE);
        rlError.setVisibility(View.VISIBLE);
    }

    /**
     * This variant shows only the given text. It hides the reason code and clears the reload
     * label.
     */
    @Override
    public void setPlayerErrorText(String error) {
        tvErrorMsg.setText(error);
        tvReload.setText("");
        tvErrorReason.setVisibility(View.GONE);
        rlError.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPlayerErrorGone() {
        rlError.setVisibility(View.GONE);
    }

    /**
     * The stored flag feeds the next big-button click, which sends its negation to startOrPause.
     */
    @Override
    public void setPlayPause(boolean flag) {
        if (flag) {
            vodDisplayPause.setImageResource(R.drawable.player_play_on_big);
        } else {
            vodDisplayPause.setImageResource(R.drawable.player_play_off_big);
        }
        isPlayerPause = flag;
    }

    @Override
    public int getSeekBarProgress() {
        return playerSeekbar.getProgress();
    }

    @Override
    public void showBackLiveView(boolean isShow) {
        if (tvBackToLive != null) {
            tvBackToLive.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only states 997 and 999 are acted on; any other code is ignored.
     */
    private NetStateUtil.NetChangeListener netChangeListener = netState -> {
        switch (netState) {
            case 997:// 无网络
                showToast("没有监测到网络,请检查网络连接");
                break;
            case 999:// 手机网络
                mPresenter.changeOnMobile();
                break;
            default:
                break;
        }
    };

    /**
     * Clears both the fullscreen and no-limits window flags, so the status bar is visible and the
     * layout is inset again.
     */
    private void showStatusBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void hideStatusBar() {
    }

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        return new ManageLivePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_live;
    }

    /**
     * Lets the WebView load links itself by returning false. When a page finishes, it runs a
     * script that hides the element with id comment-frame and only logs the result. isLoadErr is
     * cleared when a page starts and set on a load error, and an error also hides the comment
     * view.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            KLog.d(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            KLog.i("加载完成", url);
            view.evaluateJavascript("document.getElementById('comment-frame').style.display='none'", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    KLog.d("onReceiveValue=" + s);
                }
            });
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            KLog.d("onPageStarted", url);
            isLoadErr = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            KLog.e("加载失败", description);
            isLoadErr = true;
            if (mCommentView.getVisibility() == View.VISIBLE) {
                mCommentView.setVisibility(View.GONE);
            }
        }

    }

}
