/*
 * Declares the interactive-live session calls: setup with a nickname, sending or cancelling a
 * request to a node, starting and stopping by an int token, and uninit. It also declares the
 * camera, mute, recording and media controls found on the broadcast interface.
 */
package com.galnefen.livesdk.inter;

import android.hardware.Camera;

public interface ICommonInterLive {
    int initInteractiveLive(String nickName);

    void unInitInteractiveLive();

    int sendInteractiveLiveRequest(String nodeId, String phoneNumber, String callType, String extend1, String extend2);

    int cancelInteractiveLive(String nodeId, String cancelType, String extend);

    int startInteractiveLive(int userToken);

    int stopInteractiveLive(int userToken);

    Camera getCurCamera();

    int SwitchCamera();

    boolean isMute();

    int setMute(boolean mute);

    void setOrientation(int dgree);

    int StartRecord(int uid, boolean enable, String filePath);

    int StopRecord(int uid);

    int setLocalMediaParam(int nWidth, int nHeight, int nFps, int nBitRate);

    void keepBackCamera(boolean keep);

    int setEnable720P(int enable);

    int setGainEnable(int enable);

    String DoIperfDetect(int addrType, int addrPort, int duration);
}
