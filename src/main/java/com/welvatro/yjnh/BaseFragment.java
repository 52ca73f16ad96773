/*
 * Fragment counterpart of the activity base. It builds a BaseNetWorker on the host activity, sends
 * the user to LoginActivity when automatic login fails with code 102, stores city and district
 * values in shared preferences and manages one reusable progress dialog. Every preference and
 * dialog call goes through getActivity(), so the fragment must be attached to an activity.
 */
package com.welvatro.yjnh;

import android.content.Intent;

import com.welvatro.hm_FrameWork.HemaFragment;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.activity.LoginActivity;
import com.welvatro.yjnh.view.YjnhProgressDialog;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;

public abstract class BaseFragment extends HemaFragment {
	/**
	 * Checked only by the one-argument String showProgressDialog; the other overloads ignore it.
	 */
	protected boolean showProgress = true;

	@Override
	protected HemaNetWorker initNetWorker() {
		// getNetWorker casts the framework's worker back to BaseNetWorker, and that cast holds
		// only while this method creates it.
		return new BaseNetWorker(getActivity());
	}

	@Override
	public BaseNetWorker getNetWorker() {
		return (BaseNetWorker) super.getNetWorker();
	}
	
	@Override
	public boolean onAutoLoginFailed(HemaNetWorker netWorker, HemaNetTask netTask, int failedType, HemaBaseResult baseResult) {
		// Same rule as the activity bases: failedType 0 with error_code 102 finishes all tracked
		// activities, opens LoginActivity and returns true; every other case returns false.
		switch (failedType) {
		case 0:
			int error_code = baseResult.getError_code();
			switch (error_code) {
			case 102:
				XtomActivityManager.finishAll();
				Intent it = new Intent(getActivity(),LoginActivity.class);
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
	
	public void saveCityName(String cityName){
		// Uses the keys city_name, city_id and district_name shared with BaseActivity, so both see
		// the same stored values.
		XtomSharedPreferencesUtil.save(getActivity(), "city_name", cityName);
	}
	public String getCityName(){
		return XtomSharedPreferencesUtil.get(getActivity(), "city_name");
	}

	public void saveCityId(String cityId){
		XtomSharedPreferencesUtil.save(getActivity(), "city_id", cityId);
	}
	public String getCityId(){
		return XtomSharedPreferencesUtil.get(getActivity(), "city_id");
	}

	public void saveDistrictName(String districtName){
		XtomSharedPreferencesUtil.save(getActivity(), "district_name", districtName);
	}
	public String getDistrictName(){
		return XtomSharedPreferencesUtil.get(getActivity(), "district_name");
	}

	private YjnhProgressDialog progressDialog;
	@Override
	public void showProgressDialog(String msg) {
		if (showProgress) {
			if (progressDialog == null) {
				// Created once on first use and reused; each call changes only the text and
				// cancelability.
				progressDialog = new YjnhProgressDialog(getActivity());
			}
			progressDialog.setText(msg);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}


	/**
	 * Lets the caller choose cancelability, and always shows the dialog whatever showProgress
	 * holds.
	 */
	public void showProgressDialog(String msg, boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = new YjnhProgressDialog(getActivity());
		}
		progressDialog.setText(msg);
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	@Override
	public void showProgressDialog(int resid) {
		if (progressDialog == null) {
			progressDialog = new YjnhProgressDialog(getActivity());
		}
		progressDialog.setText(resid);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public void showProgressDialog(int resid, boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = new YjnhProgressDialog(getActivity());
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
