// Stand-in for Tencent IM's conversation type.
package com.tencent.imsdk;

public enum TIMConversationType {
    Group
}
