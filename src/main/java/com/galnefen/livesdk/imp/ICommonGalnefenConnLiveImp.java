/*
 * Implements the broadcast-live interface with no fields of its own. Each method calls
 * getInstance() afresh and passes its arguments through in the same order, except the
 * seven-argument startLive, which moves its int to the front. Whatever state a session has is
 * therefore kept by the objects those calls return, not here.
 */
package com.galnefen.livesdk.imp;

import android.hardware.Camera;

import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.livesdk.ICommonGalnefenConnLive;

/**
 * 视频直播 包装一下LiveController。
 * 
 * 
 */
public class ICommonGalnefenConnLiveImp  implements ICommonGalnefenConnLive {
	

	/**
	 * init 初始化直播sdk。 StartLive 开始直播。 AnswerCall 接听。 StopLive 停止直播。UninitLive
	 * 反初始化直播sdk。
	 */
	
	public ICommonGalnefenConnLiveImp(){
	}

	/**
	 * Every method is a pass-through and returns the callee's result unchanged. Camera lookup,
	 * 720P, gain and iperf go to GalnefenConnEvtAdapter; everything else goes to the LiveController
	 * singleton.
	 */
	@Override
	public int InitLive(String serverAddr, String appId) {
		// No argument is checked here; null or empty values reach LiveController as given.
		return LiveController.getInstance().initLive(serverAddr, appId);
	}

	@Override
	public int StartLive(String pushAddr, String roomId,
			String userName, String liveTitle, String notice) {
		return LiveController.getInstance().startLive(pushAddr, roomId,
				userName, liveTitle, notice);
	}

	@Override
	public int StopLive() {
		return LiveController.getInstance().stopLive();
	}


	@Override
	public int UninitLive() {
		return LiveController.getInstance().uninitLive();
	}

	@Override
	public int SwitchCamera() {
		return LiveController.getInstance().SwitchCamera();
	}

	@Override
	public int AnswerCall(int usertoken) {
		return LiveController.getInstance().AnswerCall(usertoken);
	}

	/**
	 * These names differ from the interface's toPeerid and data, and only position matters, so the
	 * first argument is the one the interface calls toPeerid.
	 */
	@Override
	public int SendOnlineNotify(String from, String lookingFor) {
		return LiveController.getInstance().SenOnlineNotify(from, lookingFor);
	}

	/**
	 * Reads the open camera from GalnefenConnEvtAdapter rather than LiveController, so it reflects
	 * whatever that adapter currently holds.
	 */
	@Override
	public Camera getCurCamera(){
		return GalnefenConnEvtAdapter.getInstance().getCurOpenCamera();
	}
	
	@Override
	public boolean isMute(){
		return LiveController.getInstance().isMute();
	}
	
	@Override
	public int setMute(boolean mute){
		return LiveController.getInstance().setMute(mute);
	}

	@Override
	public void setOrientation(int dgree) {
		LiveController.getInstance().setOrientation(dgree);
	}

	@Override
	public void keepBackCamera(boolean keep) {
		LiveController.getInstance().keepBackCamera(keep);
	}

	/**
	 * Arguments match the interface's recordType, record and strPath by position, whatever the
	 * names here suggest.
	 */
	@Override
	public int StartRecord(int uid, boolean enable, String filePath) {
		return LiveController.getInstance().StartRecord(uid, enable, filePath);
	}

	@Override
	public int StopRecord(int uid) {
		return LiveController.getInstance().StopRecord(uid);
	}

	@Override
	public int setLocalMediaParam(int nWidth, int nHeight, int nFps,
			int nBitRate) {
		return LiveController.getInstance().setLocalMediaParam(nWidth, nHeight, nFps, nBitRate);
	}

	@Override
	public int InitLiveWithNube(String serial, String access_token,
			String appId, String appSecret) {
		return LiveController.getInstance().InitLiveWithNube(serial, access_token, appId, appSecret);
	}

	/**
	 * The flag is named result here but is the interface's delayed switch, passed on unchanged.
	 */
	@Override
	public void setDelayed(boolean result) {
		LiveController.getInstance().setDelayed(result);
	}

	/**
	 * Forwards to the lower-case takePicture; the first argument is the one the interface calls
	 * type, named uid here.
	 */
	@Override
	public int TakePicture(int uid, int cameraId, String filePath) {
		return LiveController.getInstance().takePicture(uid, cameraId, filePath);
	}

	@Override
	public int StartLive(String pushAddr, String roomId, String userName,
			String liveTitle, String notice, String channel) {
		return LiveController.getInstance().startLive(pushAddr, roomId, userName, liveTitle, notice, channel);
	}

	/**
	 * The 720P and gain switches skip LiveController and act on GalnefenConnEvtAdapter, the same
	 * adapter the interactive wrapper calls.
	 */
	@Override
	public int setEnable720P(int enable) {
		return GalnefenConnEvtAdapter.getInstance().setEnable720P(enable);
	}

	@Override
	public int setGainEnable(int enable) {
		return GalnefenConnEvtAdapter.getInstance().setGainEnable(enable);
	}

	/**
	 * Callers pass the int last, but LiveController takes it first: startLive("a", "r", "u", "t",
	 * "n", "c", 1) calls LiveController.startLive(1, "a", "r", "u", "t", "n", "c"). The interface
	 * names these positions serverAddr, toName, callerId and so on, so only their order links the
	 * two.
	 */
	@Override
	public int startLive(String pushAddr, String roomId, String userName, String liveTitle, String notice, String channel, int liveFlag) {
		return LiveController.getInstance().startLive(liveFlag, pushAddr, roomId, userName, liveTitle, notice, channel);
	}

	/**
	 * The ints match the interface's addrType, addrPort and duration by position, so nOpt carries
	 * the duration value; all three go on unchanged.
	 */
	@Override
	public String DoIperfDetect(int nType, int nPort, int nOpt) {
		return GalnefenConnEvtAdapter.getInstance().DoIperfDetect(nType, nPort, nOpt);
	}
}
