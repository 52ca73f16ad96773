/*
 * Handles the auto-login failure callback for requests started outside an Activity or Fragment,
 * turning an expired login into a fresh start at the login screen.
 */
package com.welvatro.yjnh;

import android.content.Context;
import android.content.Intent;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaNetTaskExecuteListener;
import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.activity.LoginActivity;

import xtom.frame.XtomActivityManager;

/**
 * 网络请求执行监听（不在Activity、Fragment中发起的请求使用）
 */
public abstract class BaseNetTaskExecuteListener extends HemaNetTaskExecuteListener {

	public BaseNetTaskExecuteListener(Context mContext) {
		super(mContext);
	}

	/**
	 * 登录失效（error_code 102）时跳转到登录页面重新登录
	 */
	@Override
	public boolean onAutoLoginFailed(HemaNetWorker netWorker, HemaNetTask netTask,
			int failedType, HemaBaseResult baseResult) {
		// Only failedType 0 with error code 102 is acted on: all open activities are finished
		// first, then LoginActivity starts with FLAG_ACTIVITY_NEW_TASK, which Android requires
		// when mContext is not an Activity; true is returned only on that path.
		switch (failedType) {
		case 0:
			int error_code = baseResult.getError_code();
			switch (error_code) {
			case 102:
				XtomActivityManager.finishAll();
				Intent it = new Intent(mContext, LoginActivity.class);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(it);
				return true;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return false;
	}
}
