/*
 * Keeps an in-memory list of upload tasks for the UI, built from stored file records for the
 * logged-in user, and connects each task's uploader in the shared upload controller to callbacks
 * that update that list. Start, pause, wait and delete calls look up the uploader by record key,
 * set its recorded status and restart or stop it on a background runner. Completion and progress
 * callbacks from an uploader go through an UploadUIBean: they update the matching UploadInfo, then
 * forward the event to the optional progress handler and UI listener. The list, the bean map and
 * both listeners are plain fields shared by all of these paths.
 */
package com.galnefen.janchor.task.uploadTask;

import com.galnefen.janchor.db.DBManager;
import com.galnefen.janchor.db.greendao.FileRecordBeanDao;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.task.uploadTask.bean.UploadInfo;
import com.galnefen.janchor.task.uploadTask.common.UploadConstans;
import com.galnefen.janchor.task.uploadTask.persistent.FileRecordBean;
import com.galnefen.janchor.task.uploadTask.persistent.MultiImageRecordBean;
import com.galnefen.janchor.task.uploadTask.utils.AsyncRun;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.log.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadUIManager {

    /**
     * Copied onto a multi-image uploader just before it restarts in startMultiImageUploader;
     * resume uploaders never get this value.
     */
    private boolean notSendStatusBroadcast = false;
    private boolean ignore = false;
    private String uid;
    /**
     * Replaced in place by init; every key lookup and every start loop scans it in order, so the
     * earliest matching entry wins.
     */
    private List<UploadInfo> myWorkBeanList;
    private UploadUIChangeListener mListener;
    /**
     * Holds one UploadUIBean per record key; each uploader is given that bean's handler and
     * options, and a later put for the same key replaces the map entry.
     */
    private HashMap<String, UploadUIBean> mUploadUiBeanMap = new HashMap<>();
    /**
     * Gets each progress event after the matching UploadInfo has been updated and before the UI
     * listener is told.
     */
    private UpProgressHandler uploadProgressListener;

    public void setUploadUIChangeListener(UploadUIChangeListener l){
        mListener = l;
    }

    public void setUploadProgressListener(UpProgressHandler l){
        uploadProgressListener = l;
    }

    /**
     * The list is created first, although init would also create it if it were null; init then
     * loads the stored records.
     */
    public UploadUIManager(String uid) {
        myWorkBeanList = new ArrayList<>();
        this.uid = uid;
        init();
    }

    public boolean isNotSendStatusBroadcast() {
        return notSendStatusBroadcast;
    }

    public void setNotSendStatusBroadcast(boolean notSendStatusBroadcast) {
        this.notSendStatusBroadcast = notSendStatusBroadcast;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public List<UploadInfo> getMyWorkBeanList(){
        return myWorkBeanList;
    }

    /**
     * Adds a new UploadUIBean for the key only when the controller returns an uploader; the
     * UploadInfo itself is not added to myWorkBeanList here.
     */
    public void startUploader(UploadInfo uploadInfo){
        ResumeUploader resumeUploader = GlobalApplication.getInstance().getUploadController().put(uploadInfo);
        if(resumeUploader != null) {
            UploadUIBean bean = new UploadUIBean();
            mUploadUiBeanMap.put(uploadInfo.getRecordkey(),bean);
            resumeUploader.setUsercompletionHandler(bean.completionHandler);
            resumeUploader.setUserUploadOpt(bean.options);
        }
    }

    public void startResumeUploader(final String key) {
        KLog.i("start: " + key);
        ResumeUploader uploader = GlobalApplication.getInstance().getUploadController().getResumeUploader(key);
        if(uploader != null) {
            // The status is recorded before the check below, so an uploader that is already
            // running still gets status 1 written.
            uploader.recordStatus(1);
            // Restarts only a cancelled or idle uploader; calling this twice on a running upload
            // does not start a second run.
            if(uploader.isCancelled() || !uploader.isUploading()) {
                uploader.restart();
                AsyncRun.run(uploader);
                handleResumeUploaderRestart(key);
                // Passes null info and isComplete false, so the listener learns only the key; the
                // tracked entry has already been set to uploading.
                if(mListener != null) mListener.onUIChange(key, null, false);
            }
        }
    }

    public void pauseResumeUploader(final String key) {
        KLog.i("pause: " + key);
        ResumeUploader resumeUploader = GlobalApplication.getInstance().getUploadController().getResumeUploader(key);
        if (resumeUploader != null) {
            // Stops the upload before status 0 is recorded; the multi-image pause below does these
            // two steps in the reverse order.
            resumeUploader.pause();
            resumeUploader.recordStatus(0);
        }
    }

    public void waitResumeUploader(final String key) {
        KLog.i("wait: " + key);
        ResumeUploader resumeUploader = GlobalApplication.getInstance().getUploadController().getResumeUploader(key);
        if(resumeUploader != null) {
            // Records status 4 only; the uploader is not paused, restarted or stopped here.
            resumeUploader.recordStatus(4);
        }
    }

    public void deleteResumeUploader(final String key) {
        KLog.i("delete: " + key);
        UploadInfo uploadInfo = getMyWorkBeanByKey(key);
        // unique() returns null when no row matches; the row is deleted before the uploader is
        // stopped.
        FileRecordBean bean = DBManager.getDaoSession().getFileRecordBeanDao().queryBuilder().where(FileRecordBeanDao.Properties.RecordKey.eq(key)).unique();
        if (bean != null) DBManager.getDaoSession().delete(bean);
        ResumeUploader uploader = GlobalApplication.getInstance().getUploadController().getResumeUploader(key);
        if (uploader != null) {
            // A running upload stops at the next chunk boundary and reports -4.
            uploader.delete();
            GlobalApplication.getInstance().getUploadController().removeResumeUploader(key);
        }
        // The entry is looked up before anything is removed, so the listener below still gets the
        // removed UploadInfo with isComplete true.
        myWorkBeanList.remove(uploadInfo);
        if(mListener!= null)mListener.onUIChange(key,uploadInfo,true);
    }

    public void startMultiImageUploader(final String key) {
        KLog.i("start: " + key);
        MultiImageUploader uploader = GlobalApplication.getInstance().getUploadController().getMultiImageUploader(key);
        if(uploader != null) {
            uploader.recordStatus(1);
            // Unlike the resume path, only a cancelled uploader is restarted; one that is idle but
            // not cancelled is left as it is.
            if(uploader.isCancelled() ) {
                uploader.setNotSendStatusBroadcast(isNotSendStatusBroadcast());
                uploader.restart();
                AsyncRun.run(uploader);
                handleResumeUploaderRestart(key);
                if(mListener!= null) mListener.onUIChange(key, null, false);
            }
        }
    }

    public void pauseMultiImageUploader(final String key) {
        KLog.i("pause: " + key);
        MultiImageUploader multiImageUploader = GlobalApplication.getInstance().getUploadController().getMultiImageUploader(key);
        if (multiImageUploader != null) {
            multiImageUploader.recordStatus(0);
            multiImageUploader.pause();
        }
    }

    /**
     * Starts every waiting entry, not just the first; the loop body matches startUploadNext.
     */
    public void startUploadNextWait(){
        for(UploadInfo uploadInfo: myWorkBeanList){
            if(uploadInfo.getStatus() == UploadConstans.UPLOAD_STATE_WAITING){
                // Picture-type entries go to the multi-image uploader and all other subtypes go to
                // the resume uploader.
                if(UploadConstans.UPLOAD_TYPE_PIC.equals(uploadInfo.getvSubType())){
                    startMultiImageUploader(uploadInfo.getRecordkey());
                } else {
                    startResumeUploader(uploadInfo.getRecordkey());
                }
            }
        }
    }

    public void deleteMultiImgUploader(String key){
        KLog.i("delete: " + key);
        UploadInfo uploadInfo = getMyWorkBeanByKey(key);
        // Stops and removes the uploader when the key is untracked or the entry is uploading; in
        // any other state the controller's deleteFile handles the key. Neither path removes the
        // list entry or tells the listener.
        if(uploadInfo == null ||( uploadInfo != null && uploadInfo.getStatus() == UploadConstans.UPLOAD_STATE_UPLOADING)){
            MultiImageUploader uploader = GlobalApplication.getInstance().getUploadController().getMultiImageUploader(key);
            if(uploader != null) {
                uploader.delete();
                GlobalApplication.getInstance().getUploadController().removeMultiImageUploader(key);
            }
        } else {
            GlobalApplication.getInstance().getUploadController().deleteFile(key);
        }

    }

    /**
     * Pairs one completion handler with one progress-bearing UploadOptions; an uploader is given
     * both, so its callbacks update shared state in the enclosing manager.
     */
    public class UploadUIBean {

        UpCompletionHandler completionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, int result) {
                KLog.i( "  -----key:" + key);
                // Maps 0 to finished, -1 to a network error, -2 to paused and -3 to an invalid
                // file; any other code, including the -4 from a deleted upload, leaves the status
                // as it is.
                switch (result) {
                    case -3:
                        handleEventInvalidFile(key);
                        break;
                    case -1:
                        handleEventNetworkError(key);
                        break;
                    case -2:
                        handleEventCancel(key);
                        break;
                    case 0:
                        handleEventUploadDone(key);
                        break;
                    default:
                        break;
                }
                // Runs for every result code, including ones the switch ignores, always with null
                // info and isComplete true.
                if(mListener!= null) mListener.onUIChange(key,null,true);
            }
        };

        UploadOptions options = new UploadOptions(new UpProgressHandler() {
            @Override
            public void progress(String key, String speed, double progre) {
                KLog.i("----- progress: " + progre + "  speed: " + speed + "  key:" + key);
                UploadInfo bean = getMyWorkBeanByKey(key);
                if (bean != null) {
                    // The fraction is scaled to a percentage, so 0.42 is stored as 42.0.
                    bean.setProgress(100.0 * progre);
                    bean.setSpeed(speed);
                }
                // Forwarding happens even when the key is untracked; in that case the listener
                // below gets null info.
                if(uploadProgressListener != null) uploadProgressListener.progress(key,speed,progre);
                if(mListener!= null) mListener.onUIChange(key,bean,false);

            }

            @Override
            public void multiProgress(String key, String speed, double progre, int index) {
                KLog.i("----- progress: " + progre + "  speed: " + speed + "  key:" + key + "  index:" + index);
                UploadInfo bean = getMyWorkBeanByKey(key);
                if (bean != null) {
                    bean.setProgress(100.0 * progre);
                    bean.setSpeed(speed);
                    // The size is refreshed from the uploader only when setUploadIndex returns
                    // true; other progress events keep the earlier size.
                    boolean b = bean.setUploadIndex(index);
                    if(b) {
                        MultiImageUploader uploader = GlobalApplication.getInstance().getUploadController().getMultiImageUploader(key);
                        if (uploader != null) {
                            KLog.i("reset size");
                            bean.setSize(uploader.getCurrentFileSize());
                        }
                    }
                }
                if(uploadProgressListener != null) uploadProgressListener.multiProgress(key,speed,progre,index);
                if(mListener!= null) mListener.onUIChange(key,bean,false);
            }


        });

    }

    /**
     * Info is null on start and completion events, the removed entry on delete, and the tracked
     * entry or null on progress.
     */
    public static interface UploadUIChangeListener{

        public void onUIChange(String key, UploadInfo info,boolean isComplete);
    }

    /**
     * 初始化任务
     */
    public void init() {
        // Clearing the list keeps the same instance, so a list a caller got from getMyWorkBeanList
        // earlier sees the reload.
        if(myWorkBeanList != null) myWorkBeanList.clear();
        else myWorkBeanList = new ArrayList<>();
        // Records are selected by the stored login name, with "" as the default, not by the uid
        // passed to the constructor.
        List<FileRecordBean> fileRecordList = DBManager.getDaoSession()
                .getFileRecordBeanDao()
                .queryBuilder()
                .where(FileRecordBeanDao.Properties.Uid.eq(DaoPreference.getKeyValue(DaoPreference.PrefType.LOGIN_NAME, "")))
                .list();

        for(FileRecordBean bean : fileRecordList) {
            UploadInfo uploadInfo = initMyWorkBean(bean,bean.getRecordKey());
            myWorkBeanList.add(uploadInfo);
            ResumeUploader uploader = GlobalApplication.getInstance().getUploadController().getResumeUploader(bean.getRecordKey());
            UploadUIBean uploadUIBean = new UploadUIBean();
            mUploadUiBeanMap.put(bean.getRecordKey(),uploadUIBean);
            // Reuses an uploader the controller already holds for this key and creates one only
            // when it has none; either way the new bean's callbacks are attached.
            if(uploader == null) {
                uploader = GlobalApplication.getInstance().getUploadController().add(bean.getFilepath(), bean.getRecordKey());
            }
            uploader.setUsercompletionHandler(uploadUIBean.completionHandler);
            uploader.setUserUploadOpt(uploadUIBean.options);
        }
        KLog.i("beanList.size(): " + myWorkBeanList.size());
    }

    /**
     * Starts at most one task and returns its key: an entry already marked uploading comes first,
     * otherwise the first waiting entry, otherwise "" with nothing started.
     */
    public String startUploadAll() {
        for(UploadInfo uploadInfo : myWorkBeanList) {
            if (uploadInfo.getStatus() == UploadConstans.UPLOAD_STATE_UPLOADING) {
                if(UploadConstans.UPLOAD_TYPE_PIC.equals(uploadInfo.getvSubType())){
                    startMultiImageUploader(uploadInfo.getRecordkey());
                } else {
                    startResumeUploader(uploadInfo.getRecordkey());
                }
                return uploadInfo.getRecordkey();
            }
        }
        for(UploadInfo bean : myWorkBeanList) {
            if (bean.getStatus() == UploadConstans.UPLOAD_STATE_WAITING) {
                if(UploadConstans.UPLOAD_TYPE_PIC.equals(bean.getvSubType())){
                    startMultiImageUploader(bean.getRecordkey());
                } else {
                    startResumeUploader(bean.getRecordkey());
                }
                return bean.getRecordkey();
            }
        }
        return "";
    }

    public void startUploadNext(){
        for(UploadInfo uploadInfo: myWorkBeanList){
            if(uploadInfo.getStatus() == UploadConstans.UPLOAD_STATE_WAITING){
                if(UploadConstans.UPLOAD_TYPE_PIC.equals(uploadInfo.getvSubType())){
                    startMultiImageUploader(uploadInfo.getRecordkey());
                } else {
                    startResumeUploader(uploadInfo.getRecordkey());
                }
            }
        }
    }


    /**
     * Only reads the list and starts nothing; it returns "" when no entry is waiting.
     */
    public String getNextWaitUpload(){
        for(UploadInfo uploadInfo: myWorkBeanList){
            if(uploadInfo.getStatus() == UploadConstans.UPLOAD_STATE_WAITING){
                return uploadInfo.getRecordkey();
            }
        }
        return "";
    }

    private UploadInfo initMyWorkBean(MultiImageRecordBean multiRecordBean, String key) {
        UploadInfo uploadInfo = null;
        if (multiRecordBean != null) {
            uploadInfo = new UploadInfo();
            uploadInfo.setId(key);
            uploadInfo.setRecordkey(key);
            uploadInfo.setFilepath(multiRecordBean.getLocalStill());
            uploadInfo.setStatus(multiRecordBean.getState());
            // No int cast, so a zero size leaves NaN or Infinity as the progress; offset 512 of
            // 2048 gives 25.0.
            uploadInfo.setProgress( ((double)multiRecordBean.getOffset() / (double)multiRecordBean.getSize())*100.0);
            // The stored time must not be null; dashes, spaces and colons are stripped, so "12-34
            // 56:78" becomes "12345678".
            uploadInfo.setContributeTime(multiRecordBean.getTime().replaceAll("-", "").replaceAll(" ", "").replaceAll(":", ""));
            uploadInfo.setSize(multiRecordBean.getSize());
            uploadInfo.setvSubType(String.valueOf(multiRecordBean.getvSubType()));
            uploadInfo.setvSize(multiRecordBean.getUploadFileLength());
            uploadInfo.setContributeTimestamp(multiRecordBean.getTimestamp());
            uploadInfo.setUploadsize(multiRecordBean.getUploadFileNum());
            uploadInfo.setUploadIndex(multiRecordBean.getIndex());
        }
        return uploadInfo;
    }

    /**
     *
     * @param bean
     * @return null or others
     */
    private UploadInfo initMyWorkBean(FileRecordBean bean, String key){
        UploadInfo uploadInfo = null;
        if(bean != null) {
            uploadInfo = new UploadInfo();
            uploadInfo.setId(key);
            uploadInfo.setRecordkey(key);
            uploadInfo.setOldUrl(bean.getRemoteurl());
            uploadInfo.setStatus(bean.getState());
            uploadInfo.setFilepath(bean.getFilepath());
            // The percentage is cut to a whole number, so offset 700 of 2048 gives 34.17 and
            // stores 34; with a zero size, 0/0 becomes 0 and a positive offset becomes
            // Integer.MAX_VALUE.
            uploadInfo.setProgress((int)(((double)bean.getOffset() / (double)bean.getSize())*100.0));
            uploadInfo.setContributeTime(bean.getTime().replaceAll("-", "").replaceAll(" ", "").replaceAll(":", ""));
            uploadInfo.setSize(bean.getSize());
            // Both size fields take the file size; the multi-image builder fills vSize from the
            // upload length instead.
            uploadInfo.setvSize(bean.getSize());
            uploadInfo.setvSubType(String.valueOf(bean.getvSubType()));
            uploadInfo.setvLength(bean.getvLength());
            uploadInfo.setContributeTimestamp(bean.getTimestamp());
            uploadInfo.setFileName(bean.getName());
        }
        return uploadInfo;
    }

    public UploadInfo getMyWorkBeanByKey(String key) {
        if (myWorkBeanList != null) {
            for (UploadInfo bean : myWorkBeanList) {
                // The key must not be null, since equals is called on it; the first entry with a
                // matching record key is returned.
                if (key.equals(bean.getRecordkey())) {
                    return bean;
                }
            }

            return null;
        }
        return null;
    }



    private void handleResumeUploaderRestart(String key) {
        UploadInfo uploadInfo = getMyWorkBeanByKey(key);
        if (uploadInfo != null) {
            // Runs right after a restart, so the UI sees the uploading state before any progress
            // arrives.
            uploadInfo.setStatus(UploadConstans.UPLOAD_STATE_UPLOADING);
        }
    }


    private void handleEventCancel(String key) {
        UploadInfo uploadInfo = getMyWorkBeanByKey(key);
        if (uploadInfo != null) {
            // A cancel result marks the entry paused, not failed, so it can be started again.
            uploadInfo.setStatus(UploadConstans.UPLOAD_STATE_PAUSE);
        }
    }


    private void handleEventUploadDone(String key) {
        UploadInfo uploadInfo = getMyWorkBeanByKey(key);
        if (uploadInfo != null) {
            uploadInfo.setStatus(UploadConstans.UPLOAD_STATE_FINISH);
            FileRecordBean bean = DBManager.getDaoSession().getFileRecordBeanDao().queryBuilder()
                    .where(FileRecordBeanDao.Properties.RecordKey.eq(key)).unique();
            // The remote URL is copied from the stored row, which the uploader is expected to have
            // filled in by this point, unless the row was deleted.
            if (bean != null) uploadInfo.setOldUrl(bean.getRemoteurl());
        }
    }


    private void handleEventInvalidFile(String key) {
        UploadInfo uploadInfo = getMyWorkBeanByKey(key);
        if (uploadInfo != null) {
            // Status and description are set together; the network-error handler below differs
            // only in its message.
            uploadInfo.setStatus(UploadConstans.UPLOAD_STATE_ERROR);
            uploadInfo.setDesp("上传文件不存在，上传失败");
        }
    }

    private void handleEventNetworkError(String key) {
        UploadInfo uploadInfo = getMyWorkBeanByKey(key);
        if (uploadInfo != null) {
            uploadInfo.setStatus(UploadConstans.UPLOAD_STATE_ERROR);
            uploadInfo.setDesp("网络异常，上传失败");
        }
    }

}
