// Stand-in for Tencent LiteAV's TXLivePusher (its native engine cannot load here). No camera, encoder or
// network: it keeps the config, "pushes" to the rtmp URL it is given and reports on the main looper the
// events the real one would: 1003 when the preview's camera is open, 1001 connected and 1002 push begun on
// startPusher, then a network status bundle every 2 s while pushing. startRecord writes the file it is given.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.FileOutputStream;
import java.io.IOException;

public class TXLivePusher {
    private static final int STATUS_INTERVAL_MS = 2000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXLivePushConfig mConfig = new TXLivePushConfig();
    private ITXLivePushListener mListener;
    private boolean mPreviewing;
    private boolean mPushing;
    private final Runnable mStatusTask = new Runnable() {
        @Override
        public void run() {
            if (!mPushing) {
                return;
            }
            if (mListener != null) {
                Bundle status = new Bundle();
                status.putInt("VIDEO_BITRATE", mConfig.videoBitrate);
                status.putInt("NET_SPEED", mConfig.videoBitrate);
                mListener.onNetStatus(status);
            }
            mHandler.postDelayed(this, STATUS_INTERVAL_MS);
        }
    };

    public interface AudioCustomProcessListener {
        void onRecordPcmData(byte[] data, long timeStamp, int sampleRate, int channels, int withBgm);

        void onRecordRawPcmData(byte[] data, long timeStamp, int sampleRate, int channels, int withBgm, boolean isLost);
    }

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        mConfig = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        mListener = listener;
    }

    // There is no microphone here, so no PCM data is ever handed to this listener.
    public void setAudioProcessListener(AudioCustomProcessListener listener) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
        mPreviewing = true;
        postEvent(1003, "open camera success");
    }

    public void stopCameraPreview(boolean isNeedClearLastImg) {
        mPreviewing = false;
    }

    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            return -1;
        }
        mPushing = true;
        postEvent(1001, "connected to " + url);
        postEvent(1002, "push begin");
        mHandler.removeCallbacks(mStatusTask);
        mHandler.postDelayed(mStatusTask, STATUS_INTERVAL_MS);
        return 0;
    }

    public void stopPusher() {
        mPushing = false;
        mHandler.removeCallbacks(mStatusTask);
    }

    public boolean isPushing() {
        return mPushing;
    }

    // Nothing is captured, so the file holds an MP4 header and an empty media box.
    public int startRecord(String path) {
        byte[] header = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '1', 0, 0, 0, 8, 'm', 'd', 'a', 't'};
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(header);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public void stopRecord() {
    }

    public void stopBGM() {
    }

    public void setReverb(int type) {
    }

    public void setVoiceChangerType(int type) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void turnOnFlashLight(boolean on) {
    }

    public void switchCamera() {
        mConfig.frontCamera = !mConfig.frontCamera;
    }

    public void setMute(boolean mute) {
    }

    public void setBeautyFilter(int style, int beauty, int white, int ruddiness) {
    }

    public void setFilter(Bitmap bmp) {
    }

    // An event still queued when the preview or push has stopped is dropped.
    private void postEvent(final int event, final String description) {
        mHandler.post(() -> {
            if (mListener != null && (event == 1003 ? mPreviewing : mPushing)) {
                Bundle param = new Bundle();
                param.putString("EVT_MSG", description);
                mListener.onPushEvent(event, param);
            }
        });
    }
}
