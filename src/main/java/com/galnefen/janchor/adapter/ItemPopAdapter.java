package com.galnefen.janchor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnefen.janchor.R;
import com.galnefen.janchor.beans.VideoParamBean;

import java.util.List;

/**
 * Choices of one video setting: the name, with a check mark on the current value. A tap on the
 * row reaches the owner's child click listener.
 */
public class ItemPopAdapter extends BaseQuickAdapter<VideoParamBean, BaseViewHolder> {
    private final int rowId = View.generateViewId();
    private final int nameId = View.generateViewId();
    private final int checkId = View.generateViewId();

    public ItemPopAdapter(@Nullable List<VideoParamBean> data, Context context) {
        super(data);
        mContext = context;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int pad = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(mContext);
        row.setId(rowId);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setBackgroundColor(Color.WHITE);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(mContext);
        name.setId(nameId);
        name.setTextColor(Color.parseColor("#333333"));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView check = new ImageView(mContext);
        check.setId(checkId);
        check.setImageResource(R.mipmap.list_select);
        row.addView(check);
        return createBaseViewHolder(row);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoParamBean item) {
        helper.setText(nameId, item.getStrName())
                .setVisible(checkId, item.isCheck())
                .addOnClickListener(rowId);
    }
}
