// Stand-in for DanmakuFlameMaster's IDisplayer: the drawing target's properties.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    /** Text drawn with an outline in the shadow colour. */
    int DANMAKU_STYLE_STROKEN = 2;

    float getDensity();
}
