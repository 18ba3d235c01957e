/*
 * Shows a progress bar filling from 0 to 100 in steps of one every half second. A worker thread
 * counts and sends each new value to a main-thread Handler, which sets the bar. onDestroy stops
 * the worker and discards queued messages, so no update arrives after the screen is gone.
 */
package com.galnefen.janchor.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnefen.janchor.R;

public class TestProgressBarActivity extends AppCompatActivity {

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    int progress = 0;
    private Thread worker;
    /**
     * Created while the activity is built on the UI thread, so its messages are handled there.
     * msg.obj carries a boxed Integer, turned back into an int through its string form.
     */
    private android.os.Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setProgress(Integer.parseInt("" + msg.obj));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_progress_bar);
        ButterKnife.bind(this);
        progressBar.setMax(100);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // At 500 ms per step, the 100 steps take about 50 seconds, and the loop ends once
                // progress reaches 100.
                while (progress < 100 && !Thread.currentThread().isInterrupted()) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    progress++;
                    Message msg = handler.obtainMessage();
                    msg.obj = progress;
                    handler.sendMessage(msg);
                }
            }
        });
        worker.start();
    }

    @Override
    protected void onDestroy() {
        worker.interrupt();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
