// Stand-in for the xtom.frame library (not served by any registry): one image to show in an ImageView, from a
// URL or a local file, with hooks that subclasses override (beforeload, success, failed, setBitmap).
package xtom.frame.image.load;

import java.net.URL;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public class XtomImageTask {
	protected ImageView imageView;
	/** 网络图片地址（本地图片时为null） */
	protected URL url;
	/** 本地图片路径（网络图片时为null） */
	protected String path;
	/** 发起者（Activity等），已销毁时不再回调 */
	protected Object callbackobj;
	/** 图片所在的父视图（如列表） */
	protected View parentView;
	/** 显示尺寸，为null时按原图 */
	protected Size size;

	public XtomImageTask(ImageView imageView, URL url, Object callbackobj) {
		this(imageView, url, callbackobj, null, null);
	}

	public XtomImageTask(ImageView imageView, URL url, Object callbackobj, Size size) {
		this(imageView, url, callbackobj, null, size);
	}

	public XtomImageTask(ImageView imageView, URL url, Object callbackobj, View parentView) {
		this(imageView, url, callbackobj, parentView, null);
	}

	public XtomImageTask(ImageView imageView, URL url, Object callbackobj, View parentView, Size size) {
		this.imageView = imageView;
		this.url = url;
		this.callbackobj = callbackobj;
		this.parentView = parentView;
		this.size = size;
	}

	public XtomImageTask(ImageView imageView, String path, Object callbackobj, Size size) {
		this.imageView = imageView;
		this.path = path;
		this.callbackobj = callbackobj;
		this.size = size;
	}

	/** 开始加载前（主线程） */
	public void beforeload() {
	}

	/** 图片加载成功，设置图片（主线程） */
	public void setBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	/** 设置图片之后（主线程） */
	public void success() {
	}

	/** 加载失败（主线程） */
	public void failed() {
	}

	/** 缓存键：地址（或路径）加尺寸 */
	String getKey() {
		String key = url != null ? url.toString() : path;
		if (size != null) {
			key = key + "_" + size.width + "x" + size.height;
		}
		return key;
	}

	/** 显示尺寸 */
	public static class Size {
		int width;
		int height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}
}
