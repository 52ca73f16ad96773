// Stand-in for the UMeng share SDK (com.umeng.socialize, not served by any registry): the SDK's settings; the app
// hands it the progress dialog to show while sharing, which the stand-in never needs.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
	public static Dialog dialog;
}
