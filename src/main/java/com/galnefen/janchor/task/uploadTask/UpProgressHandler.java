package com.galnefen.janchor.task.uploadTask;

/**
 * speed is preformatted text; ResumeUploader passes percent as a fraction from 0.0 to 1.0.
 */
public interface UpProgressHandler {
	/**
	 * 单个文件上传进度更新接口
	 *
	 * @param key
	 *            key
	 * @param percent
	 *            上传百分比
	 */
	void progress(String key, String speed, double percent);

	/**
	 * 多个文件上传进度更新接口
	 *
	 * @param key
	 *            key
	 * @param index
	 *            当前上传第index个文件
	 */
	void multiProgress(String key, String speed, double percent, int index);
}
