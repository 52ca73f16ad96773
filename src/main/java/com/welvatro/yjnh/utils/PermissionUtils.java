/*
 * Checks and requests the camera permission, and opens a permission settings screen. The settings
 * jump tries a vendor-specific permission editor first and falls back to the app's standard
 * details page.
 */
package com.welvatro.yjnh.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 权限工具
 */
public class PermissionUtils {
	/**
	 * Request code sent with the camera request; the Activity's onRequestPermissionsResult
	 * receives it to tell this request apart.
	 */
	public static final int REQUEST_CAMERA = 101;

	/**
	 * 检查相机权限，没有则向用户申请
	 */
	public static boolean checkCamera(Context context) {
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
				== PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		// Without an Activity no request dialog can be shown, so the method only reports false.
		if (context instanceof Activity) {
			ActivityCompat.requestPermissions((Activity) context,
					new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
		}
		// False is also returned right after asking, because the user's answer arrives later
		// through the Activity's permission result callback.
		return false;
	}

	/**
	 * 跳转到权限设置页（小米手机跳到MIUI的权限编辑页，其他手机跳到应用详情页）
	 */
	public static void gotoMiuiPermission(Context context) {
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		intent.setClassName("com.miui.securitycenter",
				"com.miui.permcenter.permissions.AppPermissionsEditorActivity");
		intent.putExtra("extra_pkgname", context.getPackageName());
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// If the vendor screen does not exist on this device, fall back to the app details
			// settings page for this package.
			Intent detail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			detail.setData(Uri.fromParts("package", context.getPackageName(), null));
			if (!(context instanceof Activity)) {
				detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			try {
				context.startActivity(detail);
			} catch (ActivityNotFoundException e1) {
				// 没有可打开的设置页
			}
		}
	}
}
