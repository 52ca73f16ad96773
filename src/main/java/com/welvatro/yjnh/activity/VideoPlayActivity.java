/*
 * Plays one video whose location comes from the "url" extra, closing at once with a toast when
 * that extra is missing or empty. onCreate binds the views, wires the player listeners in init and
 * starts playback. The progress bar is hidden once the player is prepared or fails, and a play
 * overlay appears at completion and restarts playback when tapped. The playback position is saved
 * under "time" and restored by seeking.
 */
package com.welvatro.yjnh.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.yjnh.R;

public class VideoPlayActivity extends Activity {

    @Bind(R.id.video_view)
    VideoView videoView;

    @Bind(R.id.iv_video_play)
    ImageView ivVideoPlay;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;

    MediaController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        mController = new MediaController(this);
        // ButterKnife.bind has already run, so init can use the bound views, and mController
        // exists before init attaches it.
        String videoUrl = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(videoUrl)) {
            Toast.makeText(this, "播放失败", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            init();
            // Text starting with "http", which includes "https", is parsed as a Uri; anything else
            // is passed as a file path.
            if (videoUrl.startsWith("http")) {
                videoView.setVideoURI(Uri.parse(videoUrl));
            } else {
                videoView.setVideoPath(videoUrl);
            }
            videoView.start();
        }

    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The system calls this after onCreate and onStart, so the seek moves the video already
        // started in onCreate; the value is the millisecond position saved in onSaveInstanceState.
        int sec = savedInstanceState.getInt("time");
        videoView.seekTo(sec);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        int sec = videoView.getCurrentPosition();
        outState.putInt("time", sec);
        super.onSaveInstanceState(outState);
    }

    private void init() {
        videoView.setMediaController(mController);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                progressbar.setVisibility(View.GONE);
            }
        });


        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ivVideoPlay.setVisibility(View.VISIBLE);
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                progressbar.setVisibility(View.GONE);
                // Returning false leaves the error unhandled, so VideoView's own error handling
                // still runs after the progress bar is hidden.
                return false;
            }
        });
    }

    @OnClick({R.id.iv_video_play, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_video_play:
                // The overlay is hidden before playback restarts, so it shows again only at the
                // next completion.
                ivVideoPlay.setVisibility(View.GONE);
                videoView.start();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
