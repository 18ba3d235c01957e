/*
 * Bridges an RxJava request and a screen: subscribing shows a wait dialog when a view and
 * non-empty loading text were given, and completing or failing hides it. A response error becomes
 * a toast. With the no-argument constructor the view stays null, so all of these UI steps are
 * skipped.
 */
package com.galnefen.janchor.http.observer;

import android.text.TextUtils;

import com.galnefen.janchor.base.mvp.IBaseActivity;
import com.galnefen.janchor.http.exception.ResponseThrowable;

import io.reactivex.disposables.Disposable;

public abstract class CommonObserver<T> extends MyObserver<T> {

    private IBaseActivity mIView;
    private String mLoadingText;

    public CommonObserver() {
    }

    public CommonObserver(IBaseActivity mIView, String mLoadingText) {
        super();
        this.mIView = mIView;
        this.mLoadingText = mLoadingText;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if(!d.isDisposed() && mIView !=null && !TextUtils.isEmpty(mLoadingText)){
            mIView.showWaitDialog(mLoadingText);
        }
    }

    @Override
    public void onComplete() {
        if(mIView!=null){
            mIView.hideWaitDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mIView != null) {
            mIView.hideWaitDialog();
        }
        // Hides the dialog before passing the error on to the parent's handling.
        super.onError(e);
    }

    @Override
    protected void onError(ResponseThrowable e) {
        if (mIView != null) {
            mIView.showToast(e.message);
        }
    }
}
