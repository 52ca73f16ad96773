/*
 * Owns at most one XMPP connection at a time through a process-wide singleton. init() creates a
 * connection and queues its login on a single daemon thread. release() detaches the connection;
 * connection, loggingIn and connectionListener, guarded by the instance lock, let the login thread
 * notice the release at each step and disconnect an abandoned connection itself. Each login
 * attempt registers a ChatReceiver and a PingListener, connects, adds a ChatConnectionListener and
 * logs in, pausing between up to LOGIN_TRYTIMES attempts. sendMessage() builds a chat Message from
 * ChatMessage fields and reports the result through ChatSendListener.
 */
package com.welvatro.hm_FrameWork.chat;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;

import xtom.frame.util.XtomLogger;

/**
 * 聊天（XMPP，Smack）：init()在后台连接聊天服务器并以ChatConfig中的帐号登录（PLAIN认证，不加密），
 * 之后由ChatReceiver接收消息、ChatConnectionListener监听挤掉线、回复服务器的ping保持连接；
 * sendMessage()发送消息；release()断开。
 */
public class HemaChat {
	private static final String TAG = "HemaChat";
	/** 登录失败时的重试次数和间隔 */
	private static final int LOGIN_TRYTIMES = 3;
	/**
	 * The pause between login attempts, 2000 ms.
	 */
	private static final long LOGIN_RETRY_DELAY = 2000;

	private static HemaChat hemaChat;
	/** 登录一个接一个：已被release的连接不再登录，免得它以同一资源名登录把当前连接挤掉 */
	private static final ExecutorService LOGIN = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "HemaChat-login");
			// As a daemon thread, a queued or running login does not keep the process alive.
			t.setDaemon(true);
			return t;
		}
	});

	private Context mContext;
	/**
	 * volatile because isConnected(), sendMessage() and the retry loop read it without the lock.
	 */
	private volatile XMPPConnection connection;
	private ChatConnectionListener connectionListener;
	/** 登录线程正在连接、登录的连接 */
	private XMPPConnection loggingIn;

	static {
		// Registering the provider makes incoming ping IQs parse into HemaPingIQ, which the
		// PacketTypeFilter in tryLogin matches. PLAIN is enabled at index 0.
		ProviderManager.getInstance().addIQProvider(HemaPingIQ.ELEMENT, HemaPingIQ.NAMESPACE,
				new HemaPingIQProvider());
		SASLAuthentication.supportSASLMechanism("PLAIN", 0);
	}

	private HemaChat(Context context) {
		this.mContext = context.getApplicationContext();
	}

	public static synchronized HemaChat getInstance(Context context) {
		if (hemaChat == null) {
			hemaChat = new HemaChat(context);
		} else {
			// Later calls only swap in the new application context; the existing connection stays.
			hemaChat.mContext = context.getApplicationContext();
		}
		return hemaChat;
	}

	/**
	 * 连接聊天服务器并登录（在后台进行）
	 */
	public synchronized void init() {
		// While a connection exists, whether logged in, still logging in or out of retries, a
		// second init() does nothing until release() clears it.
		if (connection != null) {
			return;
		}
		ConnectionConfiguration config = new ConnectionConfiguration(ChatConfig.SERVER_IP,
				ChatConfig.SERVER_PORT);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setSASLAuthenticationEnabled(true);
		config.setCompressionEnabled(false);
		config.setReconnectionAllowed(true);
		config.setRosterLoadedAtLogin(false);
		config.setSendPresence(false);// 登录后仍是当前连接才上线（见login）
		final XMPPConnection conn = new XMPPConnection(config);
		// The credentials are captured now, so the queued login uses the values current at init()
		// even if ChatConfig changes before it runs.
		final String cid = ChatConfig.LOGIN_CID;
		final String pwd = ChatConfig.LOGIN_PWD;
		// The field is set before the task is queued, so login() can tell whether release() came
		// first.
		connection = conn;
		LOGIN.execute(new Runnable() {
			@Override
			public void run() {
				login(conn, cid, pwd);
			}
		});
	}

	private void login(XMPPConnection conn, String cid, String pwd) {
		synchronized (this) {
			if (connection != conn) {// 排队时已release
				return;
			}
			// Marking the connection as loggingIn tells release() to leave the disconnect to this
			// thread.
			loggingIn = conn;
		}
		try {
			tryLogin(conn, cid, pwd);
		} finally {
			synchronized (this) {
				// The field is cleared only if it still refers to this connection.
				if (loggingIn == conn) {
					loggingIn = null;
				}
			}
		}
	}

	private void tryLogin(XMPPConnection conn, String cid, String pwd) {
		for (int i = 0; i < LOGIN_TRYTIMES; i++) {
			// A fresh listener is created for each attempt; a failed attempt removes its own
			// listener below.
			ChatConnectionListener listener = new ChatConnectionListener(mContext);
			// disconnect()会清掉包监听，重试时再加
			conn.addPacketListener(new ChatReceiver(mContext), new PacketTypeFilter(Message.class));
			// Answers server pings on this connection; see PingListener.
			conn.addPacketListener(new PingListener(conn), new PacketTypeFilter(HemaPingIQ.class));
			try {
				if (!conn.isConnected()) {
					conn.connect();
				}
				synchronized (this) {
					if (connection != conn) {// 已release
						// This thread disconnects here because release() skipped the disconnect
						// while this connection was logging in.
						conn.disconnect();
						return;
					}
					connectionListener = listener;
					conn.addConnectionListener(listener);
				}
				// Smack's login throws on failure; the catch below undoes the attempt and the loop
				// retries.
				conn.login(cid, pwd, ChatConfig.RESOURCE);
				XtomLogger.i(TAG, "聊天登录成功 " + conn.getUser());
				synchronized (this) {
					if (connection != conn) {// 登录期间已release
						conn.removeConnectionListener(listener);
						conn.disconnect();
						return;
					}
					// 上线后服务器才发来离线消息：只让当前连接上线，免得离线消息落在刚被release的连接上
					conn.sendPacket(new Presence(Presence.Type.available));
					loggingIn = null;
				}
				return;
			} catch (Exception e) {
				XtomLogger.w(TAG, "聊天登录失败 " + e);
				// Removing the listener means only the next attempt's listener stays registered.
				// disconnect() also clears the packet listeners, which is why they are added again
				// at the top of the loop.
				conn.removeConnectionListener(listener);
				conn.disconnect();
			}
			try {
				// An interrupt ends all further attempts.
				Thread.sleep(LOGIN_RETRY_DELAY);
			} catch (InterruptedException e) {
				return;
			}
			// A release() during the pause stops the retries. After the last failed attempt the
			// connection field stays set, so init() keeps returning early until release().
			if (connection != conn) {
				return;
			}
		}
	}

	/**
	 * 是否已登录聊天服务器
	 */
	public boolean isConnected() {
		XMPPConnection conn = connection;
		// Counts as connected only when the socket is up and the login has completed.
		return conn != null && conn.isConnected() && conn.isAuthenticated();
	}

	/**
	 * 发送一条消息（发给chatMessage.getTojid()），结果（发送状态issend已改好）回调listener
	 */
	public void sendMessage(ChatMessage chatMessage, ChatSendListener listener) {
		String to = chatMessage.getTojid();
		// An empty receiver or null content fails with status "0" through noStart, without
		// touching the connection.
		if (to == null || to.length() == 0 || chatMessage.getStanza() == null) {
			chatMessage.setIssend("0");
			listener.noStart(chatMessage);
			return;
		}
		XMPPConnection conn = connection;
		// The connection is read once into a local, so a concurrent release() cannot null it
		// between these checks and the send.
		if (conn == null || !conn.isConnected() || !conn.isAuthenticated()) {
			chatMessage.setIssend("0");
			listener.noConnect(chatMessage);
			return;
		}
		// The address is the receiver id plus the server's service name; tojid "b" on service S
		// gives "b@S".
		Message message = new Message(to + "@" + conn.getServiceName(), Message.Type.chat);
		message.setBody(chatMessage.getStanza());
		message.setProperty("dxpacktype", chatMessage.getdxpacktype());
		message.setProperty("dxdetail", chatMessage.getdxdetail());
		message.setProperty("dxnickname", chatMessage.getdxnickname());
		message.setProperty("dxavatar", chatMessage.getdxavatar());
		message.setProperty("regdatedatetime", chatMessage.getRegdatedatetime());
		// The packet id is recorded before sending, so a later server error can be matched through
		// ChatDBClient.failed.
		chatMessage.setPacketid(message.getPacketID());
		try {
			conn.sendPacket(message);
		} catch (Exception e) {
			XtomLogger.w(TAG, "消息发送失败 " + e);
			chatMessage.setIssend("0");
			listener.failed(chatMessage);
			return;
		}
		// "1" here means handed to the connection, not delivered. A later server error reply turns
		// it into "0" through ChatReceiver.
		chatMessage.setIssend("1");
		listener.sucess(chatMessage);
	}

	/**
	 * 断开聊天连接（在后台进行）
	 */
	public synchronized void release() {
		final XMPPConnection conn = connection;
		if (conn == null) {
			return;
		}
		// Clearing the field first is what the login thread's checks see as "released".
		connection = null;
		if (connectionListener != null) {
			conn.removeConnectionListener(connectionListener);
			connectionListener = null;
		}
		if (conn == loggingIn) {// 登录线程见已release会自己断开（从别的线程断开正在连的连接，它会干等到超时）
			return;
		}
		new Thread("HemaChat-release") {
			@Override
			public void run() {
				// Disconnecting on its own thread keeps the caller, possibly the main thread, from
				// waiting on the network.
				conn.disconnect();
			}
		}.start();
	}

	/**
	 * 回复服务器的ping
	 */
	private static class PingListener implements PacketListener {
		private XMPPConnection conn;

		PingListener(XMPPConnection conn) {
			this.conn = conn;
		}

		@Override
		public void processPacket(Packet packet) {
			IQ ping = (IQ) packet;
			// Only GET pings are answered, each with an empty result carrying the same id; other
			// IQ types are ignored.
			if (ping.getType() == IQ.Type.GET) {
				conn.sendPacket(IQ.createResultIQ(ping));
			}
		}
	}
}
