/*
 * Shows the buyer's view of a single custom order and the actions the buyer can take on it.
 * onCreate takes an order id from the launching intent and asks OrderPresent to load it. The
 * presenter answers through the OrderView callbacks: setDatas fills the header and item rows, and
 * setStatus and setBottomButton set the status text and which bottom buttons show. setDatas stores
 * the order in mOrder, which the pay, cancel, confirm and friend-pay handlers and every row
 * listener read afterwards, so those clicks rely on a completed load. Screens started for a result
 * lead to a reload of the same order when they return RESULT_OK.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.Order;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OrderView;
import com.welvatro.yjnh.present.OrderPresent;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.BaseButtonDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 买家定制订单详情
 */
public class BuyerCustomOrderDetailActivity extends BaseActivity implements OrderView{

	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.title_left_btn)
	ImageButton titleLeftBtn;
	@Bind(R.id.title_right_btn)
	Button titleRightBtn;
	@Bind(R.id.tv_cancel)
	TextView tvCancel;
	@Bind(R.id.tv_confirm)
	TextView tvConfirm;
	@Bind(R.id.tv_friend_pay)
	TextView tvFriendPay;
	@Bind(R.id.tv_pay)
	TextView tvPay;
	@Bind(R.id.layout_bottom)
	LinearLayout layoutBottom;
	@Bind(R.id.tv_contact_name)
	TextView tvContactName;
	@Bind(R.id.tv_tel)
	TextView tvTel;
	@Bind(R.id.tv_date)
	TextView tvDate;
	@Bind(R.id.tv_total_fee)
	TextView tvTotalFee;
	@Bind(R.id.tv_freight)
	TextView tvFreight;
	@Bind(R.id.tv_cash_stamp)
	TextView tvCashStamp;
	@Bind(R.id.layout_goods)
	LinearLayout layoutGoods;
	@Bind(R.id.tv_order_sn)
	TextView tvOrderSn;
	@Bind(R.id.tv_order_time)
	TextView tvOrderTime;
	@Bind(R.id.tv_addition)
	TextView tvAddition;

	/**
	 * Null until setDatas runs, then replaced on every reload; the click handlers and row logic
	 * dereference it.
	 */
	private Order mOrder;
	@Bind(R.id.tv_order_status)
	TextView tvOrderStatus;
	@Bind(R.id.tv_express_name)
	TextView tvExpressName;
	@Bind(R.id.tv_express_num)
	TextView tvExpressNum;
	@Bind(R.id.tv_send)
	TextView tvSend;

	/**
	 * Request codes for startActivityForResult; onActivityResult treats all four the same way and
	 * reloads the order.
	 */
	private static final int REQUEST_PAY = 1;
	private static final int REQUEST_FRIEND = 2;
	private static final int REQUEST_ORDER_COMMIT = 3;
	private static final int REQUEST_ORDER_AFTERSALE = 4;
	private User user;
	private ClientDetails details;
	private OrderPresent present;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated and ButterKnife-bound before super.onCreate, so the bound view
		// fields are already set when base-class setup runs.
		setContentView(R.layout.activity_custom_order_detail);
		ButterKnife.bind(this);
		user = getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
		present = new OrderPresent(mContext,this,getApplicationContext().getUser_2());
		String order_id = mIntent.getStringExtra("order_id");
		// A missing order id or no logged-in user shows an error and closes the screen after 1000
		// ms without fetching, so mOrder stays null.
		if(!isNull(order_id) && user!=null){
			present.getOrderDetail(order_id);
		}else{
			showTextDialog("参数错误!");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			},1000);
		}
		
	}

	@Override
	protected void setListener() {
		// Only fixes the title and hides the right title button; click handling comes from the
		// @OnClick binding below.
		titleText.setText("定制详情");
		titleRightBtn.setVisibility(View.GONE);
	}

	@OnClick({R.id.title_left_btn, R.id.tv_pay, R.id.tv_cancel, R.id.tv_confirm, R.id.tv_friend_pay})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.tv_pay:
			Intent itPay = new Intent(mContext, PayActivity.class);
			// The whole loaded order is handed to the payment screen rather than just its id.
			itPay.putExtra("order",mOrder);
			startActivityForResult(itPay, REQUEST_PAY);
			break;
		case R.id.tv_cancel:
			showConfirmDialog("确认取消订单吗？", new HemaButtonDialog.OnButtonListener() {
	            @Override
	            public void onRightButtonClick(HemaButtonDialog dialog) {
	                dialog.cancel();
					// Keytype "1" cancels the order; the last four arguments are filled with "无".
					// onOrderOperateSuccess shows "删除成功！" for this keytype.
					present.operateOrder(mOrder.getId(),"1","无","无","无","无");
	            }

	            @Override
	            public void onLeftButtonClick(HemaButtonDialog dialog) {
	                dialog.cancel();
	            }
	        });
			break;
		case R.id.tv_confirm:
			showConfirmDialog("一旦确定，交易自动完成", new HemaButtonDialog.OnButtonListener() {
	            @Override
	            public void onRightButtonClick(HemaButtonDialog dialog) {
	                dialog.cancel();
					// Keytype "2" confirms receipt; success shows "确定收货成功！".
					present.operateOrder(mOrder.getId(),"2","无","无","无","无");
	            }

	            @Override
	            public void onLeftButtonClick(HemaButtonDialog dialog) {
	                dialog.cancel();
	            }
	        });
			break;
		case R.id.tv_friend_pay:
			ArrayList<Order.BillChild> items= mOrder.getChildren();
			String name = "";
			// Each item name is prefixed with a newline and a space, e.g. items "A" and "B" give
			// "\n A\n B"; an empty item list gives "".
			for (int i = 0; i < items.size(); i++) {
				name = name + "\n " + items.get(i).getName();
			}
			Intent itFriend = new Intent(mContext, FriendPayActivity.class);
			itFriend.putExtra("name", name);
			itFriend.putExtra("fee", mOrder.getTotal_fee());
			// Sender info is nickname followed by username in parentheses, e.g. "Nick(user1)".
			itFriend.putExtra("info", user.getNickname() + "(" + user.getUsername() + ")");
			itFriend.putExtra("deal_here", true);
			itFriend.putExtra("order_id", mOrder.getId());
			startActivityForResult(itFriend, REQUEST_FRIEND);
			break;
		}
	}
	/**
	 * The left button reads "取消" and the right "确定"; callers dismiss the dialog in both callbacks
	 * and act only on the right one.
	 */
	public void showConfirmDialog(String content, HemaButtonDialog.OnButtonListener listener) {
		HemaButtonDialog dialog = new HemaButtonDialog(mContext);
		dialog.setText(content);
		dialog.setLeftButtonText("取消");
		dialog.setRightButtonText("确定");
		dialog.setButtonListener(listener);
		dialog.show();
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
	public void showAlertDialog(String title, String ok, BaseButtonDialog.OnButtonListener listener) {

	}

	@Override
	public void setDatas(Order order) {
		mOrder = order;
		tvContactName.setText("联系人："+mOrder.getConsignee());
		tvTel.setText("电话："+mOrder.getPhone());
		tvDate.setText("该定制商品发货时间："+mOrder.getExpect_senddate());
		tvAddition.setText("¥" + mOrder.getAddition_fee());
		tvFreight.setText("¥" + mOrder.getShipping_fee());
		tvTotalFee.setText("¥" + mOrder.getTotal_fee());
		// Cash shown equals goods_fee minus score_fee. If goods_fee fails to parse, both stay 0;
		// if only score_fee fails, the goods fee is kept and score is 0. For example, "30" and "5"
		// display "¥25.00 + " followed by the stamp icon and "5粮票".
		double total = 0;
		double score = 0;
		try {
			total = Double.parseDouble(mOrder.getGoods_fee());
			score = Double.parseDouble(mOrder.getScore_fee());
		} catch (Exception e) {
			e.printStackTrace();
		}
		tvCashStamp.setText("¥" + uuUtils.formatAfterDot2("" + (total - score)) + " + ");
		BaseUtil.addStampSign(mContext, tvCashStamp, R.drawable.food_stamp_grey);
		tvCashStamp.append(mOrder.getScore_fee() + "粮票");
		tvOrderSn.setText(mOrder.getBill_sn());
		tvOrderTime.setText(mOrder.getRegdate());
		tvExpressName.setText(mOrder.getShipping_name());
		tvExpressNum.setText(mOrder.getShipping_num());
		// The presenter derives the status text and bottom-button visibility from the order.
		present.setStatusAndBottom(mOrder);
		//动态添加商品
		if (layoutGoods.getChildCount() != 0) {
			// A reload after onActivityResult calls setDatas again, so old rows are removed to
			// avoid duplicates.
			layoutGoods.removeAllViews();
		}
		for (int i = 0; i < order.getChildren().size(); i++) {
			final Order.BillChild child = order.getChildren().get(i);
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, null);
			ItemViewHolder ivHolder = new ItemViewHolder();
			itemFindView(view, ivHolder);
			//商品赋值
			setItem(i, child, view, ivHolder);
			//set tag
			view.setTag(order.getChildren().get(i).getBlog_id());
			//设置监听
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The blog id was stored as the row's tag, so the click reads it back instead
					// of capturing the child.
					String blogId = (String) v.getTag();
					Intent intent = new Intent(mContext, CustomizeProductionDetailActivity.class);
					intent.putExtra("blog_id", blogId);
					mContext.startActivity(intent);
				}
			});

		}

	}

	@Override
	public void onOrderOperateSuccess(String keytype) {
		if ("1".equals(keytype) || "4".equals(keytype)) {
			showTextDialog("删除成功！");
		}else if ("2".equals(keytype)) {
			showTextDialog("确定收货成功！");
		}else if ("4".equals(keytype)) {
			showTextDialog("发货成功！");
		}else if ("3".equals(keytype) || "6".equals(keytype)) {
			showTextDialog("操作成功！");
		}
		// Every successful operation, including keytypes with no message above, posts an
		// EventBusMsg of type 8 and closes this screen after 500 ms.
		EventBusMsg msg = new EventBusMsg();
		msg.setType(8);
		EventBus.getDefault().post(msg);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 500);
	}

	@Override
	public void setStatus(String status) {
		tvOrderStatus.setText(status);
	}

	@Override
	public void setBottomButton(int[] visibility) {
		// Array layout is [bar, confirm, cancel, friend pay, pay]. At least five entries are
		// needed when index 0 is VISIBLE; otherwise the individual buttons are left untouched.
		layoutBottom.setVisibility(visibility[0]);
		if(visibility[0] == View.VISIBLE){
			tvConfirm.setVisibility(visibility[1]);
			tvCancel.setVisibility(visibility[2]);
			tvFriendPay.setVisibility(visibility[3]);
			tvPay.setVisibility(visibility[4]);
		}
	}

	/**
	 * item控件绑定ViewHolder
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
	}

	/**
	 * item控件赋值
	 */
	private void setItem(final int i, final Order.BillChild child, View view, final ItemViewHolder ivHolder) {
		// Each row shows the item's stamps plus the cash remainder, price minus score, clamped at
		// 0. For example, price "12" and score "15" show cash 0. Any parse failure resets price to
		// 0, so the cash part then shows 0.
		ImageUtils.loadSmalImage(mContext, child.getImgurl(), ivHolder.img);
		ivHolder.name.setText(child.getName());
		ivHolder.price.setText("¥" + uuUtils.formatAfterDot2(child.getPrice()));
		ivHolder.amount.setText("x" + child.getBuycount());
		double price = 0;
		double score = 0;
		try {
			price = Double.parseDouble(child.getPrice());
			score = Double.parseDouble(child.getScore());
		} catch (Exception e) {
			price = 0;
		}
		ivHolder.tvCoupon.setText(uuUtils.formatAfterDot2(child.getScore()) + "粮票+¥" + BaseUtil.transData(String.valueOf(price - score < 0 ? 0: price - score)));
		//最后一个分割线消失
		if (i == this.mOrder.getChildren().size() - 1) {
			ivHolder.div.setVisibility(View.GONE);
		} else {
			ivHolder.div.setVisibility(View.VISIBLE);
		}

			//商品评论
			if(mOrder.getTradetype().equals("3")){
				if (child.getReplytype().equals("0")) ivHolder.tvCommit.setVisibility(View.VISIBLE);
				else{
					ivHolder.tvCommit.setVisibility(View.GONE);
					ivHolder.tvHint.setVisibility(View.VISIBLE);
					ivHolder.tvHint.setText("已评价");
				}
			}
			//申请售后
			if (mOrder.getTradetype().equals("1") || mOrder.getTradetype().equals("2") || (mOrder.getTradetype().equals("3") && child.getReplytype().equals("0"))) {
				if(child.getBlogReturnflag().equals("0")){
					ivHolder.tvAfterSale.setVisibility(View.GONE);
					ivHolder.tvHint.setVisibility(View.VISIBLE);
					ivHolder.tvHint.setText("不支持退货");
				}else{
                    String itemtype = child.getItemtype();
					//待售后
                    if(itemtype.equals("0")){
						// Only itemtype "0" exposes the after-sale button; every other itemtype
						// shows a hint instead.
						ivHolder.tvAfterSale.setVisibility(View.VISIBLE);
						ivHolder.tvAfterSale.setEnabled(true);
                    }else{
						//审核中
						if(itemtype.equals("1")){
							ivHolder.tvCommit.setVisibility(View.GONE);
							ivHolder.tvHint.setVisibility(View.VISIBLE);
							ivHolder.tvHint.setText("审核中");
						}else if(itemtype.equals("2")){
							//待退货
							ivHolder.tvCommit.setVisibility(View.GONE);
							ivHolder.tvHint.setVisibility(View.VISIBLE);
							ivHolder.tvHint.setText("待退货");
						}else if(itemtype.equals("3")){
							//退款失败
							ivHolder.tvHint.setVisibility(View.VISIBLE);
							ivHolder.tvHint.setText("退款失败");
						}else if(itemtype.equals("4")){
							//退货中
							ivHolder.tvCommit.setVisibility(View.GONE);
							ivHolder.tvHint.setVisibility(View.VISIBLE);
							ivHolder.tvHint.setText("退货中");
						}else if(itemtype.equals("5")){
							//退款成功
							ivHolder.tvCommit.setVisibility(View.GONE);
							ivHolder.tvHint.setVisibility(View.VISIBLE);
							ivHolder.tvHint.setText("退款成功");
						}else{
							// Any unlisted itemtype falls back to the "退货中" hint.
							ivHolder.tvCommit.setVisibility(View.GONE);
							ivHolder.tvHint.setVisibility(View.VISIBLE);
							ivHolder.tvHint.setText("退货中");
						}
                    }
				}
			}

		//商品评论监听
		ivHolder.tvCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itCommit = new Intent(mContext, CommentProductionActivity.class);
				itCommit.putExtra("goods_id", child.getId());
				itCommit.putExtra("keytype", "3");
				startActivityForResult(itCommit, REQUEST_ORDER_COMMIT);
			}
		});
		//申请售后监听
		ivHolder.tvAfterSale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itCommit = new Intent(mContext, ApplyAfterSalesActivity.class);
				// The after-sale screen receives the whole item, type 1, and the order's receive
				// date.
				itCommit.putExtra("goods", child);
				itCommit.putExtra("type", 1);
				itCommit.putExtra("recvdate", mOrder.getRecvdate());
				startActivityForResult(itCommit, REQUEST_ORDER_AFTERSALE);
			}
		});
		// The row is added here, so setDatas only inflates rows and relies on setItem to attach
		// them.
		layoutGoods.addView(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results leave the shown data unchanged. A reload re-runs setDatas
		// with the fresh order.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_PAY:
				case REQUEST_FRIEND:
				case REQUEST_ORDER_COMMIT:
				case REQUEST_ORDER_AFTERSALE:

					present.getOrderDetail(mOrder.getId());
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Holds one inflated row's views; a new holder is made per row, since rows are not recycled.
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
		View div;
	}
}
