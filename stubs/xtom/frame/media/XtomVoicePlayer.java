// Stand-in for the xtom.frame library (not served by any registry): plays a voice file (local path or URL; a URL
// is first downloaded into the voice cache) with android.media.MediaPlayer and reports to a listener.
package xtom.frame.media;

import java.io.File;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import xtom.frame.fileload.XtomFileDownLoader;
import xtom.frame.util.XtomFileUtil;

public class XtomVoicePlayer {
	private static final int PLAYING_INTERVAL = 200;
	private static XtomVoicePlayer instance;

	private final Context context;
	private final String path;
	private final String cacheDir;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaPlayer mediaPlayer;
	private XtomFileDownLoader downLoader;
	private XtomVoicePlayListener listener;

	/**
	 * @param path 语音文件的本地路径或网址
	 */
	public XtomVoicePlayer(Context context, String path) {
		this.context = context;
		this.path = path;
		this.cacheDir = XtomFileUtil.getCacheDir(context) + "voice/";
	}

	/** 不指定语音的播放器（用于清除缓存等） */
	public static synchronized XtomVoicePlayer getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.context != app) {
			instance = new XtomVoicePlayer(app, null);
		}
		return instance;
	}

	public void setXtomVoicePlayListener(XtomVoicePlayListener listener) {
		this.listener = listener;
	}

	public String getPath() {
		return path;
	}

	/** 开始播放；网络语音未缓存时先下载（下载完成后再次调用start播放） */
	public void start() {
		if (path == null || isPlaying()) {
			return;
		}
		if (new File(path).exists()) {
			play(path);
			return;
		}
		if (!path.startsWith("http://") && !path.startsWith("https://")) {
			if (listener != null) {
				listener.onError(this);
			}
			return;
		}
		String cachePath = cacheDir + XtomFileUtil.getKeyForCache(path);
		if (new File(cachePath).exists()) {
			play(cachePath);
			return;
		}
		if (downLoader != null) {
			return;// 下载中
		}
		downLoader = new XtomFileDownLoader(path, cachePath);
		downLoader.setXtomDownLoadListener(new DownLoadListener());
		downLoader.start();
	}

	private void play(String file) {
		releaseMediaPlayer();
		MediaPlayer player = new MediaPlayer();
		mediaPlayer = player;
		try {
			player.setDataSource(file);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (mp != mediaPlayer) {
						return;
					}
					releaseMediaPlayer();
					if (listener != null) {
						listener.onComplete(XtomVoicePlayer.this);
					}
				}
			});
			player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					if (mp != mediaPlayer) {
						return true;
					}
					releaseMediaPlayer();
					if (listener != null) {
						listener.onError(XtomVoicePlayer.this);
					}
					return true;
				}
			});
			player.prepare();
			player.start();
		} catch (Exception e) {
			releaseMediaPlayer();
			if (listener != null) {
				listener.onError(this);
			}
			return;
		}
		if (listener != null) {
			listener.onStart(this);
		}
		handler.postDelayed(playingRunnable, PLAYING_INTERVAL);
	}

	/** 播放中定时通知进度 */
	private final Runnable playingRunnable = new Runnable() {
		@Override
		public void run() {
			if (isPlaying()) {
				if (listener != null) {
					listener.onPlaying(XtomVoicePlayer.this);
				}
				handler.postDelayed(this, PLAYING_INTERVAL);
			}
		}
	};

	public boolean isPlaying() {
		try {
			return mediaPlayer != null && mediaPlayer.isPlaying();
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/** 当前播放位置（毫秒） */
	public int getCurrentPosition() {
		if (mediaPlayer == null) {
			return 0;
		}
		try {
			return mediaPlayer.getCurrentPosition();
		} catch (IllegalStateException e) {
			return 0;
		}
	}

	/** 停止播放（再次start从头播放） */
	public void stop() {
		if (downLoader != null) {
			downLoader.stop();
			downLoader = null;
		}
		if (mediaPlayer != null) {
			releaseMediaPlayer();
			if (listener != null) {
				listener.onStop(this);
			}
		}
	}

	/** 释放（播放中则先停止） */
	public void release() {
		stop();
	}

	/** 清除语音缓存 */
	public void deleteCache() {
		XtomFileUtil.deleteFile(cacheDir);
	}

	private void releaseMediaPlayer() {
		handler.removeCallbacks(playingRunnable);
		if (mediaPlayer != null) {
			MediaPlayer player = mediaPlayer;
			mediaPlayer = null;
			try {
				player.stop();
			} catch (IllegalStateException e) {
				// 未开始播放
			}
			player.release();
		}
	}

	private class DownLoadListener implements XtomFileDownLoader.XtomDownLoadListener {

		@Override
		public void onStart(XtomFileDownLoader loader) {
			if (loader == downLoader && listener != null) {
				listener.loadStart(XtomVoicePlayer.this, loader);
			}
		}

		@Override
		public void onLoading(XtomFileDownLoader loader) {
			if (loader == downLoader && listener != null) {
				listener.loading(XtomVoicePlayer.this, loader);
			}
		}

		@Override
		public void onSuccess(XtomFileDownLoader loader) {
			if (loader != downLoader) {
				return;
			}
			downLoader = null;
			if (listener != null) {
				listener.loadSuccess(XtomVoicePlayer.this, loader);
			}
		}

		@Override
		public void onFailed(XtomFileDownLoader loader) {
			if (loader != downLoader) {
				return;
			}
			downLoader = null;
			if (listener != null) {
				listener.loadFailed(XtomVoicePlayer.this, loader);
			}
		}

		@Override
		public void onStop(XtomFileDownLoader loader) {
		}
	}

	public interface XtomVoicePlayListener {
		/** 开始下载语音 */
		public void loadStart(XtomVoicePlayer player, XtomFileDownLoader loader);

		/** 下载中 */
		public void loading(XtomVoicePlayer player, XtomFileDownLoader loader);

		/** 下载完成 */
		public void loadSuccess(XtomVoicePlayer player, XtomFileDownLoader loader);

		/** 下载失败 */
		public void loadFailed(XtomVoicePlayer player, XtomFileDownLoader loader);

		public void onStart(XtomVoicePlayer player);

		public void onPause(XtomVoicePlayer player);

		/** 播放中（定时回调） */
		public void onPlaying(XtomVoicePlayer player);

		public void onStop(XtomVoicePlayer player);

		public void onComplete(XtomVoicePlayer player);

		public void onError(XtomVoicePlayer player);
	}
}
