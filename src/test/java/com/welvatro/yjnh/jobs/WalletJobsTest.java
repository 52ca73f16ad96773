/*
 * Tests wallet recharge and withdrawal, food stamps, credit quotas and seller-centre screens
 * through AppDriver, asserting against the seed balances in the class comment; each test starts
 * with a new driver and expects those seeds. Alipay payments follow one pattern: PayTask answers
 * paid only around the submit click, then the backend's notifyPaid for the last trade number
 * credits the account. Dialog helpers act on the latest shown dialog, and pickPhoto feeds a
 * temporary PNG into the current activity by calling its onActivityResult reflectively with the
 * activity's album request code.
 */
package com.welvatro.yjnh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.yjnh.AppDriver;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.AlipayAccountEditActivity;
import com.welvatro.yjnh.activity.ChargeMoneyActivity;
import com.welvatro.yjnh.activity.CreditActivationActivity;
import com.welvatro.yjnh.activity.CreditQuotaActivationActivity;
import com.welvatro.yjnh.activity.Cash2AlipayActivity;
import com.welvatro.yjnh.activity.FoodStampActivity;
import com.welvatro.yjnh.activity.MyFarmerActivity;
import com.welvatro.yjnh.activity.MyWalletActivity;
import com.welvatro.yjnh.activity.RankingActivity;
import com.welvatro.yjnh.activity.RealCertificationActivity;
import com.welvatro.yjnh.activity.StampReturnActivity;
import com.welvatro.yjnh.activity.TradeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** K 钱包, L 粮票 and the seller-centre / credit jobs J73-J90, for the buyer 13900000001 (¥100.00, 200 粮票) and farmer 13800000001. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

	/** The text view showing exactly text under root, or null. */
	private static TextView withText(View root, String text) {
		// Unlike a visibility-aware search, hidden views can match here; the first match in
		// depth-first order wins.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView t = withText(g.getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Clicks the item of the dialog on top that shows text. */
	private static void clickInDialog(AppDriver app, String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = withText(d.getWindow().getDecorView(), text);
		if (t == null) {
			throw new IllegalArgumentException("no '" + text + "' in the dialog");
		}
		// The click goes to the text view itself, with no walk to a parent or list row.
		t.performClick();
		app.settle();
	}

	/** Types the pay password into the six-digit dialog on top. */
	private static void payPassword(AppDriver app, String pwd) {
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edt_password)).setText(pwd);
		app.settle();
	}

	/** The list row holding v. */
	private static View row(View v) {
		// Climbs until the parent is an AdapterView and returns that direct child of the list,
		// that is, the whole row holding v.
		while (!(v.getParent() instanceof android.widget.AdapterView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	private static AppDriver buyerWallet() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		app.click("tv_wallet");
		return app;
	}

	private static String text(AppDriver app, String id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	/** J81: 我的钱包显示余额与返利比例 */
	@Test
	public void walletShowsBalanceAndRebateRate() {
		AppDriver app = buyerWallet();
		assertEquals(MyWalletActivity.class, app.current().getClass());
		assertEquals("¥100.00", text(app, "tv_total_fee"));
		assertEquals("0.01", text(app, "tv_rate"));
	}

	/** J82: 余额充值：支付宝付款成功, 平台通知到账后钱包余额增加, 充值记录里有这笔 */
	@Test
	public void rechargeByAlipayRaisesTheBalance() {
		AppDriver app = buyerWallet();
		app.click("layout_charge");
		app.type("total_fee", "50");
		app.click("ll_ali");
		com.alipay.sdk.app.PayTask.answerPaidForTest(true);
		try {
			app.click("button");
		} finally {
			com.alipay.sdk.app.PayTask.answerPaidForTest(false);
		}
		// The balance is read again only after going back and reopening the wallet, which reloads
		// it: 100 + 50 = 150.00.
		assertTrue(BackendServer.notifyPaid(BackendServer.lastTradeNo()));
		app.settle();
		assertEquals(MyWalletActivity.class, app.current().getClass());
		app.back();
		app.click("tv_wallet");
		assertEquals("¥150.00", text(app, "tv_total_fee"));
		app.click("tv_charge_history");
		assertTrue(app.screen(), app.screen().contains("50.00"));
	}

	/** J82: 不付款(支付宝答"用户取消")余额不变 */
	@Test
	public void cancelledRechargeLeavesTheBalance() {
		AppDriver app = buyerWallet();
		app.click("layout_charge");
		app.type("total_fee", "50");
		app.click("ll_ali");
		// PayTask keeps its default unpaid answer, so nothing is credited; two backs leave the
		// charge and wallet screens before reopening.
		app.click("button");
		app.back();
		app.back();
		app.click("tv_wallet");
		assertEquals("¥100.00", text(app, "tv_total_fee"));
	}

	/** J83: 提现认证(姓名, 身份证号, 三张证件照)提交后审核中; 通过后支付宝提现100元, 余额减少, 提现记录里有这笔 */
	@Test
	public void certifyThenWithdrawToAlipay() throws Exception {
		AppDriver app = buyerWallet();
		app.click("layout_withdraw");
		clickInDialog(app, "支付宝");
		app.type("edittext", "zhangsan@example.com");
		app.click("title_right_btn");
		// Without certification, the withdraw button leads to the real-name form instead of
		// withdrawing.
		app.click("button");
		assertEquals(RealCertificationActivity.class, app.current().getClass());
		app.type("edt_name", "张三");
		app.type("edt_id_card", "370102199001011234");
		pickPhoto(app, "layout_ID_front");
		pickPhoto(app, "layout_ID_back");
		pickPhoto(app, "layout_ID_cert");
		app.click("title_right_btn");
		assertEquals("申请成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(Cash2AlipayActivity.class, app.current().getClass());
		assertEquals("审核中", text(app, "tv_flag"));
		app.back();
		// 后台审核通过(替身即时通过)后再来
		app.click("layout_withdraw");
		clickInDialog(app, "支付宝");
		assertEquals(Cash2AlipayActivity.class, app.current().getClass());
		assertEquals("已认证", text(app, "tv_flag"));
		// 先填200元, 在确认框里取消, 改为100元再提交: 提交的是改后的100元
		app.type("applyfee", "200");
		app.type("password", "123456");
		app.click("button");
		clickDialogButton(app, R.id.negativeButton);
		app.type("applyfee", "100");
		app.type("password", "123456");
		app.click("button");
		clickDialogButton(app, R.id.positiveButton);
		assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MyWalletActivity.class, app.current().getClass());
		// Withdrawing the whole seeded 100.00 leaves 100 − 100 = 0.00.
		assertEquals("¥0.00", text(app, "tv_total_fee"));
		app.click("tv_withdraw_history");
		assertTrue(app.screen(), app.screen().contains("100.00"));
		row(app.view("tv_name")).performClick();// J84: 提现记录的一行打开这笔提现
		app.settle();
		assertEquals("¥100.00", text(app, "tv_trade_money"));
	}

	/** Picks a photo from the album for the picture slot idName (the album answers with a PNG file). */
	private static void pickPhoto(AppDriver app, String idName) throws Exception {
		app.click(idName);
		clickInDialog(app, "从相册打开");
		// An 8×8 RGB image is written as PNG so the activity gets a real, decodable file.
		java.io.File f = java.io.File.createTempFile("photo", ".png");
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
		javax.imageio.ImageIO.write(img, "png", f);
		// onActivityResult is protected on Activity, so it is reached by reflection and made
		// accessible.
		java.lang.reflect.Method m = android.app.Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class,
				android.content.Intent.class);
		m.setAccessible(true);
		// getDeclaredField looks only at the current activity's own class, so that class must
		// declare REQUEST_ALBUM, and getInt(null) requires the field to be static.
		java.lang.reflect.Field code = app.current().getClass().getDeclaredField("REQUEST_ALBUM");
		code.setAccessible(true);
		m.invoke(app.current(), code.getInt(null), android.app.Activity.RESULT_OK,
				new android.content.Intent().setData(android.net.Uri.fromFile(f)));
		app.settle();
	}

	/** J84: 交易记录：充值到账后列出这笔交易, 点开看详情 */
	@Test
	public void tradeRecordsListARechargeAndOpenItsDetail() {
		AppDriver app = buyerWallet();
		app.click("layout_charge");
		app.type("total_fee", "50");
		app.click("ll_ali");
		com.alipay.sdk.app.PayTask.answerPaidForTest(true);
		try {
			app.click("button");
		} finally {
			com.alipay.sdk.app.PayTask.answerPaidForTest(false);
		}
		// Here the notification's result is not asserted; the list check below fails if it did not
		// credit.
		BackendServer.notifyPaid(BackendServer.lastTradeNo());
		app.settle();
		app.click("tv_trading_history");
		assertEquals("充值", text(app, "tv_name"));
		assertEquals("¥50.00", text(app, "tv_quota"));
		assertEquals("+", text(app, "tv_mark"));
		row(app.view("tv_name")).performClick();
		app.settle();
		assertEquals(TradeDetailActivity.class, app.current().getClass());
	}

	/** J85: 我的粮票显示粮票余额; 获取记录列出兑换得的粮票 */
	@Test
	public void foodStampsShowTheScoreAndItsGainRecords() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		app.click("tv_coupon");
		// Food stamps are shown with one decimal, as 200.0.
		assertEquals("200.0", text(app, "total_fee"));
		app.click("tv_exchange_stamp");
		app.type("edt_accout", "YJ2026A");
		// Typing the code starts a lookup, and settling lets its result show before confirming.
		app.settle();
		app.click("btn_ok");
		app.back();
		app.click("tv_get_records");
		assertTrue(app.screen(), app.screen().contains("50"));
	}

	/** J86: 粮票转赠: 输入对方手机号显示其昵称, 输入数量与支付密码后转出, 我的粮票减少 */
	@Test
	public void transferFoodStampsToAnotherUser() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		app.click("tv_coupon");
		app.click("layout_tranfer");
		app.type("edt_accout", "13800000001");
		app.settle();
		// Settling after typing the phone lets the app look up and fill the receiver's nickname.
		assertEquals("王家庄田家", text(app, "edt_nickname"));
		app.type("edt_money", "20");
		app.click("btn_ok");
		payPassword(app, "123456");
		assertEquals("转赠成功", ShadowToast.getTextOfLatestToast());
		assertEquals(FoodStampActivity.class, app.current().getClass());
		// 200 − 20 = 180.0, so the text must start with 18.
		assertTrue(text(app, "total_fee"), text(app, "total_fee").startsWith("18"));
	}

	/** J86: 支付密码错误时不转出 */
	@Test
	public void transferWithAWrongPayPasswordIsRefused() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		app.click("tv_coupon");
		app.click("layout_tranfer");
		app.type("edt_accout", "13800000001");
		app.settle();
		app.type("edt_money", "20");
		app.click("btn_ok");
		payPassword(app, "654321");
		// The app's failure toast starts with 转增失败, so only that prefix is matched.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("转增失败"));
		app.back();
		assertEquals("200.0", text(app, "total_fee"));
	}

	/** J87: 兑换码兑换粮票, 兑换后粮票增加; 同一兑换码再输入时显示已使用 */
	@Test
	public void redeemAnExchangeCode() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		app.click("tv_coupon");
		app.click("tv_exchange_stamp");
		app.type("edt_accout", "YJ2026A");
		app.settle();
		assertTrue(text(app, "tv_content"), text(app, "tv_content").contains("50"));
		app.click("btn_ok");
		app.back();
		// Redeeming the 50-stamp code raises 200 to 250.0.
		assertEquals("250.0", text(app, "total_fee"));
		app.click("tv_exchange_stamp");
		app.type("edt_accout", "YJ2026A");
		app.settle();
		assertEquals("本券已使用,祝您购物愉快!", text(app, "tv_auth"));
	}

	/** J88: 返利活动: 参加"充100送10"活动, 同意协议后去充值, 付款到账后粮票加上充值与返利 */
	@Test
	public void joinARebateActivityAndRecharge() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		app.click("tv_coupon");
		app.click("ll_profit");
		assertTrue(app.screen(), app.screen().contains("充100"));
		app.click("join_tv");
		Dialog d = ShadowDialog.getLatestDialog();
		((android.widget.CheckBox) d.findViewById(R.id.cb_agree)).setChecked(true);
		d.findViewById(R.id.positiveButton).performClick();
		app.settle();
		assertEquals(ChargeMoneyActivity.class, app.current().getClass());
		assertEquals("100.00", text(app, "total_fee"));
		app.click("ll_ali");
		com.alipay.sdk.app.PayTask.answerPaidForTest(true);
		try {
			app.click("button");
		} finally {
			com.alipay.sdk.app.PayTask.answerPaidForTest(false);
		}
		assertTrue(BackendServer.notifyPaid(BackendServer.lastTradeNo()));
		app.settle();
		app.back();
		app.back();
		app.click("tv_coupon");
		// The recharge of 100 plus the rebate of 10 on the seeded 200 gives 310.0.
		assertEquals("310.0", text(app, "total_fee"));
	}

	/** J89: 佣金排名: 我邀请注册的用户计入我的家人并列在排名里 */
	@Test
	public void commissionRankingListsTheUsersIInvited() {
		AppDriver app = new AppDriver();
		app.home();
		app.click("layout_personal");
		app.click("iv_avatar");
		app.click("register");
		app.type("username", "13700000009");
		app.click("sendcode");
		// lastCode reads the SMS code the backend recorded for that phone, so it must follow
		// sendcode.
		app.type("code", BackendServer.lastCode("13700000009"));
		app.type("password", "abc123");
		app.type("repeat", "abc123");
		// The buyer's phone as inviter is what makes the new user count in the buyer's family.
		app.type("invitation", "13900000001");
		app.click("next");
		app.click("ll_nickname");
		// The nickname set here is the name the ranking is expected to list.
		app.type("content", "新农户");
		app.click("title_right_btn");
		app.click("ll_sex");
		clickInDialog(app, "男");
		app.click("title_right_btn");
		app.click("tv_settting");
		app.click("btn_logout");
		clickInDialog(app, "确定");

		app.login("13900000001", "123456");
		app.click("tv_coupon");
		assertEquals("1人", text(app, "tv_family_count"));
		app.click("ll_family");
		assertEquals(RankingActivity.class, app.current().getClass());
		assertEquals("新农户", text(app, "tv_name"));
	}

	/** J75: 我的动态列出我发布的商品 */
	@Test
	public void myDynamicsListMyPublishedGoods() {
		AppDriver app = new AppDriver();
		app.login("13800000001", "123456");
		app.click("tv_my_farmer");
		app.click("layout_my_active");
		assertTrue(app.screen(), app.screen().contains("发布了商品：农家花生油"));
	}

	/** J76: 个人设置: 未实名时显示去认证 */
	@Test
	public void sellerSettingsShowRealNameState() {
		AppDriver app = new AppDriver();
		app.login("13800000001", "123456");
		app.click("tv_my_farmer");
		app.click("layout_my_setting");
		assertEquals("去认证", text(app, "tv_auth_flag"));
	}

	/** J78: 粮票分红列出返利活动 */
	@Test
	public void stampBonusListsTheActivities() {
		AppDriver app = new AppDriver();
		app.login("13800000001", "123456");
		app.click("tv_my_farmer");
		app.click("layout_my_charge");
		assertTrue(app.screen(), app.screen().contains("充500"));
	}

	/** J79: 未申请授信时显示点我开通, 进入授信激活资料页; 不传手持身份证照不能提交(照片要从相册选, 到此为止) */
	@Test
	public void creditNotAppliedOffersToOpen() {
		AppDriver app = new AppDriver();
		app.login("13800000001", "123456");
		app.click("tv_my_farmer");
		assertEquals("点我开通", text(app, "tv_open"));
		app.click("tv_open");
		assertEquals(CreditActivationActivity.class, app.current().getClass());
		assertEquals("授信激活", text(app, "title_text"));
	}

	/** J79: 申请授信(基本资料, 手持身份证照)后审核通过, 额度激活进入激活额度页, 激活1000额度(粮票按月还)后我的额度为1000, 再激活200后为1200 */
	@Test
	public void appliedCreditIsApprovedAndAQuotaActivated() throws Exception {
		AppDriver app = farmerWithCredit();
		app.click("tv_activition");
		assertEquals(CreditQuotaActivationActivity.class, app.current().getClass());
		app.back();
		// Activations add up: 1000, then 1000 + 200 = 1200.00.
		activateQuota(app, "1000");
		assertEquals(MyFarmerActivity.class, app.current().getClass());
		assertEquals("1000.00", text(app, "tv_owner_quato"));
		activateQuota(app, "200");
		assertEquals("1200.00", text(app, "tv_owner_quato"));
	}

	/** The farmer 13800000001 applies for credit from 点我开通 in the broker centre; the back office approves it (the stand-in at once). */
	private static AppDriver farmerWithCredit() throws Exception {
		AppDriver app = new AppDriver();
		app.login("13800000001", "123456");
		app.click("tv_my_farmer");
		app.click("tv_open");
		app.type("edt_name", "王大田");
		app.type("edt_mobile", "13800000001");
		app.type("edt_range", "小麦、玉米");
		app.type("edt_address", "山东省济南市历城区王家庄");
		pickPhoto(app, "iv_ID_front");
		app.click("cb_agree");
		// tv_hand submits the application, and the dialog that follows is closed with tv_close.
		app.click("tv_hand");
		clickDialogButton(app, R.id.tv_close);
		return app;
	}

	/** Activates a quota of score from 额度激活 in the broker centre, repaid with food stamps monthly (SMS code to the farmer). */
	private static void activateQuota(AppDriver app, String score) {
		app.click("tv_activition");
		app.type("et_quota", score);
		app.click("rb_stamp");
		app.click("rb_month");
		app.click("cb_agree");
		// The first tv_apply moves on to the SMS step, and the second submits with the code read
		// after sendcode.
		app.click("tv_apply");
		app.click("sendcode");
		app.type("edt_code", BackendServer.lastCode("13800000001"));
		app.click("tv_apply");
		clickDialogButton(app, R.id.iv_close);
	}

	/** J80: 有授信额度的用户在授信还里点归还总额, 以粮票一次性还清(支付密码), 还款成功; 再激活额度后还款记录列出这笔还款; 再激活的100用余额(100)还清, 粮票不动 */
	@Test
	public void repayTheWholeCreditWithFoodStamps() throws Exception {
		AppDriver app = farmerWithCredit();
		activateQuota(app, "1000");
		app.click("layout_my_stamp");
		assertEquals(StampReturnActivity.class, app.current().getClass());
		app.click("tv_return_all");
		app.click("layout_score");
		app.click("button");
		payPassword(app, "123456");
		boolean repaid = false;
		// Every dialog shown so far is checked, not only the latest, so the success dialog counts
		// wherever it sits.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			repaid |= withText(d.getWindow().getDecorView(), "还款成功!") != null;
		}
		assertTrue(repaid);
		assertEquals(MyFarmerActivity.class, app.current().getClass());
		activateQuota(app, "100");
		app.click("layout_my_stamp");
		app.click("tv_look");
		// The repayment history lists the earlier 1000.00 repayment.
		assertTrue(app.screen(), app.screen().contains("1000.00"));
		app.back();
		app.click("tv_return_all");
		// The second repayment is paid from the balance, so the food stamps are not touched.
		app.click("layout_feeaccount");
		app.click("button");
		payPassword(app, "123456");
		app.back();
		app.click("tv_coupon");
		assertEquals("100.0", text(app, "total_fee"));
	}

	/** J90: 社区文章打赏作者(默认2粮票), 输入支付密码后打赏成功, 我的粮票减少 */
	@Test
	public void tipAnAuthorWithFoodStamps() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		app.click("layout_shequ");
		app.click("tv_stamps");
		clickDialogButton(app, R.id.positiveButton);
		payPassword(app, "123456");
		assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
		app.click("layout_personal");
		app.click("tv_coupon");
		// The default tip of 2 stamps takes 200 to 198.0.
		assertEquals("198.0", text(app, "total_fee"));
	}

	/**
	 * findViewById searches the latest dialog only, so the button must belong to the dialog on
	 * top.
	 */
	private static void clickDialogButton(AppDriver app, int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		app.settle();
	}
}
