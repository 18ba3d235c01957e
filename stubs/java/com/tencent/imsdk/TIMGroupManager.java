// Stand-in for Tencent IM's group manager: group membership kept in this process (no server).
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private final Map<String, Set<String>> mMembers = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        TIMManager im = TIMManager.getInstance();
        synchronized (mMembers) {
            if (im.mLoginUser == null) {
                im.post(callBack, 6014, "not logged in");
            } else if (!members(groupId).add(im.mLoginUser)) {
                im.post(callBack, 10013, "already group member");
            } else {
                im.post(callBack, 0, null);
            }
        }
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        TIMManager im = TIMManager.getInstance();
        synchronized (mMembers) {
            if (im.mLoginUser == null) {
                im.post(callBack, 6014, "not logged in");
            } else if (!members(groupId).remove(im.mLoginUser)) {
                im.post(callBack, 10007, "not a group member");
            } else {
                im.post(callBack, 0, null);
            }
        }
    }

    boolean isMember(String groupId, String user) {
        synchronized (mMembers) {
            return user != null && members(groupId).contains(user);
        }
    }

    private Set<String> members(String groupId) {
        Set<String> set = mMembers.get(groupId);
        if (set == null) {
            set = new HashSet<>();
            mMembers.put(groupId, set);
        }
        return set;
    }
}
