// Stand-in for the Android Support Library (com.android.support:multidex, not served at the version used):
// android.support.multidex.MultiDexApplication, an Application that installs MultiDex when its base context
// is attached.
package android.support.multidex;

import android.app.Application;
import android.content.Context;

public class MultiDexApplication extends Application {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
}
