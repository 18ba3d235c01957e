/*
 * Measures and deletes the app's cache on background threads and reports progress to registered
 * listeners. A singleton holds a static listener list. getCacheSize starts a worker that sums file
 * lengths in the head-icon, download and compress folders plus the context cache directory.
 * wipeCache starts a worker that clears Glide's disk cache and deletes the files in those same
 * folders. Each worker uses a static flag so only one of its kind runs at a time, and the size
 * worker checks the wipe flag so it drops its result while a wipe is in progress. FormatFileSize
 * turns a byte count into display text.
 */
package com.galnefen.janchor.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.galnefen.janchor.constants.AppfolderConstant;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.utils.log.KLog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class WipeCacheManger {

    /**
     * Created lazily by getInstance; because the constructor is private, that method is the only
     * way to obtain an instance.
     */
    private static WipeCacheManger mWipeCacheManger;
    /**
     * Shared by all callers and guarded by its own monitor. Listeners are invoked on the worker
     * threads, not on the thread that registered them.
     */
    private static ArrayList<CacheListener> mListeners = new ArrayList<>();

    public static WipeCacheManger getInstance() {
        if (mWipeCacheManger == null) {
            mWipeCacheManger = new WipeCacheManger();
        }
        return mWipeCacheManger;
    }

    private WipeCacheManger() {
    }

    /**
     * Callbacks for both workers: onCalculateArrived carries the byte total after a calculation,
     * and onWipeBegin and onWipeEnd bracket a wipe.
     */
    public interface CacheListener {
        void onCalculateArrived(long size);

        void onWipeBegin();

        void onWipeEnd();
    }

    /**
     * Duplicates are not rejected, so a listener added twice receives every callback twice; each
     * remove call drops only one occurrence.
     */
    public void addCacheListener(CacheListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    public void removeCacheListener(CacheListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    /**
     * Callbacks iterate over this copy, taken under the lock. A listener may therefore add or
     * remove listeners during a callback without a ConcurrentModificationException, and other
     * threads are not blocked while callbacks run.
     */
    private static ArrayList<CacheListener> snapshotListeners() {
        synchronized (mListeners) {
            return new ArrayList<>(mListeners);
        }
    }

    /**
     * 获取缓存大小（计算在后台线程进行，结果通过监听回调）
     */
    public long getCacheSize() {
        // 计算大小
        CalculateCacheSizeRunnable task = new CalculateCacheSizeRunnable();
        // The worker runs concurrently, so the value read below is the static total as it stands
        // now. That is the last finished result, 0 after a wipe, or a partial sum if a calculation
        // is mid-way. The fresh total is delivered through onCalculateArrived.
        new Thread(task).start();
        KLog.d("size=" + task.size);
        return task.size;
    }


    /**
     * 清除缓存（配套使用计算缓存的目录）
     */
    public void wipeCache(Context context) {
        // Returns at once. A wipe requested while another is running is ignored by the worker's
        // flag and produces no callbacks.
        wipeCacheRunnable task = new wipeCacheRunnable(context);
        new Thread(task).start();
    }

    private static class wipeCacheRunnable implements Runnable {

        private Context mContext = null;
        /**
         * Static, so it is shared by every instance and is also read by the size worker to abandon
         * its scan.
         */
        private static volatile boolean isRunning = false;

        public wipeCacheRunnable(Context context) {
            mContext = context;
        }

        @Override
        public void run() {
            // The check and the set happen under the class lock, so two workers started together
            // cannot both pass.
            synchronized (wipeCacheRunnable.class) {
                if (isRunning) {
                    return;
                }
                isRunning = true;
            }
            // Listeners are told before any deletion starts. Glide's disk cache is cleared first,
            // which Glide requires to happen off the main thread. Files are then deleted folder by
            // folder, with media-scanner notification for the app folders but not for the cache
            // directory.
            for (CacheListener mListener : snapshotListeners()) {
                mListener.onWipeBegin();
            }
            // 清除Glide的缓存
            Glide.get(mContext).clearDiskCache();
            // 清除头像
            wipeAllFiles(AppfolderConstant.getDir(AppfolderConstant.FILE_HEADICON_DIR), true);
            // 清除下载的文件
            wipeAllFiles(AppfolderConstant.getDir("download"), true);
            // 清除压缩中缓存文件
            wipeAllFiles(AppfolderConstant.getDir("compress"), true);
            // 清除CacheDir的文件
            wipeAllFiles(mContext.getCacheDir(), false);
            // Sent after every folder has been processed, whether or not each delete succeeded.
            // The stored size is then set to 0 so getCacheSize reports an empty cache.
            for (CacheListener mListener : snapshotListeners()) {
                mListener.onWipeEnd();
            }
            //清除后缓存为0
            CalculateCacheSizeRunnable.size = 0;
            // Cleared only after the size is reset. A calculation that finishes while the flag is
            // still set zeroes its own total and sends no callback.
            isRunning = false;
        }

        /**
         * A path that does not exist is skipped without any log.
         */
        private void wipeAllFiles(String dirPath, boolean notifyMedias) {
            File file = new File(dirPath);
            if (file.exists()) {
                wipeAllFiles(file, notifyMedias);
            }
        }

        /**
         * A dir that listFiles cannot read is skipped.
         */
        private void wipeAllFiles(File dir, boolean notifyMedias) {
            // Only files are deleted. The directories themselves, including the top one, are left
            // in place, so the tree survives empty.
            File[] contents = dir.listFiles();
            if (contents == null) {
                return;
            }
            for (File file : contents) {
                if (file.isDirectory()) {
                    wipeAllFiles(file, notifyMedias);
                } else {
                    deleteFile(file, notifyMedias);
                }
            }
        }

        /**
         * Same walk as wipeAllFiles, but it deletes only files whose names MediaFile classifies as
         * image or video; all other files are kept.
         */
        private void wipeAllImageAndVideoFile(String dirPath, boolean notifyMedias) {
            File file = new File(dirPath);
            if (file.exists()) {
                wipeAllImageAndVideoFile(file, notifyMedias);
            }
        }


        private void wipeAllImageAndVideoFile(File dir, boolean notifyMedias) {
            File[] contents = dir.listFiles();
            if (contents == null) {
                return;
            }
            for (File file : contents) {
                if (file.isDirectory()) {
                    wipeAllImageAndVideoFile(file, notifyMedias);
                } else {
                    if (MediaFile.isImageFileType(file.getName()) ||
                            MediaFile.isVideoFileType(file.getName())) {
                        deleteFile(file, notifyMedias);
                    }
                }
            }
        }

        /**
         * Media scanning is requested only for a file that was actually deleted; a failed delete
         * is just logged.
         */
        private void deleteFile(File file, boolean notifyMedias) {
            if (!file.delete()) {
                KLog.d(file.getPath() + "\u5220\u9664\u5931\u8d25");
            } else {
                KLog.d(file.getPath() + "\u5220\u9664\u6210\u529f");
                //需要时通知媒体库更新
                if (notifyMedias) {
                    sendScanFile(file.getPath());
                }
            }
        }

        /**
         * 通知媒体数据库更新
         *
         * @param path 文件路径
         */
        private void sendScanFile(String path) {
            // Without a context the scan cannot be requested, and the deletion is only logged.
            if (mContext != null) {
                KLog.d("\u901a\u77e5\u66f4\u65b0\u5a92\u4f53\u5e93");
                CommonUtil.scanFileAsync(mContext, path);
            } else {
                KLog.d("mContext==null,\u65e0\u6cd5\u901a\u77e5\u5a92\u4f53\u5e93");
            }
        }
    }


    private static class CalculateCacheSizeRunnable implements Runnable {

        /**
         * Static and shared with getCacheSize and with the wipe worker, which sets it to 0.
         */
        private static long size = 0;
        private static volatile boolean isRun = false;

        @Override
        public void run() {
            synchronized (CalculateCacheSizeRunnable.class) {
                if (isRun) {
                    return;
                }
                isRun = true;
            }
            // Reset before summing, so the value is rebuilt from scratch on every run. For
            // example, 2048 bytes of head icons, 0 in downloads, 512 compressed and 1024 in the
            // cache directory give 3584.
            size = 0;
            size += calculateAllFilesSize(AppfolderConstant.getDir(AppfolderConstant.FILE_HEADICON_DIR));
            size += calculateAllFilesSize(AppfolderConstant.getDir("download"));
            size += calculateAllFilesSize(AppfolderConstant.getDir("compress"));
            size += calculateAllFilesSize(GlobalApplication.getContext().getCacheDir());
            // If a wipe started during the scan, the partial total is discarded and no listener is
            // called, leaving 0 as the wipe set it.
            if (wipeCacheRunnable.isRunning) {
                size = 0;
            } else {
                KLog.d("size=" + size);
                for (CacheListener mListener : snapshotListeners()) {
                    mListener.onCalculateArrived(size);
                }
            }
            isRun = false;
        }

        private long calculateAllFilesSize(String dirPath) {
            // Every level checks the wipe flag, so a scan stops descending soon after a wipe
            // begins.
            if (wipeCacheRunnable.isRunning) {
                return 0;
            }
            File file = new File(dirPath);
            long size = 0;
            if (file.exists()) {
                size = calculateAllFilesSize(file);
            }
            return size;
        }

        private long calculateAllFilesSize(File dir) {
            if (wipeCacheRunnable.isRunning) {
                return 0;
            }
            // listFiles returns null for an unreadable directory or a plain file, and such a path
            // counts as 0 bytes.
            File[] contents = dir.listFiles();
            if (contents == null) {
                return 0;
            }
            long size = 0;
            for (File file : contents) {
                if (file.isDirectory()) {
                    size += calculateAllFilesSize(file);
                } else {
                    size += file.length();
                    // Zero-length files are deleted as a side effect of measuring; they add
                    // nothing to the total.
                    if (file.length() <= 0) {
                        KLog.d(file.getPath() + "\u5220\u96640B\u6587\u4ef6");
                        file.delete();
                    }
                }
            }
            return size;
        }

        /**
         * Image and video variant of the walk: only files whose names MediaFile classifies as
         * image or video are counted, and deleted when empty.
         */
        private long calculateAllImageAndVideoFileSize(String dirPath) {
            if (wipeCacheRunnable.isRunning) {
                return 0;
            }
            File file = new File(dirPath);
            long size = 0;
            if (file.exists()) {
                size = calculateAllImageAndVideoFileSize(file);
            }
            return size;
        }

        private long calculateAllImageAndVideoFileSize(File dir) {
            if (wipeCacheRunnable.isRunning) {
                return 0;
            }
            File[] contents = dir.listFiles();
            if (contents == null) {
                return 0;
            }
            long size = 0;
            for (File file : contents) {
                if (file.isDirectory()) {
                    size += calculateAllImageAndVideoFileSize(file);
                } else {
                    //先以名字判断是否是图片视频文件
                    if (MediaFile.isImageFileType(file.getName()) ||
                            MediaFile.isVideoFileType(file.getName())) {
                        size += file.length();
                        if (file.length() <= 0) {
                            KLog.d(file.getPath() + "\u5220\u96640B\u6587\u4ef6");
                            file.delete();
                        }
                    }
                }
            }
            return size;
        }
    }

    /**
     * 格式化单位
     */
    public static String FormatFileSize(long size, String zeroText) {

        // Negative input is treated like 0, so in both cases zeroText is returned unchanged.
        if (size <= 0)
            size = 0;
        if (size == 0)
            return zeroText;

        // The pattern #.0 always prints exactly one decimal. For example, 1536 bytes gives
        // 1536/1024 = 1.5 and so 1.5 KB, while 500 gives 500.0 B.
        DecimalFormat df = new DecimalFormat("#.0");
        String fileSizeString = "";
        // Thresholds are 1024, 1048576 (1024 squared) and 1073741824 (1024 cubed). Each branch
        // divides by its own unit, so the shown number is at least 1 and below 1024, except in the
        // G branch.
        if (size < 1024) {
            fileSizeString = df.format((double) size) + " B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + " KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / (1024 * 1024)) + " MB";
        } else {
            fileSizeString = df.format((double) size / (1024 * 1024 * 1024))
                    + " G";
        }
        return fileSizeString;
    }
}
