// Stand-in for Tencent IM's result callback (the IM SDK's native library cannot load here).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
