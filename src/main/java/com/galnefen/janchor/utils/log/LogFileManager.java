/*
 * Appends log lines to one text file per day in an appLog folder on external storage, and trims
 * that folder to the newest files. The folder path is static and computed once, from the context
 * given to init. Each saveLog call is serialized per instance: it creates the folder if needed,
 * picks the file for the current yyyyMMdd, opens it in append mode, writes one line and closes it
 * again. cleanLogDir is a separate static step that deletes the oldest day files beyond the
 * retention count.
 */
package com.galnefen.janchor.utils.log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.galnefen.janchor.utils.DateUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LogFileManager {

    public static final String LOG_FILE_PREFIX = "Log";
    public static final String LOG_FILE_EXTENSION = ".txt";
    public static final int LOG_FILE_DELETE_DELAY = 10; // 保留的日志文件个数

    public static final boolean bOpenSaveLogToFile = true;

    /**
     * The yyyyMMdd part of the time of the last write; a change in this value selects a new day
     * file.
     */
    private String curDate = "";
    /**
     * Empty until getFilePath runs; once set, it is never recomputed.
     */
    private static String filePath = "";
    private static Context mContext;

    private File curLogFile = null;

    /**
     * Closed and set to null at the end of every saveLog call, so each call opens the file anew.
     */
    private BufferedWriter out = null;

    public LogFileManager() {
        // Also assigns the static path. Constructing an instance therefore makes logging usable
        // even without init, using the fallback folder when no context has been set.
        filePath = getFilePath();
        Log.d("LogFileManager", "LogFileManager, filePath=" + filePath);
    }

    public static void init(Context context) {
        mContext = context;
        getFilePath();
    }

    /**
     * The path is the external storage root, a separator, the package name, a separator and
     * appLog. The first non-empty value is cached in filePath and returned by every later call.
     */
    public static String getFilePath() {
        if (TextUtils.isEmpty(filePath)) {
            String packageDir;
            String separator = File.separator;
            if (mContext != null) {
                packageDir = separator + mContext.getPackageName();
            } else {
                packageDir = separator + "com.yztv.work";
            }

            filePath = Environment.getExternalStorageDirectory().toString()
                    + packageDir + File.separator + "appLog";
        }
        return filePath;
    }

    //保存日志到本地
    public void saveLogToFile(String pid, String tid, String priority, String tag, String logHead, String logContent) {
        // Forwards to saveLog with the ids of the calling process and thread.
        saveLog(android.os.Process.myPid(), android.os.Process.myTid(), priority, tag, logHead, logContent);
    }

    /**
     * 保存log到本地
     *
     * @param pid        进程id
     * @param tid        线程id
     * @param priority   优先级
     * @param tag        日志标签
     * @param logHead    日志头部字符串
     * @param logContent 日志内容
     */
    public synchronized void saveLog(int pid, int tid, String priority, String tag, String logHead, String logContent) {
        // Checked before any disk access, so a missing path only logs to logcat.
        if (TextUtils.isEmpty(filePath)) {
            Log.d("LogFileManager", "LogFileManager\u672a\u521d\u59cb\u5316\uff0c\u6682\u4e0d\u53ef\u7528\uff0c\u76f4\u63a5\u8fd4\u56de\u4e0d\u5199\u6587\u4ef6");
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            Log.d("LogFileManager", "saveLogToFile, filePath=" + filePath);
            // mkdirs also creates missing parent folders. If it fails, nothing is written.
            boolean createDirSucc = file.mkdirs();
            if (!createDirSucc) {
                Log.d("LogFileManager", "sd\u5361\u4e0d\u53ef\u7528\u6216\u8005\u6ca1\u6709\u6743\u9650\u7b49\u539f\u56e0\u5bfc\u81f4\u65e0\u6cd5\u521b\u5efa\u76ee\u5f55\u7684\u60c5\u51b5\uff0c\u76f4\u63a5\u8fd4\u56de\u4e0d\u5199\u6587\u4ef6");
                return;
            }
        }

        // 构造日志字符串
        String curTimeStr = DateUtil.getCurrentTimeSpecifyFormat("yyyyMMdd HH:mm:ss.SSS");
        StringBuilder sbLog = new StringBuilder();
        // The line is time, pid-tid, priority/tag, head and content, separated by spaces. For
        // example, pid 100, tid 7, priority D and tag Foo.java produce ... 100-7 D/Foo.java
        // followed by the head and the message.
        sbLog.append(curTimeStr)
                .append(" ")
                .append(pid)
                .append("-")
                .append(tid)
                .append(" ")
                .append(priority)
                .append("/")
                .append(tag)
                .append(" ")
                .append(logHead)
                .append(" ")
                .append(logContent);

        // The first 8 characters are the yyyyMMdd date. It is used both as the day key and in the
        // file name Log<date>.txt.
        if (!TextUtils.isEmpty(curTimeStr) && curTimeStr.length() >= 8) {
            curTimeStr = curTimeStr.substring(0, 8);
        }

        boolean bIsCreateNewFile = false;
        // A new File object is made on the first write, on a date change, or when none exists yet;
        // otherwise the current one is reused.
        if (TextUtils.isEmpty(curDate)) {
            curDate = curTimeStr;
            curLogFile = new File(filePath, LOG_FILE_PREFIX + curDate + LOG_FILE_EXTENSION);
            bIsCreateNewFile = true;
        } else if (!curDate.equals(curTimeStr)) {
            curDate = curTimeStr;
            curLogFile = new File(filePath, LOG_FILE_PREFIX + curDate + LOG_FILE_EXTENSION);
            bIsCreateNewFile = true;
        } else if (curLogFile == null) {
            curLogFile = new File(filePath, LOG_FILE_PREFIX + curDate + LOG_FILE_EXTENSION);
            bIsCreateNewFile = true;
        }

        try {
            // A file deleted from disk since the last write is recreated, which also forces a new
            // writer.
            if (!curLogFile.exists()) {
                curLogFile.createNewFile();
                bIsCreateNewFile = true;
            }

            if (bIsCreateNewFile || (out == null)) {
                out = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(curLogFile, true)));
            }
            // The newline comes before the entry, so each file starts with an empty line and has
            // no trailing newline.
            out.newLine();
            out.write(sbLog.toString());
            out.flush();

        } catch (Exception e) {
            // 出错不影响程序运行
            Log.e("LogFileManager", "write log file error", e);

        } finally {
            // Runs even after a failed write, so the file handle is not kept open between calls.
            // out is reset so the next call opens a fresh writer.
            if (out != null) {
                try {
                    out.close();
                    out = null;
                } catch (IOException e) {
                    Log.e("LogFileManager", "close BufferedWriter error", e);
                }
            }
        }
    }

    //删除多余的旧log文件
    public static void cleanLogDir() {
        try {
            // Uses the same cached path as saveLog, so it scans the folder currently being written
            // to.
            String logFilesPath = LogFileManager.getFilePath();
            File logFilesDir = new File(logFilesPath);
            if (logFilesDir.exists() && logFilesDir.isDirectory()) {
                // Only names starting with Log and ending with .txt are considered, so other files
                // in the folder are never deleted.
                List<File> logFilesList = Arrays.asList(logFilesDir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        if (name.startsWith(LogFileManager.LOG_FILE_PREFIX) && name.endsWith(LogFileManager.LOG_FILE_EXTENSION)) {
                            return true;
                        }
                        return false;
                    }
                })
                );

                // Sorts in ascending order by name, ignoring hyphens. With the yyyyMMdd names
                // written by saveLog, this puts the oldest day first.
                Collections.sort(logFilesList, new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        return o1.getName().replace("-", "").compareTo(o2.getName().replace("-", ""));
                    }
                });

                // 如果多于保留的日志文件个数，则删除最早的
                if (logFilesList.size() > LOG_FILE_DELETE_DELAY) {
                    // Deletes the first (size minus 10) entries. For example, 13 files remove the
                    // three oldest and keep the newest 10.
                    for (int i = 0; i < logFilesList.size() - LOG_FILE_DELETE_DELAY; i++) {
                        boolean deleteSuccess = logFilesList.get(i).delete();
                        Log.d("LogFileManager", "delete log file:" + logFilesList.get(i).getName() + "|success:" + deleteSuccess);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a directory listing that cannot be read, is only logged.
            Log.e("LogFileManager", "delete log file error", e);
        }
    }

}
