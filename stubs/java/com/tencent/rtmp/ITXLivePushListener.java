// Stand-in for Tencent LiteAV's push listener (the native SDK cannot load here): the events TXLivePusher reports.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
