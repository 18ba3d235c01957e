/*
 * Declares the broadcast-live operations a caller uses: SDK setup by server address or by serial
 * and token, starting and stopping a stream, answering a call, camera, mute, recording, snapshots,
 * media settings and a network probe. Most methods return an int status code.
 */
package com.galnefen.livesdk;

import android.hardware.Camera;

public interface ICommonGalnefenConnLive
{

	int InitLive(String serverAddr, String appId) ;
	
	int StartLive(String pushAddr, String roomId, String userName, String liveTitle, String notice);
	
	int StartLive(String pushAddr, String roomId, String userName, String liveTitle, String notice, String channel);
    
    /**
     * Unlike the two StartLive overloads, this one takes a trailing int; the implementation
     * forwards that int as the first argument to LiveController.
     */
    int startLive(String serverAddr, String toName, String callerId, String callerName, String srv, String appInfoStr, int playStream);

	int StopLive();

	int UninitLive();

	int SwitchCamera();

	int AnswerCall(int usrToken);

	int SendOnlineNotify(String toPeerid, String data);

	Camera getCurCamera();

	boolean isMute();

	int setMute(boolean mute);

	void setOrientation(int dgree);
	
	int StartRecord(int recordType, boolean record, String strPath);
	
	int StopRecord(int usrToken);
	
	int setLocalMediaParam(int nWidth, int nHeight, int nFps, int nBitRate);
	
	int InitLiveWithNube(String serial, String access_token, String appId, String appSecret);
	
	void keepBackCamera(boolean keep);
	
	void setDelayed(boolean delayed);
	
	int TakePicture(int type, int cameraID, String filePath);
	
	int setEnable720P(int enable);
	int setGainEnable(int enable);
	String DoIperfDetect(int addrType, int addrPort, int duration);
}
