/*
 * Shows one colour swatch for each entry of the supplied TypedArray, and the item count is the
 * array length. Each bind tints the swatch background with that entry's colour. A tap passes the
 * colour int to the listener given at construction. This adapter never recycles the TypedArray, so
 * the array must stay valid while the list is shown.
 */
package com.galnefen.janchor.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnefen.janchor.R;

/**
 * 字体颜色
 */
public class TextStickerColorAdapter extends RecyclerView.Adapter<TextStickerColorAdapter.ViewHolder> {
    private Context mContext;
    private TypedArray typedArray;
    private OnItemClickListener listener;

    public static interface OnItemClickListener {
        void onItemClick(int color);
    }

    public TextStickerColorAdapter(Context mContext, TypedArray typedArray, OnItemClickListener listener) {
        this.mContext = mContext;
        this.typedArray = typedArray;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_setting_text_color_sticker, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Entries that cannot be read as a colour fall back to white.
        final int color = typedArray.getColor(position, Color.WHITE);
        // mutate() gives this view its own drawable state, so setting the colour does not tint
        // other views that share the same background resource. The background must be a
        // GradientDrawable, or the cast fails.
        GradientDrawable colorBg = (GradientDrawable) holder.color_view.getBackground().mutate();
        colorBg.setColor(color);
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            holder.color_view.setBackground(colorBg);
        } else {
            holder.color_view.setBackgroundDrawable(colorBg);
        }
        holder.color_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener from the constructor must be non-null.
                listener.onItemClick(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return typedArray.length();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private View color_view;

        public ViewHolder(View itemView) {
            super(itemView);
            color_view = itemView.findViewById(R.id.color_view);
        }
    }
}
