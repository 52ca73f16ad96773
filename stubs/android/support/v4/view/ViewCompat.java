// Stand-in for the Android Support Library (com.android.support:support-v4, not served at the version used):
// android.support.v4.view.ViewCompat, forwarding to the framework View.
package android.support.v4.view;

import android.graphics.Paint;
import android.view.View;

public class ViewCompat {

	protected ViewCompat() {
	}

	public static void setLayerType(View view, int layerType, Paint paint) {
		view.setLayerType(layerType, paint);
	}
}
