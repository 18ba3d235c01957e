// Stand-in for the maker's interactive-live engine InterLiveController (calls between the anchor and a director
// desk; no media flows). The far end is a plain director-desk stand-in in this process: a request is reported
// delivered ("0"; "19" while deskOnline is false; "16", timed out, while deskReachable is false), then
// DESK_ANSWER_DELAY ms later the desk answers: it takes the call in the format the anchor set
// (OnInteractiveCenterConnect, then onConnect(format)) or, while deskAccepts is false, declines it
// (OnInteractiveCenterDisconnect). cancel and stop end a pending or running call, stop the previews and report it
// (OnInteractiveCenterDisconnect, onStopInterLive(0)). The desk never invites (startInteractiveLive -1) and
// nothing is recorded (-1). Callbacks go to the registered ICommonInterLiveCb (the kept GalnefenInteractiveClientImp)
// on the main looper.
package com.galnefen.livesdk.inter.impl;

import android.os.Handler;
import android.os.Looper;

import com.galnefen.connectevent.base.CallingData;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.livesdk.inter.ICommonInterLiveCb;

import java.util.function.Consumer;

public class InterLiveController {
    public static long DESK_ANSWER_DELAY = 1000;
    public static boolean deskOnline = true;
    public static boolean deskAccepts = true;
    public static boolean deskReachable = true;
    public static boolean isInterActive;
    private static final InterLiveController INSTANCE = new InterLiveController();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private ICommonInterLiveCb cb;
    private String node;
    private int format = 16;
    private boolean mute;

    private final Runnable deskAnswer = new Runnable() {
        @Override
        public void run() {
            String desk = node;
            if (deskAccepts) {
                isInterActive = true;
                CallingData.setVideoformat(format);
                CallingData.setRemoterotate(0);
                post(c -> c.OnInteractiveCenterConnect(desk, 0, desk, ""));
                post(c -> c.onConnect(format));
            } else {
                node = null;
                post(c -> c.OnInteractiveCenterDisconnect(desk, 0, desk, ""));
            }
        }
    };

    public static InterLiveController getInstance() {
        return INSTANCE;
    }

    public void setCallback(ICommonInterLiveCb cb) {
        this.cb = cb;
    }

    private void post(Consumer<ICommonInterLiveCb> event) {
        MAIN.post(() -> {
            if (cb != null) {
                event.accept(cb);
            }
        });
    }

    private void end() {
        MAIN.removeCallbacks(deskAnswer);
        node = null;
        isInterActive = false;
        GalnefenConnEvtAdapter.getInstance().stopRemotePreview();
        GalnefenConnEvtAdapter.getInstance().stopCameraPreview();
    }

    public int initInteractiveLive(String nickName) {
        post(c -> c.onInitInteractiveLive(0));
        return 0;
    }

    public void unInitInteractiveLive() {
        end();
    }

    /** The app puts its format code (4/16/32) in the second slot; the desk answers with it. */
    public int setLocalMediaParam(int nWidth, int nHeight, int nFps, int nBitRate) {
        format = nHeight;
        return 0;
    }

    public int sendInteractiveLiveRequest(String nodeId, String phoneNumber, String callType, String extend1, String extend2) {
        end();
        String result = !deskReachable ? "16" : deskOnline ? "0" : "19";
        post(c -> c.onSendInteractiveLiveRequest(result));
        if (result.equals("0")) {
            node = nodeId;
            MAIN.postDelayed(deskAnswer, DESK_ANSWER_DELAY);
        }
        return 0;
    }

    public int cancelInteractiveLive(String nodeId, String cancelType, String extend) {
        if (node == null || !node.equals(nodeId)) {
            return -1;
        }
        end();
        post(c -> c.OnInteractiveCenterDisconnect(nodeId, 0, nodeId, extend));
        return 0;
    }

    public int startInteractiveLive(int userToken) {
        return -1;
    }

    public int stopInteractiveLive(int userToken) {
        if (node == null) {
            return -1;
        }
        end();
        post(c -> c.onStopInterLive(0));
        return 0;
    }

    public int StartRecord(int uid, boolean enable, String filePath) {
        return -1;
    }

    public int StopRecord(int uid) {
        return -1;
    }

    public void keepBackCamera(boolean keep) {
        GalnefenConnEvtAdapter.keepCameraBack(keep);
    }

    public int SwitchCamera() {
        return GalnefenConnEvtAdapter.getInstance().switchCamera();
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
}
