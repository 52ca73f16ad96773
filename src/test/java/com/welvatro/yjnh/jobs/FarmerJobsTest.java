/*
 * End-to-end Robolectric tests for the buyer's side of farmers and brokers, the farmer
 * application, food-stamp recharge and the farmer's broker centre. Each test starts a fresh
 * AppDriver and drives it by view ids and by the texts shown on screen. Screens are checked
 * through sees, and through dialogText and listText, which flatten dialogs and list rows into
 * '|'-separated text. In the broker tests, becomeBroker, resell and
 * invitedBuyerOrdersAndAppliesForAfterSales must run in that order: the first leaves the app in
 * the broker centre, the second starts there, and the third plays a second buyer only through
 * backend form posts made with OrderJobsTest.post.
 */
package com.welvatro.yjnh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import backend.BackendServer;

import com.welvatro.yjnh.AppDriver;
import com.welvatro.yjnh.activity.ApplyFarmerActivity;
import com.welvatro.yjnh.activity.ApplyFarmerRoleSuccessActivity;
import com.welvatro.yjnh.activity.AreaGoodsListActivity;
import com.welvatro.yjnh.activity.AttentionActivity;
import com.welvatro.yjnh.activity.CustomizeProductionDetailActivity;
import com.welvatro.yjnh.activity.DistributionAfterSalesDetailActivity;
import com.welvatro.yjnh.activity.DistributionGoodsActivity;
import com.welvatro.yjnh.activity.DistributionOrderDetailActivity;
import com.welvatro.yjnh.activity.FarmerActivity;
import com.welvatro.yjnh.activity.FarmerBonusGradeSelectActivityNew;
import com.welvatro.yjnh.activity.FarmerDetailsActivity;
import com.welvatro.yjnh.activity.ManagerCustomizeActivity;
import com.welvatro.yjnh.activity.FoodStampActivity;
import com.welvatro.yjnh.activity.FootprintActivity;
import com.welvatro.yjnh.activity.MyFarmerActivity;
import com.welvatro.yjnh.activity.ReleaseJournalActivity;
import com.welvatro.yjnh.activity.ZaixianNonghuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** G-I: 田家 / 经纪人 (买家一侧), 申请农户, 经纪人中心 (卖家一侧). */
@RunWith(RobolectricTestRunner.class)
public class FarmerJobsTest {

	/**
	 * On failure the message is the current activity's simple name plus the whole screen text, so
	 * it shows where the app actually stood. The match is a substring test, so a longer text that
	 * contains the wanted one also passes.
	 */
	private static void sees(AppDriver app, String text) {
		String s = app.screen();
		assertTrue(app.current().getClass().getSimpleName() + ":\n" + s, s.contains(text));
	}

	/** J58: 田家: 列出各地农户, 点农户进其主页. */
	@Test
	public void farmersListOpensAFarmersPage() {
		AppDriver app = new AppDriver();
		app.home();
		// HomePage2Fragment handles R.id.tv_farmer but its layout has no such view; open the screen as that click does
		app.current().startActivity(new Intent(app.current(), FarmerActivity.class));
		app.settle();
		sees(app, "王家庄田家");
		app.clickText("王家庄田家");
		assertEquals(FarmerDetailsActivity.class, app.current().getClass());
	}

	/** J59: 在线农户: 各农户及其商品, 热门地区的商品. */
	@Test
	public void onlineFarmersShowTheirGoodsAndAnAreasGoods() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("tv_farm");
		assertEquals(ZaixianNonghuActivity.class, app.current().getClass());
		sees(app, "李家果园");
		sees(app, "沂蒙红富士苹果");
		app.clickText("济南");
		assertEquals(AreaGoodsListActivity.class, app.current().getClass());
		sees(app, "新麦石磨面粉");
	}

	/** J60: 农户主页: 名称, 主营与在售商品. */
	@Test
	public void farmersPageShowsTheFarmerAndTheirGoods() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("tv_farm");
		app.clickText("李家果园");
		assertEquals(FarmerDetailsActivity.class, app.current().getClass());
		sees(app, "李家果园");
		sees(app, "沂蒙红富士苹果");
	}

	/** J61: 关注农户, 之后在我的关注里看到他. */
	@Test
	public void aFollowedFarmerShowsInMyFollows() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		// layout_homepage returns to the home tab after login. The follow button is clicked by its
		// label, and that label must then change to 已关注. The follows list is expected to show
		// 王家庄田家, so the first follow button on the home page has to belong to that farmer in the
		// seed data.
		app.click("layout_homepage");
		app.clickText("添加关注");
		sees(app, "已关注");
		app.click("layout_personal");
		app.click("tv_attention");
		assertEquals(AttentionActivity.class, app.current().getClass());
		sees(app, "王家庄田家");
	}

	/** J62: 看过的商品记入我的足迹, 清空后不再显示. */
	@Test
	public void aViewedProductShowsInMyFootprintUntilCleared() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		app.click("layout_homepage");
		app.clickText("沂蒙红富士苹果");
		// back leaves the product page so that the personal tab can be reached; opening the
		// product must by itself have recorded the footprint.
		app.back();
		app.click("layout_personal");
		app.click("tv_foot");
		assertEquals(FootprintActivity.class, app.current().getClass());
		// 名优产品 must be selected before the viewed apple becomes visible on the footprint screen.
		app.clickText("名优产品");
		sees(app, "沂蒙红富士苹果");
		// title_right_btn asks to clear the footprint, and 确定 in the confirm dialog carries it
		// out; after that the apple must be gone from the whole screen.
		app.click("title_right_btn");
		dialogClick(app, "确定");
		assertFalse(app.screen(), app.screen().contains("沂蒙红富士苹果"));
	}

	/** J63: 非农户点我的农民进入申请农户; 资料不全的申请不予提交. */
	@Test
	public void aBuyerIsOfferedTheFarmerApplicationWhichWantsTheDetails() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		app.click("tv_my_farmer");
		sees(app, "申请成为农户");
		app.click("btn_apply");
		assertEquals(ApplyFarmerActivity.class, app.current().getClass());
		// Submitting the empty form must show a dialog containing 请输入姓名! and must leave
		// ApplyFarmerActivity open.
		app.click("title_right_btn");
		assertTrue(dialogText(), dialogText().contains("请输入姓名!"));
		assertEquals(ApplyFarmerActivity.class, app.current().getClass());
	}

	/** J64: 粮票充值: 余额支付 100 元, 我的粮票随之增加. */
	@Test
	public void rechargingFoodStampsFromTheBalanceRaisesMyStamps() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		app.click("tv_coupon");
		// The seed food-stamp total is 200.0. After the recharge of 100 typed below, the same view
		// must read 300.0, that is 200.0 + 100.
		assertEquals("200.0", ((TextView) app.view("total_fee")).getText().toString());
		app.click("layout_charge");
		assertEquals(FarmerBonusGradeSelectActivityNew.class, app.current().getClass());
		app.type("edt_money", "100");
		app.click("ll_ejnh");
		((CheckBox) app.view("cb_agree")).setChecked(true);
		app.click("tv_pay");
		((TextView) shownDialogView(app, "edt_password")).setText("123456");
		app.settle();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(FoodStampActivity.class, app.current().getClass());
		assertEquals("300.0", ((TextView) app.view("total_fee")).getText().toString());
	}

	/** J64: 粮票充值的规则: 最低 100 元, 余额不足时不能用余额付. */
	@Test
	public void aRechargeUnder100OrOverTheBalanceIsRefused() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		app.click("tv_coupon");
		app.click("layout_charge");
		((CheckBox) app.view("cb_agree")).setChecked(true);
		app.click("ll_ejnh");
		// 50 must be refused by the 100-yuan minimum. 500 passes the minimum and must then be
		// refused for the balance. title_left_btn leaves without paying, so the total stays 200.0.
		app.type("edt_money", "50");
		app.click("tv_pay");
		assertEquals("最低充值100元起", ShadowToast.getTextOfLatestToast());
		app.type("edt_money", "500");
		app.click("tv_pay");
		assertEquals("余额不足,请更换其它支付方式!", ShadowToast.getTextOfLatestToast());
		app.click("title_left_btn");
		assertEquals("200.0", ((TextView) app.view("total_fee")).getText().toString());
	}

	/** J68: 定制管理: 列出我的定制产品, 点开看其详情. */
	@Test
	public void aFarmerOpensHisCustomisationOfferFromTheManager() {
		AppDriver app = new AppDriver();
		app.login("13800000001", "123456");
		app.click("tv_my_farmer");
		app.click("layout_my_custom_management");
		assertEquals(ManagerCustomizeActivity.class, app.current().getClass());
		app.clickText("定制一亩小麦");
		assertEquals(CustomizeProductionDetailActivity.class, app.current().getClass());
		sees(app, "¥1500.00");
		sees(app, "单位(亩)");
	}

	/** J69: 农事日志: 选一个定制产品写日志并发布, 它显示在我的动态里. */
	@Test
	public void aFarmerPublishesAFarmingJournal() {
		AppDriver app = new AppDriver();
		app.login("13800000001", "123456");
		app.click("tv_my_farmer");
		app.click("layout_my_release");
		app.clickText("定制一亩小麦");
		app.click("tv_release");
		assertEquals(ReleaseJournalActivity.class, app.current().getClass());
		app.type("editor", "今天给小麦浇了水");
		app.click("tv_send");
		// The dialog text ends in a full-width exclamation mark. The journal screen then closes
		// back to MyFarmerActivity, and listText also reaches a new entry that lies below the
		// visible rows.
		assertTrue(dialogText(), dialogText().contains("发布成功！"));
		assertEquals(MyFarmerActivity.class, app.current().getClass());
		app.click("layout_my_active");
		assertTrue(listText(app), listText(app).contains("今天给小麦浇了水"));
	}

	/** J72: 非经纪人点选购分销, 先请他申请做经纪人. */
	@Test
	public void aFarmerWhoIsNoBrokerIsAskedToApplyBeforeReselling() {
		AppDriver app = new AppDriver();
		app.login("13800000001", "123456");
		app.click("tv_my_farmer");
		app.click("layout_my_distribution");
		assertEquals(MyFarmerActivity.class, app.current().getClass());
		// A non-broker stays on MyFarmerActivity and gets a dialog offering brokerage, rather than
		// reaching DistributionGoodsActivity.
		assertTrue(dialogText(), dialogText().contains("成为农户经纪人"));
	}

	/** J72: 用户申请经纪人并用余额付了所选等级即是经纪人: 选购分销里把商品加入仓储区、上架到销售区, 在那里分享它. */
	@Test
	public void aUserWhoPaysForABrokerGradeResellsAndSharesGoods() throws Exception {
		AppDriver app = new AppDriver();
		becomeBroker(app);
		app.click("layout_my_distribution");
		app.click("layout_goods_area");
		// Because texts adds a '|' after each text, this checks that the price text comes directly
		// after the goods name within the row.
		assertTrue(listText(app), listText(app).contains("五常大米|¥72.00|"));// 成本价
		// resell starts by clicking layout_my_distribution, so back must return to the screen that
		// shows it.
		app.back();
		resell(app, "五常大米");
		assertTrue(listText(app), listText(app).contains("五常大米"));
		app.click("tv_share");
		// Used as an assertion: shownDialogView throws if no showing dialog holds tv_wechat, so
		// tv_share must open the share dialog.
		shownDialogView(app, "tv_wechat");
	}

	/** J73: 经纪人邀请的买家买了他销售区的商品并申请售后: 经纪人的分销订单里有这笔订单, 分销售后里有这件售后. */
	@Test
	public void aBrokersDistributionOrdersShowAnInvitedBuyersOrderAndItsAfterSales() throws Exception {
		AppDriver app = new AppDriver();
		becomeBroker(app);
		resell(app, "五常大米");
		// The broker's phone is passed as the inviter, and "4" is the keyid that the buyer's order
		// names. The buyer is a separate backend account, so the app stays logged in as the
		// broker.
		invitedBuyerOrdersAndAppliesForAfterSales("13900000001", "4");
		// back leaves 销售区 for the broker centre, which holds layout_my_distribution_order.
		app.back();
		app.click("layout_my_distribution_order");
		app.clickText("待发货");
		sees(app, "五常大米");
		// The order number is read from the row and clicked as text, which opens that order's
		// detail. The same step below opens the after-sales detail once title_right_btn has
		// switched lists.
		app.clickText(((TextView) app.view("tv_order_num")).getText().toString());
		assertEquals(DistributionOrderDetailActivity.class, app.current().getClass());
		sees(app, "订单状态：待发货");
		app.back();
		app.click("title_right_btn");
		sees(app, "五常大米");
		app.clickText(((TextView) app.view("tv_order_num")).getText().toString());
		assertEquals(DistributionAfterSalesDetailActivity.class, app.current().getClass());
		sees(app, "包装破损");
	}

	/** J66: 农户的我的农民进入经纪人中心, 显示其资料. */
	@Test
	public void aFarmerOpensTheBrokerCentre() {
		AppDriver app = new AppDriver();
		app.login("13800000001", "123456");
		app.click("tv_my_farmer");
		assertEquals(MyFarmerActivity.class, app.current().getClass());
		sees(app, "经纪人中心");
		sees(app, "王家庄田家");
		sees(app, "主营：自家种植的小麦、玉米和花生");
	}

	/** J67: 商品管理: 把在售商品下架, 它离开在售列表. */
	@Test
	public void aFarmerTakesGoodsOffSale() {
		AppDriver app = new AppDriver();
		app.login("13800000001", "123456");
		app.click("tv_my_farmer");
		app.click("layout_my_goods_management");
		sees(app, "自家散养土鸡蛋");
		// Taking goods off sale and deleting them follow the same path, tv_manager, the goods, an
		// action button and 确定; only the action button differs.
		app.click("tv_manager");
		app.clickText("自家散养土鸡蛋");
		app.click("tv_off_shelf");
		dialogClick(app, "确定");
		assertFalse(listText(app), listText(app).contains("自家散养土鸡蛋"));
	}

	/** J67: 商品管理: 删除所选商品后它不再列出. */
	@Test
	public void aFarmerDeletesGoods() {
		AppDriver app = new AppDriver();
		app.login("13800000001", "123456");
		app.click("tv_my_farmer");
		app.click("layout_my_goods_management");
		app.click("tv_manager");
		app.clickText("自家散养土鸡蛋");
		app.click("tv_delete");
		dialogClick(app, "确定");
		assertFalse(listText(app), listText(app).contains("自家散养土鸡蛋"));
	}

	/** The buyer 13900000001 applies from 在线农户 > 申请经纪人 with his ID photos from the album, picks the first grade and pays it from the balance; ends in his broker centre. */
	private static void becomeBroker(AppDriver app) throws Exception {
		app.login("13900000001", "123456");
		// The album pick needs a real image file. An 8×8 RGB PNG is written to a temp file and its
		// path goes into DiscoverJobsTest.albumPicture. DiscoverJobsTest.Album is registered under
		// MediaStore.AUTHORITY, so the EXTERNAL_CONTENT_URI result handed back below resolves
		// through that provider.
		File photo = File.createTempFile("idcard", ".png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
		DiscoverJobsTest.albumPicture = photo.getPath();
		Robolectric.buildContentProvider(DiscoverJobsTest.Album.class).create(MediaStore.AUTHORITY);
		app.click("layout_homepage");
		app.click("tv_farm");
		app.click("tv_apply");
		app.type("edt_name", "张三");
		app.type("edt_mobile", "13900000001");
		app.type("edt_id_card", "370102199001011234");
		app.click("layout_address");
		// The address picker is a dialog, and tv_ok accepts whatever it has preselected.
		shownDialogView(app, "tv_ok").performClick();
		app.type("et_address_detail", "幸福路1号");
		// The front and the back of the ID card go through the same steps. The test chooses 从相册打开,
		// takes the intent the activity has just started for a result, and hands back RESULT_OK
		// with the album URI as data. It then settles so the screen takes the picture in.
		for (String id : new String[] { "layout_ID_front", "layout_ID_back" }) {
			app.click(id);
			dialogClick(app, "从相册打开");
			Intent pick = shadowOf(app.current()).peekNextStartedActivityForResult().intent;
			shadowOf(app.current()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
			app.settle();
		}
		// On the filled form, tv_apply submits the application and must lead to the grade screen.
		app.click("tv_apply");
		assertEquals(FarmerBonusGradeSelectActivityNew.class, app.current().getClass());
		RecyclerView grades = (RecyclerView) app.view("recycle");
		// The first grade row is clicked as child 0 of the RecyclerView, so that child must
		// already be laid out.
		grades.getChildAt(0).performClick();
		app.click("ll_ejnh");
		((CheckBox) app.view("cb_agree")).setChecked(true);
		app.click("tv_pay");
		((TextView) shownDialogView(app, "edt_password")).setText("123456");
		app.settle();
		// The loop waits up to 10 settles for ApplyFarmerRoleSuccessActivity. If that screen never
		// appears the loop ends quietly, and the tv_btn click below fails instead.
		for (int i = 0; i < 10 && !(app.current() instanceof ApplyFarmerRoleSuccessActivity); i++) {
			app.settle();// 付款一秒后才提交申请
		}
		// tv_btn leaves the success screen. Then back, 个人中心 and tv_my_farmer land in the broker
		// centre, where every caller continues.
		app.click("tv_btn");
		app.back();
		app.click("layout_personal");
		app.click("tv_my_farmer");
	}

	/** From the broker centre, 选购分销: adds the goods from 商品区 to 仓储区, then puts them on sale; ends on 销售区. */
	private static void resell(AppDriver app, String goods) {
		app.click("layout_my_distribution");
		assertEquals(DistributionGoodsActivity.class, app.current().getClass());
		// The same sequence, tv_manager, the goods row, an action button and 确定, runs first in 商品区
		// and then in 仓储区. clickRow is used because the row may lie below the visible ones.
		app.click("layout_goods_area");
		app.click("tv_manager");
		clickRow(app, goods);
		app.click("tv_delete");
		dialogClick(app, "确定");
		app.click("layout_warehouse");
		app.click("tv_manager");
		clickRow(app, goods);
		app.click("tv_off_shelf");
		dialogClick(app, "确定");
		app.click("layout_sale");
	}

	/**
	 * The buyer's part, played through the backend: signs up with the broker as inviter (what his share link
	 * leads to), buys the goods, pays by Alipay (the platform's notice sent by this test) and applies for after-sales.
	 */
	private static void invitedBuyerOrdersAndAppliesForAfterSales(String broker, String blogId) throws Exception {
		String phone = "13700000031";
		OrderJobsTest.post("code_get", "username=" + phone);
		// temp_token comes from verifying the code that BackendServer recorded for this phone at
		// code_get, so code_get must come first. client_add then trades temp_token for a login
		// token and records the broker as the inviter.
		String temp = field(OrderJobsTest.post("code_verify", "username=" + phone + "&code=" + BackendServer.lastCode(phone)), "temp_token");
		String token = field(OrderJobsTest.post("client_add", "temp_token=" + temp + "&password=88665d2adfc24ec7f59485acfc9cea3d&invite_phone=" + broker), "token");
		OrderJobsTest.post("address_save", "token=" + token + "&name=Li&tel=" + phone + "&address=Xingfu+Road+1");
		// field takes the first "id" in the list answer, which is the address just saved, since
		// the account is new.
		String address = field(OrderJobsTest.post("address_list", "token=" + token + "&page=0"), "id");
		String bill = field(OrderJobsTest.post("bill_save", "token=" + token + "&keytype=2&keyid=" + blogId + "&buycount=1&address_id=" + address), "bill_ids");
		String order = OrderJobsTest.post("bill_get", "token=" + token + "&id=" + bill);
		// The Alipay sign request creates the trade whose number BackendServer.lastTradeNo()
		// returns. notifyPaid delivers the platform notice for that trade and must report true.
		OrderJobsTest.post("OnlinePay/Alipay/alipaysign_get.php", "token=" + token + "&paytype=1&keytype=2&keyid=" + bill + "&total_fee=" + field(order, "total_fee"));
		assertTrue(BackendServer.notifyPaid(BackendServer.lastTradeNo()));
		// The order's own id comes before its childItems, so field searches only from "childItems"
		// onward to get the item's id.
		String item = field(order.substring(order.indexOf("childItems")), "id");
		// reason is URL-encoded because the form body is sent as UTF-8 and holds Chinese text.
		// Success is checked in the raw JSON answer.
		String r = OrderJobsTest.post("bill_saveoperate", "token=" + token + "&id=" + item + "&keytype=3&reason=" + URLEncoder.encode("包装破损", "UTF-8") + "&content=");
		assertTrue(r, r.contains("\"success\":true"));
	}

	/** The first value of that field in the backend's answer. */
	private static String field(String json, String name) {
		// Only quoted string values match, so a numeric or null field fails the assertion.
		// Example: in {"token":"ab1","id":"7"}, the name "id" gives "7". The name is not
		// regex-quoted, so it must contain no regex characters.
		Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
		assertTrue(name + " in " + json, m.find());
		return m.group(1);
	}

	/** Clicks the button that reads text in the dialogs shown (the newest first). */
	private static void dialogClick(AppDriver app, String text) {
		View b = null;
		List<Dialog> ds = ShadowDialog.getShownDialogs();
		// Dialogs are searched newest first, dismissed ones are skipped, and the search stops at
		// the first match. The failure message lists the text of every recorded dialog.
		for (int i = ds.size() - 1; i >= 0 && b == null; i--) {
			if (ds.get(i).isShowing()) {
				b = find(ds.get(i).getWindow().getDecorView(), text);
			}
		}
		assertTrue("no '" + text + "' in " + dialogText(), b != null);
		b.performClick();
		app.settle();
	}

	/** The view of that id in the dialogs shown (the newest first). */
	private static View shownDialogView(AppDriver app, String idName) {
		int id = app.app().getResources().getIdentifier(idName, "id", app.app().getPackageName());
		List<Dialog> ds = ShadowDialog.getShownDialogs();
		for (int i = ds.size() - 1; i >= 0; i--) {
			View v = ds.get(i).isShowing() ? ds.get(i).findViewById(id) : null;
			if (v != null) {
				return v;
			}
		}
		throw new AssertionError("no dialog with " + idName + ": " + dialogText());
	}

	/**
	 * Depth-first search for the first TextView whose text equals text exactly. contentEquals
	 * compares against the CharSequence, so styled text also matches. Hidden views are not skipped
	 * here.
	 */
	private static View find(View v, String text) {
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

	/** The texts of the dialogs shown so far on this screen run, one dialog a line. */
	private static String dialogText() {
		StringBuilder b = new StringBuilder();
		// Unlike dialogClick, this takes every dialog ShadowDialog has recorded, dismissed or not,
		// so the message of a dialog that has already closed still counts.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			texts(d.getWindow().getDecorView(), b);
			b.append('\n');
		}
		return b.toString();
	}

	/** The texts of every row of the screen's list, also of rows below the fold. */
	private static String listText(AppDriver app) {
		ListView lv = (ListView) app.view("listview");
		StringBuilder b = new StringBuilder();
		// Each row is built fresh with getView(i, null, lv), which covers every adapter position
		// rather than only the attached children.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			texts(lv.getAdapter().getView(i, null, lv), b);
			b.append('\n');
		}
		return b.toString();
	}

	/** Clicks the row of the screen's list that shows text, also a row below the fold. */
	private static void clickRow(AppDriver app, String text) {
		ListView lv = (ListView) app.view("listview");
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Rows from getView are not attached to the ListView, so performClick fires only a
			// listener on the row itself, never the list's item click. A row without such a
			// listener is clicked without effect.
			View row = lv.getAdapter().getView(i, null, lv);
			if (find(row, text) != null) {
				row.performClick();
				app.settle();
				return;
			}
		}
		throw new AssertionError("no '" + text + "' in " + listText(app));
	}

	/**
	 * Appends each non-empty TextView text followed by '|', depth first in child order. For
	 * example, a row holding 五常大米 and then ¥72.00 gives "五常大米|¥72.00|".
	 */
	private static void texts(View v, StringBuilder b) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			b.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}
}
