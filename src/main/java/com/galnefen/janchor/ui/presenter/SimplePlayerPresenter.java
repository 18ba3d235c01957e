/*
 * Drives a KSY texture-view video player for one activity and turns screen gestures into
 * brightness and volume changes. The caller creates the view with initPlayerView, sets the source
 * with initData, then calls startToPlay. On a non-Wi-Fi network with an http source, startToPlay
 * first asks for confirmation. continueStartToPlay registers the player listeners and calls
 * prepareAsync. The prepared listener then sizes the view, decides live or on-demand, restores a
 * saved position and starts a one-second progress timer. onPause saves the play state and position
 * in fields, needRestoreStatus applies them now or flags the prepared listener to apply them, and
 * onDestroy stops the timer and releases the player.
 */
package com.galnefen.janchor.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galnefen.janchor.R;
import com.galnefen.janchor.base.mvp.IBaseModel;
import com.galnefen.janchor.dialog.CommonDialog;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.helper.LiveHelper;
import com.galnefen.janchor.http.RxHelper;
import com.galnefen.janchor.ui.activity.SimplePlayerActivity;
import com.galnefen.janchor.ui.contract.SimplePlayerContract;
import com.galnefen.janchor.utils.Display;
import com.galnefen.janchor.utils.ScreenUtils;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class SimplePlayerPresenter extends SimplePlayerContract.ISimplePlayerPresenter {

    private KSYTextureView mKsyTextureView;
    private Activity context;
    /**
     * One-second progress subscription; null or disposed means no timer runs, which
     * setPlayerProgress checks so only one timer exists at a time.
     */
    private Disposable timerLoop;
    private int mVideoProgress = 0;
    /**
     * initData only replaces this with a non-empty value; both network checks require an "http"
     * prefix, so an empty source skips the dialog.
     */
    private String mDataSource = "";
    /**
     * -1 means there is no previous move sample; ACTION_UP, and a second finger lifting, reset
     * both values.
     */
    private float lastMoveX = -1;
    private float lastMoveY = -1;
    private float movedDeltaX;
    private float movedDeltaY;


    /**
     * currentVol is kept within 0 to 2; startVol is the baseline a vertical drag adds to, and
     * ACTION_UP copies currentVol into it so the next drag continues from there.
     */
    private float currentVol;
    private float startVol;

    /**
     * Boundaries of the left and right thirds, recomputed on every ACTION_DOWN; a full-screen
     * width of 1080 gives 360 and 720.
     */
    private int leftPosition;
    private int rightPosition;

    private float startX;
    private float startY;

    private Boolean isControling;
    /**
     * Set to true by a second finger or by any move past the threshold; if it is still false at
     * ACTION_UP, the touch counts as a tap.
     */
    private Boolean mTouching;
    /**
     * Play state saved by onPause; each restore path applies it and then sets it back to true.
     */
    private boolean isPlaying = true;
    private boolean needRestoreStatus = false;

    /**
     * Position saved by onPause and sought to on restore; completion sets it to 0, so a restore
     * after completion starts from the beginning.
     */
    private long quit_time;
    /**
     * Stops a second confirmation from showing while one is open; each dialog's dismiss listener
     * clears it.
     */
    private boolean hasShowNetDialog;
    private boolean resumeOnContinue;
    private double lastSpan;
    private float totalRatio;
    private float deltaRatio;
    private float centerPointX;
    private float centerPointY;
    private CommonDialog startPlayNoWifiDialog;
    private CommonDialog mobileNetDialog;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = ksyMediaPlayer -> {
        mKsyTextureView.setVideoScalingMode(1);
        setPlayerViewHW(ksyMediaPlayer);
        Log.i("buffer", "视频加载结束");

        // A duration of zero or less is treated as a live stream, which has no position to
        // restore.
        boolean isLive = mKsyTextureView.getDuration() <= 0;
        mIView.isLive(isLive);
        // The saved state is restored only for on-demand media and only when
        // needRestoreStatus(false) set the flag beforehand.
        if (!isLive && needRestoreStatus) {
            mKsyTextureView.seekTo(quit_time);
            if (!isPlaying) {
                setPlayerOnPause();
            } else {
                setPlayerOnStart();
            }
            mIView.setPlayPause(isPlaying);
            isPlaying = true;
            needRestoreStatus = false;
        } else {
            setPlayerOnStart();
            mIView.setPlayPause(true);
        }
        setPlayerProgress();
        mIView.stopPlayerLoading();
    };
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = (mp, percent) -> {
        if (percent < 100) {
            mIView.startPlayerLoading(percent);
        } else {
            mIView.stopPlayerLoading();
        }
    };
    private IMediaPlayer.OnErrorListener mOnErrorListener = (mp, what, extra) -> {
        // The player is released here, so playback needs a new view from initPlayerView before it
        // can start again.
        mIView.setPlayerErrorText(what);
        mIView.setControllerVisibility(View.GONE);
        mIView.stopPlayerLoading();
        PlayerEnd();
        return false;
    };

    private IMediaPlayer.OnInfoListener mOnInfoListener = (mp, what, extra) -> {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START://开始
                mIView.startPlayerLoading(0);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END: //缓冲完毕
                mIView.stopPlayerLoading();
                break;

            case 40020://建议重新加载
                if (mKsyTextureView != null) {
                    // Reloads the same data source in accurate mode.
                    mKsyTextureView.reload(mDataSource, false, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
                }
                break;
        }
        return false;
    };


    private IMediaPlayer.OnCompletionListener mOnCompletionListener = mp -> {
        mIView.stopPlayerLoading();
        mIView.setPlayPause(false);
        mIView.setControllerVisibility(View.VISIBLE);
        quit_time = 0;
        //播放完成，关闭进度条
        stopPlayerProgress();
        // Shows position 0 against the full duration, because the progress timer has just been
        // stopped.
        mIView.setPlayerTime(0, mKsyTextureView.getDuration());
    };


    public SimplePlayerPresenter(Activity context) {
        this.context = context;
    }


    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mTouching = false;
                    startX = event.getX();
                    startY = event.getY();

                    leftPosition = mIView.getFullScreenWith() / 3;
                    rightPosition = leftPosition * 2;
                    // Volume and brightness dragging is enabled only if the touch starts in an
                    // outer third and the full-screen width exceeds the player's width.
                    isControling = (startX < leftPosition || startX > rightPosition) && mIView.getFullScreenWith() > mIView.getPlayerWith() ? true : false;
                    break;

                case MotionEvent.ACTION_UP:
                    //松手后复位
                    lastMoveX = -1;
                    lastMoveY = -1;
                    Display.getCurrentLight();
                    mIView.hideDisplayDialog();
                    // Makes the volume reached by this drag the starting point for the next one.
                    startVol = currentVol;
                    if (!mTouching) {
                        mIView.dealControllerWhenTouch();
                    }
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    mTouching = true;
                    if (event.getPointerCount() == 2) {
                        lastSpan = getCurrentSpan(event);
                        centerPointX = getFocusX(event);
                        centerPointY = getFocusY(event);
                    }
                    break;

                case MotionEvent.ACTION_MOVE: {
                    if (event.getPointerCount() == 1) {
                        float moveX = event.getX();
                        float moveY = event.getY();
                        // The first sample after a reset seeds the last position, so its delta is
                        // zero.
                        if (lastMoveX == -1 && lastMoveX == -1) {
                            lastMoveX = moveX;
                            lastMoveY = moveY;
                        }
                        //这里的移动是相对移动，上一次move到这一次move的距离
                        movedDeltaX = moveX - lastMoveX;
                        movedDeltaY = moveY - lastMoveY;

                        //避免小幅度移动
                        if (Math.abs(movedDeltaX) > 5 || Math.abs(movedDeltaY) > 5) {
                            // A drag counts as vertical only if it moves more than twice as far
                            // vertically as horizontally in this event.
                            if (isControling && Math.abs(movedDeltaY) > Math.abs(movedDeltaX) * 2) {//调节声光

                                if (startX < leftPosition) {//左侧，亮度变化
                                    float per = Display.changeLight(context, mIView.getFullScreenHeight(), startY - moveY, context.getWindow().getAttributes());
                                    // The returned value is scaled by 16 and shown on a 16-step
                                    // indicator.
                                    int luminance = (int) (per * 16);
                                    mIView.setBrightness(16, luminance);
                                } else if (startX > rightPosition) {//右侧音量变化
                                    // The distance is measured from the start of the gesture, and
                                    // one eighth of the screen height equals 1.0 of volume; on a
                                    // 1600-px height, dragging up 400 px from startVol 1 gives 1 +
                                    // 400/200 = 3, which is clamped to 2.
                                    currentVol = startVol + (startY - moveY) / ((float) mIView.getFullScreenHeight() / 8f);

                                    if (currentVol <= 0) {
                                        currentVol = 0;
                                    }
                                    if (currentVol >= 2) {
                                        currentVol = 2;
                                    }
                                    // Maps the 0 to 2 volume range onto the 16-step indicator, so
                                    // 2 becomes 16.
                                    int volum = (int) (currentVol * 8);
                                    mIView.setVolumn(16, volum);
                                    //设置播放器音量
                                    mKsyTextureView.setVolume(currentVol, currentVol);
                                }

                            }

                            mTouching = true;
                        }

                        lastMoveX = moveX;
                        lastMoveY = moveY;

                    } else if (event.getPointerCount() == 2) {//两根手指，计算缩放比例
                        double currentSpan = getCurrentSpan(event);

                        // A span of 5 or less is ignored and lastSpan is kept, which also keeps
                        // the division by lastSpan away from tiny spans.
                        if (currentSpan > 5) {
                            if (mKsyTextureView != null) {
                                deltaRatio = (float) (currentSpan / lastSpan);
                                // The scale is multiplied by this event's span ratio; going from a
                                // 200-px span to a 220-px span gives a deltaRatio of 1.1.
                                totalRatio = mKsyTextureView.getVideoScaleRatio() * deltaRatio;
                            }
                            lastSpan = currentSpan;
                        }
                    }
                }
                break;

                case MotionEvent.ACTION_POINTER_UP:
                    // A pointer count of 2 here leaves one finger down, so the reset makes its
                    // next move start a new sample instead of jumping from the old position.
                    if (event.getPointerCount() == 2) {
                        //松手后复位
                        lastMoveX = -1;
                        lastMoveY = -1;
                    }
                    break;
            }
            //由onTouch来处理，如果返回false会交给调用者处理否则自己消耗
            return true;
        }
    };

    /**
     * The previous view is released before a new one is made. The caller must place the returned
     * view, and every later call needs it to exist.
     */
    public View initPlayerView() {
        if (mKsyTextureView != null) {
            mKsyTextureView.release();
            mKsyTextureView = null;
        }
        mKsyTextureView = new KSYTextureView(context);
        return mKsyTextureView;
    }

    public void changeOnMobile() {
        // The prompt appears only if none is open, the global alert flag and LiveHelper both call
        // for it, and the source is http.
        if (!hasShowNetDialog && GlobalApplication.isNoWifiNeedAlertOnPlay && LiveHelper.isNoWifiNeedAlertOnPlay(context) && (mobileNetDialog == null || !mobileNetDialog.isShowing()) && (startPlayNoWifiDialog == null || !startPlayNoWifiDialog.isShowing()) && mDataSource.startsWith("http")) {
            hasShowNetDialog = true;
            boolean playing = mKsyTextureView.isPlaying();
            // The continue button resumes playback only if the video was playing when the prompt
            // appeared.
            resumeOnContinue = playing;
            if (mKsyTextureView != null && playing) {
                StartOrPause(false);
            }
            if (mobileNetDialog == null) {
                mobileNetDialog = new CommonDialog(context);
                mobileNetDialog.setMessage(R.string.not_wifi_hint);
                // The button labelled cancel closes the activity.
                mobileNetDialog.setPositiveButton(() -> {
                    if (mIView != null) {
                        mIView.finishActivity();
                    }
                }, R.string.btn_cancle);
                mobileNetDialog.setCancelButton(() -> {
                    // Choosing continue turns off further prompts until changeOnWifi turns them on
                    // again.
                    GlobalApplication.isNoWifiNeedAlertOnPlay = false;
                    if (resumeOnContinue)
                        StartOrPause(true);
                }, R.string.btn_continue);
                mobileNetDialog.setOnDismissListener(dialog -> hasShowNetDialog = false);
            }
            mobileNetDialog.showDialog();
        }
    }

    public void changeOnWifi() {
        // Turns the no-Wi-Fi prompt back on, so a later switch to mobile data asks again.
        GlobalApplication.isNoWifiNeedAlertOnPlay = true;
    }

    public void startToPlay() {
        if (!hasShowNetDialog && GlobalApplication.isNoWifiNeedAlertOnPlay && LiveHelper.isNoWifiNeedAlertOnPlay(context) && (mobileNetDialog == null || !mobileNetDialog.isShowing()) && (startPlayNoWifiDialog == null || !startPlayNoWifiDialog.isShowing()) && mDataSource.startsWith("http")) {
            hasShowNetDialog = true;
            if (startPlayNoWifiDialog == null) {
                startPlayNoWifiDialog = new CommonDialog(context);
                startPlayNoWifiDialog.setMessage(R.string.not_wifi_hint);
                startPlayNoWifiDialog.setPositiveButton(() -> {
                    if (mIView != null) {
                        mIView.finishActivity();
                    }
                }, R.string.btn_cancle);
                startPlayNoWifiDialog.setCancelButton(() -> {
                    GlobalApplication.isNoWifiNeedAlertOnPlay = false;
                    continueStartToPlay();
                }, R.string.btn_continue);
                startPlayNoWifiDialog.setOnDismissListener(dialog -> hasShowNetDialog = false);
            }
            startPlayNoWifiDialog.showDialog();

        } else {
            // Playback starts at once when the conditions for a prompt are not met.
            continueStartToPlay();
        }
    }

    private void continueStartToPlay() {
        mIView.startPlayerLoading(0);
        mIView.setPlayerErrorGone();
        // The listeners are registered before prepareAsync so that the prepared callback reaches
        // mOnPreparedListener.
        mKsyTextureView.setOnTouchListener(mTouchListener);
        //KSYMediaPlayer媒体事件的回调方法
        mKsyTextureView.setOnPreparedListener(mOnPreparedListener);
        mKsyTextureView.setOnBufferingUpdateListener(onBufferingUpdateListener);
        mKsyTextureView.setOnErrorListener(mOnErrorListener);
        mKsyTextureView.setOnInfoListener(mOnInfoListener);
        mKsyTextureView.setOnCompletionListener(mOnCompletionListener);
        mKsyTextureView.setBufferTimeMax(10);
        //设置超时时间
        mKsyTextureView.setTimeout(5, 30);
        //设置播放器音量
        mKsyTextureView.setVolume(1, 1);
        // The volume baselines are reset to match the player volume of 1 just set.
        startVol = 1;
        currentVol = 1;
        try {
            mKsyTextureView.setDataSource(mDataSource);
            // Auto-play is off, so playback starts only when mOnPreparedListener calls
            // setPlayerOnStart.
            mKsyTextureView.shouldAutoPlay(false);
            mKsyTextureView.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // A setDataSource failure is shown as the unknown-error code; no listener runs in that
            // case.
            mIView.setPlayerErrorText(IMediaPlayer.MEDIA_ERROR_UNKNOWN);
            mIView.setControllerVisibility(View.GONE);
            mIView.stopPlayerLoading();
        }
    }


    /**
     * The parameter hides the isPlaying field, so this method changes the player and the button
     * but leaves the saved state as it was.
     */
    public void StartOrPause(boolean isPlaying) {
        if (mKsyTextureView == null) {
            return;
        }
        mIView.setPlayPause(isPlaying);
        // The progress timer starts before playback, and setPlayerProgress does nothing if a timer
        // is already running.
        if (isPlaying) {//开始轮询更新进度条
            setPlayerProgress();
            setPlayerOnStart();
        } else {
            setPlayerOnPause();
            mIView.stopPlayerLoading();
        }
    }

    private void setPlayerOnStart() {
        mKsyTextureView.start();
    }

    private void setPlayerOnPause() {
        mKsyTextureView.pause();
    }

    public void setSeekBar(int progress) {
        // The value is stored even when no view exists; otherwise it is passed straight to seekTo.
        mVideoProgress = progress;
        if (mKsyTextureView != null) {
            mKsyTextureView.seekTo(mVideoProgress);
        }
    }

    public void onPause() {
        if (mKsyTextureView == null) {
            return;
        }
        if (mKsyTextureView.isPlaying()) {
            isPlaying = true;
        } else {
            isPlaying = false;
        }
        // When the player state equals 8, the saved position is set to 0 instead of the current
        // position.
        if (mKsyTextureView.mCurrentState == 8) {
            quit_time = 0;
        } else {
            quit_time = mKsyTextureView.getCurrentPosition();
        }
        setPlayerOnPause();
        mIView.setPlayPause(false);

        mKsyTextureView.runInBackground(false);
    }

    /**
     * true restores the saved play state at once; for live streams only the flag is cleared. false
     * defers restoring to mOnPreparedListener.
     */
    public void needRestoreStatus(boolean needRestore) {
        if (needRestore) {
            mKsyTextureView.runInForeground();
            boolean isLive = (mKsyTextureView.getDuration() <= 0);
            if (!isLive) {
                if (!isPlaying) {
                    setPlayerOnPause();
                } else {
                    setPlayerOnStart();
                }
                mIView.setPlayPause(isPlaying);
                isPlaying = true;
            }
            needRestoreStatus = false;
        } else {
            needRestoreStatus = true;
        }
    }


    public void onDestroy() {
        PlayerEnd();
    }

    /**
     * An empty or null argument keeps the previous source.
     */
    public void initData(String data_source) {
        if (!TextUtils.isEmpty(data_source)) {
            this.mDataSource = data_source;
        }
    }


    /**
     * 设置播放窗口适应播放
     * 画面宽度为全宽，高度按视频比例计算；超出屏幕高度时按屏幕高度适配宽度
     */
    private void setPlayerViewHW(IMediaPlayer mp) {
        // Height-to-width ratio; a 1920x1080 video gives 0.5625, so on a 1080x2340 screen temp is
        // 607 and the view is 1080x607, while on a 2340x1080 screen temp is 1316, which exceeds
        // 1080, so the view is 1920x1080.
        float videoRatio = (float) mp.getVideoHeight() / mp.getVideoWidth();
        int fullWidth = ScreenUtils.getScreenWidth(context);
        int fullHeight = ScreenUtils.getScreenHeight(context);
        int temp = (int) (fullWidth * videoRatio);
        int adapterWidth = temp > fullHeight ? (int) (fullHeight / videoRatio) : fullWidth;
        ((SimplePlayerActivity) mIView).setPlayerHeightWith(Math.min(temp, fullHeight), adapterWidth);
    }


    /**
     * Stops the progress timer before releasing the player, so a pending tick does not update
     * after the release.
     */
    private void PlayerEnd() {
        stopPlayerProgress();
        if (mKsyTextureView != null) {
            mKsyTextureView.release();
        }
    }

    private void stopPlayerProgress() {
        if (timerLoop != null) {
            if (!timerLoop.isDisposed()) {
                timerLoop.dispose();
            }
            timerLoop = null;
        }
    }

    private void setPlayerProgress() {
        if (timerLoop == null || timerLoop.isDisposed()) {
            // With an initial delay of 0, the time display updates at once and then every second.
            timerLoop = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(aLong -> {
                        if (mKsyTextureView != null) {
                            mIView.setPlayerTime(mKsyTextureView.getCurrentPosition(), mKsyTextureView.getDuration());
                        }
                    });
            // Registering the timer with mRxManager ties it to the presenter's other subscriptions
            // as well as to stopPlayerProgress.
            mRxManager.register(timerLoop);
        }
    }


    @Override
    protected IBaseModel getModel() {
        return null;
    }

    /**
     * 获取两触摸手指之间的距离
     */
    private double getCurrentSpan(MotionEvent event) {
        // Distance between the first two pointers; fingers at (0,0) and (30,40) give a span of 50.
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        double span = Math.sqrt(x * x + y * y);
        return span;
    }

    private float getFocusX(MotionEvent event) {
        // Midpoint of the first two pointers, recorded when the second finger goes down.
        return (event.getX(0) + event.getX(1)) / 2;
    }

    private float getFocusY(MotionEvent event) {
        return (event.getY(0) + event.getY(1)) / 2;
    }
}
