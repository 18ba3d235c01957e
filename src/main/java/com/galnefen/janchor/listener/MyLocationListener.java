package com.galnefen.janchor.listener;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

/**
 * Hands each fix to the listener; a failed fix (no GPS, network or offline result) is handed on
 * as null.
 */
public class MyLocationListener extends BDAbstractLocationListener {

    private CommonListener<BDLocation> listener;

    public void setListener(CommonListener<BDLocation> listener) {
        this.listener = listener;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (listener == null) {
            return;
        }
        int type = location == null ? 0 : location.getLocType();
        boolean ok = type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation;
        listener.response(ok ? location : null);
    }
}
