// Stand-in for Tencent IM's conversation extension: read reports (no unread counts are kept here).
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;

public class TIMConversationExt {
    public TIMConversationExt(TIMConversation conversation) {
    }

    public void setReadMessage(TIMMessage lastRead, TIMCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
