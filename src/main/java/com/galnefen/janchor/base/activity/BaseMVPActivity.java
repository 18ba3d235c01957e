/*
 * Adds a presenter to the permission-aware base screen. The subclass supplies the presenter
 * through initPresenter; it is attached before the base onCreate and detached after the base
 * onDestroy. The view interface methods forward to the BaseActivity helpers for dialogs, toasts,
 * navigation, the keyboard and lifecycle binding.
 */
package com.galnefen.janchor.base.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.base.mvp.IBaseActivity;
import com.galnefen.janchor.utils.ToastUtils;
import com.galnefen.janchor.utils.log.KLog;
import com.trello.rxlifecycle2.LifecycleTransformer;

public abstract class BaseMVPActivity<P extends BasePresenter> extends BasePermissionActivity implements IBaseActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Attached before super.onCreate so the presenter exists when initView and initData run. A
        // null from initPresenter leaves the screen without a presenter.
        mPresenter = (P) initPresenter();
        if(mPresenter != null) {
            mPresenter.attachMV(this);
            KLog.d(TAG, "attach M V success.");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detached only after the base teardown has run.
        super.onDestroy();
        if(mPresenter != null) {
            mPresenter.detachMV();
            KLog.d(TAG, "detach M V success.");
        }
    }

    @Override
    public void showWaitDialog(String content) {
        showWaitingDlg(content);
    }

    @Override
    public void hideWaitDialog() {
        dismissWaitingDlg();
    }

    @Override
    public void showToast(String content) {
        ToastUtils.showToast(content);
    }

    @Override
    public void showToast(int res) {
        // Resolves the resource id to text before showing it.
        ToastUtils.showToast(getResources().getString(res));
    }

    @Override
    public void startNewActivity(@NonNull Class<?> cls) {
        startActivity(cls);
    }

    @Override
    public void startNewActivity(@NonNull Class<?> cls, Bundle bd) {
        startActivity(cls, bd);
    }

    @Override
    public void startNewActivityForResult(@NonNull Class<?> cls, Bundle bd, int requestCode) {
        startActivityForResult(cls, bd, requestCode);
    }

    @Override
    public void hideKeybord() {
        hiddenKeyboard();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Lets presenters tie Rx streams to this activity's lifecycle.
        return this.bindToLifecycle();
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
