/*
 * Serves as the one object a caller holds for an interactive session and keeps no fields. Each
 * method fetches its target through getInstance() on every call, and each int result comes
 * straight from the callee without change.
 */
package com.galnefen.livesdk.inter.impl;

import android.hardware.Camera;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.livesdk.inter.ICommonInterLive;

/**
 * Thin wrapper over the InterLiveController singleton. Camera lookup, 720P, gain and iperf go to
 * GalnefenConnEvtAdapter instead. Only the request and cancel calls change any argument.
 */
public class ICommonInterLiveImpl implements ICommonInterLive {
    @Override
    public int initInteractiveLive(String nickName) {
        return InterLiveController.getInstance().initInteractiveLive(nickName);
    }

    @Override
    public int setLocalMediaParam(int width, int height, int frameRate, int bitrate) {
        return InterLiveController.getInstance().setLocalMediaParam(width, height, frameRate, bitrate);
    }

    @Override
    public int sendInteractiveLiveRequest(String camId, String param, String calltype, String extend1, String extend2) {
        // Only null and the empty string are replaced: "" becomes "Call", while " " or "call"
        // passes through unchanged, because nothing is trimmed or case-folded.
        if (calltype == null || calltype.equals("")) {
            calltype = "Call";
        }

        // camId and param fill the positions the interface calls nodeId and phoneNumber; extend1
        // and extend2 go on as given, even when null.
        return InterLiveController.getInstance().sendInteractiveLiveRequest(camId, param, calltype, extend1, extend2);
    }

    @Override
    public int cancelInteractiveLive(String camId, String calltype, String enddesc) {
        // The rule is the same with a different default: a null calltype becomes "Hangup". enddesc
        // is never defaulted and may reach the controller as null.
        if (calltype == null || calltype.equals("")) {
            calltype = "Hangup";
        }
        return InterLiveController.getInstance().cancelInteractiveLive(camId, calltype, enddesc);
    }

    @Override
    public int startInteractiveLive(int usertoken) {
        // The int token passes unchanged; nothing here ties it to an earlier request.
        return InterLiveController.getInstance().startInteractiveLive(usertoken);
    }

    @Override
    public int stopInteractiveLive(int usertoken) {
        return InterLiveController.getInstance().stopInteractiveLive(usertoken);
    }

    @Override
    public void unInitInteractiveLive() {
        // Returns nothing, so unlike initialization this call gives no status code to check.
        InterLiveController.getInstance().unInitInteractiveLive();
    }

    @Override
    public int StartRecord(int uid, boolean enable, String filePath) {
        return InterLiveController.getInstance().StartRecord(uid, enable, filePath);
    }

    @Override
    public int StopRecord(int uid) {
        return InterLiveController.getInstance().StopRecord(uid);
    }

    @Override
    public void keepBackCamera(boolean keep) {
        InterLiveController.getInstance().keepBackCamera(keep);
    }

    @Override
    public int SwitchCamera() {
        return InterLiveController.getInstance().SwitchCamera();
    }

    /**
     * The camera comes from GalnefenConnEvtAdapter, as in the broadcast wrapper, not from
     * InterLiveController.
     */
    @Override
    public Camera getCurCamera() {
        return GalnefenConnEvtAdapter.getInstance().getCurOpenCamera();
    }

    @Override
    public boolean isMute() {
        return InterLiveController.getInstance().isMute();
    }

    @Override
    public void setOrientation(int degree) {
        InterLiveController.getInstance().setOrientation(degree);
    }

    @Override
    public int setMute(boolean mute) {
        return InterLiveController.getInstance().setMute(mute);
    }

    /**
     * The flag is passed unchanged; nothing here limits it to 0 or 1.
     */
    @Override
    public int setEnable720P(int flag) {
        return GalnefenConnEvtAdapter.getInstance().setEnable720P(flag);
    }

    @Override
    public int setGainEnable(int enable) {
        return GalnefenConnEvtAdapter.getInstance().setGainEnable(enable);
    }

    /**
     * nOpt fills the position the interface calls duration; all three ints go on unchanged.
     */
    @Override
    public String DoIperfDetect(int nType, int nPort, int nOpt) {
        return GalnefenConnEvtAdapter.getInstance().DoIperfDetect(nType, nPort, nOpt);
    }
}
