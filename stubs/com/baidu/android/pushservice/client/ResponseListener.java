// Stand-in for Baidu's push SDK (com.baidu.android.pushservice, not served by any registry): the listener for the
// push server's answer to a bind/unbind request (the app's client/ResponseHandler.java implements it).
package com.baidu.android.pushservice.client;

import java.util.HashMap;

interface ResponseListener {
	/** @param code 0: success; response: the answer's fields, e.g. "error_msg" */
	void onResponse(int code, HashMap<String, String> response);
}
