/*
 * Declares the events an interactive-live session reports back: setup and connection results,
 * invites and request outcomes, session stop, remote video state, peer notifications, audio level,
 * QoS, recording and iperf results.
 */
package com.galnefen.livesdk.inter;

public interface ICommonInterLiveCb {
    void onInitInteractiveLive(int code);

    void onConnect(int code);

    /**
     * Tokens arrive here as Strings, while startInteractiveLive and stopInteractiveLive take an
     * int token.
     */
    void OnInteractiveCenterConnect(String utoken, int state, String pNumber, String peerId);

    void OnInteractiveCenterDisconnect(String utoken, int state, String pNumber, String extend);

    /**
     * 回调有人请求呼叫服务端
     *
     * @param userToken   呼叫会话token
     * @param phoneNumber 手机号码
     * @param callType    呼叫类型
     * @param extend      扩展字段
     * @param date        请求时间
     */
    void OnInteractiveInviteArrive(String userToken, String phoneNumber, String callType, int extend, String date);

    void onSendInteractiveLiveRequest(String userToken);

    void onStopInterLive(int code);

    void OnRemoteVideoOpen(boolean openFlag);

    void OnNewOnlineNotify(String from, String data);

    void OnAudiodBCb(int nType, int nDecibel);

    void OnLiveQosCb(int recvKbps, int sendKbps, String cpuRate);

    void OnVideoRealQosCb(int realQos);

    void OnSet4Gwifi(int state);

    void OnConnectCommNotify(int type, String data);

    void OnRecord(int state, int tocuser, String path);

    void OnDoIperfDetect(int nType, String szResult);
}
