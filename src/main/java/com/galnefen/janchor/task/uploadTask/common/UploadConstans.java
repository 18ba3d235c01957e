/*
 * Collects upload-wide constants, namely type codes, state and mode numbers, chunk size and
 * limits, and also keeps three mutable static values, the token and two service URLs, shared by
 * every caller in the process.
 */
package com.galnefen.janchor.task.uploadTask.common;

public class UploadConstans {
    public static final String UTF_8 = "utf-8";
    public static final String APPID = "YOUR_APP_ID";
    /**
     * Type codes are strings, not ints, so compare them with equals.
     */
    public static final String UPLOAD_TYPE_VIDEO = "81";
    public static final String UPLOAD_TYPE_AUDIO = "82";
    public static final String UPLOAD_TYPE_PIC = "83";
    /**
     * Evaluates to 1,048,576; a length of 5,000,000 split at this size gives four full chunks and
     * a last one of 805,696.
     */
    public static final int NORMAL_CHUNK_SIZE = 1024 * 1024;

    /**
     * NONE is -1 so it stays apart from the states 0 to 4; PAUSE is 0, the same value an unset int
     * field holds.
     */
    public static final int UPLOAD_STATE_NONE = -1;
    public static final int UPLOAD_STATE_PAUSE = 0;
    public static final int UPLOAD_STATE_UPLOADING = 1;
    public static final int UPLOAD_STATE_FINISH = 2;
    public static final int UPLOAD_STATE_ERROR = 3;
    public static final int UPLOAD_STATE_WAITING = 4;


    public static final int UPLOAD_MODE_RECORD = 0;
    public static final int UPLOAD_MODE_LOACL = 1;

    public static final String RECORD_PATH = "/GalnefenAndroid"; //录制保存地址

    /**
     * 录制类型 1 单个文件 2 图片 3 多文件
     */
    public static final int RECORDTYPE_FILERECORD = 1;
    public static final int RECORDTYPE_MULTILIMAGE = 2;
    public static final int RECORDTYPE_NORMALLFILERECORD = 3;

    /**
     * 1 录制视频或文档代替视频上传
     * 2 上传文章视屏
     * 3 上传直播
     */

    public static final int USE_UPLOAD_MATERIAL = 0;
    public static final int USE_UPLOAD_RECORD_REPLACE_VIDEO = 1;
    public static final int USE_UPLOAD_ARTICLE_VIDEO = 2;
    public static final int USE_UPLOAD_LIVE = 3;

    /**
     * Token and the two URLs below are plain static fields: each setter replaces the value for the
     * whole process, and each getter returns null until its setter has run.
     */
    private static String token;


    public static final int MAX_NUM_IN_UPLOAD = 1;

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        UploadConstans.token = token;
    }

    private static String fileuploadurl;
    private static String fileprocessurl;


    public static String getFileuploadurl() {
        return fileuploadurl;
    }

    public static void setFileuploadurl(String fileuploadurl) {
        UploadConstans.fileuploadurl = fileuploadurl;
    }

    public static String getFileprocessurl() {
        return fileprocessurl;
    }

    public static void setFileprocessurl(String fileprocessurl) {
        UploadConstans.fileprocessurl = fileprocessurl;
    }
}
