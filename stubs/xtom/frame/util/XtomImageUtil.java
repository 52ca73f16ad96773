// Stand-in for the xtom.frame library (not served by any registry): picture compress/scale/rotate/save and
// rounded-corner bitmaps.
package xtom.frame.util;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;

public class XtomImageUtil {

	/**
	 * 压缩图片并保存到给定目录
	 * 
	 * @param path 原图路径
	 * @param maxSize 压缩后文件大小上限（KB）
	 * @param maxWidth 压缩后宽度上限（像素）
	 * @param quality JPEG质量（0-100）
	 * @param saveDir 保存目录（以/结尾）
	 * @return 压缩后图片的路径
	 */
	public static String compressPictureWithSaveDir(String path, int maxSize, int maxWidth, int quality,
			String saveDir, Context context) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= maxWidth) {
			sample *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			throw new IOException("图片无法解析：" + path);
		}
		// 按拍照方向旋转
		int degree = getDegree(path);
		Matrix matrix = new Matrix();
		if (degree != 0) {
			matrix.postRotate(degree);
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int rotatedWidth = (degree == 90 || degree == 270) ? height : width;
		if (rotatedWidth > maxWidth) {
			float scale = (float) maxWidth / rotatedWidth;
			matrix.postScale(scale, scale);
		}
		if (!matrix.isIdentity()) {
			Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			if (scaled != bitmap) {
				bitmap.recycle();
				bitmap = scaled;
			}
		}
		// 质量压缩到上限以内
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int q = quality;
		bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
		while (out.size() / 1024 > maxSize && q > 10) {
			q -= 10;
			out.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
		}
		bitmap.recycle();
		String savePath = saveDir + XtomBaseUtil.getFileName() + ".jpg";
		FileOutputStream fos = new FileOutputStream(savePath);
		try {
			out.writeTo(fos);
		} finally {
			fos.close();
		}
		return savePath;
	}

	private static int getDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * 圆角图片
	 * 
	 * @param roundPx 圆角半径（像素）
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
