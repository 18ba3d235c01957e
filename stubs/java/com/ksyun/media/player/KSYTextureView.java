// Stand-in for the KSYun player view: a TextureView that hands playback on to android.media.MediaPlayer
// (through KSYMediaPlayer) and reports its prepared, buffering, info, error and completion callbacks.
// reload() prepares the new source and reports info 50001 (reloaded) instead of onPrepared.
package com.ksyun.media.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class KSYTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final int STATE_PLAYBACK_COMPLETED = 8;
    private static final int MEDIA_INFO_RELOADED = 50001;
    public int mCurrentState;
    private KSYMediaPlayer mPlayer = new KSYMediaPlayer();
    private String mDataSource;
    private boolean mAutoPlay = true;
    private boolean mReloading;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;

    public KSYTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
        mPlayer.setOnPreparedListener(mp -> {
            if (mReloading) {
                mReloading = false;
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(mPlayer, MEDIA_INFO_RELOADED, 0);
                }
                return;
            }
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mPlayer);
            }
            if (mAutoPlay) {
                start();
            }
        });
        mPlayer.setOnCompletionListener(mp -> {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mPlayer);
            }
        });
        mPlayer.setOnInfoListener((mp, what, extra) -> mOnInfoListener != null && mOnInfoListener.onInfo(mPlayer, what, extra));
        mPlayer.setOnErrorListener((mp, what, extra) -> mOnErrorListener != null && mOnErrorListener.onError(mPlayer, what, extra));
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        mPlayer.setOnBufferingUpdateListener(l == null ? null : (mp, percent) -> l.onBufferingUpdate(mPlayer, percent));
    }

    // The platform player has no buffer-length or network-timeout settings; its own defaults apply.
    public void setBufferTimeMax(float seconds) {
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
    }

    public void setVolume(float left, float right) {
        if (mPlayer != null) {
            mPlayer.setVolume(left, right);
        }
    }

    public void setDataSource(String path) throws IOException {
        if (mPlayer == null) {
            throw new IOException("player released");
        }
        mDataSource = path;
        mPlayer.setDataSource(path);
    }

    public String getDataSource() {
        return mDataSource;
    }

    public void shouldAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void prepareAsync() {
        if (mPlayer != null) {
            mCurrentState = 0;
            mPlayer.prepareAsync();
        }
    }

    public void reload(String path, boolean flushBuffer, KSYMediaPlayer.KSYReloadMode mode) {
        if (mPlayer == null) {
            return;
        }
        mReloading = true;
        mPlayer.reset();
        try {
            setDataSource(path);
            prepareAsync();
        } catch (IOException e) {
            mReloading = false;
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, KSYMediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public void setVideoScalingMode(int mode) {
        mPlayer.setVideoScalingMode(mode);
    }

    // No pinch scaling is applied to the picture, so the ratio stays 1.
    public float getVideoScaleRatio() {
        return 1f;
    }

    public void start() {
        if (mPlayer != null) {
            mCurrentState = 0;
            mPlayer.start();
        }
    }

    // Only a playing player is paused: the platform player reports an error for pause in other states.
    public void pause() {
        if (isPlaying()) {
            mPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void seekTo(long ms) {
        if (mPlayer != null) {
            mPlayer.seekTo((int) ms);
        }
    }

    public long getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    // The picture is drawn on this view's surface whatever the activity's state, so moving between
    // background and foreground changes nothing here.
    public void runInBackground(boolean keepPlaying) {
    }

    public void runInForeground() {
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mPlayer != null) {
            mPlayer.setSurface(new Surface(surface));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mPlayer != null) {
            mPlayer.setSurface(null);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
