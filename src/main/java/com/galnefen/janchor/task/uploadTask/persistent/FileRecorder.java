/*
 * Stores byte arrays as files named by key inside one directory, which the constructor creates or
 * checks. set overwrites the key's file, get reads it back (deleting it and returning null once it
 * is more than 48 hours old), and del removes it. I/O errors in set and get are printed or logged
 * instead of being thrown, so callers see a null result or a missing write rather than an
 * exception.
 */
package com.galnefen.janchor.task.uploadTask.persistent;

import com.galnefen.janchor.task.uploadTask.Recorder;
import com.galnefen.janchor.utils.log.KLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 实现记录器，基于本地文件系统
 */
public final class FileRecorder implements Recorder {

    public String directory;

    /**
     * 创建一个基于本地文件系统的记录器
     */
    public FileRecorder(String directory) throws IOException {
        this.directory = directory;

        // A missing path is created together with its parents. An existing path that is not a
        // directory fails construction with IOException.
        File f = new File(directory);
        if (!f.exists()) {
            if (!f.mkdirs()) {
                throw new IOException("mkdir failed");
            }
        } else {
            if (!f.isDirectory()) {
                throw new IOException("does not mkdir");
            }
        }
    }

    @Override
    public void set(String key, byte[] data) {
        File file = new File(directory, key);

        FileOutputStream outputStream = null;
        try {
            // 使用覆盖的方式
            outputStream = new FileOutputStream(file);
            outputStream.write(data);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            KLog.d(ioe.getMessage());

        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                KLog.d(e.getMessage());

            }
        }
    }

    @Override
    public byte[] get(String key) {
        File f = new File(directory, key);
        FileInputStream fin = null;
        byte[] data = null;
        int read = 0;
        try {
            //过期的文件直接删除
            if (outOfDate(f)) {
                f.delete();
                return null;
            }
            // The buffer is sized from the file length cast to int, and a single read call fills
            // it.
            data = new byte[(int) f.length()];
            fin = new FileInputStream(f);
            read = fin.read(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fin != null) {
            try {
                fin.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // read stays 0 when opening or reading threw, and an empty file also reads 0 bytes, so
        // both cases return null.
        if (read == 0) {
            return null;
        }
        return data;
    }

    /**
     * 1000*60*60*48 = 172,800,000 ms, which is 48 hours and still fits in an int. A file modified
     * 49 hours ago has lastModified + 172,800,000 below now and is treated as stale.
     */
    private boolean outOfDate(File f) {
        //文件超过48小时被视作过期
        return f.lastModified() + 1000 * 60 * 60 * 48 < System.currentTimeMillis();
    }

    @Override
    public void del(String key) {
        KLog.d(key);
        // Logs the key, then whether File.delete reported success.
        KLog.d(new File(directory, key).delete());
    }
}
