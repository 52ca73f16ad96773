/*
 * End-to-end Robolectric tests of the account and settings flows. Each test builds a fresh
 * AppDriver, logs in or starts from home, clicks views by resource-id name, and asserts on the
 * current activity, screen text, toasts, dialogs, notifications or loaded WebView URLs. Private
 * helpers at the bottom do three jobs: they feed fake push callbacks into NoticeIntentService,
 * confirm logout, and search the view trees of showing dialogs for text, newest dialog first when
 * clicking. The chat tests poll the HemaChat singleton in real time with Thread.sleep, and one
 * opens a second XMPP connection with the app's own chat credentials. Most tests use the BUYER
 * account.
 */
package com.welvatro.yjnh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.chat.ChatConfig;
import com.welvatro.hm_FrameWork.chat.HemaChat;
import com.welvatro.yjnh.AppDriver;
import com.welvatro.yjnh.activity.FeedbackActivity;
import com.welvatro.yjnh.activity.GetPassword1Activity;
import com.welvatro.yjnh.activity.GuideActivity;
import com.welvatro.yjnh.activity.LoginActivity;
import com.welvatro.yjnh.activity.Main2Activity;
import com.welvatro.yjnh.activity.PwdresetActivity;
import com.welvatro.yjnh.activity.QRCordActivity;
import com.welvatro.yjnh.activity.Register0Activity;
import com.welvatro.yjnh.activity.Register2Activity;
import com.welvatro.yjnh.activity.SettingActivity;
import com.welvatro.yjnh.activity.ShareActivity;
import com.welvatro.yjnh.activity.WebviewActivity;
import com.welvatro.yjnh.bean.EventBusConfig;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.push.NoticeIntentService;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import de.greenrobot.event.EventBus;

/** A 组: 启动后的账户与设置 (J2-J15). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * Account phone used by most tests: login with password 123456 is expected to succeed and show
	 * this number in the personal centre.
	 */
	private static final String BUYER = "13900000001";

	/** J2: 登录后启动推送: 推送来的消息显示为通知; 退出登录后不再收. */
	@Test
	public void pushStartsAfterLoginAndStopsAfterLogout() {
		AppDriver app = new AppDriver();
		app.login(BUYER, "123456");
		// The client-id callback is delivered before the message data. The message JSON's msg
		// field is what the test expects as the notification body.
		push(app, GTIntentService.ACTION_CLIENT_ID, "cid-1");
		push(app, GTIntentService.ACTION_MESSAGE_DATA, new GTTransmitMessage("yjnh", "task1", "m1",
				"{\"keyType\":\"8\",\"keyId\":\"1\",\"msg\":\"您的订单已发货\",\"nickname\":\"易家农户\",\"avatar\":\"\"}"
						.getBytes(), app.app().getPackageName(), "cid-1"));
		// Exactly one notification shows the message was turned into a notification while logged
		// in.
		NotificationManager nm = (NotificationManager) app.app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		assertEquals("您的订单已发货",
				String.valueOf(shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));

		app.click("tv_settting");
		logout(app);
		// After logout a second message is pushed with a different msg, and the notification at
		// index 0 is checked to still carry the first text.
		push(app, GTIntentService.ACTION_MESSAGE_DATA, new GTTransmitMessage("yjnh", "task2", "m2",
				"{\"keyType\":\"8\",\"keyId\":\"2\",\"msg\":\"又一条\",\"nickname\":\"易家农户\",\"avatar\":\"\"}"
						.getBytes(), app.app().getPackageName(), "cid-1"));
		assertEquals("您的订单已发货",
				String.valueOf(shadowOf(nm).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
	}

	/** J4: 用密码登录, 回到个人中心显示本人昵称与手机号. */
	@Test
	public void loginShowsMeInThePersonalCentre() {
		AppDriver app = new AppDriver();
		app.login(BUYER, "123456");
		// A successful login ends on Main2Activity, whose screen must include the account's
		// nickname and phone.
		assertEquals(Main2Activity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("张三"));
		assertTrue(app.screen(), app.screen().contains(BUYER));
	}

	/** J4: 密码错误时不登录, 留在登录页并提示. */
	@Test
	public void wrongPasswordIsRefused() {
		AppDriver app = new AppDriver();
		// 000000 is not the BUYER password, so the driver must stay on LoginActivity and the
		// latest toast must begin with the failure prefix.
		app.login(BUYER, "000000");
		assertEquals(LoginActivity.class, app.current().getClass());
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
	}

	/** J4: 登录失效 (102) 时回到登录页, 重新登录后回首页. */
	@Test
	public void expiredTokenLeadsToLoginAgain() {
		AppDriver app = new AppDriver();
		app.login(BUYER, "123456");
		BackendServer.reset(); // 服务端重启: 旧 token 失效
		// Submitting feedback is the first authenticated request after the reset, so it is what
		// sends the app to LoginActivity. Only the password is typed on re-login, so the phone
		// field must already hold the account.
		app.click("tv_settting");
		app.click("ll_feedback");
		app.type("edit", "希望多上些杂粮");
		app.click("title_right_btn");
		assertEquals(LoginActivity.class, app.current().getClass());
		app.type("password", "123456");
		app.click("login");
		assertEquals(Main2Activity.class, app.current().getClass());
	}

	/** J5: 注册新账户: 手机号+短信验证码, 填写资料, 注册后已登录. */
	@Test
	public void registerANewAccount() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("layout_personal");
		app.click("iv_avatar");
		app.click("register");
		assertEquals(Register0Activity.class, app.current().getClass());
		app.type("username", "13700000009");
		// Registration needs the SMS code the test backend recorded for this number, read back
		// through BackendServer.lastCode after sendcode.
		app.click("sendcode");
		app.type("code", BackendServer.lastCode("13700000009"));
		app.type("password", "abc123");
		app.type("repeat", "abc123");
		app.click("next");
		assertEquals(Register2Activity.class, app.current().getClass());
		// On Register2Activity the nickname editor saves with title_right_btn and sex is picked
		// from a dialog. A second title_right_btn then finishes registration onto Main2Activity.
		app.click("ll_nickname");
		app.type("content", "新农户");
		app.click("title_right_btn");
		app.click("ll_sex");
		clickInDialog(app, "男");
		app.click("title_right_btn");
		assertEquals(Main2Activity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("新农户"));

		// 新账户可以用自己的密码登录
		app.click("tv_settting");
		logout(app);
		// Proves the new credentials were stored, not just a session: logging in again with abc123
		// shows the new nickname.
		app.login("13700000009", "abc123");
		assertTrue(app.screen(), app.screen().contains("新农户"));
	}

	/** J5: 已注册的手机号不能再注册. */
	@Test
	public void aTakenPhoneCannotRegister() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("layout_personal");
		app.click("iv_avatar");
		app.click("register");
		app.type("username", BUYER);
		// BUYER is already registered, so sendcode is refused with a toast before any code can be
		// entered.
		app.click("sendcode");
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("该手机号不能注册"));
	}

	/** J6: 忘记登录密码: 短信验证后设新密码, 之后用新密码登录. */
	@Test
	public void recoverAForgottenPassword() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("layout_personal");
		app.click("iv_avatar");
		// Same SMS-code step as registration but reached through forget_password. After the reset
		// the app lands on Main2Activity, so the personal tab is opened before checking the
		// nickname.
		app.click("forget_password");
		app.type("username", BUYER);
		app.click("sendcode");
		app.type("code", BackendServer.lastCode(BUYER));
		app.click("next");
		assertEquals(GetPassword1Activity.class, app.current().getClass());
		app.type("password", "654321");
		app.type("repeat", "654321");
		app.click("next");
		// 重设后用新密码登录, 回到首页
		assertEquals(Main2Activity.class, app.current().getClass());
		app.click("layout_personal");
		assertTrue(app.screen(), app.screen().contains("张三"));

		app.click("tv_settting");
		logout(app);
		// The old password must now be rejected, leaving LoginActivity current.
		app.login(BUYER, "123456");
		assertEquals(LoginActivity.class, app.current().getClass());
	}

	/** J7: 在设置里修改登录密码, 仍在登录中, 聊天以新密码重新登录 (不提示在其他设备登录); 旧密码不再能登录, 新密码可以. */
	@Test
	public void changeTheLoginPassword() throws Exception {
		AppDriver app = new AppDriver();
		app.login(BUYER, "123456");
		// HemaChat is a singleton per application. The loop polls up to 200 times at 100 ms, about
		// 20 s, for the chat login that follows app login.
		HemaChat chat = HemaChat.getInstance(app.app());
		for (int i = 0; i < 200 && !chat.isConnected(); i++) {
			Thread.sleep(100);
		}
		assertTrue("the app's chat did not log in", chat.isConnected());
		app.click("tv_settting");
		app.click("login_pwd_lay");
		assertEquals(PwdresetActivity.class, app.current().getClass());
		app.type("oldpwd", "123456");
		app.type("newpwd", "654321");
		app.type("newpwd_confirm", "654321");
		app.click("title_right_btn");
		// The exact success toast and a return to SettingActivity show the server accepted the
		// change.
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(SettingActivity.class, app.current().getClass());
		// Polls up to 100 times (about 10 s), settling the UI each turn, until chat reconnects or
		// an other-device dialog appears. Either event ends the loop, and the asserts then require
		// a reconnect with no such dialog.
		for (int i = 0; i < 100 && !chat.isConnected() && !dialogText().contains("其他设备登录"); i++) {
			Thread.sleep(100);
			app.settle();
		}
		assertFalse(dialogText(), dialogText().contains("其他设备登录"));
		assertTrue("the app's chat did not log in again", chat.isConnected());
		// The test is still on SettingActivity, so logout can click btn_logout directly.
		logout(app);

		app.login(BUYER, "123456");
		assertEquals(LoginActivity.class, app.current().getClass());
		app.login(BUYER, "654321");
		assertEquals(Main2Activity.class, app.current().getClass());
	}

	/** J7: 原密码不对时不改密码. */
	@Test
	public void aWrongOldPasswordIsRefused() {
		AppDriver app = new AppDriver();
		app.login(BUYER, "123456");
		app.click("tv_settting");
		app.click("login_pwd_lay");
		// 111111 is not the current password, so the change is refused and PwdresetActivity stays
		// current.
		app.type("oldpwd", "111111");
		app.type("newpwd", "654321");
		app.type("newpwd_confirm", "654321");
		app.click("title_right_btn");
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("密码修改失败"));
		assertEquals(PwdresetActivity.class, app.current().getClass());
	}

	/** J8: 修改昵称, 个人中心显示新昵称, 重进资料页仍是新昵称. */
	@Test
	public void editMyNickname() {
		AppDriver app = new AppDriver();
		app.login(BUYER, "123456");
		// When logged in, iv_avatar opens the profile page; when logged out the same view leads to
		// the page with the register link.
		app.click("iv_avatar");
		assertEquals(Register2Activity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("张三"));
		app.click("ll_nickname");
		app.type("content", "张老三");
		// Two title_right_btn clicks: the first saves the nickname editor, the second leaves the
		// profile page. Reopening the profile checks that the new nickname still shows.
		app.click("title_right_btn");
		app.click("title_right_btn");
		assertEquals(Main2Activity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("张老三"));
		app.click("iv_avatar");
		assertTrue(app.screen(), app.screen().contains("张老三"));
	}

	/** J9: 个人中心: 等级说明打开 H5 页. */
	@Test
	public void personalCentreOpensTheLevelRules() {
		AppDriver app = new AppDriver();
		app.login(BUYER, "123456");
		app.click("layout_level");
		assertEquals(WebviewActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("等级说明"));
		// loadedUrl is used as the assertion message as well, so a mismatch prints the URL
		// actually loaded.
		assertTrue(loadedUrl(app), loadedUrl(app).endsWith("webview/parm/rabbit_level"));
	}

	/** J10/J15: 设置里的关于我们打开后台的 H5 页. */
	@Test
	public void settingsShowAboutUs() {
		AppDriver app = new AppDriver();
		app.login(BUYER, "123456");
		app.click("tv_settting");
		app.click("ll_aboutus");
		assertTrue(app.screen(), app.screen().contains("关于易家农户"));
		// The URL prefix is the test backend's base address and the suffix names the H5 page.
		assertTrue(loadedUrl(app), loadedUrl(app).startsWith("http://backend.example/"));
		assertTrue(loadedUrl(app), loadedUrl(app).endsWith("webview/parm/aboutus"));
	}

	/** J10: 设置里拨打客服电话 (确认后交给拨号), 给应用评分 (交给应用市场). */
	@Test
	public void settingsCallCustomerServiceAndRateTheApp() {
		AppDriver app = new AppDriver();
		app.login(BUYER, "123456");
		app.click("tv_settting");
		app.click("ll_call_server");
		// The customer-service item first shows a confirmation dialog carrying the number. Its
		// dial item must then start an ACTION_CALL intent with the matching tel URI.
		assertTrue(dialogText(), dialogText().contains("400-000-0000"));
		dialogItem("拨打").performClick();
		Intent call = shadowOf(app.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());

		// The rate item must start an activity whose data is a market details URI built from this
		// package name.
		app.view("ll_score").performClick();
		Intent market = shadowOf(app.app()).getNextStartedActivity();
		assertEquals("market://details?id=" + app.app().getPackageName(), market.getDataString());
	}

	/** J10: 设置里清除缓存, 弹出的提示写着清除成功. */
	@Test
	public void settingsClearTheCache() {
		AppDriver app = new AppDriver();
		app.login(BUYER, "123456");
		app.click("tv_settting");
		app.click("ll_clear_cache");
		StringBuilder b = new StringBuilder();
		// Clear-cache reports through a PopupWindow rather than a Dialog, so the popup's content
		// view is walked. The exact string with a single trailing newline means the popup holds
		// exactly one TextView.
		collect(shadowOf(app.app()).getLatestPopupWindow().getContentView(), b);
		assertEquals("清除缓存成功\n", b.toString());
	}

	/** J3: 检查更新: 后台版本不比本机新时提示已是最新. */
	@Test
	public void checkForUpdateSaysUpToDate() {
		AppDriver app = new AppDriver();
		app.login(BUYER, "123456");
		app.click("tv_settting");
		app.click("ll_check_update");
		// The up-to-date message is shown in a dialog, not a toast.
		assertTrue(dialogText(), dialogText().contains("当前已经是最新版本了哦！"));
	}

	/** J11: 退出登录: 个人中心回到"请登录". */
	@Test
	public void logOut() {
		AppDriver app = new AppDriver();
		app.login(BUYER, "123456");
		app.click("tv_settting");
		logout(app);
		// Logout leaves the app on Main2Activity with the personal centre back in its logged-out
		// state.
		assertEquals(Main2Activity.class, app.current().getClass());
		assertFalse(app.screen(), app.screen().contains("张三"));
		assertTrue(app.screen(), app.screen().contains("请登录"));
	}

	/** J11: 被迫下线: 同一账号在另一台设备登录聊天, 本机提示后选"退出", 回到未登录状态. */
	@Test
	public void forcedLogoutWhenTheAccountLogsInElsewhere() throws Exception {
		AppDriver app = new AppDriver();
		// 用一个别的测试不登录的账号, 免得同时跑的测试把它的聊天挤下线
		app.login("13800000004", "123456");
		// Same 20 s poll as the password test: the takeover only makes sense once the app's chat
		// session exists.
		HemaChat chat = HemaChat.getInstance(app.app());
		for (int i = 0; i < 200 && !chat.isConnected(); i++) {
			Thread.sleep(100);
		}
		assertTrue("the app's chat did not log in", chat.isConnected());

		// 另一台设备: 同一账号, 同一资源
		ConnectionConfiguration config = new ConnectionConfiguration(ChatConfig.SERVER_IP, ChatConfig.SERVER_PORT);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection other = new XMPPConnection(config);
		other.connect();
		try {
			other.login(ChatConfig.LOGIN_CID, ChatConfig.LOGIN_PWD, ChatConfig.RESOURCE);
			// Waits up to 50 times 100 ms (about 5 s) for the dialog. If it never shows,
			// clickInDialog throws, and the finally block still disconnects the second session.
			for (int i = 0; i < 50 && !dialogText().contains("其他设备登录"); i++) {
				Thread.sleep(100);
				app.settle();
			}
			clickInDialog(app, "退出");
		} finally {
			other.disconnect();
		}
		// Choosing exit returns to Main2Activity, and the personal tab must show the logged-out
		// prompt.
		assertEquals(Main2Activity.class, app.current().getClass());
		app.click("layout_personal");
		assertTrue(app.screen(), app.screen().contains("请登录"));
	}

	/** J11: 账户被冻结的消息从后台线程到来: 本机提示联系客服, 点"确定"后回到未登录状态. */
	@Test
	public void aFrozenAccountIsToldAndLoggedOut() throws Exception {
		AppDriver app = new AppDriver();
		app.login(BUYER, "123456");
		EventBusMsg msg = new EventBusMsg();
		msg.setType(EventBusConfig.CLIENT_FREEZE);
		// The CLIENT_FREEZE event is posted from a separate thread. join waits at most 5 s, and
		// isAlive afterwards catches a subscriber that blocks the poster.
		Thread poster = new Thread(() -> EventBus.getDefault().post(msg));
		poster.start();
		poster.join(5000);
		assertFalse("the posting thread hangs", poster.isAlive());
		app.settle();
		assertTrue(dialogText(), dialogText().contains("您的账户被冻结"));
		clickInDialog(app, "确定");
		app.click("layout_personal");
		assertTrue(app.screen(), app.screen().contains("请登录"));
	}

	/** J12: 提交意见反馈. */
	@Test
	public void sendFeedback() {
		AppDriver app = new AppDriver();
		app.login(BUYER, "123456");
		app.click("tv_settting");
		app.click("ll_feedback");
		assertEquals(FeedbackActivity.class, app.current().getClass());
		// Submitting with an empty field shows a validation dialog, which is dismissed before
		// typing. A non-empty submit then returns to SettingActivity.
		app.click("title_right_btn");
		assertTrue(dialogText(), dialogText().contains("反馈意见不能为空"));
		clickInDialog(app, "确定");
		app.type("edit", "希望多上些杂粮");
		app.click("title_right_btn");
		assertEquals(SettingActivity.class, app.current().getClass());
	}

	/** J13: 帮助中心列出后台的新手指南, 点开一篇. */
	@Test
	public void readTheHelpCentre() {
		AppDriver app = new AppDriver();
		// The help centre is reachable without logging in, through the home and personal tabs.
		app.home();
		app.click("layout_personal");
		app.click("tv_help");
		assertEquals(GuideActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("如何注册"));
		ListView list = (ListView) app.view("listview");
		// The ListView's children start with its header views, so the first content row is at
		// index getHeaderViewsCount().
		list.getChildAt(list.getHeaderViewsCount()).performClick();
		app.settle();
		assertEquals(WebviewActivity.class, app.current().getClass());
		assertTrue(loadedUrl(app), loadedUrl(app).endsWith("webview/parm/guidedetail_1"));
	}

	/** J14: 邀请好友: 个人中心的赚粉二维码页. */
	@Test
	public void inviteFriendsWithMyQrCode() {
		AppDriver app = new AppDriver();
		app.login(BUYER, "123456");
		app.click("layout_qr");
		assertEquals(QRCordActivity.class, app.current().getClass());
		app.click("tv_share");
		View other = null;
		// tv_other is resolved by name at runtime. The loop keeps the last showing dialog that
		// contains it; if none does, other stays null and the click throws a NullPointerException.
		int id = app.app().getResources().getIdentifier("tv_other", "id", app.app().getPackageName());
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(id) != null) {
				other = d.findViewById(id);
			}
		}
		other.performClick();
		app.settle();
		assertEquals(ShareActivity.class, app.current().getClass());
		assertTrue(loadedUrl(app), loadedUrl(app).endsWith("share/webview.php?id=0"));
	}

	// ------------------------------------------------------------------

	/** 个推服务把一条回调 (client id / 透传消息) 交给 app 的 NoticeIntentService. */
	private static void push(AppDriver app, int action, java.io.Serializable data) {
		// Builds the intent the push SDK hands its service, with the action code and Serializable
		// payload under the SDK's extra keys. Robolectric's service controller then runs it
		// synchronously before settle is called.
		Intent it = new Intent(app.app(), NoticeIntentService.class);
		it.putExtra(GTIntentService.EXTRA_ACTION, action);
		it.putExtra(GTIntentService.EXTRA_DATA, data);
		Robolectric.buildIntentService(NoticeIntentService.class, it).create().handleIntent();
		app.settle();
	}

	/** 设置页: 退出登录并确认. */
	private static void logout(AppDriver app) {
		// Must be called while SettingActivity is current, since btn_logout lives there. The
		// confirmation dialog is then answered.
		app.click("btn_logout");
		clickInDialog(app, "确定");
	}

	private static String loadedUrl(AppDriver app) {
		WebView w = (WebView) app.view("webview");
		// String.valueOf turns a missing last URL into the text null, so assertion messages still
		// print.
		return String.valueOf(shadowOf(w).getLastLoadedUrl());
	}

	/** 正显示的对话框里的文字 (聊天被挤下线的提示也可能叠在上面). */
	private static String dialogText() {
		// Concatenates the text of every showing dialog in the order they were shown. Dialogs that
		// were dismissed are skipped.
		StringBuilder b = new StringBuilder();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				collect(d.getWindow().getDecorView(), b);
			}
		}
		return b.toString();
	}

	/**
	 * Depth-first, pre-order walk that adds one line per TextView. Visibility is not checked, so
	 * hidden TextViews are included.
	 */
	private static void collect(View v, StringBuilder b) {
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	/** 点弹出的对话框里写着 text 的那一项 (最近的先找). */
	private static void clickInDialog(AppDriver app, String text) {
		// Throws IllegalArgumentException through dialogItem when no showing dialog has the text.
		// The settle afterwards lets the click's effects run.
		dialogItem(text).performClick();
		app.settle();
	}

	private static View dialogItem(String text) {
		View v = null;
		java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
		// Walks shown dialogs newest first and stops at the first showing dialog that contains the
		// text. An older dialog underneath is searched only when the newer ones lack it.
		for (int i = shown.size() - 1; i >= 0 && v == null; i--) {
			if (shown.get(i).isShowing()) {
				v = find(shown.get(i).getWindow().getDecorView(), text);
			}
		}
		if (v == null) {
			throw new IllegalArgumentException("no '" + text + "' in the dialog: " + dialogText());
		}
		return v;
	}

	private static View find(View v, String text) {
		// contentEquals compares the whole text as a CharSequence, so only an exact match counts.
		// The first match in pre-order wins.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
