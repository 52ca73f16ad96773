// Stand-in for UnionPay's payment control (com.unionpay, not served by any registry; the UnionPay control and its
// server can't be had): each payment answers "cancel" the way the control does, through the calling activity's
// onActivityResult(10, RESULT_OK, data) with data's "pay_result" extra, on the main thread after the call.
// Only a test may make it answer "success", by its own call to answerPaidForTest(true).
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
	/** 支付控件返回调用者时的requestCode */
	private static final int REQUEST_CODE = 10;
	private static volatile boolean answerPaid = false;

	/** 测试专用：true时此后的银联支付都答"success"，false（默认）时答"cancel" */
	public static void answerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	/**
	 * Every argument but context is ignored here; the real UnionPay control starts its payment for
	 * orderInfo.
	 */
	public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
		answer(context);
		return 0;
	}

	public static int startPayByJAR(Context context, Class<?> payActivity, String spId, String sysProvider,
			String orderInfo, String mode) {
		answer(context);
		return 0;
	}

	private static void answer(Context context) {
		if (!(context instanceof Activity)) {
			return;
		}
		final Activity activity = (Activity) context;
		final Intent data = new Intent();
		data.putExtra("pay_result", answerPaid ? "success" : "cancel");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
							int.class, int.class, Intent.class);
					onActivityResult.setAccessible(true);
					onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}
}
