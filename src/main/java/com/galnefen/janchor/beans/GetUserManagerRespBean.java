package com.galnefen.janchor.beans;

import java.util.List;

public class GetUserManagerRespBean extends BaseResp {
    private Pagingrows pagingrows;

    public Pagingrows getPagingrows() {
        return pagingrows;
    }

    public static class Pagingrows {
        private List<UserManagerRowsBean> rows;

        public List<UserManagerRowsBean> getRows() {
            return rows;
        }
    }
}
