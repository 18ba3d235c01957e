package com.galnefen.janchor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Centered confirm window for leaving a push or a call: a title, a cancel button and a confirm
 * button. Confirm closes the window and then calls the listener.
 */
public class StandardExitPopWindow extends PopupWindow {

    public StandardExitPopWindow(Context context) {
        super(context);
    }

    public interface onExitConfirmListener {
        void onConfirm();
    }

    public static class Builder {
        private Context mContext;
        private String title = "";
        private String cancelTxt = "取消";
        private String confirmTxt = "确定";
        private onExitConfirmListener listener;

        public Builder(Context context) {
            this.mContext = context;
        }

        public void setTitle(int resId) {
            title = mContext.getResources().getString(resId);
        }

        public void setBtnTxt(String cancelTxt, String confirmTxt) {
            this.cancelTxt = cancelTxt;
            this.confirmTxt = confirmTxt;
        }

        public void setChooseListener(onExitConfirmListener listener) {
            this.listener = listener;
        }

        public StandardExitPopWindow create() {
            final StandardExitPopWindow popWindow = new StandardExitPopWindow(mContext);
            float density = mContext.getResources().getDisplayMetrics().density;
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setMinimumWidth((int) (270 * density));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(8 * density);
            root.setBackground(bg);
            TextView txtTitle = text(title, Color.parseColor("#333333"));
            int pad = (int) (24 * density);
            txtTitle.setPadding(pad, pad, pad, pad);
            root.addView(txtTitle);
            LinearLayout buttons = new LinearLayout(mContext);
            TextView btnCancel = text(cancelTxt, Color.parseColor("#666666"));
            TextView btnConfirm = text(confirmTxt, Color.parseColor("#3b8cff"));
            buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, (int) (46 * density), 1));
            buttons.addView(btnConfirm, new LinearLayout.LayoutParams(0, (int) (46 * density), 1));
            root.addView(buttons);
            btnCancel.setOnClickListener(v -> popWindow.dismiss());
            btnConfirm.setOnClickListener(v -> {
                popWindow.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            });
            popWindow.setContentView(root);
            popWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.setBackgroundDrawable(new ColorDrawable(0));
            popWindow.setOutsideTouchable(false);
            popWindow.setFocusable(true);
            return popWindow;
        }

        private TextView text(String s, int color) {
            TextView tv = new TextView(mContext);
            tv.setText(s);
            tv.setTextColor(color);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setGravity(Gravity.CENTER);
            return tv;
        }
    }
}
