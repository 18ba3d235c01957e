// Stand-in for com.sc.framework's PopupLayout: the popup's content, one row per adapter item, with an
// item click listener; also names where the popup sits against its anchor.
package com.sc.framework.component.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class PopupLayout extends LinearLayout {
    private OnPopupItemClickListener mListener;

    public PopupLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
        setBackground(bg);
    }

    void setAdapter(ListAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View row = adapter.getView(i, null, this);
            row.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            });
            addView(row);
        }
    }

    void setOnPopupItemClickListener(OnPopupItemClickListener listener) {
        mListener = listener;
    }

    public interface OnPopupItemClickListener {
        void onItemClick(View view, int position);
    }

    /** Where the popup shows: above (TOP) or below (Bottom) the anchor. */
    public enum PopupLocation {
        TOP, Bottom
    }
}
