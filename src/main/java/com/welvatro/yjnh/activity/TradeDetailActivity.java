/*
 * Shows the details of one trade record. The record id and keytype come from the launching intent,
 * and a TRADE_LIST_DETAILS request is sent with the current user's token. The framework callbacks
 * show and hide a progress dialog around that request and toast its failures. On success, the
 * first returned ScoreCostBean drives freshData, which uses the record's keytype to pick the
 * labels, the content line and which reference-number rows are visible. An empty reply closes the
 * screen instead.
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

public class TradeDetailActivity extends BaseActivity {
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
	 * The record being shown, taken from the first element of the detail response; it is null
	 * until that response arrives, and freshData reads it without a null check.
	 */
	private ScoreCostBean scoreGainBean = null;

	/**
	 * Trade-type label chosen in freshData; several branches also build the trade-number hint from
	 * it, so it must be set before those hints.
	 */
	private String keyName;

	private User user = null;
	/**
	 * Filled by getExras from the intent extras "id" and "keytype" and sent as-is in the detail
	 * request.
	 */
	private String id;
	private String keytype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the user is read before the request starts, and the request needs
		// id and keytype from getExras already filled.
		setContentView(R.layout.activity_trade_info);
		super.onCreate(savedInstanceState);
		user = BaseApplication.getInstance().getUser_2();
		getTradeListDetails();
	}

	/**
	 * Sends the detail request with an empty token when no user is logged in, so the request still
	 * goes out and the server decides how to answer.
	 */
	public void getTradeListDetails() {
		getNetWorker().getTradeListDetails(user == null ? "" : user.getToken(),
				id, keytype);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case TRADE_LIST_DETAILS:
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
		case TRADE_LIST_DETAILS:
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
		case TRADE_LIST_DETAILS:
			// The detail arrives as an array result even though only one record is shown.
			HemaArrayResult<ScoreCostBean> mResult = (HemaArrayResult<ScoreCostBean>) baseResult;
			if (mResult == null || mResult.getObjects() == null
					|| mResult.getObjects().size() == 0) {
				// A null result, a null list or an empty list closes the screen. finish is posted
				// 50 ms later on the title button's queue, so the current callback returns before
				// the activity closes.
				titleLeft.postDelayed(new Runnable() {

					@Override
					public void run() {
						finish();
					}
				}, 50);

				break;
			}

			// Only element 0 is shown and any further elements are ignored. The case then falls
			// through to default, which only breaks.
			scoreGainBean = mResult.getObjects().get(0);
			freshData();

		default:
			break;
		}
	}

	/**
	 * Builds the whole detail view from scoreGainBean. The branch only sets the type label, the
	 * content line and the number rows; the amount, the nickname and the time are set afterwards
	 * for every keytype.
	 */
	public void freshData() {
		String content = "";

		// A switch on a String throws NullPointerException when getKeytype returns null, so the
		// bean needs a keytype. Unmatched values fall to default.
		switch (scoreGainBean.getKeytype()) {
		case "4":
			keyName = "退款";
			mTvServiceHint.setText("交易实物名称");
			if ("1".equals(scoreGainBean.getType())) {
				content = scoreGainBean.getName() + "(商品)";
			} else {
				// Any type other than "1", including null, gets the "(运费)" suffix.
				content = scoreGainBean.getName() + "(运费)";
			}

			// 是否显示退款单号
			mLayoutBuyNo.setVisibility(View.VISIBLE);
			mLayoutPlatformNo.setVisibility(View.GONE);
			mLayoutThirdNO.setVisibility(View.GONE);
			mLayoutTradeNo.setVisibility(View.VISIBLE);
			// 退款单号
			mTvBuyNoHint.setText("退款单号");
			mTvBuyNo.setText(scoreGainBean.getBill_sn_on());

			// 交易单号
			mTvTradeNoHint.setText("订单号");
			mTvTradeNo.setText(scoreGainBean.getBill_sn());
			break;
		// Keytypes "23" and "24" hide all four number rows and the time divider.
		case "23":
			keyName = "分成";
			mTvServiceHint.setText("交易实物名称");
			content = scoreGainBean.getName();
			mLayoutBuyNo.setVisibility(View.GONE);
			mLayoutPlatformNo.setVisibility(View.GONE);
			mLayoutThirdNO.setVisibility(View.GONE);
			mLayoutTradeNo.setVisibility(View.GONE);
			mLineTime.setVisibility(View.GONE);
			break;
		case "24":
			keyName = "分成";
			mTvServiceHint.setText("分成类型");
			if ("1".equals(scoreGainBean.getType())) {
				content = "推广经纪人";
			} else if ("2".equals(scoreGainBean.getType())) {
				content = "充值粮票分成";
			} else {
				content = "消费分成";
			}

			mLayoutBuyNo.setVisibility(View.GONE);
			mLayoutPlatformNo.setVisibility(View.GONE);
			mLayoutThirdNO.setVisibility(View.GONE);
			mLayoutTradeNo.setVisibility(View.GONE);
			mLineTime.setVisibility(View.GONE);
			break;
		// In this branch the order number comes from getBill_sn and the buy number from
		// getBill_sn_on. Branches "4", "42", "48" and "49" fill the rows the same way.
		case "1":
			keyName = "消费";
			mTvServiceHint.setText("交易实物名称");
			content = scoreGainBean.getName() + "(含运费)";
			mLayoutBuyNo.setVisibility(View.VISIBLE);
			mLayoutPlatformNo.setVisibility(View.GONE);
			mLayoutThirdNO.setVisibility(View.GONE);
			mLayoutTradeNo.setVisibility(View.VISIBLE);
			// 交易单号
			mTvTradeNoHint.setText("订单号");
			mTvTradeNo.setText(scoreGainBean.getBill_sn());
			// 购买单号
			mTvBuyNoHint.setText("购买单号");
			mTvBuyNo.setText(scoreGainBean.getBill_sn_on());

			break;
		case "42":
			keyName = "商家收取退款订单运费";
			mTvServiceHint.setText("交易类型");
			content = scoreGainBean.getName() + "(运费)";
			// 是否显示退款单号
			mLayoutBuyNo.setVisibility(View.VISIBLE);
			mLayoutPlatformNo.setVisibility(View.GONE);
			mLayoutThirdNO.setVisibility(View.GONE);
			mLayoutTradeNo.setVisibility(View.VISIBLE);
			// 交易单号
			mTvTradeNoHint.setText("订单号");
			mTvTradeNo.setText(scoreGainBean.getBill_sn());
			// 退款单号
			mTvBuyNoHint.setText("退款单号");
			mTvBuyNo.setText(scoreGainBean.getBill_sn_on());
			break;
		// Branches "17", "19", "20", "45" and "46" show only the trade-number row, filled from
		// getBill_sn_on rather than getBill_sn.
		case "17":
			keyName = "打赏";
			mTvServiceHint.setText("打赏文章名称");
			content = scoreGainBean.getName();
			mLayoutBuyNo.setVisibility(View.GONE);
			mLayoutPlatformNo.setVisibility(View.GONE);
			mLayoutThirdNO.setVisibility(View.GONE);
			mLayoutTradeNo.setVisibility(View.VISIBLE);
			// 交易单号
			mTvTradeNoHint.setText(keyName + "单号");
			mTvTradeNo.setText(scoreGainBean.getBill_sn_on());
			break;
		case "19":
			keyName = "提现手续费";
			// 提现方式
			mTvServiceHint.setText("提现方式");
			if ("1".equals(scoreGainBean.getType())) {
				content = "银联";
			} else {
				content = "支付宝";
			}

			mLayoutBuyNo.setVisibility(View.GONE);
			mLayoutPlatformNo.setVisibility(View.GONE);
			mLayoutThirdNO.setVisibility(View.GONE);
			mLayoutTradeNo.setVisibility(View.VISIBLE);
			// 交易单号
			mTvTradeNoHint.setText(keyName + "单号");
			mTvTradeNo.setText(scoreGainBean.getBill_sn_on());
			break;
		case "45":
			keyName = "交易记录";
			mTvServiceHint.setText("交易类型");
			content = "经纪人技术服务费";
			mLayoutBuyNo.setVisibility(View.GONE);
			mLayoutPlatformNo.setVisibility(View.GONE);
			mLayoutThirdNO.setVisibility(View.GONE);
			mLayoutTradeNo.setVisibility(View.VISIBLE);
			// 交易单号
			mTvTradeNoHint.setText("订单号");
			mTvTradeNo.setText(scoreGainBean.getBill_sn_on());
			break;

		case "46":
			keyName = "充值粮票";
			mTvServiceHint.setText("交易类型");
			content = "充值粮票";
			mLayoutBuyNo.setVisibility(View.GONE);
			mLayoutPlatformNo.setVisibility(View.GONE);
			mLayoutThirdNO.setVisibility(View.GONE);
			mLayoutTradeNo.setVisibility(View.VISIBLE);
			mTvTradeNoHint.setText(keyName + "单号");
			mTvTradeNo.setText(scoreGainBean.getBill_sn_on());
			break;
		case "48":
			keyName = "商品销售";
			mTvServiceHint.setText("交易实物名称");
			content = scoreGainBean.getName();
			mLayoutBuyNo.setVisibility(View.VISIBLE);
			mLayoutPlatformNo.setVisibility(View.GONE);
			mLayoutThirdNO.setVisibility(View.GONE);
			mLayoutTradeNo.setVisibility(View.VISIBLE);
			// 交易单号
			mTvTradeNoHint.setText("订单号");
			mTvTradeNo.setText(scoreGainBean.getBill_sn());
			// 购买单号
			mTvBuyNoHint.setText("购买单号");
			mTvBuyNo.setText(scoreGainBean.getBill_sn_on());
			break;
		case "49":
			keyName = "定制预售";
			mTvServiceHint.setText("交易实物名称");
			content = scoreGainBean.getName();
			mLayoutBuyNo.setVisibility(View.VISIBLE);
			mLayoutPlatformNo.setVisibility(View.GONE);
			mLayoutThirdNO.setVisibility(View.GONE);
			mLayoutTradeNo.setVisibility(View.VISIBLE);
			// 交易单号
			mTvTradeNoHint.setText("订单号");
			mTvTradeNo.setText(scoreGainBean.getBill_sn());
			// 购买单号
			mTvBuyNoHint.setText("购买单号");
			mTvBuyNo.setText(scoreGainBean.getBill_sn_on());
			break;
		case "20":
			keyName = "授信还款";
			mTvServiceHint.setText("还款类型");
			String returnTimeType = "";
			// Maps the type to a repayment kind in two steps. For example, type "2" gives
			// returnTimeType "2" and "现金按月", while type "5" leaves it "" and falls to "现金一次性还". A
			// null type throws NullPointerException in this inner switch.
			switch (scoreGainBean.getType()) {
			case "1":
				returnTimeType = "1";
				break;
			case "2":
				returnTimeType = "2";
				break;
			default:

				break;
			}
			switch (returnTimeType) {
			case "1":
				content = "现金按天";
				break;
			case "2":
				content = "现金按月";
				break;
			default:
				content = "现金一次性还";
				break;
			}

			mLayoutBuyNo.setVisibility(View.GONE);
			mLayoutPlatformNo.setVisibility(View.GONE);
			mLayoutThirdNO.setVisibility(View.GONE);
			mLayoutTradeNo.setVisibility(View.VISIBLE);
			// 交易单号
			mTvTradeNoHint.setText(keyName + "单号");
			mTvTradeNo.setText(scoreGainBean.getBill_sn_on());
			break;
		// For an unmatched keytype only the label changes. Visibility, hints and content keep
		// their layout defaults, and content stays "".
		default:
			keyName = "未知";
			break;
		}

		// Runs for every branch. The amount shown next is "¥" followed by BaseUtil.getScore of
		// tradefee.
		mTvTradeType.setText(keyName);

		// 金额
		mTvTradeMoney.setText("¥" + BaseUtil.getScore(scoreGainBean.getTradefee()));
		// 账号昵称提示
		if ("19".equals(scoreGainBean.getKeytype())) {
			mTvNickNameHint.setText("当前提现账号昵称");
		} else if ("20".equals(scoreGainBean.getKeytype()))
			mTvNickNameHint.setText("授信还款账号昵称");
		else if ("24".equals(scoreGainBean.getKeytype()) || "23".equals(scoreGainBean.getKeytype()))
			mTvNickNameHint.setText("发生交易账号昵称");
		else
			mTvNickNameHint.setText("交易账号昵称");

		// Keytypes "23", "24", "48" and "49" show getNicknames; every other keytype, the unmatched
		// ones included, shows getNickname.
		if ("23".equals(scoreGainBean.getKeytype()) || "24".equals(scoreGainBean.getKeytype())
				|| "48".equals(scoreGainBean.getKeytype()) || "49".equals(scoreGainBean.getKeytype())) {
			mTvNickname.setText(scoreGainBean.getNicknames());
		} else {
			mTvNickname.setText(scoreGainBean.getNickname());
		}

		// content is still "" here if no branch set it.
		mTvService.setText(content);
		// 交易时间
		mTvTradeHint.setText("交易时间");
		mTvTradeTime.setText(scoreGainBean.getRegdate());
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case TRADE_LIST_DETAILS:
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
		case TRADE_LIST_DETAILS:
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
		titleText.setText("交易记录详情");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
	}
}
