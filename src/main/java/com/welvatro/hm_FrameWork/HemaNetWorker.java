/*
 * Runs each HemaNetTask on its own background thread and reports back on the main looper.
 * executeTask records the task in a shared list and fires onPreExecute. The thread then maps
 * task.execute() to either a HemaBaseResult or a failure code, and afterExecute removes the task
 * and picks the listener callback. The list is guarded by its own lock because caller, worker and
 * main threads all touch it; cancelTasks uses it to mark unfinished tasks so their results are
 * dropped.
 */
package com.welvatro.hm_FrameWork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import xtom.frame.exception.DataParseException;
import xtom.frame.util.XtomLogger;

/**
 * 网络请求工具：每个任务在一个后台线程中执行，结果在主线程回调给监听
 */
public class HemaNetWorker {
	private static final String TAG = "HemaNetWorker";

	/** 获取数据失败类型：网络异常 */
	public static final int FAILED_HTTP = 1;
	/** 获取数据失败类型：数据解析失败 */
	public static final int FAILED_DATAPARSE = 2;
	/** 获取数据失败类型：超时 */
	public static final int FAILED_TIMEOUT = 3;

	protected Context mContext;
	private HemaNetTaskExecuteListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());
	private ArrayList<HemaNetTask> tasks = new ArrayList<HemaNetTask>();

	public HemaNetWorker(Context context) {
		this.mContext = context;
	}

	public void setOnTaskExecuteListener(HemaNetTaskExecuteListener listener) {
		this.listener = listener;
	}

	public HemaNetTaskExecuteListener getOnTaskExecuteListener() {
		return listener;
	}

	/**
	 * 执行网络请求任务
	 */
	public void executeTask(final HemaNetTask task) {
		synchronized (tasks) {
			tasks.add(task);
		}
		// On the main thread the pre-callback runs before the worker starts; from another thread
		// it is posted, so it may run after the request has begun.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			beforeExecute(task);
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					beforeExecute(task);
				}
			});
		}
		// The thread name carries the interface description, which tells requests apart in thread
		// listings.
		new Thread(TAG + "-" + task.getHttpInformation().getDescription()) {
			@Override
			public void run() {
				HemaBaseResult result = null;
				// Zero means no transport failure; it stays 0 whenever a HemaBaseResult is
				// obtained.
				int failedType = 0;
				try {
					Object object = task.execute();
					if (object instanceof HemaBaseResult) {
						result = (HemaBaseResult) object;
					} else {
						// Any object from execute that is not a result, including null, counts as
						// a parse failure.
						failedType = FAILED_DATAPARSE;
					}
				} catch (SocketTimeoutException e) {
					XtomLogger.i(TAG, "timeout " + task.getPath());
					failedType = FAILED_TIMEOUT;
				} catch (IOException e) {
					XtomLogger.i(TAG, "http failed " + task.getPath() + " " + e);
					failedType = FAILED_HTTP;
				} catch (DataParseException e) {
					XtomLogger.i(TAG, "data parse failed " + task.getPath() + " " + e);
					failedType = FAILED_DATAPARSE;
				}
				final HemaBaseResult fResult = result;
				final int fFailedType = failedType;
				handler.post(new Runnable() {
					@Override
					public void run() {
						afterExecute(task, fResult, fFailedType);
					}
				});
			}
		}.start();
	}

	private void beforeExecute(HemaNetTask task) {
		if (listener != null && !task.isCancelled())
			listener.onPreExecute(this, task);
	}

	private void afterExecute(HemaNetTask task, HemaBaseResult result,
			int failedType) {
		synchronized (tasks) {
			// Removed even when the task was cancelled, so the list holds only tasks still
			// running.
			tasks.remove(task);
		}
		// A task cancelled by cancelTasks gets neither its result callback nor onPostExecute.
		if (listener == null || task.isCancelled())
			return;
		if (result == null) {
			listener.onExecuteFailed(this, task, failedType);
		} else if (result.isSuccess()) {
			listener.onServerSuccess(this, task, result);
		} else if (!listener.onAutoLoginFailed(this, task, 0, result)) {
			listener.onServerFailed(this, task, result);
		}
		listener.onPostExecute(this, task);
	}

	/**
	 * 取消所有未完成的任务（不再回调）
	 */
	public void cancelTasks() {
		synchronized (tasks) {
			for (HemaNetTask task : tasks)
				task.cancel();
			// The cancelled tasks' threads still finish and post afterExecute, which then finds
			// them cancelled and returns early.
			tasks.clear();
		}
	}
}
