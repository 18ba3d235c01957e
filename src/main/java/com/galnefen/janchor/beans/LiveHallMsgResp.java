/*
 * Live hall message response: the shared success state plus one MsgListBean of paged rows.
 */
package com.galnefen.janchor.beans;

public class LiveHallMsgResp extends BaseMsgRespBean{
    private MsgListBean pagingrows;

    public MsgListBean getPagingrows() {
        return pagingrows;
    }

    public void setPagingrows(MsgListBean pagingrows) {
        this.pagingrows = pagingrows;
    }
}
