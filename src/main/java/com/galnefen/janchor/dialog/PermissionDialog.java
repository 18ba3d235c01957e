package com.galnefen.janchor.dialog;

import android.content.Context;
import android.view.View;

/**
 * Tells the user that permissions are missing, with a cancel and a "go to settings" button. The two
 * flags show or hide those buttons. The dialog cannot be dismissed otherwise, so one of the two
 * listeners always decides what happens next.
 */
public class PermissionDialog extends CommonDialog {
    private View.OnClickListener settingListener, cancelListener;

    public PermissionDialog(Context context, String msg, boolean showCancel, boolean showSetting,
                            String cancelTxt, String settingTxt) {
        super(context);
        setMessage(msg);
        setCancelable(false);
        if (showCancel) {
            setCancelButton(() -> {
                if (cancelListener != null) cancelListener.onClick(null);
            }, cancelTxt);
        }
        if (showSetting) {
            setPositiveButton(() -> {
                if (settingListener != null) settingListener.onClick(null);
            }, settingTxt);
        }
    }

    public void setOnSettingListener(View.OnClickListener listener) {
        settingListener = listener;
    }

    public void setOnClickCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
    }
}
