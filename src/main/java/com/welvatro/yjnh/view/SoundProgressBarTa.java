/*
 * Uses the same frame-cycling scheme as the base class, but with the chat_sound images. Frame 3 is
 * both the initial image and the one left showing after stop().
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.welvatro.yjnh.R;

public class SoundProgressBarTa extends SoundProgressBar {


    public SoundProgressBarTa(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        set();
    }

    public SoundProgressBarTa(Context context, AttributeSet attrs) {
        super(context, attrs);
        set();
    }

    public SoundProgressBarTa(Context context) {
        super(context);
        set();
    }

    @Override
    void set() {
        // Set before super.set(), so the resting frame shows even before start(); the Handler must
        // exist before the Runnable sends to it.
        setImageResource(R.drawable.chat_sound_3);
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Codes other than 1 to 3 keep the current image.
                switch (msg.what) {
                    case 1:
                        setImageResource(R.drawable.chat_sound_1);
                        break;
                    case 2:
                        setImageResource(R.drawable.chat_sound_2);
                        break;
                    case 3:
                        setImageResource(R.drawable.chat_sound_3);
                        break;
                }
                super.handleMessage(msg);
            }
        };

        super.set();
    }

}
