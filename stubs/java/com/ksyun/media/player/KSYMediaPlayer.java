// Stand-in for the KSYun player engine: the platform MediaPlayer does the work.
package com.ksyun.media.player;

import android.media.MediaPlayer;

public class KSYMediaPlayer extends MediaPlayer implements IMediaPlayer {
    public enum KSYReloadMode {
        KSY_RELOAD_MODE_ACCURATE
    }
}
