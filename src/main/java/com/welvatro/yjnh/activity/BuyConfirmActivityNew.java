/*
 * Runs the order confirmation screen for buying either a cart of items or a single product, with a
 * presenter (BuyConfirmPresent) holding the order state and this activity acting as its view.
 * Intent extras pick the mode through keytype, and the presenter is seeded with the items before
 * its init runs. The presenter then calls back into setBlogs, setAddress, setClientInfo,
 * setFreight and setTotalFee to fill the screen. Clicks and results from the address, invoice,
 * friend-pay and payment screens are pushed back into the presenter. Payment method, food-stamp
 * use and invoice details stay in views and fields here until submitOrder reads them.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.bean.Address;
import com.welvatro.yjnh.bean.BlogDetail;
import com.welvatro.yjnh.bean.BlogDetailBySpec;
import com.welvatro.yjnh.bean.Cart;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.BuyConfirmView;
import com.welvatro.yjnh.present.BuyConfirmPresent;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.BaseButtonDialog;
import com.welvatro.yjnh.view.DigitPasswordDialog;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BuyConfirmActivityNew extends BaseActivity implements
		BuyConfirmView {

	/**
	 * Created in onCreate and used by nearly every method, so no callback may run before onCreate
	 * assigns it.
	 */
	BuyConfirmPresent present;

	@Bind(R.id.title_text)
	TextView titleText;

	@Bind(R.id.address_hint_tv)
	TextView addressHintTv;
	@Bind(R.id.layout_address_1)
	LinearLayout layoutAddress1;
	@Bind(R.id.recipient_tv)
	TextView recipientTv;
	@Bind(R.id.tel_tv)
	TextView telTv;
	@Bind(R.id.address_tv)
	TextView addressTv;

	@Bind(R.id.layout_blog_contain)
	LinearLayout layoutBlogContain;

	@Bind(R.id.tv_blog_count)
	TextView tvBlogCount;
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

	/**
	 * Mode flag from the intent: "1" means cart checkout and "2" means direct purchase of one
	 * product. Any other value leaves cartItems empty and both blog fields null.
	 */
	private String keytype;

	/**
	 * Filled in init in a fixed order; setRbtn walks it to keep at most one payment button
	 * checked.
	 */
	private ArrayList<RadioButton> rbtns = new ArrayList<>();
	@Bind(R.id.tv_total_fee)
	TextView tvTotalFee;

	@Bind(R.id.tv_balance)
	TextView tvBalance;
	@Bind(R.id.line_invoice)
	View lineInvoice;
	@Bind(R.id.layout_invoice)
	LinearLayout layoutInvoice;
	@Bind(R.id.tv_invoice)
	TextView tvInvoice;
	@Bind(R.id.tv_freight)
	TextView tvFreight;
	@Bind(R.id.ckbx_stamp)
	CheckBox ckbxStamp;

	@Bind(R.id.tv_coupons_info1)
	TextView tvCouponsInfo1;
	@Bind(R.id.tv_coupons_info2)
	TextView tvCouponsInfo2;
	@Bind(R.id.tv_coupons_info3)
	TextView tvCouponsInfo3;

	private ArrayList<Cart.ChildItem> cartItems = new ArrayList<>();
	/**
	 * Formats money and stamp totals with exactly two decimals, so 8.0 is shown as 8.00.
	 */
	DecimalFormat df = new DecimalFormat("#0.00");
	private BlogDetail mBlog;
	private BlogDetailBySpec mBlogDetail;

	private String activity_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Views are inflated and bound before super.onCreate, so the bound fields already exist
		// while the base class's own creation steps run.
		setContentView(R.layout.activity_buy_confirm2);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
		// keytype is assigned only in getExras, so that method must have run before this line or
		// the presenter receives null.
		present = new BuyConfirmPresent(mContext, this,
				getApplicationContext().getUser_2(), keytype);
		init();
		startTrack();
	}

	public void startTrack() {
		User u = BaseApplication.getInstance().getUser_2();
		if (u != null) {
			StatisticsTrack.getInstance().track(mContext, "Order_Unpaid",
					"进入订单确认页面", u.getAddress(), u.getAge(), u.getSex());
		}
	}

	@Override
	protected void onResume() {
		// 微信支付结果回调
		present.onWechatPayFinish();
		super.onResume();
	}

	private void init() {

		rbtns.add(rbtnAlipay);
		rbtns.add(rbtnUnion);
		rbtns.add(rbtnWechat);
		rbtns.add(rbtnBalance);
		rbtns.add(rbtnFriend);

		// The presenter's setters must be called before present.init, so that init already sees
		// the cart items or the product chosen in getExras.
		present.setCartItems(cartItems);
		present.setBlog(mBlog);
		present.setBlogDetail(mBlogDetail);
		present.init();
	}

	@Override
	protected void getExras() {
		keytype = mIntent.getStringExtra("keytype");
		// keytype must be present in the intent, because equals is called on it directly.
		if (keytype.equals("1")) {
			cartItems = (ArrayList<Cart.ChildItem>) mIntent
					.getSerializableExtra("cart");
		} else if (keytype.equals("2")) {
			mBlogDetail = (BlogDetailBySpec) mIntent
					.getSerializableExtra("blogDetail");
			mBlog = (BlogDetail) mIntent.getSerializableExtra("blog");

		}
		// Read through getIntent() rather than mIntent, and later passed unchanged to submitOrder.
		activity_id = getIntent().getStringExtra("activity_id");
	}

	@Override
	protected void setListener() {
		titleText.setText("确认订单");
		tvInvoice.setText("不开发票");

		// Toggling the stamp box recalculates the stamp deduction in the presenter first and then
		// rewrites the remaining-payment line. For example, a total of 50 with 20 stamps used
		// shows 20.0 stamps and hands 30.0 to formatAfterDot2.
		ckbxStamp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				double finalStamp = present.useFoodStamp(isChecked);
				if (isChecked) {
					// 代付不能使用粮票
					if (rbtnFriend.isChecked()) {
						showAlertDialog("代付不能使用粮票\n请选择其它支付方式", "确定",
								new BaseButtonDialog.OnButtonListener() {
									@Override
									public void onLeftButtonClick(
											BaseButtonDialog dialog) {
									}

									@Override
									public void onRightButtonClick(
											BaseButtonDialog dialog) {
										dialog.cancel();
									}
								});

						// Unchecking here fires this listener again with false, which resets the
						// deduction and redraws the line with 0.00 stamps.
						ckbxStamp.setChecked(false);
					} else {
						tvCouponsInfo3.setText("您已使用");
						BaseUtil.addStampSign(mContext, tvCouponsInfo3,
								R.drawable.food_stamp_grey);
						tvCouponsInfo3.append(finalStamp + "粮票，还需支付¥"
								+ uuUtils.formatAfterDot2("" + (present.getTotalFee()-finalStamp)));
					}

				} else {
					tvCouponsInfo3.setText("您已使用");
					BaseUtil.addStampSign(mContext, tvCouponsInfo3,
							R.drawable.food_stamp_grey);
					tvCouponsInfo3.append("0.00粮票，还需支付¥"
							+ uuUtils.formatAfterDot2(""+present.getTotalFee()));

				}
			}
		});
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

		// Clears rows from any earlier call, so repeated presenter callbacks do not duplicate the
		// item list.
		if (layoutBlogContain.getChildCount() != 0) {
			layoutBlogContain.removeAllViews();
		}

		int buycount = 0;
		double needScores = 0;
		if (keytype.equals("1")) {// 购物车
			for (int i = 0; i < cartItems.size(); i++) {
				Cart.ChildItem child = cartItems.get(i);
				View view = LayoutInflater.from(this).inflate(
						R.layout.layout_goods_info2, null);
				ItemViewHolder ivHolder = new ItemViewHolder();
				itemFindView(view, ivHolder);

				setItem(child, view, ivHolder);
				// Every row except the last shows a divider below it.
				if (i != (cartItems.size() - 1)) {
					ivHolder.divLine.setVisibility(View.VISIBLE);
				}
				// The row's tag keeps its cart item, so the shared click handler can read the
				// product id without capturing the loop index.
				view.setTag(cartItems.get(i));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Cart.ChildItem child = (Cart.ChildItem) v.getTag();
						Intent itGoods = new Intent(getApplicationContext(),
								CmnProductionDetailActivity.class);
						itGoods.putExtra("blog_id", child.getKeyid());
						startActivity(itGoods);
					}
				});

				// Score and buycount are strings parsed here, so a non-numeric value throws. For
				// example, items scored 2.5×2 and 1.0×3 give buycount 5 and needScores 8.0,
				// displayed as 8.00.
				double score = Double.parseDouble(cartItems.get(i).getScore());
				int count = Integer.parseInt(cartItems.get(i).getBuycount());
				buycount += count;
				needScores += (score * count);
			}
		} else {// 直接购买
			View view = LayoutInflater.from(this).inflate(
					R.layout.layout_goods_info2, null);
			ItemViewHolder ivHolder = new ItemViewHolder();
			itemFindView(view, ivHolder);

			// The product image is loaded first and then replaced by the spec's own image when a
			// spec was chosen.
			ImageUtils.loadSmalImage(this, mBlog.getImgurl(), ivHolder.img);
			ivHolder.name.setText(mBlog.getName());
			if (mBlogDetail != null) {
				ImageUtils.loadSmalImage(this, mBlogDetail.getImgurl(),
						ivHolder.img);
				ivHolder.price.setText("¥"
						+ uuUtils.formatAfterDot2(mBlogDetail.getPrice()));
				ivHolder.tvSpec.setText((mBlog.getOne_spec()) + ":"
						+ mBlogDetail.getOne_specname());

				if (!isNull(mBlog.getTwo_spec())) {
					ivHolder.tvSpec.append("，" + (mBlog.getTwo_spec()) + ":"
							+ mBlogDetail.getTwo_specname());
				}

			} else {
				ivHolder.tvSpec.setVisibility(View.GONE);
				ivHolder.price.setText("¥" + uuUtils.formatAfterDot2(mBlog.getPrice()));
			}

			// Products of type "1" hide the invoice row; all other types show it.
			if (mBlog.getType().equals("1")) {
				lineInvoice.setVisibility(View.GONE);
				layoutInvoice.setVisibility(View.GONE);
			} else {
				lineInvoice.setVisibility(View.VISIBLE);
				layoutInvoice.setVisibility(View.VISIBLE);
			}

			// In direct-purchase mode the quantity comes only from the "buycount" extra and
			// defaults to 1.
			buycount = mIntent.getIntExtra("buycount", 1);
			ivHolder.amount.setText("x" + buycount);
			layoutBlogContain.addView(view);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent itGoods = BaseUtil.createBlogIntent(mContext,
							mBlog.getType());
					itGoods.putExtra("blog_id", mBlog.getId());
					startActivity(itGoods);
				}
			});

			double score;
			// A chosen spec's score takes priority over the product's base score.
			if (mBlogDetail != null) {
				score = Double.parseDouble(mBlogDetail.getScore());
			} else {
				score = Double.parseDouble(mBlog.getScore());

			}
			needScores = score * buycount;
		}
		tvBlogCount.setText("共" + buycount + "件商品");
		// Passes the computed quantity and stamp requirement back to the presenter for its fee and
		// stamp calculations.
		present.setBuyCount(buycount);
		present.setNeedScores(needScores);
		tvCouponsInfo1.setText("可使用");
		BaseUtil.addStampSign(mContext, tvCouponsInfo1,
				R.drawable.food_stamp_grey);
		tvCouponsInfo1.append(df.format(needScores) + "粮票");

	}

	@Override
	public void setAddress(Address address) {
		// A null address only reveals the hint; the detail layout keeps whatever visibility it
		// already had.
		if (address != null) {
			addressHintTv.setVisibility(View.GONE);
			layoutAddress1.setVisibility(View.VISIBLE);
			recipientTv.setText("收件人:" + address.getName());
			telTv.setText(address.getTel());
			addressTv.setText(address.getPosition() + address.getAddress());
		} else {
			addressHintTv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setClientInfo(double balance, double score) {

		// The balance goes through df, but the stamp score at the end of this method is appended
		// as a raw double.
		tvBalance.setText("（可用¥" + df.format(balance) + ")");
		tvCouponsInfo2.setText("该商品可用");
		BaseUtil.addStampSign(mContext, tvCouponsInfo2,
				R.drawable.food_stamp_black);
		tvCouponsInfo2.append(present.getNeedCoupons() + "粮票 (可用");
		BaseUtil.addStampSign(mContext, tvCouponsInfo2,
				R.drawable.food_stamp_black);
		tvCouponsInfo2.append(score + "粮票)");

	}

	@Override
	public void setFreight(String freight) {
		tvFreight.setText("¥" + freight);
	}

	@Override
	public void setTotalFee(String totalFee) {
		tvTotalFee.setText("¥" + uuUtils.formatAfterDot2(totalFee));
		double finalStamp = present.useFoodStamp(ckbxStamp.isChecked());
		if (ckbxStamp.isChecked()) {// 用粮票
			tvCouponsInfo3.setText("您已使用");
			BaseUtil.addStampSign(mContext, tvCouponsInfo3,
					R.drawable.food_stamp_grey);
			tvCouponsInfo3.append(finalStamp + "粮票，还需支付¥"
					+ uuUtils.formatAfterDot2("" + (present.getTotalFee()-finalStamp)));
		} else {
			tvCouponsInfo3.setText("您已使用");
			BaseUtil.addStampSign(mContext, tvCouponsInfo3,
					R.drawable.food_stamp_grey);
			tvCouponsInfo3.append("0.00粮票，还需支付¥"
					+ uuUtils.formatAfterDot2(""+present.getTotalFee()));
		}
	}

	@Override
	public void toNextPage(String orderId) {
		// Waits 1000 ms before posting an EventBus message and closing the screen: type 19 after
		// cart checkout and type 20 after a direct purchase.
		Handler han = new Handler();
		han.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (keytype.equals("1")) {
					EventBusMsg msg = new EventBusMsg();
					msg.setType(19);
					EventBus.getDefault().post(msg);
				} else if (keytype.equals("2")) {
					EventBusMsg msg = new EventBusMsg();
					msg.setType(20);
					EventBus.getDefault().post(msg);
				}
				finish();

			}
		}, 1000);
	}

	@Override
	public int getPayment() {
		// Maps the checked button to a payment code, from 1 for Alipay to 5 for friend pay, or -1
		// when none is checked. Buttons are tested in list order.
		return rbtnAlipay.isChecked() ? 1
				: rbtnUnion.isChecked() ? 2 : rbtnWechat.isChecked() ? 3
						: rbtnBalance.isChecked() ? 4 : rbtnFriend.isChecked() ? 5
								: -1;
	}

	@Override
	public void showPayPwdDialog(
			DigitPasswordDialog.DigitPasswordDialogConfirmClick listener) {
		DigitPasswordDialog dialog = new DigitPasswordDialog(mContext);
		dialog.setComfirmClick(listener);
		dialog.show();
	}

	@Override
	public void showAlertDialog(String text, String buttonText,
			BaseButtonDialog.OnButtonListener listener) {
		BaseButtonDialog dialog = new BaseButtonDialog(mContext);
		dialog.setText(text);
		// The given text goes on the right button; the left button gets no text here.
		dialog.setRightButtonText(buttonText);
		dialog.setButtonListener(listener);
		dialog.show();
	}

	/**
	 * Holds the views of one inflated goods row, filled by itemFindView.
	 */
	private class ItemViewHolder {
		private ImageView img;
		private TextView name;
		private TextView price;
		private TextView amount;
		private TextView tvSpec;
		private View divLine;
	}

	private void itemFindView(View view, ItemViewHolder ivHolder) {
		ivHolder.img = (ImageView) view.findViewById(R.id.iv_goods);
		ivHolder.name = (TextView) view.findViewById(R.id.tv_name);
		ivHolder.price = (TextView) view.findViewById(R.id.tv_price);
		ivHolder.amount = (TextView) view.findViewById(R.id.tv_count);
		ivHolder.tvSpec = (TextView) view.findViewById(R.id.tv_spec);
		ivHolder.divLine = view.findViewById(R.id.div);
	}

	/**
	 * Fills a cart row and adds it to the container itself, unlike the direct-purchase path, which
	 * adds its row after filling it.
	 */
	private void setItem(Cart.ChildItem child, View view,
			ItemViewHolder ivHolder) {
		ImageUtils.loadSmalImage(this, child.getImgurl(), ivHolder.img);
		ivHolder.name.setText(child.getName());
		ivHolder.price.setText("¥" + uuUtils.formatAfterDot2(child.getPrice()));
		// Spec text appears only when both the first spec label and its value are set. The second
		// pair is added only when both of its parts are set too.
		if (isNull(child.getOne_spec()) || isNull(child.getOne_specname())) {
			ivHolder.tvSpec.setVisibility(View.GONE);
		} else {
			String spec = child.getOne_spec() + ":" + child.getOne_specname();
			if (!isNull(child.getTwo_spec()) && !isNull(child.getTwo_specname())) {
				spec += "，" + child.getTwo_spec() + ":"
						+ child.getTwo_specname();
			}
			ivHolder.tvSpec.setText(spec);
		}
		// A blank buycount leaves the quantity view untouched instead of failing to parse.
		if (!TextUtils.isEmpty(child.getBuycount())) {
			int count = Integer.parseInt(child.getBuycount());
			ivHolder.amount.setText("x" + count);
		}

		layoutBlogContain.addView(view);

	}

	@OnClick({ R.id.title_left_btn, R.id.layout_address, R.id.tv_submit,
			R.id.layout_food_stamp, R.id.layout_invoice, R.id.layout_friend,
			R.id.pay_balance_lay, R.id.laytou_alipay,
			R.id.layout_unipay, R.id.layout_wechat })
	public void onClick(View view) {
		Intent it;
		switch (view.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.layout_address:
			 it = new Intent(mContext,
					AddressActivity.class);
			it.putExtra("type", 2);

			startActivityForResult(it, REQUEST_ADDRESS);
			break;
		case R.id.tv_submit:
			// The invoice arguments are fixed placeholders here, and the real invoice choice
			// reaches the presenter through setInvoiceInfo instead.
			present.submitOrder("无", "无", "无", activity_id, "0", "", "");

			break;

		case R.id.layout_food_stamp:// 使用粮票
			ckbxStamp.setChecked(!ckbxStamp.isChecked());

			break;
		case R.id.layout_invoice:
			it = new Intent(mContext, InvoiceActivity.class);
			// Sends the current invoice choice, so the invoice screen opens with what the user
			// picked before.
			it.putExtra("type", invoice_type);
			it.putExtra("head", invoice_head);
			it.putExtra("email", invoice_email);
			it.putExtra("content", invoice_content);

			startActivityForResult(it, REQUEST_INVOICE);
			break;
		case R.id.layout_friend:
			String name;
			// In cart mode the label uses the first item and needs cartItems to be non-empty.
			if (keytype.equals("1")) {
				name = cartItems.get(0).getName() + "等……";
			} else {
				name = mBlog.getName();
			}
			it = new Intent(mContext, FriendPayActivity.class);
			it.putExtra("name", name);
			it.putExtra("fee", "" + df.format(present.getTotalFee()));
			// The logged-in user must be set, or the nickname lookup fails.
			User user = getApplicationContext().getUser_2();
			it.putExtra("info", user.getNickname() + "(" + user.getUsername()
					+ ")");
			// The friend-pay button is not selected here; it is selected only when that screen
			// returns RESULT_OK.
			startActivityForResult(it, REQUEST_FRIEND);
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

		default:
			break;
		}
	}

	private String invoice_head="";
	/**
	 * Starts at 3, which the result handler treats as no invoice.
	 */
	private int invoice_type = 3;// 1-纸质发票，2-电子发票，其它-不开发票
	private String invoice_email="无";
	private String invoice_content="无";

	private static final int REQUEST_ADDRESS = 1;
	private static final int REQUEST_FRIEND = 2;
	private static final int REQUEST_INVOICE = 3;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored completely, and super is also called only for
		// OK results.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_ADDRESS:
				try {
					Address address = (Address) data
							.getSerializableExtra("address");
					present.setAddress(address);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case REQUEST_FRIEND:
				String friend_num = data.getStringExtra("phone");
				present.setFriendNum(friend_num);
				// Guarded because setRbtn toggles, so calling it on an already checked button
				// would uncheck it.
				if (!rbtnFriend.isChecked()) {
					setRbtn(rbtnFriend);
				}

				// Clears stamp use, since friend pay cannot be combined with food stamps.
				ckbxStamp.setChecked(false);
				break;
			case REQUEST_INVOICE:
                // A missing type falls back to 3, which means no invoice.
                invoice_type = data.getIntExtra("type", 3);
                invoice_head = data.getStringExtra("head");
                invoice_email = data.getStringExtra("email");
                invoice_content = data.getStringExtra("content");
                String info;
                if (invoice_type == 1) {
                    info = "纸质发票\n" + invoice_head + "\n" + invoice_content;
                }
                else if (invoice_type == 2) {
                    info = "电子发票\n" + invoice_head + "\n" + invoice_content;
                }
                else {
                    info = "不开发票";
                }
                tvInvoice.setText(info);

				present.setInvoiceInfo(invoice_type, invoice_head,
						invoice_email, invoice_content);

				break;
			default:
				// 银联支付结果回调
				present.onUniPayFinish(data);

				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Toggles the chosen button and unchecks all others, so tapping the selected method again
	 * leaves nothing selected and getPayment returns -1.
	 */
	private void setRbtn(RadioButton rbtn) {
		for (RadioButton rb : rbtns) {
			if (rbtn.equals(rb)) {
				rb.setChecked(!rb.isChecked());
			} else {
				rb.setChecked(false);
			}
		}

	}

}
