// Stand-in for the maker's SDK topic (message) client. No server: topics live in this process. publish(topic, msg)
// is the sending side (the director desk, a viewer, a test): it hands the message text unchanged to every
// logged-in client following the topic. Callbacks come on the main looper.
package com.galnefen.global.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class GalnefenTopicClient {
    public interface GalnefenTopicClientCb {
        void OnTopicOperateCallback(String operate, int code, int reason, String result, String data, String extra);

        void OnTopicNewMsgArrived(String msg);

        void OnImTopicHistoryOperate(String operate, int code, int reason, String result, String data, String extra);

        void OnImTopicMsgNumOperate(String operate, int code, int reason, String result, int num, String extra);

        void OnTopicEventNotify(String event, String data);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<GalnefenTopicClient> ONLINE = new CopyOnWriteArrayList<>();
    private final Set<String> topics = new CopyOnWriteArraySet<>();
    private final GalnefenTopicClientCb cb;

    GalnefenTopicClient(GalnefenTopicClientCb cb) {
        this.cb = cb;
    }

    public static void publish(String topic, String msg) {
        for (GalnefenTopicClient c : ONLINE) {
            if (c.topics.contains(topic)) {
                MAIN.post(() -> c.cb.OnTopicNewMsgArrived(msg));
            }
        }
    }

    public void TopicLogin(String userId, String appKey, String nickName, String extra, String accessToken, String ext) {
        if (!ONLINE.contains(this)) {
            ONLINE.add(this);
        }
        MAIN.post(() -> cb.OnTopicOperateCallback("galnefenUserLogin", 0, 0, "success", "", ""));
    }

    public void FollowTopic(String topic) {
        if (ONLINE.contains(this)) {
            topics.add(topic);
        }
    }

    public void UnFollowTopic(String topic) {
        topics.remove(topic);
    }

    public void TopicLogout() {
        ONLINE.remove(this);
        topics.clear();
    }
}
