// Stand-in for the Android Support Library (com.android.support:support-v4, not served at the version used):
// android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory, making RoundedBitmapDrawable instances.
package android.support.v4.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;

public final class RoundedBitmapDrawableFactory {

	private RoundedBitmapDrawableFactory() {
	}

	/**
	 * 用位图创建可设置圆角的 Drawable
	 */
	public static RoundedBitmapDrawable create(Resources res, Bitmap bitmap) {
		return new RoundedBitmapDrawable(res, bitmap);
	}
}
