/*
 * Runs alongside a recording and ticks while the recorder reports that it is recording. About
 * every 100 ms it adds 100 to the elapsed time and stores it in the recorder. It also posts an ING
 * message carrying the time and the volume to the handler. When recording ends it posts one STOP
 * message.
 */
package com.zallevia.audiorecorder;

import android.os.Handler;
import android.os.Message;

public class TimeThread extends Thread {
    /**
     * 正在录音
     */
    public static final int ING = 0;
    /**
     * 停止录音
     */
    public static final int STOP = 1;
    private int time = 0;
    private Mp3Recorder mRecorder;
    private Handler mHandler;

    public TimeThread(Handler mHandler, Mp3Recorder mRecorder) {
        this.mHandler = mHandler;
        this.mRecorder = mRecorder;
    }

    @Override
    public void run() {
        while (mRecorder.isRecording()) {
            // Time counts loop passes, not clock time, so after 10 passes it reads 1000 however
            // long the sleeps really took.
            time += 100;
            mRecorder.setTime(time);
            sendMsg(ING);
            try {
                sleep(100);
            } catch (InterruptedException e) {
                // An interrupt only cuts one sleep short; the loop ends only when isRecording
                // returns false.
                e.printStackTrace();
            }
        }
        sendMsg(STOP);
    }

    private void sendMsg(int what) {
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        // arg1 carries the elapsed time in milliseconds as stored in the recorder, and arg2
        // carries the recorder's current volume.
        msg.arg1 = mRecorder.getTime();
        msg.arg2 = mRecorder.getVolume();
        mHandler.sendMessage(msg);
    }
}
