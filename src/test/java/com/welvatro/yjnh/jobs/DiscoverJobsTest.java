/*
 * Drives the app through its discovery and browsing screens under Robolectric, with one test per
 * job, and each test starts from a fresh AppDriver. Views are reached by resource id name through
 * AppDriver or by their shown text through the local find and clickText helpers. Each test then
 * checks the current activity's simple class name and the screen text dump against the goods,
 * farmers and articles the backend is expected to serve. The scan test also registers a stub media
 * store provider, and the static albumPicture path it reads must be set before that provider is
 * queried.
 */
package com.welvatro.yjnh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvatro.yjnh.AppDriver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** B. 发现与浏览 (J16-J30). */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

	/** Clicks the item (or clickable view) that shows the text, as a finger on it would. */
	private static void clickText(AppDriver app, String text) {
		// The search starts at the current activity's decor view, so text in a dialog's separate
		// window is not found here.
		View v = find(app.current().getWindow().getDecorView(), text);
		// On a miss the error carries the activity name and the full screen dump, so a failing
		// step shows what was on screen instead.
		if (v == null) {
			throw new IllegalArgumentException("no '" + text + "' on " + app.current().getClass().getSimpleName() + ":\n" + app.screen());
		}
		// Climbs from the matched text view toward the root and stops at the first view that has a
		// click listener or that is a row of an AdapterView. If it reaches the root with neither,
		// nothing is clicked, but the method still settles.
		while (v != null) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				break;
			}
			// List and grid rows usually have no click listener of their own, so the click goes
			// through the AdapterView's item callback. The row's adapter position and id are
			// passed as the real tap would pass them.
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int pos = list.getPositionForView(v);
				list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
				break;
			}
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		// Lets the click's queued work and any activity start run before the caller reads the
		// screen.
		app.settle();
	}

	/**
	 * Depth-first search in child order that returns the first TextView whose whole text equals
	 * the given text. A view that is INVISIBLE or GONE hides its whole subtree, so hidden copies
	 * of a label are skipped.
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

	/**
	 * Used as the assertion message, so a failure shows which activity was current and everything
	 * it displayed.
	 */
	private static String shown(AppDriver app) {
		return app.current().getClass().getSimpleName() + "\n" + app.screen();
	}

	/**
	 * Setting the text alone does not search. The IME search action is what fires the screen's
	 * editor-action handler, as the keyboard's search key would.
	 */
	private static void search(AppDriver app, String idName, String keyword) {
		EditText edit = (EditText) app.view(idName);
		edit.setText(keyword);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		app.settle();
	}

	/** J16: 首页: 轮播、粮票超值兑、三农供应、社区推荐与热门农户来自后台, 点农户进农户详情. */
	@Test
	public void j16HomePageShowsTheBackendsChannelsAndOpensAFarmer() {
		AppDriver app = new AppDriver();
		app.home();
		String s = shown(app);
		assertTrue(s, s.contains("新麦石磨面粉"));
		assertTrue(s, s.contains("自家散养土鸡蛋"));
		assertTrue(s, s.contains("王家庄田家"));
		assertTrue(s, s.contains("今年小麦收购价公布"));
		clickText(app, "李家果园");
		s = shown(app);
		assertEquals(s, "FarmerDetailsActivity", app.current().getClass().getSimpleName());
		// Checks that the farmer card passed its own id to the details screen, not only that the
		// screen opened.
		assertEquals("2", app.current().getIntent().getStringExtra("client_id"));
	}

	/** J16: 首页下拉刷新: 三农动态的滚动不再多起一条线程. */
	@Test
	public void j16RefreshingTheHomePageStartsNoSecondNewsTicker() {
		AppDriver app = new AppDriver();
		app.home();
		// Thread counts are taken before and after a pull-to-refresh. The test passes when the
		// refresh starts no extra ticker thread, even if an old one stopped meanwhile.
		int before = tickers();
		((xtom.frame.view.XtomRefreshLoadmoreLayout) app.view("refreshLoadmoreLayout")).startRefresh();
		app.settle();
		assertTrue(before + " -> " + tickers(), tickers() <= before);
	}

	/** 首页三农动态的滚动线程 (HomePage2Fragment 里的 Thread) 的数目. */
	private static int tickers() {
		int n = 0;
		// Every live thread in the JVM is inspected. Matching on the class-name prefix counts only
		// thread subclasses nested in HomePage2Fragment, such as anonymous ones.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.isAlive() && t.getClass().getName().startsWith("com.welvatro.yjnh.fragment.HomePage2Fragment$")) {
				n++;
			}
		}
		return n;
	}

	/** J16: 首页热门农户: 登录的买家点"添加关注", 重开应用后该农户仍显示已关注; 游客点关注先去登录. */
	@Test
	public void j16FollowingAFarmerFromTheHomePageLasts() {
		AppDriver app = new AppDriver();
		app.home();
		// The first tap is made as a visitor and must land on the login screen; after login the
		// app returns to Main2Activity, where the same card is tapped again.
		followButton(app, "李家果园").performClick();
		app.settle();
		assertEquals("LoginActivity", app.current().getClass().getSimpleName());
		app.type("username", "13900000001");
		app.type("password", "123456");
		app.click("login");
		assertEquals("Main2Activity", app.current().getClass().getSimpleName());
		followButton(app, "李家果园").performClick();
		app.settle();
		assertEquals("已关注", followButton(app, "李家果园").getText().toString());
		// A second farmer still shows the unfollowed label, so the follow applies to the tapped
		// card only.
		assertEquals("添加关注", followButton(app, "王家庄田家").getText().toString());

		// Relaunching the app and still seeing the followed state shows that it outlasts the
		// activity.
		app.launch();
		assertEquals("已关注", followButton(app, "李家果园").getText().toString());
	}

	/** The 关注 button on the home page's card of the farmer with that name. */
	private static TextView followButton(AppDriver app, String farmer) {
		// Only cards that are currently attached children of the recycler are scanned, so a farmer
		// scrolled out of view counts as missing.
		ViewGroup list = (ViewGroup) app.view("recycler_aixin");
		for (int i = 0; i < list.getChildCount(); i++) {
			View card = list.getChildAt(i);
			if (find(card, farmer) != null) {
				// The button's id is resolved from its resource name at run time, because the test
				// does not reference the app's R class.
				return (TextView) card.findViewById(app.app().getResources().getIdentifier("tv_foucs", "id",
						app.app().getPackageName()));
			}
		}
		throw new IllegalArgumentException("no farmer card '" + farmer + "':\n" + app.screen());
	}

	/** J17: 粮库头部广告: 点广告进所推的商品详情. */
	@Test
	public void j17BannerOpensThePromotedGoods() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("layout_liangku");
		View banner = app.view("image_carousel_banner");
		View img = firstClickableImage(banner);
		assertTrue("banner has no picture", img != null);
		img.performClick();
		app.settle();
		String s = shown(app);
		assertEquals(s, "CmnProductionDetailActivity", app.current().getClass().getSimpleName());
		assertTrue(s, s.contains("五常大米"));
	}

	/**
	 * Depth-first, returns the first ImageView that has a click listener. Unlike find, it does not
	 * skip hidden views.
	 */
	private static View firstClickableImage(View v) {
		if (v instanceof ImageView && v.hasOnClickListeners()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = firstClickableImage(((ViewGroup) v).getChildAt(i));
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/**
	 * Written by the scan test and read by Album.query. Being static, it is shared by every Album
	 * instance the runner creates.
	 */
	static String albumPicture;

	/** The phone's media store: one picture in the album. */
	public static class Album extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets the same one-row cursor with only the DATA column, the file path of
			// the single album picture. The uri, projection, selection and sort order are ignored.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { albumPicture });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** J18: 扫一扫: 从相册选一张二维码图片, 识别出其中的内容. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void j18ScanReadsTheCodeInAnAlbumPicture() throws Exception {
		AppDriver app = new AppDriver();
		// 手机相册里有一张二维码图片
		BitMatrix m = new QRCodeWriter().encode("http://backend.example/blog?id=3", BarcodeFormat.QR_CODE, 200, 200);
		int[] px = new int[200 * 200];
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				// Pixels are stored row by row, so point (x, y) goes to index y*200+x, for example
				// x=5, y=2 gives 405. BitMatrix.get takes x first.
				px[y * 200 + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		File file = new File(app.app().getCacheDir(), "code.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Written as a lossless PNG, so every black and white module survives for the decoder.
			// PNG ignores the quality value 100.
			Bitmap.createBitmap(px, 200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		albumPicture = file.getAbsolutePath();
		// Registers Album under the media store authority so the app's picture picker queries it
		// instead of a real device store. This must happen after albumPicture is set.
		Robolectric.buildContentProvider(Album.class).create(MediaStore.AUTHORITY);

		app.home();
		app.click("title_left_btn");
		app.click("btn_album");
		GridView grid = (GridView) app.view("info_album_video_gridview");
		// The grid item is clicked directly at position 0, the one picture the Album provider
		// returns.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		app.click("title_right_btn");
		String s = shown(app);
		assertEquals(s, "CodeCaptureActivity", app.current().getClass().getSimpleName());
		assertEquals("http://backend.example/blog?id=3", ((TextView) app.view("tv_result")).getText().toString());
	}

	/** J19: 语音搜索: 说出(输入)的内容带到搜索页, 搜出商品. */
	@Test
	public void j19VoiceSearchCarriesTheWordsToTheSearch() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("title_audio");
		app.type("ed_content", "苹果");
		app.click("btn_search");
		String s = shown(app);
		assertEquals(s, "NewSearchActivity", app.current().getClass().getSimpleName());
		assertEquals("苹果", ((EditText) app.view("edt_search")).getText().toString());
		search(app, "edt_search", "苹果");
		s = shown(app);
		assertTrue(s, s.contains("沂蒙红富士苹果"));
	}

	/** J20: 搜索: 热词、按关键词搜出商品, 关键词记入历史. */
	@Test
	public void j20SearchFindsGoodsAndKeepsTheWordInHistory() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("tv_search_hint");
		String s = shown(app);
		assertTrue(s, s.contains("花生油"));
		search(app, "edt_search", "大米");
		s = shown(app);
		assertTrue(s, s.contains("五常大米"));
		// The apple must be absent, so the keyword filters the results rather than listing
		// everything.
		assertTrue(s, !s.contains("沂蒙红富士苹果"));
		clickText(app, "五常大米");
		s = shown(app);
		assertEquals(s, "CmnProductionDetailActivity", app.current().getClass().getSimpleName());
		app.back();
		app.back();
		app.click("tv_search_hint");
		s = shown(app);
		// indexOf and lastIndexOf differ only if the keyword occurs at least twice on the reopened
		// search page. If it is absent both return -1 and the check fails.
		assertTrue(s, s.indexOf("大米") != s.lastIndexOf("大米"));
	}

	/** J20: 搜索无匹配的关键词时不列出任何商品. */
	@Test
	public void j20SearchWithoutMatchListsNoGoods() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("tv_search_hint");
		search(app, "edt_search", "榴莲");
		String s = shown(app);
		assertTrue(s, s.contains("商品"));
		// Screen dumps label text by view id in brackets, so a missing tv_name label means no
		// goods row was drawn, while the 商品 tab title is still there.
		assertTrue(s, !s.contains("[tv_name]"));
	}

	/** J21: 粮库: 分类进二级列表, 列出该类商品. */
	@Test
	public void j21GrainDepotListsGoodsOfACategory() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("layout_liangku");
		shown(app);
		clickText(app, "杂粮");
		String s = shown(app);
		assertEquals(s, "LkSecondActivity", app.current().getClass().getSimpleName());
		assertTrue(s, s.contains("东北杂粮礼盒"));
		assertTrue(s, !s.contains("五常大米"));
	}

	/** J22: 粮票超值兑: 列出商品, 点商品进详情. */
	@Test
	public void j22FoodStampBargainListsGoodsAndOpensOne() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("tv_more_recommod");
		String s = shown(app);
		assertTrue(s, s.contains("沂蒙红富士苹果"));
		clickText(app, "沂蒙红富士苹果");
		s = shown(app);
		assertTrue(s, s.contains("沂蒙红富士苹果"));
		assertTrue(s, s.contains("39.90"));
	}

	/** J23: 名优产品: 按民族进列表, 列出该民族的特产. */
	@Test
	public void j23FamousQualityGoodsByNation() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("layout_mingyou");
		shown(app);
		clickText(app, "维吾尔族");
		String s = shown(app);
		assertTrue(s, s.contains("维吾尔族葡萄干"));
	}

	/** J25: 农需: 列出本市的农资商品, 点商品进详情. */
	@Test
	public void j25AgriculturalDemandListsGoods() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("layout_zaixian");
		// 往下翻过头部的分类与广告, 看商品
		ListView list = (ListView) app.view("listview");
		// Selecting the first position after the header views scrolls past them; with two headers
		// it selects position 2, the first goods row.
		list.setSelection(list.getHeaderViewsCount());
		app.settle();
		String s = shown(app);
		assertTrue(s, s.contains("复合肥"));
		assertTrue(s, !s.contains("五常大米"));
		clickText(app, "复合肥");
		s = shown(app);
		assertEquals(s, "CmnProductionDetailActivity", app.current().getClass().getSimpleName());
		assertTrue(s, s.contains("¥120.00"));
	}

	/** J26: 大宗交易: 列出大宗商品, 点商品进大宗详情. */
	@Test
	public void j26BulkTrade() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("tv_sannong");
		String s = shown(app);
		assertEquals(s, "SanNongYhActivity", app.current().getClass().getSimpleName());
		assertTrue(s, s.contains("大宗玉米"));
		assertTrue(s, !s.contains("五常大米"));
		clickText(app, "大宗玉米");
		s = shown(app);
		assertEquals(s, "SanNongYhDetailActivity", app.current().getClass().getSimpleName());
		assertTrue(s, s.contains("大宗玉米"));
		// 规格里的数量填得超出整数, 取库存数 100, 不崩溃
		app.click("layout_attribute");
		TextView count = (TextView) ShadowDialog.getLatestDialog().findViewById(
				app.app().getResources().getIdentifier("ed_count", "id", app.app().getPackageName()));
		// Eleven digits do not fit in an int, so parsing them would overflow. The dialog is
		// expected to replace the text with the stock count rather than crash.
		count.setText("99999999999");
		assertEquals("100", count.getText().toString());
	}

	/** J27: 最新店铺(三农供应): 列出供应商品, 点进详情. */
	@Test
	public void j27NewestShopsListSupplyAndOpenIt() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("tv_more_sannong");
		String s = shown(app);
		assertTrue(s, s.contains("自家散养土鸡蛋"));
		clickText(app, "自家散养土鸡蛋");
		s = shown(app);
		assertEquals(s, "CmnProductionDetailActivity", app.current().getClass().getSimpleName());
		assertTrue(s, s.contains("自家散养土鸡蛋"));
	}

	/** J28: 行业动态: 列出文章, 点文章看正文. */
	@Test
	public void j28IndustryNewsListsArticlesAndOpensOne() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("tv_more");
		String s = shown(app);
		assertTrue(s, s.contains("农产品电商政策解读"));
		assertTrue(s, !s.contains("今年小麦收购价公布"));
		clickText(app, "农产品电商政策解读");
		s = shown(app);
		assertEquals(s, "NeighborContentActivity", app.current().getClass().getSimpleName());
	}

	/** J28: 首页社区推荐的更多: 列出推荐的帖子, 不列别的. */
	@Test
	public void j28CommunityRecommendationsListRecommendedPosts() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("tv_more_shequ");
		ListView list = (ListView) app.view("listview");
		List<String> rows = new ArrayList<>();
		// Rows are built from the adapter with getView(i, null, list), so rows that are not on
		// screen are also checked.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			for (String name : new String[] { "我们村的新变化", "冬小麦田间管理要点", "苹果套袋的好处" }) {
				if (find(row, name) != null) {
					rows.add(name);
				}
			}
		}
		assertTrue(rows.toString(), rows.contains("我们村的新变化") && rows.contains("冬小麦田间管理要点"));
		// A post that exists but is not recommended must not appear in the list.
		assertFalse(rows.toString(), rows.contains("苹果套袋的好处"));
	}

	/** J29: 粮票活动专区: 充值送、限时抢购的商品. */
	@Test
	public void j29FoodStampActivityZone() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("layout_huodong");
		String s = shown(app);
		assertEquals(s, "FoodStampActiveActivityNew", app.current().getClass().getSimpleName());
		assertTrue(s, s.contains("¥68.00"));
		app.click("tv_stamp_more");
		s = shown(app);
		assertTrue(s, s.contains("购物送粮票"));
		assertTrue(s, s.contains("农家花生油"));
		// The flour is on the home page but not in this activity, so its absence shows the list is
		// filtered to the stamp-gift goods.
		assertTrue(s, !s.contains("新麦石磨面粉"));
	}

	/** J29: 充值送粮票: 游客点充值先登录, 登录后进充值档位选择. */
	@Test
	public void j29RechargeAsksAVisitorToLogInFirst() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("layout_huodong");
		app.click("iv_charge");
		assertEquals("LoginActivity", app.current().getClass().getSimpleName());
		app.type("username", "13900000001");
		app.type("password", "123456");
		app.click("login");
		String s = shown(app);
		assertEquals(s, "FarmerBonusGradeSelectActivityNew", app.current().getClass().getSimpleName());
	}

	/** J30: 限时秒杀: 时段与秒杀商品, 点商品进详情. */
	@Test
	public void j30FlashSaleListsTheSlotsGoods() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("layout_huodong");
		app.click("tv_limit_more");
		String s = shown(app);
		assertEquals(s, "ActivityLimitTimeBuy", app.current().getClass().getSimpleName());
		assertTrue(s, s.contains("20:00"));
		// Switching to the 10:00 slot must reload the list with that slot's goods and its sale
		// price.
		clickText(app, "10:00");
		s = shown(app);
		assertTrue(s, s.contains("沂蒙红富士苹果"));
		assertTrue(s, s.contains("¥29.90"));
		clickText(app, "沂蒙红富士苹果");
		s = shown(app);
		assertEquals(s, "CmnProductionDetailActivity", app.current().getClass().getSimpleName());
		assertTrue(s, s.contains("沂蒙红富士苹果"));
	}
}
