/*
 * Shows the detail of one withdrawal or recharge record. getExras reads the record id and keytype
 * from the intent. onCreate reads the current user and getDetails sends the CASH_LIST_DETAILS
 * request, whose progress dialog is opened and closed by the before and after callbacks. On
 * success the first returned object is kept in scoreGainBean and freshData fills the views from
 * it, choosing labels by keytype. An empty result closes the screen, and failures only show a
 * toast.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ScoreCostBean;
import com.welvatro.yjnh.bean.User;

import xtom.frame.util.XtomToastUtil;

/**
 * 提现/充值记录详情
 * id 记录id; keytype 1 提现 2 充值
 */
public class ChargeOrCashDetailActivity extends BaseActivity {
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;

	private TextView mTvTradeType;
	private TextView mTvTradeMoney;
	private TextView mTvServiceHint;
	private TextView mTvService;
	private TextView mTvNickNameHint;
	private TextView mTvNickname;
	private LinearLayout mLayoutTradeNo;
	private TextView mTvTradeNoHint;
	private TextView mTvTradeNo;
	private LinearLayout mLayoutBuyNo;
	private TextView mTvBuyNoHint;
	private TextView mTvBuyNo;
	private LinearLayout mLayoutPlatformNo;
	private TextView mTvPlatformNoHint;
	private TextView mTvPlatformNo;
	private LinearLayout mLayoutThirdNO;
	private TextView mTvThirdNoHint;
	private TextView mTvThirdNo;
	private View mLineTime;
	private TextView mTvTradeHint;
	private TextView mTvTradeTime;
	/**
	 * The record returned by the server; callBackForServerSuccess sets it, and freshData must only
	 * run after that.
	 */
	private ScoreCostBean scoreGainBean = null;

	/**
	 * Either 提现 or 充值, depending on keytype; it is prefixed to the number and time labels, e.g.
	 * 提现单号 and 提现时间.
	 */
	private String keyName;

	private User user = null;
	private String id;
	private String keytype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_trade_info);
		super.onCreate(savedInstanceState);
		// May be null when no user is stored; getDetails then sends an empty token.
		user = BaseApplication.getInstance().getUser_2();
		// Needs id and keytype already read from the intent by getExras.
		getDetails();
	}

	public void getDetails() {
		// The response comes back through the callBack methods below, matched by
		// CASH_LIST_DETAILS.
		getNetWorker().cashListDetails(user == null ? "" : user.getToken(),
				id, keytype);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CASH_LIST_DETAILS:
			showProgressDialog("加载中");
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
		case CASH_LIST_DETAILS:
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
		case CASH_LIST_DETAILS:
			HemaArrayResult<ScoreCostBean> mResult = (HemaArrayResult<ScoreCostBean>) baseResult;
			// A missing or empty list means there is no record to show, so the screen closes.
			if (mResult == null || mResult.getObjects() == null
					|| mResult.getObjects().size() == 0) {
				// finish is posted with a 50 ms delay through titleLeft's message queue rather
				// than called directly inside the callback.
				titleLeft.postDelayed(new Runnable() {

					@Override
					public void run() {
						finish();
					}
				}, 50);

				break;
			}

			// Only the first object is used; any further objects are ignored.
			scoreGainBean = mResult.getObjects().get(0);
			freshData();
			break;
		default:
			break;
		}
	}

	public void freshData() {
		String content;
		// keytype "1" is a withdrawal; any other value, including null, is treated as a recharge.
		if ("1".equals(keytype)) {
			keyName = "提现";
			mTvServiceHint.setText("提现方式");
			// For withdrawals, type "1" is shown as 银联 and any other value as 支付宝.
			if ("1".equals(scoreGainBean.getType())) {
				content = "银联";
			} else {
				content = "支付宝";
			}
			mTvNickNameHint.setText("当前提现账号昵称");
		} else {
			keyName = "充值";
			mTvServiceHint.setText("充值方式");
			// Recharges use a different mapping: "1" is 支付宝, "2" is 银联, and any other value,
			// including null, is 微信.
			if ("1".equals(scoreGainBean.getType())) {
				content = "支付宝";
			} else if ("2".equals(scoreGainBean.getType())) {
				content = "银联";
			} else {
				content = "微信";
			}
			mTvNickNameHint.setText("充值账号昵称");
		}
		mTvTradeType.setText(keyName);
		// 金额
		mTvTradeMoney.setText("¥" + BaseUtil.getScore(scoreGainBean.getTradefee()));
		mTvService.setText(content);
		mTvNickname.setText(scoreGainBean.getNickname());
		// The buy and platform number rows are hidden for both record kinds. Only the trade
		// number, the optional third-party number and the time are shown.
		mLayoutBuyNo.setVisibility(View.GONE);
		mLayoutPlatformNo.setVisibility(View.GONE);
		// 交易单号
		mLayoutTradeNo.setVisibility(View.VISIBLE);
		mTvTradeNoHint.setText(keyName + "单号");
		mTvTradeNo.setText(scoreGainBean.getBill_sn_on());
		// 第三方交易号
		if (isNull(scoreGainBean.getTrade_no())) {
			mLayoutThirdNO.setVisibility(View.GONE);
		} else {
			mLayoutThirdNO.setVisibility(View.VISIBLE);
			mTvThirdNoHint.setText("第三方交易号");
			mTvThirdNo.setText(scoreGainBean.getTrade_no());
		}
		// 交易时间
		mTvTradeHint.setText(keyName + "时间");
		mTvTradeTime.setText(scoreGainBean.getRegdate());
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CASH_LIST_DETAILS:
			// Shows the server's own message; the screen stays open.
			XtomToastUtil.showLongToast(mContext, baseResult.getMsg());
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CASH_LIST_DETAILS:
			// Network-level failures have no server result, so a fixed message is shown instead.
			XtomToastUtil.showLongToast(mContext, "获取详情错误");
			break;

		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) this.findViewById(R.id.title_text);
		titleLeft = (ImageButton) this.findViewById(R.id.title_left_btn);
		titleRight = (Button) this.findViewById(R.id.title_right_btn);

		mTvTradeType = (TextView) findViewById(R.id.tv_trade_type);
		mTvTradeMoney = (TextView) findViewById(R.id.tv_trade_money);
		mTvServiceHint = (TextView) findViewById(R.id.tv_service_hint);
		mTvService = (TextView) findViewById(R.id.tv_service);
		mTvNickNameHint = (TextView) findViewById(R.id.tv_nickname_hint);
		mTvNickname = (TextView) findViewById(R.id.tv_nickname);
		mLayoutTradeNo = (LinearLayout) findViewById(R.id.layout_trade_no);
		mTvTradeNoHint = (TextView) findViewById(R.id.tv_trade_no_hint);
		mTvTradeNo = (TextView) findViewById(R.id.tv_trade_no);
		mLayoutBuyNo = (LinearLayout) findViewById(R.id.layout_buy_no);
		mTvBuyNoHint = (TextView) findViewById(R.id.tv_buy_no_hint);
		mTvBuyNo = (TextView) findViewById(R.id.tv_buy_no);
		mLayoutPlatformNo = (LinearLayout) findViewById(R.id.layout_platform_no);
		mTvPlatformNoHint = (TextView) findViewById(R.id.tv_platform_no_hint);
		mTvPlatformNo = (TextView) findViewById(R.id.tv_platform_no);
		mLayoutThirdNO = (LinearLayout) findViewById(R.id.layout_third_no);
		mTvThirdNoHint = (TextView) findViewById(R.id.tv_third_no_hint);
		mTvThirdNo = (TextView) findViewById(R.id.tv_third_no);
		mLineTime = findViewById(R.id.line_time);
		mTvTradeHint = (TextView) findViewById(R.id.tv_trade_hint);
		mTvTradeTime = (TextView) findViewById(R.id.tv_trade_time);

	}

	@Override
	protected void getExras() {
		id = getIntent().getStringExtra("id");
		keytype = getIntent().getStringExtra("keytype");
	}

	@Override
	protected void setListener() {
		// The title is chosen from keytype, so keytype must already have been read from the
		// intent.
		titleText.setText("1".equals(keytype) ? "提现详情" : "充值详情");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
	}
}
