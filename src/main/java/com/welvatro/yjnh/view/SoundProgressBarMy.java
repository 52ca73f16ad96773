/*
 * Supplies the chat_sound_my frames to SoundProgressBar. Its set() override shows frame 3 as the
 * resting image and creates the Handler that swaps the image for message codes 1 to 3.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.welvatro.yjnh.R;

public class SoundProgressBarMy extends SoundProgressBar {


    public SoundProgressBarMy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        set();
    }

    public SoundProgressBarMy(Context context, AttributeSet attrs) {
        super(context, attrs);
        set();
    }

    /**
     * set() runs twice per construction, once from the base constructor and once here, and each
     * pass replaces mHandler and the Runnable.
     */
    public SoundProgressBarMy(Context context) {
        super(context);
        set();
    }

    @Override
    void set() {
        setImageResource(R.drawable.chat_sound_my_3);
        // Created on the constructing thread, so frames sent from the worker thread are applied on
        // that thread's Looper, normally the UI thread.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        setImageResource(R.drawable.chat_sound_my_1);
                        break;
                    case 2:
                        setImageResource(R.drawable.chat_sound_my_2);
                        break;
                    case 3:
                        setImageResource(R.drawable.chat_sound_my_3);
                        break;
                }
                super.handleMessage(msg);
            }
        };

        super.set();
    }

}
