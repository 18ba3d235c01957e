/*
 * Uploads one local file to a remote server in fixed-size chunks and resumes from an offset saved
 * in a database record keyed by recorderKey. run() loads the record, opens the file and calls
 * nextTask. When no host or cid is known, nextTask creates the remote file first. It then writes
 * chunks one after another, each write response starting the next, and closes the remote file once
 * the offset reaches the file length. Pause and delete only set flags that nextTask checks before
 * each step, and every outcome passes through completionHandler, which updates the record and
 * forwards the code to the caller.
 */
package com.galnefen.janchor.task.uploadTask;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galnefen.janchor.constants.ConfigType;
import com.galnefen.janchor.db.DBManager;
import com.galnefen.janchor.db.greendao.FileRecordBeanDao;
import com.galnefen.janchor.listener.CommonListener;
import com.galnefen.janchor.task.uploadTask.bean.UploadCloseFileBean;
import com.galnefen.janchor.task.uploadTask.bean.UploadCreateFileBean;
import com.galnefen.janchor.task.uploadTask.bean.UploadWriteFileBean;
import com.galnefen.janchor.task.uploadTask.common.UploadConstans;
import com.galnefen.janchor.task.uploadTask.persistent.FileRecordBean;
import com.galnefen.janchor.task.uploadTask.utils.Tools;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.utils.log.KLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResumeUploader implements Runnable {

    /**
     * Starts true and is cleared by run(); completionHandler sets it back to true on every
     * outcome, so a finished uploader reports itself as cancelled until run() or restart() is
     * called.
     */
    private boolean isCancel = true;
    private boolean isDelete = false;
    private boolean notSendStatusBroadcast = false;
    private boolean isUploading = false;
    private UploadOptions userUploadOpt;
    private UpCompletionHandler usercompletionHandler;
    private final Client client;

    private final Configuration config;

    private final String key;

    private final String recorderKey;

    private final long size;

    private File f;

    private RandomAccessFile file;

    /**
     * Throttle state for progress reports, holding the time and byte position of the last report;
     * run() resets both to 0, so the first successful chunk always reports.
     */
    private long uploadLastTimePoint;
    private long uploadLastOffset;

    private final UpCompletionHandler completionHandler;

    /**
     * Sized once from config.chunkSize and reused for every chunk, so each putChunk overwrites the
     * bytes of the previous chunk.
     */
    private final byte[] chunkBuffer;

    private String token;
    private FileRecordBean fileRecordBean;
    /**
     * An empty host or cid makes nextTask create the remote file first; both are restored from the
     * record and saved back to it.
     */
    private String host; //任务节点
    private String cid;  //任务标识
    /**
     * Parsed from the record's comma-separated list and passed to creatShareFile when uploadModel
     * is not 0.
     */
    private List<String> sharetarget = new ArrayList<>();

    private boolean ignore = false;

    ResumeUploader(Client client, Configuration configuration, File f, String key, String token,
                          final String recorderKey) {
        this.client = client;

        this.config = configuration;
        this.f = f;
        this.recorderKey = recorderKey;
        this.size = f.length();
        this.key = key;

        this.file = null;
        isUploading = false;

        // Maps each result code onto the record: -1 marks failure (state 3), or removes the
        // recorder entry if delete() was called; 0 marks success (state 2); -2 leaves the state
        // alone; -3 marks failure; -4 removes the entry. Any other code only reaches the user
        // handler.
        this.completionHandler = new UpCompletionHandler() {

            @Override
            public void complete(String key, int code) {
                KLog.i( "completionHandler complete key :" + key + "   code:" + code);
                // Setting the flag here makes any later nextTask call stop at once and report -2
                // or -4 instead of sending more data.
                isCancel = true;
                if(file != null){
                    try {
                        file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                switch (code) {
                    case -1://服务器返回异常
                        if (isDeleted()) {
                            removeRecord();
                        } else {
                            recordStatus(3);
                        }
                        break;
                    case 0: //说明到了closefile这一步，上传成功
                        recordStatus(2);
                        break;
                    case -2: //说明已暂停
                        break;
                    case -3: //说明打开本地文件失败
                        recordStatus(3);
                        break;
                    case -4:
                        removeRecord();
                        break;
                }
                if (usercompletionHandler != null) {
                    // The caller receives recorderKey, not the key argument passed to complete.
                    usercompletionHandler.complete(recorderKey, code);
                }


            }
        };

        this.chunkBuffer = new byte[configuration.chunkSize];

        this.token = token;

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

    public void setUsercompletionHandler(UpCompletionHandler usercompletionHandler) {
        this.usercompletionHandler = usercompletionHandler;
    }


    public void setUserUploadOpt(UploadOptions userUploadOpt) {
        this.userUploadOpt = userUploadOpt;
    }


    /**
     * Must run before any other step, because it loads fileRecordBean and opens the local file
     * that putChunk reads.
     */
    public void run() {
        this.isCancel = false;
        // The recovered offset is used only if host and cid are already known; otherwise
        // createFile starts again from offset 0.
        long offset = recoveryFromRecord();

        try {
            this.file = new RandomAccessFile(f, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            completionHandler.complete(recorderKey, -3);
            return;
        }

        uploadLastOffset = 0;
        uploadLastTimePoint = 0;
        nextTask(offset, 0);
    }

    /**
     * Reads size bytes starting at offset and sends them with their inclusive byte range; a failed
     * seek or read ends the upload with -3.
     */
    private void putChunk(final String host, final String cid, final long offset, final int size, final CommonListener listener) {
        ByteArrayInputStream bais = null;
        try {
            file.seek(offset);
            KLog.i(chunkBuffer.length + " ----  " + size);
            file.read(chunkBuffer, 0, size);
        } catch (Exception e) {
            KLog.i(e.getMessage());
            completionHandler.complete(recorderKey, -3);
            return;
        }
        bais = new ByteArrayInputStream(chunkBuffer);
        // Copying only the first size bytes keeps bytes left over from an earlier, longer chunk
        // out of a short final chunk.
        client.writeFile(host, cid, initRange(offset, size), Arrays.copyOf(chunkBuffer, size), f.getName(), listener);
    }

    /**
     * Builds an inclusive byte range: offset 8192 with size 4096 gives "8192-12287".
     */
    private String initRange(long offset, int size) {
        return String.format("%s-%s", offset, offset + size - 1);
    }


    /**
     * Registers the file name with spaces removed, so "my clip.mp4" becomes "myclip.mp4". On
     * success it stores host and cid. When uploadModel is not 0 it also creates a share file named
     * from the part of cid before the first dot plus ".fastupload". It then starts writing from
     * offset 0. A null or unsuccessful response ends with -1.
     */
    private void createFile() {
        client.createFile(f.getName().replaceAll(" ", ""), new CommonListener() {
            @Override
            public void response(Object object) {
                if (object != null) {
                    UploadCreateFileBean createFileBean = (UploadCreateFileBean) object;
                    if (createFileBean.isSuccess()) {
                        host = createFileBean.getHost();
                        cid = createFileBean.getCid();
                        record(host, cid);
                        if (fileRecordBean.getUploadModel() != 0) {
                            client.creatShareFile(f.getName().replaceAll(" ", ""),
                                    cid.split("\\.")[0] + ".fastupload",
                                    fileRecordBean.getUid(), sharetarget);
                        }
                        nextTask(0, 0);
                    } else {
                        completionHandler.complete(recorderKey, -1);
                    }
                } else {
                    completionHandler.complete(recorderKey, -1);
                }
            }
        });
    }

    /**
     * Sends the close request with a JSON context; if no fileRecordBean is loaded, nothing is sent
     * and no completion code is reported.
     */
    private void closeFile() {
        if(fileRecordBean != null) {
            JSONObject closeFileContxt = new JSONObject();
            try {
                closeFileContxt.put("needtranscode", true);
                if (fileRecordBean.getUploadModel() == 0) {//普通模式
                    closeFileContxt.put("channelid", "");
                    closeFileContxt.put("uid", fileRecordBean.getUid());
                    closeFileContxt.put("username", fileRecordBean.getUsername());
                    closeFileContxt.put("name", fileRecordBean.getName());
                    closeFileContxt.put("address", "");
                    closeFileContxt.put("coordinate", "");
                    closeFileContxt.put("type", 1);
                    closeFileContxt.put("vSubType", fileRecordBean.getvSubType());
                    closeFileContxt.put("timestamp", fileRecordBean.getTimestamp());

                    // Mode 0 sends the record's metadata plus an updatetvodfile object carrying
                    // the record id as programId.
                    JSONObject updatetvodfile = new JSONObject();
                    updatetvodfile.put("programId", fileRecordBean.getId());
                    closeFileContxt.put("updatetvodfile", updatetvodfile);
                }else {
                    // For cid "abc.mp4", taskid is "abc" and tmpcid is "abc.fastupload", the same
                    // name createFile gave the share file.
                    JSONObject fastupload = new JSONObject();
                    fastupload.put("taskid", cid.split("\\.")[0]);
                    fastupload.put("tmpcid", cid.split("\\.")[0] + ".fastupload");
                    closeFileContxt.put("fastupload", fastupload);
                    KLog.d("closeFile context=" + closeFileContxt.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Read from stored preferences; it is empty when none was saved.
            String callback = DaoPreference.getKeyValue(ConfigType.KEY_CALL_BACK, "");
            KLog.d("callback=" + callback);
            client.closeFile(host, cid, closeFileContxt.toString(), callback,
                    fileRecordBean.getUid(),
                    f.getName(), new CommonListener() {
                        @Override
                        public void response(Object object) {
                            if (object != null) {
                                try {
                                    UploadCloseFileBean closeFileBean = (UploadCloseFileBean) object;
                                    if (closeFileBean.isSuccess()) {
                                        // On success the remote URL is saved before a final
                                        // progress of 1.0 with speed "0" and the completion code
                                        // 0.
                                        recordRemoteUrl(closeFileBean.getUrl());
                                        if (userUploadOpt != null) {
                                            userUploadOpt.progressHandler.progress(recorderKey, "0", 1.0);
                                        }
                                        completionHandler.complete(recorderKey, 0);
                                    } else {
                                        completionHandler.complete(recorderKey, -1);
                                        return;
                                    }
                                } catch (Exception e) {
                                    completionHandler.complete(recorderKey, -1);
                                    return;
                                }
                            } else {
                                KLog.i("close File error");
                                completionHandler.complete(recorderKey, -1);
                            }
                        }
                    });
        }
    }

    private void requestCreateMaterialMedia(){

    }

    /**
     * Returns the smaller of the bytes left and chunkSize: with a 10000-byte file and chunkSize
     * 4096, offsets 0, 4096 and 8192 give 4096, 4096 and 1808.
     */
    private int calcPutSize(long offset) {
        long left = size - offset;
        return left < config.chunkSize ? (int) left : config.chunkSize;
    }


    public boolean isCancelled() {
        return isCancel;
    }

    public boolean isUploading() {
        return isUploading;
    }

    public boolean isDeleted() {
        return isDelete;
    }

    public void restart() {
        isCancel = false;
    }

    /**
     * Takes effect only at the next nextTask call, so a chunk already in flight still finishes and
     * its offset is recorded.
     */
    public void pause() {
        isCancel = true;
    }

    /**
     * Setting both flags makes nextTask report -4, which removes the recorder entry instead of
     * keeping a paused record.
     */
    public void delete() {
        isDelete = true;
        isCancel = true;
    }

    /**
     * Advances the upload one step at a time; each successful write response calls it again with
     * the advanced offset and the same retried value.
     */
    private void nextTask(long offset, int retried) {
        if (isCancelled()) {
            if (isDeleted()) {
                completionHandler.complete(recorderKey, -4);
            } else {
                completionHandler.complete(recorderKey, -2);
            }

            return;
        }
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(cid)){
            createFile();
            return;
        }
        if (offset < size) {
            final int bytesWriten = calcPutSize(offset);
            isUploading = true;

            putChunk(host, cid, offset, bytesWriten, new CommonListener() {
                @Override
                public void response(Object object) {
                    if (object != null) {
                        UploadWriteFileBean writeFileBean = (UploadWriteFileBean) object;
                        if (writeFileBean.isSuccess()) {
                            // The offset is saved before the next chunk starts, so a resume never
                            // skips bytes that were not sent.
                            record(offset + bytesWriten);
                            nextTask(offset + bytesWriten, retried);
                            // After bytes 0-4095 of a 10000-byte file are written, percent is
                            // 0.4096.
                            double percent = (double) (offset + bytesWriten) / (double) size;
                            KLog.i("bytewritten: " + bytesWriten + "  percent: " + percent);
                            if (userUploadOpt != null) {
                                long now = System.currentTimeMillis();
                                long timeInterval = now - uploadLastTimePoint;
                                long uploadOffset = (long) (size * percent);
                                long deltaSize = uploadOffset - uploadLastOffset;
                                // A negative delta skips the report instead of showing a negative
                                // speed.
                                if (deltaSize < 0) {
                                    KLog.e("上传速度为负数：deltaSize = " + deltaSize + " percent = " + percent
                                            + " size = " + size + " uploadLastOffset = " + uploadLastOffset);
                                    return;
                                }
                                // Reports at most once per 100 ms. Bytes from skipped chunks are
                                // added to the next report's delta, because uploadLastOffset only
                                // moves when a report is sent.
                                if (timeInterval > 100) {
                                    KLog.i("de");
                                    String speed = Tools.formatSpeed(deltaSize, timeInterval);
                                    uploadLastTimePoint = now;
                                    uploadLastOffset = uploadOffset;
                                    userUploadOpt.progressHandler.progress(recorderKey, speed, percent);
                                }
                            }
                        } else {
                            completionHandler.complete(recorderKey, -1);
                        }
                    } else {
                        completionHandler.complete(recorderKey, -1);
                    }
                }
            });
        } else {
            // Reached once offset is no longer below size; this includes a zero-length file right
            // after createFile.
            closeFile();
        }
    }

    /**
     * Acts only on config.recorder and does nothing when it is null.
     */
    public void removeRecord() {
        KLog.i();
        // remove record
        if (config.recorder != null) {
            config.recorder.del(recorderKey);
        }
    }


    /**
     * Loads the record by recorderKey once and marks it uploading (state 1). On every call it
     * copies host, cid and share targets from the record. A saved offset is set back to 0 when the
     * saved size differs from the current file length.
     */
    private long recoveryFromRecord() {
        if (null == fileRecordBean) {
            fileRecordBean = DBManager.getDaoSession().getFileRecordBeanDao().queryBuilder()
                    .where(FileRecordBeanDao.Properties.RecordKey.eq(recorderKey)).unique();
            fileRecordBean.setState(UploadConstans.UPLOAD_STATE_UPLOADING);
            recordStatus(1);
        }

        long offset = fileRecordBean.getOffset();
        long totalSize = fileRecordBean.getSize();
        host = fileRecordBean.getHost();
        cid = fileRecordBean.getCid();
        sharetarget.clear();
        if (!TextUtils.isEmpty(fileRecordBean.getSharetarget())) {
            // Empty items are skipped, so "a,,b" yields a and b.
            String[] target = fileRecordBean.getSharetarget().split(",");
            for (String text : target) {
                if (!TextUtils.isEmpty(text)) {
                    sharetarget.add(text);
                }
            }
        }
        if (offset == 0 || totalSize != size) {
            offset = 0;
        }
        return offset;
    }

    /**
     * Looks the record up by recorderKey when none is loaded yet, and does nothing if none exists.
     */
    public void recordStatus(int status) {
        if (fileRecordBean != null) {
            fileRecordBean.setState(status);
            DBManager.getDaoSession().getFileRecordBeanDao().update(fileRecordBean);
        } else {
            fileRecordBean = DBManager.getDaoSession().getFileRecordBeanDao().queryBuilder()
                    .where(FileRecordBeanDao.Properties.RecordKey.eq(recorderKey)).unique();
            if (null != fileRecordBean) {
                fileRecordBean.setState(status);
                DBManager.getDaoSession().getFileRecordBeanDao().update(fileRecordBean);
            }
        }
    }




    // 记录上传节点和任务标识
    private void record(String host, String cid) {
        // This method and the two below write to the database only when config.recorder is set,
        // even though they store into fileRecordBean.
        if (config.recorder == null) {
            return;
        }

        if (fileRecordBean != null) {
            fileRecordBean.setHost(host);
            fileRecordBean.setCid(cid);
            KLog.i(JSON.toJSONString(fileRecordBean));
            DBManager.getDaoSession().getFileRecordBeanDao().update(fileRecordBean);
        }
    }

    // 断点记录即上一次的上传uploadProgress
    private void record(long offset) {
        if (config.recorder == null) {
            return;
        }

        // write offset。
        if (fileRecordBean != null) {
            fileRecordBean.setOffset(offset);
            KLog.i(JSON.toJSONString(fileRecordBean));
            DBManager.getDaoSession().getFileRecordBeanDao().update(fileRecordBean);
        }
    }

    private void recordRemoteUrl(String remoteUrl) {
        if (config.recorder == null) {
            return;
        }

        if (fileRecordBean != null) {
            fileRecordBean.setRemoteurl(remoteUrl);
            KLog.i(JSON.toJSONString(fileRecordBean));
            DBManager.getDaoSession().getFileRecordBeanDao().update(fileRecordBean);
        }
    }
}
