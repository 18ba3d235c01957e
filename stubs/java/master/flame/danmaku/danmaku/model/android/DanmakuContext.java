// Stand-in for DanmakuFlameMaster's DanmakuContext: the drawing settings DanmakuView reads, and the
// danmaku factory.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuContext {
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public int danmakuStyle;
    public float styleValue;
    public float scrollSpeedFactor = 1f;
    public float scaleTextSize = 1f;
    public Map<Integer, Integer> maximumLines = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /** A style of IDisplayer and its value (for DANMAKU_STYLE_STROKEN, the outline width). */
    public DanmakuContext setDanmakuStyle(int style, float value) {
        danmakuStyle = style;
        styleValue = value;
        return this;
    }

    /** Equal danmaku are never merged here, so only false is meaningful. */
    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        return this;
    }

    /** Larger is slower: the time to cross the view is multiplied by it. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    /** Most lines per danmaku type (e.g. BaseDanmaku.TYPE_SCROLL_RL). */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPair) {
        maximumLines = maxLinesPair == null ? new HashMap<Integer, Integer>() : maxLinesPair;
        return this;
    }

    /** DanmakuView always puts a new danmaku on a free line when there is one. */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> preventPair) {
        return this;
    }

    public int maxLines(BaseDanmaku danmaku) {
        Integer lines = maximumLines.get(danmaku.getType());
        return lines == null || lines <= 0 ? Integer.MAX_VALUE : lines;
    }
}
