package com.galnefen.janchor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnefen.janchor.db.entry.HistoryConnectNum;

import java.util.List;

/**
 * Recently used interactive codes, newest first: the code and when it was used.
 */
public class ConnectRecentAdapter extends BaseQuickAdapter<HistoryConnectNum, BaseViewHolder> {
    private final int numId = View.generateViewId();
    private final int timeId = View.generateViewId();

    public ConnectRecentAdapter(@Nullable List<HistoryConnectNum> data) {
        super(data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView num = new TextView(context);
        num.setId(numId);
        num.setTextColor(Color.parseColor("#333333"));
        num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.addView(num);
        TextView time = new TextView(context);
        time.setId(timeId);
        time.setTextColor(Color.parseColor("#999999"));
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        row.addView(time);
        return createBaseViewHolder(row);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryConnectNum item) {
        helper.setText(numId, item.getNum())
                .setText(timeId, item.getTime());
    }
}
