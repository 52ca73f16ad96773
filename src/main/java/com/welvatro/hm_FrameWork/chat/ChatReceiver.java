/*
 * Acts as the Smack listener for Message packets on one connection. processPacket may run on a
 * Smack thread, so each kept packet is posted to the main thread, where the database writes,
 * sound, vibration and callbacks all run. A normal message becomes a ChatMessage with status "1"
 * and is stored in the chat table and the conversation list, raising the unread count. After that,
 * the static new-message listener and then ChatFresh are notified. An error message instead marks
 * the matching sent message as failed. The static listener and the sound flag are shared by every
 * instance.
 */
package com.welvatro.hm_FrameWork.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import xtom.frame.util.XtomLogger;

/**
 * 接收聊天消息：存入聊天记录和对话列表（未读条数加1），提示用户（声音、震动、新消息监听），通知ChatFresh的监听者。
 * 对方收不到的消息（服务器退回的错误消息）标为发送失败。
 * <p>
 * 消息格式：正文为消息内容（文本或文件网址），属性dxpacktype、dxdetail、dxnickname、dxavatar、regdatedatetime见ChatMessage。
 */
public class ChatReceiver implements PacketListener {
	private static final String TAG = "ChatReceiver";
	/**
	 * Because this is static, one listener serves every connection; setting it again replaces the
	 * previous one, and null turns the callback off.
	 */
	private static OnNewMessageListener onNewMessageListener;
	private static boolean mediaNoticeEnable = true;

	private Context mContext;
	private Handler mHandler;

	public ChatReceiver(Context context) {
		// Keeping only the application context means a receiver held by a connection never holds
		// on to an Activity.
		this.mContext = context.getApplicationContext();
		this.mHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 设置新消息监听
	 */
	public static void setOnNewMessageListener(OnNewMessageListener listener) {
		onNewMessageListener = listener;
	}

	/**
	 * 收到新消息时是否播放提示音并震动
	 */
	public static void setMediaNoticeEnable(boolean enable) {
		mediaNoticeEnable = enable;
	}

	@Override
	public void processPacket(Packet packet) {
		final Message message = (Message) packet;
		// Non-error messages without a body are dropped before posting. Error messages pass even
		// without a body, because only their packet id is used.
		if (message.getType() != Message.Type.error && message.getBody() == null) {
			return;
		}
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (message.getType() == Message.Type.error) {
					failed(message);
				} else {
					receive(message);
				}
			}
		});
	}

	private void receive(Message message) {
		// parseName keeps the part of the JID before '@', so "123@host/res" gives "123", the
		// sender's customer id.
		String fromid = StringUtils.parseName(message.getFrom());
		// Missing properties fall back to type "1" (text), an empty detail and avatar, the sender
		// id as nickname, and the current local time in the same format as regdatedatetime.
		String packtype = getProperty(message, "dxpacktype", "1");
		String detail = getProperty(message, "dxdetail", "");
		String nickname = getProperty(message, "dxnickname", fromid);
		String avatar = getProperty(message, "dxavatar", "");
		String time = getProperty(message, "regdatedatetime", new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
		// A received message gets no local id yet (insert sets it) and status "1", the value
		// received messages share with sent ones.
		ChatMessage chatMessage = new ChatMessage(null, message.getPacketID(), fromid,
				ChatConfig.LOGIN_CID, message.getBody(), packtype, detail, nickname, avatar, time,
				"1");
		XtomLogger.i(TAG, "收到消息 " + chatMessage);
		// Both stores are written before any listener runs, so a screen refreshed below already
		// finds the new row.
		ChatDBClient.get(mContext).insert(chatMessage);
		// Passing true raises this partner's unread count by 1, or creates the conversation row
		// with count 1.
		FirPagDBClient.get(mContext).insertOrUpdate(fromid, nickname, avatar, packtype,
				message.getBody(), time, true);
		if (mediaNoticeEnable) {
			mediaNotice();
		}
		if (onNewMessageListener != null) {
			onNewMessageListener.notice(message);
		}
		ChatFresh.fresh();
	}

	/**
	 * 服务器退回了发出的消息（对方帐号不存在等）
	 */
	private void failed(Message message) {
		XtomLogger.i(TAG, "消息发送失败 " + message.toXML());
		// XMPP error replies carry the id of the packet they return, which is the packetid saved
		// when the message was sent.
		ChatDBClient.get(mContext).failed(message.getPacketID());
		ChatFresh.fresh();
	}

	/**
	 * A property value that is not a string is converted with toString().
	 */
	private String getProperty(Message message, String name, String defaultValue) {
		Object value = message.getProperty(name);
		return value == null ? defaultValue : value.toString();
	}

	/**
	 * 提示音和震动
	 */
	private void mediaNotice() {
		// A noticeringid of 0 means no ring resource, so only the vibration runs.
		if (ChatConfig.noticeringid != 0) {
			// MediaPlayer.create returns null when the resource cannot be prepared, in which case
			// no sound plays.
			MediaPlayer player = MediaPlayer.create(mContext, ChatConfig.noticeringid);
			if (player != null) {
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						// Each new message creates its own player, and each player is released
						// when its playback ends.
						mp.release();
					}
				});
				player.start();
			}
		}
		Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			// Vibrates for 300 ms.
			vibrator.vibrate(300);
		}
	}

	/**
	 * 新消息监听
	 */
	public interface OnNewMessageListener {
		void notice(Message message);
	}
}
