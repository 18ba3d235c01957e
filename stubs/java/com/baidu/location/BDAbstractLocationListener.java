// Stand-in for Baidu location's listener: receives each fix (or failed attempt) from LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
