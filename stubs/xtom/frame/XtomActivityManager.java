// Stand-in for the xtom.frame library (not served by any registry): the stack of live activities.
package xtom.frame;

import java.util.ArrayList;

import android.app.Activity;

public class XtomActivityManager {
	private static final ArrayList<Activity> activities = new ArrayList<Activity>();

	/** 入栈（activity创建时调用） */
	public static synchronized void add(Activity activity) {
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/** 出栈（activity销毁时调用） */
	public static synchronized void remove(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有activity */
	public static synchronized void finishAll() {
		ArrayList<Activity> all = new ArrayList<Activity>(activities);
		activities.clear();
		for (int i = all.size() - 1; i >= 0; i--) {
			Activity activity = all.get(i);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** 取栈中最上面的该类activity，没有时返回null */
	public static synchronized Activity getActivityByClass(Class<?> cls) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			if (activity.getClass().equals(cls)) {
				return activity;
			}
		}
		return null;
	}

	/** 取栈顶activity，没有时返回null */
	public static synchronized Activity getLastActivity() {
		if (activities.isEmpty()) {
			return null;
		}
		return activities.get(activities.size() - 1);
	}
}
