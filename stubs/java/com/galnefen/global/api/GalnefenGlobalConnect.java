// Stand-in for the maker's SDK global connect object (init, login, connection status, business clients).
// init and login succeed (no server: status 1 after init, 2 while logging in, 3 logged in); the clients it hands
// out are the kept wrappers GalnefenInteractiveClientImp / GalnefenLiveClientImp, registered as the engine
// callbacks of InterLiveController / LiveController. Callbacks come on the main looper.
package com.galnefen.global.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galnefen.global.api.business.BusinessAdapter;
import com.galnefen.global.api.business.GalnefenInteractiveClientImp;
import com.galnefen.global.api.business.GalnefenLiveClientImp;
import com.galnefen.livesdk.imp.LiveController;
import com.galnefen.livesdk.inter.impl.InterLiveController;

public class GalnefenGlobalConnect {
    public interface GalnefenGlobalConnectCb {
        void onInit(int reason);

        void onRegister(int reason, String nickName);

        void onUnregister(int reason);

        void onLogin(int reason);

        void onLoginWithToken(int reason, String userID);

        void onLogout(int reason);

        void onNotify(int autoSvr, String svrID);
    }

    public class GalnefenConnStatus {
        public int getCurConnStatus() {
            return status;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final GalnefenConnStatus connStatus = new GalnefenConnStatus();
    private volatile int status;
    private GalnefenGlobalConnectCb cb;

    GalnefenGlobalConnect() {
    }

    /** 0 = started, -2 = already initialised (the new callback replaces the old one). */
    public int init(Context context, GalnefenGlobalConnectCb callback) {
        cb = callback;
        BusinessAdapter.getInstance().setGalnefenGlobalConnectCb(callback);
        if (status > 0) {
            return -2;
        }
        status = 1;
        MAIN.post(() -> cb.onInit(0));
        return 0;
    }

    public int login(String appKey, String userId, String password, String nickName, String extra) {
        status = 2;
        MAIN.post(() -> {
            status = 3;
            cb.onLogin(0);
        });
        return 0;
    }

    public GalnefenConnStatus getGalnefenConnStatus() {
        return connStatus;
    }

    public GalnefenInteractiveClient getGalnefenInteractiveClient(String businessId,
            GalnefenInteractiveClient.GalnefenInteractiveClientCb callback) {
        BusinessAdapter.mAppBusinessId = businessId;
        GalnefenInteractiveClientImp client = new GalnefenInteractiveClientImp();
        client.setGalnefenInteractiveClientCb(callback);
        InterLiveController.getInstance().setCallback(client);
        return client;
    }

    public void releaseButeInteractiveClient(String businessId) {
        if (BusinessAdapter.mAppBusinessId.equals(businessId)) {
            BusinessAdapter.mAppBusinessId = "";
            InterLiveController.getInstance().setCallback(null);
        }
    }

    public GalnefenLiveClient getGalnefenLiveClient(String businessId, GalnefenLiveClient.GalnefenLiveClientCb callback) {
        BusinessAdapter.mAppBusinessId = businessId;
        GalnefenLiveClientImp client = new GalnefenLiveClientImp();
        client.setGalnefenLiveClientCb(callback);
        LiveController.getInstance().setCallback(client);
        return client;
    }

    public GalnefenTopicClient getGalnefenTopicClient(GalnefenTopicClient.GalnefenTopicClientCb callback) {
        return new GalnefenTopicClient(callback);
    }
}
