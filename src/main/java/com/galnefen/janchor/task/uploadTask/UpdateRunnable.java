/*
 * Advances a stored percentage in steps of 2 with random pauses and sends message 1 to baseHandler
 * on each pass. It runs only for a task whose upload state is 2. The state becomes 3 while
 * running, 1 when paused and 5 at 100.
 */
package com.galnefen.janchor.task.uploadTask;

import com.galnefen.janchor.base.BaseHandler;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class UpdateRunnable extends UploadThreadRunnable {

    private final MaterialUploadTask mSelection;
    private EventBus bus;
    /**
     * Marked volatile so that pause() called from another thread is seen by the loop.
     */
    private volatile boolean isCancel;
    private int percent;
    private BaseHandler baseHandler;

    public boolean isCancel() {
        return isCancel;
    }

    public void pause() {
        this.isCancel = true;
    }

    public UpdateRunnable(MaterialUploadTask uploadTask, EventBus bus, BaseHandler baseHandler) {
        this.mSelection = uploadTask;
        this.bus = bus;
        this.baseHandler = baseHandler;
    }

    @Override
    public void runImpl() {
        if (mSelection.getUploadState() == 2) {
            mSelection.setUploadState(3);
            percent = mSelection.getUploadInfo().getPercent();
            // Each pass posts message 1, stores percent, then adds 2 (capped at 100). A stored 100 sets state 5.
            while (percent <= 100) {
                if (isCancel()) {
                    //设置为暂停状态
                    mSelection.setUploadState(1);
                    return;
                }
                if (percent >= 100) {
                    percent = 100;
                    mSelection.setUploadState(5);
                }
                try {
                    // nextInt(1000) % 501 lies between 0 and 500, so each pause lasts 500 to 1000
                    // ms.
                    Thread.sleep(new Random().nextInt(1000) % 501 + 500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                baseHandler.sendEmptyMessage(1);
                mSelection.getUploadInfo().setPercent(percent);
                // Starting at 97, the passes store 97, 99 and 100; the +2 after 100 ends the loop.
                percent = (percent < 100) ? Math.min(percent + 2, 100) : percent + 2;
            }
        }
    }
}
