// Stand-in for Baidu's push SDK (com.baidu.android.pushservice, not served by any registry): the caller's
// callback for a bind/unbind result; result is the JSON message PushClient.buildResultMessage makes.
package com.baidu.android.pushservice.client;

public interface ResultCallback {
	void onBindResult(int code, String result);

	void onUnbindResult(int code, String result);
}
