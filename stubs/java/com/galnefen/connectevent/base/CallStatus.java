// Stand-in for the maker's engine CallStatus: 4 while a call (interactive session) or a push is up, else 0.
package com.galnefen.connectevent.base;

import com.galnefen.livesdk.imp.LiveController;
import com.galnefen.livesdk.inter.impl.InterLiveController;

public class CallStatus {
    public static int getStatus() {
        return InterLiveController.isInterActive || LiveController.isPushLive ? 4 : 0;
    }
}
