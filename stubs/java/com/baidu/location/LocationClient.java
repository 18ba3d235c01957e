// Stand-in for Baidu's LocationClient: hands on to android.location.LocationManager (every enabled
// provider but "passive", at the option's scan span) and fills the address from android.location.Geocoder
// where present. Without a provider or the permission it reports one failed result.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    // Any locType other than the success types tells the listener that no fix was had.
    private static final int TYPE_NO_FIX = 62;
    private final Context mContext;
    private final LocationManager mManager;
    private final List<BDAbstractLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(toBDLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        boolean requested = false;
        for (String provider : mManager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                try {
                    mManager.requestLocationUpdates(provider, mOption.scanSpan, 0, mLocationListener, Looper.getMainLooper());
                    requested = true;
                } catch (SecurityException e) {
                    // This provider needs a permission the app does not hold.
                }
            }
        }
        if (!requested) {
            BDLocation failed = new BDLocation();
            failed.locType = TYPE_NO_FIX;
            new Handler(Looper.getMainLooper()).post(() -> report(failed));
        }
    }

    public void stop() {
        if (mStarted) {
            mStarted = false;
            mManager.removeUpdates(mLocationListener);
        }
    }

    private void report(BDLocation location) {
        if (!mStarted) {
            return;
        }
        for (BDAbstractLocationListener l : mListeners) {
            l.onReceiveLocation(location);
        }
    }

    private BDLocation toBDLocation(Location location) {
        BDLocation result = new BDLocation();
        result.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.latitude = location.getLatitude();
        result.longitude = location.getLongitude();
        if ((mOption.isNeedAddress || mOption.isNeedLocationDescribe) && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(mContext, Locale.getDefault())
                        .getFromLocation(result.latitude, result.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    if (mOption.isNeedAddress && address.getMaxAddressLineIndex() >= 0) {
                        result.addrStr = address.getAddressLine(0);
                    }
                    if (mOption.isNeedLocationDescribe) {
                        result.locationDescribe = address.getFeatureName();
                    }
                }
            } catch (IOException e) {
                // No geocoding service answered: the fix is reported without an address.
            }
        }
        return result;
    }
}
