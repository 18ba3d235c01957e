// Stand-in for the maker's SDK interactive client API (implemented by the kept business.GalnefenInteractiveClientImp).
package com.galnefen.global.api;

import android.hardware.Camera;
import android.view.SurfaceView;

import com.galnefen.connectevent.sdk.camera.AbstractCamera;

public interface GalnefenInteractiveClient {
    interface GalnefenInteractiveClientCb {
        void onSendInteractiveLiveRequest(String result);

        void onInteractiveCenterConnect(String callerNum, int callerType, String callerNickName, String sid);

        void onInteractiveCenterDisconnect(String dstNum, int callerType, String callerNickName, String sid);

        void onInteractiveInviteArrive(String callerNum, String callerNickname, String sid, int callerType, String extendInfo);

        void onConnect(int format);

        void onDisconnect(int errcode);

        void onLiveQosCb(int recvKbps, int sendKbps, String info);

        void onRemoteVideoOpen(boolean isOpen);

        void OnSet4Gwifi(int mode);

        void OnDoIperfDetect(int errCode, String info);

        void OnAudiodBCb(int type, int decibel);

        void OnConnectCommNotify(int type, String info);

        void OnVideoRealQosCb(int qosLevel);

        void OnNewOnlineNotify(String userId, String data);

        void OnSendOnlineNotify(int channelType, int result);
    }

    int setLocalMediaParam(int videoWidth, int videoHeight, int videoBitrate, int videoFrameRate);

    int sendInteractiveLiveRequest(String target, String callId, String callTag, String extra, String sendInfo);

    int cancelInteractiveLive(String target, String callId, String callTag);

    int startInteractiveLive(int type);

    int stopInteractiveLive(int type);

    void keepBackCamera(boolean isOpenBackCamera);

    int switchCamera();

    Camera getCurCamera();

    boolean isMute();

    void setOrientation(int orientation);

    int setMute(boolean isMute);

    int sendOnlineNotify(String sendId, String sendInfo);

    void initVideoSurface(SurfaceView local, SurfaceView remote);

    void setFocusMode(AbstractCamera.FocusMode mode);

    int Set4gAndWiFi(boolean enable);

    int setEnable720P(int enable);

    int setGainEnable(int enable);

    String DoIperfDetect(int time, int type, int timeout);
}
