/*
 * Shows upload tasks with a progress bar, a file-type icon, a name and texts that depend on the
 * state. convert picks the icon from the file path, then applies one of five state layouts. In
 * choice mode it replaces the status icon with a check mark. updateViewByKey carries live
 * progress: it copies progress and speed into the matching item and rebinds only that row.
 * getUploadInfo and getUploadSize then build the "speed done/total" text.
 */
package com.galnefen.janchor.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.galnefen.janchor.R;
import com.galnefen.janchor.task.uploadTask.bean.UploadInfo;
import com.galnefen.janchor.task.uploadTask.common.UploadConstans;
import com.galnefen.janchor.utils.CommonUtil;
import com.galnefen.janchor.utils.DateUtil;
import com.galnefen.janchor.utils.MediaFile;
import com.galnefen.janchor.utils.log.KLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * 上传列表
 */
public class UploadListAdapter extends BaseQuickAdapter<UploadInfo, BaseViewHolder> {

    /**
     * Bytes per MiB (1024 × 1024) and per KiB, used by every size label.
     */
    private double CONSTANS_1M = 1048576;
    private double CONSTANS_1KB = 1024;

    /**
     * Set through setChoiceModel, which does not notify, so rows show the change only once they
     * are rebound.
     */
    private boolean isChoiceModel = false;

    public UploadListAdapter(@Nullable List<UploadInfo> data) {
        super(R.layout.item_upload_list, data);
    }

    public void setChoiceModel(boolean choiceModel) {
        isChoiceModel = choiceModel;
    }

    @Override
    protected void convert(BaseViewHolder holder, final UploadInfo item) {
        ProgressBar progressBar = holder.getView(R.id.progress_bar);
        // Progress is a percentage held as a double and truncated to int for the bar.
        progressBar.setProgress((int) item.getProgress());
        String time = "";
        // The contribute time is parsed as yyyyMMddHHmm and shown as yyyy-MM-dd HH:mm. Empty or
        // unparsable input leaves time empty, and only the finished state displays it.
        if (!TextUtils.isEmpty(item.getContributeTime())) {
            Date createTime = DateUtil.formatString2Date(item.getContributeTime(), "yyyyMMddHHmm");
            if (createTime != null) {
                time = DateUtil.formatMs2String(createTime.getTime(), "yyyy-MM-dd HH:mm");
            }
        }
        // PNG and JPG files get the picture icon and video types the video icon. Any other type
        // keeps the icon left on the recycled holder.
        if (MediaFile.isImagePNG(item.getFilepath())) {
            holder.setImageResource(R.id.img_file_type, R.mipmap.icon_pic);
        } else if (MediaFile.isImageJPG(item.getFilepath())) {
            holder.setImageResource(R.id.img_file_type, R.mipmap.icon_pic);
        } else if (MediaFile.isVideoFileType(item.getFilepath())) {
            holder.setImageResource(R.id.img_file_type, R.mipmap.icon_video);
        }
        String fileName = item.getFileName();
        // When no file name is set, the name is taken from the file path.
        holder.setText(R.id.txt_title, TextUtils.isEmpty(fileName) ? CommonUtil.getFileName(item.getFilepath()) : fileName);
        // setGone(id, true) shows a view and false removes it. The error state shows only the
        // error text and the status icon.
        switch (item.getStatus()) {
            case UploadConstans.UPLOAD_STATE_ERROR:// 上传错误
                holder.setGone(R.id.txt_status_or_time, false)
                        .setGone(R.id.txt_upload_error, true)
                        .setGone(R.id.txt_upload_info, false)
                        .setImageResource(R.id.img_status, R.mipmap.img_uploading)
                        .setGone(R.id.img_status, true)
                        .setGone(R.id.progress_bar, false);
                break;
            case UploadConstans.UPLOAD_STATE_UPLOADING: // 上传中
                // Each state swaps the progress drawable first, so the bar's colour matches the
                // state.
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.shape_progressbar_uploading));
                holder.setText(R.id.txt_status_or_time, "正在上传")
                        .setTextColor(R.id.txt_status_or_time, Color.parseColor("#FF7C3C"))
                        .setGone(R.id.txt_status_or_time, true)
                        .setGone(R.id.txt_upload_error, false)
                        .setText(R.id.txt_upload_info, getUploadInfo(item))
                        .setTextColor(R.id.txt_upload_info, Color.parseColor("#F94C08"))
                        .setGone(R.id.txt_upload_info, true)
                        .setImageResource(R.id.img_status, R.mipmap.img_uploading)
                        .setGone(R.id.img_status, true)
                        .setGone(R.id.progress_bar, true);
                break;
            case UploadConstans.UPLOAD_STATE_FINISH://上传结束
                // Finished rows show the contribute time and the total size from getvSize.
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.shape_progressbar_complete));
                holder.setText(R.id.txt_status_or_time, time)
                        .setTextColor(R.id.txt_status_or_time, Color.parseColor("#999999"))
                        .setGone(R.id.txt_status_or_time, true)
                        .setGone(R.id.txt_upload_error, false)
                        .setText(R.id.txt_upload_info, getFileSize(item.getvSize()))
                        .setTextColor(R.id.txt_upload_info, Color.parseColor("#999999"))
                        .setGone(R.id.txt_upload_info, true)
                        .setGone(R.id.img_status, false)
                        .setGone(R.id.progress_bar, true);
                break;
            case UploadConstans.UPLOAD_STATE_WAITING:
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.shape_progressbar_pause));
                holder.setText(R.id.txt_status_or_time, "等待中...")
                        .setTextColor(R.id.txt_status_or_time, Color.parseColor("#FF7C3C"))
                        .setGone(R.id.txt_status_or_time, true)
                        .setGone(R.id.txt_upload_error, false)
                        .setGone(R.id.txt_upload_info, false)
                        .setImageResource(R.id.img_status, R.mipmap.img_pause)
                        .setGone(R.id.img_status, true)
                        .setGone(R.id.progress_bar, true);
                break;
            case UploadConstans.UPLOAD_STATE_PAUSE:
                progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.shape_progressbar_pause));

                holder.setText(R.id.txt_status_or_time, "暂停中...")
                        .setTextColor(R.id.txt_status_or_time, Color.parseColor("#FF7C3C"))
                        .setGone(R.id.txt_status_or_time, true)
                        .setGone(R.id.txt_upload_error, false)
                        .setGone(R.id.txt_upload_info, false)
                        .setImageResource(R.id.img_status, R.mipmap.img_pause)
                        .setGone(R.id.img_status, true)
                        .setGone(R.id.progress_bar, true);
                break;
            default:
                break;
        }
        // Runs after the switch so it overrides the status icon. A checked value of 1 is selected
        // and any other value is unselected.
        if (isChoiceModel) {
            holder.setGone(R.id.img_status, true)
                    .setImageResource(R.id.img_status, item.getChecked() == 1 ? R.mipmap.list_select : R.mipmap.list_unselect);
        }
        // img_status taps go to the item-child click listener in every state.
        holder.addOnClickListener(R.id.img_status);

    }

    private String getUploadInfo(UploadInfo info) {
        // A null speed becomes empty text.
        String speed = info.getSpeed() != null ? info.getSpeed() : "";
        String uploadSize = getUploadSize(info.getProgress(), info.getSize());
        return speed + " " + uploadSize;
    }

    /**
     * 获取上传大小
     */
    private String getUploadSize(double progress, long size) {
        // Example: progress 50 with a size of 2,097,152 bytes gives 1,048,576 bytes done, shown as
        // "1M/2M". The KB suffix is used only when size is 0, which shows "0KB/0KB". Values keep
        // at most two decimals.
        double aByte = progress * (double) size / 100;
        double mByte = aByte / CONSTANS_1M;
        double count = (double) size / CONSTANS_1M;
        String mSuffix = "M";
        if (mByte == 0) {
            mByte = aByte / CONSTANS_1KB;
        }
        if (count == 0) {
            count = (double) size / CONSTANS_1KB;
            mSuffix = "KB";
        }
        DecimalFormat formt = new DecimalFormat("#.##");
        String currentSize = formt.format(mByte);
        String totalSize = formt.format(count);
        KLog.d(String.format("%s" + mSuffix + "/%s" + mSuffix, currentSize, totalSize));
        return String.format("%s" + mSuffix + "/%s" + mSuffix, currentSize, totalSize);
    }

    /**
     * Position 2 of 10 gives " (3/10)".
     */
    private String getUploadIndexInfo(int position, int totalSize) {

        return String.format(" (%s/%s)", (position + 1), totalSize);
    }

    /**
     * 获取文件大小
     */
    private String getFileSize(long fileSize) {
        // Sizes of at least 1 MiB show in M, smaller ones in KB: 1,572,864 gives "1.5M" and
        // 512,000 gives "500KB".
        double mByte;
        DecimalFormat format = new DecimalFormat("#.##");
        if ((mByte = (double) fileSize / CONSTANS_1M) >= 1) {
            return format.format(mByte) + "M";
        } else {
            mByte = (double) fileSize / CONSTANS_1KB;
            return format.format(mByte) + "KB";
        }
    }

    /**
     * Scans from the top and updates only the first item whose record key matches, and recordKey
     * must be non-null. With a null uploadInfo the row is still rebound with its old values. If
     * nothing matches, nothing changes.
     */
    public void updateViewByKey(String recordKey, UploadInfo uploadInfo) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i) != null) {
                if (recordKey.equals(getItem(i).getRecordkey())) {
                    if (uploadInfo != null) {
                        getItem(i).setProgress(uploadInfo.getProgress());
                        getItem(i).setSpeed(uploadInfo.getSpeed());
                    }
                    notifyItemChanged(i);
                    break;
                }
            }

        }
    }
}
