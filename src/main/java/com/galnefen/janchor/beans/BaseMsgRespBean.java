/*
 * Base for message responses. getState lazily creates an empty state object, so isSuccess never
 * meets a null state.
 */
package com.galnefen.janchor.beans;

public class BaseMsgRespBean {
    private MsgRespStateBean state;

    public MsgRespStateBean getState() {
        // Stores the new object as well as returning it, so later calls see the same instance.
        if(state == null){
            state = new MsgRespStateBean();
        }
        return state;
    }

    public void setState(MsgRespStateBean state) {
        this.state = state;
    }

    public boolean isSuccess(){
        // Success means the state's rc equals 0.
        return getState().getRc() == 0;
    }
}
