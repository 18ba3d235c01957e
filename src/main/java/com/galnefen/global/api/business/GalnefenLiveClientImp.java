/*
 * Routes the one-way live-push API: control calls go to BusinessAdapter's live client, online
 * notifies go to its event client, and network, 720P, gain, iperf, focus and hardware-codec
 * queries go to GalnefenConnEvtAdapter. Engine events arrive through the ICommonGalnefenConnLiveCB
 * methods. Most of them are first written to ManageLog and then passed to the listener from
 * setGalnefenLiveClientCb, but only while BusinessAdapter.mAppBusinessId equals "live". The iperf
 * and 4G/Wi-Fi results need only a listener. The record, picture, init, new-call and connect-comm
 * callbacks are left empty. The only state held here is the listener; the business ID is read from
 * BusinessAdapter on every call.
 */
package com.galnefen.global.api.business;

import android.hardware.Camera;

import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.connectevent.sdk.camera.AbstractCamera;
import com.galnefen.global.api.GalnefenLiveClient;
import com.galnefen.livesdk.ICommonGalnefenConnLiveCB;

/**
 * Bridges the public live-push API to BusinessAdapter's live client, and relays engine events to
 * GalnefenLiveClientCb. Each control method first checks the business ID and may send a -1 notice
 * through the global connect callback. It then forwards the call in every case.
 */
public class GalnefenLiveClientImp implements GalnefenLiveClient,ICommonGalnefenConnLiveCB{
	/**
	 * Tag for every ManageLog.D line written by this class.
	 */
	private final static String TAG = "GalnefenLiveClientImp";
	/**
	 * The app listener; it starts null, and while it is null every gated event is dropped after
	 * logging.
	 */
	private GalnefenLiveClientCb mLiveClientCb = null;

	/**
	 * Replaces any earlier listener; passing null turns off all event delivery.
	 */
	public void setGalnefenLiveClientCb(GalnefenLiveClientCb liveClientCb) {
		this.mLiveClientCb = liveClientCb;
	}
	@Override
	public int startLive(String liveUrl,String szToken,String szEventID,String szAgentID,String szUserInfo,String register_num,int isUdp) {
		// The onNotify below only informs the caller. The live-client call at the end runs
		// whatever mAppBusinessId holds, and its return code is passed back unchanged. When another
		// business holds the ID, getGalnefenGlobalConnectCb() must return non-null, because it is used without a
		// check. The same pattern repeats in each control method below.
		if (!BusinessAdapter.mAppBusinessId.equals("live")) {
			// 通知上层业务当前业务ID的持有者
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb()
					.onNotify(
							-1,
							"APP_Business_ID is not released,client holder is:"
									+ BusinessAdapter.mAppBusinessId);
		}
		// The seven arguments are passed in the order received, and isUdp stays an int flag.
		return BusinessAdapter.getInstance().getLiveClient().startLive(liveUrl,szToken,szEventID,szAgentID,szUserInfo,register_num,isUdp);
	}
	@Override
	public int stopLive() {
		if (!BusinessAdapter.mAppBusinessId.equals("live")) {
			// 通知上层业务当前业务ID的持有者
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb()
					.onNotify(
							-1,
							"APP_Business_ID is not released,client holder is:"
									+ BusinessAdapter.mAppBusinessId);
		}
		// The public stopLive maps to the live client's StopLive.
		return BusinessAdapter.getInstance().getLiveClient().StopLive();
	}
	@Override
	public Camera getCurCamera() {
		// Even this read-only getter sends the -1 notice when another business holds the ID, and
		// it still returns the live client's camera.
		if (!BusinessAdapter.mAppBusinessId.equals("live")) {
			// 通知上层业务当前业务ID的持有者
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb()
					.onNotify(
							-1,
							"APP_Business_ID is not released,client holder is:"
									+ BusinessAdapter.mAppBusinessId);
		}
		return BusinessAdapter.getInstance().getLiveClient().getCurCamera();
	}
	@Override
	public boolean isMute() {
		// A mute query also triggers the notice; the answer always comes from the live client's
		// own mute state.
		if (!BusinessAdapter.mAppBusinessId.equals("live")) {
			// 通知上层业务当前业务ID的持有者
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb()
					.onNotify(
							-1,
							"APP_Business_ID is not released,client holder is:"
									+ BusinessAdapter.mAppBusinessId);
		}
		return BusinessAdapter.getInstance().getLiveClient().isMute();
	}
	@Override
	public void setOrientation(int orientation) {
		if (!BusinessAdapter.mAppBusinessId.equals("live")) {
			// 通知上层业务当前业务ID的持有者
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb()
					.onNotify(
							-1,
							"APP_Business_ID is not released,client holder is:"
									+ BusinessAdapter.mAppBusinessId);
		}
		BusinessAdapter.getInstance().getLiveClient().setOrientation(orientation);
	}
	@Override
	public int setMute(boolean isMute) {
		if (!BusinessAdapter.mAppBusinessId.equals("live")) {
			// 通知上层业务当前业务ID的持有者
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb()
					.onNotify(
							-1,
							"APP_Business_ID is not released,client holder is:"
									+ BusinessAdapter.mAppBusinessId);
		}
		return BusinessAdapter.getInstance().getLiveClient().setMute(isMute);
	}
	@Override
	public void keepBackCamera(boolean isOpenBackCamera) {
		if (!BusinessAdapter.mAppBusinessId.equals("live")) {
			// 通知上层业务当前业务ID的持有者
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb()
					.onNotify(
							-1,
							"APP_Business_ID is not released,client holder is:"
									+ BusinessAdapter.mAppBusinessId);
		}
		BusinessAdapter.getInstance().getLiveClient().keepBackCamera(isOpenBackCamera);
	}
	@Override
	public int switchCamera() {
		if (!BusinessAdapter.mAppBusinessId.equals("live")) {
			// 通知上层业务当前业务ID的持有者
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb()
					.onNotify(
							-1,
							"APP_Business_ID is not released,client holder is:"
									+ BusinessAdapter.mAppBusinessId);
		}
		return BusinessAdapter.getInstance().getLiveClient().SwitchCamera();
	}
	@Override
	public int setLocalMediaParam(int videoWidth,int videoHeight,int videoBitrate,int videoFrameRate){
		if (!BusinessAdapter.mAppBusinessId.equals("live")) {
			// 通知上层业务当前业务ID的持有者
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb()
					.onNotify(
							-1,
							"APP_Business_ID is not released,client holder is:"
									+ BusinessAdapter.mAppBusinessId);
		}
		// The media values are passed through without range checks, so any limits are applied by
		// the live client.
		return BusinessAdapter.getInstance().getLiveClient().setLocalMediaParam(videoWidth, videoHeight, videoBitrate, videoFrameRate);
	}

	@Override
	public void enablePushLiveStream(boolean isEnable) {
		if (!BusinessAdapter.mAppBusinessId.equals("live")) {
			// 通知上层业务当前业务ID的持有者
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb()
					.onNotify(
							-1,
							"APP_Business_ID is not released,client holder is:"
									+ BusinessAdapter.mAppBusinessId);
		}
		// The flag is inverted: enablePushLiveStream(true) calls setDelayed(false), and
		// enablePushLiveStream(false) calls setDelayed(true).
		BusinessAdapter.getInstance().getLiveClient().setDelayed(!isEnable);
	}

	@Override
	public void OnConnect(int result, String message) {
		// Logging happens before the gate, so events that are dropped still appear in the log with
		// their result and message.
		ManageLog.D(TAG, "OnConnect=" + result + " " + message);
		if (mLiveClientCb != null&&BusinessAdapter.mAppBusinessId.equals("live")) {
			mLiveClientCb.onConnect(result,message);
		} else {
			ManageLog.D(TAG, "liveClientCb=null||mAppBusinessId not auth");
		}
	}
	@Override
	public void OnDisconnect(int method, String message) {
		ManageLog.D(TAG, "OnDisconnect=" + method + " " + message);
		// The engine passes a method code, and it reaches the listener in the result position of
		// onDisconnect.
		if (mLiveClientCb != null&&BusinessAdapter.mAppBusinessId.equals("live")) {
			mLiveClientCb.onDisconnect(method, message);
		} else {
			ManageLog.D(TAG, "liveClientCb=null||mAppBusinessId not auth");
		}
	}
	@Override
	public void OnSendOnlineNotify(int channelType, int result) {
		ManageLog.D(TAG, "OnSendOnlineNotify=" + channelType + " " + result);
		if (mLiveClientCb != null&&BusinessAdapter.mAppBusinessId.equals("live")) {
			com.galnefen.livesdk.imp.LiveSDKLog.d("---OnSendOnlineNotify GloabalConstant.APP_ID_LIVE=live");
			// The channel type and result pass through untouched; the only extra step is the fixed
			// LiveSDKLog line.
			mLiveClientCb.onSendOnlineNotify(channelType, result);
		} else {
			ManageLog.D(TAG, "liveClientCb=null||mAppBusinessId not auth");
		}
	}
	@Override
	public void OnNewOnlineNotify(String from, String data) {
		ManageLog.D(TAG, "OnNewOnlineNotify=" + from + " " + data);
		if (mLiveClientCb != null&&BusinessAdapter.mAppBusinessId.equals("live")) {
			com.galnefen.livesdk.imp.LiveSDKLog.d("---OnNewOnlineNotify GloabalConstant.APP_ID_LIVE=live");
			mLiveClientCb.onNewOnlineNotify(from, data);
		} else {
			ManageLog.D(TAG, "liveClientCb=null||mAppBusinessId not auth");
		}
	}
	@Override
	public void onGateWayRcvFrameFeedback(String szCMD, int time, String desc, String ext_info) {
		if ( mLiveClientCb != null&&BusinessAdapter.mAppBusinessId.equals("live")) {
			// All four values are logged only on the delivery path; a dropped feedback event
			// leaves just the generic line.
			com.galnefen.livesdk.imp.LiveSDKLog.d("---onGateWayRcvFrameFeedback szCMD = " + szCMD + ", time = " + time + ", desc = " + desc + ", ext_info = " + ext_info);
			// The engine's onGateWayRcvFrameFeedback is delivered as OnRcvFrameFeedback, with the
			// same four arguments.
			mLiveClientCb.OnRcvFrameFeedback(szCMD, time, desc, ext_info);
		} else {
			ManageLog.D(TAG, "liveClientCb=null||mAppBusinessId not auth");
		}
	}

	/**
	 * Recording results are ignored here.
	 */
	@Override
	public void OnRecord(int state, int tocuser, String path) {

	}
	/**
	 * Picture results are ignored, including the path.
	 */
	@Override
	public void OnTakePicture(int state, int toCamid, String path) {
		
	}
	
	/**
	 * The init result never reaches the listener.
	 */
	@Override
	public void OnInitLive(int result) {

	}

	@Override
	public void OnLiveQosCb(int recvKbps, int sendKbps, String cpuRate) {
		// The log shows both kbps values but not cpuRate, which is a String passed on unchanged.
		ManageLog.D(TAG, "onLiveQosCb=" + recvKbps + " " + sendKbps);
		if (mLiveClientCb != null&&BusinessAdapter.mAppBusinessId.equals("live")) {
			mLiveClientCb.onLiveQosCb(recvKbps, sendKbps,cpuRate);
		} else {
			ManageLog.D(TAG, "liveClientCb=null||mAppBusinessId not auth");
		}
	}
	@Override
	public void OnVideoRealQosCb(int realtime) {
		// The single realtime value is logged twice.
		ManageLog.D(TAG, "OnVideoRealQosCb=" + realtime + " " + realtime);
		if (mLiveClientCb != null && BusinessAdapter.mAppBusinessId.equals("live")) {
			mLiveClientCb.OnVideoRealQosCb(realtime);
		} else {
			ManageLog.D(TAG, "liveClientCb=null||mAppBusinessId not auth");
		}
	}
	@Override
	public void OnAudiodBCb(int channeladb, int sampleAdB) {
		// Logs channeladb twice and then sampleAdB after the "dB=" label.
		ManageLog.D(TAG, "OnAudiodBCb=" + channeladb + " " + channeladb + "  dB="+sampleAdB);
		if (mLiveClientCb != null&&BusinessAdapter.mAppBusinessId.equals("live")) {
			mLiveClientCb.OnAudiodBCb(channeladb, sampleAdB);
		} else {
			ManageLog.D(TAG, "liveClientCb=null||mAppBusinessId not auth");
		}
	}

	/**
	 * Incoming call events are not relayed by the live client.
	 */
	@Override
	public void OnNewCall(String caller_id, String caller_name, String session_id, int live_flag, String liveTitle) {

	}
	@Override
	public int sendOnlineNotify(String send_id,String send_info){
		if (!BusinessAdapter.mAppBusinessId.equals("live")) {
			// This log line is written only when the ID is not "live", even though its text names
			// live.
			com.galnefen.livesdk.imp.LiveSDKLog.d("---sendOnlineNotify GloabalConstant.APP_ID_LIVE=live");
			// 通知上层业务当前业务ID的持有者
			BusinessAdapter.getInstance().getGalnefenGlobalConnectCb()
					.onNotify(
							-1,
							"APP_Business_ID is not released,client holder is:"
									+ BusinessAdapter.mAppBusinessId);
		}
		// Uses the event client, so the notify is sent whichever business holds the ID.
		return BusinessAdapter.getInstance().getEventClient().SendOnlineNotify(send_id, send_info);
	}

	/**
	 * Network, 720P, gain, iperf, focus and hardware-codec calls skip the business-ID check and go
	 * straight to GalnefenConnEvtAdapter.
	 */
	@Override
	public int Set4gAndWiFi(boolean bEnable){
		com.galnefen.livesdk.imp.LiveSDKLog.d("Global-Live-Set4gAndWiFi" + bEnable);
		// The boolean is passed on as is, and the adapter's int result is returned unchanged.
		return GalnefenConnEvtAdapter.getInstance().set4Gwifi(bEnable);
	}
	@Override
	public int setEnable720P(int bEnable){
		com.galnefen.livesdk.imp.LiveSDKLog.d("Global-Live-setEnable720P" + bEnable);
		return GalnefenConnEvtAdapter.getInstance().setEnable720P(bEnable);
	}
	@Override
	public int setGainEnable(int bEnable){
		com.galnefen.livesdk.imp.LiveSDKLog.d("Global-Live-setGainEnable" + bEnable);
		return GalnefenConnEvtAdapter.getInstance().setGainEnable(bEnable);
	}

	@Override
	public String DoIperfDetect(int nTime, int nType, int nTimeout) {
		return GalnefenConnEvtAdapter.getInstance().DoIperfDetect(nTime, nType, nTimeout);
	}
	@Override
	public void setFocusMode(AbstractCamera.FocusMode mode) {
		GalnefenConnEvtAdapter.getInstance().getAbstractCamera().setFocusMode(mode);
	}

	@Override
	public boolean SupportHardCode(){
		// The answer is whatever GalnefenConnEvtAdapter.isSpecialModel() returns.
		return GalnefenConnEvtAdapter.getInstance().isSpecialModel();
	}

	@Override
	public void OnDoIperfDetect(int nErrCode, String extra_info) {
		// Only the listener is checked, so iperf results are delivered even when the ID is not
		// "live".
		if (mLiveClientCb != null) {
			mLiveClientCb.OnDoIperfDetect(nErrCode, extra_info);
		}
	}

	@Override
	public void OnSet4Gwifi(int bEnable) {
		// Like the iperf relay, this passes the int setting on with no business-ID check.
		if (mLiveClientCb != null) {
			mLiveClientCb.OnSet4Gwifi(bEnable);
		}
	}

	/**
	 * Left empty, so connect-comm notices are not passed to the live listener.
	 */
	@Override
	public void OnConnectCommNotify(int connectid, String send_info){
	}
	
}
