/*
 * Lets the user turn real-time location reporting on or off. The switch drives everything: turning
 * it on shows the location panel, starts a one-shot fix and the upload service, and stores "1"
 * under KEY_ALLOWED_POSITION. Turning it off hides the panel, stops any pending fix, stops the
 * service and stores "0". getLocation and stopLocation work as a pair: each fix builds a new
 * LocationService, and the first result, or onStop, tears it down and re-enables the re-locate
 * button.
 */
package com.galnefen.janchor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.galnefen.janchor.R;
import com.galnefen.janchor.base.activity.BaseActivity;
import com.galnefen.janchor.listener.CommonListener;
import com.galnefen.janchor.listener.MyLocationListener;
import com.galnefen.janchor.service.LocationService;
import com.galnefen.janchor.service.UploadAddressService;
import com.galnefen.janchor.utils.DaoPreference;
import com.galnefen.janchor.view.SwitchButton;

/**
 * 汇报实时位置
 */
public class PositionActivity extends BaseActivity {
    @BindView(R.id.switch_position)
    SwitchButton switchPosition;
    @BindView(R.id.reset_position)
    TextView resetPosition;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_position_details)
    TextView tvPositionDetails;
    @BindView(R.id.ll_position)
    LinearLayout ll_position;
    // 定位相关声明
    private LocationService mLocationService = null;
    /**
     * A single listener object is reused for every fix, and getLocation replaces its callback each
     * time.
     */
    private MyLocationListener myListener = new MyLocationListener();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_position;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("汇报实时位置");
        txtRight.setVisibility(View.GONE);
        switchPosition.setOffBackgroundResource(R.mipmap.switch_off);
        switchPosition.setOnBackgroundResource(R.mipmap.switch_on);
        // The same branch runs for every checked-state change, so the stored flag and the running
        // service follow the switch.
        switchPosition.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                ll_position.setVisibility(View.VISIBLE);
                getLocation();
                startService(new Intent(PositionActivity.this, UploadAddressService.class));
                DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_ALLOWED_POSITION, "1");
            } else {
                ll_position.setVisibility(View.GONE);
                stopLocation();
                stopService(new Intent(PositionActivity.this, UploadAddressService.class));
                DaoPreference.setKeyValue(DaoPreference.PrefType.KEY_ALLOWED_POSITION, "0");
            }
        });
        // When the key is absent the default is "1", so a missing value is handled exactly like a
        // stored "1".
        String POSITION = DaoPreference.getKeyValue(DaoPreference.PrefType.KEY_ALLOWED_POSITION, "1");
        if (POSITION.equals("1")) {
            switchPosition.setChecked(false);
        } else {
            switchPosition.setChecked(true);
        }
        switchPosition.Switch();
    }

    /**
     * Each call creates a fresh LocationService and disables the re-locate button. The button
     * stays disabled until stopLocation runs, either from the result callback or from onStop.
     */
    private void getLocation() {
        mLocationService = new LocationService(this);
        resetPosition.setText("正在定位");
        resetPosition.setEnabled(false);
        myListener.setListener(new CommonListener<BDLocation>() {
            @Override
            public void response(BDLocation results) {
                // The label goes back to its idle text whether or not the fix succeeded.
                resetPosition.setText("重新定位");
                // A null result shows the failure text and blanks the detail line, so no address
                // from an earlier fix is left on screen.
                if (results != null) {
                    tvPosition.setText(results.getLocationDescribe());
                    tvPositionDetails.setText(results.getAddrStr());
                } else {
                    tvPosition.setText("位置信息获取失败");
                    tvPositionDetails.setText("");
                }
                // Stopping after the first callback makes each fix one-shot; getting a new
                // position needs another tap or switch-on.
                stopLocation();
            }
        });
        // The listener is registered and the options are set before start, so the first result has
        // somewhere to go.
        mLocationService.registerListener(myListener);
        mLocationService.setLocationOption(mLocationService.getDefaultLocationClientOption());
        mLocationService.start();
    }

    @OnClick(R.id.reset_position)
    public void onViewClicked() {
        getLocation();
    }

    @Override
    protected void onStop() {
        // Only the location fix stops here; the upload service started by the switch keeps
        // running, since the shown code stops it only in the switch-off branch.
        stopLocation();
        super.onStop();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void stopLocation() {
        // The button is re-enabled even when no fix is in progress.
        resetPosition.setEnabled(true);
        // The null check and the nulling below make repeat calls harmless, which matters because
        // the callback and onStop can both reach this method.
        if (mLocationService != null) {
            mLocationService.stop();
            mLocationService.unRegisterListener(myListener); //注销掉监听
            mLocationService = null;
        }
    }
}
