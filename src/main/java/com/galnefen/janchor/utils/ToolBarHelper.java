package com.galnefen.janchor.utils;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Builds a screen's content view: the toolbar inflated from toolbarLayout on top and the screen's own
 * layout below it, filling the rest. A contentLayout of 0 leaves the area below the toolbar for the
 * screen to fill in code. No screen lets the toolbar scroll away, so the flag is not used.
 */
public class ToolBarHelper {
    private final LinearLayout mContentView;
    private final Toolbar mToolBar;

    public ToolBarHelper(Activity activity, int toolbarLayout, int contentLayout, boolean scroll) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        mContentView = new LinearLayout(activity);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mToolBar = (Toolbar) inflater.inflate(toolbarLayout, mContentView, false);
        mContentView.addView(mToolBar);
        if (contentLayout != 0) {
            View userView = inflater.inflate(contentLayout, mContentView, false);
            mContentView.addView(userView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public View getContentView() {
        return mContentView;
    }
}
