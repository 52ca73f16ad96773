/*
 * Animates a three-frame sound indicator. start() launches a background thread that sends message
 * codes 1, 2, 3, 1, … to mHandler once per second, and stop() ends the loop, which then sends a
 * final 3. Subclasses supply the frames by assigning mHandler in their set() override before
 * calling super.set(), which builds the Runnable.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SoundProgressBar extends ImageView {

    private Runnable mRunnable;
    private boolean isRun;
    private Thread mThread;
    /**
     * Must be assigned before start(), because the worker thread sends every frame code through
     * it.
     */
    Handler mHandler;

    /**
     * Because set() is overridden, the call in each constructor here runs the subclass version
     * before the subclass constructor body.
     */
    public SoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        set();
    }

    public SoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        set();
    }

    public SoundProgressBar(Context context) {
        super(context);
        set();
    }

    void set() {


        mRunnable = new Runnable() {
            private int i = 1;

            @Override
            public void run() {
                while (isRun) {
                    Message mess = mHandler.obtainMessage();
                    mess.what = i;
                    mHandler.sendMessage(mess);
                    if (i < 3)
                        i++;
                    else
                        i = 1;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }

                }
                // Resets so the next start() begins at frame 1, and sends code 3 last so the view
                // ends on the resting frame.
                i = 1;
                Message mess = mHandler.obtainMessage();
                mess.what = 3;
                mHandler.sendMessage(mess);

            }
        };
    }

    public void start() {
        isRun = true;
        mThread = new Thread(mRunnable);
        mThread.start();
    }

    public void stop() {
        // Only clears the flag; the loop notices it after its current sleep, so the final frame
        // can arrive up to a second later.
        isRun = false;
    }
}
