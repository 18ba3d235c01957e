// Stand-in for Tencent LiteAV's TXLiveBase: only the version string the app logs.
package com.tencent.rtmp;

public class TXLiveBase {
    public static String getSDKVersionStr() {
        return "stand-in";
    }
}
