/*
 * Routes the interactive-live (co-hosting) API in two directions and remembers nothing except one
 * listener. Outgoing calls go to BusinessAdapter's inter-live client, to its event client (online
 * notifies) or to GalnefenConnEvtAdapter (surfaces, camera focus, network and diagnostics), and
 * their results come back unchanged. Engine callbacks arrive through the ICommonInterLiveCb
 * methods and are relayed to the listener set by setGalnefenInteractiveClientCb. That relay
 * happens only while BusinessAdapter.mAppBusinessId equals "interactive", except for the iperf,
 * 4G/Wi-Fi and notify callbacks, which need only a listener. Until a listener is set, every
 * relayed event is dropped, and only some drops are logged.
 */
package com.galnefen.global.api.business;

import android.hardware.Camera;
import android.view.SurfaceView;

import com.galnefen.connectevent.base.ManageLog;
import com.galnefen.connectevent.sdk.GalnefenConnEvtAdapter;
import com.galnefen.connectevent.sdk.camera.AbstractCamera;
import com.galnefen.global.api.GalnefenInteractiveClient;
import com.galnefen.livesdk.inter.ICommonInterLiveCb;

/**
 * Bridges the public interactive-live API to the clients held by BusinessAdapter, and relays
 * engine events to the registered GalnefenInteractiveClientCb. Outgoing calls are forwarded with no
 * business-ID check, while most incoming events are gated on it.
 */
public class GalnefenInteractiveClientImp implements GalnefenInteractiveClient,ICommonInterLiveCb {
	/**
	 * Tag for the ManageLog.D lines written when an event cannot be delivered.
	 */
	private final static String TAG = "TAG";
	/**
	 * The one app listener; it starts null, and while it is null every engine event below is
	 * dropped.
	 */
	private GalnefenInteractiveClient.GalnefenInteractiveClientCb mInteractiveClientCb = null;


	/**
	 * Replaces any earlier listener; passing null stops all delivery from then on.
	 */
	public void setGalnefenInteractiveClientCb(
			GalnefenInteractiveClient.GalnefenInteractiveClientCb InteractiveClientCb) {
		this.mInteractiveClientCb = InteractiveClientCb;
	}


	@Override
	public int setLocalMediaParam(int videoWidth,int videoHeight,int videoBitrate,int videoFrameRate){
		// Logs a fixed text only; the four media values themselves are not logged.
		com.galnefen.livesdk.imp.LiveSDKLog.d("---setLocalMediaParam GloabalConstant.APP_ID_LIVE=live");
		// The inter-live client's return code is handed back untouched, so its meaning is defined
		// there.
		return BusinessAdapter.getInstance().getInterLiveClient().setLocalMediaParam(videoWidth, videoHeight, videoBitrate, videoFrameRate);
	}
	@Override
	public int sendInteractiveLiveRequest(String target,String  call_id, String call_tag, String extra,String send_info){
		com.galnefen.livesdk.imp.LiveSDKLog.d("---sendInteractiveLiveRequest GloabalConstant.APP_ID_LIVE=live");
		// The target, call_id and call_tag given here are the same three values that
		// cancelInteractiveLive takes to withdraw the request.
		return BusinessAdapter.getInstance().getInterLiveClient().sendInteractiveLiveRequest(target,call_id,call_tag,extra,send_info);
	}
	@Override
	public int cancelInteractiveLive(String target,String  call_id, String call_tag){
		return BusinessAdapter.getInstance().getInterLiveClient().cancelInteractiveLive(target, call_id, call_tag);
	}
	@Override
	public int startInteractiveLive(int type) {
		return BusinessAdapter.getInstance().getInterLiveClient().startInteractiveLive(type);
	}
	@Override
	public int stopInteractiveLive(int type) {
		return BusinessAdapter.getInstance().getInterLiveClient().stopInteractiveLive(type);
	}
	@Override
	public void keepBackCamera(boolean isOpenBackCamera) {
		BusinessAdapter.getInstance().getInterLiveClient().keepBackCamera(isOpenBackCamera);
	}
	@Override
	public int switchCamera() {
		// The public name switchCamera maps to the client's SwitchCamera; the result is passed
		// back as is.
		return BusinessAdapter.getInstance().getInterLiveClient().SwitchCamera();
	}
	
	@Override
	public Camera getCurCamera() {
		// Returns the client's Camera object directly, so changes the caller makes to it affect
		// the live session.
		return BusinessAdapter.getInstance().getInterLiveClient().getCurCamera();
	}
	@Override
	public boolean isMute() {
		return BusinessAdapter.getInstance().getInterLiveClient().isMute();
	}
	@Override
	public void setOrientation(int orientation) {
		BusinessAdapter.getInstance().getInterLiveClient().setOrientation(orientation);
	}
	@Override
	public int setMute(boolean isMute) {
		return BusinessAdapter.getInstance().getInterLiveClient().setMute(isMute);
	}

	/**
	 * The init result is ignored, so the app listener never hears whether initialisation worked.
	 */
	@Override
	public void onInitInteractiveLive(int initResult) {
		
	}

	@Override
	public void onSendInteractiveLiveRequest(String owner) {
		// Both conditions must hold: with a listener set but mAppBusinessId equal to "live", the
		// request event is logged and then dropped.
		if (mInteractiveClientCb != null&&BusinessAdapter.mAppBusinessId.equals("interactive")) {
			com.galnefen.livesdk.imp.LiveSDKLog.d("---1onSendInteractiveLiveRequest GloabalConstant.APP_ID_LIVE=interactive");
			mInteractiveClientCb.onSendInteractiveLiveRequest(owner);
		} else{
			com.galnefen.livesdk.imp.LiveSDKLog.d("---2onSendInteractiveLiveRequest GloabalConstant.APP_ID_LIVE=live");
			ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
		}
	}

	@Override
	public void OnInteractiveCenterConnect(String szCallID, int callType,
			String owner, String szPeername) {
		// The engine's OnInteractiveCenterConnect is delivered as onInteractiveCenterConnect, with
		// the four values in the same order.
		if (mInteractiveClientCb != null&&BusinessAdapter.mAppBusinessId.equals("interactive")) {
		    mInteractiveClientCb.onInteractiveCenterConnect(szCallID, callType, owner, szPeername);
		} else {
			ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
		}
	}

	@Override
	public void OnInteractiveCenterDisconnect(String szCallID, int callType,
			String owner, String szPeername) {
		if (mInteractiveClientCb != null&&BusinessAdapter.mAppBusinessId.equals("interactive")) {
		    mInteractiveClientCb.onInteractiveCenterDisconnect(szCallID, callType, owner, szPeername);
		} else {
			ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
		}
	}

	@Override
	public void OnInteractiveInviteArrive(String szOwner, String szPeerID,
			 String szCallID, int callType, String szPeerName) {
		if (mInteractiveClientCb != null&&BusinessAdapter.mAppBusinessId.equals("interactive")) {
		    // The parameter order is kept as received: owner, peer ID, call ID, call type, peer
		    // name.
		    mInteractiveClientCb.onInteractiveInviteArrive(szOwner, szPeerID, szCallID, callType, szPeerName);
		} else {
			ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
		}
	}

	@Override
	public void onConnect(int result) {
		if (mInteractiveClientCb != null&&BusinessAdapter.mAppBusinessId.equals("interactive")) {
			mInteractiveClientCb.onConnect(result);
		} else{
			com.galnefen.livesdk.imp.LiveSDKLog.d("---2 onConnect GloabalConstant.APP_ID_LIVE=live");
			ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
		} 

	}

	@Override
	public void onStopInterLive(int result) {
		if (mInteractiveClientCb != null&&BusinessAdapter.mAppBusinessId.equals("interactive")) {
			com.galnefen.livesdk.imp.LiveSDKLog.d("---1 onDisconnect GloabalConstant.APP_ID_LIVE=interactive");
			// The engine's stop event reaches the app as onDisconnect, so the app cannot tell a
			// stop from other disconnects by the method name.
			mInteractiveClientCb.onDisconnect(result);
		} else{
			com.galnefen.livesdk.imp.LiveSDKLog.d("---2 onDisconnect GloabalConstant.APP_ID_LIVE=live");
			ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
		} 

	}

	@Override
	public void OnLiveQosCb(int realtime, int lastime, String playInfo) {
		if (mInteractiveClientCb != null&&BusinessAdapter.mAppBusinessId.equals("interactive")) {
			mInteractiveClientCb.onLiveQosCb(realtime, lastime, playInfo);
		} else {
			ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
		}
	}

	@Override
	public void OnVideoRealQosCb(int realtime) {
		if (mInteractiveClientCb != null && BusinessAdapter.mAppBusinessId.equals("interactive")) {
			// Unlike the other relays, this one writes no LiveSDKLog line when it delivers.
			mInteractiveClientCb.OnVideoRealQosCb(realtime);
		} else {
			ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
		}
	}

	@Override
	public void OnAudiodBCb(int channeladb, int sampleAdB) {
		if (mInteractiveClientCb != null&&BusinessAdapter.mAppBusinessId.equals("interactive")) {
			mInteractiveClientCb.OnAudiodBCb(channeladb, sampleAdB);
		} else {
			ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
		}
	}
	@Override
	public void OnRemoteVideoOpen(boolean isOpen) {
		if (mInteractiveClientCb != null&&BusinessAdapter.mAppBusinessId.equals("interactive")) {
			mInteractiveClientCb.onRemoteVideoOpen(isOpen);
		} else {
			ManageLog.D(TAG, "mInteractiveClientCb=null||mAppBusinessId not auth");
		}
	}

	/**
	 * Recording results are ignored; the error code, file length and path go nowhere.
	 */
	@Override
	public void OnRecord(int errorcode,int filelen,String fileaddr){

	}
	@Override
	public int sendOnlineNotify(String send_id,String send_info){
		// Goes to the event client rather than the inter-live client, so it does not depend on the
		// interactive session state.
		return BusinessAdapter.getInstance().getEventClient().SendOnlineNotify(send_id, send_info);
	}

	/**
	 * Surfaces, focus mode, network, 720P, gain and iperf settings go straight to
	 * GalnefenConnEvtAdapter. They bypass BusinessAdapter and its business ID entirely.
	 */
	@Override
	public void initVideoSurface(SurfaceView local,SurfaceView remote){
		com.galnefen.livesdk.imp.LiveSDKLog.d("---initVideoSurface GloabalConstant.APP_ID_LIVE=live");
		// Both SurfaceViews are handed over as given; which one shows which feed is decided by
		// GalnefenConnEvtAdapter.
		GalnefenConnEvtAdapter.getInstance().initVideoSurface(local, remote);
	}
	@Override
	public void setFocusMode(AbstractCamera.FocusMode mode) {
		// Focus is set on the adapter's AbstractCamera instance, not on the Camera that
		// getCurCamera returns.
		GalnefenConnEvtAdapter.getInstance().getAbstractCamera().setFocusMode(mode);
	}
	@Override
	public int Set4gAndWiFi(boolean bEnable){
		com.galnefen.livesdk.imp.LiveSDKLog.d("Global-Inter-Set4gAndWiFi" + bEnable);
		// Takes a boolean here, while the OnSet4Gwifi callback below reports an int.
		return GalnefenConnEvtAdapter.getInstance().set4Gwifi(bEnable);
	}
	@Override
	public int setEnable720P(int bEnable){
		com.galnefen.livesdk.imp.LiveSDKLog.d("Global-Inter-setEnable720P" + bEnable);
		return GalnefenConnEvtAdapter.getInstance().setEnable720P(bEnable);
	}
	@Override
	public int setGainEnable(int bEnable){
		com.galnefen.livesdk.imp.LiveSDKLog.d("Global-Inter-setGainEnable" + bEnable);
		return GalnefenConnEvtAdapter.getInstance().setGainEnable(bEnable);
	}

	@Override
	public String DoIperfDetect(int nTime, int nType, int nTimeout) {
		// Returns the adapter's String result directly; OnDoIperfDetect below separately relays an
		// error code and extra info.
		return GalnefenConnEvtAdapter.getInstance().DoIperfDetect(nTime, nType, nTimeout);
	}

	@Override
	public void OnDoIperfDetect(int nErrCode, String extra_info) {
		// Only the listener is checked here, so iperf results reach the app whichever business
		// holds the ID.
		if (mInteractiveClientCb != null) {
			mInteractiveClientCb.OnDoIperfDetect(nErrCode, extra_info);
		}
	}

	@Override
	public void OnSet4Gwifi(int bEnable) {
		if (mInteractiveClientCb != null) {
			mInteractiveClientCb.OnSet4Gwifi(bEnable);
		}
	}

	@Override
	public void OnNewOnlineNotify(String sent_id, String send_info){
		// Delivered without the "interactive" check, unlike the live client's OnNewOnlineNotify,
		// which requires "live".
		if (mInteractiveClientCb != null) {
			mInteractiveClientCb.OnNewOnlineNotify(sent_id, send_info);
		}
	}
	@Override
	public void OnConnectCommNotify(int connectid, String send_info){
		if (mInteractiveClientCb != null) {
			mInteractiveClientCb.OnConnectCommNotify(connectid, send_info);
		}
	}

}
