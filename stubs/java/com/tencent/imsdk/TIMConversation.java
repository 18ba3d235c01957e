// Stand-in for Tencent IM's conversation: sending to a group hands the message to the group's members
// in this process (TIMManager's message listeners) when the logged-in user is a member.
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType mType;
    private final String mPeer;

    TIMConversation(TIMConversationType type, String peer) {
        mType = type;
        mPeer = peer;
    }

    public TIMConversationType getType() {
        return mType;
    }

    public String getPeer() {
        return mPeer;
    }

    public void sendMessage(TIMMessage msg, TIMCallBack callBack) {
        TIMManager im = TIMManager.getInstance();
        if (!TIMGroupManager.getInstance().isMember(mPeer, im.mLoginUser)) {
            im.post(callBack, 10007, "not a group member");
            return;
        }
        msg.mConversation = this;
        im.post(callBack, 0, null);
        im.deliver(msg);
    }
}
