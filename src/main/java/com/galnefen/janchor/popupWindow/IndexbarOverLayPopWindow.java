package com.galnefen.janchor.popupWindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnefen.janchor.R;

/**
 * Large letter shown in the middle of the screen while the finger is on the index bar.
 */
public class IndexbarOverLayPopWindow extends PopupWindow {
    @BindView(R.id.txt_overlay)
    TextView txtOverLay;

    public IndexbarOverLayPopWindow(Activity activity) {
        super(activity);
        int size = (int) (80 * activity.getResources().getDisplayMetrics().density);
        TextView view = new TextView(activity);
        view.setId(R.id.txt_overlay);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#99000000"));
        bg.setCornerRadius(size / 8f);
        view.setBackground(bg);
        setContentView(view);
        ButterKnife.bind(this, view);
        setWidth(size);
        setHeight(size);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
    }

    public void setString(String s) {
        txtOverLay.setText(s);
    }

    public void showPopup(Activity activity) {
        if (!isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
