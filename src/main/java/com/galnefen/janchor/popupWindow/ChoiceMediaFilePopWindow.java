/*
 * Bottom menu with a cancel button and two choices, each of which closes the menu and reports
 * "camera" or "album" to the listener given at construction.
 */
package com.galnefen.janchor.popupWindow;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.galnefen.janchor.R;
import com.galnefen.janchor.listener.CommonListener;

/**
 * 选择照片
 */
public class ChoiceMediaFilePopWindow extends CommonBottomPopWindow implements View.OnKeyListener {
    private CommonListener mListener;
    private View txtTakeCamera;

    public ChoiceMediaFilePopWindow(Context context, CommonListener listener) {
        super(context, true);
        this.mListener = listener;
        addView();
    }

    private void addView() {
        //增加"拍摄照片"
        txtTakeCamera = addButton(mContext.getResources().getString(R.string.take_photo), v -> {
            if (mListener != null) {
                mListener.response("camera");
            }
        });
        //增加"相册选择"
        addButton(mContext.getResources().getString(R.string.choice_pic), v -> {
            if (mListener != null) {
                mListener.response("album");
            }
        });
    }

    /**
     * 设置拍照按钮是否显示
     *
     * @param visibility
     */
    public void setTxtTakeCameraVisiable(int visibility) {
        // txtTakeCamera is assigned in the constructor, so this is usable right after
        // construction; View.GONE also removes the row's space.
        txtTakeCamera.setVisibility(visibility);
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK && this.isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }
}
