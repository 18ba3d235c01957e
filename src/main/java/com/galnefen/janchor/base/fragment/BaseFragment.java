/*
 * Base fragment that runs a fixed setup sequence for each subclass: onAttach stores the host,
 * onCreateView optionally registers with EventBus and supplies the root view, and onViewCreated
 * binds ButterKnife, stores the arguments, then calls initUI and initData in that order.
 * onDestroyView undoes the view-scoped work by closing the wait dialog, unbinding views and
 * unregistering from EventBus. Subclasses supply the layout through getLayoutId or getLayoutView
 * and opt into events through needEventBus. Activity starts made through the fragment add a
 * transition when isTransAnim is set.
 */
package com.galnefen.janchor.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galnefen.janchor.R;
import com.galnefen.janchor.dialog.CommonWaitDialog;
import com.galnefen.janchor.utils.log.KLog;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

/**
 *  FileName: BaseFragment
 *
 */
public abstract class BaseFragment extends RxFragment {

    /**
     * Null until the first onViewCreated; it is released in onDestroyView.
     */
    private Unbinder binder;
    protected String TAG = getClass().getSimpleName();
    protected Bundle mBundle;
    /**
     * Reset to true on every attach, so a subclass that wants no transition must clear it after
     * onAttach has run.
     */
    protected boolean isTransAnim;//fragment跳转时使用参数设置跳转动画
    protected Context mContext;
    protected Activity mActivity;
    /**
     * Created lazily by showWaitingDlg and reused until dismissWaitingDlg drops it.
     */
    protected CommonWaitDialog waitingDlg;

    /**
     * 绑定Activity时初始化上下文参数
     */
    @Override
    public void onAttach(Context context) {
        // Fragments attach to an Activity context, so the cast holds for the normal attach path.
        mActivity = (Activity) context;
        mContext = context;
        isTransAnim = true;
        super.onAttach(context);
        KLog.i(TAG);
    }


    //在 Fragment 中重写
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        KLog.i(TAG);
        // Registration here pairs with unregistration in onDestroyView. A fragment whose view is
        // destroyed on the back stack stops getting events and registers again when the view is
        // rebuilt. EventBus rejects a subscriber with no @Subscribe method, so a subclass
        // returning true must declare one.
        if (needEventBus()) {
            EventBus.getDefault().register(this);
        }
        // getLayoutView is called twice, once for the test and once for the result, so an override
        // should return the same view each time.
        if (getLayoutView() != null) {
            return getLayoutView();
        }
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        KLog.i(TAG);
        // Binding runs before initUI so that bound fields are ready when the subclass touches
        // them.
        binder = ButterKnife.bind(this, view);
        getBundle(getArguments());
        initUI(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closed with the view because the dialog belongs to the activity window and would outlive
        // this fragment's UI.
        dismissWaitingDlg();
        if (binder != null)
            binder.unbind();//on Destroy unbinder
        if (needEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        KLog.i(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.i(TAG);
    }

    /**
     * called in the onViewCreated method
     * if not null do some initialized operation
     *
     * @param bundle bundle
     */
    public void getBundle(Bundle bundle) {
        mBundle = bundle;
    }

    /**
     * get Layout Resource ID from the description method.
     *
     * @return layout id
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * called in the onViewCreated method,init the View every widget
     *
     * @param view              root view
     * @param savedInstanceState savedInstanceState
     */
    public abstract void initUI(View view, @Nullable Bundle savedInstanceState);


    public View getLayoutView() {
        return null;
    }

    public void initData() {}

    /**
     * Does nothing while detached (mActivity null). Repeated calls reuse one dialog and only
     * update the message.
     */
    protected void showWaitingDlg(String msg) {
        if (mActivity != null) {
            if (waitingDlg == null) {
                waitingDlg = new CommonWaitDialog(mActivity);
            }
            waitingDlg.show(msg);
        }
    }

    /**
     * Drops the dialog only when it is showing; a dialog that exists but is hidden stays cached
     * for reuse.
     */
    protected void dismissWaitingDlg() {
        if (waitingDlg != null && waitingDlg.isShowing()) {
            waitingDlg.dismiss();
            waitingDlg = null;
        }
    }

    /**
     * Returns the result of hideSoftInputFromWindow, or false when detached. It uses the root
     * view's window token, so it must be called while the view exists.
     */
    protected boolean hiddenKeyboard() {
        if (mActivity != null) {
            return ((InputMethodManager)
                    mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        startActivityAnim();
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        super.startActivity(intent, options);
        startActivityAnim();
    }

    /**
     * Android expects overridePendingTransition right after startActivity, which is why both
     * overrides call this after super.
     */
    private void startActivityAnim() {
        if (isTransAnim && mActivity != null) {
            mActivity.overridePendingTransition(R.anim.activity_start_trans_in, R.anim.activity_start_trans_out);
        }
    }

    /**
     * Default false; override to return true to receive EventBus events between onCreateView and
     * onDestroyView.
     */
    protected boolean needEventBus(){
        return false;
    }
}
