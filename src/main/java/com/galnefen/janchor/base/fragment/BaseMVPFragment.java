/*
 * Base fragment for screens that use a presenter and implement the shared view contract. onCreate
 * asks the subclass for a presenter through initPresenter and attaches this fragment as its view.
 * onDestroy detaches it, so the presenter spans the whole fragment lifetime rather than one view
 * lifetime. Dialog, toast and keyboard calls from the contract are passed on to BaseFragment
 * helpers or ToastUtils. Activity navigation is handed to the host activity, which must be a
 * BaseActivity or the cast fails. Visibility hints drive lazyLoad.
 */
package com.galnefen.janchor.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.galnefen.janchor.base.activity.BaseActivity;
import com.galnefen.janchor.base.mvp.BasePresenter;
import com.galnefen.janchor.base.mvp.IBaseFragment;
import com.galnefen.janchor.utils.ToastUtils;
import com.galnefen.janchor.utils.log.KLog;

public abstract class BaseMVPFragment<P extends BasePresenter> extends BaseFragment implements IBaseFragment {
    public P mPresenter;//P层

    /**
     * Mirrors the last value given to setUserVisibleHint; false until the first call.
     */
    protected boolean isVisible;//是否可见

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // lazyLoad runs on every change to visible, not just the first, so a subclass that should
        // load once must guard against repeats.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
        }
    }

    protected void onVisible() {
        lazyLoad();
        KLog.i(TAG);
    }

    /**
     * Called from onVisible each time the fragment becomes the visible page.
     */
    protected abstract void lazyLoad();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        KLog.i(TAG);
        // initPresenter's result is cast unchecked to P. A null return leaves mPresenter null and
        // skips attaching, and onDestroy then skips detaching as well.
        if ((mPresenter = (P) initPresenter()) != null) {
            mPresenter.attachMV(this);//IV层与P层关联
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.i(TAG);
        // Detaching cancels the presenter's Rx work and clears its view reference, so later
        // callbacks cannot reach this destroyed fragment.
        if (mPresenter != null) {
            mPresenter.detachMV();//释放IV层与P层引用
        }
    }

    /**
     * 显示带文本提示的进度条
     *
     * @param msg msg
     */
    @Override
    public void showWaitDialog(String msg) {
        showWaitingDlg(msg);
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void hideWaitDialog() {
        dismissWaitingDlg();
    }

    /**
     * 显示字符串Toast
     *
     * @param msg msg
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(mContext, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showToast(int resId) {
        // Resolves the string through mContext, so the fragment must be attached or this throws.
        showToast(mContext.getResources().getString(resId));
    }

    /**
     * 隐藏键盘
     */
    @Override
    public void hideKeybord() {
        hiddenKeyboard();
    }

    /**
     * 携带数据启动一个活动
     *
     * @param cls cls
     * @param b   b
     */
    @Override
    public void startNewActivity(@NonNull Class<?> cls, Bundle b) {
        ((BaseActivity) mActivity).startActivity(cls, b);
    }

    /**
     * 启动一个活动
     *
     * @param cls cls
     */
    @Override
    public void startNewActivity(@NonNull Class<?> cls) {
        ((BaseActivity) mActivity).startActivity(cls);
    }

    /**
     * 携带数据启动一个Activity等请求
     *
     * @param cls         cls
     * @param b           b
     * @param requestCode requestCode
     */
    @Override
    public void startNewActivityForResult(@NonNull Class<?> cls, Bundle b, int requestCode) {
        ((BaseActivity) mActivity).startActivityForResult(cls, b, requestCode);
    }

    /**
     * Returns the activity stored at attach time; after onDetach it still holds the last host.
     */
    @Override
    public Activity getBindActivity() {
        return mActivity;
    }
}
