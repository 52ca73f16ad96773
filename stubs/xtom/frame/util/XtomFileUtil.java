// Stand-in for the xtom.frame library (not served by any registry): cache and temp directories, cache file
// names and deletes.
package xtom.frame.util;

import java.io.File;

import android.content.Context;

public class XtomFileUtil {

	/** 缓存目录（以/结尾） */
	public static String getCacheDir(Context context) {
		File dir = context.getCacheDir();
		return dir.getAbsolutePath() + "/";
	}

	/** 临时文件目录（以/结尾） */
	public static String getTempFileDir(Context context) {
		String path = getCacheDir(context) + "temp/";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	/** 由网址得到缓存文件名 */
	public static String getKeyForCache(String url) {
		return Md5Util.getMd5(url);
	}

	/** 删除文件（目录则连同其内容） */
	public static void deleteFile(String path) {
		if (path == null) {
			return;
		}
		delete(new File(path));
	}

	private static void delete(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					delete(f);
				}
			}
		}
		file.delete();
	}
}
