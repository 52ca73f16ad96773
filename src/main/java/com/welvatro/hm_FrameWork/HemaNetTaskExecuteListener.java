/*
 * Defines the callback contract for HemaNetWorker, with every call arriving on the main thread.
 * For a task that is not cancelled, onPreExecute comes first. Then comes onExecuteFailed, or
 * onServerSuccess, or onAutoLoginFailed followed by onServerFailed when it returns false.
 * onPostExecute comes last.
 */
package com.welvatro.hm_FrameWork;

import android.content.Context;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;

/**
 * 网络请求执行监听（所有回调都在主线程）
 */
public abstract class HemaNetTaskExecuteListener {
	/**
	 * Context supplied by the owner; the Hema base classes pass their activity, or getActivity()
	 * for a fragment.
	 */
	protected Context mContext;

	public HemaNetTaskExecuteListener(Context mContext) {
		this.mContext = mContext;
	}

	/** 请求开始之前 */
	public abstract void onPreExecute(HemaNetWorker netWorker, HemaNetTask netTask);

	/** 请求结束之后 */
	public abstract void onPostExecute(HemaNetWorker netWorker, HemaNetTask netTask);

	/** 服务器处理成功 */
	public abstract void onServerSuccess(HemaNetWorker netWorker,
			HemaNetTask netTask, HemaBaseResult baseResult);

	/** 服务器处理失败 */
	public abstract void onServerFailed(HemaNetWorker netWorker,
			HemaNetTask netTask, HemaBaseResult baseResult);

	/**
	 * 获取数据失败
	 * 
	 * @param failedType
	 *            HemaNetWorker.FAILED_HTTP 网络异常；FAILED_DATAPARSE 数据解析失败；FAILED_TIMEOUT 超时
	 */
	public abstract void onExecuteFailed(HemaNetWorker netWorker,
			HemaNetTask netTask, int failedType);

	/**
	 * 服务器处理失败时调用（failedType 为 0），返回true表示已处理（如登录失效，需重新登录），不再回调onServerFailed
	 */
	public abstract boolean onAutoLoginFailed(HemaNetWorker netWorker,
			HemaNetTask netTask, int failedType, HemaBaseResult baseResult);
}
