/*
 * Drop-down filter of four live-status rows, indexed 0 to 3. The constructor highlights the row
 * given by select, and showPopup dims the activity and shows the list under an anchor view. A
 * click on a row highlights it, reports its index to the callback and dismisses, and the dismiss
 * listener then restores the activity's brightness.
 */
package com.galnefen.janchor.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnefen.janchor.R;

public class LiveCategoryPopup extends PopupWindow {
    @BindView(R.id.cs_root)
    ConstraintLayout csRoot;
    @BindView(R.id.txt_all)
    TextView txtAll;
    @BindView(R.id.txt_wait_live)
    TextView txtWaitLive;
    @BindView(R.id.txt_living)
    TextView txtLiving;
    @BindView(R.id.txt_end_live)
    TextView txtEndLive;
    private SetCallbackClickItem setCallbackClickItem;
    protected Context mContext;

    /**
     * select is the index of the row to highlight, in the order all, waiting, living, ended;
     * clickItemCallback must be non-null because every click calls it.
     */
    public LiveCategoryPopup(Context context, int select, SetCallbackClickItem clickItemCallback) {
        super(context);
        this.mContext = context;
        setCallbackClickItem = clickItemCallback;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_live_category, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // Transparent background; the dimming comes from the activity window alpha set in
        // showPopup.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //点击键盘导致界面"跳动"
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setViewbg(select);
    }

    /**
     * Resets all four rows to white, then greys the selected one; a value outside 0 to 3 leaves
     * every row white. Example: select 2 greys only txtLiving.
     */
    private void setViewbg(int select) {
        txtAll.setBackgroundColor(Color.WHITE);
        txtWaitLive.setBackgroundColor(Color.WHITE);
        txtLiving.setBackgroundColor(Color.WHITE);
        txtEndLive.setBackgroundColor(Color.WHITE);
        switch (select) {
            case 0:
                txtAll.setBackgroundColor(Color.parseColor("#e5e5e5"));
                break;
            case 1:
                txtWaitLive.setBackgroundColor(Color.parseColor("#e5e5e5"));
                break;
            case 2:
                txtLiving.setBackgroundColor(Color.parseColor("#e5e5e5"));
                break;
            case 3:
                txtEndLive.setBackgroundColor(Color.parseColor("#e5e5e5"));
                break;
        }
    }


    /**
     * 显示popupWindow
     */
    public void showPopup(Activity activity, View anchor) {
        // Skipped when already showing, so the window is not dimmed twice; each call replaces the
        // dismiss listener.
        if (!isShowing()) {
            final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);
            //设置背景颜色变化
            this.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp1 = activity.getWindow()
                        .getAttributes();
                lp1.alpha = 1f;
                activity.getWindow().setAttributes(lp1);
            });
            // Shown below the anchor with no offset; this four-argument showAsDropDown overload
            // exists from API 19.
            this.showAsDropDown(anchor, 0, 0, Gravity.TOP);
        }
    }

    @OnClick({R.id.txt_all, R.id.txt_end_live, R.id.txt_living, R.id.txt_wait_live})
    public void onViewClicked(View view) {
        // Each case re-highlights the clicked row before calling back, then dismisses, which fires
        // the listener that restores window alpha to 1.
        switch (view.getId()) {
            case R.id.txt_all:
                setViewbg(0);
                setCallbackClickItem.onClick(0);
                this.dismiss();
                break;
            case R.id.txt_wait_live:
                setViewbg(1);
                setCallbackClickItem.onClick(1);
                this.dismiss();
                break;
            case R.id.txt_living:
                setViewbg(2);
                setCallbackClickItem.onClick(2);
                this.dismiss();
                break;
            case R.id.txt_end_live:
                setViewbg(3);
                setCallbackClickItem.onClick(3);
                this.dismiss();
                break;
        }
    }

    /**
     * Receives the clicked row's index, 0 to 3, in the same order as the constructor's select.
     */
    public interface SetCallbackClickItem {
        void onClick(int selectItem);
    }
}
