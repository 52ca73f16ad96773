// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry; Getui's push server can't be had):
// the base of the app's push receiver service. Like the SDK's, it is an IntentService: an Intent that the push
// service (here: a test or the launcher) starts it with is handed, by its EXTRA_ACTION, to the onReceive... method
// that the app overrides.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {
	/** int: which of the ACTION_ values the Intent carries */
	public static final String EXTRA_ACTION = "action";
	/** the value: Integer pid, String clientId, GTTransmitMessage, Boolean online or GTCmdMessage */
	public static final String EXTRA_DATA = "data";

	public static final int ACTION_SERVICE_PID = 1;
	public static final int ACTION_CLIENT_ID = 2;
	public static final int ACTION_MESSAGE_DATA = 3;
	public static final int ACTION_ONLINE_STATE = 4;
	public static final int ACTION_COMMAND_RESULT = 5;

	public GTIntentService() {
		super("GTIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null || !PushManager.getInstance().isServiceOn()) {
			return;
		}
		switch (intent.getIntExtra(EXTRA_ACTION, 0)) {
		case ACTION_SERVICE_PID:
			onReceiveServicePid(this, intent.getIntExtra(EXTRA_DATA, 0));
			break;
		case ACTION_CLIENT_ID:
			onReceiveClientId(this, intent.getStringExtra(EXTRA_DATA));
			break;
		case ACTION_MESSAGE_DATA:
			onReceiveMessageData(this, (GTTransmitMessage) intent.getSerializableExtra(EXTRA_DATA));
			break;
		case ACTION_ONLINE_STATE:
			onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_DATA, false));
			break;
		case ACTION_COMMAND_RESULT:
			onReceiveCommandResult(this, (GTCmdMessage) intent.getSerializableExtra(EXTRA_DATA));
			break;
		default:
			break;
		}
	}

	public abstract void onReceiveServicePid(android.content.Context context, int pid);

	public abstract void onReceiveClientId(android.content.Context context, String clientid);

	public abstract void onReceiveMessageData(android.content.Context context, GTTransmitMessage msg);

	public abstract void onReceiveOnlineState(android.content.Context context, boolean online);

	public abstract void onReceiveCommandResult(android.content.Context context, GTCmdMessage cmdMessage);
}
