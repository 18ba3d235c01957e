package com.galnefen.janchor.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnefen.janchor.R;

import java.util.List;

/**
 * Horizontal filter strip of the beauty panel: each filter's picture and name, the chosen one
 * highlighted. While filters are switched off the strip ignores taps. A tap selects the item and
 * passes its view, tagged with the Integer position, to the click listener.
 */
public class BeautyFilterAdapter extends RecyclerView.Adapter<BeautyFilterAdapter.ViewHolder> {
    private final Context mContext;
    private final List<String> names;
    private final TypedArray images;
    private final View.OnClickListener listener;
    private boolean isChecked = true;
    private int selectPosition;

    public BeautyFilterAdapter(Context context, List<String> names, TypedArray images, View.OnClickListener listener) {
        this.mContext = context;
        this.names = names;
        this.images = images;
        this.listener = listener;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (56 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(size / 8, size / 8, size / 8, size / 8);
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(mContext);
        name.setGravity(Gravity.CENTER);
        item.addView(name);
        return new ViewHolder(item, image, name);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.image.setImageDrawable(images.getDrawable(position));
        holder.name.setText(names.get(position));
        boolean selected = isChecked && position == selectPosition;
        holder.name.setTextColor(mContext.getResources().getColor(selected ? R.color.tab_txt_selected : R.color.text_beauty_color));
        holder.image.setAlpha(selected ? 1f : 0.7f);
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(v -> {
            if (!isChecked) {
                return;
            }
            setSelectPosition((Integer) v.getTag());
            listener.onClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View itemView, ImageView image, TextView name) {
            super(itemView);
            this.image = image;
            this.name = name;
        }
    }
}
