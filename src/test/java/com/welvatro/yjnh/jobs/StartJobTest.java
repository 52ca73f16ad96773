/*
 * Start-up tests: a first launch fetches the system init info and shows the guide, skipping it
 * reaches the home page filled from the backend, and a second launch on the same driver goes
 * straight home. A second test makes the backend unreachable and expects the start page to stay
 * with an init-failure dialog.
 */
package com.welvatro.yjnh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import java.net.ServerSocket;

import com.welvatro.yjnh.AppDriver;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.activity.Main2Activity;
import com.welvatro.yjnh.activity.StartActivity;
import com.welvatro.yjnh.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J1: 启动: 系统初始化, 首次运行的引导页, 之后直接进首页, 首页数据来自后台. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

	@Test
	public void firstRunShowsTheGuideThenTheHomePageAndASecondStartGoesHome() {
		AppDriver app = new AppDriver();
		app.launch();
		assertEquals(WelcomeActivity.class, app.current().getClass());
		// The init info is already loaded by the time the guide page is shown.
		assertEquals("127.0.0.1", BaseApplication.getInstance().getSysInitInfo().getSys_chat_ip());
		app.click("tv_skip");
		assertEquals(Main2Activity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("新麦石磨面粉"));

		// A second launch on the same driver skips the guide.
		app.launch();
		assertEquals(Main2Activity.class, app.current().getClass());
	}

	/** J1: 连不上后台时, 启动页提示获取系统初始化信息失败, 不进首页. */
	@Test
	public void withoutTheBackendTheStartSaysInitFailed() throws Exception {
		AppDriver app = new AppDriver();
		String port = System.getProperty("http.proxyPort");
		// The ServerSocket takes a free port and is closed at once, so the proxy port then refuses
		// connections and backend requests fail.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			app.launch();
		} finally {
			// The original proxy port is restored in finally, even if launch throws.
			System.setProperty("http.proxyPort", port);
		}
		assertEquals(StartActivity.class, app.current().getClass());
		// The dialog's message is the first child of its content view.
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		String shown = ((TextView) content.getChildAt(0)).getText().toString();
		assertTrue(shown, shown.startsWith("获取系统初始化信息失败"));
	}
}
