/*
 * Uploads a list of local files one after another, each in chunks through `Client`: `createFile`
 * yields a host and cid, `writeFile` sends byte ranges, and `closeFile` returns the file's remote
 * URL before the next path starts. Control moves only through asynchronous listener callbacks that
 * call `nextTask` again, so each step starts from the response of the one before. After each step
 * the progress is saved as JSON of a `MultiImageRecordBean` in `config.recorder` under
 * `recorderKey`, which lets `run` resume from the saved file, offset, host and cid. Pause and
 * delete flags are checked at each step, and the result codes go through `completionHandler`,
 * which updates or removes the record before notifying the user handler.
 */
package com.galnefen.janchor.task.uploadTask;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galnefen.janchor.listener.CommonListener;
import com.galnefen.janchor.task.uploadTask.bean.UploadCloseFileBean;
import com.galnefen.janchor.task.uploadTask.bean.UploadCreateFileBean;
import com.galnefen.janchor.task.uploadTask.bean.UploadWriteFileBean;
import com.galnefen.janchor.task.uploadTask.common.UploadConstans;
import com.galnefen.janchor.task.uploadTask.persistent.MultiImageRecordBean;
import com.galnefen.janchor.task.uploadTask.utils.Tools;
import com.galnefen.janchor.utils.log.KLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class MultiImageUploader implements Runnable {
    private final Configuration config;
    private final Client client;
    /**
     * Sized once to `config.chunkSize` and reused for every chunk, so no chunk may be larger than
     * that; `calcPutSize` keeps to this.
     */
    private final byte[] chunkBuffer;
    /**
     * Key of the saved record, also the key that the completion and progress handlers receive.
     */
    private final String recorderKey;
    private final String key;
    private String token;
    private UpCompletionHandler usercompletionHandler;
    private final UpCompletionHandler completionHandler;
    private UploadOptions userUploadOpt;
    // the current file
    private File localFile;
    private ArrayList<String> pathlist;
    private Map<String, String> remoteurlMap;
    private MultiImageRecordBean multiImageRecordBean;
    /**
     * Position of the current file in `pathlist`; `needContinue` pre-increments it.
     */
    private int index;
    /**
     * Byte length of the current file; an offset equal to it means every byte of that file has
     * been written.
     */
    private long size;
    private String filepath;

    private RandomAccessFile file;
    /**
     * `host` and `cid` come from `createFile`; while either is empty, `nextTask` calls
     * `createFile` before writing anything.
     */
    private String host; //for the storage server ip
    private String cid;
    /**
     * Starts true and is set false by `run`; the completion handler sets it true again, so after
     * any result the uploader reads as cancelled.
     */
    private boolean isCancel = true;
    private boolean isDelete = false;
    private boolean notSendStatusBroadcast = false;
    private boolean ignore = false;
    /**
     * These two hold the byte count and time of the last progress report, used to work out speed
     * and to limit how often reports go out.
     */
    private long uploadLastOffset;
    private long uploadLastTimePoint;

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

    MultiImageUploader(Client client, Configuration config, String key, String token, String recorderKey) {
        this.client = client;
        this.config = config;
        this.recorderKey = recorderKey;
        this.key = key;
        // Maps result codes to saved state: 0 saves state 2, -3 saves state 3, -1 removes the
        // record if deleted and otherwise saves state 3, and -4 removes it. A pause (-2) leaves
        // the record as it was.
        completionHandler = new UpCompletionHandler() {
            public void complete(String key, int code) {
                KLog.d("completionHandler complete key :" + key + "   code:" + code);
                isCancel = true;
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                switch (code) {
                    case 0:
                        recordStatus(2);
                        break;
                    case -1:
                        if (isDeleted()) {
                            MultiImageUploader.this.removeRecord();
                        } else {
                            recordStatus(3);
                        }
                        break;
                    case -3:
                        recordStatus(3);
                        break;
                    case -4:
                        MultiImageUploader.this.removeRecord();
                }
                MultiImageUploader.this.isNotSendStatusBroadcast();

                // The user handler gets `recorderKey`, not the key passed into `complete`.
                if (usercompletionHandler != null)
                    usercompletionHandler.complete(MultiImageUploader.this.recorderKey, code);
            }
        };

        this.chunkBuffer = new byte[config.chunkSize];
        this.token = token;
    }

    public void setUsercompletionHandler(
            UpCompletionHandler usercompletionHandler) {
        this.usercompletionHandler = usercompletionHandler;
    }


    public void setUserUploadOpt(UploadOptions userUploadOpt) {
        this.userUploadOpt = userUploadOpt;
    }

    public long getCurrentFileSize() {
        return size;
    }


    public void run() {
        isCancel = false;
        // A negative offset means the record has no path list; `run` then returns without calling
        // any handler.
        long offset = recoveryFromRecord();
        if (offset < 0) {
            return;
        }

        try {
            // Opened read-only; a missing file is reported as -3.
            file = new RandomAccessFile(localFile, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            completionHandler.complete(recorderKey, -3);
            return;
        }
        nextTask(offset, 0);
    }

    /**
     * Seeks to `offset` and reads `chunkSize` bytes into the shared buffer. Only the first
     * `chunkSize` bytes are copied and sent, so a short last chunk carries no stale bytes from the
     * chunk before. A failed seek or read ends the upload with -3.
     */
    private void putChunk(final String host, final String cid, final long offset, int chunkSize,
                          final CommonListener listener) {
        try {
            file.seek(offset);
            KLog.d(chunkBuffer.length + " ----  " + chunkSize);
            file.read(chunkBuffer, 0, chunkSize);
        } catch (Exception e) {
            // file.seek failed or chunkSize is corrupted?
            KLog.d(e.getMessage());
            completionHandler.complete(recorderKey, -3);
            return;
        }

        new ByteArrayInputStream(chunkBuffer);
        client.writeFile(host, cid, initRange(offset, chunkSize), Arrays.copyOf(chunkBuffer, chunkSize), localFile.getName(), listener);
    }


    /**
     * Builds an inclusive byte range, for example offset 4096 and length 4096 give "4096-8191".
     */
    private String initRange(final long offset, final int length) {
        return String.format("%s-%s", offset, offset + length - 1);
    }


    /**
     * On success, stores and saves host and cid, then starts writing at offset 0. A null or
     * unsuccessful response ends the upload with -1.
     */
    private void createFile() {
        CommonListener listener = new CommonListener() {
            @Override
            public void response(Object object) {
                if (object != null) {
                    UploadCreateFileBean body = (UploadCreateFileBean) object;
                    if (body.isSuccess()) {
                        host = body.getHost();
                        cid = body.getCid();
                        //记录状态
                        record(host, cid);
                        nextTask(0, 0);
                    } else {
                        completionHandler.complete(recorderKey, -1);
                    }
                } else {
                    completionHandler.complete(recorderKey, -1);
                }
            }
        };
        client.createFile(localFile.getName().replaceAll(" ", ""), listener);//将空格替换掉
    }


    private void requestCreateContributePicture() {
    }


    /**
     * Moves to the next path. When there is one, it resets the per-file state and saves it. Host
     * and cid become null so `nextTask` creates a new remote file, the offset becomes 0, the size
     * is read from disk, and the remote URL is cleared.
     */
    private boolean needContinue() {
        KLog.d("pathlist.size : " + pathlist.size() + "    index:" + index);
        boolean result;
        // The increment happens even when false is returned. For example, with 3 paths and index 2
        // the index becomes 3 and the method returns false.
        if (pathlist == null || pathlist.size() <= ++index) {
            result = false;
        } else {
            result = true;
            filepath = pathlist.get(index);
            localFile = new File(filepath);
            multiImageRecordBean.setIndex(index);
            multiImageRecordBean.setFilepath(filepath);
            host = null;
            cid = null;
            size = localFile.length();
            multiImageRecordBean.setOffset(0);
            multiImageRecordBean.setSize(size);
            multiImageRecordBean.setHost(host);
            multiImageRecordBean.setCid(cid);
            multiImageRecordBean.setRemoteurl(null);
            KLog.d(JSON.toJSONString(multiImageRecordBean));
            config.recorder.set(recorderKey, JSON.toJSONString(multiImageRecordBean).getBytes());
            // Zeroing the time point makes the first chunk of the new file report progress at
            // once.
            uploadLastTimePoint = 0;
            uploadLastOffset = 0;
        }
        KLog.d("result: " + result);
        return result;
    }

    //关闭文件，获取远程地址url
    private void closeFile() {
        client.closeFile(host, cid, "",
                ", ", "", "",
                new CommonListener() {
                    @Override
                    public void response(Object result) {
                        if (result != null) {
                            UploadCloseFileBean body = (UploadCloseFileBean) result;
                            if (body.isSuccess()) {
                                recordRemoteUrl(body.getUrl());
                                nextTask(size, 0);
                            } else {
                                completionHandler.complete(recorderKey, -1);
                            }

                        } else {
                            KLog.d("close File error");
                            completionHandler.complete(recorderKey, -1);
                        }
                    }
                });
    }

    /**
     * For example, size 10000, chunk size 4096 and offset 8192 leave 1808, which is returned. The
     * cast is safe because `left` is below an int value there.
     */
    private int calcPutSize(long offset) {
        long left = size - offset;
        return left < config.chunkSize ? (int) left : config.chunkSize;
    }


    public boolean isCancelled() {
        return isCancel;
    }

    public boolean isDeleted() {
        return isDelete;
    }

    /**
     * Only clears the flag; it does not call `nextTask` itself.
     */
    public void restart() {
        isCancel = false;
    }

    /**
     * Takes effect at the next `nextTask` call, after the pending request answers, and is reported
     * as -2.
     */
    public void pause() {
        isCancel = true;
    }

    /**
     * Reported as -4 at the next step, and then the completion handler removes the saved record.
     */
    public void delete() {
        isDelete = true;
        isCancel = true;
    }

    /**
     * Decides each step in a fixed order: cancellation first, then creating the remote file if
     * host or cid is missing, then finishing the file when `offset` equals `size`, and otherwise
     * writing the next chunk.
     */
    private void nextTask(final long offset, final int retried) {
        if (isCancelled()) {
            if (isDeleted()) {
                completionHandler.complete(recorderKey, -4);
            } else {
                // just pause
                completionHandler.complete(recorderKey, -2);
            }
            return;
        }
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(cid)) {
            createFile();
            return;
        } else {
            if (offset == size) {
                // A saved remote URL means `closeFile` already succeeded for this file, whether
                // earlier in this run or before a resume.
                if (multiImageRecordBean != null && !TextUtils.isEmpty(multiImageRecordBean.getRemoteurl())) {
                    if (needContinue()) {
                        // The handle still points at the finished file, so it is closed and
                        // reopened on the new `localFile` before writing restarts at 0.
                        try {
                            file.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            file = new RandomAccessFile(localFile, "r");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            completionHandler.complete(recorderKey, -3);
                            return;
                        }
                        nextTask(0, 0);
                    } else {
                        requestCreateContributePicture();
                    }
                } else {
                    closeFile();
                }
                return;
            } else {
                final int chunkSize = calcPutSize(offset);
                putChunk(host, cid, offset, chunkSize, new CommonListener() {
                    @Override
                    public void response(Object object) {
                        if (object != null) {
                            UploadWriteFileBean body = (UploadWriteFileBean) object;
                            if (body.isSuccess()) {
                                // The new offset is saved before moving on, so a resume starts
                                // after this chunk instead of sending it again.
                                record(offset + chunkSize);
                                // The next chunk is requested before progress is reported, so the
                                // early return below only skips the report.
                                nextTask(offset + chunkSize, retried);
                                // Fraction of the current file done, from 0 to 1.
                                double percent = (double) (offset + chunkSize) / size;
                                KLog.d("bytewritten: " + chunkSize + "  percent: " + percent);
                                if (userUploadOpt != null) {
                                    long currentTime = System.currentTimeMillis();
                                    long segmentTime = currentTime - uploadLastTimePoint;
                                    // `size * percent` is about `offset + chunkSize`, so this is
                                    // the number of bytes sent since the last report.
                                    long segmentOffset = (long) (size * percent) - uploadLastOffset;
                                    // Reports at most once per 100 ms. For example, 8192 bytes
                                    // written 250 ms after the last report go to
                                    // `Tools.formatSpeed` as (8192, 250).
                                    if (segmentTime <= 100) {
                                        return;
                                    } else {
                                        KLog.d("de");
                                        String speed = Tools.formatSpeed(segmentOffset, segmentTime);
                                        uploadLastTimePoint = currentTime;
                                        uploadLastOffset = (long) (size * percent);
                                        userUploadOpt.progressHandler.multiProgress(recorderKey, speed, percent, index);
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
            }
        }
    }

    /**
     * Once the record is deleted, a later `run` finds nothing to resume.
     */
    public void removeRecord() {
        KLog.d();
        if (config.recorder != null) {
            config.recorder.del(recorderKey);
        }
    }


    // return: recovery offset. < 0 for error (and terminated)
    private long recoveryFromRecord() {
        if (config.recorder == null) {
            return 0;
        } else if (multiImageRecordBean == null) {
            byte[] data = config.recorder.get(recorderKey);
            if (data == null) {
                return 0;
            }
            String temp = new String(data);
            KLog.d(temp);
            multiImageRecordBean = JSON.parseObject(temp, MultiImageRecordBean.class);
            multiImageRecordBean.setState(UploadConstans.UPLOAD_STATE_UPLOADING);
            recordStatus(1);
        }

        pathlist = multiImageRecordBean.getPathlist();
        remoteurlMap = multiImageRecordBean.getRemotemap();
        index = multiImageRecordBean.getIndex();
        filepath = multiImageRecordBean.getFilepath();


        long offset = 0;
        if (pathlist == null) {
            return -1;
        }
        // Older or partial records may lack the map, so an empty one is attached and later saved
        // with the bean.
        if (remoteurlMap == null) {
            remoteurlMap = new HashMap<>();
            multiImageRecordBean.setRemotemap(remoteurlMap);
        }
        offset = multiImageRecordBean.getOffset();
        size = multiImageRecordBean.getSize();
        host = multiImageRecordBean.getHost();
        cid = multiImageRecordBean.getCid();

        // With no saved file path, uploading has not started, so the file at `index` is chosen and
        // its offset is reset to 0.
        if (TextUtils.isEmpty(filepath)) {
            filepath = pathlist.get(index);
            multiImageRecordBean.setFilepath(filepath);
            offset = 0;
        }
        localFile = new File(filepath);

        // A size of 0 means none was saved, so it is read from the file on disk.
        if (size == 0){
            size = localFile.length();
            multiImageRecordBean.setSize(size);
        }

        return offset;
    }

    /**
     * In this class, 1 is saved on resume, 2 on success and 3 on failure. When nothing is in
     * memory it loads the saved record first; with no saved record it does nothing.
     */
    public void recordStatus(int status) {
        if (config.recorder == null) {
            return;
        } else if (multiImageRecordBean != null) {
            multiImageRecordBean.setState(status);
            KLog.d(JSON.toJSONString(multiImageRecordBean));
            config.recorder.set(recorderKey, JSON.toJSONString(multiImageRecordBean).getBytes());
        } else {
            byte[] data = config.recorder.get(recorderKey);
            if (data != null) {
                multiImageRecordBean = JSON.parseObject(new String(data), MultiImageRecordBean.class);
                multiImageRecordBean.setState(status);
                config.recorder.set(recorderKey, JSON.toJSONString(multiImageRecordBean).getBytes());
            } else {
                return;
            }
        }
    }

    /**
     * Saving host and cid lets a resume keep writing to the same remote file instead of creating a
     * new one.
     */
    private void record(String host, String cid) {
        if (config.recorder == null) {
            return;
        }
        if (multiImageRecordBean != null) {
            multiImageRecordBean.setHost(host);
            multiImageRecordBean.setCid(cid);
            KLog.d(JSON.toJSONString(multiImageRecordBean));
            config.recorder.set(recorderKey, JSON.toJSONString(multiImageRecordBean).getBytes());
        }
    }

    private void record(long offset) {
        if (config.recorder == null) {
            return;
        }
        if (multiImageRecordBean != null) {
            multiImageRecordBean.setOffset(offset);
            KLog.d(JSON.toJSONString(multiImageRecordBean));
            config.recorder.set(recorderKey, JSON.toJSONString(multiImageRecordBean).getBytes());
        }
    }

    /**
     * The map, keyed by local path, collects the URL of every finished file. The single remote URL
     * field marks only the current file as closed, and `needContinue` clears it.
     */
    private void recordRemoteUrl(String remoteurl) {
        if (config.recorder == null) {
            return;
        }
        if (multiImageRecordBean != null) {
            if (remoteurlMap == null) {
                KLog.d("remoteurlMap null");
                remoteurlMap = new HashMap<>();
            }
            KLog.d("filepath : " + filepath + "  remoteUrl: " + remoteurl);
            remoteurlMap.put(filepath, remoteurl);
            multiImageRecordBean.setRemotemap(remoteurlMap);
            multiImageRecordBean.setRemoteurl(remoteurl);
            KLog.d(JSON.toJSONString(multiImageRecordBean));
            config.recorder.set(recorderKey, JSON.toJSONString(multiImageRecordBean).getBytes());
        }
    }

    /**
     * Saves the given id into the record, as long as both a recorder and an in-memory record
     * exist.
     */
    private void recordId(String id) {
        if (config.recorder == null) {
            return;
        }
        if (multiImageRecordBean != null) {
            multiImageRecordBean.setId(id);
            KLog.d(JSON.toJSONString(multiImageRecordBean));
            config.recorder.set(recorderKey, JSON.toJSONString(multiImageRecordBean).getBytes());
        }

    }

}
