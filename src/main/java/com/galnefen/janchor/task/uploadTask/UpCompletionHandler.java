package com.galnefen.janchor.task.uploadTask;

/**
 * [多]文件上传完成通知接口函数，通常用于上传完成后立刻调用执行，接口返回代码：<br/>
 * -1: 上传服务器错误<br/>
 * 0：上传成功<br/>
 * -2：上传中被停止<br/>
 * -3：打开上传文件失败
 */
public interface UpCompletionHandler {

    /**
     * ResumeUploader also reports -4 when a deleted upload stops; key is its recorder key.
     */
    public void complete(String key, int code);
}
