// Stand-in for the Android Support Library (com.android.support:support-v4, not served at the version used):
// android.support.v4.content.Loader, a loader started by hand (registerListener + startLoading) that hands its
// result to the registered OnLoadCompleteListener while started.
package android.support.v4.content;

import android.content.Context;

public class Loader<D> {
	private final Context context;
	private int id;
	private OnLoadCompleteListener<D> listener;
	private boolean started;

	/**
	 * 加载完成的回调
	 */
	public interface OnLoadCompleteListener<D> {
		void onLoadComplete(Loader<D> loader, D data);
	}

	public Loader(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public Context getContext() {
		return context;
	}

	public int getId() {
		return id;
	}

	public void registerListener(int id, OnLoadCompleteListener<D> listener) {
		if (this.listener != null) {
			throw new IllegalStateException("There is already a listener registered");
		}
		this.listener = listener;
		this.id = id;
	}

	public void unregisterListener(OnLoadCompleteListener<D> listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * 开始加载，结果经 deliverResult 交给监听者
	 */
	public final void startLoading() {
		started = true;
		onStartLoading();
	}

	/**
	 * 停止加载，之后不再交付结果
	 */
	public void stopLoading() {
		started = false;
		onStopLoading();
	}

	protected void onStartLoading() {
	}

	protected void onStopLoading() {
	}

	public void deliverResult(D data) {
		if (started && listener != null) {
			listener.onLoadComplete(this, data);
		}
	}
}
