// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served by any registry; iFlytek's speech service
// can't be had): the app only starts it; the stand-in does nothing.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility utility;

	private SpeechUtility() {
	}

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		if (utility == null) {
			utility = new SpeechUtility();
		}
		return utility;
	}
}
