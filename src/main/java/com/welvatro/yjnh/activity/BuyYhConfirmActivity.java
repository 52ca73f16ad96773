/*
 * Shows and drives the order confirmation screen, either for a list of cart items (keytype "1") or
 * for one item with an optional spec (keytype "2"). It acts as the view for BuyConfirmPresent,
 * which calls back into setBlogs, setAddress, setClientInfo, setFreight, setTotalFee and
 * toNextPage. The activity reads its inputs from intent extras and passes the cart list, item and
 * spec to the presenter. It calls present.init() again whenever the quantity changes. The shared
 * state is buycount and needScores, which are pushed to the presenter by getAndShowNeedPayMoney,
 * and selfget plus address, which decide between delivery and pickup. Results from the address,
 * friend-pay and invoice screens come back through onActivityResult.
 */
package com.welvatro.yjnh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Address;
import com.welvatro.yjnh.bean.BlogDetail;
import com.welvatro.yjnh.bean.BlogDetailBySpec;
import com.welvatro.yjnh.bean.Cart;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.ShippingServiceItem;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.BuyConfirmView;
import com.welvatro.yjnh.present.BuyConfirmPresent;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.BaseButtonDialog;
import com.welvatro.yjnh.view.DigitPasswordDialog;
import com.welvatro.yjnh.view.FlowLayout;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BuyYhConfirmActivity extends BaseActivity implements BuyConfirmView{
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.address_hint_tv)
	TextView addressHintTv;
	@Bind(R.id.address_tv)
	TextView addressTv;
	@Bind(R.id.recipient_tv)
	TextView recipientTv;
	@Bind(R.id.tel_tv)
	TextView telTv;
	@Bind(R.id.layout_address_1)
	LinearLayout layoutAddress1;
	@Bind(R.id.layout_blog_contain)
	LinearLayout layoutBlogContain;
	@Bind(R.id.tv_coupons_info1)
	TextView tvCouponsInfo1;
	@Bind(R.id.tv_balance)
	TextView tvBalance;
	@Bind(R.id.tv_coupons_info2)
	TextView tvCouponsInfo2;
	@Bind(R.id.tv_coupons_info3)
	TextView tvCouponsInfo3;
	@Bind(R.id.ckbx_stamp)
	CheckBox ckbxStamp;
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
	@Bind(R.id.tv_freight)
	TextView tvFreight;
	@Bind(R.id.tv_total_fee)
	TextView tvTotalFee;
	@Bind(R.id.tv_invoice)
	TextView tvInvoice;
	@Bind(R.id.layout_invoice)
	LinearLayout layoutInvoice;
	@Bind(R.id.line_invoice)
	View lineInvoice;
	@Bind(R.id.tv_blog_count)
	TextView tvBlogCount;
	@Bind(R.id.tv_merchant_name)
	TextView tv_merchant_name;
	@Bind(R.id.tv_min_buy_num)
	TextView tvMinBuyNum;
	@Bind(R.id.iv_minus)
	ImageView ivMinus;
	@Bind(R.id.et_buy_num)
	EditText mEtBuyNum;
	@Bind(R.id.iv_add)
	ImageView ivAdd;
	@Bind(R.id.layout_service)
	LinearLayout layoutService;
	@Bind(R.id.flow_service)
	FlowLayout flowService;
	@Bind(R.id.et_remark)
	EditText etRemark;
	@Bind(R.id.tv_goods_total)
	TextView mTvGoodsTotal;
	@Bind(R.id.num)
	TextView mTvNum;
	@Bind(R.id.group)
	RadioGroup group;
	@Bind(R.id.fee_layout)
	LinearLayout feeLayout;
	@Bind(R.id.layout_address)
	LinearLayout layoutAddress;
	
	/**
	 * Created in onCreate; every pricing, loading and submit step goes through this presenter.
	 */
	BuyConfirmPresent present;
	//支付方式
	private ArrayList<RadioButton> rbtns = new ArrayList<>();
	
	/**
	 * Request codes for the screens opened with startActivityForResult. Any other code that comes
	 * back with RESULT_OK is handed to present.onUniPayFinish, so a new screen needs its own case
	 * below.
	 */
	private final static int REQUEST_ADDRESS = 1;
	private final static int REQUEST_FRIEND = 2;
	private final static int REQUEST_INVOICE = 3;
	/**
	 * Only "1" (cart list) and "2" (single item) are read; it picks which extras getExras loads
	 * and which branch setBlogs, toNextPage and the friend-pay name take.
	 */
	private String keytype;
	/**
	 * 购物车内的商品列表
	 */
	private ArrayList<Cart.ChildItem> cartItems = new ArrayList<>();
	
	private BlogDetail mBlog;
	private BlogDetailBySpec mBlogDetail;
	DecimalFormat df = new DecimalFormat("#0.00");
	/**
	 * Invoice state sent to InvoiceActivity and replaced by its result; type 1 is paper, 2 is
	 * electronic, and anything else, including the default 3, shows as no invoice.
	 */
	private int invoice_type = 3;
	private String invoice_head = "";
	private String invoice_email = "无";
	private String invoice_content = "无";
	private String activity_id;
	/**
	 * Starts from the "buycount" extra (1 if absent); in single-item mode it is rewritten by the
	 * quantity field and the +/- buttons.
	 */
	private int buycount = 0;
	/**
	 * 该商品所需积分(购物车所有商品的需要的总积分)
	 */
	private double needScores = 0;
	private String buyer_memo;
	/**
	 * Lowest quantity the field and the minus button allow; setBlogs parses it from the item's
	 * min_sendcount and falls back to 1.
	 */
	private int min_num = 1;
	/**
	 * "1" means pickup (rb_self) and "0" means seller delivery (rb_seller); it is passed to the
	 * presenter on every switch and on address results.
	 */
	private String selfget = "0";
	/**
	 * Last chosen address, kept here so switching back from pickup to delivery can hand it to the
	 * presenter again.
	 */
	private Address address = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_buy_yh_confirm);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
		// keytype is assigned only in getExras, so that hook must have run by this point;
		// otherwise the presenter is built with null.
		present = new BuyConfirmPresent(mContext,this,getApplicationContext().getUser_2(),keytype);
		init();
	}

	@Override
	protected void onResume() {
		// Called on every resume, including the first one right after onCreate.
		present.onWechatPayFinish();
		super.onResume();
	}

	private void init(){
		//屏蔽表情,汉字按照一个字符算计算
		BaseUtil.setEmojiFilterWithOutLength(etRemark);
		
		etRemark.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Shows the current length against 50, e.g. "12/50"; the count is only displayed
				// here and is not enforced.
				mTvNum.setText(String.valueOf(s.toString().length())+"/50");
			}
		});
		
		mEtBuyNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				// A value that is not a number, such as empty text, or a value below min_num falls
				// back to min_num. For example, with min_num 3, typing "1" sets buycount to 3
				// while the field still shows "1".
				int tempCount;
				try {
					tempCount = Integer.parseInt(editable.toString());
					if(tempCount < min_num){//不能小于起购份数
						tempCount = min_num;
					}
				} catch (Exception e) {
					tempCount = min_num;
				}
				buycount = tempCount;
				// Any setText on this field fires this watcher, including the ones from setBlogs
				// and the +/- buttons, so each of those also reruns present.init().
				present.init();
			}
		});
		
		// setRbtn clears every button in this list, so all five payment buttons must be added for
		// the selection to stay exclusive.
		rbtns.add(rbtnAlipay);
		rbtns.add(rbtnUnion);
		rbtns.add(rbtnWechat);
		rbtns.add(rbtnBalance);
		rbtns.add(rbtnFriend);
		// In cart mode mBlog and mBlogDetail stay null; in single-item mode cartItems is the empty
		// list created at field init.
		present.setCartItems(cartItems);
		present.setBlog(mBlog);
		present.setBlogDetail(mBlogDetail);
		present.init();
	}

	@Override
	protected void getExras() {
		keytype = mIntent.getStringExtra("keytype");
		if (keytype.equals("1")) {
			// Cart mode expects a serialized list of Cart.ChildItem; single-item mode expects the
			// item plus an optional spec detail.
			cartItems = (ArrayList<Cart.ChildItem>) mIntent.getSerializableExtra("cart");
		} else if (keytype.equals("2")) {
			mBlogDetail = (BlogDetailBySpec) mIntent.getSerializableExtra("blogDetail");
			mBlog=(BlogDetail) mIntent.getSerializableExtra("blog");
		}
		activity_id=getIntent().getStringExtra("activity_id");
		buycount = mIntent.getIntExtra("buycount",1);
	}

	/**
	 * Holds the views of one item row; filled by itemFindView and used by setItem and setBlogs.
	 */
	private class ItemViewHolder {
		private ImageView img;// 商品图片
		private TextView name;// 商品名
		private TextView price;// 商品单价
		private TextView tvSpecOne;//规格一
		private TextView tvSpecTwo;//规格二
		private View divLine;
	}

	@Override
	protected void setListener() {
		titleText.setText("确认订单");
		tvInvoice.setText("不开发票");
		
		ckbxStamp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The presenter is told the new state before the branch. When friend pay blocks
				// stamps, setChecked(false) fires this listener again with false, which calls
				// useFoodStamp(false) and rewrites the summary line.
				double finalStamp = present.useFoodStamp(isChecked);
				if (isChecked) {
					if (rbtnFriend.isChecked()) {
						showAlertDialog("代付不能使用粮票\n请选择其它支付方式", "确定", new BaseButtonDialog.OnButtonListener() {
							@Override
							public void onLeftButtonClick(BaseButtonDialog dialog) {

							}

							@Override
							public void onRightButtonClick(BaseButtonDialog dialog) {
								dialog.cancel();
							}
						});
						ckbxStamp.setChecked(false);
					} else {
						tvCouponsInfo3.setText("您已使用");
						BaseUtil.addStampSign(mContext, tvCouponsInfo3, R.drawable.food_stamp_grey);
						// The remaining cash is the total fee minus the stamps used. For example,
						// a total of 30 with 12.5 stamps shows "12.5粮票，还需支付¥17.50"; the stamp
						// amount is appended without two-decimal formatting.
						tvCouponsInfo3.append(finalStamp + "粮票，还需支付¥" +
								uuUtils.formatAfterDot2((present.getTotalFee() - finalStamp) + ""));
					}
				} else {
					tvCouponsInfo3.setText("您已使用");
					BaseUtil.addStampSign(mContext, tvCouponsInfo3, R.drawable.food_stamp_grey);
					tvCouponsInfo3.append("0.00粮票，还需支付¥" + uuUtils.formatAfterDot2(present.getTotalFee() + ""));
				}
			}
		});
		//选择收货方式
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
				// Pickup hides the freight and address rows and clears the presenter's address,
				// but keeps this.address so that choosing delivery again can restore it.
				switch (radioGroup.getCheckedRadioButtonId()) {
					case R.id.rb_self:
						selfget = "1";
						feeLayout.setVisibility(View.GONE);
						layoutAddress.setVisibility(View.GONE);
						present.setSelfget(selfget);
						present.setAddress(null);
						break;
					case R.id.rb_seller:
						selfget = "0";
						feeLayout.setVisibility(View.VISIBLE);
						layoutAddress.setVisibility(View.VISIBLE);
						present.setSelfget(selfget);
						present.setAddress(address);
						break;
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
		// Clears rows from an earlier call so that repeated calls do not stack duplicate item
		// views.
		if (layoutBlogContain.getChildCount() != 0) {
			layoutBlogContain.removeAllViews();
		}
		
		if (keytype.equals("1")) {
			// Each cart item gets one row with its own click target. The divider is shown on every
			// row except the last.
			for (int i = 0; i < cartItems.size(); i++) {
				Cart.ChildItem child = cartItems.get(i);
				View view = LayoutInflater.from(BuyYhConfirmActivity.this).inflate(R.layout.layout_goods_info2, null);
				ItemViewHolder ivHolder = new ItemViewHolder();
				itemFindView(view, ivHolder);
				setItem(child, view, ivHolder);
				if (i != cartItems.size() - 1) {
					ivHolder.divLine.setVisibility(View.VISIBLE);
				}
				view.setTag(cartItems.get(i));
				// 单个商品点击事件
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Cart.ChildItem child = (Cart.ChildItem) v.getTag();
						Intent itGoods = new Intent(getApplicationContext(), CmnProductionDetailActivity.class);
						itGoods.putExtra("blog_id", child.getKeyid());
						startActivity(itGoods);
					}
				});
				// Each cart item's score and buycount must be numeric strings, since this branch
				// has no fallback. needScores gains count × score per item; for example, counts 2
				// and 3 with scores 5 and 1.5 add 10 + 4.5 = 14.5.
				double score = Double.parseDouble(cartItems.get(i).getScore());
				int count = Integer.parseInt(cartItems.get(i).getBuycount());
				buycount += count;
				needScores += count * score;
			}
		} else {
			if (layoutBlogContain.getChildCount() > 0 ) {
				layoutBlogContain.removeAllViews();
			}
			View view = LayoutInflater.from(BuyYhConfirmActivity.this).inflate(R.layout.layout_yh_goods_info, null);
			ItemViewHolder ivHolder = new ItemViewHolder();
			itemFindView(view, ivHolder);
			ImageUtils.loadSmalImage(BuyYhConfirmActivity.this,mBlog.getImgurl(),ivHolder.img);
			ivHolder.name.setText(mBlog.getName());
			tv_merchant_name.setText(mBlog.getNickname());//供货商
			double score = 0.00,price = 0.00;
			// The spec's image, price and score override the item's when a spec was chosen.
			if (mBlogDetail != null) {
				ImageUtils.loadSmalImage(BuyYhConfirmActivity.this,mBlogDetail.getImgurl(),ivHolder.img);
				try {
					price = Double.parseDouble(mBlogDetail.getPrice());
					score = Double.parseDouble(mBlogDetail.getScore());
				} catch (Exception e) {
					price = 0;
				}
				// Shows stamps plus cash, with cash = price − score floored at 0. For example,
				// price 20 and score 8 show "8.00粮票+¥12.00", and price 5 with score 8 shows ¥0. If
				// parsing fails, price becomes 0 and the cash part shows 0.
				ivHolder.price.setText(uuUtils.formatAfterDot2(mBlogDetail.getScore()) + "粮票+" + "¥"
						+ uuUtils.formatAfterDot2(price - score <= 0 ? 0.0 + "" : price - score + ""));
				ivHolder.tvSpecOne.setText(mBlogDetail.getOne_specname());
				// The second spec name is shown only when the item itself has a two_spec value;
				// the check is on mBlog, not on the spec.
				if (!isNull(mBlog.getTwo_spec())) {
					ivHolder.tvSpecTwo.setText(mBlogDetail.getTwo_specname());
				}
			} else {
				ivHolder.tvSpecOne.setVisibility(View.GONE);
				ivHolder.tvSpecTwo.setVisibility(View.GONE);
				try {
					price = Double.parseDouble(mBlog.getPrice());
					score = Double.parseDouble(mBlog.getScore());
				} catch (Exception e) {
					price = 0;
				}
				ivHolder.price.setText(uuUtils.formatAfterDot2(mBlog.getScore()) + "粮票+" + "¥"
						+ uuUtils.formatAfterDot2(price - score <= 0 ? 0.0 + "" : price - score + ""));
			}
			
			// Items of type "1" hide the invoice row; every other type shows it.
			if (mBlog.getType().equals("1")) {
				lineInvoice.setVisibility(View.GONE);
				layoutInvoice.setVisibility(View.GONE);
			}else {
				lineInvoice.setVisibility(View.VISIBLE);
				layoutInvoice.setVisibility(View.VISIBLE);
			}
			
			// 控制服务设置
			ArrayList<ShippingServiceItem> tagsService = mBlog
					.getShippingerviceItems();
			// Only services whose selectflag is "1" get a checkbox, and each starts checked. The
			// user may uncheck them, and tv_submit reads the checked ones back through their tags.
			if (tagsService != null && tagsService.size() > 0) {
				layoutService.setVisibility(View.VISIBLE);
				if (flowService.getChildCount() > 0) {
					flowService.removeAllViews();
				}
				for (int i = 0; i < tagsService.size(); i++) {
					if ("1".equals(tagsService.get(i).getSelectflag())) {
						View child = LayoutInflater.from(mContext).inflate(
								R.layout.item_service_box, null);
						CheckBox cbchild= ((CheckBox) child
								.findViewById(R.id.cb));
						cbchild.setTag(tagsService.get(i));
						cbchild.setText(tagsService.get(i).getName());
						cbchild.setChecked("1".equals(tagsService.get(i)
								.getSelectflag()));
						LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);
						lp0.topMargin = BaseUtil.dip2px(mContext, 3.0F);
						flowService.addView(child, lp0);
					}
				}
			}else {
				layoutService.setVisibility(View.GONE);
			}
			
			layoutBlogContain.addView(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent itGoods = BaseUtil
							.createBlogIntent(mContext,
									mBlog.getType());
					itGoods.putExtra("blog_id", mBlog.getId());
					startActivity(itGoods);
				}
			});
			// Writes the field only when it differs, because each setText fires the quantity
			// watcher and its present.init() call.
			if (!String.valueOf(buycount).equals(mEtBuyNum.getText().toString())) {
				mEtBuyNum.setText(String.valueOf(buycount));
			}
			// 商品起购份数
			try {
				min_num = Integer.parseInt(mBlog.getMin_sendcount());
			} catch (Exception e) {
				min_num = 1;
			}
			// The label uses the raw min_sendcount text even when parsing failed and min_num fell
			// back to 1.
			tvMinBuyNum.setText(mBlog.getMin_sendcount() + BaseUtil.getUnit(mBlog.getUnit())+"起");
			ivAdd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Starts from the typed value, or min_num if that is not a number, then adds
					// one with no upper limit. For example, "abc" with min 2 gives 3. Stamps and
					// the count line are refreshed before the presenter reloads.
					try {
						buycount = Integer.parseInt(mEtBuyNum.getText().toString());
					} catch (NumberFormatException e) {
						buycount = min_num;
					}
					buycount++;
					getNeedScores();
					getAndShowNeedPayMoney();
					mEtBuyNum.setText(String.valueOf(buycount));
					present.setBuyCount(buycount);
					present.init();
				}
			});
			ivMinus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						buycount = Integer.parseInt(mEtBuyNum.getText().toString());
					} catch (NumberFormatException e) {
						buycount = min_num;
					}
					// Decrements only while above min_num, so pressing minus at the minimum does
					// nothing.
					if (buycount > min_num) {
						buycount--;
						getNeedScores();
						getAndShowNeedPayMoney();
						mEtBuyNum.setText(String.valueOf(buycount));
						present.setBuyCount(buycount);
						present.init();
					}
				}
			});
			// 得到积分
			getNeedScores();
		}
		// Runs in both modes to push the count and needed stamps to the presenter.
		getAndShowNeedPayMoney();
	}

	/**
	 * Overwrites needScores with buycount × the per-unit score, taken from the spec when one
	 * exists and from the item otherwise. For example, 3 × 4.5 = 13.5. The score must parse as a
	 * number because nothing catches the error here.
	 */
	public void getNeedScores() {
		double score;
		if (mBlogDetail != null) {
			score = Double.parseDouble(mBlogDetail.getScore());
		} else {
			score = Double.parseDouble(mBlog.getScore());
		}
		needScores = buycount * score;
	}

	/**
	 * The count line shows buycount, and the stamp line formats needScores as "#0.00", e.g. 13.5
	 * shows as "13.50".
	 */
	public void getAndShowNeedPayMoney() {
		tvBlogCount.setText("共" + buycount + "件商品");
		present.setBuyCount(buycount);
		present.setNeedScores(needScores);
		tvCouponsInfo1.setText("可使用");
		BaseUtil.addStampSign(mContext, tvCouponsInfo1, R.drawable.food_stamp_grey);
		tvCouponsInfo1.append(df.format(needScores) + "粮票");
	}

	/**
	 * A null address only reveals the hint; the previous this.address and the address block stay
	 * as they were.
	 */
	@Override
	public void setAddress(Address address) {
		if (address != null) {
			this.address = address;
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
		tvBalance.setText("（可用¥" + df.format(balance) + ")");
		tvCouponsInfo2.setText("该商品可用");
		BaseUtil.addStampSign(mContext, tvCouponsInfo2, R.drawable.food_stamp_black);
		tvCouponsInfo2.append(present.getNeedCoupons() + "粮票" + " (可用");
		BaseUtil.addStampSign(mContext, tvCouponsInfo2, R.drawable.food_stamp_black);
		tvCouponsInfo2.append(df.format(score) + "粮票)");
	}

	@Override
	public void setFreight(String freight) {
		tvFreight.setText("¥" + freight);
	}

	/**
	 * Rebuilds the stamp summary the same way as the stamp checkbox listener, using the checkbox's
	 * current state, so both stay in step after the presenter recalculates the fee.
	 */
	@Override
	public void setTotalFee(String totalFee) {
		//实付款
		tvTotalFee.setText("¥" + uuUtils.formatAfterDot2(totalFee));
		//可使用粮票
		double finalStamp = present.useFoodStamp(ckbxStamp.isChecked());
		if (ckbxStamp.isChecked()) {
			tvCouponsInfo3.setText("您已使用");
			BaseUtil.addStampSign(mContext,tvCouponsInfo3, R.drawable.food_stamp_grey);
			tvCouponsInfo3.append(finalStamp+ "粮票，还需支付¥"+
					uuUtils.formatAfterDot2((present.getTotalFee() - finalStamp)+""));
		}else{
			tvCouponsInfo3.setText("您已使用");
			BaseUtil.addStampSign(mContext, tvCouponsInfo3, R.drawable.food_stamp_grey);
			tvCouponsInfo3.append("0.00粮票，还需支付¥" + uuUtils.formatAfterDot2(present.getTotalFee() + "" )
			);
		}
		// The goods total splits into needed coupons plus cash = total fee − needed coupons. For
		// example, a total of 50 with 20 coupons shows ¥30.00 cash.
		mTvGoodsTotal.setText(present.getNeedCoupons()+"粮票+"+"¥"+
				uuUtils.formatAfterDot2((present.getTotalFee() - present.getNeedCoupons()) + ""));
	}

	@Override
	public void toNextPage(String orderId) {
		// new Handler() binds to the calling thread's looper, so this must be called on a thread
		// that has one, such as the UI thread. After one second the screen posts an EventBus
		// message (type 19 for cart, 20 for single item) and closes.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(keytype.equals("1")){
					EventBusMsg msg = new EventBusMsg();
					msg.setType(19);
					EventBus.getDefault().post(msg);
				}else if(keytype.equals("2")){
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
		// Maps the checked button to a code: Alipay 1, UnionPay 2, WeChat 3, balance 4, friend 5.
		// If none is checked it returns -1.
		return rbtnAlipay.isChecked() ? 1
				: rbtnUnion.isChecked() ? 2
				: (rbtnWechat.isChecked() ? 3
				: rbtnBalance.isChecked() ? 4
				: rbtnFriend.isChecked() ? 5 : -1);
	}

	@OnClick({R.id.title_left_btn,
			R.id.layout_address, R.id.tv_submit,
			R.id.layout_food_stamp, R.id.layout_invoice, R.id.layout_friend,
			R.id.pay_balance_lay, R.id.laytou_alipay, R.id.layout_unipay,R.id.layout_wechat})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_left_btn://返回键
				finish();
				break;
			case R.id.layout_address://选择地址
				Intent itAddress = new Intent(mContext, AddressActivity.class);
				itAddress.putExtra("type", 2);
				startActivityForResult(itAddress, REQUEST_ADDRESS);
				break;
			case R.id.tv_submit://提交订单
					// Joins the ids of the checked service boxes with commas, e.g. ids 4 and 7
					// give "4,7". The trailing comma is dropped, and the result is an empty string
					// when no service boxes exist.
					buyer_memo = etRemark.getText().toString();
					StringBuffer tempt = null;
					if (flowService.getChildCount() > 0) {
						tempt = new StringBuffer();
						for (int i = 0; i < flowService.getChildCount(); i++) {
							// Assumes each item_service_box root is a LinearLayout whose first
							// child is the CheckBox.
							CheckBox box = (CheckBox) ((LinearLayout) flowService.getChildAt(i)).getChildAt(0);
							if (box.isChecked()) {
								ShippingServiceItem item = (ShippingServiceItem) box.getTag();
								tempt.append(item.getId()).append(",");
							}
						}
						if (tempt.length() > 0) {
							tempt.deleteCharAt(tempt.length() - 1);
						}
					}
					// The first three arguments are always "无"; the chosen invoice details reach
					// the presenter through setInvoiceInfo instead.
					present.submitOrder("无", "无", "无", activity_id,selfget,tempt == null ? "" : tempt.toString(), buyer_memo);
				break;
			case R.id.layout_food_stamp://选择使用粮票
				// Toggling the box fires its change listener, which updates the presenter and the
				// stamp summary.
				ckbxStamp.setChecked(!ckbxStamp.isChecked());
				break;
			case R.id.layout_invoice://选择开发票
				Intent itInvoice = new Intent(mContext, InvoiceActivity.class);
				// Current invoice values go to InvoiceActivity and are replaced by whatever comes
				// back in onActivityResult.
				itInvoice.putExtra("type", invoice_type);
				itInvoice.putExtra("head", invoice_head);
				itInvoice.putExtra("email", invoice_email);
				itInvoice.putExtra("content", invoice_content);
				startActivityForResult(itInvoice, REQUEST_INVOICE);
				break;
			case R.id.layout_friend://好友代付
				String name;
				if(keytype.equals("1")){
					// Cart mode names the first item with a trailing "等……", so the cart list must
					// not be empty here.
					name = cartItems.get(0).getName() + "等……";
				}else{
					name = mBlog.getName();
				}
				Intent itFriend = new Intent(mContext, FriendPayActivity.class);
				itFriend.putExtra("name", name);
				itFriend.putExtra("fee", "" + df.format(present.getTotalFee()));
				User user = getApplicationContext().getUser_2();
				itFriend.putExtra("info", user.getNickname() + "(" + user.getUsername()+ ")");
				startActivityForResult(itFriend, REQUEST_FRIEND);
				break;
			case R.id.pay_balance_lay://余额支付
				// setRbtn toggles, so tapping an already selected method clears it and getPayment
				// then returns -1.
				setRbtn(rbtnBalance);
				break;
			case R.id.laytou_alipay://支付宝
				setRbtn(rbtnAlipay);
				break;
			case R.id.layout_unipay://银联支付
				setRbtn(rbtnUnion);
				break;
			case R.id.layout_wechat://微信支付
				setRbtn(rbtnWechat);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and super.onActivityResult is reached only in that
		// case.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_ADDRESS:// 地址管理
				try {
					present.setSelfget(selfget);
					// A missing or wrong "address" extra is caught and printed, leaving the
					// previous address in place.
					address = (Address) data.getSerializableExtra("address");
					present.setAddress(address);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case REQUEST_FRIEND:// 代付
				// Friend pay selects the friend button and unchecks stamps, since the stamp
				// listener rejects stamps while friend pay is chosen.
				present.setFriendNum(data.getStringExtra("phone"));
				if (!rbtnFriend.isChecked()) {
					setRbtn(rbtnFriend);
				}
				ckbxStamp.setChecked(false);
				break;
			case REQUEST_INVOICE:// 发票
				// Type 1 shows paper, 2 shows electronic, and anything else shows no invoice;
				// every type is still passed to the presenter.
				invoice_type = data.getIntExtra("type", 3);
				invoice_head = data.getStringExtra("head");
				invoice_email = data.getStringExtra("email");
				invoice_content = data.getStringExtra("content");
				String info;
				if (invoice_type == 1) {//纸质发票
					info = "纸质发票\n" + invoice_head + "\n" + invoice_content;
				} else if (invoice_type == 2) {//电子发票
					info = "电子发票\n" + invoice_head + "\n" + invoice_content;
				} else {
					info = "不开发票";
				}
				tvInvoice.setText(info);
				present.setInvoiceInfo(invoice_type, invoice_head,
						invoice_email, invoice_content);
				break;
			default:
				// Any other request code is treated as a UnionPay result and passed on with its
				// data.
				present.onUniPayFinish(data);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 传入一个按钮,控制其它为false
	 */
	private void setRbtn(RadioButton rbtn) {
		// Acts like a radio group that also allows nothing to be selected: the chosen button
		// toggles and every other button is cleared.
		for (RadioButton rb : rbtns) {
			if (rbtn.equals(rb)) {
				rb.setChecked(!rb.isChecked());
			} else {
				rb.setChecked(false);
			}
		}
	}

	/**
	 * 一个商品的布局控制
	 */
	private void itemFindView(View view, ItemViewHolder ivHolder) {
		// Both layout_goods_info2 and layout_yh_goods_info must contain these ids; a missing id
		// leaves that holder field null.
		ivHolder.img = (ImageView) view.findViewById(R.id.iv_goods);// 图片
		ivHolder.name = (TextView) view.findViewById(R.id.tv_name);// 名称
		ivHolder.price = (TextView) view.findViewById(R.id.tv_price);// 金额
		ivHolder.tvSpecOne = (TextView) view.findViewById(R.id.tv_spec_one);//规格一
		ivHolder.tvSpecTwo = (TextView) view.findViewById(R.id.tv_spec_two);//规格二
		ivHolder.divLine = view.findViewById(R.id.div);
	}

	/**
	 * 单个商品内容设置
	 */
	private void setItem(Cart.ChildItem child, View view, ItemViewHolder ivHolder) {
		ImageUtils.loadSmalImage(BuyYhConfirmActivity.this, child.getImgurl(), ivHolder.img);
		ivHolder.name.setText(child.getName());
		// Cart rows show the cash price only. The second spec is shown only when the first spec is
		// also present.
		ivHolder.price.setText("¥" + uuUtils.formatAfterDot2(child.getPrice()));
		if (!(isNull(child.getOne_spec())) && !(isNull(child.getOne_specname()))) {
			ivHolder.tvSpecOne.setVisibility(View.VISIBLE);
			ivHolder.tvSpecOne.setText(child.getOne_specname());
			if (!(isNull(child.getTwo_spec())) && !(isNull(child.getTwo_specname()))) {
				ivHolder.tvSpecTwo.setVisibility(View.VISIBLE);
				ivHolder.tvSpecTwo.setText(child.getTwo_specname());
			}
		} else {
			ivHolder.tvSpecOne.setVisibility(View.GONE);
			ivHolder.tvSpecTwo.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(child.getBuycount())) {
			Integer.parseInt(child.getBuycount());
		}
		// The row is attached to the container here, so setItem must run exactly once per inflated
		// cart row.
		layoutBlogContain.addView(view);
	}

	@Override
	public void showPayPwdDialog(DigitPasswordDialog.DigitPasswordDialogConfirmClick listener) {
		// The presenter supplies the confirm listener, which receives the entered password.
		DigitPasswordDialog dialog = new DigitPasswordDialog(mContext);
		dialog.setComfirmClick(listener);
		dialog.show();
	}

	@Override
	public void showAlertDialog(String title, String ok, BaseButtonDialog.OnButtonListener listener) {
		// The dialog shows only its right button text; callers dismiss it in onRightButtonClick.
		BaseButtonDialog dialog = new BaseButtonDialog(mContext);
		dialog.setText(title);
		dialog.setRightButtonText(ok);
		dialog.setButtonListener(listener);
		dialog.show();
	}

}
