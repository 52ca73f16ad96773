// Stand-in for the Android Support Library (com.android.support:appcompat-v7, not served at the version used):
// android.support.v7.app.AppCompatActivity, a support FragmentActivity; window features go to the framework window.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

	/**
	 * 请求窗口特性（如 Window.FEATURE_NO_TITLE），须在 setContentView 之前调用
	 */
	public boolean supportRequestWindowFeature(int featureId) {
		return requestWindowFeature(featureId);
	}
}
