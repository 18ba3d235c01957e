// Stand-in for Tencent IM's log level.
package com.tencent.imsdk;

public enum TIMLogLevel {
    DEBUG
}
