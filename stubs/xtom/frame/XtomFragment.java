// Stand-in for the xtom.frame library (not served by any registry): base fragment whose content view is set
// from a layout id (setContentView, like an Activity) and looked up with findViewById.
package xtom.frame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class XtomFragment extends Fragment {
	/** 本fragment的根视图 */
	protected View rootView;

	/**
	 * 设置根视图（在onCreate中、父类onCreate之前调用）
	 */
	public void setContentView(int layoutResID) {
		rootView = LayoutInflater.from(getActivity()).inflate(layoutResID, null);
	}

	public View findViewById(int id) {
		if (rootView == null) {
			return null;
		}
		return rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView != null && rootView.getParent() instanceof ViewGroup) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 判断字符串是否为空（null、""或"null"）
	 */
	protected boolean isNull(String str) {
		if (str == null) {
			return true;
		}
		String s = str.trim();
		return s.length() == 0 || "null".equalsIgnoreCase(s);
	}

	protected void log_i(String msg) {
		Log.i(getClass().getSimpleName(), String.valueOf(msg));
	}

	protected void log_d(String msg) {
		Log.d(getClass().getSimpleName(), String.valueOf(msg));
	}
}
