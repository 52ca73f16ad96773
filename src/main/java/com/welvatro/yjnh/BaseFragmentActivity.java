/*
 * Base for activities that host fragments, mirroring BaseActivity. It supplies a BaseNetWorker,
 * redirects to LoginActivity when automatic login fails with code 102, keeps one lazily created
 * progress dialog that finish cancels, and saves or reads the city name in shared preferences.
 * There is no showProgress flag here, so every showProgressDialog overload always shows the
 * dialog.
 */
package com.welvatro.yjnh;

import android.content.Intent;

import com.welvatro.hm_FrameWork.HemaFragmentActivity;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.activity.LoginActivity;
import com.welvatro.yjnh.view.YjnhProgressDialog;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;

public abstract class BaseFragmentActivity extends HemaFragmentActivity{

	@Override
	protected HemaNetWorker initNetWorker() {
		return new BaseNetWorker(mContext);
	}

	@Override
	public BaseNetWorker getNetWorker() {
		return (BaseNetWorker) super.getNetWorker();
	}

	@Override
	public BaseApplication getApplicationContext() {
		// The cast relies on the application object being a BaseApplication; getMyApplication
		// returns this same value.
		return (BaseApplication) super.getApplicationContext();
	}

	@Override
	public boolean onAutoLoginFailed(HemaNetWorker netWorker, HemaNetTask netTask, int failedType, HemaBaseResult baseResult) {
		// Only failedType 0 together with error_code 102 finishes all tracked activities, starts
		// LoginActivity and returns true; for example failedType 0 with code 101 returns false.
		switch (failedType) {
			case 0:
				int error_code = baseResult.getError_code();
				switch (error_code) {
					case 102:
						XtomActivityManager.finishAll();
						Intent it = new Intent(mContext,LoginActivity.class);
						startActivity(it);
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
	
	@Override
	public void finish() {
		// The dialog is cancelled before super.finish so it does not stay open on a window that is
		// going away.
		if (progressDialog != null) {
			progressDialog.cancelImmediately();
		}
		super.finish();
	}


	public BaseApplication getMyApplication() {
		return getApplicationContext();
	}
	public void saveCityName(String cityName){
		// Uses the same city_name key as BaseActivity and BaseFragment.
		XtomSharedPreferencesUtil.save(this, "city_name", cityName);
	}
	public String getCityName(){
		return XtomSharedPreferencesUtil.get(this, "city_name");
	}

	private YjnhProgressDialog progressDialog;

	@Override
	public void showProgressDialog(String msg) {
		if (progressDialog == null) {
			// Built on the first call and reused by all the overloads; cancelProgressDialog leaves
			// it in the field.
			progressDialog = new YjnhProgressDialog(this);
		}
		progressDialog.setText(msg);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}


	@Override
	public void showProgressDialog(String msg, boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = new YjnhProgressDialog(this);
		}
		progressDialog.setText(msg);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	@Override
	public void showProgressDialog(int resid) {
		if (progressDialog == null) {
			progressDialog = new YjnhProgressDialog(this);
		}
		progressDialog.setText(resid);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	public void showProgressDialog(int resid, boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = new YjnhProgressDialog(this);
		}
		progressDialog.setText(resid);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	@Override
	public void cancelProgressDialog() {
		if (progressDialog != null) {
			progressDialog.setCancelable(false);
			progressDialog.cancel();
		}
	}

}
