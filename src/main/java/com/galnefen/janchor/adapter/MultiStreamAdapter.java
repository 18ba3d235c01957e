/*
 * Shows stream covers three across. The constructor works out the cover height once from the
 * screen width. Each bind forces the cover container to that height and sends taps on the whole
 * row, with that row's bean, to an optional CommonListener.
 */
package com.galnefen.janchor.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.galnefen.janchor.R;
import com.galnefen.janchor.beans.ProgramLiveVideoBean;
import com.galnefen.janchor.listener.CommonListener;
import com.galnefen.janchor.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Description:直播大厅 多平台
 */
public class MultiStreamAdapter extends BaseQuickAdapter<ProgramLiveVideoBean, BaseViewHolder> {

    private Context context;
    private int coverImgWidth = 0;
    private int coverImgHeight = 0;
    private int currentPlayPosition = 0; // 当前播放第几个
    private CommonListener commonListener;

    public MultiStreamAdapter(Context context, @Nullable List<ProgramLiveVideoBean> data) {
        super(R.layout.item_live_hall_multi_stream, data);
        this.context = context;
        // The width is the screen minus 12dp on each side, split in three, and the height keeps
        // 16:9. With a 1080px screen where 12dp is 36px: (1080 − 72) / 3 = 336, and 336 × 9 / 16 =
        // 189.
        coverImgWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 12) * 2) / 3;
        coverImgHeight = coverImgWidth * 9 / 16;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgramLiveVideoBean item) {
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.cover_rl).getLayoutParams();
        // The height is set only when it differs, so rebinding a recycled row does not request a
        // new layout.
        if (layoutParams.height != coverImgHeight) {
            layoutParams.height = coverImgHeight;
            helper.getView(R.id.cover_rl).setLayoutParams(layoutParams);
        }
        helper.itemView.setOnClickListener(v -> {
            if (commonListener != null) {
                commonListener.response(item);
            }
        });
    }

    /**
     * The listener is read at tap time, so it can be set after rows are bound.
     */
    public void setCommonListener(CommonListener listener) {
        this.commonListener = listener;
    }
}
