/*
 * Handles the server's reply to a bind or unbind request, with persist choosing which. On success
 * (code 0), a bind stores the user and channel ids in both the client and the push database, while
 * an unbind clears the client's bind info for the channel. On failure, the error text is taken
 * from the response map. If a callback was supplied, a result message is then built and reported
 * as a bind or unbind result.
 */
package com.baidu.android.pushservice.client;

import com.baidu.android.pushservice.db.PushDatabase;

import java.util.HashMap;

class ResponseHandler implements ResponseListener {
    final PushClient client;
    final ResultCallback callback;
    final String channelId;
    final boolean persist;
    final String userId;

    ResponseHandler(PushClient client, boolean persist, String userId, String channelId, ResultCallback resultCallback) {
        this.client = client;
        this.persist = persist;
        this.userId = userId;
        this.channelId = channelId;
        this.callback = resultCallback;
    }

    @Override
    public void onResponse(int code, HashMap<String, String> response) {
        String errorMsg = null;
        // code 0 means the request succeeded
        if (code == 0) {
            if (this.persist) {
                this.client.saveBindInfo(this.userId, this.channelId);
                PushDatabase.getInstance().saveBindInfo(this.userId, this.channelId);
            } else {
                this.client.updateBindInfo(null, this.channelId, false);
            }
        } else {
            // The response map is read only for a nonzero code, so on success it is never touched.
            errorMsg = response.get("error_msg");
        }
        if (this.callback != null) {
            // On success errorMsg is still null here, so the message carries no error text.
            String result = this.client.buildResultMessage(code, null, this.channelId, this.userId, null, errorMsg, -1);
            if (this.persist) {
                this.callback.onBindResult(code, result);
            } else {
                this.callback.onUnbindResult(code, result);
            }
        }
    }
}
