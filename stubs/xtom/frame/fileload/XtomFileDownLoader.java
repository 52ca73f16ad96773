// Stand-in for the xtom.frame library (not served by any registry): downloads a URL to a file on a background
// thread (HttpURLConnection) and reports start, progress, success, failure and stop on the main thread.
package xtom.frame.fileload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.Handler;
import android.os.Looper;
import xtom.frame.XtomConfig;

public class XtomFileDownLoader {
	private final FileInfo fileInfo;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private XtomDownLoadListener listener;
	private volatile boolean stopped = false;
	private boolean started = false;

	/**
	 * @param url 下载地址
	 * @param savePath 保存路径
	 */
	public XtomFileDownLoader(String url, String savePath) {
		fileInfo = new FileInfo(url, savePath);
	}

	public void setXtomDownLoadListener(XtomDownLoadListener listener) {
		this.listener = listener;
	}

	public FileInfo getFileInfo() {
		return fileInfo;
	}

	/** 开始下载（只能开始一次） */
	public synchronized void start() {
		if (started) {
			return;
		}
		started = true;
		Thread thread = new Thread("xtom-download") {
			@Override
			public void run() {
				download();
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	/** 停止下载 */
	public void stop() {
		if (stopped) {
			return;
		}
		stopped = true;
		post(STOP);
	}

	private static final int START = 0;
	private static final int LOADING = 1;
	private static final int SUCCESS = 2;
	private static final int FAILED = 3;
	private static final int STOP = 4;

	private void post(final int what) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				switch (what) {
				case START:
					listener.onStart(XtomFileDownLoader.this);
					break;
				case LOADING:
					listener.onLoading(XtomFileDownLoader.this);
					break;
				case SUCCESS:
					listener.onSuccess(XtomFileDownLoader.this);
					break;
				case FAILED:
					listener.onFailed(XtomFileDownLoader.this);
					break;
				case STOP:
					listener.onStop(XtomFileDownLoader.this);
					break;
				default:
					break;
				}
			}
		});
	}

	private void download() {
		File file = new File(fileInfo.getSavePath());
		File tmp = new File(file.getPath() + ".tmp");
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		post(START);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(fileInfo.getUrl()).openConnection();
			conn.setConnectTimeout(XtomConfig.TIMEOUT_CONNECT_HTTP);
			conn.setReadTimeout(XtomConfig.TIMEOUT_READ_HTTP);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			fileInfo.setContentLength(conn.getContentLength());
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			int current = 0;
			try {
				byte[] buffer = new byte[8192];
				int len;
				while (!stopped && (len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					current += len;
					fileInfo.setCurrentLength(current);
					post(LOADING);
				}
			} finally {
				out.close();
				in.close();
			}
			if (stopped) {
				tmp.delete();
				return;
			}
			if (fileInfo.getContentLength() <= 0) {
				fileInfo.setContentLength(current);
			}
			if (!tmp.renameTo(file)) {
				throw new IOException("无法保存：" + file);
			}
			post(SUCCESS);
		} catch (IOException e) {
			tmp.delete();
			if (!stopped) {
				post(FAILED);
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public interface XtomDownLoadListener {
		public void onStart(XtomFileDownLoader loader);

		public void onLoading(XtomFileDownLoader loader);

		public void onSuccess(XtomFileDownLoader loader);

		public void onFailed(XtomFileDownLoader loader);

		public void onStop(XtomFileDownLoader loader);
	}
}
