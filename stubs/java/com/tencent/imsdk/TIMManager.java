// Stand-in for Tencent IM's TIMManager, an IM inside this process (no server): login succeeds for a
// user with a non-empty signature, and messages sent to a group reach the message listeners here while
// the logged-in user is a member (TIMGroupManager). Callbacks run on the main looper.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<TIMMessageListener> mMessageListeners = new CopyOnWriteArrayList<>();
    private TIMSdkConfig mSdkConfig;
    private TIMUserConfig mUserConfig = new TIMUserConfig();
    String mLoginUser;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        mSdkConfig = config;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        mUserConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        mMessageListeners.add(listener);
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (mSdkConfig == null) {
            post(callBack, 6013, "sdk not initialized");
        } else if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            post(callBack, 70001, "identifier or usersig is empty");
        } else {
            mLoginUser = identifier;
            TIMUserConfig userConfig = mUserConfig;
            mHandler.post(() -> {
                if (userConfig.connListener != null) {
                    userConfig.connListener.onConnected();
                }
            });
            post(callBack, 0, null);
            // Nothing is stored on a server, so the sync after login finds no conversations to update.
            mHandler.post(() -> {
                if (userConfig.refreshListener != null) {
                    userConfig.refreshListener.onRefresh();
                }
            });
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    void deliver(TIMMessage msg) {
        mHandler.post(() -> {
            for (TIMMessageListener l : mMessageListeners) {
                if (l.onNewMessages(Collections.singletonList(msg))) {
                    break;
                }
            }
        });
    }

    // code 0 reports success.
    void post(TIMCallBack callBack, int code, String desc) {
        if (callBack == null) {
            return;
        }
        mHandler.post(() -> {
            if (code == 0) {
                callBack.onSuccess();
            } else {
                callBack.onError(code, desc);
            }
        });
    }
}
