package com.galnefen.janchor.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnefen.janchor.R;
import com.galnefen.janchor.db.entry.HistoryConnectNum;

import java.util.List;

/**
 * Recently used interactive codes, newest first: the code and when it was used.
 */
public class ConnectRecentAdapter extends BaseQuickAdapter<HistoryConnectNum, BaseViewHolder> {

    public ConnectRecentAdapter(@Nullable List<HistoryConnectNum> data) {
        super(R.layout.item_connect_recent, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryConnectNum item) {
        helper.setText(R.id.txt_num, item.getNum())
                .setText(R.id.txt_time, item.getTime());
    }
}
