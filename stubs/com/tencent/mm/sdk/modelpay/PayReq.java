// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, not served by any registry): a WeChat Pay request, the
// fields the app fills from the backend's weixinpay answer.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
