// Stand-in for the xtom.frame library (not served by any registry): runs XtomImageTasks: memory cache, else
// disk cache or download on a background thread, then sets the bitmap on the main thread and calls the hooks.
package xtom.frame.image.load;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import xtom.frame.image.cache.XtomImageCache;

public class XtomImageWorker {
	private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "xtom-image");
			thread.setDaemon(true);
			return thread;
		}
	});
	/** 每个ImageView最近一次的任务，旧任务完成时不再覆盖 */
	private static final Map<ImageView, XtomImageTask> latestTasks = new WeakHashMap<ImageView, XtomImageTask>();

	private final XtomImageCache imageCache;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public XtomImageWorker(Context context) {
		imageCache = XtomImageCache.getInstance(context);
	}

	/** 加载图片（主线程调用） */
	public void loadImage(final XtomImageTask task) {
		synchronized (latestTasks) {
			latestTasks.put(task.imageView, task);
		}
		final String key = task.getKey();
		Bitmap cached = key == null ? null : imageCache.getBitmapFromMemory(key);
		if (cached != null) {
			task.setBitmap(cached);
			task.success();
			return;
		}
		task.beforeload();
		if (key == null) {
			task.failed();
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					String file = task.url != null ? imageCache.getFile(task.url).getPath() : task.path;
					if (file != null && new File(file).exists()) {
						int w = task.size == null ? 0 : task.size.width;
						int h = task.size == null ? 0 : task.size.height;
						bitmap = XtomImageCache.decodeFile(file, w, h);
					}
				} catch (Exception e) {
					bitmap = null;
				}
				if (bitmap != null) {
					imageCache.putBitmapToMemory(key, bitmap);
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						deliver(task, result);
					}
				});
			}
		});
	}

	private void deliver(XtomImageTask task, Bitmap bitmap) {
		synchronized (latestTasks) {
			if (latestTasks.get(task.imageView) != task) {
				return;// 该ImageView已另有任务
			}
			latestTasks.remove(task.imageView);
		}
		if (task.callbackobj instanceof Activity && ((Activity) task.callbackobj).isDestroyed()) {
			return;
		}
		if (bitmap == null) {
			task.failed();
		} else {
			task.setBitmap(bitmap);
			task.success();
		}
	}
}
