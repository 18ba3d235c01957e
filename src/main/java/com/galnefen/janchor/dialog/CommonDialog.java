package com.galnefen.janchor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirm dialog with an optional title, a message and up to two buttons (cancel on the left,
 * positive on the right). A button shows only once it is set; either one closes the dialog and then
 * calls its listener, which may be null.
 */
public class CommonDialog extends Dialog {

    public interface BtnClickedListener {
        void onBtnClicked();
    }

    private TextView txtTitle, txtMessage, btnCancel, btnPositive;
    private View btnDivider;

    public CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        root.setMinimumWidth(dp(270));
        txtTitle = text(17, Color.parseColor("#333333"));
        txtTitle.setPadding(dp(20), dp(20), dp(20), 0);
        txtTitle.setVisibility(View.GONE);
        root.addView(txtTitle);
        txtMessage = text(15, Color.parseColor("#333333"));
        txtMessage.setPadding(dp(20), dp(20), dp(20), dp(20));
        root.addView(txtMessage);
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e5e5e5"));
        root.addView(line, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout buttons = new LinearLayout(context);
        btnCancel = text(16, Color.parseColor("#666666"));
        btnPositive = text(16, Color.parseColor("#3b8cff"));
        btnDivider = new View(context);
        btnDivider.setBackgroundColor(Color.parseColor("#e5e5e5"));
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, dp(46), 1));
        buttons.addView(btnDivider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        buttons.addView(btnPositive, new LinearLayout.LayoutParams(0, dp(46), 1));
        root.addView(buttons);
        btnCancel.setVisibility(View.GONE);
        btnPositive.setVisibility(View.GONE);
        btnDivider.setVisibility(View.GONE);
        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView text(int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private int dp(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setTitle(CharSequence title) {
        txtTitle.setText(title);
        txtTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public void setMessage(String message) {
        txtMessage.setText(message);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getString(messageId));
    }

    public void setCancelButton(BtnClickedListener listener, String text) {
        setButton(btnCancel, listener, text);
    }

    public void setCancelButton(BtnClickedListener listener, int textId) {
        setCancelButton(listener, getContext().getString(textId));
    }

    public void setPositiveButton(BtnClickedListener listener, String text) {
        setButton(btnPositive, listener, text);
    }

    public void setPositiveButton(BtnClickedListener listener, int textId) {
        setPositiveButton(listener, getContext().getString(textId));
    }

    public void setPositiveBtnTextColor(int colorRes) {
        btnPositive.setTextColor(getContext().getResources().getColor(colorRes));
    }

    private void setButton(TextView button, BtnClickedListener listener, String text) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onBtnClicked();
            }
        });
        btnDivider.setVisibility(btnCancel.getVisibility() == View.VISIBLE
                && btnPositive.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    public void showDialog() {
        show();
    }
}
