/*
 * Plays one audio file through a MediaPlayer. The constructor prepares the player right away so
 * the duration is known before playback. Completion or stop releases the player and sets it to
 * null. start then builds and prepares a fresh player from the stored path, so a Media object can
 * be played again. Completion calls the complete listener, and stop calls the stop listener.
 */
package com.zallevia.audiorecorder;

import android.media.MediaPlayer;

import java.io.IOException;

import xtom.frame.XtomObject;

public class Media extends XtomObject {
    private OnCompleteListener cListener;
    private String path;
    private MediaPlayer mPlayer;
    private int duration;
    private android.media.MediaPlayer.OnCompletionListener listener;
    private OnStopListener stopListener;

    public Media(String path, OnCompleteListener mListener) {
        this.cListener = mListener;
        this.path = path;
        try {
            listener = new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released before the listener runs, so the listener's mp
                    // argument is already released.
                    mPlayer.release();
                    mPlayer = null;
                    if (cListener != null)
                        cListener.onComplete(mp);
                }
            };
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            duration = mPlayer.getDuration();
            mPlayer.setOnCompletionListener(listener);
        } catch (IOException e) {
            e.printStackTrace();
            if (mPlayer != null) {
                mPlayer.release();
                mPlayer = null;
            }
        }
    }

    public int getDuration() {
        // The player reports milliseconds; integer division truncates to whole seconds, e.g. 2500
        // gives 2.
        return duration / 1000;
    }

    public void start() throws IOException {
        // A null player means no player exists yet, or the last one was released, so a new one is
        // prepared and the duration is read again.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(path);
            mPlayer.prepare();
            duration = mPlayer.getDuration();
            mPlayer.setOnCompletionListener(listener);
        }
        mPlayer.start();
    }

    public void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }

        // The stop listener is called even when no player existed; by this point mPlayer has been
        // set to null.
        if (stopListener != null)
            stopListener.onStop(mPlayer);
    }

    public boolean isPlaying() {
        // A released or missing player counts as not playing.
        return mPlayer == null ? false : mPlayer.isPlaying();
    }

    public String getPath() {
        return path;
    }

    public OnStopListener getStopListener() {
        return stopListener;
    }

    public void setStopListener(OnStopListener stopListener) {
        this.stopListener = stopListener;
    }

    public static interface OnCompleteListener {
        public void onComplete(MediaPlayer mp);
    }

    public static interface OnStopListener {
        public void onStop(MediaPlayer mp);
    }
}
