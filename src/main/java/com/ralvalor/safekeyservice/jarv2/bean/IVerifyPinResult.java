/*
 * Callback that hands back a PIN check's int result code and error message.
 */
package com.ralvalor.safekeyservice.jarv2.bean;

/**
 * Des：因为在初始化方法中执行verifyPin结果需要到初始化结果中回调，
 * 而通过接口方式回调的verifyPin结果是通过异步方式进行的
 */

public interface IVerifyPinResult {
    void onResult(int result, String err_msg);
}
