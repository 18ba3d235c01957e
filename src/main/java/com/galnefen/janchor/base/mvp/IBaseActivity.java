/*
 * Contract an activity view adds to the base view: navigation with or without extras or a request
 * code, a RxLifecycle transformer to bind streams, and finishing itself.
 */
package com.galnefen.janchor.base.mvp;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 *
 * FileName: IActivity 基础接口
 */
public interface IBaseActivity extends IBaseView {
    void startNewActivity(@NonNull Class<?> cls, Bundle bundle);//在有bundle参数时跳转

    void startNewActivity(@NonNull Class<?> cls);

    void startNewActivityForResult(@NonNull Class<?> cls, Bundle bundle, int requestCode);//在有startActivityForResult时跳转

    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * Closes the implementing activity.
     */
    void finishActivity();
}
