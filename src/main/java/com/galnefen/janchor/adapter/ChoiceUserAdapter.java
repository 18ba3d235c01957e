package com.galnefen.janchor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnefen.janchor.R;
import com.galnefen.janchor.beans.UserManagerRowsBean;

import java.util.List;

/**
 * Rows of the push-target picker: a check mark and the user's account. A tap on the row reaches
 * the owner's child click listener, which toggles the choice.
 */
public class ChoiceUserAdapter extends BaseQuickAdapter<UserManagerRowsBean, BaseViewHolder> {
    private final int rowId = View.generateViewId();
    private final int checkId = View.generateViewId();
    private final int accountId = View.generateViewId();

    public ChoiceUserAdapter(@Nullable List<UserManagerRowsBean> data) {
        super(data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setId(rowId);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView check = new ImageView(context);
        check.setId(checkId);
        row.addView(check);
        TextView account = new TextView(context);
        account.setId(accountId);
        account.setTextColor(Color.parseColor("#333333"));
        account.setPadding(pad, 0, 0, 0);
        row.addView(account);
        return createBaseViewHolder(row);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserManagerRowsBean item) {
        helper.setText(accountId, item.getAccount())
                .setImageResource(checkId, item.isChoose() ? R.mipmap.list_select : R.mipmap.list_unselect)
                .addOnClickListener(rowId);
    }
}
