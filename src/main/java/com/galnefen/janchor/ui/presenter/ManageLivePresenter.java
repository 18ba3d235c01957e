/*
 * Plays one program, either a recorded video or a live stream, through a KSYTextureView player and
 * turns player callbacks and touch gestures into view updates. initData loads the program and
 * onProgramLoaded chooses the play URL through initDataSource; startToPlay may show a mobile-data
 * prompt first, and continueStartToPlay then attaches the listeners and prepares the source
 * asynchronously. For a live program (status 2), a one-second ticker maps the seek bar onto a
 * window of at most MAX_TIME_SHIFT hours. Seeking back into that window reloads the player with a
 * time-shift URL built from the channel's recorded segments, and backToLive reloads the live
 * source. onPause saves the play state, needRestoreStatus and the prepared listener restore it,
 * and showShare hands the program to the share platforms.
 */
package com.galnefen.janchor.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galnefen.janchor.R;
import com.galnefen.janchor.beans.AttInfo;
import com.galnefen.janchor.beans.ChannelMenuBean;
import com.galnefen.janchor.beans.ChannelRecordResp;
import com.galnefen.janchor.beans.EmbodyfileBean;
import com.galnefen.janchor.beans.EventBusMsg;
import com.galnefen.janchor.beans.MenuUrlBean;
import com.galnefen.janchor.beans.PlayurlsBean;
import com.galnefen.janchor.beans.ProgramBean;
import com.galnefen.janchor.beans.ProgramLiveVideoBean;
import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.dialog.CommonDialog;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.helper.LiveHelper;
import com.galnefen.janchor.http.RxHelper;
import com.galnefen.janchor.listener.CommonListener;
import com.galnefen.janchor.popupWindow.SharePopWindow;
import com.galnefen.janchor.ui.contract.ManageLiveContract;
import com.galnefen.janchor.ui.model.ManageLiveModel;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.DateUtil;
import com.galnefen.janchor.utils.Display;
import com.galnefen.janchor.utils.ToastUtils;
import com.galnefen.janchor.utils.log.KLog;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * The player listeners, the ticker and seeking all read liveBean, so initData must have finished
 * before startToPlay or any seek. mIView must also be attached, because every callback reports to
 * it.
 */
public class ManageLivePresenter extends ManageLiveContract.ManageLivePresenter {

    /**
     * Width of the live seek window in hours. setPlayerProgress subtracts it from the right edge,
     * and queryChannelRecord asks for records from this long before now: 2 h is 7,200,000 ms.
     */
    public static final int MAX_TIME_SHIFT = 2;

    /**
     * A seek that lands within 30,000 ms of the live window's right edge does not time-shift.
     * setSeekBar then returns to live or simply pins the bar at the end.
     */
    private static final long MAX_NO_TIME_SHIFT_FRAGMENTATION = 30 * 1000;

    /**
     * Current play URL. initDataSource sets it, and both time-shift builders parse it for the live
     * domain and the content path. An empty value means there is no playable source.
     */
    public String mDataSource = "";
    /**
     * Pointer position from the previous one-finger move. -1 marks that no move has happened since
     * the last ACTION_UP.
     */
    private float lastMoveX = -1;
    private float lastMoveY = -1;
    /**
     * Pointer distance at the previous pinch step, used as the divisor for deltaRatio.
     */
    private double lastSpan;
    private float deltaRatio;
    private float totalRatio;
    @SuppressWarnings("unused")
    private float centerPointX;

    @SuppressWarnings("unused")
    private float centerPointY;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private View.OnTouchListener mTouchListener;
    private KSYTextureView mKsyTextureView;
    /**
     * One-second progress ticker. setPlayerProgress creates it only when it is null or disposed,
     * so at most one runs; stopPlayerProgress disposes it and sets it to null.
     */
    private Disposable timerLoop;
    /**
     * Play state saved by onPause and read on restore. It is reset to true after each restore.
     */
    private boolean isPlaying = true;
    /**
     * Screen-width thirds computed on ACTION_DOWN. A touch left of leftPosition drives brightness,
     * and one right of rightPosition drives volume.
     */
    private int rightPosition;
    private int leftPosition;
    private float startY;
    private float startX;
    /**
     * Volume gain kept between 0.0 and 2.0. startVol is the base for the current drag and takes
     * the value of currentVol on ACTION_UP.
     */
    private float startVol;
    private float currentVol;
    /**
     * Becomes true once a finger moves more than 5 px or a second pointer goes down. If it is
     * still false on ACTION_UP, the touch counts as a tap.
     */
    private Boolean mTouching;
    private Boolean isControling;
    private float movedDeltaX;
    private float movedDeltaY;
    /**
     * Set by needRestoreStatus(false). While it is set, the prepared listener of a recorded
     * program seeks to quit_time and reapplies the saved play state.
     */
    private boolean needRestoreStatus = false;
    /**
     * Player position in ms at pause time. It is 0 when mCurrentState equals 8, after completion,
     * or after a URL switch.
     */
    private long quit_time;
    private String timeShiftHost = "http://203.0.113.10:8229/";
    /**
     * Bounds of the live seek window, recomputed on every tick. Seek-bar values are offsets in ms
     * from leftDate.
     */
    private Date leftDate;
    private Date rightDate;
    private ProgramBean liveBean;

    /**
     * 时移地址
     */
    private String timeShiftAddress;

    /**
     * 时移开始时间
     */
    private String timeShiftStartTime;

    /**
     * sessionId
     */
    private String sessionid;
    /**
     * 点播域名
     */
    private String voddomain;

    /**
     * 判断是否正在时移播放
     */
    private boolean timeShiftNow = false;

    /**
     * 直播期间退出时获取退出时的时间
     */
    private long quitStartTimeOnTimeShift;

    /**
     * Disposed in onDestroy if it is still active.
     */
    private Disposable queryStatusLoop;

    private Disposable queryStatusQuest;

    /**
     * Recorded segments of the live channel, as returned by analyzeData. getStartTimeInRecord
     * treats them as ordered by time and searches from the last one backward.
     */
    private List<ChannelRecordResp.ChannelRecord> currentChannelRecords;

    /**
     * When true, player errors show the ended state instead of an error code, and
     * needRestoreStatus does nothing. onProgramLoaded clears it for live programs.
     */
    private boolean isLiveEndOnRealTime;
    /**
     * End time in yyyyMMddHHmmss form. When it is set, it replaces now as the window's right edge,
     * and the ticker ends the live once progress is within 1 s of it.
     */
    private String liveEndTime;

    /**
     * Each dialog is built lazily once and then reused. hasShowNetDialog blocks a second prompt
     * until the current dialog is dismissed.
     */
    private CommonDialog startPlayNoWifiDialog, mobileNetDialog;
    private boolean hasShowNetDialog;
    private boolean resumeOnContinue;
    private RowsBean rowsBean;

    /**
     * 0 means a recorded program and any other value means live; the value comes from the
     * LIVE_TYPE intent extra.
     */
    private int liveType = 0;

    /**
     * Reads the list row and the type from the intent, then fetches fresh program data by id. Both
     * the success path and the error path end in onProgramLoaded, so the screen still proceeds
     * when the request fails.
     */
    @Override
    public void initData(Intent intent){
        this.rowsBean = intent.getParcelableExtra("KEY_LIVE_INFO");
        this.liveType = intent.getIntExtra("LIVE_TYPE", 0);
        // A negative rc or a failed request falls back to the bean passed in the intent. liveType 0 builds a recorded
        // program (status 9); any other value builds a live one (status 2).
        mRxManager.register(mIModel.getProgramById(rowsBean.getId() + "").subscribe(resp -> {
            if(resp.getState().getRc() < 0){
                liveBean = liveType == 0 ? initProgranBean(rowsBean) : initLiveProgranBean(rowsBean);
            }else {
                liveBean = liveType == 0 ? initProgranBean(resp.getPagingrows()) : initLiveProgranBean(resp.getPagingrows());
            }
            onProgramLoaded();
        },e -> {
            e.printStackTrace();
            liveBean = liveType == 0 ? initProgranBean(rowsBean) : initLiveProgranBean(rowsBean);
            onProgramLoaded();
        }));
    }

    /**
     * Only the first video's URL is used to start playback; further videos are offered through
     * showMultiStream. A live program queries its segments with -1, which only fills
     * currentChannelRecords, and reaches initDataOk even with no URL. A non-live program without a
     * URL shows an error and stops here.
     */
    private void onProgramLoaded() {
            List<ProgramLiveVideoBean> videoBeans = liveBean.getVideoList();
            if(null != videoBeans && videoBeans.size() > 0){
                ProgramLiveVideoBean videoBean = videoBeans.get(0);
                if(!TextUtils.isEmpty(videoBean.getPlayUrl())){
                    initDataSource(extractFlvUrl(videoBean.getPlayUrl()));
                    mIView.setLiveName(videoBean.getLiveName());
                }
                if(videoBeans.size() > 1){
                    mIView.showMultiStream(videoBeans);
                }
            }
            KLog.e("直播厅播放地址：" + mDataSource);
            if (liveBean.getStatus() == 2) {
                isLiveEndOnRealTime = false;
                // 查询所有录制分片地址
                queryChannelRecord(-1);
                startQueryLiveStatus();
            }else if (TextUtils.isEmpty(mDataSource)) {
                mIView.setPlayerErrorText(context.getResources().getString(R.string.x1Player_url_no_prepare));
                mIView.setControllerVisibility(View.GONE);
                return;
            }
            mIView.initDataOk();
    }

    /**
     * Outside time-shift it ends at once. While time-shifted, it first asks the server and ends
     * only when the returned liveStatus is 9; a failed request is only logged.
     */
    private void programFinished() {
        if (!timeShiftNow) {
            finishLive();
        } else {
            mRxManager.register(mIModel.getProgramById(liveBean.getId()).subscribe(resp -> {
                if (resp != null && resp.getPagingrows() != null && resp.getPagingrows().getLiveStatus() == 9) {
                    finishLive();
                }
            }, e -> e.printStackTrace()));
        }
    }

    /**
     * Per tick for live, the right edge is now or liveEndTime, and the left edge is the later of
     * program start and the right edge minus 2 h. E.g. start 10:30 and now 12:00 give a limit of
     * 10:00, so left is 10:30 and max is 5,400,000 ms. Live playback shows progress = max. A
     * time-shift starting 11:00, 60,000 ms in, shows 1,800,000 + 60,000 = 1,860,000. Recorded
     * programs simply show the player position and duration.
     */
    private void setPlayerProgress() {
        if (timerLoop == null || timerLoop.isDisposed()) {
            timerLoop = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(aLong -> {
                        if (mKsyTextureView != null) {
                            if (liveBean.getStatus() == 2) {
                                rightDate = new Date();
                                if (!TextUtils.isEmpty(liveEndTime)) {
                                    rightDate = DateUtil.formatString2Date(liveEndTime, "yyyyMMddHHmmss");
                                }

                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(rightDate);
                                calendar.add(Calendar.HOUR, -MAX_TIME_SHIFT);

                                Date date_start = TextUtils.isEmpty(liveBean.getStartTime()) ? null : DateUtil.formatString2Date(liveBean.getStartTime(), "yyyyMMddHHmmss");
                                Date date_max = calendar.getTime();

                                leftDate = (date_start == null || date_start.before(date_max)) ? date_max : date_start;

                                long millis_left = leftDate.getTime();
                                // The window spans at most MAX_TIME_SHIFT hours, 7,200,000 ms,
                                // well inside int range.
                                int max = (int)(rightDate.getTime() - millis_left);

                                int progress;
                                if (timeShiftNow) {
                                    Date timeShiftDate = DateUtil.formatString2Date(timeShiftStartTime, "yyyyMMddHHmmss");
                                    progress = (int)(timeShiftDate.getTime() + mKsyTextureView.getCurrentPosition() - millis_left);
                                } else {
                                    progress = max;
                                }

                                // With a known end time, reaching within 1,000 ms of it ends the
                                // live and skips this tick's view update.
                                if (!TextUtils.isEmpty(liveEndTime) && max - progress < 1000) {
                                    finishLive();
                                    return;
                                }
                                mIView.setPlayerTimeOnLive(max, progress,
                                        DateUtil.formatDate2String(leftDate, "HH:mm:ss"),
                                        DateUtil.formatDate2String(rightDate, "HH:mm:ss"));
                            } else {
                                mIView.setPlayerTime(mKsyTextureView.getCurrentPosition(), mKsyTextureView.getDuration());
                            }
                        }
                    });
            mRxManager.register(timerLoop);
        }
    }

    /**
     * Builds a recorded ProgramBean (status 9) from a list row. It gets one chat menu pointing at
     * the row's chat URL, a single video entry from the first embodied file, and share fields.
     * Without files the video has no URL and isRecord 1, and onProgramLoaded then reports a
     * missing URL.
     */
    public static ProgramBean initProgranBean(RowsBean bean) {
        KLog.d("start---");
        ProgramBean newBean = new ProgramBean();
        newBean.setId(bean.getId() + "");
        newBean.setProgramName(bean.getName());
        newBean.setStatus(9);

        List<ChannelMenuBean> menuList = new ArrayList<>();
        ChannelMenuBean channelMenuBean = new ChannelMenuBean();
        channelMenuBean.setMenuId("1");
        channelMenuBean.setMenuName("边看边聊");
        channelMenuBean.setMenuType(2);
        MenuUrlBean urlBean = new MenuUrlBean();
        urlBean.setClientPageUrl(bean.getChaturl());
        channelMenuBean.setMenuUrlBean(urlBean);
        menuList.add(channelMenuBean);
        newBean.setMenus(menuList);
        newBean.setChannelVerticalUrl(bean.getChaturl());

        List<ProgramLiveVideoBean> videoList = new ArrayList<>();
        ProgramLiveVideoBean liveVideoBean = new ProgramLiveVideoBean();
        List<EmbodyfileBean> embodyfiles = bean.getEmbodyfiles();
        if (embodyfiles != null && embodyfiles.size() > 0) {
            liveVideoBean.setPlayUrl(embodyfiles.get(0).getUrl());
            liveVideoBean.setDuration(embodyfiles.get(0).getDuration());
            liveVideoBean.setLiveName(embodyfiles.get(0).getName());
            liveVideoBean.setIsRecord(3);
        } else {
            liveVideoBean.setIsRecord(1);
        }
        videoList.add(liveVideoBean);

        newBean.setVideoList(videoList);


        newBean.setShareUrl(bean.getSharepageurl());
        newBean.setShareTitle(bean.getName());
        newBean.setShareContent("非常有料的直播，千万不要错过哦~ ");
        // Cover and share images are set only when attinfo is present; otherwise they stay unset.
        AttInfo attinfo = bean.getAttinfo();
        if (null != attinfo) {
            newBean.setStills(attinfo.getCoverurl());
            newBean.setShareBigImg(attinfo.getCoverurl());
            newBean.setShareImg(attinfo.getSmallcoverurl());
        }

        KLog.d("end---");
        return newBean;
    }

    /**
     * Reuses the recorded build, then sets status to 2 and replaces the single video's URL with
     * the first play URL. It expects getPlayurls to return a non-empty list.
     */
    public static ProgramBean initLiveProgranBean(RowsBean bean) {
        ProgramBean newBean = initProgranBean(bean);
        newBean.setStatus(2);
        List<ProgramLiveVideoBean> videoList = newBean.getVideoList();
        ProgramLiveVideoBean liveVideoBean = videoList.get(0);
        List<PlayurlsBean> playUrls = bean.getPlayurls();
        liveVideoBean.setPlayUrl(playUrls.get(0).getUrl());
        return newBean;
    }

    /**
     * Keeps only the &-separated parts that contain http or appkey, each followed by &, then
     * appends commbtn=0. E.g. parts 'u' (containing http), 'appkey=k' and 'x=2' give
     * 'u&appkey=k&commbtn=0'. A URL without & gives just 'commbtn=0', and empty input gives an
     * empty string.
     */
    private String getFixedUrl(String url) {
        KLog.i("接口返回url：" + url);
        String fixedUrl = "";
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("&")) {
                String[] args = url.split("&");
                for (String arg : args) {
                    if (arg.contains("http") || arg.contains("appkey")) {
                        fixedUrl += arg + "&";
                    }
                }
            }
            fixedUrl += "commbtn=0";
        }
        KLog.i("拼装好的评论url：" + fixedUrl);
        return fixedUrl;
    }

    /**
     * Shows the ended message, hides the controls and releases the player through PlayerEnd, which
     * also stops the ticker.
     */
    private void finishLive() {
        mIView.setPlayerErrorText("直播已结束");
        mIView.setControllerVisibility(View.GONE);
        mIView.stopPlayerLoading();
        PlayerEnd();
    }

    /**
     * @param startTime 需要跳转的时间
     * @desc 查询时移分片数据
     */
    private void queryChannelRecord(long startTime) {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(timeShiftHost).append("GetChannelRecord");

        // 直播来源： 校园内校园外组装方式不同
        String livedomain = "";
        String contentid = "";
        try {
            String subUrl = mDataSource.substring(mDataSource.indexOf("//") + 2);
            String ips = subUrl.substring(0, subUrl.indexOf("/"));
            if (isIP(ips)) {
                subUrl = subUrl.substring(ips.length() + 1);
                contentid = "live" + subUrl.substring(subUrl.indexOf("/"), subUrl.lastIndexOf("."));
            } else {
                contentid = subUrl.substring(subUrl.indexOf("/") + 1, subUrl.lastIndexOf("."));
            }
            livedomain = subUrl.substring(0, subUrl.indexOf("/"));
            KLog.e("livedomain : " + livedomain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        urlBuffer.append("?livedomain=" + livedomain)
                .append("&contentid=" + contentid)
                .append("&starttime=" + DateUtil.formatMs2String((new Date().getTime() - MAX_TIME_SHIFT * 3600 * 1000), "yyyy-MM-dd HH:mm:ss"));

        // On rc 0 the segment list is replaced, and a positive startTime then time-shifts to the
        // matched time or to startTime itself. Any other rc keeps the old list and does nothing
        // more.
        mRxManager.register(mIModel.getChannelRecord(urlBuffer.toString()).subscribe(resp -> {
            if (resp.getRc() == 0) {
                currentChannelRecords = resp.analyzeData();
                if (startTime > 0) {
                    long resultTime = getStartTimeInRecord(startTime);
                    if (resultTime >= 0) { // 存在，去时移
                        timeShiftAtTime(resultTime);
                    } else { // 不存在，去时移
                        KLog.e(TAG, "没找到分片地址");
                        timeShiftAtTime(startTime);
                    }
                }
            }
        }, e -> e.printStackTrace()));
    }

    /**
     * 拖动进度条，直播暂停
     *
     * @param time
     */
    @Override
    public void setSeekBar(int time) {

        // For live, time is an offset from leftDate. With a window of 10:30 to 12:00, time
        // 5,390,000 is 11:59:50, within 30 s of the edge, so it returns to live or, if already
        // live, pins the bar at max. Time 1,800,000 (11:00) pauses, shows loading and time-shifts.
        boolean isLive = liveBean.getStatus() == 2;
        if (isLive) {
            long progressTime = leftDate.getTime() + time;
            if (rightDate.getTime() - progressTime < MAX_NO_TIME_SHIFT_FRAGMENTATION) {
                if (timeShiftNow) {
                    backToLive();
                } else {
                    long totalTime = rightDate.getTime() - leftDate.getTime();
                    mIView.setPlayerTime(totalTime, totalTime);
                }
                return;
            }

            // Clears the presenter's Rx subscriptions and pauses before the source changes. A
            // successful reload (info 50001) restarts playback and the ticker.
            prepareReload();
            confirmStartTime(progressTime);
        } else {
            if (mKsyTextureView != null) {
                mKsyTextureView.seekTo(time);
            }
        }
    }

    /**
     * @param time 时间
     * @desc 1.判断是否存在分片地址
     * 2.存在，直接时移，
     * 2.不存在，去拉查询地址
     */
    private void confirmStartTime(long time) {
        long resultTime = getStartTimeInRecord(time);
        if (resultTime >= 0) { // 存在，去时移
            timeShiftAtTime(resultTime);
        } else { // 不存在，先查询分片
            // The query's callback completes the shift, so this path finishes asynchronously.
            queryChannelRecord(time);
        }
    }

    /**
     * Stores the start as yyyyMMddHHmmss, which the ticker later reads to compute progress, then
     * reloads the player with the time-shift URL. Without a player, only the stored start time
     * changes.
     */
    private void timeShiftAtTime(long startTime) {
        timeShiftStartTime = DateUtil.formatMs2String(startTime, "yyyyMMddHHmmss");
        if (mKsyTextureView != null) {
            timeShiftNow = true;
            mIView.showBackLiveView(true);
            mKsyTextureView.reload(spliceTimeShiftUrl(),
                    true,
                    KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
        }
    }

    /**
     * 在已查询到的录制分片中确定时移开始时间，找不到返回 -1
     */
    private long getStartTimeInRecord(long time) {
        // Only times before the last segment's end are searched. Walking back from the last
        // segment, it stops at the first one whose start is not after time; if time is past that
        // segment's end, it takes the next segment's start. E.g. with 10:00-10:20 and 10:25-10:50,
        // 10:22 becomes 10:25, 10:05 stays, and 10:55 gives -1. A time before the first start
        // comes back unchanged.
        if (currentChannelRecords != null && currentChannelRecords.size() > 0
                && time < DateUtil.formatString2Date(currentChannelRecords.get(currentChannelRecords.size() - 1).getEndtime(), "yyyy-MM-dd HH:mm:ss").getTime()) {
            int i = currentChannelRecords.size() - 1;
            while (i >= 0) {
                if (time < DateUtil.formatString2Date(currentChannelRecords.get(i).getStarttime(), "yyyy-MM-dd HH:mm:ss").getTime()) {
                    i--;
                    continue;
                }
                // 落在两个分片之间时，取下一个分片的开始时间
                if (time > DateUtil.formatString2Date(currentChannelRecords.get(i).getEndtime(), "yyyy-MM-dd HH:mm:ss").getTime()) {
                    i++;
                    time = DateUtil.formatString2Date(currentChannelRecords.get(i).getStarttime(), "yyyy-MM-dd HH:mm:ss").getTime();
                }
                break;
            }
            return time;
        }
        return -1;
    }

    /**
     * Appends starttime, sessionid and voddomain to timeShiftAddress. These come from
     * initDataSource and timeShiftAtTime, so both must run first.
     */
    private String spliceTimeShiftUrl() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(timeShiftAddress);
        buffer.append("?");
        buffer.append("starttime=" + timeShiftStartTime);
        buffer.append("&sessionid=" + sessionid);
        buffer.append("&voddomain=" + voddomain);
        KLog.e("时移地址 ： " + buffer.toString());
        return buffer.toString();
    }

    private String getTimeShiftUrlAddress() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(timeShiftHost);

        String livedomain = "";
        String contentid = "";
        try {
            String subUrl = mDataSource.substring(mDataSource.indexOf("//") + 2);
            String ips = subUrl.substring(0, subUrl.indexOf("/"));
            if (isIP(ips)) {
                subUrl = subUrl.substring(ips.length() + 1);
                contentid = "/live" + subUrl.substring(subUrl.indexOf("/"), subUrl.lastIndexOf("."));
            } else {
                contentid = subUrl.substring(subUrl.indexOf("/"), subUrl.lastIndexOf("."));
            }
            livedomain = subUrl.substring(0, subUrl.indexOf("/"));
            KLog.e("livedomain : " + livedomain);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(livedomain) && !TextUtils.isEmpty(contentid)) {
            buffer.append(livedomain).append(contentid).append(".m3u8");
        }

        return buffer.toString();
    }

    /**
     * Releases any previous player before creating a new one, so the presenter drives a single
     * player. Listeners are attached later, in continueStartToPlay.
     */
    @Override
    public View initPlayerView() {
        if (null != mKsyTextureView) {
            mKsyTextureView.release();
            mKsyTextureView = null;
        }
        mKsyTextureView = new KSYTextureView(context);
        return mKsyTextureView;
    }

    @Override
    protected ManageLiveContract.IManageLiveModel getModel() {
        return new ManageLiveModel();
    }

    /**
     * On a switch to mobile data it shows one prompt at a time. The prompt is skipped while
     * another is up, once the user has chosen to continue, or when LiveHelper needs no alert.
     * Playback pauses for the prompt; the positive button closes the activity.
     */
    @Override
    public void changeOnMobile() {
        if (!hasShowNetDialog
                && GlobalApplication.isNoWifiNeedAlertOnPlay
                && LiveHelper.isNoWifiNeedAlertOnPlay(context)
                && (null == mobileNetDialog || !mobileNetDialog.isShowing())
                && (null == startPlayNoWifiDialog || !startPlayNoWifiDialog.isShowing())) {
            hasShowNetDialog = true;
            if (mKsyTextureView != null) {
                // This local copy shadows the field. resumeOnContinue keeps it for the dialog, which
                // is built once, so "continue" resumes only if playback was running at this prompt.
                final boolean isPlaying = mKsyTextureView.isPlaying();
                resumeOnContinue = isPlaying;
                if (mKsyTextureView != null && isPlaying) {
                    StartOrPause(false);
                }
                if (null == mobileNetDialog) {
                    mobileNetDialog = new CommonDialog(context);
                    mobileNetDialog.setMessage(R.string.not_wifi_hint);
                    mobileNetDialog.setPositiveButton(() -> {
                        if (null != mIView) {
                            mIView.finishActivity();
                        }
                    }, R.string.btn_cancle);
                    mobileNetDialog.setCancelButton(() -> {
                        // Clearing this app-wide flag suppresses both prompts until changeOnWifi
                        // sets it again.
                        GlobalApplication.isNoWifiNeedAlertOnPlay = false;
                        if (resumeOnContinue) {
                            ManageLivePresenter.this.StartOrPause(true);
                        }
                    }, R.string.btn_continue);

                    mobileNetDialog.setOnDismissListener(dialog -> {
                        ManageLivePresenter.this.hasShowNetDialog = false;
                    });
                }
                mobileNetDialog.showDialog();
            }
        }
    }

    @Override
    public void changeOnWifi() {
        // Re-arms the mobile-data prompt for the next switch away from Wi-Fi.
        GlobalApplication.isNoWifiNeedAlertOnPlay = true;
    }

    /**
     * Uses the same gate as changeOnMobile. If the gate passes, playback waits for the user to
     * choose continue; the positive button has no action of its own. Otherwise playback starts at
     * once.
     */
    @Override
    public void startToPlay() {
        if (!hasShowNetDialog
                && GlobalApplication.isNoWifiNeedAlertOnPlay
                && LiveHelper.isNoWifiNeedAlertOnPlay(context)
                && (null == mobileNetDialog || !mobileNetDialog.isShowing())
                && (null == startPlayNoWifiDialog || !startPlayNoWifiDialog.isShowing())) {
            hasShowNetDialog = true;
            if (null == startPlayNoWifiDialog) {
                startPlayNoWifiDialog = new CommonDialog(context);
                startPlayNoWifiDialog.setMessage(R.string.not_wifi_hint);
                startPlayNoWifiDialog.setPositiveButton(null, R.string.btn_cancle);
                startPlayNoWifiDialog.setCancelButton(() -> {
                    GlobalApplication.isNoWifiNeedAlertOnPlay = false;
                    ManageLivePresenter.this.continueStartToPlay();
                }, R.string.btn_continue);

                startPlayNoWifiDialog.setOnDismissListener(dialog -> {
                    ManageLivePresenter.this.hasShowNetDialog = false;
                });
            }
            startPlayNoWifiDialog.showDialog();
        } else {
            continueStartToPlay();
        }
    }

    /**
     * Resets to the live view and attaches the listeners built in the constructor. It then sets
     * buffer and timeout limits, resets the gesture volume to 1.0 and prepares mDataSource
     * asynchronously without autoplay; the prepared listener starts playback. initPlayerView must
     * have run first.
     */
    private void continueStartToPlay() {
        timeShiftNow = false;
        mIView.startPlayerLoading(0);
        mIView.showBackLiveView(false);
        mIView.setPlayerErrorGone();
        mKsyTextureView.setOnTouchListener(mTouchListener);
        mKsyTextureView.setOnPreparedListener(mOnPreparedListener);
        mKsyTextureView.setOnBufferingUpdateListener(onBufferingUpdateListener);
        mKsyTextureView.setOnErrorListener(mOnErrorListener);
        mKsyTextureView.setOnInfoListener(mOnInfoListener);
        mKsyTextureView.setOnCompletionListener(mOnCompletionListener);
        mKsyTextureView.setBufferTimeMax(10);
        mKsyTextureView.setTimeout(5, 20);
        mKsyTextureView.setVolume(1.0f, 1.0f);
        // 初始化手势相关
        startVol = 1.0f;
        currentVol = 1.0f;
        try {
            mKsyTextureView.setDataSource(mDataSource);
            mKsyTextureView.shouldAutoPlay(false);
            mKsyTextureView.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            mIView.stopPlayerLoading();
            mIView.setPlayerErrorText(context.getResources().getString(R.string.x1Player_url_no_prepare));
            mIView.setControllerVisibility(View.GONE);
        }
    }

    /**
     * Saves what a restore needs: whether it was playing, the position, and while time-shifted the
     * absolute time under the seek bar. It then pauses and keeps the player in the foreground.
     */
    @Override
    public void onPause() {
        if (mKsyTextureView == null)
            return;
        if (mKsyTextureView.isPlaying()) {
            isPlaying = true;
        } else {
            isPlaying = false;
        }
        if (mKsyTextureView.mCurrentState == 8) {
            quit_time = 0;
        } else {
            quit_time = mKsyTextureView.getCurrentPosition();

        }

        if (timeShiftNow) { // 直播正在时移中，记录退出时的时移位置
            // Seek-bar progress is an offset from leftDate, so this is an epoch time that is later
            // passed to confirmStartTime.
            quitStartTimeOnTimeShift = leftDate.getTime() + mIView.getSeekBarProgress();
        }

        // 暂停
        setPlayerOnPause();
        mIView.setPlayPause(false);
        mKsyTextureView.runInBackground(false);
    }

    /**
     * Called with false when leaving and true when returning. On true with a player, a paused
     * player stays paused, a playing time-shift re-seeks to the saved time, and other playing
     * cases just start. Afterwards isPlaying becomes true and the flag is cleared.
     */
    @Override
    public void needRestoreStatus(boolean needRestoreStatus) {
        if (isLiveEndOnRealTime)
            return;

        if (needRestoreStatus) {
            if (mKsyTextureView != null) {
                mKsyTextureView.runInForeground();
                if (!isPlaying) {
                    setPlayerOnPause();
                } else {
                    if (timeShiftNow) {
                        confirmStartTime(quitStartTimeOnTimeShift);
                    } else {
                        setPlayerOnStart();
                    }
                }
                mIView.setPlayPause(isPlaying);

                isPlaying = true;
                this.needRestoreStatus = false;
            }
        } else {
            this.needRestoreStatus = true;
        }
    }

    @Override
    public void onResume() {
        if (mKsyTextureView != null) {
            mKsyTextureView.runInForeground();
        }
    }

    @Override
    public ProgramBean getCurrLiveBean() {
        return liveBean;
    }

    @Override
    public String getChatUrl() {
        return rowsBean.getChaturl();
    }

    /**
     * Releases the player and stops the ticker.
     */
    @Override
    public void onDestroy() {
        PlayerEnd();
        if (queryStatusLoop != null && !queryStatusLoop.isDisposed()) {
            queryStatusLoop.dispose();
        }
    }

    /**
     * Updates the play button first, then starts the ticker and the player, or pauses and hides
     * loading. Without a player it does nothing.
     */
    @Override
    public void StartOrPause(final boolean isToStart) {
        if (mKsyTextureView == null)
            return;
        mIView.setPlayPause(isToStart);
        if (isToStart) {
            // 控制进度条，播放
            setPlayerProgress();
            setPlayerOnStart();
        } else {
            // 暂停
            setPlayerOnPause();
            mIView.stopPlayerLoading();
        }
    }

    private void setPlayerOnStart() {
        // Posts a pause-audio message on the default EventBus before every start.
        EventBus.getDefault().post(new EventBusMsg("com.galnefen.janchorMSG_PAUSE_AUDIO_ON_LIVE_HALL"));
        if (mKsyTextureView != null) {
            mKsyTextureView.start();
        }
    }

    private void setPlayerOnPause() {
        if (mKsyTextureView != null) {
            mKsyTextureView.pause();
        }
    }

    /**
     * 切换另一个地址播放
     *
     * @param playUrl
     */
    @Override
    public void switchVideoUrl(String playUrl) {
        // Resets the source, session and time-shift address along with the saved state; it does
        // not reload the player itself.
        if (mKsyTextureView != null) {
            initDataSource(playUrl);
            isPlaying = true;
            quit_time = 0;
        }
    }

    @Override
    public void backToLive() {
        // Pauses and clears subscriptions, then reloads the live mDataSource. With timeShiftNow
        // false, the ticker shows progress = max again.
        if (mKsyTextureView != null) {
            prepareReload();

            timeShiftNow = false;
            mKsyTextureView.reload(mDataSource, true, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
            mIView.showBackLiveView(false);
        }
    }

    @Override
    public String getProgramId() {
        return this.rowsBean == null ? "" : (rowsBean.getId() + "");
    }

    /**
     * Clears the presenter's Rx subscriptions, pauses the player and shows loading at 0%; used
     * before each reload.
     */
    private void prepareReload() {
        mRxManager.unSubscribe();
        StartOrPause(false);
        mIView.startPlayerLoading(0);
    }

    /**
     * 初始化播放地址 , 时移地址 ， sessionID 等数据
     *
     * @param source
     */
    private void initDataSource(String source) {
        // 初始化 mDataSource
        mDataSource = source;

        // 初始化 session
        sessionid = CommonUtil.getUUID();
        // voddomain falls back to an empty string when no preference is stored.
        voddomain = DaoPreference.getKeyValue(ConfigType.KEY_VODDOMAIN, "");

        // 初始化 时移地址连接
        timeShiftAddress = getTimeShiftUrlAddress();
    }

    /**
     * Stops the ticker before releasing, so no later tick reaches a released player.
     */
    private void PlayerEnd() {
        stopPlayerProgress();
        if (mKsyTextureView != null) {
            mKsyTextureView.release();
        }
    }

    /**
     * Disposes timerLoop and sets it to null, so setPlayerProgress can create a new one.
     */
    private void stopPlayerProgress() {
        if (timerLoop != null) {
            if (!timerLoop.isDisposed()) {
                timerLoop.dispose();
            }
            timerLoop = null;
        }
    }

    /**
     * The hosting activity, used for resources, dialogs, window brightness and sharing.
     */
    private Activity context;

    /**
     * Only builds the listeners. They capture this presenter and read its fields when they fire,
     * so liveBean and mKsyTextureView must be set by then.
     */
    public ManageLivePresenter(Activity context) {
        this.context = context;
        // A recorded program returning from elsewhere seeks to quit_time and reapplies the saved
        // play state. A first open, or any live program, starts playing. Either way the ticker
        // then starts and loading is hidden.
        mOnPreparedListener = mediaPlayer -> {
            mKsyTextureView.setVideoScalingMode(1);
            Log.i(TAG, "视频加载结束");

            mIView.showBackLiveView(false);

            if (liveBean.getStatus() != 2) {
                if (needRestoreStatus) { // 从Home或者其他的页面回到当前页面时，用此方法来兼容应该有的状态
                    mKsyTextureView.seekTo(quit_time);
                    if (!isPlaying) {
                        setPlayerOnPause();
                    } else {
                        setPlayerOnStart();
                    }
                    mIView.setPlayPause(isPlaying);
                    // 播放完毕后重置暂停标志
                    isPlaying = true;
                    needRestoreStatus = false;
                } else { // 从列表点进来需要播放视频
                    // 播放
                    setPlayerOnStart();
                    mIView.setPlayPause(true);
                }
            } else {
                // 直播
                setPlayerOnStart();
                mIView.setPlayPause(true);
            }

            // 控制进度条
            setPlayerProgress();

            mIView.stopPlayerLoading();
        };
        // A buffer percent below 100 shows loading with that percent; 100 hides it.
        onBufferingUpdateListener = (iMediaPlayer, i) -> {
            if (i < 100) {
                mIView.startPlayerLoading(i);
            } else {
                mIView.stopPlayerLoading();
            }
        };
        // Before a real-time end, the error code goes to the view and the player is released.
        // After it, errors only show the ended state.
        mOnErrorListener = (iMediaPlayer, i, i1) -> {
            if (!isLiveEndOnRealTime) {
                mIView.setPlayerErrorText(i);
                mIView.setControllerVisibility(View.GONE);
                mIView.stopPlayerLoading();
                PlayerEnd();
            } else {
                finishLive();
            }
            return false;
        };
        mOnInfoListener = (iMediaPlayer, i, i1) -> {
            switch (i) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START: // 开始缓冲
                    mIView.startPlayerLoading(0);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END: // 缓冲结束
                    mIView.stopPlayerLoading();
                    break;
                // Info 40020 reloads the player's current source in place.
                case 40020:
                    if (mKsyTextureView != null) {
                        mKsyTextureView.reload(mKsyTextureView.getDataSource(), false, KSYMediaPlayer.KSYReloadMode.KSY_RELOAD_MODE_ACCURATE);
                    }
                    break;
                case 50001: // 重新加载成功
                    KLog.e(TAG, "reload success");
                    if (mKsyTextureView != null) {
                        // Restarts playback and the ticker after a time-shift or back-to-live
                        // reload.
                        StartOrPause(true);
                        mIView.stopPlayerLoading();
                        setPlayerProgress();
                    }
                    break;
                default:
                    break;
            }
            return false;
        };
        // Resets to the start: position 0, play button off, controls shown, ticker stopped, and
        // the bar at 0 of the full duration.
        mOnCompletionListener = iMediaPlayer -> {
            mIView.stopPlayerLoading();
            mIView.setPlayPause(false);
            mIView.setControllerVisibility(View.VISIBLE);
            quit_time = 0;
            stopPlayerProgress();
            mIView.setPlayerTime(0, mKsyTextureView.getDuration());
        };
        // A tap with no movement goes to dealControllerWhenTouch. A mostly vertical drag (more
        // than twice the horizontal) in the left third sets brightness and in the right third sets
        // volume. Two fingers track their span for scaling.
        mTouchListener = new View.OnTouchListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mTouching = false;
                        startX = event.getX();
                        startY = event.getY();

                        leftPosition = mIView.getFullScreenWith() / 3;
                        rightPosition = leftPosition * 2;
                        // Side gestures need the touch in an outer third and getFullScreenWith()
                        // greater than getPlayerWith().
                        isControling = (startX < leftPosition || startX > rightPosition) && (mIView.getFullScreenWith() > mIView.getPlayerWith());

                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        mTouching = true;
                        if (event.getPointerCount() == 2) {
                            lastSpan = getCurrentSpan(event);
                            centerPointX = getFocusX(event);
                            centerPointY = getFocusY(event);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (event.getPointerCount() == 1) {
                            float x = event.getX();
                            float y = event.getY();
                            if (lastMoveX == -1 && lastMoveX == -1) {
                                lastMoveX = x;
                                lastMoveY = y;
                            }
                            movedDeltaX = x - lastMoveX;
                            movedDeltaY = y - lastMoveY;

                            // Moves of 5 px or less on both axes are ignored, so small jitter
                            // still counts as a tap.
                            if (Math.abs(movedDeltaX) > 5 || Math.abs(movedDeltaY) > 5) {
                                // 左侧竖向滑动调亮度，右侧竖向滑动调音量
                                if (isControling && Math.abs(movedDeltaY) > Math.abs(movedDeltaX) * 2) {
                                    if (startX < leftPosition) {
                                        float percent = Display.changeLight(context, mIView.getFullScreenHeight(), startY - y, context.getWindow().getAttributes());
                                        mIView.setBrightness(16, (int) (percent * 16));
                                    } else if (startX > rightPosition) {

                                        // Dragging up raises volume by 1.0 per eighth of the
                                        // screen height. E.g. height 1,600 and a 300 px rise from
                                        // 1.0 give 1.0 + 300/200 = 2.5, clamped to 2.0. The view
                                        // receives currentVol*8 out of 16.
                                        currentVol = startVol + (startY - y) / (mIView.getFullScreenHeight() / 8.0f);

                                        if (currentVol <= 0.0f) {
                                            currentVol = 0.0f;
                                        }

                                        if (currentVol >= 2.0f) {
                                            currentVol = 2.0f;
                                        }
                                        mIView.setVolumn(16, (int) (currentVol * 8));
                                        mKsyTextureView.setVolume(currentVol, currentVol);
                                    }
                                }

                                mTouching = true;
                            }

                            lastMoveX = x;
                            lastMoveY = y;
                        }
                        if (event.getPointerCount() == 2) {
                            double span = getCurrentSpan(event);
                            if (span > 5) {
                                if (mKsyTextureView != null) {
                                    // deltaRatio is the span change since the last step, and
                                    // totalRatio is the player's scale ratio multiplied by it.
                                    deltaRatio = (float) (span / lastSpan);
                                    totalRatio = mKsyTextureView.getVideoScaleRatio() * deltaRatio;
                                }
                                lastSpan = span;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        lastMoveX = -1;
                        lastMoveY = -1;
                        Display.getCurrentLight();
                        mIView.hideDisplayDialog();

                        // Commits this drag's volume as the base for the next drag.
                        startVol = currentVol;
                        if (!mTouching) {
                            mIView.dealControllerWhenTouch();
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        if (event.getPointerCount() == 2) {
                            lastMoveX = -1;
                            lastMoveY = -1;
                        }
                }
                return true;
            }
        };
    }

    private static final String TAG = "ManageLivePresenter";

    private void startQueryLiveStatus() {
    }

    /**
     * Straight-line distance between pointers 0 and 1; callers check that two pointers are down.
     */
    private double getCurrentSpan(MotionEvent ev) {
        float dx = Math.abs(ev.getX(0) - ev.getX(1));
        float dy = Math.abs(ev.getY(0) - ev.getY(1));
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * X midpoint of the first two pointers; getFocusY does the same for Y.
     */
    private float getFocusX(MotionEvent ev) {
        return (ev.getX(0) + ev.getX(1)) / 2;
    }

    private float getFocusY(MotionEvent e) {
        return (e.getY(0) + e.getY(1)) / 2;
    }

    /**
     * Picks the first comma-separated entry ending in .flv, ignoring case, or else the first
     * entry. E.g. 'a.m3u8,b.FLV' gives 'b.FLV', and 'a.m3u8,b.mp4' gives 'a.m3u8'. Input made only
     * of commas splits to nothing and is returned as is.
     */
    private String extractFlvUrl(String urlStr) {
        if (TextUtils.isEmpty(urlStr))
            return "";
        String[] urls = urlStr.split(",");
        if (urls.length > 0) {
            for (String url : urls) {
                if (url.toLowerCase().endsWith(".flv")) {
                    return url;
                }
            }
            return urls[0];
        }
        return urlStr;
    }

    /**
     * Opens the share popup. A chosen platform goes on to the share dialog only if the WeChat
     * check passes or the platform is Sina Weibo; otherwise a toast says WeChat is not installed.
     */
    @Override
    public void showShare() {
        String shaerUrl = liveBean.getShareUrl();

        SharePopWindow sharePopWindow = new SharePopWindow(context, shaerUrl, new CommonListener<String>() {
            @Override
            public void response(String s) {
                if (!TextUtils.isEmpty(s)) {
                    boolean hasWx = CommonUtil.isWeixinAvilible(context) || s.equals(SinaWeibo.NAME);
                    if (!hasWx) {
                        mIView.showToast("未安装微信客户端");
                    } else {
                        showShareDialog(liveBean, s);
                    }
                }
            }
        }, false, liveBean.getHsvsFlag() == 1);

        sharePopWindow.showPopup(context);
    }

    /**
     * 分享
     */
    private void showShareDialog(final ProgramBean liveBean, String platformToShare) {
        if (liveBean == null) {
            ToastUtils.showToast("获取分享内容失败");
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(platformToShare);

        oks.disableSSOWhenAuthorize();

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, final Platform.ShareParams paramsToShare) {
                String shareBigImg = liveBean.getShareImg();

                // 微博和微信分别设置分享内容
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    paramsToShare.setText("【" + liveBean.getProgramName() + "】非常有料的直播，千万不要错过哦~" + liveBean.getShareUrl() + "（分享自@" + context.getString(R.string.app_name) + "）");
                    paramsToShare.setImageUrl(shareBigImg);
                } else if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle(liveBean.getShareTitle());
                    paramsToShare.setText("非常有料的直播，千万不要错过哦~");
                    paramsToShare.setImageUrl(shareBigImg);
                    paramsToShare.setUrl(liveBean.getShareUrl());
                }
            }
        });

        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Rejects lengths outside 7 to 15, then looks for a dotted quad whose first number is 1 to 255
     * and the rest 0 to 255. find() accepts a match anywhere in the string.
     */
    private boolean isIP(String addr) {
        if (addr.length() < 7 || addr.length() > 15 || "".equals(addr)) {
            return false;
        }
        Pattern pat = Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
        Matcher mat = pat.matcher(addr);
        return mat.find();
    }
}
