/*
 * Writes bitmaps as JPEG into the Xtom temp directory and deletes them from there by file name.
 */
package com.welvatro.play.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import xtom.frame.util.XtomFileUtil;

/**
 * 视频封面等图片在外部缓存目录（XtomFileUtil.getTempFileDir）中的保存和删除
 */
public class FrameImageUtil {

	/**
	 * 把图片以JPEG格式保存到缓存目录
	 *
	 * @param bitmap   图片（如视频第一帧）
	 * @param context
	 * @param fileName 文件名，保存为 getTempFileDir(context) + fileName
	 */
	public static void savePicToExternalMemoryCache(Bitmap bitmap, Context context, String fileName) {
		if (bitmap == null) {
			return;
		}
		File file = new File(XtomFileUtil.getTempFileDir(context), fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Compresses at quality 90 out of 100.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (IOException e) {
			// A failed write removes the partly written file.
			file.delete();
		} finally {
			// The stream is closed whether or not writing succeeded, and an error on close is
			// ignored.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 删除缓存目录中与所给路径同名的图片；缓存目录以外的文件（如相册中的视频）不删
	 *
	 * @param context
	 * @param path 文件路径或文件名
	 */
	public static void deletePicInExternalMemoryCache(Context context, String path) {
		if (path == null || path.trim().length() == 0) {
			return;
		}
		// Only the last name part is kept. "/sdcard/DCIM/clip.jpg" becomes "clip.jpg" and is
		// looked up in the temp directory, so the file at the given path is not touched.
		String fileName = new File(path).getName();
		if (fileName.length() == 0) {
			return;
		}
		File file = new File(XtomFileUtil.getTempFileDir(context), fileName);
		// Missing files and directories are skipped.
		if (file.isFile()) {
			file.delete();
		}
	}
}
