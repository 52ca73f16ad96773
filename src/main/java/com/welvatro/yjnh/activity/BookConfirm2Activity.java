/*
 * Confirmation screen for booking a non-physical service. It reads one item (`BlogDetail`) or a
 * merchant's item list (`MerchantModel`) plus the booking name, mobile and date from the launching
 * intent, and hands them to `BuyConfirmPresent`. The presenter then calls back through the
 * `BuyConfirmView` methods here (`setBlogs`, `setClientInfo`, `setTotalFee`, `toNextPage`, the
 * dialogs) to fill the views and finish the flow. The user picks one payment row, which checks
 * exactly one of five radio buttons that `getPayment` turns into a numeric code. Invoice and
 * friend-pay choices come back from sub-screens through `onActivityResult` and are forwarded to
 * the same presenter.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.BookVirtualServiceConfirmAdapter;
import com.welvatro.yjnh.bean.Address;
import com.welvatro.yjnh.bean.BlogDetail;
import com.welvatro.yjnh.bean.BlogItems;
import com.welvatro.yjnh.bean.MerchantModel;
import com.welvatro.yjnh.listener.BuyConfirmView;
import com.welvatro.yjnh.present.BuyConfirmPresent;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.BaseButtonDialog;
import com.welvatro.yjnh.view.DigitPasswordDialog;
import com.welvatro.yjnh.view.YjnhListView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 立即预约确认订单
 */
public class BookConfirm2Activity extends BaseActivity implements View.OnClickListener, BuyConfirmView {

	@Bind(R.id.title_left_btn)
	ImageButton titleLeftBtn;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.iv_goods)
	ImageView ivGoods;
	@Bind(R.id.tv_goods_name)
	TextView tvGoodsName;
	@Bind(R.id.tv_price)
	TextView tvPrice;
	@Bind(R.id.tv_count)
	TextView tvCount;
	@Bind(R.id.tv_name)
	TextView tvName;
	@Bind(R.id.tv_mobile)
	TextView tvMobile;
	@Bind(R.id.tv_date)
	TextView tvDate;

	@Bind(R.id.tv_blog_count)
	TextView tvBlogCount;
	@Bind(R.id.tv_total_fee)
	TextView tvTotalFee;
	@Bind(R.id.tv_balance)
	TextView tvBalance;
	@Bind(R.id.ckbx_stamp)
	CheckBox ckbxStamp;
	@Bind(R.id.tv_invoice)
	TextView tvInvoice;
	@Bind(R.id.rbtn_alipay)
	RadioButton rbtnAlipay;
	@Bind(R.id.rbtn_union)
	RadioButton rbtnUnion;
	@Bind(R.id.rbtn_wechat)
	RadioButton rbtnWechat;

	@Bind(R.id.rbtn_balance)
	RadioButton rbtnBalance;
	@Bind(R.id.rbtn_friend)
	RadioButton rbtnFriend;
	@Bind(R.id.tv_submit)
	TextView tvSubmit;

	private BlogDetail mBlog;
	private MerchantModel merchantModel;
	private String mBookDate, mBookName, mBookMobile;
    @Bind(R.id.single_layout)
    LinearLayout single_layout;
    @Bind(R.id.list)
    YjnhListView listview;
	private BookVirtualServiceConfirmAdapter confirmAdapter = null;

    @Bind(R.id.layout_food_stamp)
    LinearLayout layoutFoodStamp;
    @Bind(R.id.laytou_alipay)
    LinearLayout laytouAlipay;
    @Bind(R.id.layout_unipay)
    LinearLayout layoutUnipay;
    @Bind(R.id.layout_wechat)
    LinearLayout layoutWechat;
    @Bind(R.id.pay_balance_lay)
    LinearLayout payBalanceLay;
    @Bind(R.id.layout_friend)
    LinearLayout layoutFriend;
    @Bind(R.id.layout_invoice)
    LinearLayout layoutInvoice;
	@Bind(R.id.tv_coupons_info1)
	TextView tvCouponsInfo1;
	@Bind(R.id.tv_coupons_info2)
	TextView tvCouponsInfo2;
	@Bind(R.id.tv_coupons_info3)
	TextView tvCouponsInfo3;


	BuyConfirmPresent present;
	/**
	 * Created during field initialisation with this activity as context; it is registered in
	 * `onCreate` before the presenter is built.
	 */
	IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	private ArrayList<RadioButton> rbtns = new ArrayList<>();
	/**
	 * Two-decimal formatting with a forced leading digit, e.g. 0.5 becomes "0.50" and 30 becomes
	 * "30.00".
	 */
	DecimalFormat df = new DecimalFormat("#0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and views are bound before `super.onCreate`, so the `@Bind` fields are
		// already filled while the base class's `onCreate` runs.
		setContentView(R.layout.activity_book_confirm_2);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // The presenter must exist before `init()` and before the first `onResume`, both of which
        // call it.
        present = new BuyConfirmPresent(mContext, this, getApplicationContext().getUser_2(), "4");
        init();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the first one right after `onCreate`, so the presenter
		// sees the return from a WeChat payment screen.
		present.onWechatPayFinish();
		super.onResume();
	}

	/**
	 * `init` reads `merchantModel` and `mBlog`, so the intent extras must already be loaded. A
	 * null `merchantModel` selects the single-item layout; otherwise the list layout is shown.
	 */
	private void init(){
		rbtns.add(rbtnAlipay);
		rbtns.add(rbtnUnion);
		rbtns.add(rbtnWechat);
		rbtns.add(rbtnBalance);
		rbtns.add(rbtnFriend);

		if(merchantModel==null){
			listview.setVisibility(View.GONE);
			single_layout.setVisibility(View.VISIBLE);
			present.setBlog(mBlog);
		}else{
			listview.setVisibility(View.VISIBLE);
			single_layout.setVisibility(View.GONE);
			present.setBlog(merchantModel);
		}
		present.init();
	}

    @OnClick({R.id.title_left_btn, R.id.tv_submit, R.id.layout_food_stamp, R.id.layout_invoice, R.id
            .pay_balance_lay, R.id.laytou_alipay, R.id.layout_unipay, R.id.layout_wechat, R.id.layout_friend})
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.tv_submit:
			// The booking name, mobile and date come from the intent extras; the remaining
			// arguments are fixed values.
			present.submitOrder(mBookName, mBookMobile, mBookDate, "无", "0", "", "");
			break;

            case R.id.layout_food_stamp:
                //使用粮票
                ckbxStamp.setChecked(!ckbxStamp.isChecked());
                break;
            case R.id.layout_invoice:
                //发票
                Intent itInvoice = new Intent(mContext, InvoiceActivity.class);
                // The current invoice choices are passed so the invoice screen opens with them.
                // Before any result they are type 3, "无", "无" and an empty head.
                itInvoice.putExtra("type", invoice_type);
                itInvoice.putExtra("head", invoice_head);
                itInvoice.putExtra("email", invoice_email);
                itInvoice.putExtra("content", invoice_content);

                startActivityForResult(itInvoice, REQUEST_INVOICE);
                break;
            case R.id.pay_balance_lay:
                setRbtn(rbtnBalance);
                break;
            case R.id.laytou_alipay:
                setRbtn(rbtnAlipay);
                break;
            case R.id.layout_unipay:
                setRbtn(rbtnUnion);
                break;
            case R.id.layout_wechat:
                setRbtn(rbtnWechat);
                break;
            case R.id.layout_friend:
                //好友代付
                Intent itFriend = new Intent(mContext, FriendPayActivity.class);
                // Shows the single item's name, or the first merchant item's name followed by
                // "等……" (and others). That branch reads index 0, so the item list must not be
                // empty.
                itFriend.putExtra("name", merchantModel == null ? mBlog.getName()
                        : merchantModel.getBlogItems().get(0).getName() + "等……");
                itFriend.putExtra("fee", "" + df.format(present.getTotalFee()));
                itFriend.putExtra("info", getApplicationContext().getUser_2().getNickname() + "("
                        + getApplicationContext().getUser_2().getUsername() + ")");
                startActivityForResult(itFriend, REQUEST_FRIEND);
                break;
	}}

	@Override
	protected void findView() {
	}

	@Override
	protected void getExras() {
		// Either extra may be absent; a missing "merchant" extra leaves `merchantModel` null,
		// which `init` and `setBlogs` treat as the single-item case.
		mBlog = (BlogDetail) mIntent.getSerializableExtra("blog");
		merchantModel = (MerchantModel) mIntent.getSerializableExtra("merchant");
		mBookDate = mIntent.getStringExtra("date");
		mBookName = mIntent.getStringExtra("name");
		mBookMobile = mIntent.getStringExtra("mobile");
	}

	@Override
	protected void setListener() {
		titleText.setText("确认订单");
		tvInvoice.setText("不开发票");

		ckbxStamp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// `useFoodStamp` returns the stamp amount applied. The text shows total minus that
				// amount, e.g. total 50 with 12 stamps gives 38 before formatting; unchecking
				// shows 0.00 stamps and the full total.
				double finalStamp = present.useFoodStamp(isChecked);
				if (isChecked) {
					tvCouponsInfo3.setText("您已使用");
					BaseUtil.addStampSign(mContext, tvCouponsInfo3, R.drawable.food_stamp_grey);
					tvCouponsInfo3.append(finalStamp + "粮票，还需支付¥" + uuUtils.formatAfterDot2("" +
										(present.getTotalFee() - finalStamp)));
				} else {
					tvCouponsInfo3.setText("您已使用");
					BaseUtil.addStampSign(mContext, tvCouponsInfo3, R.drawable.food_stamp_grey);
					tvCouponsInfo3.append("0.00粮票，还需支付¥" + uuUtils.formatAfterDot2(present.getTotalFee() + ""));
				}
			}
		});
	}

	/**
	 * Makes the five payment buttons mutually exclusive by hand. Only the given button ends up
	 * checked; a button not in `rbtns` would leave all five unchecked.
	 */
	private void setRbtn(RadioButton rbtn) {
		for (RadioButton rb : rbtns) {
			if (rbtn.equals(rb)) {
				rb.setChecked(true);
			} else {
				rb.setChecked(false);
			}
		}
	}

	private static final int REQUEST_FRIEND = 2;
	private static final int REQUEST_INVOICE = 3;

	/**
	 * Type 3 means no invoice: `onActivityResult` shows "不开发票" for any type other than 1 (paper)
	 * or 2 (electronic).
	 */
	private int invoice_type = 3;
	private String invoice_head = "";
	private String invoice_email = "无";
	private String invoice_content = "无";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result returns early. This also skips the `super` call and the
		// UnionPay handling in the default branch.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case REQUEST_INVOICE:
			// A result without "type" falls back to 3, so the display and presenter revert to no
			// invoice.
			invoice_type = data.getIntExtra("type", 3);
			invoice_head = data.getStringExtra("head");
			invoice_email = data.getStringExtra("email");
			invoice_content = data.getStringExtra("content");

			String info;
			if (invoice_type == 1) {
				info = "纸质发票\n" + invoice_head + "\n" + invoice_content;
			} else if (invoice_type == 2) {
				info = "电子发票\n" + invoice_head + "\n" + invoice_content;
			} else {
				info = "不开发票";
			}
			tvInvoice.setText(info);
			present.setInvoiceInfo(invoice_type, invoice_head, invoice_email, invoice_content);
			break;
		case REQUEST_FRIEND:
			// Choosing a friend payer selects the friend-pay button and unchecks food stamps.
			// Unchecking fires the listener, which resets the stamp amount through
			// `useFoodStamp(false)`.
			present.setFriendNum(data.getStringExtra("phone"));
			setRbtn(rbtnFriend);
			ckbxStamp.setChecked(false);
			break;
		default:
			// Any request code other than the two above is treated as a UnionPay payment result.
			present.onUniPayFinish(data);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void beforeLoading() {
		showProgressDialog("请稍候");
	}

	@Override
	public void loadingFinish() {
		cancelProgressDialog();
	}

	@Override
	public void setBlogs() {
		tvName.setText(mBookName);
		tvMobile.setText(mBookMobile);
		// Single item: the count comes from the "buycount" extra (default 1) and needScores is
		// score × count, e.g. score 2.5 and count 3 give 7.5. Merchant list: count, price and
		// score are sums over items of num, price × num and score × num.
		int buycount = 0;
		double price = 0;
		double score = 0;
		double needScores=0;
		if(merchantModel==null){ //单个商品
			ImageUtils.loadSmalImage(mContext, mBlog.getImgurl(), ivGoods);
			tvGoodsName.setText(mBlog.getName());
			tvPrice.setText("¥" + uuUtils.formatAfterDot2(mBlog.getPrice()));
			buycount = mIntent.getIntExtra("buycount", 1);
			tvCount.setText("x" + buycount);
			price = Double.parseDouble(mBlog.getPrice());
			score = Double.parseDouble(mBlog.getScore());

			needScores=score*buycount;
		}else{
				confirmAdapter = new BookVirtualServiceConfirmAdapter(mContext, merchantModel.getBlogItems());
				listview.setAdapter(confirmAdapter);
				for (int i = 0; i < merchantModel.getBlogItems().size(); i++) {
					BlogItems blogItems =merchantModel.getBlogItems().get(i);
					// Example: items (price 10, num 2, score 1) and (price 5, num 1, score 3) give
					// count 3, price 25, score 5, so needScores ends at 5.
					buycount += blogItems.getNum();
					price += Double.parseDouble(blogItems.getPrice()) * blogItems.getNum();
					score += Double.parseDouble(blogItems.getScore()) * blogItems.getNum();
					needScores=score;
				}
		}
		tvDate.setText(mBookDate);
		tvBlogCount.setText("共" + buycount + "件商品");
		// The presenter receives the count and the stamp amount that the "可使用" line shows.
		present.setBuyCount(buycount);
        present.setNeedScores(needScores);
		tvCouponsInfo1.setText("可使用");
		BaseUtil.addStampSign(mContext, tvCouponsInfo1, R.drawable.food_stamp_grey);
		tvCouponsInfo1.append(df.format(needScores) + "粮票");


	}

	@Override
	public void setAddress(Address address) {
		//非实物交易,无地址
	}

	@Override
	public void setClientInfo(double balance, double score) {

		// Shows the available balance, e.g. 100 becomes "（可用 ¥100.00)".
		tvBalance.setText( "（可用 ¥" + df.format(balance) + ")");
        tvCouponsInfo2.setText("该商品可用");
        BaseUtil.addStampSign(mContext, tvCouponsInfo2, R.drawable.food_stamp_black);
        // The second stamp line combines the presenter's required coupons with the user's
        // available score passed in.
        tvCouponsInfo2.append(present.getNeedCoupons() + "粮票");

        tvCouponsInfo2.append(" (可用");
        BaseUtil.addStampSign(mContext, tvCouponsInfo2, R.drawable.food_stamp_black);
        tvCouponsInfo2.append(df.format(score) + "粮票)");
	}

	@Override
	public void setFreight(String freight) {
		//非实物交易,无运费
	}

	@Override
	public void setTotalFee(String totalFee) {
		// The stamp line is reset to zero stamps used with the full total due, matching the
		// unchecked-box text in `setListener`.
		tvTotalFee.setText("¥" + totalFee);
		tvCouponsInfo3.setText("您已使用");
		BaseUtil.addStampSign(mContext, tvCouponsInfo3, R.drawable.food_stamp_grey);
		tvCouponsInfo3.append("0.00粮票，还需支付¥" + uuUtils.formatAfterDot2(totalFee));

	}

	@Override
	public void toNextPage(String orderId) {
		// Closes the screen one second later through a `Handler` on the calling thread's looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 1000);
	}

	/**
	 * 判断支付方式
	 */
	@Override
	public int getPayment() {
		// Returns the first checked button in this order: 1 alipay, 2 union, 3 wechat, 4 balance,
		// 5 friend; returns -1 when none is checked.
		return rbtnAlipay.isChecked() ? 1
				: rbtnUnion.isChecked() ? 2 : rbtnWechat.isChecked() ? 3 : rbtnBalance.isChecked() ? 4
										: rbtnFriend.isChecked() ? 5 : -1;
	}

	@Override
	public void showPayPwdDialog(DigitPasswordDialog.DigitPasswordDialogConfirmClick listener) {
		// A new password dialog is built on each call; the presenter's listener receives the
		// confirm click.
		DigitPasswordDialog dialog = new DigitPasswordDialog(mContext);
		dialog.setComfirmClick(listener);
		dialog.show();
	}

	@Override
	public void showAlertDialog(String title, String ok, BaseButtonDialog.OnButtonListener listener) {
		// The alert shows one labelled button wired to the caller's listener and can be dismissed
		// with back.
		BaseButtonDialog dialog = new BaseButtonDialog(mContext);
		dialog.setText(title);
		dialog.setRightButtonText(ok);
		dialog.setButtonListener(listener);
		dialog.setCancelable(true);
		dialog.show();
	}

}
