/*
 * Application class that records itself in a static field for getInstance, sets the Xtom HTTP
 * connect timeout to 30*1000 and the HTTP try count to 1, and installs MultiDex when the base
 * context is attached.
 */
package com.welvatro.yjnh;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import xtom.frame.XtomConfig;
import xtom.frame.util.XtomLogger;

public class EjnhApplication extends MultiDexApplication {
	private static final String TAG = "EjnhApplication";
	private static EjnhApplication application;

	public static EjnhApplication getInstance() {
		return application;
	}

	@Override
	public void onCreate() {
		// getInstance returns null until this line has run.
		application = this;
		XtomConfig.TIMEOUT_CONNECT_HTTP = 30*1000;
		XtomConfig.TRYTIMES_HTTP = 1;
		super.onCreate();
	}

	@Override
	public void onLowMemory() {
		XtomLogger.i(TAG, "onLowMemory");
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		XtomLogger.i(TAG, "onTerminate");
		super.onTerminate();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
}
