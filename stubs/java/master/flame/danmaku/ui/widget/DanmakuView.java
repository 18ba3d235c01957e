// Stand-in for DanmakuFlameMaster's DanmakuView: a transparent view that draws added danmaku as text
// scrolling right to left across it, each on a free line, on its own clock (which pauses with pause()).
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    /** Time to cross the view at scroll speed factor 1. */
    private static final long DURATION = 3800;
    private final List<Item> mItems = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback mCallback;
    private DanmakuContext mContext;
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused;
    private boolean mShowFps;
    private long mStartAt;
    private long mPausedAt;
    private long mLastFrameAt;

    private static class Item {
        final BaseDanmaku danmaku;
        int line = -1;
        float x;
        float width;

        Item(BaseDanmaku danmaku) {
            this.danmaku = danmaku;
        }
    }

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    /** Takes the parser's danmaku and the settings; callback.prepared() follows on the UI thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        mContext = context;
        final float density = getResources().getDisplayMetrics().density;
        parser.setDisplayer(new IDisplayer() {
            @Override
            public float getDensity() {
                return density;
            }
        });
        for (BaseDanmaku danmaku : parser.getDanmakus().items) {
            mItems.add(new Item(danmaku));
        }
        mPrepared = true;
        post(() -> {
            if (mPrepared && mCallback != null) {
                mCallback.prepared();
            }
        });
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public void start() {
        mStarted = true;
        mPaused = false;
        mStartAt = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        if (!mPaused) {
            mPaused = true;
            mPausedAt = SystemClock.uptimeMillis();
        }
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void resume() {
        if (mPaused) {
            mStartAt += SystemClock.uptimeMillis() - mPausedAt;
            mPaused = false;
            invalidate();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void release() {
        mItems.clear();
        mPrepared = false;
        mStarted = false;
        invalidate();
    }

    public void showFPS(boolean show) {
        mShowFps = show;
    }

    /** Text is drawn straight to the canvas each frame; there is no cache to switch. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /** The view's clock in ms since start(), standing still while paused. */
    public long getCurrentTime() {
        if (!mStarted) {
            return 0;
        }
        return (mPaused ? mPausedAt : SystemClock.uptimeMillis()) - mStartAt;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        mItems.add(new Item(danmaku));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mStarted || mContext == null) {
            return;
        }
        long now = getCurrentTime();
        long duration = (long) (DURATION * mContext.scrollSpeedFactor);
        float[] lineTails = new float[64];
        Iterator<Item> it = mItems.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            BaseDanmaku d = item.danmaku;
            long elapsed = now - d.getTime();
            if (elapsed > duration || d.text == null) {
                it.remove();
            } else if (elapsed >= 0) {
                mPaint.setTextSize(d.textSize * mContext.scaleTextSize);
                item.width = mPaint.measureText(d.text, 0, d.text.length());
                item.x = getWidth() - (getWidth() + item.width) * elapsed / duration;
                if (item.line >= 0) {
                    lineTails[item.line] = Math.max(lineTails[item.line], item.x + item.width);
                }
            }
        }
        for (Item item : mItems) {
            BaseDanmaku d = item.danmaku;
            if (now < d.getTime()) {
                continue;
            }
            mPaint.setTextSize(d.textSize * mContext.scaleTextSize);
            float lineHeight = mPaint.getFontSpacing();
            if (item.line < 0) {
                int lines = Math.min(Math.min(mContext.maxLines(d), lineTails.length), Math.max(1, (int) (getHeight() / lineHeight)));
                item.line = 0;
                for (int i = 0; i < lines; i++) {
                    if (lineTails[i] < getWidth()) {
                        item.line = i;
                        break;
                    }
                    if (lineTails[i] < lineTails[item.line]) {
                        item.line = i;
                    }
                }
                lineTails[item.line] = Math.max(lineTails[item.line], item.x + item.width);
                if (mCallback != null) {
                    mCallback.danmakuShown(d);
                }
            }
            float y = (item.line + 1) * lineHeight - mPaint.descent();
            if (mContext.danmakuStyle == IDisplayer.DANMAKU_STYLE_STROKEN) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mContext.styleValue);
                mPaint.setColor(d.textShadowColor);
                canvas.drawText(d.text, 0, d.text.length(), item.x, y, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(d.textColor);
            canvas.drawText(d.text, 0, d.text.length(), item.x, y, mPaint);
        }
        long frameAt = SystemClock.uptimeMillis();
        if (mShowFps && frameAt > mLastFrameAt) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.RED);
            mPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
            canvas.drawText(String.format("fps %.1f", 1000f / (frameAt - mLastFrameAt)), 10, getHeight() - 10, mPaint);
        }
        mLastFrameAt = frameAt;
        if (!mPaused && !mItems.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
