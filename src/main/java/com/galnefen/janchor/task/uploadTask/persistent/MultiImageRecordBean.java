/*
 * Upload record for several images. pathlist holds local file paths in order, remotemap maps each
 * local path to the remote URL it got, and index is an int saved with the record. The helpers
 * derive the file count, the first path as a preview, the total local size, and the remote URLs in
 * pathlist order, either as a list or as one comma-joined string.
 */
package com.galnefen.janchor.task.uploadTask.persistent;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Describe：多图片上传记录
 */
public class MultiImageRecordBean extends FileRecordBean {

    @JSONField(name = "id")
    private String id;

    @JSONField(name = "pathlist")
    private ArrayList<String> pathlist;

    @JSONField(name = "remotemap")
    private Map<String, String> remotemap;

    @JSONField(name = "index")
    private int index = 0;//索引

    //获取上传文件数量
    public int getUploadFileNum() {
        // A null list counts as zero files.
        return pathlist != null ? pathlist.size() : 0;
    }

    //获取本地预览图
    public String getLocalStill() {
        if (pathlist != null && pathlist.size() > 0) {
            return pathlist.get(0);
        }
        return null;
    }

    //获取上传文件整个大小
    public long getUploadFileLength() {
        long length = 0;

        if (pathlist != null && pathlist.size() > 0) {
            for (String s : pathlist) {
                // File.length returns 0 for paths that do not exist, so missing files add nothing
                // to the total.
                length += new File(s).length();
            }
        }
        return length;
    }


    public ArrayList<String> getPathlist() {
        return pathlist;
    }

    public void setPathlist(ArrayList<String> pathlist) {
        this.pathlist = pathlist;
    }

    public Map<String, String> getRemotemap() {
        return remotemap;
    }

    public void setRemotemap(Map<String, String> remotemap) {
        this.remotemap = remotemap;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Walks pathlist in order and keeps only the paths that have a non-empty URL, skipping the
     * rest. The result is empty, never null, when either collection is null.
     */
    public ArrayList<String> getPicUrlsArray() {
        ArrayList<String> picUrls = new ArrayList<>();
        if (pathlist != null && remotemap != null) {
            for (String path : pathlist) {
                if (!TextUtils.isEmpty(remotemap.get(path))) {
                    picUrls.add(remotemap.get(path));
                }
            }
        }
        return picUrls;
    }

    /**
     * Joins URLs with commas only when every path has one. For example, pathlist [a, b] with
     * remotemap {a: u1, b: u2} gives "u1,u2". If b had no URL, the result would be null. An empty
     * or null pathlist, or a null remotemap, also yields null.
     */
    public String getPicUrls() {

        StringBuffer urls = null;
        if (pathlist != null && remotemap != null) {
            for (String path : pathlist) {
                if (!TextUtils.isEmpty(remotemap.get(path))) {
                    if (urls == null) {
                        urls = new StringBuffer();
                        urls.append(remotemap.get(path));
                    } else {
                        urls.append(",").append(remotemap.get(path));
                    }

                } else {
                    // A single path without a URL makes the whole result null, unlike
                    // getPicUrlsArray, which skips it.
                    return null;
                }
            }
        }
        if (urls == null) {
            return null;
        } else {
            return urls.toString();
        }
    }
}
