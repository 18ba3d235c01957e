package com.galnefen.janchor.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast for the push screen, shown in the middle of the preview rather than at the bottom.
 */
public class LiveToast {

    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
