// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, not served by any registry): the API object the app
// registers and sends pay requests through; WXAPIFactory makes the stand-in that answers every payment cancelled.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean sendReq(PayReq req);
}
