// Stand-in for the xtom.frame library (not served by any registry): app version and file-name helpers.
package xtom.frame.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.content.pm.PackageManager;

public class XtomBaseUtil {

	/** 应用版本名（versionName） */
	public static String getAppVersionName(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}

	/** 以当前时间生成的文件名（不含扩展名） */
	public static String getFileName() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(new Date());
	}
}
