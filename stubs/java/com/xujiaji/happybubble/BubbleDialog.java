// Stand-in for HappyBubble's BubbleDialog: a dialog whose content sits in a BubbleLayout next to the
// clicked view, below it when the view is in the upper half of the screen, above it otherwise, with
// the look pointing at the view.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {
    private BubbleLayout mBubbleLayout;
    private View mContentView;
    private View mClickedView;
    private int mOffsetX;
    private int mOffsetY;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mMargin;
    private boolean mCalBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        mBubbleLayout = new BubbleLayout(context);
    }

    public BubbleDialog addContentView(View view) {
        mContentView = view;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        mClickedView = view;
        return this;
    }

    public BubbleDialog setOffsetX(int offsetX) {
        mOffsetX = offsetX;
        return this;
    }

    public BubbleDialog setOffsetY(int offsetY) {
        mOffsetY = offsetY;
        return this;
    }

    /** No dimming behind the bubble. */
    public BubbleDialog setTransParentBackground() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        mBubbleLayout = bubbleLayout;
        return this;
    }

    /** true: the clicked view's screen position counts the status bar, which the window's does not. */
    public BubbleDialog calBar(boolean cal) {
        mCalBar = cal;
        return this;
    }

    /** Width and height of the bubble (sizes or MATCH_PARENT / WRAP_CONTENT) and its margin from the screen edges. */
    public BubbleDialog setLayout(int width, int height, int margin) {
        mWidth = width;
        mHeight = height;
        mMargin = margin;
        return this;
    }

    @Override
    public void show() {
        if (mContentView != null && mContentView.getParent() == null) {
            mBubbleLayout.addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mBubbleLayout.getParent() == null) {
            setContentView(mBubbleLayout);
        }
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int screenW = dm.widthPixels;
        int width = mWidth == ViewGroup.LayoutParams.MATCH_PARENT ? screenW - 2 * mMargin : mWidth;
        int[] loc = new int[2];
        int anchorX = screenW / 2;
        int anchorTop = 0;
        int anchorBottom = 0;
        if (mClickedView != null) {
            mClickedView.getLocationOnScreen(loc);
            anchorX = loc[0] + mClickedView.getWidth() / 2;
            anchorTop = loc[1];
            anchorBottom = loc[1] + mClickedView.getHeight();
        }
        if (mCalBar) {
            int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            int bar = id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
            anchorTop -= bar;
            anchorBottom -= bar;
        }
        boolean above = anchorTop + (anchorBottom - anchorTop) / 2 > dm.heightPixels / 2;
        mBubbleLayout.setLook(above, 0);
        mBubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(width > 0 ? width : screenW - 2 * mMargin,
                width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        int w = mBubbleLayout.getMeasuredWidth();
        int h = mHeight > 0 ? mHeight : mBubbleLayout.getMeasuredHeight();
        int x = mWidth == ViewGroup.LayoutParams.MATCH_PARENT ? mMargin
                : Math.max(mMargin, Math.min(screenW - mMargin - w, anchorX - w / 2 + mOffsetX));
        mBubbleLayout.setLook(above, anchorX - x);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = x;
        lp.y = (above ? anchorTop - h : anchorBottom) + mOffsetY;
        lp.width = w;
        lp.height = h;
        window.setAttributes(lp);
        super.show();
    }
}
