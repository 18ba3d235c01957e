// Stand-in for Baidu location's client options: the ones the app sets.
package com.baidu.location;

public class LocationClientOption {
    boolean isNeedAddress;
    boolean isNeedLocationDescribe;
    int scanSpan;

    public void setIsNeedAddress(boolean need) {
        isNeedAddress = need;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        isNeedLocationDescribe = need;
    }

    public void setScanSpan(int ms) {
        scanSpan = ms;
    }
}
