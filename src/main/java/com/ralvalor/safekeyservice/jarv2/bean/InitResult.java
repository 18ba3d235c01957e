/*
 * Carries the valid_hours count from an initialization result, which reads 0 until it is set.
 */
package com.ralvalor.safekeyservice.jarv2.bean;

/**
 * Des：初始化结果
 */

public class InitResult {
    private long valid_hours;

    public long getValid_hours() {
        return valid_hours;
    }

    public void setValid_hours(long valid_hours) {
        this.valid_hours = valid_hours;
    }
}
