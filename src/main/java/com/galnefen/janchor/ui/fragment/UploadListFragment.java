/*
 * Shows the list of upload tasks and lets the user start, pause and delete them. The presenter
 * fills the list through setDataList. Progress updates arrive in onUIChange, which redraws one row
 * by record key or else the whole list. Tapping a row's status icon starts or pauses that task, or
 * toggles its check mark in choice mode. Swipe menus, deleteChoiced and deleteAll remove tasks,
 * and most actions then reload through lazyLoad. A network-state listener pauses the task last
 * seen uploading and shows hint dialogs, and an event-bus message adds and starts a new upload.
 */
package com.galnefen.janchor.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galnefen.janchor.R;
import com.galnefen.janchor.adapter.UploadListAdapter;
import com.galnefen.janchor.base.fragment.BaseMVPFragment;
import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.beans.EventBusMsg;
import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.db.DBManager;
import com.galnefen.janchor.dialog.CommonDialog;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.listener.CommonListener;
import com.galnefen.janchor.task.uploadTask.ResumeUploader;
import com.galnefen.janchor.task.uploadTask.bean.UploadInfo;
import com.galnefen.janchor.task.uploadTask.common.UploadConstans;
import com.galnefen.janchor.ui.activity.UploadPreviewActivity;
import com.galnefen.janchor.ui.contract.UploadListConstract;
import com.galnefen.janchor.ui.presenter.UploadListPresenterImpl;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.NetStateUtil;
import com.galnefen.janchor.utils.ScreenUtils;
import com.galnefen.janchor.utils.log.KLog;
import com.galnefen.janchor.view.MyPtrClassicFrameLayout;
import com.galnefen.janchor.view.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传列表fragment
 */
public class UploadListFragment extends BaseMVPFragment<UploadListConstract.UploadListPresenter> implements UploadListConstract.IUploadListView {

    /**
     * These four views are filled by UploadListFragment_ViewBinding from the inflated layout and
     * set back to null on unbind.
     */
    @BindView(R.id.rc_list)
    SwipeRecyclerView rcList;

    @BindView(R.id.ptr_layout)
    MyPtrClassicFrameLayout ptrLayout;

    @BindView(R.id.layout_no_data)
    RelativeLayout layoutNoData;

    @BindView(R.id.tv_nolive)
    TextView tvNoData;

    private UploadListAdapter uploadListAdapter;
    /**
     * Holds the first row found in the uploading state by the last onUIChange. The network
     * listener pauses and restarts this task, and a pause tap clears it, so the listener then does
     * nothing.
     */
    UploadInfo uploadInfoing =null;
    /**
     * These are per-session dismissal flags compared with "true"; once set, the matching network
     * dialog stays hidden until a start tap resets both to empty. noNetUploadHintOk starts null,
     * which the listener's "true".equals check tolerates.
     */
    String noNetUploadHintOk;
    String noWifiUploadHintOk;

    /**
     * Backing list shared with the adapter. setDataList replaces it with the presenter's list.
     * Adapter positions are one higher than indexes here because of the header view.
     */
    private List<UploadInfo> mDatas = new ArrayList<>();
    /**
     * Set at the end of initUI, so lazyLoad loads only once the views and adapter exist.
     */
    private boolean isPrepare = false;
    private CommonDialog noWiFiDialog = null;
    private CommonDialog noNetWorkDialog = null;
    /**
     * In this mode a status tap toggles the row's check mark instead of starting or pausing it.
     */
    private boolean isChoiceModel; //是否是选择删除模式
    /**
     * choiceCountListener gets the checked count as a string; choiceAllListener gets 1 when the
     * list has rows and 0 when it is empty.
     */
    private CommonListener<String> choiceCountListener;
    private CommonListener<Integer> choiceAllListener;

    @Override
    protected void lazyLoad() {
        // isVisible comes from the base fragment; while hidden, deletes and refreshes leave the
        // list as it was.
        if (isVisible&&isPrepare){
            mPresenter.initData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_upload_layout;
    }

    public void setChoiceCountListener(CommonListener<String> choiceCountListener) {
        this.choiceCountListener = choiceCountListener;
    }

    public void setChoiceAllListener(CommonListener<Integer> choiceAllListener) {
        this.choiceAllListener = choiceAllListener;
    }

    /**
     * Entering choice mode checks every row and reports the full size as the count; leaving it
     * unchecks all rows without a count update. Example: with 5 rows, true sets checked to 1 on
     * each and reports "5". Without an adapter only the flag is stored, and initUI passes it on
     * later.
     */
    public void setChoiceModel(boolean choiceModel){
        isChoiceModel = choiceModel;
        if (uploadListAdapter != null) {
            uploadListAdapter.setChoiceModel(isChoiceModel);
            int choiced = 0;
            if (isChoiceModel){
                choiced = 1;
                if(choiceCountListener != null) {
                    choiceCountListener.response("" + mDatas.size());
                }
            }
            for (UploadInfo info:mDatas
                 ) {
                 info.setChecked(choiced);
            }
            uploadListAdapter.notifyDataSetChanged();
        }
    }

    public void deleteAll(){
        // Clears every file record, not just the listed rows, then reloads through lazyLoad, so
        // the list refreshes only while visible. Every uploader is stopped and dropped with them.
        HashMap<String, ResumeUploader> uploaders = GlobalApplication.getInstance().getUploadController().getmResumeUploadMap();
        for (ResumeUploader uploader : uploaders.values()) {
            uploader.delete();
        }
        uploaders.clear();
        DBManager.getDaoSession().getFileRecordBeanDao().deleteAll();
        lazyLoad();
    }

    public void deleteChoiced(){
        // Gathers the record keys of rows whose checked value is 1 and hands each to
        // deleteResumeUploader. It then leaves choice mode, which unchecks the remaining rows, and
        // reloads.
        List<String> deleteIdxs = new ArrayList<>();
        for (UploadInfo info:mDatas){
            if (info.getChecked() ==1) {
                deleteIdxs.add(info.getRecordkey());
            }
        }
        for (String idx:deleteIdxs){
            mPresenter.getUiManager().deleteResumeUploader(idx);
        }
        setChoiceModel(false);
        lazyLoad();
    }

    public boolean isChoiceModel(){
        return isChoiceModel;
    }

    @Override
    public void initUI(View view, @Nullable Bundle savedInstanceState) {
        noWiFiDialog = new CommonDialog(getBindActivity());
        noNetWorkDialog = new CommonDialog(getBindActivity());
        // Only the no-Wi-Fi flag starts from the stored preference; the no-network flag has no
        // stored value.
        noWifiUploadHintOk = DaoPreference.getKeyValue(DaoPreference.PrefType.UPLOAD_NOWIFI_HINT_OK, "");
        // Pull-to-refresh reloads through lazyLoad, and load-more is turned off.
        ptrLayout.setAutoLoadMoreEnable(false);
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                lazyLoad();
            }
        });
        uploadListAdapter = new UploadListAdapter(mDatas);
        RecycleViewDivider divider  = new RecycleViewDivider(getBindActivity(), LinearLayoutManager.VERTICAL,
                ScreenUtils.dip2px(getBindActivity(),10), Color.parseColor("#ececec"));
        rcList.addItemDecoration(divider);
        rcList.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // 添加删除按钮。
                if (position < mDatas.size()){
                    SwipeMenuItem deleteItem = new SwipeMenuItem(mContext).
                            setText("删除")
                            .setTextColor(Color.parseColor("#ffffff"))
                            .setBackgroundColor(Color.RED)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setWidth(ScreenUtils.dip2px(mContext,80));
                    rightMenu.addMenuItem(deleteItem);
                }
            }
        });

        // 监听Menu的点击。
        rcList.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
                menuBridge.closeMenu();
                // 确认后删除
                CommonDialog dialog = new CommonDialog(getBindActivity());
                dialog.setMessage("文件删除后，将不在列表中显示");
                dialog.setCancelButton(null,"取消");
                dialog.setPositiveButton(new CommonDialog.BtnClickedListener() {
                    @Override
                    public void onBtnClicked() {
                        // The record key is read only when the user confirms, so it reflects
                        // mDatas at that moment.
                        mPresenter.deleteClick(mDatas.get(position).getRecordkey());
                        lazyLoad();
                    }
                }, "确认");
                dialog.setPositiveBtnTextColor(R.color.btn_delete_color);
                dialog.showDialog();

            }
        });
        rcList.setLayoutManager(new LinearLayoutManager(getBindActivity()));
        rcList.setAdapter(uploadListAdapter);

        // This 1-pixel header line in the divider colour shifts adapter positions by one, which
        // the click handlers below undo.
        View v = new View(getBindActivity());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1));
        v.setBackgroundColor(Color.parseColor("#ececec"));
        rcList.addHeaderView(v);
        uploadListAdapter.setChoiceModel(isChoiceModel);
        uploadListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Subtract the header so position indexes mDatas; tapping the first task arrives
                // as 1 and becomes 0.
                position-=1;
                switch (view.getId()){
                    case R.id.img_status:
                        // Ignores rapid repeat taps so a start is not immediately followed by a
                        // pause.
                        if (CommonUtil.isFastDoubleClick()) {
                            return;
                        }
                        if (isChoiceModel) {
                            mDatas.get(position).setChecked(mDatas.get(position).getChecked() == 1 ? 0 : 1);
                            if (choiceCountListener != null) {
                                choiceCountListener.response("" + getChoicedCount());
                            }
                            uploadListAdapter.notifyItemChanged(position);
                        } else {
                            int status = mDatas.get(position).getStatus();
                            KLog.d("onClick--------status=" + status);
                            // Only paused or failed tasks start, and only uploading or waiting
                            // tasks pause; other states do nothing. Starting resets both hint
                            // flags so the network dialogs can show again.
                            if (status == UploadConstans.UPLOAD_STATE_PAUSE ||
                                    status == UploadConstans.UPLOAD_STATE_ERROR) {
                                noNetUploadHintOk = "";
                                noWifiUploadHintOk = "";
                                mPresenter.startClick(mDatas.get(position));
                            } else if (status == UploadConstans.UPLOAD_STATE_UPLOADING ||
                                    status == UploadConstans.UPLOAD_STATE_WAITING) {
                                // Clearing this stops the network listener from pausing or
                                // restarting a task the user paused.
                                uploadInfoing = null;
                                mPresenter.pauseClick(mDatas.get(position));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        uploadListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int pos) {
                pos-=1;
                switch (view.getId()){
                    case R.id.cs_root:
                        // The last argument is true when this row is the top visible one.
                        // findFirstVisibleItemPosition gives 0 while the header shows, so it is
                        // raised to at least 1 before it is compared with pos + 1; for example,
                        // header and first row visible gives 0, then 1, matching pos 0.
                        mPresenter.onLongClick(getBindActivity(), pos, view, pos + 1 == Math.max(1, ((LinearLayoutManager) rcList.getLayoutManager()).findFirstVisibleItemPosition()));
                        break;
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        //注册网络检测监听
        NetStateUtil.registerNetState(getContext(), netChangeListener);
        isPrepare = true;
    }

    @NonNull
    @Override
    public BasePresenter initPresenter() {
        return new UploadListPresenterImpl(getBindActivity());
    }

    @Override
    public void onUIChange(String recKey, UploadInfo info, boolean newAdd) {
        // Remembers the first uploading row for the network listener. If recKey is in mDatas, only
        // its adapter row is redrawn, with recKey as the payload, and a finished or failed task
        // starts the next waiting upload. An unknown key falls back to redrawing the whole list.
        if (mDatas != null ){
            for (UploadInfo uploadInfo : mDatas) {
                if (uploadInfo.getStatus() == UploadConstans.UPLOAD_STATE_UPLOADING){
                    uploadInfoing = uploadInfo;
                    break ;
                }
            }
        }
        for (UploadInfo uploadInfo : mDatas){
            if (recKey.equals(uploadInfo.getRecordkey())){
                //局部刷新
                List<UploadInfo> list = uploadListAdapter.getData();
                for (int i = 0, length = list.size(); i < length; i++) {
                    if (recKey.equals(list.get(i).getRecordkey())){
                        KLog.d("正在局部刷新"+recKey);
                        uploadListAdapter.notifyItemChanged(i,recKey);
                        break;
                    }
                }
                if(uploadInfo.getStatus() == UploadConstans.UPLOAD_STATE_FINISH ||
                    uploadInfo.getStatus() == UploadConstans.UPLOAD_STATE_ERROR
                        ){
                    mPresenter.startNextWaitUpload();
                }
                return;
            }
        }
        KLog.d("正在全部刷新"+recKey);
        uploadListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDataList(List<UploadInfo> list) {
        // Does nothing once the views are unbound and ptrLayout is null. refreshComplete ends any
        // pull-to-refresh animation.
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
            // Null or empty shows the empty view and reports 0 to choiceAllListener, and the
            // adapter shows mDatas, now empty.
            if (list == null || list.size() == 0) {
                layoutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText("暂无上传任务");
                ptrLayout.setVisibility(View.GONE);
                mDatas = list == null ? new ArrayList<>() : list;
                uploadListAdapter.setNewData(mDatas);
                if(choiceAllListener != null) {
                    choiceAllListener.response(0);
                }
            } else {
                layoutNoData.setVisibility(View.GONE);
                ptrLayout.setVisibility(View.VISIBLE);
                mDatas = list;
                // Sorts with UploadInfo's own ordering, in place on the presenter's list.
                Collections.sort(mDatas);
                uploadListAdapter.setNewData(mDatas);
                if(choiceAllListener != null) {
                    choiceAllListener.response(1);
                }
            }
        }
    }

    @Override
    public void gotoUploadPreview(Intent intent) {
        // Started from the activity, so the result goes to the activity's onActivityResult rather
        // than to this fragment.
        getBindActivity().startActivityForResult(intent, UploadPreviewActivity.UPLOAD_PREVIEW_REQUEST_CODE);
    }

    private NetStateUtil.NetChangeListener netChangeListener = what -> {
            // With no remembered uploading task, both cases do nothing. For 999, the task is
            // paused unless the stored preference is "true". Unless this session's flag is "true",
            // a dialog follows: its positive button only sets the flag, and its cancel button
            // stores the preference as "true" and restarts the task.
            switch (what){
                case 999:
                    if (uploadInfoing == null){
                        return;
                    }
                    if (!DaoPreference.getKeyValue(DaoPreference.PrefType.UPLOAD_NOWIFI_HINT_OK, "").equals("true")){
                        mPresenter.getUiManager().pauseResumeUploader(uploadInfoing.getRecordkey());
                    }
                    if (!noWifiUploadHintOk.equals("true")){
                        if (noWiFiDialog == null){
                            noWiFiDialog = new CommonDialog(getBindActivity());
                        }
                        noWiFiDialog.setMessage(R.string.not_wifi_tran);
                        noWiFiDialog.setPositiveButton(new CommonDialog.BtnClickedListener() {
                            @Override
                            public void onBtnClicked() {
                                noWifiUploadHintOk = "true";
                            }
                        }, "不使用");
                        noWiFiDialog.setPositiveBtnTextColor(R.color.btn_delete_color);
                        noWiFiDialog.setCancelButton(new CommonDialog.BtnClickedListener() {
                            @Override
                            public void onBtnClicked() {
                                DaoPreference.setKeyValue(DaoPreference.PrefType.UPLOAD_NOWIFI_HINT_OK, "true");
                                mPresenter.startClick(uploadInfoing);
                            }
                        }, "使用");
                        if (!noWiFiDialog.isShowing()){
                            noWiFiDialog.showDialog();
                        }
                    }
                    break;
                // For 997, the remembered task is always paused. A fresh notice dialog is built
                // each time, unless one is already showing or the user acknowledged it this
                // session.
                case 997:
                    if (uploadInfoing == null){
                        return;
                    }
                    mPresenter.getUiManager().pauseResumeUploader(uploadInfoing.getRecordkey());
                    if (noNetWorkDialog == null){
                        noNetWorkDialog = new CommonDialog(getBindActivity());
                    }
                    if (!"true".equals(noNetUploadHintOk) && !noNetWorkDialog.isShowing()){
                        noNetWorkDialog = new CommonDialog(getBindActivity());
                        noNetWorkDialog.setMessage(R.string.http_network_error);

                        noNetWorkDialog.setPositiveButton(new CommonDialog.BtnClickedListener() {
                            @Override
                            public void onBtnClicked() {
                                noNetUploadHintOk = "true";
                            }
                        }, "知道了");
                        noNetWorkDialog.setPositiveBtnTextColor(R.color.btn_delete_color);
                        if (!noNetWorkDialog.isShowing()){
                            noNetWorkDialog.showDialog();
                        }
                    }
                    break;
                default:
                    break;
            }
    };

    /**
     * Counts rows whose checked value is 1; any other value counts as unchecked.
     */
    private int getChoicedCount() {
        int count = 0;
        for (UploadInfo info : mDatas) {
            if (info.getChecked() == 1) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onDestroyView() {
        ptrLayout.setVisibility(View.GONE);
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initUI.
        NetStateUtil.unregisterNetState(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMsg(EventBusMsg msg) {
        // Handles only the change-video type, whose payload is a path list, a RowsBean and a
        // timestamp string. Only the first path becomes a task.
        if (msg != null && msg.getMsgType().equals("com.galnefen.janchorMSG_SEND_CHANGE_VIDEO")) {
            ArrayList<String> paths = (ArrayList<String>) msg.getMsgObj();
            if (paths == null || paths.isEmpty()){
                return;
            }
            RowsBean rowsBean = (RowsBean) msg.getMsgObj1();
            String itemTimeStamp = msg.getMsgContent();
            UploadInfo uploadInfo = new UploadInfo();
            uploadInfo.setId(rowsBean.getId()+"");
            uploadInfo.setStatus(UploadConstans.UPLOAD_STATE_WAITING);
            uploadInfo.setProgress(0d);
            uploadInfo.setPercent(0);
            uploadInfo.setFileName(CommonUtil.getFileName(paths.get(0)));
            uploadInfo.setContributeTime(itemTimeStamp);
            uploadInfo.setFilepath(paths.get(0));
            uploadInfo.setvSubType("1");
            uploadInfo.setvLength("0");
            uploadInfo.setUploadModel(0);
            // Inserted at index 0 so it shows first until lazyLoad replaces mDatas with the
            // presenter's sorted list.
            mDatas.add(0,uploadInfo);
            mPresenter.getUiManager().startUploader(uploadInfo);

            lazyLoad();
            // The new task is started on its own, and then all uploads are started.
            mPresenter.getUiManager().startUploadAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics is started here and ended in onPause; resuming also reloads
        // the list.
        MobclickAgent.onPageStart("UploadListFragment"); //统计页面
        lazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UploadListFragment");
    }

    @Override
    protected boolean needEventBus() {
        return true;
    }
}
