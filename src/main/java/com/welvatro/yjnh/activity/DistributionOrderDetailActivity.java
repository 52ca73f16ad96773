/*
 * Shows the detail screen for a consignment order, fetched from the server by the id passed in the
 * intent. getExras requests the order with the current user's token, and the ORDER_GET success
 * callback stores it in mOrder. From there it either hands off to another detail screen or calls
 * setDatas. setDatas fills the address, price, shipping and status views and builds one goods row
 * per child item through itemFindView and setItem. Request failures show a toast and close the
 * screen after one second, and the progress dialog is shown and hidden around both request types.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.Order;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

import xtom.frame.util.XtomToastUtil;

/**
 * 代销订单详情
 */
public class DistributionOrderDetailActivity extends BaseActivity implements
		View.OnClickListener {

	@Bind(R.id.title_left_btn)
	ImageButton titleLeftBtn;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.title_right_btn)
	Button titleRightBtn;
	@Bind(R.id.tv_order_status)
	TextView tvOrderStatus;
	@Bind(R.id.tv_client_name)
	TextView tvClientName;
	@Bind(R.id.tv_mobile)
	TextView tvMobile;
	@Bind(R.id.tv_address)
	TextView tvAddress;
	@Bind(R.id.layout_address)
	LinearLayout layoutAddress;
	@Bind(R.id.layout_goods)
	LinearLayout layoutGoods;
	@Bind(R.id.tv_freight)
	TextView tvFreight;
	@Bind(R.id.freight_line)
	View freightLine;
	@Bind(R.id.freight_layout)
	LinearLayout freightLayout;
	@Bind(R.id.tv_cash_stamp)
	TextView tvCashStamp;
	@Bind(R.id.tv_money)
	TextView tvMoney;
	@Bind(R.id.tv_order_sn)
	TextView tvOrderSn;
	@Bind(R.id.tv_order_time)
	TextView tvOrderTime;
	@Bind(R.id.tv_order_num)
	TextView tvOrderNum;
	@Bind(R.id.tv_express_name)
	TextView tvExpressName;
	@Bind(R.id.tv_express_num)
	TextView tvExpressNum;
	@Bind(R.id.tv_money_hint)
	TextView mTvMoneyHint;

	private User user;

	private Order mOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound and user is loaded before super.onCreate runs, because getExras
		// dereferences user and setListener writes to bound views, so both must be ready before
		// those hooks execute.
		setContentView(R.layout.activity_distribution_order_detail);
		ButterKnife.bind(this);
		user = getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() {

	}

	@Override
	protected void getExras() {
		// The response comes back asynchronously to callBackForServerSuccess under ORDER_GET,
		// which is the only place mOrder gets assigned.
		String orderId = mIntent.getStringExtra("order_id");
		getNetWorker().orderGet(user.getToken(), orderId);
	}

	@Override
	protected void setListener() {
		// Only the title and the hidden right button are set here; clicks are wired through the
		// OnClick annotation on onClick.
		titleText.setText("订单详情");
		titleRightBtn.setVisibility(View.GONE);
	}

	/**
	 * Requires mOrder to be loaded; it is called only after a successful ORDER_GET whose keytype
	 * is neither 2 nor 3.
	 */
	private void setDatas() {
		// 地址
		if ("0".equals(mOrder.getSelfget())) {
			// When selfget is "0" the address block and freight row are shown and the total label
			// mentions freight; any other value hides them.
			layoutAddress.setVisibility(View.VISIBLE);
			tvClientName.setText(mOrder.getConsignee());
			tvMobile.setText(mOrder.getPhone());
			tvAddress.setText(mOrder.getAddress());
			freightLine.setVisibility(View.VISIBLE);
			freightLayout.setVisibility(View.VISIBLE);
			tvFreight.setText("¥" + mOrder.getShipping_fee());
			mTvMoneyHint.setText("实付款(含运费)：");
		} else {
			layoutAddress.setVisibility(View.GONE);
			freightLine.setVisibility(View.GONE);
			freightLayout.setVisibility(View.GONE);
			mTvMoneyHint.setText("实付款：");
		}
		// Both values start at 0 so a parse failure leaves them there; if goods_fee parses but
		// score_fee does not, goodPrice keeps its value and seedNum stays 0. The cash part is
		// goods_fee minus score_fee, for example 30 and 10 give 20 before two-decimal formatting.
		double goodPrice = 0.0d;
		double seedNum = 0.0d;
		try {
			goodPrice = Double.parseDouble(mOrder.getGoods_fee());
			seedNum = Double.parseDouble(mOrder.getScore_fee());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 现金 + 粮票
		tvCashStamp.setText("¥" + uuUtils.formatAfterDot2(goodPrice - seedNum + "") + " + ");
		// The stamp icon is added after the cash text and before the score text, so the append
		// order must stay cash, icon, score.
		BaseUtil.addStampSign(mContext, tvCashStamp, R.drawable.food_stamp_grey);
		tvCashStamp.append(mOrder.getScore_fee() + "粮票");
		// 实付款
		tvMoney.setText("¥" + mOrder.getTotal_fee());
		// 订单号和时间
		tvOrderSn.setText("订单号：" + mOrder.getBill_sn());
		// Both order-number views receive the same bill_sn text.
		tvOrderNum.setText("订单号：" + mOrder.getBill_sn());
		tvOrderTime.setText("下单时间：" + mOrder.getRegdate());
		// 快递公司和单号
		if (isNull(mOrder.getShipping_name())) {
			tvExpressName.setText("快递公司：暂无信息");
		} else {
			tvExpressName.setText("快递公司："
					+ BaseUtil.transNull(mOrder.getShipping_name()));
		}
		// An empty shipping number falls back to a placeholder text instead of an empty label, the
		// same way the express company name is handled.
		if (isNull(mOrder.getShipping_num())) {
			tvExpressNum.setText("快递单号：暂无信息");
		} else {
			tvExpressNum.setText("快递单号："
					+ BaseUtil.transNull(mOrder.getShipping_num()));
		}
		// 订单状态
		setOrderStatus();
		// 商品
		if (layoutGoods.getChildCount() != 0) {
			// Clears any rows from an earlier render so calling setDatas again does not duplicate
			// goods.
			layoutGoods.removeAllViews();
		}
		// Each child produces one freshly inflated row; setItem appends it to layoutGoods, so rows
		// follow the children's list order.
		for (int i = 0; i < mOrder.getChildren().size(); i++) {
			Order.BillChild child = mOrder.getChildren().get(i);
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.item_order_goods, null);
			ItemViewHolder ivHolder = new ItemViewHolder();
			itemFindView(view, ivHolder);
			setItem(i, child, view, ivHolder);
			// The child is stored as the tag so the shared click logic can read it back from the
			// clicked view.
			view.setTag(mOrder.getChildren().get(i));
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Order.BillChild child = (Order.BillChild) v.getTag();
					// Only children with itemtype "0" open their detail page; createBlogIntent
					// picks the target from the child's type, and the blog_id is passed along.
					if (child.getItemtype().equals("0")) {
						Intent intent = BaseUtil.createBlogIntent(mContext,
								child.getType());
						intent.putExtra("blog_id", child.getBlog_id());
						mContext.startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * The status is decided in this order: a closed order (statetype "2") wins, then a problem
	 * order, then the trade stage from tradetype. An unknown tradetype leaves the label unchanged.
	 */
	private void setOrderStatus() {
		if (mOrder.getStatetype().equals("2")) {
			tvOrderStatus.setText("订单状态：已关闭");
			return;
		}
		// A problem order is shown only when every child has itemtype "5". For example, with three
		// children all "5", count reaches 3 on the third pass. With an empty child list the loop
		// never runs, so it falls through to tradetype.
		if (mOrder.getReturnflag().equals("1")) {// 问题订单
			int count = 0;
			for (Order.BillChild child : mOrder.getChildren()) {
				if (child.getItemtype().equals("5")) {
					count++;
				}
				if (count == mOrder.getChildren().size()) {
					tvOrderStatus.setText("订单状态：问题订单");
					return;
				}
			}
		}
		if (mOrder.getTradetype().equals("0")) {
			tvOrderStatus.setText("订单状态：待付款");
		} else if (mOrder.getTradetype().equals("1")) {
			tvOrderStatus.setText("订单状态：待发货");
		} else if (mOrder.getTradetype().equals("2")) {
			tvOrderStatus.setText("订单状态：待收货");
		} else if (mOrder.getTradetype().equals("3")) {
			tvOrderStatus.setText("订单状态：待评价");
		} else if (mOrder.getTradetype().equals("4")) {
			tvOrderStatus.setText("订单状态：交易成功");
		}
	}

	/**
	 * Only the back button is routed here, and it simply closes the screen.
	 */
	@OnClick({R.id.title_left_btn})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回
			case R.id.title_left_btn:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Holds the views of one goods row; a new holder is made for every row and never reused.
	 */
	private class ItemViewHolder {

		private ImageView img;
		private TextView name;
		private TextView price;
		private TextView amount;
		private TextView tvCoupon;
		TextView tvCommit;
		TextView tvAfterSale;
		TextView tvHint;
		private TextView tvGoodsSpec;
		View div;

	}

	/**
	 * Lookups are made inside the row's own view, so ids resolve per row rather than against the
	 * activity layout.
	 */
	private void itemFindView(View view, ItemViewHolder ivHolder) {
		ivHolder.img = (ImageView) view.findViewById(R.id.img);
		ivHolder.name = (TextView) view.findViewById(R.id.good_name);
		ivHolder.price = (TextView) view.findViewById(R.id.price);
		ivHolder.amount = (TextView) view.findViewById(R.id.count);
		ivHolder.tvCoupon = (TextView) view.findViewById(R.id.tv_coupon);
		ivHolder.tvCommit = (TextView) view.findViewById(R.id.tv_commit);
		ivHolder.tvAfterSale = (TextView) view.findViewById(R.id.tv_aftersale);
		ivHolder.tvHint = (TextView) view.findViewById(R.id.tv_hint);
		ivHolder.div = view.findViewById(R.id.divider);
		ivHolder.tvGoodsSpec = (TextView) view.findViewById(R.id.tv_goods_spec);
	}

	/**
	 * position is compared with the last index to hide the divider on the final row, and the row
	 * is appended to layoutGoods at the end.
	 */
	private void setItem(int position, Order.BillChild child, View view,
						 ItemViewHolder ivHolder) {
		ImageUtils.loadSmalImage(mContext, child.getImgurl(), ivHolder.img);
		ivHolder.name.setText(child.getName());
		ivHolder.price.setText("¥" + child.getPrice());
		ivHolder.amount.setText("x" + child.getBuycount());
		double unitPrice = 0.0d;
		double seedNum = 0.0d;
		try {
			unitPrice = Double.parseDouble(child.getPrice());
			seedNum = Double.parseDouble(child.getScore());
		} catch (Exception e) {
			unitPrice = 0.0d;
		}
		// The catch also resets unitPrice, so a bad score zeroes the cash part too, and a negative
		// balance is clamped to 0. For example, price 5 with score 8 shows ¥0.
		double balance = unitPrice - seedNum;
		if (balance < 0) {
			balance = 0.0d;
		}
		ivHolder.tvCoupon.setText(child.getScore() + "粮票+"
				+ "¥" + BaseUtil.transData(String.valueOf(balance)));
		if (!TextUtils.isEmpty(child.getOne_specname())) {
			ivHolder.tvGoodsSpec.setVisibility(View.VISIBLE);
			StringBuffer spec = new StringBuffer(child.getOne_spec());
			spec.append(":").append(child.getOne_specname());
			if (!TextUtils.isEmpty(child.getTwo_specname())) {
				spec.append("    ").append(child.getTwo_spec()).append(":").append(child.getTwo_specname());
			}
			ivHolder.tvGoodsSpec.setText(spec.toString());
		} else {
			ivHolder.tvGoodsSpec.setVisibility(View.GONE);
		}
		if (position == mOrder.getChildren().size() - 1) {// 最末个
			ivHolder.div.setVisibility(View.GONE);
		} else {
			ivHolder.div.setVisibility(View.VISIBLE);
		}
		// During the review stage, items already reviewed show an "already reviewed" hint; the
		// review button is hidden in both branches.
		if (mOrder.getTradetype().equals("3")) {
			if (child.getReplytype().equals("0")) {// 待评价
				ivHolder.tvCommit.setVisibility(View.GONE);
			} else {// 已评价
				ivHolder.tvCommit.setVisibility(View.GONE);
				ivHolder.tvHint.setVisibility(View.VISIBLE);
				ivHolder.tvHint.setText("已评价");
			}
		}
		// 其他的都不显示售后按钮
		if (mOrder.getTradetype().equals("1")
				|| mOrder.getTradetype().equals("2")
				|| (mOrder.getTradetype().equals("3") && child.getReplytype()
				.equals("0"))) {
			// After-sale state is shown only for tradetype 1 or 2, or 3 with the item not yet
			// reviewed; otherwise the after-sale view is hidden. A blogReturnflag of "0" shows a
			// not-returnable hint regardless of itemtype.
			if (child.getBlogReturnflag().equals("0")) {
				ivHolder.tvAfterSale.setVisibility(View.GONE);
				ivHolder.tvHint.setVisibility(View.VISIBLE);
				ivHolder.tvHint.setText("不支持退货");
			} else {
				String type = child.getItemtype();
				if (type.equals("0")) {
					ivHolder.tvAfterSale.setVisibility(View.GONE);
				} else if (type.equals("1")) {// 审核中
					ivHolder.tvCommit.setVisibility(View.GONE);
					ivHolder.tvHint.setVisibility(View.VISIBLE);
					ivHolder.tvHint.setText("审核中");
				} else if (type.equals("2")) {// 待退货
					ivHolder.tvCommit.setVisibility(View.GONE);
					ivHolder.tvHint.setVisibility(View.VISIBLE);
					ivHolder.tvHint.setText("待退货");
				} else if (type.equals("3")) {
					ivHolder.tvHint.setVisibility(View.VISIBLE);
					ivHolder.tvHint.setText("退款失败");
				} else if (type.equals("4")) {
					ivHolder.tvCommit.setVisibility(View.GONE);
					ivHolder.tvHint.setVisibility(View.VISIBLE);
					ivHolder.tvHint.setText("退货中");
				} else if (type.equals("5")) {
					ivHolder.tvCommit.setVisibility(View.GONE);
					ivHolder.tvHint.setVisibility(View.VISIBLE);
					ivHolder.tvHint.setText("退款成功");
				} else {
					ivHolder.tvCommit.setVisibility(View.GONE);
					ivHolder.tvHint.setVisibility(View.VISIBLE);
					ivHolder.tvHint.setText("退货中");
				}
			}
		} else {
			ivHolder.tvAfterSale.setVisibility(View.GONE);
		}

		layoutGoods.addView(view);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case ORDER_SAVEOPERATE:
		case ORDER_GET:
			showProgressDialog("请稍候");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case ORDER_SAVEOPERATE:
		case ORDER_GET:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case ORDER_SAVEOPERATE: // 本人,商家订单操作
			// The request's keytype parameter selects the success message; any other value shows
			// no dialog but still posts the refresh and closes the screen.
			String keytype = netTask.getParams().get("keytype");
			if ("1".equals(keytype)) {
				showTextDialog("取消成功");
			} else if("2".equals(keytype)){
				showTextDialog("确定收货成功！");
			}else if("7".equals(keytype)){
				showTextDialog("操作成功, 等待对方代付");
			}
			// 刷新列表
			EventBusMsg msg = new EventBusMsg();
			// Subscribers that handle type 8 messages are notified so they can reload their order
			// lists.
			msg.setType(8);
			EventBus.getDefault().post(msg);
			// Closing is delayed one second so the message can be seen first.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 1 * 1000);
			break;
		case ORDER_GET:
			@SuppressWarnings("unchecked")
			HemaArrayResult<Order> bResult = (HemaArrayResult<Order>) baseResult;
			// Only the first object of the result is used.
			mOrder = bResult.getObjects().get(0);
			// Keytype "2" and "3" orders are reopened in their own detail screens with the same
			// id, and this screen finishes without rendering.
			if (mOrder.getKeytype().equals("2")) {
				Intent itCustom = new Intent(mContext,
						BuyerCustomOrderDetailActivity.class);
				itCustom.putExtra("order_id", mOrder.getId());
				startActivity(itCustom);
				finish();
			} else if (mOrder.getKeytype().equals("3")) {
				Intent it = new Intent(mContext, BookOrderDetailActivity.class);
				it.putExtra("order_id", mOrder.getId());
				startActivity(it);
				finish();
			} else {
				setDatas();
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case ORDER_SAVEOPERATE:
			// The server's message is appended so the user sees why the operation failed.
			XtomToastUtil.showShortToast(mContext,
					"订单操作失败，" + baseResult.getMsg());
			break;
		case ORDER_GET:
			XtomToastUtil.showShortToast(mContext,
					"获取订单失败，" + baseResult.getMsg());
			// A failed load closes the screen after one second, since there is no order to show.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 1 * 1000);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		// This path has no server result, so fixed messages are shown; a failed load again closes
		// the screen after one second.
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case ORDER_SAVEOPERATE:
			XtomToastUtil.showShortToast(mContext, "订单操作失败");
			break;
		case ORDER_GET:
			XtomToastUtil.showShortToast(mContext, "获取订单失败");
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 1 * 1000);
			break;
		default:
			break;
		}
	}

}
