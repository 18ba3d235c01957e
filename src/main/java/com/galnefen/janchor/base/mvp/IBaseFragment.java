/*
 * Contract a fragment view adds to the base view: navigation with optional extras or a request
 * code, and access to the activity it is attached to.
 */
package com.galnefen.janchor.base.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 *
 * FileName: IBaseFragment 基础接口
 */
public interface IBaseFragment extends IBaseView {
    void startNewActivity(@NonNull Class<?> intent, Bundle bundle);//在有bundle参数时跳转

    void startNewActivity(@NonNull Class<?> intent);

    void startNewActivityForResult(@NonNull Class<?> intent, Bundle bundle, int requestCode);//在有startActivityForResult时跳转

    /**
     * Lets a presenter reach the host activity, for example to get a context.
     */
    Activity getBindActivity();
}
