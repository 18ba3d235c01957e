/*
 * String constants for the msgtype values of a message, which MsgBean compares against when it
 * chooses a list item type.
 */
package com.galnefen.janchor.beans;

/**
 * 消息数据类型
 */

public class MsgDataType {
    //文字消息
    public static final String TEXT2 = "text2";
    //图片
    public static final String PICTURE2 = "picture2";
    //语音
    public static final String AUDIO2 = "audio2";
    //视频
    public static final String VIDEOMESSAGE2 = "videomessage2";
    public static final String IMREWARD ="imreward";
    public static final String IMHB ="imhb";
}
