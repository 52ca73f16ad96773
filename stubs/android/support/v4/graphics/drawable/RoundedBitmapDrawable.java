// Stand-in for the Android Support Library (com.android.support:support-v4, not served at the version used):
// android.support.v4.graphics.drawable.RoundedBitmapDrawable, a Drawable that draws a bitmap scaled to its
// bounds with rounded corners (BitmapShader + drawRoundRect).
package android.support.v4.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {
	private final Bitmap bitmap;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final BitmapShader shader;
	private final Matrix shaderMatrix = new Matrix();
	private final RectF dstRect = new RectF();
	private final int bitmapWidth;
	private final int bitmapHeight;
	private float cornerRadius;

	RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
		this.bitmap = bitmap;
		if (bitmap != null) {
			int density = res != null ? res.getDisplayMetrics().densityDpi : bitmap.getDensity();
			bitmapWidth = bitmap.getScaledWidth(density);
			bitmapHeight = bitmap.getScaledHeight(density);
			shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			paint.setShader(shader);
		} else {
			bitmapWidth = -1;
			bitmapHeight = -1;
			shader = null;
		}
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * 设置圆角半径（像素）
	 */
	public void setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
		invalidateSelf();
	}

	public float getCornerRadius() {
		return cornerRadius;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		dstRect.set(bounds);
		if (shader != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
			shaderMatrix.setScale(dstRect.width() / bitmap.getWidth(), dstRect.height() / bitmap.getHeight());
			shaderMatrix.postTranslate(dstRect.left, dstRect.top);
			shader.setLocalMatrix(shaderMatrix);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		canvas.drawRoundRect(dstRect, cornerRadius, cornerRadius, paint);
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmapWidth;
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmapHeight;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
