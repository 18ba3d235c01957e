/*
 * Runtime permission flow for screens. checkPermissions keeps only the permissions not yet granted
 * and asks for them through RxPermissions; when none remain, it calls doNextWithAgreePermission at
 * once. If any request is denied, a dialog offers cancel, which calls doNextWithRefusePermission,
 * or going to settings. That retry asks again while the system still allows its prompt, and
 * otherwise opens the app's system settings page. Returning from settings re-runs the check on the
 * last requested list.
 */
package com.galnefen.janchor.base.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;

import com.galnefen.janchor.R;
import com.galnefen.janchor.dialog.PermissionDialog;
import com.galnefen.janchor.utils.Lists;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * 动态申请运行时权限，由子类指定需要的权限，如在调用requestPermissions 重写doNextWithAgreePermission
 * 来开启定位
 */

public abstract class BasePermissionActivity extends BaseActivity{

    public final String TAG = this.getClass().getSimpleName();
    /**
     * Request code that marks a return from the settings page in onActivityResult.
     */
    private final int REQUEST_CODE_SETTINGS = 1000;
    private RxPermissions rxPermissions = new RxPermissions(this);
    /**
     * Set by request: grantedAll starts true and drops on any denial, and the rationale flag keeps
     * the value from the last denied permission.
     */
    private boolean shouldShowRequestPermissionRationale = true;
    private boolean grantedAll = false;
    /**
     * The last non-empty list passed to checkPermissions, reused for retries.
     */
    private List<String> mRequestPermissionList = Lists.newArrayList();

    @SuppressLint("CheckResult")
    protected void requestPermissionStorageAndLocation() {
        // Phone state, accounts, storage read and write, and both location levels are checked
        // together.
        List<String> permissions = Lists.newArrayList(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);

        checkPermissions(permissions);
    }

    @SuppressLint("CheckResult")
    public void requestPermissions(String[] permissions) {
        checkPermissions(Lists.newArrayList(permissions));
    }

    @SuppressLint("CheckResult")
    private void request(String[] permissions) {
        // Reset before each round so an earlier denial does not carry over.
        grantedAll = true;
        shouldShowRequestPermissionRationale = true;
        rxPermissions.requestEach(permissions)
                .subscribe(permission -> {
                    if (!permission.granted) {
                        grantedAll = false;
                        shouldShowRequestPermissionRationale = permission.shouldShowRequestPermissionRationale;
                    }
                }, throwable -> {}, () -> {
                    // Runs once, after every requested permission has reported its result.
                    if(grantedAll) {
                        doNextWithAgreePermission();
                    } else {
                        showPermissionDialog(getString(R.string.permission_warn_again));
                    }
                });

    }

    private void showPermissionDialog(String warnAgain) {
        // Cancel and settings buttons; the settings button triggers doAgainRequestPermission.
        PermissionDialog permissionDialog = new PermissionDialog(this, warnAgain, true, true, "取消", "去设置");
        permissionDialog.setOnSettingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 *重新请求权限
                 */
                doAgainRequestPermission();
                permissionDialog.dismiss();
            }
        });
        permissionDialog.setOnClickCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doNextWithRefusePermission();
                permissionDialog.dismiss();
            }
        });
        permissionDialog.show();
    }


    protected void doNextWithAgreePermission() {
    }

    protected void doNextWithRefusePermission() {
        //拒绝授予权限
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the settings page rechecks; other request codes pass through
        // untouched.
        if(REQUEST_CODE_SETTINGS == requestCode) {
            checkPermissions(mRequestPermissionList);
        }
    }

    private void checkPermissions(List<String> permissions) {
        List<String> needRequest = Lists.newArrayList();
        // An empty list keeps the previous mRequestPermissionList and leads straight to
        // doNextWithAgreePermission.
        if(Lists.isNotEmpty(permissions)) {
            mRequestPermissionList = permissions;
            for (int i = 0; i < permissions.size(); i++) {
                if(!rxPermissions.isGranted(permissions.get(i))) {
                    needRequest.add(permissions.get(i));
                }
            }
        }
        /**
         * 存在未授予的权限时弹窗申请
         */
        if(Lists.isNotEmpty(needRequest)) {
            // For example, with [A, B, C] and A already granted, only B and C are requested.
            String[] customer = new String[needRequest.size()];
            needRequest.toArray(customer);
            request(customer);
        } else {
            doNextWithAgreePermission();
        }
    }

    /**
     * 再次询问开启权限
     */
    protected void doAgainRequestPermission() {
        // When the system will no longer show its prompt, the app details page for this package is
        // opened with REQUEST_CODE_SETTINGS, so onActivityResult rechecks on return.
        if(shouldShowRequestPermissionRationale) {
            checkPermissions(mRequestPermissionList);
        } else {
            Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            mIntent.setData(uri);
            try {
                startActivityForResult(mIntent, REQUEST_CODE_SETTINGS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
