// Stand-in for chanven cptr's PtrClassicFrameLayout: PtrFrameLayout with a plain text header that
// follows the pull.
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    private TextView mHeaderText;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setPadding(0, pad, 0, pad);
        mHeaderText.setVisibility(INVISIBLE);
        mHeaderView = mHeaderText;
        addView(mHeaderText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    protected void onPositionChange(boolean overRefreshLine, boolean refreshing) {
        mHeaderText.setText(refreshing ? "正在刷新..." : overRefreshLine ? "释放刷新" : "下拉刷新");
    }
}
