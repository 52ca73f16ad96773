// Stand-in for Alipay's payment SDK (com.alipay.sdk, not served by any registry; the Alipay app and its payment
// server can't be had): every payment answers "用户取消" (resultStatus 6001) in the Alipay result-string form
// that the app's alipay/Result parses. Only a test may make it answer paid (resultStatus 9000), by its own call
// to answerPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static volatile boolean answerPaid = false;

	private Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	/** 测试专用：true时此后的支付都答"支付成功"，false（默认）时答"用户取消" */
	public static void answerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	/**
	 * 调起支付（在调用者的子线程中执行），返回支付结果串，
	 * 形如 resultStatus={6001};memo={用户取消};result={}
	 */
	public String pay(String orderInfo) {
		if (answerPaid) {
			return "resultStatus={9000};memo={处理成功};result={" + orderInfo + "&success=\"true\"}";
		}
		// Fixed cancel here; the real SDK shows a payment page.
		return "resultStatus={6001};memo={用户取消};result={}";
	}
}
