/*
 * Smack connection listener that tells two kinds of server-side disconnect apart. When the stream
 * error code is "conflict" or "text", it opens a separate check connection. If login with the
 * stored credentials is refused while connected, the password is taken as changed and onRelogin is
 * called after two seconds. Otherwise chat is released and, if enabled, a dialog on the last
 * activity offers exit or re-login. The listener and the dialog switch are static, so they are
 * shared by every instance and set by the app.
 */
package com.welvatro.hm_FrameWork.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomLogger;

/**
 * 聊天连接监听：帐号在别处登录（服务器以conflict关闭连接）时关闭聊天，并提示用户重新登录或退出；
 * 改了登录密码（服务器以reset关闭连接）时以新密码重新登录聊天
 */
public class ChatConnectionListener implements ConnectionListener {
	private static final String TAG = "ChatConnectionListener";
	/**
	 * Static, so it outlives individual listener instances; while it is null, both dialog buttons
	 * only close the dialog.
	 */
	private static OnOtherLoginListener onOtherLoginListener;
	private static boolean showOtherLoginDialog = true;

	private Context mContext;
	private Handler mHandler;

	public ChatConnectionListener(Context context) {
		// The application context avoids holding an activity; it is the context
		// HemaChat.getInstance receives in otherLogin.
		this.mContext = context.getApplicationContext();
		// Used to move dialog work and the delayed relogin onto the main thread.
		this.mHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 设置被挤掉线的监听
	 */
	public static void setOnOtherLoginListener(OnOtherLoginListener listener) {
		onOtherLoginListener = listener;
	}

	/**
	 * 被挤掉线时是否弹出提示框
	 */
	public static void setShowOtherLoginDialog(boolean show) {
		showOtherLoginDialog = show;
	}

	@Override
	public void connectionClosed() {
		XtomLogger.i(TAG, "聊天连接已关闭");
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		XtomLogger.i(TAG, "聊天连接断开 " + e);
		if (e instanceof XMPPException) {
			StreamError error = ((XMPPException) e).getStreamError();
			// 同一帐号同一资源在别处登录，服务器以conflict关闭本连接。
			// Smack 3.2.1取stream:error中最后一个子元素名为code，服务器在conflict后附text时（如prosody）code为"text"
			if (error != null && ("conflict".equals(error.getCode()) || "text".equals(error.getCode()))) {
				// The check connection runs synchronously on the thread that delivered this
				// callback, before either branch is chosen.
				if (passwordChanged()) {
					// 改了登录密码时服务器也以附text的stream:error（reset）关闭连接：不是在别处登录，
					// 稍候（新密码存好后）以新密码重新登录聊天
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (onOtherLoginListener != null) {
								onOtherLoginListener.onRelogin();
							}
						}
					}, 2000);
					return;
				}
				// Any other conflict-style close is treated as a login on another device.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						otherLogin();
					}
				});
			}
		}
	}

	@Override
	public void reconnectingIn(int seconds) {
	}

	@Override
	public void reconnectionSuccessful() {
		XtomLogger.i(TAG, "聊天重新连接成功");
	}

	@Override
	public void reconnectionFailed(Exception e) {
		XtomLogger.i(TAG, "聊天重新连接失败 " + e);
	}

	/**
	 * 原密码已登录不上聊天（连得上服务器，登录被拒）：密码已改。另用一个资源名登录，不挤掉别处的登录
	 */
	private boolean passwordChanged() {
		ConnectionConfiguration config = new ConnectionConfiguration(ChatConfig.SERVER_IP,
				ChatConfig.SERVER_PORT);
		// A minimal connection with no TLS, no reconnect, no roster load and no presence, so the
		// check does not announce itself as available.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setReconnectionAllowed(false);
		config.setRosterLoadedAtLogin(false);
		config.setSendPresence(false);
		XMPPConnection conn = new XMPPConnection(config);
		try {
			conn.connect();
			// A successful login means the stored password still works, so the close was a real
			// conflict.
			conn.login(ChatConfig.LOGIN_CID, ChatConfig.LOGIN_PWD, ChatConfig.RESOURCE + "-check");
			return false;
		} catch (XMPPException e) {
			// An XMPPException while still connected is read as a refused login. One raised by
			// connect leaves conn disconnected and gives false, so an unreachable server is
			// handled as a login elsewhere.
			return conn.isConnected();
		} finally {
			// Runs on every path, including after a successful login.
			conn.disconnect();
		}
	}

	/**
	 * 帐号在别处登录
	 */
	private void otherLogin() {
		// Chat is released even when the dialog is turned off, so the session is closed either
		// way.
		HemaChat.getInstance(mContext).release();
		if (!showOtherLoginDialog) {
			return;
		}
		// The dialog attaches to the most recently registered activity; with none, or with one
		// that is finishing, nothing is shown and no listener method is called.
		Activity activity = XtomActivityManager.getLastActivity();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		HemaButtonDialog dialog = new HemaButtonDialog(activity);
		dialog.setText("您的帐号已在其他设备登录，如非本人操作，请及时修改密码");
		dialog.setLeftButtonText("退出");
		dialog.setRightButtonText("重新登录");
		dialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

			@Override
			public void onLeftButtonClick(HemaButtonDialog dialog) {
				dialog.cancel();
				if (onOtherLoginListener != null) {
					onOtherLoginListener.onCancel();
				}
			}

			@Override
			public void onRightButtonClick(HemaButtonDialog dialog) {
				dialog.cancel();
				if (onOtherLoginListener != null) {
					onOtherLoginListener.onRelogin();
				}
			}
		});
		dialog.show();
	}

	/**
	 * 被挤掉线的监听
	 */
	public interface OnOtherLoginListener {
		/** 退出登录 */
		void onCancel();

		/** 重新登录聊天 */
		void onRelogin();
	}
}
