/*
 * Wraps an Android MediaPlayer and reports its state to one PlayerLitener. Most events are sent as
 * messages to a handler on the creating thread's looper, or on the main looper if that thread has
 * none. Each new path gets a fresh MediaPlayer from resetNoDecrypt, which attaches any surface set
 * earlier through setDisplay. setDisplay also applies a surface given later. While playing, a
 * repeating one-second task calls onPlaying. start, pause, completion, error, reset and release
 * start or stop that task.
 */
package com.welvatro.play;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.File;

import xtom.frame.XtomObject;
import xtom.frame.fileload.FileInfo;
import xtom.frame.fileload.XtomFileDownLoader;
import xtom.frame.util.XtomFileUtil;

public class Player extends XtomObject {

    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private Context mContext;
    private XtomFileDownLoader downLoader;
    private PlayerLitener playerLitener;
    private Handler mHandler;
    private String playerCacheDir;
    private static final int WHAT_ERROR = 0;
    private static final int WHAT_LOADING = 1;
    private static final int WHAT_DECRYPT = 2;
    private static final int WHAT_START = 3;
    private static final int WHAT_PAUSE = 4;
    private static final int WHAT_RESET = 5;
    /**
     * When the cache holds more than this many entries, the constructor deletes five of them.
     */
    private static final int CACHE_NUM = 10;
    private Runnable timeRunnable = new TimeRunable();

    public Player(Context context) {
        super();
        Looper looper;
        if ((looper = Looper.myLooper()) != null) {
            mHandler = new EventHandler(looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mHandler = new EventHandler(looper);
        } else {
            mHandler = null;
        }
        mContext = context;
        // The cache directory is trimmed once, when the Player is constructed.
        playerCacheDir = XtomFileUtil.getCacheDir(mContext) + "playercache/";
        checkCache(playerCacheDir);
    }

    private void checkCache(String cache_path) {
        if (cache_path == null) {
            return;
        }
        File cacheDir = new File(cache_path);
        if (!cacheDir.exists()) {
            return;
        }
        File[] files = cacheDir.listFiles();
        if (files == null || files.length <= CACHE_NUM) {
            return;
        }
        // Example: 12 entries gives five deletions, leaving 7. Which five go depends on listFiles
        // order, which File does not specify.
        for (int i = 0; i < 5; i++) {
            files[i].delete();
        }
    }

    public void resetNoDecrypt(String path) {
        // onReset reaches the listener as a message, so it is handled on the handler's thread even
        // when called from a worker.
        mHandler.sendEmptyMessage(WHAT_RESET);
        if (mediaPlayer != null) {
            // The previous player is released and its tick stopped before it is replaced.
            mediaPlayer.release();
            mHandler.removeCallbacks(timeRunnable);
        }
        mediaPlayer = new MediaPlayer();
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.setOnPreparedListener(new PreparedListener());
        mediaPlayer.setOnErrorListener(new ErrorListener());
        mediaPlayer.setOnCompletionListener(new CompletionListener());
        try {
            File file = new File(path);
            if (file.exists()) {
                mediaPlayer.setDataSource(path);
            } else {
                mediaPlayer.setDataSource(path);
            }
            // prepare() blocks until the media is ready, so callers run this off the UI thread.
            // Any failure is reported as WHAT_ERROR.
            mediaPlayer.prepare();
        } catch (Exception e) {
            mHandler.sendEmptyMessage(WHAT_ERROR);
        }
    }

    /**
     * Download percentage written by DownLoadListener and read through getLoadPercent in
     * onLoading.
     */
    private int loadPercent = 0;
    private int decryptPercent = 0;

    private class DownLoadListener implements XtomFileDownLoader.XtomDownLoadListener {

        @Override
        public void onStart(XtomFileDownLoader loader) {
            updateState(loader);
        }

        @Override
        public void onSuccess(XtomFileDownLoader loader) {
            updateState(loader);
        }

        @Override
        public void onFailed(XtomFileDownLoader loader) {
            updateState(loader);
            mHandler.sendEmptyMessage(WHAT_ERROR);
        }

        @Override
        public void onLoading(XtomFileDownLoader loader) {
            updateState(loader);
            mHandler.sendEmptyMessage(WHAT_LOADING);
        }

        @Override
        public void onStop(XtomFileDownLoader loader) {
            updateState(loader);
        }

        /**
         * Example: 250 of 1000 bytes gives 25. With no FileInfo, the percentage is 0.
         */
        private void updateState(XtomFileDownLoader loader) {
            FileInfo fileInfo = loader.getFileInfo();
            int percent = 0;
            if (fileInfo != null) {
                int all = fileInfo.getContentLength();
                int cur = fileInfo.getCurrentLength();
                percent = (int) (((float) cur / (float) all) * 100);
            }
            loadPercent = percent;
        }
    }

    public void release() {
        if (downLoader != null) {
            downLoader.stop();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // The tick is removed even if no MediaPlayer exists, so onPlaying stops after release.
        mHandler.removeCallbacks(timeRunnable);
    }

    public void start() {
        try {
            mediaPlayer.start();
            mHandler.sendEmptyMessage(WHAT_START);
            // Starts the one-second onPlaying tick; pause, completion and error remove it.
            mHandler.post(timeRunnable);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(WHAT_ERROR);
        }
    }

    public void pause() {
        try {
            // Does nothing when not playing, so no WHAT_PAUSE is sent.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mHandler.sendEmptyMessage(WHAT_PAUSE);
                mHandler.removeCallbacks(timeRunnable);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(WHAT_ERROR);
        }
    }

    public void kuaijin() {
        try {
            int curr = getCurrentPosition();
            int all = getDuration();
            // Skips 5 s ahead, capped at the duration. Example: 58000 of 60000 ms gives 60000.
            int toPosition = curr + 5000;
            if (toPosition > all) {
                toPosition = all;
            }
            mediaPlayer.seekTo(toPosition);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(WHAT_ERROR);
        }
    }

    public void kuaitui() {
        try {
            int curr = getCurrentPosition();
            int all = getDuration();
            // Skips 5 s back, floored at 0. Example: 3000 gives 0.
            int toPosition = curr - 5000;
            if (toPosition < 0) {
                toPosition = 0;
            }
            mediaPlayer.seekTo(toPosition);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(WHAT_ERROR);
        }
    }

    public void seekTo(int msec) {
        try {
            int all = getDuration();
            // msec is a percentage, not milliseconds. Example: 200000 ms at 25 gives 2000 * 25 =
            // 50000. The division by 100 drops remainders first.
            int m = (all / 100) * msec;
            mediaPlayer.seekTo(m);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(WHAT_ERROR);
        }
    }

    public int getCurrentPosition() {
        int curr = 0;
        try {
            // Any failure, such as no player yet or a wrong state, is swallowed and 0 is returned.
            curr = mediaPlayer.getCurrentPosition();
        } catch (Exception e) {
        }
        return curr;
    }

    public int getDuration() {
        int all = 0;
        try {
            all = mediaPlayer.getDuration();
        } catch (Exception e) {
        }
        return all;
    }

    public void setDisplay(SurfaceHolder holder) {
        // Kept so that resetNoDecrypt can attach it to MediaPlayers created later.
        this.surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    private class TimeRunable implements Runnable {

        @Override
        public void run() {
            if (playerLitener != null) {
                playerLitener.onPlaying(Player.this);
            }
            // The tick posts itself again every 1000 ms until removeCallbacks stops it.
            mHandler.postDelayed(timeRunnable, 1000);
        }

    }

    private class PreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (playerLitener != null) {
                // onPrepared, onPlaying and onCompletion call the listener directly on the
                // callback's thread, without going through EventHandler.
                playerLitener.onPrepared(Player.this);
            }
        }

    }

    private class CompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (playerLitener != null) {
                playerLitener.onCompletion(Player.this);
            }
            mHandler.removeCallbacks(timeRunnable);
        }

    }

    private class ErrorListener implements MediaPlayer.OnErrorListener {

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            mHandler.sendEmptyMessage(WHAT_ERROR);
            mHandler.removeCallbacks(timeRunnable);
            // Returning true marks the error as handled, so MediaPlayer does not go on to call
            // OnCompletionListener.
            return true;
        }

    }

    private class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Maps each message code to its listener method; messages are dropped while no
            // listener is set.
            if (playerLitener != null) {
                switch (msg.what) {
                    case WHAT_START:
                        playerLitener.onStart(Player.this);
                        break;
                    case WHAT_ERROR:
                        playerLitener.onError(Player.this);
                        break;
                    case WHAT_LOADING:
                        playerLitener.onLoading(Player.this);
                        break;
                    case WHAT_DECRYPT:
                        playerLitener.onDecrypting(Player.this);
                        break;
                    case WHAT_PAUSE:
                        playerLitener.onPause(Player.this);
                        break;
                    case WHAT_RESET:
                        playerLitener.onReset(Player.this);
                        break;
                }
            }
        }

    }

    public int getLoadPercent() {
        return loadPercent;
    }

    public int getDecryptPercent() {
        return decryptPercent;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * A path that is not an existing file is mapped to its key inside the player cache directory.
     */
    private String getPathAtLoacal(String urlPath) {
        File file = new File(urlPath);
        if (!file.exists()) {
            String temp = XtomFileUtil.getKeyForCache(urlPath);
            urlPath = playerCacheDir + temp;
        }
        return urlPath;
    }

    /**
     * Receives every playback event. The activity implements it to drive the progress overlay and
     * controls.
     */
    public static interface PlayerLitener {
        public void onDecrypting(Player player);

        public void onLoading(Player player);

        public void onStart(Player player);

        public void onPause(Player player);

        public void onError(Player player);

        public void onPlaying(Player player);

        public void onCompletion(Player player);

        public void onPrepared(Player player);

        public void onReset(Player player);
    }

    public PlayerLitener getPlayerLitener() {
        return playerLitener;
    }

    public void setPlayerLitener(PlayerLitener playerLitener) {
        this.playerLitener = playerLitener;
    }

}
