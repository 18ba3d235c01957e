package com.galnefen.janchor.task.uploadTask.bean;

import java.util.List;

/**
 * A page of list items in a reply's result.
 */
public class CommonListResp<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
