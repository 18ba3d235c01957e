package com.galnefen.janchor.beans;

/**
 * Envelope {"state":{"rc":..,"msg":..},"result":..}. A missing state reads as a default one (rc 0).
 */
public class BaseResp<T> {
    private MsgRespStateBean state;
    private T result;

    public MsgRespStateBean getState() {
        if (state == null) {
            state = new MsgRespStateBean();
        }
        return state;
    }

    public T getResult() {
        return result;
    }

    /**
     * Success only when rc equals 0.
     */
    public boolean isSuccess() {
        return getState().getRc() == 0;
    }
}
