package com.galnefen.janchor.base.mvp;

import android.support.annotation.NonNull;

/**
 *
 * <p/>
 * FileName: IBaseView  基础接口
 */
public interface IBaseView {

    /**
     * 初始化P层
     *
     * @return return mPresenter
     */
    @NonNull
    BasePresenter initPresenter();

    /**
     * 显示带文本提示的进度条
     *
     * @param msg msg
     */
    void showWaitDialog(String msg);

    /**
     * 隐藏进度条
     */
    void hideWaitDialog();

    /**
     * 显示字符串Toast
     *
     * @param msg msg
     */
    void showToast(String msg);

    /**
     * Resource-id variant of showToast; BaseMVPFragment resolves the string through the attached
     * context.
     */
    void showToast(int resId);

    /**
     * 隐藏键盘
     */
    void hideKeybord();
}
