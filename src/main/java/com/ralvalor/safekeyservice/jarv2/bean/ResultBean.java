/*
 * Generic wrapper that pairs a payload of type T with a long return code, where RET_CODE_OK (0)
 * marks success.
 */
package com.ralvalor.safekeyservice.jarv2.bean;

public class ResultBean<T> {
    private T result;
    /**
     * Defaults to 0, which equals RET_CODE_OK, so a new instance reads as a success even when
     * result is still null.
     */
    private long ret_code;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public long getRet_code() {
        return ret_code;
    }

    public void setRet_code(long ret_code) {
        this.ret_code = ret_code;
    }

    public static final int RET_CODE_OK = 0;

    @Override
    public String toString() {
        return "ResultBean{" +
                "ret_code=" + ret_code +
                ", result=" + result +
                '}';
    }
}
