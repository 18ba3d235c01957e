// Stand-in for DanmakuFlameMaster's DrawHandler: only its Callback is used; DanmakuView draws itself.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        /** The view is prepared and may be started. */
        void prepared();

        void updateTimer(DanmakuTimer timer);

        /** A danmaku came on screen. */
        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
