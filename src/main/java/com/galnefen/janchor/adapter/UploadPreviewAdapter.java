/*
 * Binds a list of file paths to grid cells that each show a cover thumbnail and, for videos, a
 * duration label. The string "add" is a sentinel entry that shows an add-image icon in place of a
 * file. Thumbnails are loaded through Glide without disk caching. A video's duration is read by a
 * MediaPlayer on a background task and posted back to the UI thread. The label is tagged with its
 * path, so a result that arrives after the cell has been rebound to another item is dropped.
 */
package com.galnefen.janchor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galnefen.janchor.R;
import com.galnefen.janchor.module.GlideApp;
import com.galnefen.janchor.utils.BackgroudTaskManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wq.photo.PhotoGalleryFragment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 图片预览 适配器
 */
public class UploadPreviewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Each cell inflates item_upload_preview_layout; the list is annotated as nullable.
     */
    public UploadPreviewAdapter(@Nullable List<String> data) {
        super(R.layout.item_upload_preview_layout, data);
    }

    /**
     * Called for each bound cell. The tag is set before the duration task starts, so the
     * background callback can compare it with its own path. Clicks on the cover go to the
     * adapter's child-click listener.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final String item) {
        final ImageView iv_cover = helper.getView(R.id.iv_cover);
        final TextView tv_video_len = helper.getView(R.id.tv_video_len);
        showCoverIcon(item,  R.drawable.img_loading, R.mipmap.bg_cover_default, iv_cover); //封面

        tv_video_len.setTag(item);
        if(!"add".equals(item)) {
            camputingVideoTime(item, tv_video_len, "加载中...");
        } else {
            tv_video_len.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.iv_cover);
    }

    /**
     * 本地图片显示
     * @param filePath
     * @param placeholderId
     * @param errorId
     * @param zoomableTappableView
     */
    private void showCoverIcon(String filePath, int placeholderId, int errorId, ImageView zoomableTappableView) {
        // Nothing is drawn unless the context is an Activity that is not finishing.
        if(mContext == null || !(mContext instanceof Activity) || ((Activity)mContext).isFinishing()) {
            return;
        }
        if(filePath.equals("add")) {
           zoomableTappableView.setImageResource(R.mipmap.upload_img_add);
        } else {
            // The placeholder shows while loading and errorId shows if the path cannot be loaded.
            // DiskCacheStrategy.NONE means each bind reads the local file again.
            GlideApp.with(mContext)
                    .load(filePath)
                    .placeholder(placeholderId)
                    .error(errorId)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(zoomableTappableView);
        }
    }

    private void camputingVideoTime(final String filePath, final TextView tv_video_len, String length) {
        // Files that the gallery treats as images get no label at all.
        if(PhotoGalleryFragment.isImage(filePath)) {
            tv_video_len.setVisibility(View.GONE);
            return;
        }
        // Visibility is reset and the loading text shown first, because a recycled cell may still
        // carry the previous item's duration or hidden state.
        tv_video_len.setVisibility(View.VISIBLE);
        tv_video_len.setText(length);
        //异步
        BackgroudTaskManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                MediaPlayer mediaPlayer = null;
                try{
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(filePath);
                    mediaPlayer.prepare();
                    final long duration = mediaPlayer.getDuration();
                    // The result is posted only while the activity is still alive. The tag check
                    // then discards the duration if the view now shows another path.
                    if(mContext != null && mContext instanceof Activity && !((Activity)mContext).isFinishing()) {
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(filePath.equals(tv_video_len.getTag())) {
                                    tv_video_len.setText(getHMS(duration));
                                }
                            }
                        });
                    }

                }catch (IOException e){
                    e.printStackTrace();
                    // On a read failure the label shows a load-failure text, under the same
                    // liveness and tag checks.
                    if(mContext != null && mContext instanceof Activity && !((Activity)mContext).isFinishing()) {
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(filePath.equals(tv_video_len.getTag())) {
                                    tv_video_len.setText("加载失败");
                                }
                            }
                        });
                    }
                }finally {
                    // The player is released in every outcome, including a failure after it was
                    // constructed.
                    if(mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                }
            }
        });
    }

    /**
     * Formats milliseconds as elapsed time: in the GMT zone, an instant mSecond after the epoch
     * reads as hours, minutes and seconds. For example, 125000 gives "02:05", while 3725000
     * reaches the one-hour threshold and gives "01:02:05".
     */
    private String getHMS(long mSecond) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mSecond);
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat;
        String hms;
        if(mSecond >= 60*60*1000){
            simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            hms = simpleDateFormat.format(new Date(mSecond));
        }else {
            simpleDateFormat = new SimpleDateFormat("mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            hms =  simpleDateFormat.format(c.getTime());
        }
        return hms;
    }
}
