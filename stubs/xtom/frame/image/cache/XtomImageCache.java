// Stand-in for the xtom.frame library (not served by any registry): memory + disk cache of images by URL;
// an image not yet cached is fetched with HttpURLConnection (on the caller's, i.e. a background, thread).
package xtom.frame.image.cache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import xtom.frame.XtomConfig;
import xtom.frame.util.XtomFileUtil;

public class XtomImageCache {
	private static XtomImageCache instance;

	private final Context appContext;
	private final String diskDir;
	private final LruCache<String, Bitmap> memoryCache;

	private XtomImageCache(Context context) {
		appContext = context;
		diskDir = XtomFileUtil.getCacheDir(context) + "images/";
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		memoryCache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return Math.max(1, value.getByteCount() / 1024);
			}
		};
	}

	public static synchronized XtomImageCache getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.appContext != app) {
			instance = new XtomImageCache(app);
		}
		return instance;
	}

	/** 内存缓存中的图片，没有时返回null */
	public Bitmap getBitmapFromMemory(String key) {
		return memoryCache.get(key);
	}

	public void putBitmapToMemory(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			memoryCache.put(key, bitmap);
		}
	}

	/**
	 * 取网址对应的本地缓存文件，本地没有时先下载（须在后台线程调用）
	 */
	public File getFile(URL url) throws IOException {
		File file = new File(diskDir, XtomFileUtil.getKeyForCache(url.toString()));
		if (file.exists() && file.length() > 0) {
			return file;
		}
		File dir = new File(diskDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File tmp = new File(diskDir, file.getName() + ".tmp");
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(XtomConfig.TIMEOUT_CONNECT_HTTP);
		conn.setReadTimeout(XtomConfig.TIMEOUT_READ_HTTP);
		try {
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + ": " + url);
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
		if (!tmp.renameTo(file)) {
			tmp.delete();
			throw new IOException("无法保存缓存：" + file);
		}
		return file;
	}

	/**
	 * 解码本地图片；width/height大于0时按该尺寸缩小采样
	 */
	public static Bitmap decodeFile(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (width > 0 && height > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
		}
		return BitmapFactory.decodeFile(path, options);
	}

	/** 清除内存和本地图片缓存 */
	public void deleteCache() {
		memoryCache.evictAll();
		XtomFileUtil.deleteFile(diskDir);
	}
}
