package com.galnefen.janchor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galnefen.janchor.base.activity.BaseActivity;
import com.galnefen.janchor.ui.fragment.ConnectBuildFragment;

/**
 * Interactive call without logging in (from the login screen): the main page's "互动连线" tab on a
 * screen of its own, with its settings button in the toolbar.
 */
public class ConnectBuildActivity extends BaseActivity {
    private static final String KEY_CONTAINER_ID = "container_id";
    private ConnectBuildFragment connectBuildFragment;
    private int containerId;

    /**
     * No layout: the fragment's container is built in initView below the toolbar.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        txtTitle.setText("互动连线");
        imgLeft.setVisibility(View.VISIBLE);
        txtLeft.setVisibility(View.GONE);
        txtRight.setVisibility(View.GONE);
        img_right.setVisibility(View.VISIBLE);
        img_right.setOnClickListener(v -> {
            if (connectBuildFragment.mPresenter != null) {
                hiddenKeyboard();
                connectBuildFragment.mPresenter.showSettingPop(line);
            }
        });

        // A recreated screen reuses the container id, so the restored fragment finds its place.
        containerId = savedInstanceState != null ? savedInstanceState.getInt(KEY_CONTAINER_ID) : View.generateViewId();
        FrameLayout container = new FrameLayout(this);
        container.setId(containerId);
        ((ViewGroup) toolbar.getParent()).addView(container,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        connectBuildFragment = (ConnectBuildFragment) getSupportFragmentManager().findFragmentById(containerId);
        if (connectBuildFragment == null) {
            connectBuildFragment = new ConnectBuildFragment();
            getSupportFragmentManager().beginTransaction().add(containerId, connectBuildFragment).commit();
        }
        // The fragment loads its list only while visible, as it does as a page of the main screen.
        connectBuildFragment.setUserVisibleHint(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }
}
