package com.galnefen.janchor.beans;

import java.util.List;

public class PagingrowsBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }
}
