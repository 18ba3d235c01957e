// Stand-in for Tencent IM's message element type.
package com.tencent.imsdk;

public enum TIMElemType {
    Custom
}
