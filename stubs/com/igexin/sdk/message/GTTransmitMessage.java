// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry): a pass-through (透传) message as
// the push service hands it to the app's GTIntentService; payload is the message body the app's server sent.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTTransmitMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private String appid;
	private String taskId;
	private String messageId;
	private byte[] payload;
	private String pkgName;
	private String clientId;

	public GTTransmitMessage(String appid, String taskId, String messageId, byte[] payload, String pkgName,
			String clientId) {
		this.appid = appid;
		this.taskId = taskId;
		this.messageId = messageId;
		this.payload = payload;
		this.pkgName = pkgName;
		this.clientId = clientId;
	}

	public String getAppid() {
		return appid;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getMessageId() {
		return messageId;
	}

	public byte[] getPayload() {
		return payload;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getClientId() {
		return clientId;
	}

	@Override
	public String toString() {
		return "GTTransmitMessage [taskId=" + taskId + ", messageId=" + messageId + ", payload="
				+ (payload == null ? null : new String(payload)) + "]";
	}
}
