/*
 * About screen. getLayoutId supplies the layout, and initView sets the title, hides the inherited
 * right-hand text view and shows the app version with a "v" prefix, such as "v1.2.0" for
 * versionName "1.2.0".
 */
package com.galnefen.janchor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galnefen.janchor.R;
import com.galnefen.janchor.base.activity.BaseActivity;
import com.galnefen.janchor.utils.CommonUtil;

/**
 * Describe：关于
 */

public class AboutActivity extends BaseActivity {


    @BindView(R.id.tv_version)
    TextView tvVersion;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("关于");
        txtRight.setVisibility(View.GONE);
        String versionName = CommonUtil.getPackageInfo().versionName;
        tvVersion.setText("v" + versionName);

    }
}
