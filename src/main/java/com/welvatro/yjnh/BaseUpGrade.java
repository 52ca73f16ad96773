/*
 * Decides whether to offer a newer app version and opens its download address. check reads the
 * app-wide SysInitInfo from BaseApplication and compares the running version with sys_last_version
 * through HemaUtil.isNeedUpDate; when an update is due it calls showDialog, whose upgrade button
 * leads to upGrade. A forced update (sys_must_update equal to "1") keeps the dialog up and
 * uncancelable until the user upgrades or quits every activity, while an optional one is offered
 * once per instance. upGrade hands the trimmed URL to whatever app handles ACTION_VIEW.
 */
package com.welvatro.yjnh;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.yjnh.bean.SysInitInfo;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomToastUtil;

/**
 * 版本更新：当前版本低于系统初始化信息中的最新版本时提示升级；强制更新时不升级就不能继续使用
 */
public class BaseUpGrade {
	private Context mContext;
	private AlertDialog dialog;
	private boolean checked = false;// 本页面已提示过(非强制更新只提示一次)

	public BaseUpGrade(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 检查是否有新版本, 有则提示升级
	 */
	public void check() {
		SysInitInfo info = BaseApplication.getInstance().getSysInitInfo();
		// Without init info there is nothing to compare, and checked stays false, so a later call
		// can still prompt.
		if (info == null)
			return;
		// The once-only gate applies only to optional updates; a forced one is re-evaluated on
		// every call, and showDialog then skips it only while a dialog is already on screen.
		if (checked && !isMustUpdate(info))
			return;
		checked = true;
		String version = HemaUtil.getAppVersionForSever(mContext);
		if (HemaUtil.isNeedUpDate(version, info.getSys_last_version()))
			showDialog(info);
	}

	private boolean isMustUpdate(SysInitInfo info) {
		return "1".equals(info.getSys_must_update());
	}

	private void showDialog(final SysInitInfo info) {
		if (dialog != null && dialog.isShowing())
			return;
		final boolean must = isMustUpdate(info);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件更新");
		builder.setPositiveButton("升级", null);
		if (must) {
			builder.setMessage("有新的软件版本\n需要升级后才能继续使用");
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					XtomActivityManager.finishAll();
				}
			});
		} else {
			builder.setMessage("有新的软件版本\n是否升级？");
			builder.setNegativeButton("取消", null);
		}
		// Cancelable is false when forced, so back and outside taps cannot dismiss the dialog and
		// only the two buttons act.
		builder.setCancelable(!must);
		dialog = builder.create();
		// The positive button exists only after show(), so its listener is replaced afterwards; a
		// View listener replaces the dialog's default dismiss-on-click handler, and the code
		// dismisses by hand only when the update is optional.
		dialog.show();
		// 强制更新时点升级后对话框不关闭
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!must)
							dialog.dismiss();
						upGrade(info);
					}
				});
	}

	/**
	 * 升级：打开新版本的下载地址
	 */
	public void upGrade(SysInitInfo info) {
		String url = info.getAndroid_update_url();
		if (url == null || url.trim().length() == 0) {
			XtomToastUtil.showShortToast(mContext, "下载地址有误");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
		// startActivity throws.
		if (!(mContext instanceof android.app.Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			XtomToastUtil.showShortToast(mContext, "没有可以下载的应用");
		}
	}
}
