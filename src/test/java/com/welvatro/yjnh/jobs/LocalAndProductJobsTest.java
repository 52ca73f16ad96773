/*
 * Covers local and rural services and the product, cart and order jobs under Robolectric, and each
 * test builds its own AppDriver. Most tests either log in and open a farmer's goods from the home
 * page through detailAs, or go through the city market to the repair merchant. Its own find,
 * clickText, dialog and dialogWith helpers search a given root or the shown dialogs, so views in
 * popup windows can be reached. Checks compare the current activity class, the screen dump, the
 * latest toast and the next started intent.
 */
package com.welvatro.yjnh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.welvatro.yjnh.AppDriver;
import com.welvatro.yjnh.activity.ActivityCitySortShow;
import com.welvatro.yjnh.activity.ActivityMerchantServiceInfo;
import com.welvatro.yjnh.activity.BookConfirm2Activity;
import com.welvatro.yjnh.activity.BookMerchantMoreVirtualService;
import com.welvatro.yjnh.activity.BuyConfirmActivityNew;
import com.welvatro.yjnh.activity.CollectionActivity;
import com.welvatro.yjnh.activity.FarmerCropBuyActivity1;
import com.welvatro.yjnh.activity.FarmerCropDetailActivity;
import com.welvatro.yjnh.activity.FirstCityModeActivity;
import com.welvatro.yjnh.activity.GoodsAreaActivity;
import com.welvatro.yjnh.activity.GxActivity;
import com.welvatro.yjnh.activity.NeighborContentActivity;
import com.welvatro.yjnh.activity.RouteSearchActivity;
import com.welvatro.yjnh.activity.SellerMapActivity;
import com.welvatro.yjnh.activity.ServiceBaseActivity;
import com.welvatro.yjnh.activity.ServiceBaseDetailActivity;
import com.welvatro.yjnh.activity.YiHuoActivity;
import com.welvatro.yjnh.activity.ShareActivity;
import com.welvatro.yjnh.activity.SolidMerchantDetailActivity;
import com.welvatro.yjnh.activity.VirtualServiceSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** C 同城/乡村服务 与 D 商品、购物车 (J31-J45). */
@RunWith(RobolectricTestRunner.class)
public class LocalAndProductJobsTest {

	/** 买家登录后从首页点一件农户商品, 进入商品详情. */
	private AppDriver detailAs(String user) {
		// The password is the same for every account the tests use; the user argument decides
		// whether the buyer or the goods' owner is signed in.
		AppDriver app = new AppDriver();
		app.login(user, "123456");
		app.click("layout_homepage");
		clickText(app, app.current().getWindow().getDecorView(), "新麦石磨面粉");
		// Fails the calling test early if the home page did not lead to the farmer's goods detail
		// screen.
		assertEquals(FarmerCropDetailActivity.class, app.current().getClass());
		return app;
	}

	private static View find(View v, String text) {
		return find(v, text, false);
	}

	/** 显示这段文字(part 为 true 时: 含有这段文字)的第一个视图. */
	private static View find(View v, String text, boolean part) {
		// INVISIBLE and GONE views hide their whole subtree. Search is depth-first in child order,
		// and the first match wins.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		// An exact match uses contentEquals, so spans in the shown text do not matter; a part
		// match needs only the text to contain the given string.
		if (v instanceof TextView && (part ? ((TextView) v).getText().toString().contains(text)
				: text.contentEquals(((TextView) v).getText()))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text, part);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** 点击显示这段文字的视图(或其可点击的上层). */
	private static void clickText(AppDriver app, View root, String text) {
		View v = find(root, text);
		if (v == null) {
			throw new AssertionError("no '" + text + "' on " + app.current().getClass().getSimpleName());
		}
		// Climbs to the nearest ancestor with a click listener; list rows are clicked through
		// their own row listener here, not AdapterView item clicks. If none is found, performClick
		// is called on the root, which does nothing visible.
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		app.settle();
	}

	/** 正在显示的、含有这个视图的对话框(其它对话框, 如异地登录提示, 可能同时弹出). */
	private static View dialog(AppDriver app, String idName) {
		// The list is scanned from its end, so a later entry wins when more than one dialog holds
		// the id, and dialogs that are no longer showing are skipped.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d.isShowing() && d.findViewById(id(app, idName)) != null) {
				return d.findViewById(id(app, idName));
			}
		}
		// Throwing AssertionError makes a missing dialog fail the test like an assertion instead
		// of erroring.
		throw new AssertionError("no dialog with " + idName);
	}

	/** 正在显示的、含有这段文字的对话框. */
	private static View dialogWith(String text) {
		// Matches on any part of the text, so a message can be found by a phrase inside a longer
		// prompt.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d.isShowing() && find(d.getWindow().getDecorView(), text, true) != null) {
				// The dialog's decor view is returned so the caller can search it for a button, as
				// the call and payment tests do.
				return d.getWindow().getDecorView();
			}
		}
		throw new AssertionError("no dialog with '" + text + "'");
	}

	private static int id(AppDriver app, String name) {
		// Looks up the app's view id by resource name at run time; getIdentifier returns 0 for an
		// unknown name.
		return app.app().getResources().getIdentifier(name, "id", app.app().getPackageName());
	}

	/** J41: 商品详情: 名称、价格、库存、运费和卖家. */
	@Test
	public void productDetailShowsGoodsPriceStockAndSeller() {
		AppDriver app = detailAs("13900000001");
		String s = app.screen();
		assertTrue(s, s.contains("[tv_goods_name] 新麦石磨面粉"));
		assertTrue(s, s.contains("¥25.00"));
		// Screen labels and values appear together, so stock and shipping are checked with their
		// captions.
		assertTrue(s, s.contains("库存：100"));
		assertTrue(s, s.contains("运费：10.00"));
		assertTrue(s, s.contains("[tv_merchant_name] 王家庄田家"));
	}

	/** J42: 分享商品: 分享框的"其它"打开分享页. */
	@Test
	public void shareOpensTheShareDialogAndItsSharePage() {
		AppDriver app = detailAs("13900000001");
		app.click("title_right_img2");
		// The share dialog is in its own window, so the option is found through the shown dialogs,
		// not the activity.
		dialog(app, "tv_other").performClick();
		app.settle();
		assertEquals(ShareActivity.class, app.current().getClass());
	}

	/** J43: 收藏商品, 之后在"我的收藏"里看到它. */
	@Test
	public void collectedGoodsShowInMyCollection() {
		AppDriver app = detailAs("13900000001");
		app.click("title_right_img");
		// The toast text is the only direct sign that the collect request succeeded before moving
		// on.
		assertEquals("添加收藏成功!", ShadowToast.getTextOfLatestToast());
		app.back();
		app.click("layout_personal");
		app.click("tv_collection");
		assertEquals(CollectionActivity.class, app.current().getClass());
		// The collection screen groups items by kind; the goods appear only after switching to the
		// broker-goods tab.
		clickText(app, app.current().getWindow().getDecorView(), "经纪人商品");
		assertTrue(app.screen(), app.screen().contains("新麦石磨面粉"));
	}

	/** J44: 加入购物车: 购物车角标变 1, 购物车页有这件商品. */
	@Test
	public void addToCartCountsAndShowsInTheCart() {
		AppDriver app = detailAs("13900000001");
		app.click("tv_add_cart");
		// Adding opens a spec dialog, and the item goes into the cart only after its OK button is
		// tapped.
		dialog(app, "tv_ok").performClick();
		app.settle();
		assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
		// The badge reads 1 after a single add from an empty cart.
		assertEquals("1", ((TextView) app.view("tv_unread_count")).getText().toString());
		app.back();
		app.click("layout_cart");
		String s = app.screen();
		assertTrue(s, s.contains("[tv_goods_name] 新麦石磨面粉"));
		assertTrue(s, s.contains("[tv_shop_name] 王家庄田家"));
	}

	/** J44: 立即购买: 选数量后提交, 进入确认订单. */
	@Test
	public void buyNowGoesThroughQuantityToOrderConfirm() {
		AppDriver app = detailAs("13900000001");
		app.click("tv_customize");
		assertEquals(FarmerCropBuyActivity1.class, app.current().getClass());
		app.type("ed_count", "2");
		app.settle();
		// The unit price is 25.00, so a quantity of 2 must show 2 × 25.00 = 50.00.
		assertTrue(app.screen(), app.screen().contains("¥50.00"));
		app.click("tv_commit");
		assertEquals(BuyConfirmActivityNew.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("新麦石磨面粉"));
	}

	/** J44: 卖家不能买自己的商品. */
	@Test
	public void sellerCannotBuyOwnGoods() {
		AppDriver app = detailAs("13800000001");
		app.click("tv_customize");
		// The owner stays on the detail page; dialogWith throws if the refusal prompt is absent,
		// so that call is the assertion.
		assertEquals(FarmerCropDetailActivity.class, app.current().getClass());
		dialogWith("不能购买自己的商品!");
	}

	/** J45: 购物车: 加一件、删除, 后台的购物车随之改变. */
	@Test
	public void cartCountChangeAndDeleteReachTheBackend() {
		AppDriver app = detailAs("13900000001");
		app.click("tv_add_cart");
		dialog(app, "tv_ok").performClick();
		app.settle();
		app.back();
		app.click("layout_cart");
		app.click("tv_plus");
		// After one tap on plus, the count goes from 1 to 2.
		assertEquals("2", ((TextView) app.view("ed_count")).getText().toString());
		app.click("layout_homepage");
		// Leaving the cart tab and coming back reloads the cart, so the count still being 2 means
		// the change was stored, not only drawn.
		app.click("layout_cart");
		assertEquals("2", ((TextView) app.view("ed_count")).getText().toString());
		app.click("tv_cart_item_delte");
		app.click("layout_homepage");
		app.click("layout_cart");
		// The same tab round trip after delete confirms the item is gone from the reloaded cart.
		assertFalse(app.screen(), app.screen().contains("新麦石磨面粉"));
	}

	/** J40: 打电话给卖家: 确认后拨打卖家的电话. */
	@Test
	public void callSellerDialsTheSellersPhone() {
		AppDriver app = detailAs("13900000001");
		app.click("iv_phone");
		// The confirm prompt names the seller's number; its button is found inside that dialog
		// only.
		View call = find(dialogWith("是否直接拨打13800000001?"), "拨打");
		call.performClick();
		// The dial intent is read from the started-activity queue, so no dialer has to exist in
		// the test.
		Intent dial = shadowOf(app.app()).peekNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13800000001", dial.getData().toString());
	}

	/** J31: 同城便民: 首页"同城"进城市集市, 有分类和附近商家; 点分类列出该类商家. */
	@Test
	public void cityMarketListsCategoriesAndMerchants() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("tv_city");
		assertEquals(FirstCityModeActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("[item_horizontal_list_text] 便民维修"));
		((ListView) app.view("listview")).setSelection(1);
		app.settle();
		assertTrue(app.screen(), app.screen().contains("城东家电维修"));
		((ListView) app.view("listview")).setSelection(0);
		app.settle();
		clickText(app, app.current().getWindow().getDecorView(), "便民维修");
		assertEquals(ActivityCitySortShow.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("城东家电维修"));
	}

	/** J32: 查看同城商家: 商家页显示商家、地址和它的服务. */
	@Test
	public void localMerchantPageShowsTheMerchantAndItsService() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("tv_city");
		clickText(app, app.current().getWindow().getDecorView(), "便民维修");
		clickText(app, app.current().getWindow().getDecorView(), "城东家电维修");
		assertEquals(ActivityMerchantServiceInfo.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("[shop_name_tv] 城东家电维修"));
		assertTrue(app.screen(), app.screen().contains("[merchant_loc] 新疆乌鲁木齐市天山区解放路9号"));
		assertTrue(app.screen(), app.screen().contains("[tv_name] 上门维修空调"));
	}

	/** J33: 搜索同城服务: 搜不到的关键字没有结果, 再按关键字搜到商家, 点开商家页. */
	@Test
	public void searchLocalServicesByKeyword() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("tv_city");
		clickText(app, app.current().getWindow().getDecorView(), "便民维修");
		app.click("title_right_img");
		assertEquals(VirtualServiceSearchActivity.class, app.current().getClass());
		EditText edit = (EditText) app.view("edt_search");
		edit.setText("理发");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		app.settle();
		// A keyword with no match must not list the repair merchant; the second search then must
		// find it.
		assertFalse(app.screen(), app.screen().contains("城东家电维修"));
		edit.setText("维修");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		app.settle();
		clickText(app, app.current().getWindow().getDecorView(), "城东家电维修");
		assertEquals(ActivityMerchantServiceInfo.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("[shop_name_tv] 城东家电维修"));
	}

	/** 买家打开城市集市的服务中心(服务站)列表. */
	private AppDriver stations() {
		AppDriver app = new AppDriver();
		// Only a signed-in buyer is sent on to the service center list.
		app.login("13900000001", "123456");
		app.click("layout_homepage");
		app.click("tv_city");
		clickText(app, app.current().getWindow().getDecorView(), "服务中心");
		assertEquals(ServiceBaseActivity.class, app.current().getClass());
		return app;
	}

	/** J35: 找服务站: 当前城市的服务中心列出来, 点开是它的详情. */
	@Test
	public void serviceStationsOfTheCityListAndOpen() {
		AppDriver app = stations();
		assertTrue(app.screen(), app.screen().contains("[tvName] 天山区服务中心"));
		// A station in another city must not be listed, so the list is filtered to the current
		// city.
		assertFalse(app.screen(), app.screen().contains("历下服务站"));
		app.click("allitem");
		assertEquals(ServiceBaseDetailActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("[tvBaseName] 天山区服务中心"));
	}

	/** 打赏列表里的第一条帖子(默认2粮票), 输入支付密码. */
	private static void tip(AppDriver app) {
		// tv_stamps opens a tip dialog, and its positive button leads to a payment password
		// dialog. The test sends no separate submit click after the six digits, and the toast
		// check shows the tip went through.
		app.click("tv_stamps");
		dialog(app, "positiveButton").performClick();
		app.settle();
		((TextView) dialog(app, "edt_password")).setText("123456");
		app.settle();
		assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
	}

	/** J36/J37: 服务站的易货区、商品区、供需区列出服务站的易货、商品和供需帖, 点开是它的详情. */
	@Test
	public void stationChannelsOpen() {
		AppDriver app = stations();
		app.click("allitem");
		app.click("imgYh");
		assertEquals(YiHuoActivity.class, app.current().getClass());
		clickText(app, app.current().getWindow().getDecorView(), "闲置小型播种机");
		assertTrue(app.screen(), app.screen().contains("[tv_goods_name] 闲置小型播种机"));
		// Two backs return from the item detail and the channel list to the station detail, where
		// the next channel icon is.
		app.back();
		app.back();
		app.click("imgSp");
		assertEquals(GoodsAreaActivity.class, app.current().getClass());
		clickText(app, app.current().getWindow().getDecorView(), "服务站袋装面粉");
		assertTrue(app.screen(), app.screen().contains("[tv_goods_name] 服务站袋装面粉"));
		app.back();
		app.back();
		app.click("imgGx");
		assertEquals(GxActivity.class, app.current().getClass());
		// The tip comes first, while the supply and demand list is still showing.
		tip(app);
		clickText(app, app.current().getWindow().getDecorView(), "收购新疆长绒棉");
		assertEquals(NeighborContentActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("[tv_name] 收购新疆长绒棉"));
	}

	/** J38: 搜索"特产", 在店铺页打开乡村特产店, 它的店铺页列出它的商品. */
	@Test
	public void searchedShopOpensItsShopPageWithItsGoods() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("tv_search_hint");
		EditText edit = (EditText) app.view("edt_search");
		edit.setText("特产");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		app.settle();
		// Results are split into tabs; the 店铺 tab must be chosen before the shop name can be
		// clicked.
		clickText(app, app.current().getWindow().getDecorView(), "店铺");
		clickText(app, app.current().getWindow().getDecorView(), "乡村特产店");
		assertEquals(SolidMerchantDetailActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("维吾尔族葡萄干"));
	}

	/** J39: 商家地图和路线: 地址打开商家地图, 路线页指向该商家. */
	@Test
	public void merchantMapLeadsToRouteSearch() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("tv_city");
		clickText(app, app.current().getWindow().getDecorView(), "便民维修");
		clickText(app, app.current().getWindow().getDecorView(), "城东家电维修");
		app.click("merchant_loc");
		assertEquals(SellerMapActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("[seller_name] 城东家电维修"));
		app.click("route_btn");
		assertEquals(RouteSearchActivity.class, app.current().getClass());
		// The route page's text must name the same merchant as its destination.
		assertTrue(app.screen(), app.screen().contains("到城东家电维修"));
	}

	/** 从商家页的预约单填写联系人和日期, 提交到确认订单. */
	static void fillBooking(AppDriver app) {
		app.click("tv_customize");
		assertEquals(BookMerchantMoreVirtualService.class, app.current().getClass());
		app.type("edt_contact", "张三");
		app.click("tv_date");
		// 下个月的 25 号 (日历显示本月和下月)
		ArrayList<View> days = new ArrayList<>();
		// findViewsWithText matches every view whose text contains 25. The last match is taken, on
		// the assumption that next month's days come after this month's.
		app.current().getWindow().getDecorView().findViewsWithText(days, "25", View.FIND_VIEWS_WITH_TEXT);
		// If no day matches, get throws an index error.
		View day = days.get(days.size() - 1);
		// The day label may not be clickable itself, so the click goes to its nearest clickable
		// ancestor, or to the root if none has a listener.
		while (!day.hasOnClickListeners() && day.getParent() instanceof View) {
			day = (View) day.getParent();
		}
		day.performClick();
		app.settle();
		// The right title button confirms the picked date, and tv_submit then sends the booking to
		// the confirm page.
		app.click("title_right_btn");
		app.click("tv_submit");
		assertEquals(BookConfirm2Activity.class, app.current().getClass());
	}

	/** J34: 预约服务并用余额支付: 余额 100 元付 60 元, 再次预约时可用余额是 40 元. */
	@Test
	public void bookAServiceAndPayWithBalance() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		app.click("layout_homepage");
		app.click("tv_city");
		clickText(app, app.current().getWindow().getDecorView(), "便民维修");
		clickText(app, app.current().getWindow().getDecorView(), "城东家电维修");
		app.click("merchant_single");
		app.click("show");
		fillBooking(app);
		String s = app.screen();
		assertTrue(s, s.contains("[tv_name] 张三"));
		assertTrue(s, s.contains("上门维修空调"));
		// The buyer starts with 100.00 of balance available.
		assertTrue(s, s.contains("（可用 ¥100.00)"));
		app.click("pay_balance_lay");
		app.click("tv_submit");
		// The continue prompt comes first, then the password dialog; setting six digits there is
		// the last step the test takes before checking the result.
		clickText(app, dialogWith("确认继续支付？"), "确定");
		((EditText) dialog(app, "edt_password")).setText("123456");
		app.settle();
		// After paying, the app goes back to the merchant page, where the booking form can be
		// filled again.
		assertEquals(ActivityMerchantServiceInfo.class, app.current().getClass());
		fillBooking(app);
		// The second booking shows 100.00 − 60.00 = 40.00, so the 60 yuan service was charged to
		// the balance.
		assertTrue(app.screen(), app.screen().contains("（可用 ¥40.00)"));
	}
}
