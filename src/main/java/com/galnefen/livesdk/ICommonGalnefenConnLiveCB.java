package com.galnefen.livesdk;

/**
 * 直播结果回调。
 * 
 */
public interface ICommonGalnefenConnLiveCB {

	/**
	 * 初始化事件。
	 * @param result
	 */
	void OnInitLive(int result);

	/**
	 * 连接事件。
	 * @param result
	 * @param message
	 */
	void OnConnect(int result, String message);

	/**
	 * 有人呼叫。
	 * @param caller_id
	 *            呼叫者id号。
	 * @param caller_name
	 *            呼叫者名称。
	 * @param session_id
	 *            会话。
	 * @param live_flag
	 * @param liveTitle
	 */
	void OnNewCall(String caller_id, String caller_name,
			String session_id, int live_flag,String liveTitle);

    /**
     * Disconnect, notify and gateway events pass peer ids and payloads as plain strings. This
     * interface gives them no structure.
     */
    void OnDisconnect(int method, String message);
	void OnNewOnlineNotify(String from, String data);
	void OnSendOnlineNotify(int channelType, int result);

	void onGateWayRcvFrameFeedback(String from, int channelType, String data, String time);

	void OnConnectCommNotify(int type, String data);

	void OnAudiodBCb(int nType, int nDecibel);

	/**
	 * cpuRate arrives as a String, while the receive and send rates are int kbps.
	 */
	void OnLiveQosCb(int recvKbps, int sendKbps, String cpuRate);
	
	void OnVideoRealQosCb(int realQos);
	
	void OnSet4Gwifi(int state);
	
	/**
	 * OnRecord and OnTakePicture both report an int state together with the file path involved.
	 */
	void OnRecord(int state, int tocuser, String path);

	void OnTakePicture(int state, int toCamid, String path);
	
	void OnDoIperfDetect(int nType, String szResult);
}
