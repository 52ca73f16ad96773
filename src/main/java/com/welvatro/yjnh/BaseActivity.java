/*
 * Gives every screen built on HemaActivity a shared BaseNetWorker, one lazily created progress
 * dialog, a jump to the login screen when automatic login fails with code 102, and city and
 * district values kept in shared preferences. The framework callbacks for network results, extras,
 * views and listeners have empty bodies, so subclasses override only the ones they need. The
 * dialog field is created on the first showProgressDialog call and reused by every later call.
 * finish cancels it. getResources pins resources to a default configuration unless a subclass opts
 * out.
 */
package com.welvatro.yjnh;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.welvatro.hm_FrameWork.HemaActivity;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.activity.LoginActivity;
import com.welvatro.yjnh.view.YjnhProgressDialog;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;

public abstract class BaseActivity extends HemaActivity {
	/**
	 * When false, only the one-argument String showProgressDialog is suppressed; the other
	 * overloads still show the dialog.
	 */
	protected boolean showProgress = true;
	@Override
	protected HemaNetWorker initNetWorker() {
		// The framework calls this to build its worker, and getNetWorker below casts it back, so
		// the two must stay in step.
		return new BaseNetWorker(mContext);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
											HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void findView() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	public BaseNetWorker getNetWorker() {
		return (BaseNetWorker) super.getNetWorker();
	}


	@Override
	public BaseApplication getApplicationContext() {
		return (BaseApplication) super.getApplicationContext();
	}

	@Override
	public void finish() {
		// The dialog is cancelled immediately, before super.finish, so it is not left open on a
		// window that is going away.
		if (progressDialog != null) {
			progressDialog.cancelImmediately();
		}
		super.finish();
	}


	@Override
	public boolean onAutoLoginFailed(HemaNetWorker netWorker, HemaNetTask netTask, int failedType, HemaBaseResult baseResult) {
		// Only failedType 0 with server error_code 102 is handled: every activity tracked by
		// XtomActivityManager is finished, LoginActivity is started and true is returned. Any
		// other combination returns false; for example failedType 0 with code 200 falls through
		// both switches to false.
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
	
	/**
	 * The keys city_name, city_id and district_name are the same ones BaseFragment uses, so a
	 * value saved from an activity is read back in a fragment.
	 */
	public void saveCityName(String cityName){
		XtomSharedPreferencesUtil.save(this, "city_name", cityName);
	}
	public String getCityName(){
		return XtomSharedPreferencesUtil.get(this, "city_name");
	}

	public void saveCityId(String cityId){
		XtomSharedPreferencesUtil.save(this, "city_id", cityId);
	}
	public String getCityId(){
		return XtomSharedPreferencesUtil.get(this, "city_id");
	}

	public void saveDistrictName(String districtName){
		XtomSharedPreferencesUtil.save(this, "district_name", districtName);
	}
	public String getDistrictName(){
		return XtomSharedPreferencesUtil.get(this, "district_name");
	}

	private YjnhProgressDialog progressDialog;

	@Override
	public void showProgressDialog(String msg) {
		if (showProgress) {
			if (progressDialog == null) {
				// Created once and reused; each call only replaces the text and cancelability.
				progressDialog = new YjnhProgressDialog(this);
			}
			progressDialog.setText(msg);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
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
			// The instance stays in the field, so the next show call reuses it.
			progressDialog.cancel();
		}
	}
	@Override
	public Resources getResources() {
		Resources resources;
		// With the default false, resources are updated to a fresh default Configuration on every
		// call, so settings such as the user's font scale are not applied. Subclasses returning
		// true get the system configuration unchanged.
		if(isNeedSystemResConfig()){
			resources = super.getResources();
		}else {
			resources = super.getResources();
			Configuration configuration = new Configuration();
			configuration.setToDefaults();
			resources.updateConfiguration(configuration,resources.getDisplayMetrics());
		}
		return resources;
	}

	protected boolean isNeedSystemResConfig(){return false;};
}
