// Stand-in for Tencent IM's message: its elements and the conversation it was sent in.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> mElements = new ArrayList<>();
    TIMConversation mConversation;

    public int addElement(TIMElem elem) {
        mElements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return mElements.get(i);
    }

    public TIMConversation getConversation() {
        return mConversation;
    }
}
