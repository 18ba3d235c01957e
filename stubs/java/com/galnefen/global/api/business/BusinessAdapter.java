// Stand-in for the maker's SDK BusinessAdapter: holds the business id that owns the engine ("live",
// "interactive", "" when free), the global connect callback and the engine clients (the kept ICommon*Impl wrappers).
package com.galnefen.global.api.business;

import com.galnefen.global.api.GalnefenGlobalConnect;
import com.galnefen.livesdk.ICommonGalnefenConnLive;
import com.galnefen.livesdk.imp.ICommonGalnefenConnLiveImp;
import com.galnefen.livesdk.inter.ICommonInterLive;
import com.galnefen.livesdk.inter.impl.ICommonInterLiveImpl;

public class BusinessAdapter {
    public static String mAppBusinessId = "";
    private static final BusinessAdapter INSTANCE = new BusinessAdapter();
    private final ICommonGalnefenConnLive liveClient = new ICommonGalnefenConnLiveImp();
    private final ICommonInterLive interLiveClient = new ICommonInterLiveImpl();
    private GalnefenGlobalConnect.GalnefenGlobalConnectCb connectCb;

    public static BusinessAdapter getInstance() {
        return INSTANCE;
    }

    public GalnefenGlobalConnect.GalnefenGlobalConnectCb getGalnefenGlobalConnectCb() {
        return connectCb;
    }

    public void setGalnefenGlobalConnectCb(GalnefenGlobalConnect.GalnefenGlobalConnectCb cb) {
        connectCb = cb;
    }

    public ICommonGalnefenConnLive getLiveClient() {
        return liveClient;
    }

    public ICommonInterLive getInterLiveClient() {
        return interLiveClient;
    }

    public ICommonGalnefenConnLive getEventClient() {
        return liveClient;
    }
}
