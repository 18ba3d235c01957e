package com.galnefen.janchor.beans;

/**
 * Paging part of a message list reply; nothing reads its fields.
 */
public class MsgListBean {
}
