/*
 * Shows the paged message list of one live topic and keeps it current, merging server history
 * pages with live group messages pushed through the IM SDK. initData reads the topic and program
 * ids, loads the first history page, and joins the IM group; only after the join does
 * startReceiveImMsg subscribe to message events, which update and handleImMsg then insert at the
 * top of the list. Pull-to-refresh, load-more, EventBus messages and the error view all route into
 * queryMsg, whose result picks which one of four views (list, loading, empty, error) is visible.
 * Playback taps go through onPlayAudioClick and queryTranscodeFile, which resolve a transcoded
 * file URL once per media path, cache it in transcodeFileMap and then resume playback in reDoPlay.
 */
package com.galnefen.janchor.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnefen.janchor.R;
import com.galnefen.janchor.adapter.LiveHallAdapter;
import com.galnefen.janchor.base.fragment.BaseFragment;
import com.galnefen.janchor.beans.BaseMsgRespBean;
import com.galnefen.janchor.beans.EventBusMsg;
import com.galnefen.janchor.beans.LiveHallUserInfoBean;
import com.galnefen.janchor.beans.MsgBean;
import com.galnefen.janchor.beans.PAASResponseBean;
import com.galnefen.janchor.beans.TranscodeFileBean;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.dialog.CommonDialog;
import com.galnefen.janchor.http.HttpUtils;
import com.galnefen.janchor.http.RetrofitHelper;
import com.galnefen.janchor.http.RxHelper;
import com.galnefen.janchor.http.Urls;
import com.galnefen.janchor.http.api.LiveHallApi;
import com.galnefen.janchor.http.api.TimeShiftApi;
import com.galnefen.janchor.http.im.MessageEvent;
import com.galnefen.janchor.http.im.RefreshEvent;
import com.galnefen.janchor.http.im.TimManager;
import com.galnefen.janchor.ui.activity.ManageLiveActivity;
import com.galnefen.janchor.ui.activity.SimplePlayerActivity;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.NetWorkUtil;
import com.galnefen.janchor.utils.ToastUtils;
import com.galnefen.janchor.utils.log.KLog;
import com.galnefen.janchor.view.CustomLoadMoreView;
import com.galnefen.janchor.view.GeneralAudioPlayerView;
import com.galnefen.janchor.view.MyPtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 直播大厅
 */

public class LiveHallFragment extends BaseFragment implements LiveHallAdapter.OnAttachClickListener, Observer, LiveHallAdapter.OnTranscodeFileListener {
    public static final String KEY_TOPIC_ID = "key_topic_id";//话题ID
    public static final String KEY_PROGRAM_ID = "key_program_id";//节目ID
    /**
     * Passed to queryMsg: refresh replaces the adapter data with the newest page, load more
     * appends an older page after the existing rows.
     */
    public static final int QUERY_TYPE_REFRESH = 1;
    public static final int QUERY_TYPE_LOAD_MORE = 2;
    private static final int PAGE_SIZE = 10;//每页消息数
    /**
     * Holds rows newest first: history pages are appended at the end and live messages are
     * inserted at index 0.
     */
    private LiveHallAdapter commentAdapter;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.ptr_layout)
    MyPtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.error_layout)
    ViewGroup errorLayout;
    @BindView(R.id.loading_layout)
    ViewGroup loadingLayout;
    @BindView(R.id.nodata_layout)
    ViewGroup noDataLayout;
    protected String topicId;
    private String programId;
    /**
     * Assigned in startReceiveImMsg before the observers are registered, so update and
     * readMessages always see it set.
     */
    private TIMConversation conversation;
    /**
     * The in-flight history request, kept so a new queryMsg can dispose it before its rows are
     * written.
     */
    private Disposable historyMsgDisposable;
    /**
     * Media path to transcoded file URL, or DEFAULT_TRANSFILE_URL once the server reported no
     * transcoded file; a failed lookup writes nothing, so that path is looked up again on the next
     * play.
     */
    private Map<String, String> transcodeFileMap = new HashMap<>();
    private String paasUrl, paasToken;
    /**
     * Cached in transcodeFileMap to mean the lookup ran and found no transcoded file, so
     * onPlayAudioClick plays the original without asking again.
     */
    public static String DEFAULT_TRANSFILE_URL = "#";
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Filled from the live-room user detail response; it stays empty if that request fails.
     */
    private String identify = "";

    /**
     * Packs both ids into the arguments bundle, which initData reads back from mBundle.
     */
    public static LiveHallFragment newInstance(String topicId, String programId) {
        LiveHallFragment liveHallFragment = new LiveHallFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TOPIC_ID, topicId);
        bundle.putString(KEY_PROGRAM_ID, programId);
        liveHallFragment.setArguments(bundle);
        return liveHallFragment;
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_hall;
    }

    @Override
    public void initUI(View rootView, @Nullable Bundle bundle) {
        commentAdapter = new LiveHallAdapter(getActivity(), null);
        commentAdapter.setOnAttachClickListener(this);
        commentAdapter.setOnTranscodeFileListener(this);
        commentAdapter.setLoadMoreView(new CustomLoadMoreView());
        // The adapter drives paging itself, and the pull-to-refresh layout's own auto load more is
        // switched off below so the two never both request a page.
        commentAdapter.setOnLoadMoreListener(() -> {
            // If the error view is up, the list is hidden, so the loading view is shown while the
            // next page is fetched.
            if (errorLayout.getVisibility() == View.VISIBLE) {
                showLoadingView();//界面显示加载界面
            }
            queryMsg(QUERY_TYPE_LOAD_MORE);
        }, rvComment);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        rvComment.setAdapter(commentAdapter);
        ptrClassicFrameLayout.setAutoLoadMoreEnable(false);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryMsg(QUERY_TYPE_REFRESH);
            }
        });
    }

    @Override
    public void initData() {
        if (mBundle != null) {
            topicId = mBundle.getString(KEY_TOPIC_ID);
            programId = mBundle.getString(KEY_PROGRAM_ID);
        }
        // The transcode lookup in queryTranscodeFile builds its URL from these two values; empty
        // defaults give a URL with no host or token.
        paasUrl = DaoPreference.getKeyValue(ConfigType.KEY_PAAS_API_URL, "");
        paasToken = DaoPreference.getKeyValue(ConfigType.KEY_PASS_TOKEN, "");
        // The loading view is shown first so the first queryMsg result replaces it with the list,
        // empty or error view.
        showLoadingView();
        queryLiveRoomUserDetail();
        queryMsg(QUERY_TYPE_REFRESH);
        // Live messages are only observed once the group join succeeds, or fails with code 10013,
        // which the log treats as already being a member; any other error code only logs, and the
        // list then changes only through refresh and load more.
        TimManager.joinGroup(topicId, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                KLog.d(String.format(Locale.getDefault(), "code:%d,msg:%s", i, s));
                if (i == 10013) {
                    KLog.d("group member allReady");
                    startReceiveImMsg();
                }
            }

            @Override
            public void onSuccess() {
                KLog.d("join group success");
                startReceiveImMsg();
            }
        });
    }

    private void queryMsg(int queryType) {
        String serverUrl = DaoPreference.getKeyValue(ConfigType.KEY_PAAS_IMSERVER_URL, "");
        String historyUrl = serverUrl + Urls.GET_HISTORY_MSG;
        // Refresh asks the newest page; load more asks the page before the oldest row shown.
        Long time = queryType == QUERY_TYPE_LOAD_MORE ? getDataMinTime() : null;
        // Disposing the previous request keeps an older response from landing after a newer one,
        // for example a slow load more appending rows after a refresh has replaced the list.
        if (historyMsgDisposable != null) {
            historyMsgDisposable.dispose();
        }
        historyMsgDisposable = RetrofitHelper.getInstance().createApi(LiveHallApi.class)
                .getHistoryMsg(historyUrl, topicId, false, PAGE_SIZE, time)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(this.bindToLifecycle())
                .subscribe(resp -> {
                    // The pull-to-refresh spinner is stopped on every outcome, because this method
                    // serves both refresh and load more.
                    ptrClassicFrameLayout.refreshComplete();
                    // A null or unsuccessful response counts as a failure: load more marks its
                    // footer as failed so the user can retry, and dealQueryFailed shows the error
                    // view only when no rows exist.
                    if (resp == null || !resp.isSuccess()) {
                        if (queryType == QUERY_TYPE_LOAD_MORE) {
                            commentAdapter.loadMoreFail();
                        }
                        dealQueryFailed();
                        return;
                    }
                    // A missing page object or row list is treated as an empty page, so a refresh
                    // with no rows shows the empty view and ends paging.
                    List<MsgBean> rows = resp.getPagingrows() != null && resp.getPagingrows().getRows() != null
                            ? resp.getPagingrows().getRows() : new ArrayList<>();
                    if (queryType == QUERY_TYPE_REFRESH) {
                        commentAdapter.setNewData(rows);
                    } else {
                        commentAdapter.addData(rows);
                    }
                    // The view is chosen from the whole adapter list rather than this page, so an
                    // empty load-more page keeps the existing rows visible.
                    if (commentAdapter.getData().size() == 0) {
                        showNoDateView();
                    } else {
                        showData();
                    }
                    // A short page is the last one.
                    if (rows.size() < PAGE_SIZE) {
                        // With PAGE_SIZE 10, a page of 7 rows ends paging, while a page of 10
                        // keeps it open; if exactly 10 rows remained, the next request returns 0
                        // rows and ends it then.
                        commentAdapter.loadMoreEnd();
                    } else {
                        commentAdapter.loadMoreComplete();
                    }
                }, e -> {
                    e.printStackTrace();
                    ptrClassicFrameLayout.refreshComplete();
                    if (queryType == QUERY_TYPE_LOAD_MORE) {
                        commentAdapter.loadMoreFail();
                    }
                    dealQueryFailed();
                });
    }

    /**
     * Keeps rows already on screen after a failed refresh or load more; the error view appears
     * only when the list is empty.
     */
    private void dealQueryFailed() {
        if (commentAdapter == null || commentAdapter.getData() == null
                || commentAdapter.getData().size() == 0) {
            showErrorView();
        }
    }

    /**
     * The last row is the oldest because live messages go in at index 0 and older pages are
     * appended; its timestamp is the cursor for the next page. With no rows this returns null,
     * which requests the newest page the same way a refresh does.
     */
    private Long getDataMinTime() {
        if (commentAdapter.getData() != null && commentAdapter.getData().size() > 0) {
            MsgBean bean = (MsgBean) commentAdapter.getData().get(commentAdapter.getData().size() - 1);
            if (bean != null)
                return bean.getTimestamp();
        }
        return null;
    }

    /**
     * These four methods each make exactly one of the list, loading, empty and error views visible
     * and hide the other three.
     */
    void showData() {
        ptrClassicFrameLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    void showLoadingView() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        ptrClassicFrameLayout.setVisibility(View.GONE);
    }

    void showNoDateView() {
        noDataLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        ptrClassicFrameLayout.setVisibility(View.GONE);
    }

    void showErrorView() {
        errorLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        ptrClassicFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Tapping the error view starts a full refresh, with the loading view shown until the result
     * arrives.
     */
    @OnClick(R.id.ll_error)
    void reload() {
        showLoadingView();
        queryMsg(QUERY_TYPE_REFRESH);
    }

    @Override
    public void onImageClick(ArrayList<String> urls, int position) {
    }

    @Override
    public void onVideoClick(String videoUrl, String coverImgUrl) {
        playVideo(videoUrl, coverImgUrl);
    }

    @Override
    public boolean onPlayAudioClick(MsgBean bean, String audioPath, boolean needPlay, GeneralAudioPlayerView audioPlayerView) {
        // Starting audio here asks the hosting live activity to stop its own playback first, but
        // only when the host is a ManageLiveActivity.
        if (needPlay && getActivity() instanceof ManageLiveActivity) {
            ((ManageLiveActivity) getActivity()).startOrPause(false);
        }
        // A return of true lets the player start at once; false means playback waits for
        // queryTranscodeFile, whose reDoPlay calls startPlay when the lookup finishes. A null bean
        // skips this check and goes on to the URL checks.
        if (bean != null && !bean.needTransFile()) {//非转码文件，直接返回
            return true;
        }
        // A player that already holds a transcoded URL plays it without another lookup.
        if (audioPlayerView != null && !TextUtils.isEmpty(audioPlayerView.getTanscodeFileUrl())) {
            return true;
        }
        if (needPlay) {//只有需要播放的时候，才需要判断下是否需要取转码文件
            String data = getTranscodeFile(audioPath);
            // A path never looked up gets null from getTranscodeFile, so the first play starts the
            // lookup and returns false; after it completes, the cached URL or the sentinel answers
            // later plays without a request.
            if (TextUtils.isEmpty(data)) {
                queryTranscodeFile(audioPath, "", false, audioPlayerView);
                return false;
            } else {
                //服务器端没有
                if (DEFAULT_TRANSFILE_URL.equals(data)) {
                    // The sentinel means no transcoded file exists, so the player keeps its
                    // original source.
                    return true;
                } else {
                    if (audioPlayerView != null) {
                        audioPlayerView.setTanscodeFileUrl(data);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void deleteMsg(MsgBean msgBean, int position) {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("提示");
        dialog.setMessage("是否确定删除该消息？");
        // The request only goes out after the user confirms; cancelling leaves the message
        // untouched.
        dialog.setPositiveButton(() -> {
            showWaitingDlg("删除消息中，请稍候...");
            String serverUrl = DaoPreference.getKeyValue(ConfigType.KEY_PAAS_IMSERVER_URL, "");
            String deleteUrl = serverUrl + "/webapi/message/delete";
            Map<String, Object> params = new HashMap<>();
            // The body carries the id as a one-element array together with the API version the
            // endpoint is called with.
            params.put("msgids", new String[]{msgBean.getMsgid()});
            params.put("apiversion", "2.2");
            RetrofitHelper.getInstance().createApi(LiveHallApi.class).deleteMsg(deleteUrl, HttpUtils.createJsonBody(params))
                    .compose(RxHelper.rxSchedulerHelper())
                    .compose(this.bindToLifecycle())
                    .subscribe(bean -> {
                        if (bean != null && bean.isSuccess()) {
                            if (commentAdapter != null) {
                                commentAdapter.remove(position);
                            }
                            // When the removed row was the last one, position now equals the list
                            // size, so the new last row is re-bound.
                            if (position == commentAdapter.getData().size()) {
                                commentAdapter.notifyItemChanged(commentAdapter.getData().size() - 1);
                            }
                            // Deleting the only row switches to the empty view.
                            if (commentAdapter != null && (commentAdapter.getData() == null
                                    || (commentAdapter.getData() != null && commentAdapter.getData().size() == 0))) {
                                showNoDateView();
                            }
                            ToastUtils.showToast("删除成功！");
                        }
                        // The waiting dialog is dismissed on every outcome, including a response
                        // that is not a success, which shows no toast.
                        dismissWaitingDlg();
                    }, e -> {
                        ToastUtils.showToast("删除消息失败！");
                        dismissWaitingDlg();
                    });

        }, "确定");
        dialog.setCancelButton(null, "取消");
        dialog.showDialog();
    }

    @Override
    public void editMsg(MsgBean msgBean) {
    }

    /**
     * 开始接收 腾讯 IM消息
     */
    public void startReceiveImMsg() {
        //接受实时消息
        if (getView() == null) {
            // The group join callback can arrive after the view is gone; returning here keeps
            // observers from being registered after onDestroyView has removed them.
            return;
        }
        // The conversation must be set before the observers are added, because update compares
        // every incoming message against it.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, topicId);
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
    }

    /**
     * 实时性消息更新
     */
    @Override
    public void update(Observable observable, Object data) {
        // Only MessageEvent notifications are handled; RefreshEvent notifications reach this
        // method too but change nothing. A null message skips the checks and only marks the
        // conversation as read.
        if (observable instanceof MessageEvent && (data instanceof TIMMessage || data == null)) {
            TIMMessage msg = (TIMMessage) data;
            // Messages from another group, or from a different conversation type with the same
            // peer id, are dropped.
            if (msg != null && !msg.getConversation().getPeer().equals(conversation.getPeer())) {
                return;
            }
            if (msg != null && msg.getConversation().getType() != conversation.getType()) {
                return;
            }
            handleImMsg(msg);
            readMessages();
        }
    }

    private void handleImMsg(TIMMessage msg) {
        if (msg == null) {
            return;
        }
        // Only the first element of a message is read, and only a custom element is handled; its
        // bytes are decoded as UTF-8 JSON into a MsgBean.
        TIMElem timElem = msg.getElement(0);
        switch (timElem.getType()) {
            case Custom:
                TIMCustomElem customElem = (TIMCustomElem) timElem;
                try {
                    String readData = new String(customElem.getData(), "UTF-8");
                    MsgBean news = new Gson().fromJson(readData, MsgBean.class);
                    // History and live delivery can both carry the same message, so a row whose
                    // msgid is already listed is not added twice.
                    if (commentAdapter != null && msgNotExist(news.getMsgid())) {
                        commentAdapter.addData(0, news);
                        showData();
                    }
                    // The list scrolls to the top even when the message was a duplicate.
                    rvComment.scrollToPosition(0);
                } catch (IOException e) {
                    KLog.e(e);
                }
                break;
        }
    }

    /**
     * 消息是否不存在
     */
    private boolean msgNotExist(String msgid) {
        // A linear scan over the loaded rows, comparing msgid of each row with the given id.
        List<MsgBean> msgs = commentAdapter.getData();
        if (msgs != null && msgs.size() > 0) {
            for (MsgBean msg : msgs) {
                if (msg.getMsgid().equals(msgid)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 消息已读上报
     */
    public void readMessages() {
        // Passing null to setReadMessage marks the whole group conversation as read, not a single
        // message.
        TIMConversationExt conversationExt = new TIMConversationExt(conversation);
        //通知服务器将所有消息置为已读
        conversationExt.setReadMessage(null, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both observers are removed and the group is left so events do not reach a fragment
        // without views.
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
        TimManager.quiteGroup(topicId);
    }

    @Override
    public String getTranscodeFile(String mediaPath) {
        // An empty or null path returns an empty string; an unknown path returns null from the
        // map, and callers test both with TextUtils.isEmpty.
        if (!TextUtils.isEmpty(mediaPath)) {
            return transcodeFileMap.get(mediaPath);
        }
        return "";
    }

    /**
     * 查询转码文件列表
     */
    @Override
    public void queryTranscodeFile(final String mediaPath, final String coverImgUrl, final boolean isVideo, final GeneralAudioPlayerView audioPlayerView) {
        String urlFormat = "%s/webapi/vod/gettranscodefiles?token=%s&url=%s";
        // The media path is URL-encoded because it is sent as a query parameter of the lookup
        // request.
        String api = String.format(urlFormat, paasUrl, paasToken, URLEncoder.encode(mediaPath));
        // The logged URL replaces the token with asterisks so the token is not written to the log.
        KLog.i("PAAS api url:" + String.format(urlFormat, paasUrl, "***", URLEncoder.encode(mediaPath)));
        RetrofitHelper.getInstance().createApi(LiveHallApi.class).gettranscodefiles(api)
                .compose(RxHelper.rxSchedulerHelper())
                .compose(bindToLifecycle())
                .subscribe(new io.reactivex.Observer<PAASResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Without a player view the lookup is for a video and blocks with a
                        // waiting dialog; for audio only that player shows a progress bar.
                        if (audioPlayerView == null) {
                            showWaitingDlg("正在获取转码文件地址中...");
                        } else {
                            audioPlayerView.setLoadingProgressBar(true);
                        }
                    }

                    @Override
                    public void onNext(PAASResponseBean responseBean) {
                        String pathUrl = "";
                        String thumbUrl = "";
                        if (responseBean != null && responseBean.getSubFileList() != null
                                && responseBean.getSubFileList().size() > 0) {
                            int size = responseBean.getSubFileList().size();
                            // Scans every sub file and keeps the first one of type transcodefile
                            // and the first one of type thumb; any later entries of the same type
                            // are ignored.
                            for (int i = 0; i < size; i++) {
                                TranscodeFileBean.SubFile subFile = (TranscodeFileBean.SubFile) responseBean.getSubFileList().get(i);
                                //兼容一下，取第一个转码文件
                                if (subFile != null && TextUtils.isEmpty(pathUrl) && "transcodefile".equals(subFile.getType())) {
                                    pathUrl = subFile.getFileurl();
                                }
                                //兼容一下，取第一个封面缩略图文件
                                if (subFile != null && TextUtils.isEmpty(thumbUrl) && "thumb".equals(subFile.getType())) {
                                    thumbUrl = subFile.getFileurl();
                                }
                            }
                            // A response with sub files but none of type transcodefile is cached
                            // as the sentinel, like an empty response.
                            if (!TextUtils.isEmpty(pathUrl)) {
                                transcodeFileMap.put(mediaPath, pathUrl);
                            } else {
                                transcodeFileMap.put(mediaPath, DEFAULT_TRANSFILE_URL);
                            }
                            // The server thumbnail is used only when the caller passed no cover
                            // image; onPlayAudioClick always passes an empty cover.
                            if (TextUtils.isEmpty(coverImgUrl) && !TextUtils.isEmpty(thumbUrl)) {
                                reDoPlay(true, pathUrl, mediaPath, thumbUrl, isVideo, audioPlayerView);
                            } else {
                                reDoPlay(true, pathUrl, mediaPath, coverImgUrl, isVideo, audioPlayerView);
                            }
                        } else {//服务器端查不到转码文件
                            // An empty list is cached as the sentinel and playback falls back to
                            // the original media.
                            transcodeFileMap.put(mediaPath, DEFAULT_TRANSFILE_URL);
                            reDoPlay(true, "", mediaPath, coverImgUrl, isVideo, audioPlayerView);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // onComplete is not called after onError, so the waiting dialog is
                        // dismissed here for the video case.
                        if (audioPlayerView == null) {
                            dismissWaitingDlg();
                        }
                        // A failed lookup plays the original media and caches nothing, so the next
                        // play asks the server again.
                        reDoPlay(false, "", mediaPath, coverImgUrl, isVideo, audioPlayerView);
                    }

                    @Override
                    public void onComplete() {
                        // The waiting dialog exists only for video lookups; the audio progress bar
                        // is switched off in reDoPlay instead.
                        if (audioPlayerView == null) {
                            dismissWaitingDlg();
                        }
                    }
                });
    }

    /**
     * 取得转码文件后重新播放
     */
    private void reDoPlay(boolean isSuccess, final String tanscodeFile, final String mediaPath, String coverImgUrl,
                          boolean isVideo, GeneralAudioPlayerView audioPlayerView) {
        // An empty transcoded URL falls back to the original media path for video and to the
        // player's own source for audio.
        if (TextUtils.isEmpty(tanscodeFile)) {
            if (isVideo) {
                playVideo(mediaPath, coverImgUrl);
            } else if (audioPlayerView != null) {
                audioPlayerView.setLoadingProgressBar(false);
                //取转码文件不成功的话，不重试了
                audioPlayerView.setTanscodeFileUrl("");
                audioPlayerView.startPlay();
            }
        } else {
            // Video opens the transcoded file.
            if (isVideo) {
                playVideo(tanscodeFile, coverImgUrl);
            } else if (audioPlayerView != null) {
                audioPlayerView.setLoadingProgressBar(false);
                audioPlayerView.setTanscodeFileUrl(tanscodeFile);
                audioPlayerView.startPlay();
            }
        }
    }

    private void playVideo(String videoUrl, String coverImgUrl) {
        // Without a network connection, or with an empty URL, this shows a toast and opens
        // nothing.
        if (!NetWorkUtil.isNetworkConnected(getActivity())) {
            ToastUtils.showToast(getActivity().getString(R.string.http_network_error));
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showToast("视频地址为空");
            return;
        }
        // Audio in the list is paused before the video player opens so both don't play at once.
        pauseAudio();
        startActivity(SimplePlayerActivity.newInstance(mContext, videoUrl, coverImgUrl));
    }

    public void pauseAudio() {
        if (commentAdapter != null) {
            commentAdapter.pauseAudio();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMsg(EventBusMsg msg) {
        // One event type reloads the newest page, the other pauses any audio playing in the list.
        if (msg != null && msg.getMsgType().equals("com.galnefen.janchorMSG_UPDATE_LIVE_HALL_MSG")) {
            queryMsg(QUERY_TYPE_REFRESH);
        } else if (msg != null && msg.getMsgType().equals("com.galnefen.janchorMSG_PAUSE_AUDIO_ON_LIVE_HALL")) {
            pauseAudio();
        }
    }

    /**
     * 查询直播间用户信息接口
     */
    private void queryLiveRoomUserDetail() {
        // Decides whether the add button is shown; a failure is only logged and the button keeps
        // its layout visibility.
        RetrofitHelper.getInstance().createApi(TimeShiftApi.class).getLiveRoomUserDetail(programId)
                .compose(LiveHallFragment.this.bindToLifecycle())
                .compose(RxHelper.rxSchedulerHelper())
                .compose(RxHelper.sTransformer())
                .subscribe(bean -> {
                    if (bean != null) {
                        // The add button is visible only when userSend equals 1.
                        ivAdd.setVisibility(bean.getUserSend() == 1 ? View.VISIBLE : View.GONE);
                        identify = bean.getIdentity();
                    }
                }, e -> {
                    e.printStackTrace();
                    KLog.e("queryLiveRoomUserDetail fail");
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause, so each visible period is counted once.
        MobclickAgent.onPageStart("LiveHallFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LiveHallFragment");
    }

    @OnClick(R.id.iv_add)
    void addComment() {
    }
}
