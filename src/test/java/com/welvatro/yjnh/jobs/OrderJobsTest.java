/*
 * Drives the app's buyer and seller order flows under Robolectric through AppDriver, which clicks
 * views by id name, types text and settles, and checks screens and toasts. Helpers build on each
 * other: toConfirmOrder logs the buyer in, adds an address and opens confirm order, paidOrder pays
 * from the balance, and shippedOrder has the farmer ship through direct HTTP posts to the backend.
 * Each test starts from a new AppDriver and reaches its point by the same user steps. Other
 * helpers find views by exact shown text and climb to a list row or clickable ancestor. PayTask's
 * paid answer is a static switch that is turned on only around an Alipay submit and reset in a
 * finally block.
 */
package com.welvatro.yjnh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.welvatro.yjnh.AppDriver;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** C/E/F 组: 下单、支付、发票、代付、地址、订单、物流、评价、售后、预约、定制 (J46-J57), 卖家发货与客户 (J70, J71, J74). */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	/**
	 * Joins the current activity's simple class name and the screen text, prints it under the tag
	 * so the run's log shows every checked screen, and returns it to serve as both the asserted
	 * content and the failure message.
	 */
	private static String shown(AppDriver app, String tag) {
		String s = app.current().getClass().getSimpleName() + "\n" + app.screen();
		System.out.println("#### " + tag + " " + s);
		return s;
	}

	/** Clicks the view showing text, in the dialog on top if it shows it, else on the screen. */
	private static void clickText(AppDriver app, String text) {
		View v = null;
		// The dialog is searched first, so text such as 确定 that shows both in an open dialog and
		// behind it clicks the dialog's copy.
		Dialog d = ShadowDialog.getLatestDialog();
		// The latest dialog may already be dismissed, so it is searched only while it still shows.
		if (d != null && d.isShowing()) {
			v = find(d.getWindow().getDecorView(), text);
		}
		if (v == null) {
			v = find(app.current().getWindow().getDecorView(), text);
		}
		if (v == null) {
			throw new IllegalArgumentException("no '" + text + "' on " + app.current().getClass().getSimpleName() + ":\n" + app.screen());
		}
		// A parent that is an AdapterView marks a list row, which is clicked through
		// performItemClick so the list's item listener runs; otherwise the nearest ancestor with a
		// click listener gets performClick. If neither exists, the walk ends above the root with
		// nothing clicked, and settle still runs.
		while (v != null) {
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int pos = list.getPositionForView(v);
				list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
				break;
			}
			if (v.hasOnClickListeners()) {
				v.performClick();
				break;
			}
			// The decor view's parent is a ViewParent but not a View, so the walk ends there with
			// null.
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		// Settling lets posted work, requests and newly started activities finish before the next
		// step reads the screen.
		app.settle();
	}

	/**
	 * Depth-first in child order, this returns the first visible TextView whose whole text equals
	 * text. An invisible or gone view returns null before its children are searched, so its whole
	 * subtree is skipped.
	 */
	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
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

	/** Adds an address from 个人中心 > 收货地址 the way a user does; ends back on the personal tab. */
	private static void addAddress(AppDriver app, String name) {
		// The steps follow the form's order: name and phone, then province, city and region
		// pickers, then zipcode and street, then save.
		app.click("tv_address");
		app.click("ll_address");
		app.type("edt_name", name);
		app.type("edt_mobile", "13900000001");
		app.click("layout_province");
		clickText(app, "山东省");
		app.click("layout_city");
		clickText(app, "济南市");
		app.click("layout_region");
		// The region is whatever the first tv_name view shows, so the test does not depend on a
		// region's name.
		clickText(app, ((TextView) app.view("tv_name")).getText().toString());// 第一个县区
		app.type("edt_zipcode", "250000");
		app.type("edt_address", "幸福路1号");
		// Saving returns to the address list (j50AnAddedAddressIsListed expects AddressActivity),
		// so callers press back once to leave it.
		app.click("title_right_btn");
	}

	/** Buyer with an address, on the confirm-order screen of 新麦石磨面粉 (farmer 王家庄田家), reached by 立即购买. */
	private static AppDriver toConfirmOrder() {
		return toConfirmOrder("新麦石磨面粉");
	}

	/** 确认订单的发票一栏只在非农户自产 (type 1) 的商品上显示. */
	private static AppDriver toConfirmOrder(String goods) {
		// The address is added before the goods are opened, so confirm order has a recipient to
		// show (j46 checks 收件人:张三).
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		addAddress(app, "张三");
		app.back();
		app.click("layout_homepage");
		clickText(app, goods);
		app.click("tv_customize");
		app.click("tv_commit");
		return app;
	}

	/** The buyer's order of 新麦石磨面粉, paid from the balance with the pay password. */
	private static AppDriver paidOrder() {
		AppDriver app = toConfirmOrder();
		// Choosing the balance makes submit open the six-digit password dialog that payPassword
		// fills.
		app.click("pay_balance_lay");
		app.click("tv_submit");
		payPassword(app, "123456");
		return app;
	}

	/** Types the pay password into the six-digit dialog on top. */
	private static void payPassword(AppDriver app, String pwd) {
		((TextView) ShadowDialog.getLatestDialog().findViewById(com.welvatro.yjnh.R.id.edt_password)).setText(pwd);
		// No button is clicked after the text is set, so the dialog acts on the typed digits
		// itself; settle lets the payment request finish.
		app.settle();
	}

	/** From a screen above the home page: back to it (Main2Activity). */
	private static void backToHome(AppDriver app) {
		// Activities are popped one at a time until the home activity is on top.
		while (!app.current().getClass().getSimpleName().equals("Main2Activity")) {
			app.back();
		}
	}

	/** From a screen above the home page: back to it, then 个人中心 > 购买商品 (my orders). */
	private static void myOrders(AppDriver app) {
		backToHome(app);
		app.click("layout_personal");
		app.click("tv_order");
	}

	/** Logs a seed user in through the backend (for the other party's part) and gives the token. */
	private static String token(String phone) throws Exception {
		// The regex takes the first quoted token value from the JSON reply; the assertion carries
		// the whole reply as its message, so a failed login shows the body.
		String login = post("client_login", "username=" + phone + "&password=88665d2adfc24ec7f59485acfc9cea3d");
		Matcher t = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(login);
		assertTrue(login, t.find());
		return t.group(1);
	}

	/** The farmer 13800000001 ships the buyer's paid order (the seller's part, played through the backend). */
	private static void farmerShips(String expressNum) throws Exception {
		String token = token("13800000001");
		String list = post("farmer_order_list", "token=" + token + "&keytype=2&page=0");
		// The first bill_id in the farmer's list is the one shipped, so the order of the reply
		// decides which bill ships.
		Matcher b = Pattern.compile("\"bill_id\":\"(\\d+)\"").matcher(list);
		assertTrue(list, b.find());
		// The express company is URL-encoded because it is Chinese text in a form body; expressNum
		// is appended raw, so it must be URL-safe, like SF1001.
		String r = post("bill_saveoperate", "token=" + token + "&id=" + b.group(1) + "&keytype=4&shipping_name="
				+ URLEncoder.encode("顺丰快递", "UTF-8") + "&shipping_num=" + expressNum);
		assertTrue(r, r.contains("\"success\":true"));
	}

	/**
	 * setDoOutput turns the request into a POST with a UTF-8 form body, and the whole reply is
	 * read as UTF-8. An error status makes getInputStream throw, which fails the calling test.
	 */
	static String post(String name, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://backend.example/" + name).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** The buyer's order paid from the balance, then shipped by the farmer; ends on my orders. */
	private static AppDriver shippedOrder() throws Exception {
		// The farmer ships only after the order is paid, and my orders opens last so the list is
		// loaded after shipping and shows the new state.
		AppDriver app = paidOrder();
		farmerShips("SF1001");
		myOrders(app);
		return app;
	}

	/** J50: 个人中心 > 收货地址: 新增地址(选省市区)后出现在地址列表. */
	@Test
	public void j50AnAddedAddressIsListed() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		addAddress(app, "李四");
		String s = shown(app, "j50");
		assertEquals(s, "AddressActivity", app.current().getClass().getSimpleName());
		assertTrue(s, s.contains("李四"));
		assertTrue(s, s.contains("幸福路1号"));
	}

	/** J50: 删除地址: 确认后地址从列表消失. */
	@Test
	public void j50ADeletedAddressLeavesTheList() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		addAddress(app, "李四");
		app.click("tv_delete");
		clickText(app, "确定");
		String s = shown(app, "j50 deleted");
		// With the only address deleted, the list falls back to its empty placeholder.
		assertFalse(s, s.contains("李四"));
		assertTrue(s, s.contains("暂无数据"));
	}

	/** J50: 把第二个地址设为默认并编辑它, 确认订单带出的是这个默认地址. */
	@Test
	public void j50TheEditedDefaultAddressIsUsedOnTheConfirmOrder() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		addAddress(app, "张三");
		app.back();
		addAddress(app, "李四");
		ListView list = (ListView) app.view("listview");
		View row = list.getChildAt(0);
		// Laid-out rows are scanned for the one that shows 李四, so the order of the two addresses
		// in the list is not assumed.
		for (int i = 0; find(row, "李四") == null; i++) {
			row = list.getChildAt(i);
		}
		// These clicks go straight to the row's views and bypass the driver, so settle is called
		// by hand before typing.
		row.findViewById(com.welvatro.yjnh.R.id.iv_default).performClick();
		clickText(app, "确定");
		row.findViewById(com.welvatro.yjnh.R.id.tv_edit).performClick();
		app.settle();
		app.type("edt_name", "王五");
		app.click("title_right_btn");
		String s = shown(app, "j50 edited");
		assertEquals(s, "AddressActivity", app.current().getClass().getSimpleName());
		assertTrue(s, s.contains("王五"));
		app.back();
		app.click("layout_homepage");
		clickText(app, "新麦石磨面粉");
		app.click("tv_customize");
		app.click("tv_commit");
		s = shown(app, "j50 confirm");
		// The edited name on confirm order shows that both the new default and the edit carried
		// through.
		assertTrue(s, s.contains("收件人:王五"));
		// 从确认订单去选地址: 标题栏的"编辑"让每行显示删除与编辑
		app.click("layout_address");
		// In picking mode the rows show no 删除 until the title's edit button is pressed.
		assertFalse(shown(app, "j50 pick").contains("删除"));
		app.click("title_right_btn");
		s = shown(app, "j50 pick edit");
		assertTrue(s, s.contains("删除"));
	}

	/** J46: 立即购买 > 确认订单带出默认地址和运费, 提交后订单以待付款出现在我的订单 (支付宝替身答未付). */
	@Test
	public void j46PlacedOrderAwaitsPaymentInMyOrders() {
		AppDriver app = toConfirmOrder();
		String s = shown(app, "j46 confirm");
		assertTrue(s, s.contains("收件人:张三"));
		assertTrue(s, s.contains("¥35.00"));
		// PayTask keeps its default unpaid answer here, so the submitted order stays unpaid.
		app.click("laytou_alipay");
		app.click("tv_submit");
		myOrders(app);
		s = shown(app, "j46 orders");
		assertTrue(s, s.contains("新麦石磨面粉"));
		assertTrue(s, s.contains("待支付"));
	}

	/** J47: 余额支付: 输入支付密码后订单转为待发货, 钱包余额减少. */
	@Test
	public void j47BalancePaymentWithThePayPasswordPaysTheOrder() {
		AppDriver app = paidOrder();
		myOrders(app);
		String s = shown(app, "j47 orders");
		assertTrue(s, s.contains("待发货"));
		app.back();
		app.click("tv_wallet");
		s = shown(app, "j47 wallet");
		// The buyer starts with ¥100.00 and confirm order showed ¥35.00, so the balance reads 100
		// − 35 = 65.00.
		assertTrue(s, s.contains("65.00"));
	}

	/** J47: 支付宝支付: 替身答已付且平台通知到达后, 订单为待发货. */
	@Test
	public void j47AlipayPaymentNoticedByThePlatformPaysTheOrder() {
		AppDriver app = toConfirmOrder();
		// The paid answer is reset in finally, so a failure here cannot leave later tests with
		// orders answered as paid.
		PayTask.answerPaidForTest(true);
		try {
			app.click("laytou_alipay");
			app.click("tv_submit");
			// Backend notification for the last trade number marks the order paid, and its true
			// result is asserted.
			assertTrue(BackendServer.notifyPaid(BackendServer.lastTradeNo()));
		} finally {
			PayTask.answerPaidForTest(false);
		}
		myOrders(app);
		String s = shown(app, "j47 alipay orders");
		assertTrue(s, s.contains("待发货"));
	}

	/** J47: 支付密码错误时不扣款, 订单仍待付款. */
	@Test
	public void j47WrongPayPasswordLeavesTheOrderUnpaid() {
		AppDriver app = toConfirmOrder();
		app.click("pay_balance_lay");
		app.click("tv_submit");
		// 654321 differs from the pay password 123456 used elsewhere.
		payPassword(app, "654321");
		myOrders(app);
		String s = shown(app, "j47 wrong pwd orders");
		assertTrue(s, s.contains("待支付"));
	}

	/** J46: 未选支付方式不能提交订单. */
	@Test
	public void j46OrderWithoutAPaymentWayIsRefused() {
		AppDriver app = toConfirmOrder();
		app.click("tv_submit");
		// The toast shows the refusal, and my orders then shows that not even an unpaid order was
		// created.
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		myOrders(app);
		String s = shown(app, "j46 no way");
		assertFalse(s, s.contains("新麦石磨面粉"));
	}

	/** J48: 确认订单 > 发票: 选纸质发票填抬头, 确认订单页显示所选发票. */
	@Test
	public void j48ChosenInvoiceIsShownOnTheConfirmOrder() {
		// Goods other than the default flour are used so that the invoice row exists.
		AppDriver app = toConfirmOrder("沂蒙红富士苹果");
		app.click("layout_invoice");
		clickText(app, "纸质发票");
		app.type("editor", "易家农户科技");
		clickText(app, "明细");
		app.click("btn_ok");
		String s = shown(app, "j48 confirm");
		assertEquals(s, "BuyConfirmActivityNew", app.current().getClass().getSimpleName());
		assertTrue(s, s.contains("纸质发票"));
		assertTrue(s, s.contains("易家农户科技"));
	}

	/** J48: 电子发票的邮箱不合格式时不接受. */
	@Test
	public void j48ElectronicInvoiceNeedsAValidEmail() {
		AppDriver app = toConfirmOrder("沂蒙红富士苹果");
		app.click("layout_invoice");
		clickText(app, "电子发票");
		app.type("editor", "易家农户科技");
		clickText(app, "明细");
		app.type("ed_email", "not-an-email");
		// A malformed email keeps InvoiceActivity open instead of returning to confirm order.
		app.click("btn_ok");
		assertEquals("请输入正确邮箱地址", ShadowToast.getTextOfLatestToast());
		assertEquals("InvoiceActivity", app.current().getClass().getSimpleName());
	}

	/** J49: 找好友代付: 填好友手机号提交, 订单显示代付中. */
	@Test
	public void j49AskingAFriendToPayShowsTheOrderAsBeingPaidByTheFriend() {
		AppDriver app = toConfirmOrder();
		app.click("layout_friend");
		// The friend's number is a seed user other than the buyer.
		app.type("edtx_phone", "13800000002");
		app.click("btn_ok");
		app.click("tv_submit");
		myOrders(app);
		String s = shown(app, "j49 orders");
		assertTrue(s, s.contains("代付中"));
	}

	/** J49: 不能找自己代付. */
	@Test
	public void j49OneCannotAskOneselfToPay() {
		AppDriver app = toConfirmOrder();
		app.click("layout_friend");
		// Entering the buyer's own number is refused, and the friend-pay screen stays open.
		app.type("edtx_phone", "13900000001");
		app.click("btn_ok");
		assertEquals("不能找自己代付", ShadowToast.getTextOfLatestToast());
		assertEquals("FriendPayActivity", app.current().getClass().getSimpleName());
	}

	/** J49: 好友收到代付通知, 在代付详情里拒绝代付 (下单并请代付的买家由后台请求扮演). */
	@Test
	public void j49FriendRefusesToPayFromTheNotice() throws Exception {
		AppDriver app = new AppDriver();
		// The buyer's part runs only over HTTP: save an address, take the first address id from
		// the list, buy one item with it with bill_save, then ask the friend.
		String token = token("13900000001");
		post("address_save", "token=" + token + "&name=zhang&tel=13900000001&province_id=1&city_id=2&district_id=3"
				+ "&address=road1&zipcode=250000");
		Matcher a = Pattern.compile("\"id\":\"(\\d+)\"").matcher(post("address_list", "token=" + token + "&page=0"));
		assertTrue(a.find());
		Matcher b = Pattern.compile("\"bill_ids\":\"(\\d+)\"").matcher(post("bill_save", "token=" + token
				+ "&keytype=2&keyid=1&spec_id=0&buycount=1&selfget=0&address_id=" + a.group(1)));
		assertTrue(b.find());
		// The id field carries the bill id and the friend's phone joined by a comma.
		post("bill_saveoperate", "token=" + token + "&keytype=7&id=" + b.group(1) + ",13800000002");
		app.login("13800000002", "123456");
		app.click("layout_notification");
		clickText(app, "通知");
		clickText(app, "张三请您代付订单");
		String s = shown(app, "j49 friend detail");
		assertEquals(s, "FriendPayDetailActivity", app.current().getClass().getSimpleName());
		app.click("tv_refuse");
		clickText(app, "确定");
		// The notice is opened again after the refusal, and its detail now shows the refused
		// state.
		clickText(app, "张三请您代付订单");
		s = shown(app, "j49 refused");
		assertTrue(s, s.contains("代付已拒绝"));
	}

	/** J51: 我的订单: 取消待付款订单, 订单显示已关闭. */
	@Test
	public void j51CancellingAnUnpaidOrderClosesIt() {
		AppDriver app = toConfirmOrder();
		app.click("laytou_alipay");
		app.click("tv_submit");
		myOrders(app);
		// tv_cancel resolves to the first order card's cancel button.
		app.click("tv_cancel");
		clickText(app, "确定");
		String s = shown(app, "j51 cancelled");
		assertTrue(s, s.contains("已关闭"));
		openFirstOrder(app);
		s = shown(app, "j51 cancelled detail");
		// The detail must show 已关闭 and must no longer show 待付款.
		assertTrue(s, s.contains("已关闭") && !s.contains("待付款"));
	}

	/** J51: 我的订单: 已发货订单确认收货后转为待评价. */
	@Test
	public void j51ConfirmingReceiptOfAShippedOrder() throws Exception {
		AppDriver app = shippedOrder();
		app.click("tv_confirm");
		clickText(app, "确定");
		String s = shown(app, "j51 received");
		assertTrue(s, s.contains("待评价"));
	}

	/** J52: 我的订单 > 查看物流: 显示快递单号的物流轨迹. */
	@Test
	public void j52TrackingAShippedOrderShowsItsTraces() throws Exception {
		AppDriver app = shippedOrder();
		app.click("tv_logistics");
		String s = shown(app, "j52 logistics");
		assertEquals(s, "OrderLogisticsActivity", app.current().getClass().getSimpleName());
		// SF1001 is the number farmerShips used in shippedOrder.
		assertTrue(s, s.contains("SF1001"));
		assertTrue(s, s.contains("已揽收"));
	}

	/** J70: 农户在经纪人中心 > 商品订单的待发货页填快递单发货, 订单从待发货移到待收货. */
	@Test
	public void j70FarmerShipsAPaidOrderFromHisOrderList() {
		AppDriver app = paidOrder();
		logInAs(app, "13800000001");
		app.click("tv_my_farmer");
		app.click("layout_my_goods_orders");
		// Pager child 1 is where the 待发货 list is expected; shipping moves the order from it to
		// child 2 after the 待收货 tab is clicked.
		shipFirstOrder(app, "待发货", 1);
		assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
		assertFalse(pageText(app, 1), pageText(app, 1).contains("新麦石磨面粉"));
		clickText(app, "待收货");
		assertTrue(pageText(app, 2), pageText(app, 2).contains("新麦石磨面粉"));
	}

	/** J71: 农户在经纪人中心 > 定制订单的待发货页给已付定金的定制发货, 它移到已发货. */
	@Test
	public void j71FarmerShipsAPaidCustomisation() {
		AppDriver app = paidCustomisation();
		logInAs(app, "13800000001");
		app.click("tv_my_farmer");
		app.click("layout_my_custom_orders");
		shipFirstOrder(app, "待发货", 1);
		// The custom-order screen confirms with 操作成功 rather than 发货成功.
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertFalse(pageText(app, 1), pageText(app, 1).contains("定制一亩小麦"));
		clickText(app, "已发货");
		assertTrue(pageText(app, 0), pageText(app, 0).contains("定制一亩小麦"));
	}

	/** J74: 买过农户商品的买家在农户的我的客户里, 点他进入与他的私信. */
	@Test
	public void j74ABuyerIsAmongTheFarmersClientsAndCanBeMessaged() {
		AppDriver app = paidOrder();
		logInAs(app, "13800000001");
		app.click("tv_my_farmer");
		app.click("layout_my_client");
		// The client row is found by the buyer's shown name, and the walk climbs to the first
		// ancestor with a click listener.
		View v = find(app.current().getWindow().getDecorView(), "张三");
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		app.settle();
		String s = shown(app, "j74");
		assertEquals(s, "ChatPrivateActivity", app.current().getClass().getSimpleName());
		assertTrue(s, s.contains("张三"));
	}

	/** Logs out in the home page's settings and logs the seed user phone in. */
	private static void logInAs(AppDriver app, String phone) {
		// Logging out needs the settings entry on the personal tab, so the helper first returns
		// home; the dialog's 确定 confirms the logout.
		backToHome(app);
		app.click("layout_personal");
		app.click("tv_settting");
		app.click("btn_logout");
		clickText(app, "确定");
		app.login(phone, "123456");
	}

	/** On a seller's order list: the tab, then its first order's 发货 with the express company and number filled in. */
	private static void shipFirstOrder(AppDriver app, String tab, int page) {
		clickText(app, tab);
		// findViewById returns the first tv_send in the page, which is its first order; the click
		// bypasses the driver, so settle follows.
		page(app, page).findViewById(com.welvatro.yjnh.R.id.tv_send).performClick();
		app.settle();
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(com.welvatro.yjnh.R.id.et_express_name)).setText("顺丰快递");
		((TextView) d.findViewById(com.welvatro.yjnh.R.id.et_express_num)).setText("SF2002");
		d.findViewById(com.welvatro.yjnh.R.id.tv_ok).performClick();
		app.settle();
	}

	/** The i-th page of the screen's tabbed pager. */
	private static View page(AppDriver app, int i) {
		return ((ViewGroup) app.view("viewpager")).getChildAt(i);
	}

	private static String pageText(AppDriver app, int i) {
		return texts(page(app, i), new StringBuilder()).toString();
	}

	/**
	 * Appends each TextView's text followed by '|' depth-first, with no visibility check, so
	 * hidden text counts too. Two adjacent views 上门维修空调 and ¥60.00 give "上门维修空调|¥60.00|", which
	 * j55 matches.
	 */
	private static StringBuilder texts(View v, StringBuilder b) {
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), b);
			}
		}
		return b;
	}

	/** Opens the first order of my orders (its card) on the order detail screen. */
	private static void openFirstOrder(AppDriver app) {
		// The first tv_order_num is on the first order card; its nearest clickable ancestor is the
		// card that opens the detail.
		View v = app.view("tv_order_num");
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		app.settle();
	}

	/** J53: 收货后在订单详情评价商品, 提交后订单为交易成功, 评价出现在商品的评论页. */
	@Test
	public void j53ReviewOfAReceivedOrderIsPublished() throws Exception {
		AppDriver app = shippedOrder();
		app.click("tv_confirm");
		clickText(app, "确定");
		openFirstOrder(app);
		// tv_commit on the detail of a received order opens the review form, and the title button
		// submits it and returns to the detail.
		app.click("tv_commit");
		app.type("editText", "面粉很新鲜");
		app.click("title_right_btn");
		String s = shown(app, "j53 after");
		assertEquals(s, "BuyerOrderDetailActivity", app.current().getClass().getSimpleName());
		assertTrue(s, s.contains("订单状态：交易成功"));
		backToHome(app);
		app.click("layout_homepage");
		clickText(app, "新麦石磨面粉");
		app.click("merchant_single");
		ListView list = (ListView) app.view("listview");
		StringBuilder replies = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter inflate a new view for each row, so rows not
			// laid out on screen are read too.
			texts(list.getAdapter().getView(i, null, list), replies);// 评论在高高的商品头部之下
		}
		assertTrue(replies.toString(), replies.toString().contains("面粉很新鲜"));
	}

	/** J54: 已付款订单详情 > 申请售后: 选退货原因提交, 售后列表里出现该商品. */
	@Test
	public void j54AfterSalesApplicationIsListed() throws Exception {
		AppDriver app = paidOrder();
		myOrders(app);
		openFirstOrder(app);
		app.click("tv_aftersale");
		app.click("layout_reason");
		// The reason picker is accepted as it opens, without choosing another reason.
		ShadowDialog.getLatestDialog().findViewById(com.welvatro.yjnh.R.id.tv_ok).performClick();
		app.settle();
		app.type("edt_description", "包装破损");
		app.click("title_right_btn");
		String s = shown(app, "j54 after");
		assertEquals(s, "BuyerOrderDetailActivity", app.current().getClass().getSimpleName());
		assertTrue(s, s.contains("审核中"));
		backToHome(app);
		app.click("tv_after_sales");
		s = shown(app, "j54 list");
		assertTrue(s, s.contains("新麦石磨面粉"));
	}

	/** From the home page: the hot farmer 王家庄田家 > 定制 tab > 定制一亩小麦. */
	private static void openCustomCrop(AppDriver app) {
		// The farmer's entry is found by the exact text of its 主营 line.
		clickText(app, "主营:新麦石磨面粉,农家花生油,自家散养土鸡蛋,定制一亩小麦");
		app.click("tv_customize");
		clickListItem(app, "listview", "定制一亩小麦");
	}

	/** Clicks the item of the list that shows text, also when it lies below the screen's end (under a tall header). */
	private static void clickListItem(AppDriver app, String listId, String text) {
		ListView list = (ListView) app.view(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View item = list.getAdapter().getView(i, null, list);
			View v = find(item, text);
			if (v == null) {
				continue;
			}
			// Items from getView are not attached to the list, so the walk stops at the item; a
			// row with no clickable view is clicked through the list's item click.
			while (v != item && !v.hasOnClickListeners()) {
				v = (View) v.getParent();
			}
			if (v.hasOnClickListeners()) {
				v.performClick();
			} else {
				list.performItemClick(item, i, list.getItemIdAtPosition(i));
			}
			app.settle();
			return;
		}
		throw new IllegalArgumentException("no '" + text + "' in " + listId + " on " + app.current().getClass().getSimpleName());
	}

	/** J55: 个人中心 > 当面预订: 余额付的预约在我的预约管理的待消费页, 未付的是待付款; 打开预约详情(起止日期)可取消预约, 取消的不再待消费. */
	@Test
	public void j55MyBookingsListsBookingsByState() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		app.click("layout_homepage");
		app.click("tv_city");
		clickText(app, "便民维修");
		clickText(app, "城东家电维修");
		app.click("merchant_single");
		app.click("show");
		// Two bookings are made: the first by Alipay with the default unpaid answer, the second
		// from the balance with the pay password.
		LocalAndProductJobsTest.fillBooking(app);
		app.click("laytou_alipay");
		app.click("tv_submit");
		clickText(app, "确定");
		LocalAndProductJobsTest.fillBooking(app);
		app.click("pay_balance_lay");
		app.click("tv_submit");
		clickText(app, "确定");
		payPassword(app, "123456");
		backToHome(app);
		app.click("layout_personal");
		app.click("tv_bespeak");
		String s = shown(app, "j55");
		assertEquals(s, "BookOrderListActivity", app.current().getClass().getSimpleName());
		assertTrue(pageText(app, 0), pageText(app, 0).contains("待付款"));
		clickText(app, "待消费");
		assertTrue(pageText(app, 1), pageText(app, 1).contains("上门维修空调|¥60.00"));
		assertFalse(pageText(app, 1), pageText(app, 1).contains("待付款"));
		openFirstOrder(app);// 全部页的第一张: 最新的, 已付的那张
		s = shown(app, "j55 detail");
		assertTrue(s, s.contains("订单状态：待消费"));
		String start = ((TextView) app.view("tv_date_start")).getText().toString();
		// LocalDate.parse needs an ISO yyyy-MM-dd start date; an end date of, say, 2020-05-31
		// follows a start of 2020-05-30.
		assertEquals(java.time.LocalDate.parse(start).plusDays(1).toString(), ((TextView) app.view("tv_date_end")).getText().toString());
		app.click("tv_cancel");
		clickText(app, "确定");
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		app.settle();// 详情页一秒后关闭, 列表已刷新
		s = shown(app, "j55 cancelled");
		assertEquals(s, "BookOrderListActivity", app.current().getClass().getSimpleName());
		assertTrue(pageText(app, 0), pageText(app, 0).contains("交易关闭"));
		assertFalse(pageText(app, 1), pageText(app, 1).contains("交易关闭"));
	}

	/** J56: 农户详情 > 定制: 列出可定制的作物, 点开看定制详情. */
	@Test
	public void j56CustomisableCropOfAFarmerOpensItsDetail() {
		AppDriver app = new AppDriver();
		// No login is done, so the customisation detail must be reachable as a guest.
		app.home();
		openCustomCrop(app);
		String s = shown(app, "j56");
		assertEquals(s, "CustomizeProductionDetailActivity", app.current().getClass().getSimpleName());
		assertTrue(s, s.contains("¥1500.00"));
	}

	/** The buyer with an address customises 定制一亩小麦 and pays its deposit by Alipay (answered paid for this test). */
	private static AppDriver paidCustomisation() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		addAddress(app, "张三");
		app.back();
		app.click("layout_homepage");
		openCustomCrop(app);
		// The front-page customise button and submit lead to the deposit payment screen.
		app.click("tv_customize_front");
		app.click("tv_submit");
		PayTask.answerPaidForTest(true);
		try {
			app.click("laytou_alipay");
			app.click("tv_submit");
			// As in j47, the backend notification marks the deposit paid, and the paid answer is
			// reset in finally.
			assertTrue(BackendServer.notifyPaid(BackendServer.lastTradeNo()));
		} finally {
			PayTask.answerPaidForTest(false);
		}
		return app;
	}

	/** J57: 付定金定制 > 确认 > 支付宝支付 (替身答已付, 平台通知), 定制订单出现在我的订制里且已付款. */
	@Test
	public void j57CustomisationOrderedAndPaidIsInMyCustomisations() {
		AppDriver app = paidCustomisation();
		backToHome(app);
		app.click("layout_personal");
		app.click("tv_custom_made");
		String s = shown(app, "j57 list");
		assertTrue(s, s.contains("定制一亩小麦"));
		assertTrue(s, s.contains("定金¥300.00"));
		assertTrue(s, s.contains("310.00"));
		assertTrue(s, s.contains("待发货"));
	}
}
