package com.galnefen.janchor.beans;

/**
 * Program details: pagingrows holds the single program.
 */
public class GetProgramRespDetailsBean extends BaseResp {
    private RowsBean pagingrows;

    public RowsBean getPagingrows() {
        return pagingrows;
    }
}
