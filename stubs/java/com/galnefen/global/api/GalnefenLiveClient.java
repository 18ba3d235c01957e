// Stand-in for the maker's SDK push-live client API (implemented by the kept business.GalnefenLiveClientImp).
package com.galnefen.global.api;

import android.hardware.Camera;

import com.galnefen.connectevent.sdk.camera.AbstractCamera;

public interface GalnefenLiveClient {
    interface GalnefenLiveClientCb {
        void onConnect(int result, String message);

        void onDisconnect(int result, String message);

        void onSendOnlineNotify(int channelType, int result);

        void onNewOnlineNotify(String from, String data);

        void OnRcvFrameFeedback(String cmd, int time, String desc, String extInfo);

        void onLiveQosCb(int recvKbps, int sendKbps, String info);

        void OnVideoRealQosCb(int qosLevel);

        void OnAudiodBCb(int type, int decibel);

        void OnDoIperfDetect(int errCode, String info);

        void OnSet4Gwifi(int mode);
    }

    int startLive(String liveUrl, String token, String eventId, String agentId, String userInfo, String registerNum, int isUdp);

    int stopLive();

    Camera getCurCamera();

    boolean isMute();

    void setOrientation(int orientation);

    int setMute(boolean isMute);

    void keepBackCamera(boolean isOpenBackCamera);

    int switchCamera();

    int setLocalMediaParam(int videoWidth, int videoHeight, int videoBitrate, int videoFrameRate);

    void enablePushLiveStream(boolean isEnable);

    int sendOnlineNotify(String sendId, String sendInfo);

    int Set4gAndWiFi(boolean enable);

    int setEnable720P(int enable);

    int setGainEnable(int enable);

    String DoIperfDetect(int time, int type, int timeout);

    void setFocusMode(AbstractCamera.FocusMode mode);

    boolean SupportHardCode();
}
