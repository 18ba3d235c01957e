package com.galnefen.janchor.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Letter group headers for a list: a bar with the letter above the first item of each group (the
 * map's keys are adapter positions, its values the letters; an empty letter gets no bar), and the
 * current group's bar pinned at the top while scrolling.
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {
    private LinkedHashMap<Integer, String> mList;
    private final int barHeight;
    private final int textLeft;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingBarItemDecoration(Context context, LinkedHashMap<Integer, String> list) {
        mList = list;
        float density = context.getResources().getDisplayMetrics().density;
        barHeight = (int) (28 * density);
        textLeft = (int) (15 * density);
        bgPaint.setColor(Color.parseColor("#f4f6f8"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setmList(LinkedHashMap<Integer, String> list) {
        mList = list;
    }

    private String titleOf(int position) {
        String title = mList.get(position);
        return TextUtils.isEmpty(title) ? null : title;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, titleOf(position) != null ? barHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = titleOf(parent.getChildAdapterPosition(child));
            if (title != null) {
                drawBar(c, parent, child.getTop() - barHeight, title);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        String title = null;
        for (Map.Entry<Integer, String> entry : mList.entrySet()) {
            if (entry.getKey() > first) {
                break;
            }
            title = entry.getValue();
        }
        if (!TextUtils.isEmpty(title)) {
            drawBar(c, parent, parent.getPaddingTop(), title);
        }
    }

    private void drawBar(Canvas c, RecyclerView parent, int top, String title) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + barHeight, bgPaint);
        float baseline = top + barHeight / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        c.drawText(title, parent.getPaddingLeft() + textLeft, baseline, textPaint);
    }
}
