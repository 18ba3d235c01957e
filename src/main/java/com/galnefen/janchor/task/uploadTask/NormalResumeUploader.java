/*
 * Uploads a local file to a remote service chunk by chunk and can resume after an interruption.
 * run() restores the saved offset, host and cid from the Recorder, opens the file and enters
 * nextTask. When host or cid is missing, nextTask first asks the client to create the remote file.
 * It then writes one chunk per call and re-enters itself from each write's response until the
 * offset reaches the file size, and then closes the remote file. Every outcome goes through
 * completionHandler, which closes the local file, updates or deletes the stored record according
 * to the status, and passes the status to the user's handler.
 */
package com.galnefen.janchor.task.uploadTask;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galnefen.janchor.listener.CommonListener;
import com.galnefen.janchor.task.uploadTask.bean.UploadCloseFileBean;
import com.galnefen.janchor.task.uploadTask.bean.UploadCreateFileBean;
import com.galnefen.janchor.task.uploadTask.bean.UploadWriteFileBean;
import com.galnefen.janchor.task.uploadTask.persistent.NormalFileRecordBean;
import com.galnefen.janchor.task.uploadTask.utils.Tools;
import com.galnefen.janchor.utils.log.KLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalResumeUploader implements Runnable {

    private final Client client;
    private final String recorderKey;
    private final Configuration config;
    /**
     * Length of f taken once at construction; chunk ranges and progress are measured against it,
     * and a saved offset is only resumed when the record's stored size equals it.
     */
    private final long size;
    /**
     * Reused for every chunk read; its length is the largest chunk, so only the first length bytes
     * are ever sent.
     */
    private final byte[] chunkBuffer;
    /**
     * Single exit for all paths, with statuses 0 success, -1 failed remote step, -2 paused, -3
     * local file could not be opened or read, -4 deleted.
     */
    private final UpCompletionHandler completionHandler;
    private UploadOptions userUploadOpt;
    private UpCompletionHandler usercompletionHandler;
    private final File f;
    /**
     * Opened in run and closed by completionHandler; null until run is called.
     */
    private RandomAccessFile file;
    /**
     * Time and byte count of the last progress report, used for speed; both start at zero, so the
     * first report is never throttled.
     */
    private long uploadLastTimePoint;
    private long uploadLastOffset;
    /**
     * Persisted state loaded from the recorder; record updates are skipped while it is null, and
     * closeFile then ends with -1.
     */
    private NormalFileRecordBean fileRecordBean;
    /**
     * Remote target from createFile or from the record; nextTask creates a new remote file while
     * either is empty.
     */
    private String host;
    private String cid;
    /**
     * Starts true, so the uploader counts as cancelled until run clears it.
     */
    private boolean isCancel = true;
    private boolean isDelete = false;


    NormalResumeUploader(Client client, Configuration config, File f, String recorderKey) {
        this.client = client;
        this.config = config;
        this.f = f;
        this.recorderKey = recorderKey;
        this.size = f.length();
        this.file = null;
        this.completionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, int status) {
                KLog.i("completionHandler complete key :" + key + "   code:" + status);
                // Every completion leaves the uploader cancelled, so continuing requires another
                // call to run.
                isCancel = true;
                if (file != null){
                    try {
                        file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // 0 stores state 2; -3, and -1 unless deleted, store state 3; -4, and -1 after
                // delete, remove the record; -2 leaves the record untouched so run can resume from
                // the saved offset.
                switch (status) {
                    case 0:
                        recordStatus(2);
                        break;
                    case -1:
                        if (isDeleted()){
                            removeRecord();
                        }else {
                            recordStatus(3);
                        }
                        break;
                    case -3:
                        recordStatus(3);
                        break;
                    case -4:
                        removeRecord();
                        break;
                }

                if (fileRecordBean != null){
                    fileRecordBean.getRemoteurl();
                }

                if (usercompletionHandler != null){
                    usercompletionHandler.complete(recorderKey,status);
                }

            }
        };
        this.chunkBuffer = new byte[config.chunkSize];
    }

    public void setUsercompletionHandler(UpCompletionHandler usercompletionHandler) {
        this.usercompletionHandler = usercompletionHandler;
    }

    public void setUserUploadOpt(UploadOptions userUploadOpt) {
        this.userUploadOpt = userUploadOpt;
    }

    @Override
    public void run() {
        // Cleared first so nextTask does not report the fresh start as a pause.
        isCancel = false;
        // Also restores host and cid; yields 0 without a record, with a zero offset, or when the
        // stored size differs.
        long offset = recoveryFromRecord();
        try {
            file = new RandomAccessFile(f, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The record is kept, with state 3.
            completionHandler.complete(recorderKey, -3);
            return;
        }

        nextTask(offset, 0);
    }

    /**
     * Reads length bytes at offset into chunkBuffer and sends them with an inclusive byte range; a
     * read failure ends the upload with -3 and sends nothing.
     */
    private void putChunk(String host, String cid, final long offset, final int length, CommonListener listener) {
        try {
            file.seek(offset);
            KLog.i(chunkBuffer.length + " ----  " + length);
            file.read(chunkBuffer, 0, length);
        } catch (Exception e) {
            KLog.i(e.getMessage());
            completionHandler.complete(recorderKey, -3);
            return;
        }

        new ByteArrayInputStream(chunkBuffer);

       // Copying only length bytes matters for the shorter last chunk, whose buffer tail still
       // holds bytes from the previous chunk.
       client.writeFile(host, cid, initRange(offset, length), Arrays.copyOf(chunkBuffer, length),f.getName(),listener);

    }

    /**
     * Inclusive range: offset 0 with length 256 gives "0-255", offset 768 with length 232 gives
     * "768-999".
     */
    private String initRange(long offset, int length) {
        return String.format("%s-%s", offset, offset + length - 1);
    }


    // 创建文件
    private void createFile() {
        // On success stores and persists host and cid and starts writing from offset 0; otherwise
        // ends with -1.
        KLog.d();
        CommonListener listener = new CommonListener() {
            @Override
            public void response(Object data) {
                if (data != null) {
                    UploadCreateFileBean createFileBean = (UploadCreateFileBean) data;
                    if (createFileBean.isSuccess()) {
                        host = createFileBean.getHost();
                        cid = createFileBean.getCid();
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
        // Spaces are stripped only here; chunk writes send the unmodified name.
        client.createFile(f.getName().replaceAll(" ", ""), listener);
    }


    /**
     * Finalizes the remote file with a JSON body carrying the transcode flag plus access key and
     * type from the record; success stores the returned URL, reports progress 1.0 with speed "0"
     * and completes with 0.
     */
    private void closeFile() {
        KLog.d();
        if (fileRecordBean != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("needtranscode", true);
                json.put("access_key", fileRecordBean.getAccessKey());
                json.put("type", fileRecordBean.getType());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            client.closeFile(host, cid, json.toString(), "", "", "", new CommonListener() {
                @Override
                public void response(Object data) {
                    if (data != null) {
                        UploadCloseFileBean closeFileBean = (UploadCloseFileBean) data;
                        if (closeFileBean.isSuccess()) {
                            recordRemoteUrl(closeFileBean.getUrl());
                            if (userUploadOpt != null){
                                userUploadOpt.progressHandler.progress(recorderKey, "0", 1.0);
                            }
                            completionHandler.complete(recorderKey, 0);
                        }else {
                            completionHandler.complete(recorderKey, -1);
                        }
                    }else {
                        KLog.i("close File error");
                        completionHandler.complete(recorderKey, -1);
                    }
                }
            });
        } else {
            KLog.d("fileRecordBean null");
            completionHandler.complete(recorderKey, -1);
        }

    }


    /**
     * Full chunk or the remaining tail: size 1000, chunk 256, offset 768 leaves 232, which is
     * returned; the int cast cannot overflow because left is then below chunkSize.
     */
    private int calcPutSize(long offset) {
        long left = size - offset;
        return left < config.chunkSize ? (int) left : config.chunkSize;
    }

    public boolean isCancelled() {
        return isCancel;
    }

    public boolean isDeleted(){
        return isDelete;
    }

    /**
     * Only clears the flag; the upload itself resumes only through run.
     */
    public void restart() {
        isCancel = false;
    }

    /**
     * Takes effect at the next nextTask step, after any pending chunk response, and completes with
     * -2.
     */
    public void pause() {
        isCancel = true;
    }

    /**
     * Completes with -4 at the next step, which removes the saved record.
     */
    public void delete(){
        isDelete = true;
        isCancel = true;
    }


    /**
     * One step of the upload: report cancellation, create the remote file, close it once offset
     * equals size, or write the next chunk and recurse from its response.
     */
    private void nextTask(final long offset, final int retried) {
        if (isCancelled()) {
            if (isDeleted()){
                completionHandler.complete(recorderKey, -4);
            }else {
                completionHandler.complete(recorderKey, -2);
            }
            return;
        }

        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(cid)) {
            createFile();
            return;
        }

        // An empty file reaches this right after creation, since size and offset are both 0.
        if (offset == size) {
            closeFile();
        } else {
            final int chunkSize = calcPutSize(offset);
            putChunk(host, cid, offset, chunkSize, new CommonListener() {
                @Override
                public void response(Object data) {
                    if (data != null) {
                        UploadWriteFileBean response = (UploadWriteFileBean) data;

                        if (response.isSuccess()) {
                            // Saved before the next chunk is requested, so a resume starts right
                            // after the last acknowledged chunk.
                            record(offset + chunkSize);
                            nextTask(offset + chunkSize, retried);
                            // E.g. size 1000 after the chunk at offset 0 of length 256 gives
                            // 0.256.
                            double percent = (double) (offset + chunkSize) / (double) size;
                            KLog.i("bytewritten: " + chunkSize + "  percent: " + percent);

                            if (userUploadOpt != null) {
                                long curr = System.currentTimeMillis();
                                long de = curr - uploadLastTimePoint;
                                // Recovers offset plus chunkSize from percent; add is the bytes
                                // written since the last report.
                                long bytes = (long) (size * percent);
                                long add = bytes - uploadLastOffset;
                                // At most one report per 100 ms; skipped chunks still count in add
                                // later because uploadLastOffset only moves when a report is sent.
                                if (de <= 100){
                                    return;
                                }
                                KLog.i("de");
                                String speed = Tools.formatSpeed(add, de);
                                uploadLastTimePoint = curr;
                                uploadLastOffset = bytes;
                                userUploadOpt.progressHandler.progress(recorderKey, speed, percent);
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


    /**
     * Without the record a later run starts from offset 0 with a new remote file.
     */
    private void removeRecord() {
        KLog.i();
        if (config.recorder != null) {
            config.recorder.del(recorderKey);
        }
    }

    /**
     * Reads the record from the recorder only while no bean is loaded; later runs reuse the
     * in-memory bean.
     */
    private long recoveryFromRecord() {
        if (config.recorder == null) {
            return 0;
        }

        if (fileRecordBean == null) {
            byte[] recoveryResult = config.recorder.get(recorderKey);
            if (recoveryResult == null) {
                return 0;
            }

            // Stored as the JSON text written by the record methods below.
            fileRecordBean = JSON.parseObject(new String(recoveryResult), NormalFileRecordBean.class);
        }

        long offset = fileRecordBean.getOffset();
        long expiredAt = fileRecordBean.getSize();

        this.host = fileRecordBean.getHost();
        this.cid = fileRecordBean.getCid();

        // Host and cid stay restored even when the offset is discarded.
        if (offset == 0 || expiredAt != size) {
            return 0;
        }
        return offset;

    }


    /**
     * Each record method changes one field of the bean and rewrites the whole JSON under
     * recorderKey; none does anything without a recorder or a loaded bean.
     */
    private void recordStatus(int status) {
        if (config.recorder == null) {
            return;
        }

        if (fileRecordBean != null){
            fileRecordBean.setState(status);
            KLog.i(JSON.toJSONString(fileRecordBean));
            config.recorder.set(recorderKey, JSON.toJSONString(fileRecordBean).getBytes());
        }
    }

    private void record(String host, String cid) {
        if (config.recorder == null) {
            return;
        }

        if (fileRecordBean != null) {
            fileRecordBean.setHost(host);
            fileRecordBean.setCid(cid);
            KLog.i(JSON.toJSONString(fileRecordBean));
            config.recorder.set(recorderKey, JSON.toJSONString(fileRecordBean).getBytes());
        }
    }

    /**
     * Called after each acknowledged chunk with the offset of the next byte to send.
     */
    private void record(long offset) {
        if (config.recorder == null) {
            return;
        }

        if (fileRecordBean != null) {
            fileRecordBean.setOffset(offset);
            KLog.i(JSON.toJSONString(fileRecordBean));
            config.recorder.set(recorderKey, JSON.toJSONString(fileRecordBean).getBytes());
        }
    }

    private void recordRemoteUrl(String remoteUrl) {
        if (config.recorder == null) {
            return;
        }

        if (fileRecordBean != null) {
            fileRecordBean.setRemoteurl(remoteUrl);
            KLog.i(JSON.toJSONString(fileRecordBean));
            config.recorder.set(recorderKey, JSON.toJSONString(fileRecordBean).getBytes());
        }
    }


}
