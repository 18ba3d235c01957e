// Stand-in for com.sc.framework's PopupView: a small menu popup built from a list adapter, shown
// above or below an anchor view, centred on it.
package com.sc.framework.component.popup;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public class PopupView {
    private final PopupLayout mLayout;
    private final PopupWindow mWindow;
    private PopupLayout.PopupLocation mLocation = PopupLayout.PopupLocation.TOP;

    public PopupView(Activity activity) {
        mLayout = new PopupLayout(activity);
        mWindow = new PopupWindow(mLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setOutsideTouchable(true);
    }

    public void setAdapter(ListAdapter adapter) {
        mLayout.setAdapter(adapter);
    }

    public void setOnPopupItemClickListener(PopupLayout.OnPopupItemClickListener listener) {
        mLayout.setOnPopupItemClickListener(listener);
    }

    public void setPopupLocation(PopupLayout.PopupLocation location) {
        mLocation = location;
    }

    public void show(View anchor) {
        mLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - mLayout.getMeasuredWidth()) / 2;
        int y = mLocation == PopupLayout.PopupLocation.Bottom ? 0 : -(anchor.getHeight() + mLayout.getMeasuredHeight());
        mWindow.showAsDropDown(anchor, x, y);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
