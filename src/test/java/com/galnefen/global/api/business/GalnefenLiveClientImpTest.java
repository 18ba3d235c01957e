package com.galnefen.global.api.business;

import android.os.Looper;

import com.galnefen.global.api.GalnefenGlobalConnect;
import com.galnefen.global.api.GalnefenGlobalSDKAPI;
import com.galnefen.global.api.GalnefenLiveClient;
import com.galnefen.livesdk.imp.LiveController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The README's live client example, through the kept wrappers to the stand-in engine (LiveController). */
@RunWith(RobolectricTestRunner.class)
public class GalnefenLiveClientImpTest {
    private static final String URL = "rtmp://push.example/live/101";
    private final List<String> calls = new ArrayList<>();

    @Test
    public void readmeExample() {
        GalnefenGlobalConnect connect = GalnefenGlobalSDKAPI.createGlobalClient();
        assertEquals(0, connect.init(RuntimeEnvironment.getApplication(), globalCb));
        arrived("onInit 0");
        assertEquals(0, connect.login("sdk-app-key", "99999999", "99999999", "nickName", "jizhibo"));
        arrived("onLogin 0");
        GalnefenLiveClient live = connect.getGalnefenLiveClient("live", liveCb);

        assertEquals(0, live.startLive(URL, "", "", "", "", "", 0));
        arrived("onConnect 0 " + URL);
        assertTrue(LiveController.isPushLive);
        assertEquals(0, live.setMute(true));
        assertTrue(live.isMute());
        assertEquals(0, live.setMute(false));
        assertFalse(LiveController.getInstance().isMute());
        assertEquals(-1, live.switchCamera());
        assertEquals(0, live.stopLive());
        arrived("onDisconnect 0 ");
        assertFalse(LiveController.isPushLive);

        connect.getGalnefenInteractiveClient("interactive", null);
        assertEquals(0, live.setMute(true));
        arrived("onNotify -1 APP_Business_ID is not released,client holder is:interactive");
        assertTrue(LiveController.getInstance().isMute());
        LiveController.getInstance().setMute(false); // as found, for the tests that run after this one
    }

    private void arrived(String expected) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(expected), calls);
        calls.clear();
    }

    private final GalnefenGlobalConnect.GalnefenGlobalConnectCb globalCb = new GalnefenGlobalConnect.GalnefenGlobalConnectCb() {
        @Override
        public void onInit(int reason) {
            calls.add("onInit " + reason);
        }

        @Override
        public void onRegister(int reason, String nickName) {
            calls.add("onRegister " + reason);
        }

        @Override
        public void onUnregister(int reason) {
            calls.add("onUnregister " + reason);
        }

        @Override
        public void onLogin(int reason) {
            calls.add("onLogin " + reason);
        }

        @Override
        public void onLoginWithToken(int reason, String userID) {
            calls.add("onLoginWithToken " + reason);
        }

        @Override
        public void onLogout(int reason) {
            calls.add("onLogout " + reason);
        }

        @Override
        public void onNotify(int autoSvr, String svrID) {
            calls.add("onNotify " + autoSvr + " " + svrID);
        }
    };

    private final GalnefenLiveClient.GalnefenLiveClientCb liveCb = new GalnefenLiveClient.GalnefenLiveClientCb() {
        @Override
        public void onConnect(int result, String message) {
            calls.add("onConnect " + result + " " + message);
        }

        @Override
        public void onDisconnect(int result, String message) {
            calls.add("onDisconnect " + result + " " + message);
        }

        @Override
        public void onSendOnlineNotify(int channelType, int result) {
            calls.add("onSendOnlineNotify");
        }

        @Override
        public void onNewOnlineNotify(String from, String data) {
            calls.add("onNewOnlineNotify");
        }

        @Override
        public void OnRcvFrameFeedback(String cmd, int time, String desc, String extInfo) {
            calls.add("OnRcvFrameFeedback");
        }

        @Override
        public void onLiveQosCb(int recvKbps, int sendKbps, String info) {
            calls.add("onLiveQosCb");
        }

        @Override
        public void OnVideoRealQosCb(int qosLevel) {
            calls.add("OnVideoRealQosCb");
        }

        @Override
        public void OnAudiodBCb(int type, int decibel) {
            calls.add("OnAudiodBCb");
        }

        @Override
        public void OnDoIperfDetect(int errCode, String info) {
            calls.add("OnDoIperfDetect");
        }

        @Override
        public void OnSet4Gwifi(int mode) {
            calls.add("OnSet4Gwifi");
        }
    };
}
