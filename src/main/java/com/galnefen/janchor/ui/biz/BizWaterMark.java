/*
 * Downloads the watermark images listed in a WatermarkInfoBean into an app folder. Each file is
 * named by the MD5 of its URL, so getWaterMarkFilePath can later find the local copy from the same
 * URL. Glide fetches each image at original size, and the ready callback hands the bitmap to a new
 * RxJava thread that writes it through saveBitmap. URLs whose file already exists are skipped, so
 * repeated calls fetch only new ones. Failures are printed and otherwise ignored.
 */
package com.galnefen.janchor.ui.biz;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.galnefen.janchor.beans.WatermarkInfoBean;
import com.galnefen.janchor.beans.WatermarksBean;
import com.galnefen.janchor.global.GlobalApplication;
import com.galnefen.janchor.helper.AppDirectoryHelper;
import com.galnefen.janchor.utils.MD5;
import com.galnefen.janchor.utils.log.KLog;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 水印逻辑处理
 */
public class BizWaterMark {
    /**
     * 后台返回的水印位置
     */
    public enum WatermarkPosition {
        // 左上角
        TOPLEFT,
        // 右上角
        TOPRIGHT,
        // 左下角
        BUTTOMLEFT,
        // 右下角
        BUTTOMRIGHT
    }

    /**
     * Returns silently on a null bean or list. Loads run asynchronously, so files may not exist
     * yet when this returns.
     */
    public static void downLoadWaterMarkPic(WatermarkInfoBean watermarkInfoBean) {
        if (watermarkInfoBean == null) {
            return;
        }
        List<WatermarksBean> watermarks = watermarkInfoBean.getWatermarks();
        if (watermarks == null) {
            return;
        }
        for (WatermarksBean bean : watermarks) {
            // A per-item try means an exception while building the path or starting a load skips
            // only that entry; errors inside the async callback are not caught here.
            try {
                final String url = bean.getUrl();
                File watermarkFile = new File(getWaterMarkFilePath(url));
                // isFile is false for a missing path and for a directory, and both cases lead to a
                // download.
                if(watermarkFile.isFile()){
                    continue;
                }
                KLog.i("下载水印图片："+ url);
                // SimpleTarget has no view to measure, so SIZE_ORIGINAL keeps Glide from resizing
                // the image.
                RequestOptions requestOptions = new RequestOptions()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                Glide.with(GlobalApplication.getContext())
                        .asBitmap()
                        .load(url)
                        .apply(requestOptions)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Glide delivers onResourceReady on the main thread, so the
                                // compress and write are moved to a new thread. Any error is only
                                // printed.
                                Observable.just(resource).observeOn(Schedulers.newThread()).subscribe(bitmap -> {
                                    // The name built here must match getWaterMarkFilePath, or the
                                    // existing-file check above never finds the file.
                                    saveBitmap(new File(getWaterMarkPicDownloadDir()), MD5.getMD5Code(url) + ".jpg", bitmap);
                                }, throwable -> {
                                    throwable.printStackTrace();
                                });
                            }
                        });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Creates missing parent folders, writes the bitmap, and returns the file, or null if opening
     * or writing fails.
     */
    public static File saveBitmap(File dir, String fileName, Bitmap bitmap) {
        File file = new File(dir, fileName);
        // The mkdirs result is not checked; if it fails, the FileOutputStream constructor throws
        // FileNotFoundException and null is returned.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    private static String getWaterMarkPicDownloadDir() {
        return AppDirectoryHelper.getDir("waterMarkPicFolder");
    }
    /**
     * Builds the same path the download writes to, that is, the folder, a separator, the MD5 of
     * the URL and ".jpg", so callers can test for a cached copy.
     */
    public static String getWaterMarkFilePath(String url){
        return BizWaterMark.getWaterMarkPicDownloadDir()+File.separator+ MD5.getMD5Code(url)+".jpg";
    }
}
