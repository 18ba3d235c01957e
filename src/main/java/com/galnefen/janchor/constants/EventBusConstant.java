/*
 * Defines the string tags for event-bus messages about the connect and live lists, video changes,
 * live hall messages and pausing audio, so publishers and subscribers can share one name for each
 * message.
 */
package com.galnefen.janchor.constants;

/**
 * Each tag is the application id with the message name appended directly, e.g.
 * com.galnefen.janchorMSG_UPDATE_LIVE_LIST.
 */
public class EventBusConstant {
    public static final String  MSG_UPDATE_CONNECT_LIST = CommonConstant.APPLICATION_ID+"MSG_UPDATE_CONNECT_LIST";
    public static final String  MSG_UPDATE_LIVE_LIST = CommonConstant.APPLICATION_ID+"MSG_UPDATE_LIVE_LIST";
    public static final String  MSG_SEND_CHANGE_VIDEO = CommonConstant.APPLICATION_ID+"MSG_SEND_CHANGE_VIDEO";
    public static final String  MSG_UPDATE_LIVE_HALL_MSG = CommonConstant.APPLICATION_ID+"MSG_UPDATE_LIVE_HALL_MSG";
    public static final  String MSG_PAUSE_AUDIO_ON_LIVE_HALL = CommonConstant.APPLICATION_ID+"MSG_PAUSE_AUDIO_ON_LIVE_HALL";

}
