/*
 * Lists font names from a TypedArray of strings and highlights one of them. selectId holds the
 * highlighted position and starts at -1, so nothing is highlighted at first. A tap reports the
 * name and position to the listener, then makes that row the selection. That redraws every row,
 * which clears the previous highlight.
 */
package com.galnefen.janchor.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnefen.janchor.R;

/**
 * 字体
 */
public class TextStickerFontAdapter extends RecyclerView.Adapter<TextStickerFontAdapter.ViewHolder> {
    private int selectId = -1;
    private Context mContext;
    private TypedArray typedArray;
    private OnItemClickListener listener;

    public static interface OnItemClickListener {
        void onItemClick(String text, int position);
    }

    public TextStickerFontAdapter(Context mContext, TypedArray typedArray, OnItemClickListener listener) {
        this.mContext = mContext;
        this.typedArray = typedArray;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_setting_text_font_sticker, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final String text = typedArray.getString(position);
        holder.item_tv_font.setText(text);
        // Both branches set a colour, so a recycled holder never keeps another row's highlight.
        if (selectId == position) {
            holder.item_tv_font.setTextColor(mContext.getResources().getColor(R.color.tab_txt_selected));
        } else {
            holder.item_tv_font.setTextColor(mContext.getResources().getColor(R.color.text_beauty_color));
        }
        holder.item_tv_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the selection changes, and it must be non-null.
                listener.onItemClick(text, position);
                setSelectId(position);
            }
        });
    }

    /**
     * Can also be called from outside to preset the selection. A full rebind is used because the
     * previously selected position is not kept.
     */
    public void setSelectId(int selectId) {
        this.selectId = selectId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return typedArray.length();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_tv_font;

        public ViewHolder(View itemView) {
            super(itemView);
            item_tv_font = itemView.findViewById(R.id.item_tv_font);
        }
    }
}
