/*
 * Full-width bottom sheet built on PopupWindow. The constructor inflates the layout, binds its
 * views, sets window behavior and shows or hides the cancel row. Callers then append rows with
 * addButton and show the sheet with showPopup. While the sheet is shown the activity window is
 * dimmed, and the dismiss listener restores it.
 */
package com.galnefen.janchor.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnefen.janchor.R;
import com.galnefen.janchor.listener.CommonListener;
import com.galnefen.janchor.utils.ScreenUtils;

/**
 * 功能：通用选择框页面
 */
public class CommonBottomPopWindow extends PopupWindow implements View.OnKeyListener {

    protected Context mContext;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;
    @BindView(R.id.txt_cancle)
    TextView txtCancel;
    protected boolean needCancelBtn;

    public CommonBottomPopWindow(Context context, boolean needCancelBtn) {
        super(context);
        this.mContext = context;
        this.needCancelBtn = needCancelBtn;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_common_bottom, null);
        setContentView(contentView);
        // Binding must follow setContentView and come before initView, which reads llSelect and
        // txtCancel; without it both are null.
        ButterKnife.bind(this, contentView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.anim_popup);
        this.update();
        // ARGB value: alpha 0x55 over black.
        this.setBackgroundDrawable(new ColorDrawable(0x55000000));
        //点击键盘导致界面"跳动"
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    /**
     * 添加按钮
     *
     * @param listener 点击事件
     */
    public View addButton(String title, CommonListener listener) {
        TextView btn = new TextView(mContext);
        btn.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        btn.setGravity(Gravity.CENTER);
        btn.setTextColor(Color.DKGRAY);
        btn.setTextSize(17);
        btn.setText(title);
        // Each row dismisses the popup before notifying and always passes null, so callers tell
        // rows apart by the listener they supplied.
        btn.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.response(null);
            }
        });
        // Rows match the container width, with a height of 48 passed through ScreenUtils.dip2px;
        // the 1 px bottom margin leaves a gap between consecutive rows.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 48));
        param.bottomMargin = 1;
        btn.setLayoutParams(param);
        // Rows are appended in call order, so the first one added sits at the top.
        llSelect.addView(btn);
        return btn;
    }

    private void initView() {
        // The cast requires llSelect's parent in the layout to be a ConstraintLayout; otherwise it
        // throws ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) llSelect.getLayoutParams();
        if (needCancelBtn) {
            txtCancel.setVisibility(View.VISIBLE);
            txtCancel.setOnClickListener(v -> dismiss());
            params.bottomMargin = ScreenUtils.dip2px(mContext, 5);
        } else {
            txtCancel.setVisibility(View.GONE);
            params.bottomMargin = 0;
        }
        llSelect.setLayoutParams(params);
    }

    /**
     * 显示popupWindow
     */
    public void showPopup(Activity activity) {
        // The guard keeps a second call from dimming again or re-showing; setting the dismiss
        // listener here replaces any listener set before.
        if (!isShowing()) {
            // 底部弹出并影响底部的其他交互事件
            final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);
            //设置背景颜色变化
            this.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp12 = activity.getWindow()
                        .getAttributes();
                lp12.alpha = 1f;
                activity.getWindow().setAttributes(lp12);
            });
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Consumes the back key only while showing; other keys return false so normal handling
        // continues.
        if (i == KeyEvent.KEYCODE_BACK && this.isShowing()) {
            dismiss();
            return true;
        }
        return false;
    }
}
