// Stand-in for the maker's push-live engine LiveController (its session core; no media is sent). startLive marks the
// push as running (isPushLive) and reports OnConnect(0, push address); stopLive ends it and reports OnDisconnect with
// the reason. The stand-in records and photographs nothing (-1), and no call ever comes in (AnswerCall -1).
// Callbacks go to the registered ICommonGalnefenConnLiveCB (the kept GalnefenLiveClientImp) on the main looper.
package com.galnefen.livesdk.imp;

import android.os.Handler;
import android.os.Looper;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.livesdk.ICommonGalnefenConnLiveCB;

import java.util.function.Consumer;

public class LiveController {
    public static boolean isPushLive;
    private static final LiveController INSTANCE = new LiveController();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private ICommonGalnefenConnLiveCB cb;
    private boolean mute;

    public static LiveController getInstance() {
        return INSTANCE;
    }

    public void setCallback(ICommonGalnefenConnLiveCB cb) {
        this.cb = cb;
    }

    private void post(Consumer<ICommonGalnefenConnLiveCB> event) {
        MAIN.post(() -> {
            if (cb != null) {
                event.accept(cb);
            }
        });
    }

    public int initLive(String serverAddr, String appId) {
        post(c -> c.OnInitLive(0));
        return 0;
    }

    public int InitLiveWithNube(String serial, String accessToken, String appId, String appSecret) {
        return initLive(null, appId);
    }

    public int uninitLive() {
        stopLive();
        return 0;
    }

    public int startLive(String pushAddr, String roomId, String userName, String liveTitle, String notice) {
        return startLive(0, pushAddr, roomId, userName, liveTitle, notice, "");
    }

    public int startLive(String pushAddr, String roomId, String userName, String liveTitle, String notice, String channel) {
        return startLive(0, pushAddr, roomId, userName, liveTitle, notice, channel);
    }

    public int startLive(int liveFlag, String pushAddr, String roomId, String userName, String liveTitle, String notice,
            String channel) {
        isPushLive = true;
        post(c -> c.OnConnect(0, pushAddr));
        return 0;
    }

    public int stopLive() {
        return stopLive(0);
    }

    public int stopLive(int reason) {
        if (!isPushLive) {
            return -1;
        }
        isPushLive = false;
        post(c -> c.OnDisconnect(reason, ""));
        return 0;
    }

    public int SwitchCamera() {
        return GalnefenConnEvtAdapter.getInstance().switchCamera();
    }

    public int AnswerCall(int usrToken) {
        return -1;
    }

    public int SenOnlineNotify(String toPeerid, String data) {
        post(c -> c.OnSendOnlineNotify(0, 0));
        return 0;
    }

    public boolean isMute() {
        return mute;
    }

    public int setMute(boolean mute) {
        this.mute = mute;
        return 0;
    }

    public void setOrientation(int degree) {
    }

    public void keepBackCamera(boolean keep) {
        GalnefenConnEvtAdapter.keepCameraBack(keep);
    }

    public int StartRecord(int recordType, boolean record, String path) {
        return -1;
    }

    public int StopRecord(int usrToken) {
        return -1;
    }

    public int takePicture(int type, int cameraId, String filePath) {
        return -1;
    }

    public int setLocalMediaParam(int nWidth, int nHeight, int nFps, int nBitRate) {
        return 0;
    }

    public void setDelayed(boolean delayed) {
    }
}
