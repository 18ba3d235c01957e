package com.galnefen.janchor.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galnefen.janchor.adapter.DeleteItemAdapter;
import com.galnefen.janchor.base.mvp.IBaseModel;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.task.uploadTask.UploadUIManager;
import com.galnefen.janchor.task.uploadTask.bean.UploadInfo;
import com.galnefen.janchor.task.uploadTask.common.UploadConstans;
import com.galnefen.janchor.ui.activity.UploadPreviewActivity;
import com.galnefen.janchor.ui.contract.UploadListConstract;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DaoPreference;
import com.sc.framework.component.popup.PopupLayout;
import com.sc.framework.component.popup.PopupView;
import com.wq.photo.widget.PickConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Transfer list: owns the UploadUIManager of the logged-in user and passes its changes to the view.
 * Adding files goes picker -> UploadPreviewActivity (with the push targets) -> one waiting upload
 * task per file; uploads then run one after another.
 */
public class UploadListPresenterImpl extends UploadListConstract.UploadListPresenter {
    private final Activity mActivity;
    private final UploadUIManager mUiManager;

    public UploadListPresenterImpl(Activity activity) {
        mActivity = activity;
        mUiManager = new UploadUIManager(DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NAME, ""));
        mUiManager.setUploadUIChangeListener((key, info, isComplete) -> {
            if (mIView != null) {
                mIView.onUIChange(key, info, isComplete);
            }
        });
    }

    @Override
    protected IBaseModel getModel() {
        return null;
    }

    @Override
    public void initData() {
        mUiManager.init();
        mIView.setDataList(mUiManager.getMyWorkBeanList());
    }

    @Override
    public UploadUIManager getUiManager() {
        return mUiManager;
    }

    @Override
    public void onDestroy() {
        mUiManager.setUploadUIChangeListener(null);
    }

    @Override
    public void chooserImage() {
        new PickConfig.Builder(mActivity)
                .isneedcamera(false)
                .maxPickSize(9)
                .pickMode(PickConfig.MODE_MULTIP_PICK)
                .pickType(PickConfig.PICK_TYPE_PIC_VIDEO)
                .isMixChoose(true)
                .setPkg(GlobalApplication.getInstance().getPackageName())
                .build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra("data");
        if (paths == null || paths.isEmpty()) {
            return;
        }
        if (requestCode == PickConfig.PICK_REQUEST_CODE) {
            Intent intent = new Intent(mActivity, UploadPreviewActivity.class);
            intent.putStringArrayListExtra(UploadPreviewActivity.KEY_DATA, paths);
            mIView.gotoUploadPreview(intent);
        } else if (requestCode == UploadPreviewActivity.UPLOAD_PREVIEW_REQUEST_CODE) {
            ArrayList<String> shareTarget = data.getStringArrayListExtra("sharetarget");
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            for (String path : paths) {
                UploadInfo uploadInfo = new UploadInfo();
                uploadInfo.setStatus(UploadConstans.UPLOAD_STATE_WAITING);
                uploadInfo.setProgress(0d);
                uploadInfo.setFileName(CommonUtil.getFileName(path));
                uploadInfo.setContributeTime(time);
                uploadInfo.setFilepath(path);
                uploadInfo.setvSubType("1");
                uploadInfo.setvLength("0");
                uploadInfo.setUploadModel(1);
                uploadInfo.setSharetarget(shareTarget == null ? "" : TextUtils.join(",", shareTarget));
                mUiManager.startUploader(uploadInfo);
            }
            initData();
            startNextWaitUpload();
        }
    }

    @Override
    public void startClick(UploadInfo uploadInfo) {
        mUiManager.startResumeUploader(uploadInfo.getRecordkey());
    }

    /**
     * A running upload stops through its cancel callback; a waiting one only changes its state, so
     * the row is redrawn here.
     */
    @Override
    public void pauseClick(UploadInfo uploadInfo) {
        mUiManager.pauseResumeUploader(uploadInfo.getRecordkey());
        uploadInfo.setStatus(UploadConstans.UPLOAD_STATE_PAUSE);
        mIView.onUIChange(uploadInfo.getRecordkey(), uploadInfo, false);
    }

    @Override
    public void deleteClick(String uploadId) {
        mUiManager.deleteResumeUploader(uploadId);
    }

    /**
     * Long-press menu of a row, below the row when it is the first one shown, else above it.
     */
    @Override
    public void onLongClick(Activity activity, int position, View anchorView, boolean x86Manage) {
        List<UploadInfo> list = mUiManager.getMyWorkBeanList();
        if (position < 0 || position >= list.size()) {
            return;
        }
        final String recordKey = list.get(position).getRecordkey();
        PopupView popupView = new PopupView(activity);
        popupView.setAdapter(new DeleteItemAdapter(Collections.singletonList("删除")));
        popupView.setOnPopupItemClickListener((view, pos) -> {
            if (pos == 0) {
                deleteClick(recordKey);
                initData();
            }
            popupView.dismiss();
        });
        popupView.setPopupLocation(x86Manage ? PopupLayout.PopupLocation.Bottom : PopupLayout.PopupLocation.TOP);
        popupView.show(anchorView);
    }

    /**
     * Starts the first waiting upload when none is running.
     */
    @Override
    public void startNextWaitUpload() {
        for (UploadInfo info : mUiManager.getMyWorkBeanList()) {
            if (info.getStatus() == UploadConstans.UPLOAD_STATE_UPLOADING) {
                return;
            }
        }
        String key = mUiManager.getNextWaitUpload();
        if (!TextUtils.isEmpty(key)) {
            mUiManager.startResumeUploader(key);
        }
    }
}
