/*
 * Base presenter holding one model and one view reference plus an RxManager. attachMV fills both
 * references, with the model taken from getModel. detachMV unsubscribes Rx work first, then clears
 * both references.
 */
package com.galnefen.janchor.base.mvp;

import android.support.annotation.NonNull;

import com.galnefen.janchor.utils.RxManager;

/**
 *
 * <p/>
 * FileName: MVP:P层基类
 */
public abstract class BasePresenter<M, V> {

    protected M mIModel;//M层
    protected V mIView;//V层
    protected RxManager mRxManager = new RxManager();//RxJava管理类

    /**
     * P层处理与连接准备
     */
    public void attachMV(@NonNull V view) {
        // getModel is called on each attach, so reattaching builds a fresh model.
        mIModel = getModel();
        mIView = view;
    }

    /**
     * 解除MP层绑定
     */
    public void detachMV() {
        // Unsubscribing comes before the view is cleared, so no pending stream can deliver into a
        // null view.
        mRxManager.unSubscribe();
        mIView = null;
        mIModel = null;
    }

    /**
     * 实现获取M层
     */
    protected abstract M getModel();
}
