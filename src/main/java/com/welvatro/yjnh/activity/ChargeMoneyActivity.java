/*
 * Collects an amount and a payment method, asks the server for a signed payment order, and hands
 * it to the Alipay, WeChat or UnionPay SDK. Type 1 takes a typed amount; type 3 uses the fixed
 * recharge amount and the activity id as the payment key. Results arrive by three routes:
 * AlipayThread posts to AlipayHandler, onResume reads the WeChat result from shared preferences,
 * and UnionPay returns through onActivityResult. Each success route calls onPaySuccess, which
 * ApplyFarmerRoleChargeActivity overrides to continue with its application.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.alipay.Result;
import com.welvatro.yjnh.bean.AlipayTrade;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.UnionTrade;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.bean.WeixinTrade;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 充值
 * type 1 账户余额充值(金额自填) 3 经纪人(返利活动)充值: activity_id 活动id, recharge 充值金额(固定)
 * 支付方式：支付宝、微信、银联
 */
public class ChargeMoneyActivity extends BaseActivity implements View.OnClickListener {
	protected TextView titleText;
	protected ImageButton titleLeft;
	protected Button titleRight;
	private EditText mEtTotalFee;
	private LinearLayout layoutAli, layoutWechat, layoutUnion;
	private CheckBox aliPay, wxPay, unionPay;
	/**
	 * Filled in setListener in Alipay, WeChat, UnionPay order; setCheckBoxCheck keeps at most one
	 * of them checked.
	 */
	private ArrayList<CheckBox> pays = new ArrayList<CheckBox>();
	private Button mBtnPay;

	protected User user;
	/**
	 * 1 for a typed amount, 3 for the fixed activity amount; it drives getKeytype, getKeyid and
	 * the success event type.
	 */
	protected int type = 1;
	protected String activity_id;
	protected String recharge;
	/**
	 * The amount actually sent with the payment request, set when the pay button is pressed.
	 */
	private String money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_charge_money);
		super.onCreate(savedInstanceState);
		user = BaseApplication.getInstance().getUser_2();
		// Registers with the WeChat API created by the msgApi field initializer, which runs before
		// onCreate.
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	protected void onResume() {
		// 微信支付结果
		String weixinpay = XtomSharedPreferencesUtil.get(mContext, "weixinpay");
		// The weixinpay flag is reset to "0" before the status is read, so one WeChat result is
		// handled only once even if onResume runs again.
		if (weixinpay != null && weixinpay.equals("1")) {
			XtomSharedPreferencesUtil.save(mContext, "weixinpay", "0");
			String status = XtomSharedPreferencesUtil.get(mContext, "status");
			if ("-1".equals(status)) {
				showTextDialog("支付失败!");
			} else if ("-2".equals(status)) {
				showTextDialog("您取消了支付!");
			} else {
				onPaySuccess();
			}
		}
		super.onResume();
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case ALIPAY:
			case WEIXINPAY:
			case UNIONPAY:
				showProgressDialog("请稍候");
				break;
			default:
				break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case ALIPAY:
			case WEIXINPAY:
			case UNIONPAY:
				cancelProgressDialog();
				break;
			default:
				break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case ALIPAY:
				HemaArrayResult<AlipayTrade> aResult = (HemaArrayResult<AlipayTrade>) baseResult;
				// Each payment response is expected to hold its trade as the first object, and
				// only that one is used.
				AlipayTrade trade = aResult.getObjects().get(0);
				String orderInfo = trade.getAlipaysign();
				// PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and
				// reports back through a Handler.
				new AlipayThread(orderInfo).start();
				break;
			case WEIXINPAY:
				HemaArrayResult<WeixinTrade> wResult = (HemaArrayResult<WeixinTrade>) baseResult;
				WeixinTrade wTrade = wResult.getObjects().get(0);
				goWeixin(wTrade);
				break;
			case UNIONPAY:
				HemaArrayResult<UnionTrade> uResult = (HemaArrayResult<UnionTrade>) baseResult;
				UnionTrade uTrade = uResult.getObjects().get(0);
				String uInfo = uTrade.getTn();
				// UnionPay takes the server's trade number and reports its outcome later through
				// onActivityResult.
				UPPayAssistEx.startPayByJAR(mContext, com.unionpay.uppay.PayActivity.class, null, null, uInfo, "00");
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case ALIPAY:
			case WEIXINPAY:
			case UNIONPAY:
				showTextDialog(baseResult.getMsg());
				break;
			default:
				break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case ALIPAY:
			case WEIXINPAY:
			case UNIONPAY:
				showTextDialog("获取信息失败!");
				break;
			default:
				break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleRight = (Button) findViewById(R.id.title_right_btn);
		mEtTotalFee = (EditText) findViewById(R.id.total_fee);
		layoutAli = (LinearLayout) findViewById(R.id.ll_ali);
		layoutWechat = (LinearLayout) findViewById(R.id.ll_wechat);
		layoutUnion = (LinearLayout) findViewById(R.id.ll_union);
		aliPay = (CheckBox) findViewById(R.id.rbtn_alipay);
		wxPay = (CheckBox) findViewById(R.id.rbtn_wechat);
		unionPay = (CheckBox) findViewById(R.id.rbtn_union);
		mBtnPay = (Button) findViewById(R.id.button);
	}

	@Override
	protected void getExras() {
		type = mIntent.getIntExtra("type", 1);
		activity_id = mIntent.getStringExtra("activity_id");
		recharge = mIntent.getStringExtra("recharge");
	}

	@Override
	protected void setListener() {
		titleText.setText("充值");
		titleRight.setVisibility(View.INVISIBLE);
		// With a fixed amount, the field shows it formatted by transData and cannot be edited.
		if (type == 3 && !isNull(recharge)) {
			// 活动充值金额固定
			mEtTotalFee.setText(BaseUtil.transData(recharge));
			mEtTotalFee.setEnabled(false);
		}
		pays.add(aliPay);
		pays.add(wxPay);
		pays.add(unionPay);
		titleLeft.setOnClickListener(this);
		layoutAli.setOnClickListener(this);
		layoutWechat.setOnClickListener(this);
		layoutUnion.setOnClickListener(this);
		mBtnPay.setOnClickListener(this);
	}

	private void setCheckBoxCheck(CheckBox checkBox) {
		for (CheckBox box : pays) {
			// Toggling rather than setting lets a second tap on the same method uncheck it.
			// Example: tapping WeChat while Alipay is checked leaves only WeChat checked, and
			// tapping WeChat again leaves none checked.
			if (checkBox.equals(box)) {
				box.setChecked(!box.isChecked());
			} else {
				box.setChecked(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;
			case R.id.ll_ali:
				setCheckBoxCheck(aliPay);
				break;
			case R.id.ll_wechat:
				setCheckBoxCheck(wxPay);
				break;
			case R.id.ll_union:
				setCheckBoxCheck(unionPay);
				break;
			case R.id.button:
				// For a fixed amount the raw recharge string is sent, not the formatted text shown
				// in the field.
				money = type == 3 && !isNull(recharge) ? recharge : mEtTotalFee.getText().toString().trim();
				double fee;
				try {
					// An empty or non-numeric entry throws here, and the click only shows a toast.
					fee = Double.parseDouble(money);
				} catch (Exception e) {
					XtomToastUtil.showShortToast(mContext, "请输入正确的充值金额");
					return;
				}
				// Zero and negative amounts are rejected; "0.00" parses to 0 and is refused too.
				if (fee <= 0) {
					XtomToastUtil.showShortToast(mContext, "不能充值0元");
					return;
				}
				if (user == null) {
					return;
				}
				// At most one method is checked, so the first true branch is the chosen one; each
				// request carries the same key type, key id and amount.
				if (aliPay.isChecked()) {
					getNetWorker().alipay(user.getToken(), "1", getKeytype(), getKeyid(), money, "0", "");
				} else if (wxPay.isChecked()) {
					getNetWorker().weixinpay(user.getToken(), "3", getKeytype(), getKeyid(), money, "0", "");
				} else if (unionPay.isChecked()) {
					getNetWorker().unionpay(user.getToken(), "2", getKeytype(), getKeyid(), money, "0", "");
				} else {
					XtomToastUtil.showShortToast(mContext, "请选择支付方式");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 1积分余额 2农博币 3经纪人成为费用
	 */
	private String getKeytype() {
		return type == 3 ? "3" : "1";
	}

	private String getKeyid() {
		// Falls back to "0" for non-activity payments or when no activity id was passed.
		return type == 3 && !isNull(activity_id) ? activity_id : "0";
	}

	/**
	 * 支付成功
	 */
	protected void onPaySuccess() {
		showTextDialog("支付成功");
		EventBusMsg event = new EventBusMsg();
		// Event type 22 for activity payments and 5 for ordinary top-ups.
		event.setType(type == 3 ? 22 : 5);
		EventBus.getDefault().post(event);
		// Posting on a view runs the delayed close on the main thread, leaving the success dialog
		// up for one second before the screen finishes.
		titleLeft.postDelayed(new Runnable() {
			@Override
			public void run() {
				cancelTextDialog();
				finish();
			}
		}, 1000);
	}

	// 微信
	IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	private void goWeixin(WeixinTrade trade) {
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		PayReq request = new PayReq();
		// Every request field comes straight from the server's trade, including the signature;
		// nothing is computed on the device.
		request.appId = trade.getAppid();
		request.partnerId = trade.getPartnerid();
		request.prepayId = trade.getPrepayid();
		request.packageValue = trade.getPackageValue();
		request.nonceStr = trade.getNoncestr();
		request.timeStamp = trade.getTimestamp();
		request.sign = trade.getSign();
		msgApi.sendReq(request);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 银联支付控件返回字符串:success、fail、cancel
		if (data != null && data.getExtras() != null) {
			String str = data.getExtras().getString("pay_result");
			if ("success".equalsIgnoreCase(str)) {
				onPaySuccess();
			} else if ("fail".equalsIgnoreCase(str)) {
				showTextDialog("支付失败！");
			} else if ("cancel".equalsIgnoreCase(str)) {
				showTextDialog("您取消了支付");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private static class AlipayHandler extends Handler {
		ChargeMoneyActivity activity;

		public AlipayHandler(ChargeMoneyActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			Result result = new Result((String) msg.obj);
			int staus = result.getResultStatus();
			switch (staus) {
				// Only status 9000 counts as success; any other status shows the SDK's result
				// text.
				case 9000:
					activity.onPaySuccess();
					break;
				default:
					activity.showTextDialog(result.getResult());
					break;
			}
		}
	}

	private class AlipayThread extends Thread {
		String orderInfo;
		AlipayHandler alipayHandler;

		public AlipayThread(String orderInfo) {
			this.orderInfo = orderInfo;
			// Created on the thread that builds the AlipayThread, so its no-argument Handler
			// delivers messages on that thread's looper, not on the worker thread.
			alipayHandler = new AlipayHandler(ChargeMoneyActivity.this);
		}

		@Override
		public void run() {// 构造PayTask 对象
			PayTask alipay = new PayTask(ChargeMoneyActivity.this);// 调用支付接口，获取支付结果
			String result = alipay.pay(orderInfo);
			log_i("result = " + result);
			Message msg = new Message();
			msg.obj = result;
			alipayHandler.sendMessage(msg);
		}
	}
}
