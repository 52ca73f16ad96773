// Stand-in for the UMeng share SDK (com.umeng.socialize, not served by any registry): the picture attached to a
// share, from an image URL or a bitmap; the stand-in only keeps it.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
	private String imageUrl;
	private Bitmap bitmap;

	public UMImage(Context context, String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public UMImage(Context context, Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
