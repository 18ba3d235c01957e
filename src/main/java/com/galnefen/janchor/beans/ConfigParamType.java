/*
 * Enumerates the six live configuration parameters the code can refer to by constant.
 */
package com.galnefen.janchor.beans;

/**
 *
 * FileName: ConfigParamType
 */
public enum ConfigParamType {
    LIVE_MODEL,
    FORMAT,
    FRAM_RATE,
    BIT_RATE,
    DELAY,
    USEBGP
}
