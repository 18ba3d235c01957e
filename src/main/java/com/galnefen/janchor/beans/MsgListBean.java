package com.galnefen.janchor.beans;

import java.util.List;

/**
 * Paging part of a message list reply: one page of messages.
 */
public class MsgListBean {
    private List<MsgBean> rows;

    public List<MsgBean> getRows() {
        return rows;
    }

    public void setRows(List<MsgBean> rows) {
        this.rows = rows;
    }
}
