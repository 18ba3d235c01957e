package com.galnefen.janchor.task.uploadTask.bean;

/**
 * A page of list items in a reply's result.
 */
public class CommonListResp<T> {
}
