// Stand-in for the app's PHP backend (part of it): what the backend does on the chat server when a client
// registers or changes the password -- XMPP in-band registration (XEP-0077, jabber:iq:register) on prosody at
// 127.0.0.1:5222 over a plain socket, on the XMPP domain 127.0.0.1 (the app's sys_chat_ip; "localhost" if prosody
// does not serve that host). Best effort: if prosody isn't there or refuses, it is skipped silently.
package backend;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Xmpp {
	static final String HOST = "127.0.0.1";
	static final int PORT = 5222;
	private static final String[] DOMAINS = { HOST, "localhost" };

	/** 注册聊天账号（用户名=用户id，密码=登录密码） */
	static void register(String username, String password) {
		for (String domain : DOMAINS) {
			Boolean r = session(domain, null, null, username, password);
			if (r != null) {
				if (r)
					remember(username, password);
				else
					ensure(username, password);
				return;
			}
		}
	}

	/** 修改聊天账号密码（先以旧密码登录再改） */
	static void changePassword(String username, String oldPassword, String newPassword) {
		for (String domain : DOMAINS) {
			Boolean r = session(domain, username, oldPassword, username, newPassword);
			if (r != null) {
				if (r)
					remember(username, newPassword);
				else
					ensure(username, newPassword);
				return;
			}
		}
	}

	/**
	 * 确保聊天账号存在且密码为password（注册、登录时调用）：已是该密码则不动；不存在则注册；否则用记下的旧密码登录后改。
	 * 聊天服务器比后台替身活得久（后台reset后用户id从头编号，同一id的账号可能留着别的密码），所以设过的密码记在临时目录的文件里。
	 */
	static synchronized void ensure(String username, String password) {
		for (String domain : DOMAINS) {
			Boolean r = session(domain, username, password, username, password);
			if (r == null)
				continue;
			if (!r && !Boolean.TRUE.equals(session(domain, null, null, username, password))) {
				java.util.Set<String> olds = new java.util.LinkedHashSet<>();
				olds.add(ledger().getProperty(username, ""));
				olds.addAll(ledger().stringPropertyNames().stream().map(ledger()::getProperty).toList());
				for (String old : olds)
					if (!old.isEmpty() && !old.equals(password)
							&& Boolean.TRUE.equals(session(domain, username, old, username, password)))
						break;
			}
			remember(username, password);
			return;
		}
	}

	private static final java.io.File LEDGER = new java.io.File(System.getProperty("java.io.tmpdir"),
			"yjnh-xmpp-passwords.properties");

	private static java.util.Properties ledger() {
		java.util.Properties p = new java.util.Properties();
		try (java.io.FileInputStream in = new java.io.FileInputStream(LEDGER)) {
			p.load(in);
		} catch (java.io.IOException e) {
			// 还没有记录
		}
		return p;
	}

	private static synchronized void remember(String username, String password) {
		java.util.Properties p = ledger();
		p.setProperty(username, password);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(LEDGER)) {
			p.store(out, "chat accounts set by the backend stand-in");
		} catch (java.io.IOException e) {
			// 记不下就算了
		}
	}

	/** @return null: 该域名不可用（换下一个）；true/false: 注册（或以该密码登录）的结果 */
	private static Boolean session(String domain, String authUser, String authPass, String username, String password) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(HOST, PORT), 1000);
			socket.setSoTimeout(2000);
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			String open = "<?xml version='1.0'?><stream:stream to='" + domain
					+ "' xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>";
			write(out, open);
			String got = readUntil(in, "</stream:features>", "</stream:stream>");
			if (got.contains("host-unknown"))
				return null;
			if (authUser != null) {
				String plain = Base64.getEncoder().encodeToString(
						("\0" + authUser + "\0" + authPass).getBytes(StandardCharsets.UTF_8));
				write(out, "<auth xmlns='urn:ietf:params:xml:ns:xmpp-sasl' mechanism='PLAIN'>" + plain + "</auth>");
				got = readUntil(in, "</success>", "</failure>", "<success");
				if (!got.contains("<success"))
					return false;
				if (authUser.equals(username) && authPass.equals(password))
					return true;// 已是该密码：不再设（设密码会断开该账号在线的连接）
				write(out, open);
				readUntil(in, "</stream:features>", "</stream:stream>");
				write(out, "<iq type='set' id='bind1'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/></iq>");
				readIq(in, "bind1");
			}
			write(out, "<iq type='set' id='reg1'><query xmlns='jabber:iq:register'><username>" + esc(username)
					+ "</username><password>" + esc(password) + "</password></query></iq>");
			got = readIq(in, "reg1");
			write(out, "</stream:stream>");
			return got.contains("type='result'") || got.contains("type=\"result\"");
		} catch (Exception e) {
			return false;
		}
	}

	private static void write(OutputStream out, String s) throws java.io.IOException {
		out.write(s.getBytes(StandardCharsets.UTF_8));
		out.flush();
	}

	private static String readUntil(InputStream in, String... ends) throws java.io.IOException {
		StringBuilder b = new StringBuilder();
		byte[] buf = new byte[4096];
		while (true) {
			int n = in.read(buf);
			if (n < 0)
				return b.toString();
			b.append(new String(buf, 0, n, StandardCharsets.UTF_8));
			for (String e : ends)
				if (b.indexOf(e) >= 0)
					return b.toString();
		}
	}

	/** 读到 id 为 id 的 iq 应答（或流结束） */
	private static String readIq(InputStream in, String id) throws java.io.IOException {
		StringBuilder b = new StringBuilder();
		byte[] buf = new byte[4096];
		while (true) {
			int n = in.read(buf);
			if (n < 0)
				return b.toString();
			b.append(new String(buf, 0, n, StandardCharsets.UTF_8));
			int i = b.indexOf(id);
			if (i >= 0 && (b.indexOf("/>", i) >= 0 || b.indexOf("</iq>", i) >= 0))
				return b.substring(b.lastIndexOf("<iq", i));
			if (b.indexOf("</stream:stream>") >= 0)
				return b.toString();
		}
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;");
	}
}
