/*
 * Key-value byte storage that the uploader uses to save and resume upload records.
 */
package com.galnefen.janchor.task.uploadTask;

public interface Recorder {

    // 保存数据
    void set(final String key, final byte[] data);

    // 获取数据
    byte[] get(final String key);

    // 删除数据
    void del(final String key);

}
