package com.galnefen.janchor.ui.contract;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.base.mvp.IBaseFragment;
import com.galnefen.janchor.base.mvp.IBaseModel;
import com.galnefen.janchor.task.uploadTask.UploadUIManager;
import com.galnefen.janchor.task.uploadTask.bean.UploadInfo;

import java.util.List;

/**
 * Contract for the upload list fragment. UploadListPresenter loads the upload list, reacts to
 * start, pause and delete clicks, and exposes its UploadUIManager. IUploadListView receives the
 * full list through setDataList and then single-item changes through onUIChange. The presenter's
 * onDestroy must be called by its owner.
 */
public interface UploadListConstract {

    abstract class UploadListPresenter extends BasePresenter<IBaseModel, IUploadListView> {

        public abstract void initData();

        public abstract UploadUIManager getUiManager();

        public abstract void onDestroy();

        public abstract void chooserImage();

        public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Start and pause take the whole UploadInfo, while delete takes only the upload id.
         */
        public abstract void startClick(UploadInfo uploadInfo);

        public abstract void pauseClick(UploadInfo uploadInfo);

        public abstract void deleteClick(String uploadId);

        public abstract void onLongClick(Activity activity, int position, View anchorView,boolean x86Manage);

        public abstract void startNextWaitUpload();
    }

    interface IUploadListView extends IBaseFragment {

        void setDataList(List<UploadInfo> uploadInfoList);

        /**
         * A single call covers both adding and updating an entry by upload id, with the boolean
         * choosing which.
         */
        void onUIChange(String uploadId, UploadInfo uploadInfo, boolean add);

        void gotoUploadPreview(Intent intent);

    }

}
