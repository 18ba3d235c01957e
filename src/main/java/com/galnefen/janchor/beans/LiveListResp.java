/*
 * Response that adds the paging block of a live-list query, the page number, size, total count and
 * total pages, to the shared base response fields.
 */
package com.galnefen.janchor.beans;

public class LiveListResp extends BaseResp {

    /**
     * pagingrows : {"pageno":1,"pagesize":20,"totalnum":4,"totalpages":1}
     */
    private PagingrowsBean pagingrows;

    public PagingrowsBean getPagingrows() {
        return pagingrows;
    }

    public void setPagingrows(PagingrowsBean pagingrows) {
        this.pagingrows = pagingrows;
    }

}
