/*
 * Event payload posted over EventBus: a type string, a text content and two untyped objects. The
 * four constructors fill successively more fields, leaving the rest null. All setters except
 * setMsgObj1 return this, so calls can be chained.
 */
package com.galnefen.janchor.beans;

/**
 *
 * FileName: EventBusMsg
 */
public class EventBusMsg {

    /**
     * Identifies the event; receivers can branch on it.
     */
    private String msgType;
    private String msgContent;
    //携带字符串或者其他数据时候根据项目设置
    private Object msgObj;
    /**
     * Second untyped payload; it can be set only by the four-argument constructor or setMsgObj1.
     */
    private Object msgObj1;

    public EventBusMsg(String msgType) {
        this.msgType = msgType;
    }

    public EventBusMsg(String msgType, String msgContent) {
        this.msgType = msgType;
        this.msgContent = msgContent;
    }

    public EventBusMsg(String msgType, String msgContent, Object msgObj) {
        this.msgType = msgType;
        this.msgContent = msgContent;
        this.msgObj = msgObj;
    }

    public EventBusMsg(String msgType, String msgContent, Object msgObj, Object msgObj1) {
        this.msgType = msgType;
        this.msgContent = msgContent;
        this.msgObj = msgObj;
        this.msgObj1 = msgObj1;
    }

    public String getMsgType() {
        return msgType;
    }

    public EventBusMsg setMsgType(String msgType) {
        this.msgType = msgType;
        return this;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public EventBusMsg setMsgContent(String msgContent) {
        this.msgContent = msgContent;
        return this;
    }

    public Object getMsgObj() {
        return msgObj;
    }

    public EventBusMsg setMsgObj(Object msgObj) {
        this.msgObj = msgObj;
        return this;
    }

    public Object getMsgObj1() {
        return msgObj1;
    }

    /**
     * Returns void, unlike the other setters, so it must end a chain.
     */
    public void setMsgObj1(Object msgObj1) {
        this.msgObj1 = msgObj1;
    }
}
