package com.welvatro.hm_FrameWork.chat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomLogger;

/**
 * 聊天连接监听：帐号在别处登录（服务器以conflict关闭连接）时关闭聊天，并提示用户重新登录或退出
 */
public class ChatConnectionListener implements ConnectionListener {
	private static final String TAG = "ChatConnectionListener";
	private static OnOtherLoginListener onOtherLoginListener;
	private static boolean showOtherLoginDialog = true;

	private Context mContext;
	private Handler mHandler;

	public ChatConnectionListener(Context context) {
		this.mContext = context.getApplicationContext();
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
	 * 帐号在别处登录
	 */
	private void otherLogin() {
		HemaChat.getInstance(mContext).release();
		if (!showOtherLoginDialog) {
			return;
		}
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
