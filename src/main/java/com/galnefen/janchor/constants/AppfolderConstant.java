package com.galnefen.janchor.constants;

import android.os.Environment;

import java.io.File;

public class AppfolderConstant {

    /**该app使用到的一些文件夹**/
    public static final String  BASE_DIR = Environment.getExternalStorageDirectory().toString() + File.separator + "com.galnefen.janchor" + File.separator;

    public static final String FILE_DOWNLOADAPK_DIR = "downloadApk";

    public static final String FILE_COMPRESS_DIR = "compress";

    public static String FILE_HEADICON_DIR = "headIcon";

    public static final String FILE_DOWNLOAD_DIR = "download";

    public static final String LOG_FOLDER = "appLog";

    public static final String FILE_TAKE_PHOTO_DIR = "takePhoto";


    /**
     * BASE_DIR already ends with a separator. For example, getDir(LOG_FOLDER) gives the external
     * storage root plus /com.galnefen.janchor/appLog.
     */
    public static String getDir(String dir) {
        return BASE_DIR + dir;
    }
}
