/*
 * Gives activities on the support FragmentActivity the same lifecycle and network wiring as
 * HemaActivity, but without an image worker. onCreate registers with XtomActivityManager and
 * caches mContext, mIntent and the input-method service. It then runs getExras, findView and
 * setListener in that order. getNetWorker builds the worker once through initNetWorker and
 * attaches an inner listener that routes each task event to the abstract callbacks. onDestroy
 * flags isDestroyed, cancels pending tasks, closes the text dialog and unregisters the activity.
 */
package com.welvatro.hm_FrameWork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.welvatro.hm_FrameWork.dialog.HemaTextDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;

import xtom.frame.XtomActivityManager;

/**
 * 框架FragmentActivity基类（可用getSupportFragmentManager管理fragment）
 * <p>
 * 子类在onCreate中先setContentView，再调用super.onCreate，之后依次执行getExras()、findView()、setListener()。
 */
public abstract class HemaFragmentActivity extends FragmentActivity {
	/** 本Activity（作为Context使用） */
	protected Activity mContext;
	/** 启动本Activity的Intent */
	protected Intent mIntent;
	/** 软键盘管理 */
	protected InputMethodManager mInputMethodManager;
	/** 是否已销毁 */
	protected boolean isDestroyed = false;

	/**
	 * Stays null until getNetWorker is first called, which lets onDestroy skip cancelling for
	 * activities that never made a request.
	 */
	private HemaNetWorker netWorker;
	/**
	 * Created lazily by showTextDialog and reused afterwards, so there is at most one per
	 * activity.
	 */
	private HemaTextDialog textDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with remove in onDestroy; ChatConnectionListener shows its dialog on the
		// manager's last registered activity.
		XtomActivityManager.add(this);
		mContext = this;
		mIntent = getIntent();
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The hooks run after the fields above are assigned, so they may read mIntent and
		// mContext.
		getExras();
		findView();
		setListener();
	}

	@Override
	protected void onDestroy() {
		// Raised before cleanup so that any showTextDialog call during teardown returns early.
		isDestroyed = true;
		if (netWorker != null) {
			// HemaNetWorker discards the results of cancelled tasks instead of delivering them to
			// this activity.
			netWorker.cancelTasks();
		}
		cancelTextDialog();
		XtomActivityManager.remove(this);
		super.onDestroy();
	}

	/**
	 * 获取网络请求工具（首次调用时由initNetWorker()创建）
	 */
	public HemaNetWorker getNetWorker() {
		// initNetWorker runs only on the first call, and the listener is attached at once so every
		// task run through the worker reports here.
		if (netWorker == null) {
			netWorker = initNetWorker();
			netWorker.setOnTaskExecuteListener(new NetTaskExecuteListener(this));
		}
		return netWorker;
	}

	/**
	 * 创建网络请求工具
	 */
	protected abstract HemaNetWorker initNetWorker();

	/** 获取传参 */
	protected abstract void getExras();

	/** 初始化控件 */
	protected abstract void findView();

	/** 设置监听 */
	protected abstract void setListener();

	/** 网络请求开始前 */
	protected abstract void callBeforeDataBack(HemaNetTask netTask);

	/** 网络请求结束后 */
	protected abstract void callAfterDataBack(HemaNetTask netTask);

	/** 服务器处理成功 */
	protected abstract void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult);

	/** 服务器处理失败 */
	protected abstract void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult);

	/** 获取数据失败（网络、超时、解析） */
	protected abstract void callBackForGetDataFailed(HemaNetTask netTask, int failedType);

	/**
	 * 自动登录失败（如令牌失效）时的处理
	 *
	 * @return true: 已处理，不再回调callBackForServerFailed
	 */
	public boolean onAutoLoginFailed(HemaNetWorker netWorker, HemaNetTask netTask, int failedType,
			HemaBaseResult baseResult) {
		// Returning false lets the failure continue to callBackForServerFailed.
		return false;
	}

	/** 显示进度框 */
	public abstract void showProgressDialog(String text);

	public abstract void showProgressDialog(String text, boolean cancelable);

	public abstract void showProgressDialog(int text);

	public abstract void showProgressDialog(int text, boolean cancelable);

	/** 取消进度框 */
	public abstract void cancelProgressDialog();

	/**
	 * 显示提示框
	 */
	public void showTextDialog(String text) {
		// No dialog is opened on an activity that is finishing or already destroyed.
		if (isFinishing() || isDestroyed) {
			return;
		}
		// One dialog per activity; repeated calls replace its text.
		if (textDialog == null) {
			textDialog = new HemaTextDialog(this);
		}
		textDialog.setText(text);
		textDialog.show();
	}

	public void showTextDialog(int text) {
		// Resolves the string resource and goes through the same checks.
		showTextDialog(getString(text));
	}

	/**
	 * 取消提示框
	 */
	public void cancelTextDialog() {
		if (textDialog != null) {
			textDialog.cancel();
		}
	}

	/**
	 * 判断字符串是否为空（null、""或"null"）
	 */
	public boolean isNull(String str) {
		// True for null, for whitespace-only text, or for "null" in any case, as decided by
		// HemaUtil.isNull.
		return HemaUtil.isNull(str);
	}

	public void log_v(String msg) {
		// The tag is the runtime subclass's simple name, and a null message is logged as "null".
		Log.v(getClass().getSimpleName(), String.valueOf(msg));
	}

	public void log_d(String msg) {
		Log.d(getClass().getSimpleName(), String.valueOf(msg));
	}

	public void log_i(String msg) {
		Log.i(getClass().getSimpleName(), String.valueOf(msg));
	}

	public void log_w(String msg) {
		Log.w(getClass().getSimpleName(), String.valueOf(msg));
	}

	public void log_e(String msg) {
		Log.e(getClass().getSimpleName(), String.valueOf(msg));
	}

	/**
	 * 把网络请求的各个回调转给本Activity
	 */
	private class NetTaskExecuteListener extends HemaNetTaskExecuteListener {

		public NetTaskExecuteListener(Context context) {
			super(context);
		}

		@Override
		public void onPreExecute(HemaNetWorker netWorker, HemaNetTask netTask) {
			callBeforeDataBack(netTask);
		}

		@Override
		public void onPostExecute(HemaNetWorker netWorker, HemaNetTask netTask) {
			callAfterDataBack(netTask);
		}

		@Override
		public void onServerSuccess(HemaNetWorker netWorker, HemaNetTask netTask, HemaBaseResult baseResult) {
			callBackForServerSuccess(netTask, baseResult);
		}

		@Override
		public void onServerFailed(HemaNetWorker netWorker, HemaNetTask netTask, HemaBaseResult baseResult) {
			callBackForServerFailed(netTask, baseResult);
		}

		@Override
		public void onExecuteFailed(HemaNetWorker netWorker, HemaNetTask netTask, int failedType) {
			callBackForGetDataFailed(netTask, failedType);
		}

		@Override
		public boolean onAutoLoginFailed(HemaNetWorker netWorker, HemaNetTask netTask, int failedType,
				HemaBaseResult baseResult) {
			// Qualified with the outer class; otherwise the call would resolve to this listener
			// method and recurse.
			return HemaFragmentActivity.this.onAutoLoginFailed(netWorker, netTask, failedType, baseResult);
		}
	}
}
