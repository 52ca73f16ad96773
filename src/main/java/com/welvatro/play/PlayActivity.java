/*
 * Plays a list of videos full-screen. It takes the list, start position and path from the intent,
 * and hands playback to a Player whose callbacks drive the progress overlay and the on-screen
 * controls. The first video starts only when the drawing surface is created. Next, previous and
 * first-play requests set isPlayed and prepare the chosen path on a new worker thread, while UI
 * changes are made through the Player's handler or a view post. The video is resized to fit or
 * fill the window when it is prepared, and retried on later ticks until the video size is known.
 */
package com.welvatro.play;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.NeighborBean;
import com.welvatro.yjnh.bean.VideoMangerUtil;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

public class PlayActivity extends BaseActivity {
    private PlayerLayout playerLayout;
    private SurfaceView surfaceView;
    private View progressView;
    private TextView progressTextView;
    private Player mPlayer;
    private SurfaceHolder surfaceHolder;
    private String pathExra;
    private ControlView controlView;
    private VideoMangerUtil videoMangerUtil;
    /**
     * Video list from the "beans" intent extra, passed with position to VideoMangerUtil, which
     * then owns the current index.
     */
    private ArrayList<NeighborBean> neighborBeens;
    private int position = -1;

    /**
     * Set by every play request that gets past its empty check. It stops surfaceCreated from
     * restarting the current video after the surface is rebuilt, and lets onResume restart
     * playback.
     */
    private boolean isPlayed;
    /**
     * Worker for the latest play request; only the most recent one is kept, for interruption in
     * onDestroy.
     */
    private Thread playThread;

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {

    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {

    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
            HemaBaseResult baseResult) {

    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
            HemaBaseResult baseResult) {

    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {

    }

    @Override
    protected void findView() {
        playerLayout = (PlayerLayout) findViewById(R.id.playerlayout);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        progressView = findViewById(R.id.progress);
        progressTextView = (TextView) findViewById(R.id.progress_text);
    }

    @Override
    protected void getExras() {
        // Read from the intent, but play requests overwrite it with a path from videoMangerUtil
        // before playing.
        pathExra = mIntent.getStringExtra("path");

    }

    @Override
    protected void setListener() {
        playerLayout.setQkLayoutListener(new PlayerLayout.QKLayoutListener() {

            @Override
            public void onTouchDown(PlayerLayout v) {
                // A touch anywhere on the layout restarts the surface's timer, which ends in
                // onTimeAfter hiding the controls.
                surfaceView.resetTimeRunable();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full-screen with the screen kept on, set before the content view so the first layout
        // already uses the whole window.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hardware volume keys adjust the media stream, so the volume can be changed while no
        // sound plays.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_play);
        super.onCreate(savedInstanceState);
        controlView = new ControlView(this);
        mPlayer = new Player(this);
        mPlayer.setPlayerLitener(new PlayLitener());
        // Play requests start from surfaceCreated, so the callback must be added before the
        // surface exists; Player gets the holder there.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new SurfaceCallBack());
        surfaceView.setSurfaceListener(new SurfaceListener());
        neighborBeens = (ArrayList<NeighborBean>) getIntent()
                .getSerializableExtra("beans");
        position = mIntent.getIntExtra("position", -1);
        // Position defaults to -1 when the extra is absent.
        videoMangerUtil = VideoMangerUtil.getInstance(neighborBeens, position);
    }

    /**
     * isNext comes from videoMangerUtil.onNext() in ControlListener. When it is false, a toast is
     * shown and playback stays as it is.
     */
    public void playNext(boolean isNext) {
        if (!isNext) {
            XtomToastUtil.showLongToast(mContext, "没有下一个了哦，亲");
        } else {
            isPlayed = true;
            pathExra = videoMangerUtil.getNext();
            playThread = new Thread(mBackgroundRunnable);
            playThread.start();
        }
    }

    /**
     * The argument only decides whether a toast is shown; the path played is read again from
     * videoMangerUtil.getCurrentpath().
     */
    public void playNow(String path) {
        if (isNull(path)) {
            XtomToastUtil.showLongToast(mContext, "暂无视频了哦，亲");
        } else {
            isPlayed = true;
            pathExra = videoMangerUtil.getCurrentpath();
            playThread = new Thread(mBackgroundRunnable);
            playThread.start();
        }
    }

    /**
     * Unlike playNext, this checks videoMangerUtil.onLast() itself before moving back.
     */
    public void playLast() {
        if (!videoMangerUtil.onLast()) {
            XtomToastUtil.showLongToast(mContext, "没有上一个了哦，亲");
        } else {
            pathExra = videoMangerUtil.getLast();
            isPlayed = true;
            playThread = new Thread(mBackgroundRunnable);
            playThread.start();
        }
    }

    /**
     * Runs off the main thread because resetNoDecrypt prepares the video synchronously. When
     * pathExra is missing, the dialog is posted to the UI thread.
     */
    Runnable mBackgroundRunnable = new Runnable() {

        @Override
        public void run() {
            if (isNull(pathExra)) {
                showNoFileDialog();
            } else {
                mPlayer.resetNoDecrypt(pathExra);
            }
        }
    };

    private class SurfaceListener implements SurfaceView.SurfaceListener {

        @Override
        public void onClick(SurfaceView v) {
            // A single tap toggles the control overlay.
            if (controlView.isShowing()) {
                controlView.hide();
            } else {
                controlView.show();
            }
        }

        @Override
        public void onDoubleClick(SurfaceView v) {
            // A double tap switches between fit (1) and fill (2); any other type is left as it is.
            int type = surfaceView.getType();
            if (type == 2) {
                setSize(1);
            }
            if (type == 1) {
                setSize(2);
            }
        }

        @Override
        public void onLongPress(SurfaceView v) {
            log_i("onLongPress");
        }

        @Override
        public void onTimeAfter(SurfaceView v) {
            controlView.hide();
        }

    }

    private class SurfaceCallBack implements SurfaceHolder.Callback {

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Losing the surface pauses playback. isPlayed stays set, so the new surface will not
            // start playback again.
            log_i("surfaceDestroyed");
            mPlayer.pause();
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The new holder is given to Player every time, because the old one is no longer
            // valid.
            mPlayer.setDisplay(holder);
            if (!isPlayed) {
                playNow(videoMangerUtil.getCurrentpath());
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                int height) {
            log_i("surfaceChanged");
        }

    }

    private class PlayLitener implements Player.PlayerLitener {

        /**
         * False until setSize finds a real video size. Prepared, start and each one-second tick
         * retry the resize until then.
         */
        private boolean isPreparedFitSuccess;

        @Override
        public void onReset(Player player) {
            progressView.setVisibility(View.VISIBLE);
            controlView.hide();
            // The controls are cut off while a new video loads, and onPrepared attaches a fresh
            // listener.
            controlView.setControlListener(null);
        }

        @Override
        public void onDecrypting(Player player) {
            int p = player.getDecryptPercent();
            progressTextView.setText("正在解密  " + p + "%");
        }

        @Override
        public void onLoading(Player player) {
            int p = player.getLoadPercent();
            progressTextView.setText("正在缓冲  " + p + "%");
        }

        @Override
        public void onPrepared(Player player) {
            // The first fit may fail if the video size is not yet known, e.g. getVideoWidth
            // returning 0.
            isPreparedFitSuccess = setSize(1);
            player.start();
            controlView.setControlListener(new ControlListener());
            // The order matters: the controls are only wired and the overlay hidden after start
            // has been requested.
            progressView.setVisibility(View.GONE);
            controlView.setName("视频播放");
        }

        @Override
        public void onStart(Player player) {
            if (!isPreparedFitSuccess) {
                isPreparedFitSuccess = setSize(1);
            }
            controlView.showPlayState();
            setPlayState(player, false);
        }

        @Override
        public void onPause(Player player) {
            setPlayState(player, false);
            controlView.showPauseState();
        }

        @Override
        public void onPlaying(Player player) {
            if (!isPreparedFitSuccess) {
                isPreparedFitSuccess = setSize(1);
            }
            setPlayState(player, false);
        }

        /**
         * Fills the controls only while they are visible, so the once-a-second tick does not
         * update hidden views. Example: 30000 of 120000 ms gives a progress of 25.
         */
        private void setPlayState(Player player, boolean isCompelete) {
            long curr = player.getCurrentPosition();
            long dura = player.getDuration();
            String currText = getTimeText(curr);
            String duraText = getTimeText(dura);
            int p = (int) (((float) curr / (float) dura) * 100);
            if (controlView.isShowing()) {
                controlView.setAllTime(duraText);
                controlView.setCurrentTime(currText);
                controlView.setProgress(p);

            }
        }

        /**
         * Formats milliseconds as HH:MM:SS, rounding any part-second up. Example: 61500 ms gives
         * 62 s, so "00:01:02". Hours are not wrapped, so 100 hours gives "100".
         */
        private String getTimeText(long time) {
            long s = time / 1000;
            if (time % 1000 != 0) {
                s += 1;
            }
            String sText;
            long rs = s % 60;
            if (rs < 10) {
                sText = "0" + rs;
            } else {
                sText = "" + rs;
            }
            String mText;
            long m = s / 60;
            long rm = m % 60;
            if (rm < 10) {
                mText = "0" + rm;
            } else {
                mText = "" + rm;
            }
            String hText;
            long h = m / 60;
            if (h < 10) {
                hText = "0" + h;
            } else {
                hText = "" + h;
            }
            return hText + ":" + mText + ":" + sText;
        }

        @Override
        public void onCompletion(Player player) {
            controlView.show();
            controlView.showPauseState();
            setPlayState(player, true);
            // Goes through the control listener, which onPrepared set, to pause the Player.
            // Player.pause acts only while it is playing.
            controlView.getControlListener().onPause();
        }

        @Override
        public void onError(Player player) {
            // isDestroyed comes from BaseActivity; the dialog is skipped once it is set. "Close"
            // finishes the activity, "Cancel" only dismisses the dialog.
            if (!isDestroyed) {
                HemaButtonDialog clearDialog = new HemaButtonDialog(mContext);
                clearDialog.setText("Sorry!\n播放发生错误,请确认视频格式！");
                clearDialog.setLeftButtonText("取消");
                clearDialog.setRightButtonText("关闭");
                clearDialog.setButtonListener(new ButtonListener());
                clearDialog.show();
            }

        }

    }

    private void showNoFileDialog() {
        // Called from the worker thread, so the dialog is posted to the UI thread through a view.
        progressView.post(new Runnable() {

            @Override
            public void run() {
                HemaButtonDialog clearDialog = new HemaButtonDialog(mContext);
                clearDialog.setText("Sorry!\n没有视频文件");
                clearDialog.setLeftButtonText("取消");
                clearDialog.setRightButtonText("关闭");
                clearDialog.setButtonListener(new ButtonListener());
                clearDialog.show();
            }
        });
    }

    private class ButtonListener implements HemaButtonDialog.OnButtonListener {

        @Override
        public void onLeftButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
            finish();
        }

    }

    @Override
    protected void onStop() {
        mPlayer.pause();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPlayed) {
            mPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released first, then any worker still preparing is interrupted.
        mPlayer.release();
        if (playThread != null && playThread.isAlive()) playThread.interrupt();
        playThread = null;
        super.onDestroy();
    }

    private class ControlListener implements
            com.welvatro.play.ControlView.ControlListener {

        @Override
        public void onProgress(int progress) {
            // The progress is a percentage; Player.seekTo turns it into milliseconds.
            mPlayer.seekTo(progress);
        }

        @Override
        public void onPlay() {
            mPlayer.start();
        }

        @Override
        public void onPause() {
            mPlayer.pause();
        }

        @Override
        public void onKuaijin() {
            mPlayer.kuaijin();
        }

        @Override
        public void onKuaitui() {
            mPlayer.kuaitui();
        }

        @Override
        public void onNext() {
            // videoMangerUtil.onNext() decides whether there is a next video; playNext only acts
            // on the answer.
            playNext(videoMangerUtil.onNext());
        }

        @Override
        public void onLast() {
            playLast();
        }

    }

    /**
     * type 1 fits the whole video inside the window.
     * <p>
     * type 2 fills the window and cuts off what is outside.
     * <p>
     */

    private boolean setSize(int type) {
        // Returns true only when both video dimensions are non-zero. Otherwise the surface takes
        // the whole window size.
        boolean success = false;
        MediaPlayer mp = mPlayer.getMediaPlayer();
        int h = mp.getVideoHeight();
        int w = mp.getVideoWidth();
        log_i("h=" + h + " w=" + w);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int winWidth = wm.getDefaultDisplay().getWidth();
        int winHeight = wm.getDefaultDisplay().getHeight();
        Log.i("getBi", "winWidth=" + winWidth + " winHeight=" + winHeight);
        int width = 0, height = 0;
        float bi = 0;
        if (h != 0 && w != 0) {
            // Per-axis scales, e.g. a 640x480 video in a 1920x1080 window gives fw 3.0 and fh
            // 2.25.
            float fw = (float) winWidth / w;
            float fh = (float) winHeight / h;
            // Fit takes the smaller scale: 2.25 gives 1440x1080, fully visible.
            if (type == 1) {
                if (fw < fh) {
                    bi = fw;
                } else {
                    bi = fh;
                }
            }
            // Fill takes the larger scale: 3.0 gives 1920x1440, so the overflow is cut off.
            if (type == 2) {
                if (fw > fh) {
                    bi = fw;
                } else {
                    bi = fh;
                }
            }
            success = true;
        }
        if (bi != 0) {
            width = (int) (w * bi);
        } else {
            width = winWidth;
        }
        if (bi != 0) {
            height = (int) (h * bi);
        } else {
            height = winHeight;
        }
        log_i("width=" + width + " height=" + height);
        // The layout params and the fixed buffer size are set together, and the type is recorded
        // for the next double tap.
        if (surfaceHolder != null) {
            ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
            params.width = width;
            params.height = height;
            surfaceView.setLayoutParams(params);
            surfaceView.setType(type);
            surfaceHolder.setFixedSize(width, height);
        }
        return success;
    }
}
