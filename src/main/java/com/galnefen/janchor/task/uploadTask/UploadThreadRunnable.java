/*
 * Runnable whose run delegates to runImpl; isInterrupted reads the current thread's interrupt
 * flag.
 */
package com.galnefen.janchor.task.uploadTask;

public abstract class UploadThreadRunnable implements Runnable {
	abstract public void runImpl();

	@Override
	public void run() {
		runImpl();
	}

	protected boolean isInterrupted() {
		return Thread.currentThread().isInterrupted();
	}
}
