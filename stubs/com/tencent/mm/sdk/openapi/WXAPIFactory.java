// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, not served by any registry; the WeChat app and its pay
// server can't be had). The IWXAPI it makes answers each pay request "用户取消" (errCode -2) the way WeChat's
// answer reaches this app: through the app's WXPayEntryActivity, which keeps it as the preferences
// "weixinpay"="1" and "status"=errCode that the paying screen reads in onResume. The app has no
// wxapi.WXPayEntryActivity, so the stand-in writes that answer itself, on the main thread after sendReq.
// Only a test may make it answer paid (errCode 0), by its own call to answerPaidForTest(true).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelpay.PayReq;

import xtom.frame.util.XtomSharedPreferencesUtil;

public class WXAPIFactory {
	private static volatile boolean answerPaid = false;

	/** 测试专用：true时此后的微信支付都答"支付成功"，false（默认）时答"用户取消" */
	public static void answerPaidForTest(boolean paid) {
		answerPaid = paid;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInWXAPI(context, appId);
	}

	private static class StandInWXAPI implements IWXAPI {
		private Context context;
		private String appId;

		StandInWXAPI(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		/**
		 * Always true here, while the real WeChat SDK answers whether WeChat is installed on the
		 * device.
		 */
		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean sendReq(PayReq req) {
			final String errCode = answerPaid ? "0" : "-2";
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					XtomSharedPreferencesUtil.save(context, "weixinpay", "1");
					XtomSharedPreferencesUtil.save(context, "status", errCode);
				}
			});
			return true;
		}
	}
}
