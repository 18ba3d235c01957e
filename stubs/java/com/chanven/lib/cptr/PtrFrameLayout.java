// Stand-in for chanven cptr's PtrFrameLayout: wraps one content view; a downward pull that starts
// where the handler allows moves the content down, and a release past the header's height starts a
// refresh (handler.onRefreshBegin) that holds until refreshComplete().
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {
    protected View mHeaderView;
    private PtrHandler mPtrHandler;
    private final int mTouchSlop;
    private float mDownY;
    private float mOffset;
    private boolean mPulling;
    private boolean mRefreshing;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    /** The frame's own load-more at the bottom is not stood in for; callers only switch it off. */
    public void setAutoLoadMoreEnable(boolean enable) {
    }

    public void refreshComplete() {
        mRefreshing = false;
        moveTo(0);
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeaderView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private float getRefreshHeight() {
        return mHeaderView != null && mHeaderView.getHeight() > 0 ? mHeaderView.getHeight()
                : 60 * getResources().getDisplayMetrics().density;
    }

    private void moveTo(float offset) {
        mOffset = offset;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (mHeaderView != null) {
            mHeaderView.setTranslationY(offset - mHeaderView.getHeight());
            mHeaderView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        onPositionChange(offset >= getRefreshHeight(), mRefreshing);
    }

    /** Lets a header show the state of the pull. */
    protected void onPositionChange(boolean overRefreshLine, boolean refreshing) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (mPtrHandler == null || content == null || mRefreshing || !isEnabled()) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mPulling && dy > mTouchSlop && mPtrHandler.checkCanDoRefresh(this, content, mHeaderView)) {
                    mPulling = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mPulling) {
                    moveTo(Math.max(0, dy - mTouchSlop) / 2);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    if (mOffset >= getRefreshHeight()) {
                        mRefreshing = true;
                        moveTo(getRefreshHeight());
                        mPtrHandler.onRefreshBegin(this);
                    } else {
                        moveTo(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
