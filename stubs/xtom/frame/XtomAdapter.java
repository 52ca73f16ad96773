// Stand-in for the xtom.frame library (not served by any registry): base list adapter of the app.
package xtom.frame;

import android.content.Context;
import android.widget.BaseAdapter;

public abstract class XtomAdapter extends BaseAdapter {
	protected Context mContext;
	protected XtomFragment mFragment;

	public XtomAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public XtomAdapter(XtomFragment mFragment) {
		this.mFragment = mFragment;
		this.mContext = mFragment.getActivity();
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
}
