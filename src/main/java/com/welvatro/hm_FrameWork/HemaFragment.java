/*
 * Fragment counterpart of HemaActivity built on XtomFragment. onCreate calls findView and then
 * setListener. A lazily created HemaNetWorker forwards every task event to the abstract callback
 * methods through an inner listener. onDestroy cancels pending tasks and the text dialog. Dialogs
 * are hosted by getActivity(), so showing one needs the fragment to be attached.
 */
package com.welvatro.hm_FrameWork;

import android.content.Context;
import android.os.Bundle;

import com.welvatro.hm_FrameWork.dialog.HemaTextDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;

import xtom.frame.XtomFragment;

/**
 * 框架Fragment基类
 * <p>
 * 子类在onCreate中先setContentView，再调用super.onCreate，之后依次执行findView()、setListener()。
 */
public abstract class HemaFragment extends XtomFragment {
	/**
	 * Null until getNetWorker first runs; onDestroy skips cancelling when no request was ever
	 * made.
	 */
	private HemaNetWorker netWorker;
	private HemaTextDialog textDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findView();
		setListener();
	}

	@Override
	public void onDestroy() {
		// HemaNetWorker drops the results of cancelled tasks when they return, so no callback
		// reaches this destroyed fragment.
		if (netWorker != null) {
			netWorker.cancelTasks();
		}
		if (textDialog != null) {
			textDialog.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 获取网络请求工具（首次调用时由initNetWorker()创建）
	 */
	public HemaNetWorker getNetWorker() {
		if (netWorker == null) {
			netWorker = initNetWorker();
			// The listener is built with getActivity(), which is null if the fragment is not
			// attached at the time of the first call.
			netWorker.setOnTaskExecuteListener(new NetTaskExecuteListener(getActivity()));
		}
		return netWorker;
	}

	/**
	 * 创建网络请求工具
	 */
	protected abstract HemaNetWorker initNetWorker();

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
		// The default false lets the worker fall through to callBackForServerFailed.
		return false;
	}

	/** 显示进度框 */
	public abstract void showProgressDialog(String text);

	public abstract void showProgressDialog(int text);

	/** 取消进度框 */
	public abstract void cancelProgressDialog();

	/**
	 * 显示提示框
	 */
	public void showTextDialog(String text) {
		// Returns quietly when the fragment has no activity or its activity is finishing, since
		// the dialog needs a live activity window.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// Built once against the current activity and reused, so a later call only swaps the text.
		if (textDialog == null) {
			textDialog = new HemaTextDialog(getActivity());
		}
		textDialog.setText(text);
		textDialog.show();
	}

	/**
	 * 把网络请求的各个回调转给本Fragment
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
			// The qualified call reaches the fragment's method; an unqualified call would invoke
			// this listener method again and recurse.
			return HemaFragment.this.onAutoLoginFailed(netWorker, netTask, failedType, baseResult);
		}
	}
}
