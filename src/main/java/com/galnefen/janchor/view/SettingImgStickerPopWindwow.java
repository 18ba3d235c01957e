package com.galnefen.janchor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.galnefen.janchor.R;

/**
 * Picture-sticker picker of the push screen: a row of stickers sliding in from the bottom (portrait)
 * or a column from the right (landscape). A tap reports the sticker's drawable id and closes.
 */
public class SettingImgStickerPopWindwow extends PopupWindow {

    public interface OnChoiceStickerListener {
        void onChoice(int stickerId);
    }

    /**
     * The sticker pictures offered.
     */
    private static final int[] STICKERS = {android.R.drawable.star_big_on, android.R.drawable.btn_star_big_on,
            android.R.drawable.ic_dialog_info, android.R.drawable.ic_dialog_alert,
            android.R.drawable.ic_menu_camera, android.R.drawable.ic_lock_idle_alarm};

    private final boolean mIsLand;

    public SettingImgStickerPopWindwow(Context context, boolean isLand, OnChoiceStickerListener listener) {
        super(context);
        mIsLand = isLand;
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(isLand ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (final int sticker : STICKERS) {
            ImageView item = new ImageView(context);
            item.setImageResource(sticker);
            item.setPadding(size / 6, size / 6, size / 6, size / 6);
            item.setOnClickListener(v -> {
                listener.onChoice(sticker);
                dismiss();
            });
            list.addView(item, new LinearLayout.LayoutParams(size, size));
        }
        FrameLayout scroll = isLand ? new ScrollView(context) : new HorizontalScrollView(context);
        scroll.addView(list);
        setContentView(scroll);
        setWidth(isLand ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(isLand ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(isLand ? R.style.pop_beauty_anim : R.style.pop_filter_anim);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void show(View parent) {
        showAtLocation(parent, mIsLand ? Gravity.RIGHT : Gravity.BOTTOM, 0, 0);
    }
}
