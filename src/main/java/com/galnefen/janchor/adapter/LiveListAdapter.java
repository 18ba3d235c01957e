/*
 * Binds each live-program row. Title and orientation come from the bean, the cover is loaded
 * through Glide and the start time is reformatted. Three encoding labels are read from the local
 * VideoParamsCache table by live id, and the duration comes from the first embodied file. Badge
 * and button states depend on the live status. Child views only get click targets here; taps reach
 * whatever child listeners are set on the adapter.
 */
package com.galnefen.janchor.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galnefen.janchor.R;
import com.galnefen.janchor.beans.AttInfo;
import com.galnefen.janchor.beans.RowsBean;
import com.galnefen.janchor.db.DBManager;
import com.galnefen.janchor.db.entry.VideoParamsCache;
import com.galnefen.janchor.db.greendao.VideoParamsCacheDao;
import com.galnefen.janchor.module.GlideApp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Description: 直播列表适配器
 */
public class LiveListAdapter extends BaseQuickAdapter<RowsBean, BaseViewHolder> {

    /**
     * The row layout is fixed to item_live.
     */
    public LiveListAdapter(@Nullable List<RowsBean> data) {
        super(R.layout.item_live, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, RowsBean item) {
        // A true horizontal flag gives the landscape label, false the portrait one. The four
        // registered ids send their taps to the adapter's item-child click listener with this
        // row's position.
        holder.setText(R.id.txt_title, item.getName())
                .setText(R.id.txt_model, item.isHorizontalmodel() ? "横屏" : "竖屏")
                .addOnClickListener(R.id.txt_ratio)
                .addOnClickListener(R.id.txt_code_rate)
                .addOnClickListener(R.id.txt_frame_rate)
                .addOnClickListener(R.id.txt_enter_live);

        // attinfo must be non-null. The default cover shows while loading and on failure, and
        // RESOURCE caching keeps the decoded, cropped image on disk rather than the source data.
        AttInfo attinfo = item.getAttinfo();
        GlideApp.with(mContext)
                .load(attinfo.getCoverurl())
                .placeholder(R.mipmap.bg_cover_default)
                .error(R.mipmap.bg_cover_default)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into((ImageView) holder.getView(R.id.img_cover));
        // Start times arrive as yyyyMMddHHmmss text and are shown as yyyy-MM-dd HH:mm, so the
        // seconds are dropped. On a parse failure the trace is printed and the raw text is kept.
        // Null or empty input skips the conversion.
        SimpleDateFormat fromFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat toFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String startTime = item.getStartTime();
        if (!TextUtils.isEmpty(startTime)) {
            try {
                startTime = toFormat.format(fromFormat.parse(startTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The row root gets both a long-click and a click target, and both reach the adapter's
        // child listeners.
        holder.addOnLongClickListener(R.id.cs_root)
                .addOnClickListener(R.id.cs_root);

        // The numeric id is passed as text because the cache table filters LiveId against a
        // string.
        String formatResolution = getFormatResolution(String.valueOf(item.getId()));
        String bitRate = getBitRate(String.valueOf(item.getId()));
        String frameRate = getFrameRate(String.valueOf(item.getId()));

        holder.setText(R.id.txt_ratio, formatResolution)
                .setText(R.id.txt_code_rate, bitRate)
                .setText(R.id.txt_frame_rate, frameRate);


        String videoTime = "";
        // The length comes from the first embodied file only and is taken as seconds. Seconds are
        // zero-padded: 125 gives "2:05". With no files the text stays empty.
        if (item.getEmbodyfiles() != null && item.getEmbodyfiles().size() > 0) {
            int duration = item.getEmbodyfiles().get(0).getDuration();
            int min = duration / 60;
            int second = duration % 60;
            videoTime = min + ":" + (second < 10 ? "0" : "") + second;
        }
        holder.setText(R.id.txt_video_time, videoTime);

        // In BaseViewHolder, setGone(id, true) shows a view and false sets it GONE. setVisible(id,
        // false) only makes it INVISIBLE, so it keeps its space. Statuses other than 1, 2 and 9
        // touch none of these views, so a recycled holder keeps the state of the row it last
        // showed.
        switch (item.getLiveStatus()) {
            case 1://待直播
                // Waiting is the only status that leaves the group view visible.
                holder.setText(R.id.txt_livestatus, "等待直播")
                        .setBackgroundRes(R.id.txt_livestatus, R.drawable.bg_wait_live)
                        .setVisible(R.id.group,true)
                        .setGone(R.id.txt_time,false)
                        .setText(R.id.txt_enter_live, "进入直播")
                        .setGone(R.id.txt_enter_live, true)
                        .setTextColor(R.id.txt_enter_live,mContext.getResources().getColor(R.color.main_color));
                break;
            case 2://直播中
                holder.setText(R.id.txt_livestatus, "正在直播")
                        .setBackgroundRes(R.id.txt_livestatus, R.drawable.bg_liveing)
                        .setVisible(R.id.group,false)
                        .setGone(R.id.txt_time,false)
                        .setGone(R.id.txt_enter_live,true)
                        .setText(R.id.txt_enter_live, "进入直播")
                        .setTextColor(R.id.txt_enter_live,mContext.getResources().getColor(R.color.main_color));
                break;
            // Replay is the only state that shows the start time.
            case 9://回看
                holder.setText(R.id.txt_livestatus, "回看")
                        .setBackgroundRes(R.id.txt_livestatus, R.drawable.bg_backlook)
                        .setVisible(R.id.group,false)
                        .setGone(R.id.txt_time,true).setText(R.id.txt_time,startTime)
                        .setGone(R.id.txt_enter_live,true)
                        .setText(R.id.txt_enter_live,"观看直播")
                        .setTextColor(R.id.txt_enter_live,mContext.getResources().getColor(R.color.main_color));
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the single cache row of type key_program_resolution for this live id. A missing row
     * or an empty result means code 2. The stored text must be an integer, or Integer.valueOf
     * throws. Codes 0, 1, 2 and 30 have labels, and any other code also shows 720P.
     */
    private String getFormatResolution(String liveId) {
        VideoParamsCache cache = DBManager.getDaoSession().getVideoParamsCacheDao().queryBuilder()
                .where(VideoParamsCacheDao.Properties.ParamsType.eq("key_program_resolution"),
                        VideoParamsCacheDao.Properties.LiveId.eq(liveId)).unique();
        String resolution = "2";
        if (cache != null) {
            resolution = cache.getResult();
        }

        int resolutionType = TextUtils.isEmpty(resolution) ? 2 : Integer.valueOf(resolution);
        switch (resolutionType) {
            case 0:
                return "360P";
            case 1:
                return "540P";
            case 2:
                return "720P";
            case 30:
                return "1080P";
            default:
                return "720P";

        }
    }

    /**
     * Same lookup for key_program_bitrate. The value must match a listed whole number: 1800 gives
     * "1.8M". An unlisted value such as 2500 falls back to "1.5M", the same label as the default
     * 1500.
     */
    private String getBitRate(String liveId) {
        VideoParamsCache cache = DBManager.getDaoSession().getVideoParamsCacheDao().queryBuilder()
                .where(VideoParamsCacheDao.Properties.ParamsType.eq("key_program_bitrate"),
                        VideoParamsCacheDao.Properties.LiveId.eq(liveId)).unique();
        String bitrate = "1500";
        if (cache != null) {
            bitrate = cache.getResult();
        }
        int bitRate = Integer.valueOf(TextUtils.isEmpty(bitrate) ? "1500" : bitrate);
        switch (bitRate) {
            case 1000:
                return "1.0M";
            case 1500:
                return "1.5M";
            case 1800:
                return "1.8M";
            case 2000:
                return "2M";
            case 3000:
                return "3M";
            case 4000:
                return "4M";
            case 5000:
                return "5M";
            case 6000:
                return "6M";
            default:
                return "1.5M";
        }
    }

    /**
     * The frame rate is not mapped. The stored text is shown with the frame suffix, so "30" shows
     * as 30帧, and a missing or empty value shows 25帧.
     */
    private String getFrameRate(String liveId) {
        VideoParamsCache cache = DBManager.getDaoSession().getVideoParamsCacheDao().queryBuilder()
                .where(VideoParamsCacheDao.Properties.ParamsType.eq("key_program_framerate"),
                        VideoParamsCacheDao.Properties.LiveId.eq(liveId)).unique();
        String result = "25";
        if (cache != null) {
            result = cache.getResult();
        }
        return (TextUtils.isEmpty(result) ? "25" : result) + "帧";
    }

}
