package com.galnefen.janchor.adapter;

import android.support.annotation.Nullable;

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

    public ChoiceUserAdapter(@Nullable List<UserManagerRowsBean> data) {
        super(R.layout.item_choice_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserManagerRowsBean item) {
        helper.setText(R.id.txt_account, item.getAccount())
                .setImageResource(R.id.img_status, item.isChoose() ? R.mipmap.list_select : R.mipmap.list_unselect)
                .addOnClickListener(R.id.ll_root);
    }
}
