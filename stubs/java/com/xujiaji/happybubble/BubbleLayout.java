// Stand-in for HappyBubble's BubbleLayout: a frame drawn as a rounded bubble with a pointed "look"
// on its top or bottom edge, at a given x.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mBubbleColor = Color.WHITE;
    private int mLookLength;
    private int mLookWidth;
    private int mBubbleRadius;
    private int mShadowRadius;
    private boolean mLookDown;
    private int mLookPosition = -1;

    public BubbleLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mLookLength = Util.dpToPx(context, 13);
        mLookWidth = Util.dpToPx(context, 12);
        mBubbleRadius = Util.dpToPx(context, 8);
        mShadowRadius = Util.dpToPx(context, 3);
        updatePadding();
    }

    public void setBubbleColor(int color) {
        mBubbleColor = color;
        invalidate();
    }

    public void setLookLength(int lookLength) {
        mLookLength = lookLength;
        updatePadding();
    }

    public void setLookWidth(int lookWidth) {
        mLookWidth = lookWidth;
        invalidate();
    }

    public void setBubbleRadius(int bubbleRadius) {
        mBubbleRadius = bubbleRadius;
        invalidate();
    }

    public void setShadowRadius(int shadowRadius) {
        mShadowRadius = shadowRadius;
        updatePadding();
    }

    /** Set by BubbleDialog: which edge the look is on and its x inside this layout. */
    void setLook(boolean down, int position) {
        mLookDown = down;
        mLookPosition = position;
        updatePadding();
    }

    private void updatePadding() {
        int s = mShadowRadius;
        setPadding(s, s + (mLookDown ? 0 : mLookLength), s, s + (mLookDown ? mLookLength : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int s = mShadowRadius;
        float top = s + (mLookDown ? 0 : mLookLength);
        float bottom = getHeight() - s - (mLookDown ? mLookLength : 0);
        float lookX = mLookPosition < 0 ? getWidth() / 2f
                : Math.max(s + mBubbleRadius + mLookWidth / 2f, Math.min(getWidth() - s - mBubbleRadius - mLookWidth / 2f, mLookPosition));
        mPath.reset();
        mPath.addRoundRect(new RectF(s, top, getWidth() - s, bottom), mBubbleRadius, mBubbleRadius, Path.Direction.CW);
        float edge = mLookDown ? bottom : top;
        mPath.moveTo(lookX - mLookWidth / 2f, edge);
        mPath.lineTo(lookX, mLookDown ? edge + mLookLength : edge - mLookLength);
        mPath.lineTo(lookX + mLookWidth / 2f, edge);
        mPath.close();
        mPaint.setColor(mBubbleColor);
        if (s > 0) {
            mPaint.setShadowLayer(s, 0, 0, Color.GRAY);
        } else {
            mPaint.clearShadowLayer();
        }
        canvas.drawPath(mPath, mPaint);
    }
}
