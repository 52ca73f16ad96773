/*
 * Shows one points-gained record: it requests the record by id and type, fills a fixed detail
 * layout from the first item returned, and closes itself when nothing comes back. onCreate loads
 * the current user and sends the request. The base class's network callbacks then show and dismiss
 * a loading dialog, show a toast on failure, and on success pass the item to freshData. freshData
 * reads the record's keytype to choose labels and values and to decide which optional number rows
 * are visible. The id and keytype sent with the request come only from getExras, and the view
 * fields only from findView, so both must have run before the request or any response arrives.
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

public class ScoreGainDetailActivity extends BaseActivity {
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
	 * Holds the first item of the last successful response and stays null until then; freshData
	 * reads it without a null check, so freshData may only be called after this is assigned.
	 */
	private ScoreCostBean scoreGainBean = null;
	private String id;
	/**
	 * Display name of the record type, set by each branch of freshData and then reused to build
	 * labels such as the time and number hints.
	 */
	private String keyName;
	/**
	 * Type taken from the intent; it is sent with the request and decides the nickname hint in
	 * freshData, while all other labels follow the keytype inside the returned record.
	 */
	private String keytype;
	/**
	 * 用户信息
	 */
	private User user = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate runs, so view lookups made while the base class
		// is created can already find these ids.
		setContentView(R.layout.activity_trade_info);
		super.onCreate(savedInstanceState);
		// A null user is allowed here; getScoreGainDetails then sends an empty token instead of
		// failing.
		user = BaseApplication.getInstance().getUser_2();
		getScoreGainDetails();
	}

	/**
	 * 获取积分获得记录明细
	 */
	public void getScoreGainDetails() {
		// Only sends the request. The result arrives through the callback methods below, each of
		// which matches it by the SCORE_GAIN_LIST_DETAILS information value.
		getNetWorker().getScoreGainDetails(
				user == null ? "" : user.getToken(), id, keytype);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		// Shows the loading dialog only for this request; callAfterDataBack closes it for the same
		// value, so the two cases must stay paired.
		switch (information) {
		case SCORE_GAIN_LIST_DETAILS:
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
		case SCORE_GAIN_LIST_DETAILS:
			// Closes the dialog opened in callBeforeDataBack once the response for this request is
			// back.
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	/*
	 * 服务器访问成功 的回调
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case SCORE_GAIN_LIST_DETAILS:
			// The response is read as an array of records, even though the screen shows only one
			// detail.
			HemaArrayResult<ScoreCostBean> mResult = (HemaArrayResult<ScoreCostBean>) baseResult;
			// A null result, a null list and an empty list all count as no record, and the screen
			// closes rather than staying open with empty fields.
			if (mResult == null || mResult.getObjects() == null
					|| mResult.getObjects().size() == 0) {
				// finish is posted 50 ms later on titleLeft's message queue instead of being
				// called directly; titleLeft only serves as the view to post on, so findView must
				// already have bound it.
				titleLeft.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						finish();
					}
				},50);
				return;
			}
			// Only the first element is shown; any further elements are ignored.
			scoreGainBean = mResult.getObjects().get(0);
			freshData();
			break;
		default:
			break;
		}
	}
	/**
	 * 显示详情数据
	 */
	public void freshData() {
        // Each case sets the type name, the nickname value, the service hint and value, and the
        // trade number row, and hides the rows it does not use. A row that a case does not touch
        // keeps whatever state the layout or an earlier call left. For example, keytype "7" builds
        // the hints 充值奖励单号 and 充值奖励时间 from keyName. Unknown types only set keyName to 未知 and
        // change no rows.
        switch (scoreGainBean.getKeytype()) {
            case "18":// "被打赏"
                keyName = "被打赏";
                mTvNickname.setText(scoreGainBean.getNickname());
                mTvServiceHint.setText("文章名称");
                mTvService.setText(scoreGainBean.getName());
                mTvTradeNoHint.setText("被打赏单号");
                mTvTradeNo.setText(scoreGainBean.getBill_sn_on());
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                mTvTradeHint.setText(keyName + "时间");
                break;
            case "16":// "线下赚取"
                keyName = "线下赚取";
                mTvNickname.setText(scoreGainBean.getNickname());
                mTvServiceHint.setText("扫码账户昵称");
                mTvService.setText(scoreGainBean.getNicknames());
                // Offline earnings carry no number at all, so the trade number row is hidden along
                // with the other optional rows.
                mLayoutTradeNo.setVisibility(View.GONE);
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                mTvTradeHint.setText(keyName + "时间");
                break;
            case "21":// "活动
                keyName = "活动";
                mTvNickname.setText(scoreGainBean.getNickname());
                mTvServiceHint.setText("交易实物名称");
                mTvService.setText(scoreGainBean.getName());
                mTvTradeNoHint.setText("订单号");
                // Here the trade number comes from bill_sn, while most other cases display
                // bill_sn_on.
                mTvTradeNo.setText(scoreGainBean.getBill_sn());
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                mTvTradeHint.setText("获得时间");
                break;
            case "1":// "系统赠送"
                keyName = "系统赠送";
                // System gifts take the nickname from client_id_nickname and the second name from
                // to_client_id_nickname instead of the nickname fields used by most other cases.
                mTvNickname.setText(scoreGainBean.getClient_id_nickname());
                mTvServiceHint.setText("发展粉丝昵称");
                mTvService.setText(scoreGainBean.getTo_client_id_nickname());
                mTvTradeNoHint.setText(keyName + "单号");
                mTvTradeNo.setText(scoreGainBean.getBill_sn_on());
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                mTvTradeHint.setText("获得时间");
                break;
            case "8":// "充值"
                keyName = "充值";
                mTvNickname.setText(scoreGainBean.getNickname());
                mTvServiceHint.setText("充值方式");
                String payWay = "未知类型";
                // Maps payment type codes 1 to 4 to their labels; any other code keeps the 未知类型
                // default.
                switch (scoreGainBean.getType()) {
                    case "1":
                        payWay = "支付宝";
                        break;
                    case "2":
                        payWay = "银联";
                        break;
                    case "3":
                        payWay = "微信";
                        break;
                    case "4":
                        payWay = "余额";
                        break;
                }
                mTvService.setText(payWay);
                // Both branches show the platform number from bill_sn_on. Only payments whose type
                // is not "4" also show the third-party row with trade_no, so type "3" shows two
                // numbers and type "4" shows one.
                if ("4".equals(scoreGainBean.getType())) {
                    mTvTradeNoHint.setText("平台充值单号");
                    mTvTradeNo.setText(scoreGainBean.getBill_sn_on());
                } else {
                    mTvTradeNoHint.setText("平台充值单号");
                    mTvTradeNo.setText(scoreGainBean.getBill_sn_on());
                    mLayoutThirdNO.setVisibility(View.VISIBLE);
                    mTvThirdNoHint.setText("第三方流水号");
                    mTvThirdNo.setText(scoreGainBean.getTrade_no());
                }
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mTvTradeHint.setText(keyName + "时间");
                break;
            case "22":
                keyName = "分成";
                mTvNickname.setText(scoreGainBean.getNicknames());
                mTvServiceHint.setText("分成");
                mTvService.setText(scoreGainBean.getName());
                mTvTradeNoHint.setText("订单号");
                mTvTradeNo.setText(scoreGainBean.getBill_sn_on());
                // This case sets the trade number row VISIBLE explicitly instead of relying on its
                // current state.
                mLayoutTradeNo.setVisibility(View.VISIBLE);
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                mTvTradeHint.setText(keyName + "时间");
                break;
            case "3":// "受赠
                keyName = "受赠";
                mTvNickname.setText(scoreGainBean.getNickname());
                mTvServiceHint.setText("转赠账号昵称");
                mTvService.setText(scoreGainBean.getNicknames());
                mTvTradeNoHint.setText(keyName + "单号");
                // Only this case passes the number through BaseUtil.transNull before showing it.
                mTvTradeNo.setText(BaseUtil.transNull(scoreGainBean.getBill_sn_on()));
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                mTvTradeHint.setText("获得时间");
                break;
            case "5":// "退款
                keyName = "退款";
                mTvNickname.setText(scoreGainBean.getNickname());
                mTvServiceHint.setText("交易实物名称");
                mTvService.setText(scoreGainBean.getName());
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                // Refunds also force the trade number row visible before filling it with
                // bill_sn_on.
                mLayoutTradeNo.setVisibility(View.VISIBLE);
                mTvTradeNoHint.setText("退款单号");
                mTvTradeNo.setText(scoreGainBean.getBill_sn_on());
                mTvTradeHint.setText(keyName + "时间");
                break;
            case "11":// "分成
                keyName = "分成";
                mTvNickname.setText(scoreGainBean.getNicknames());
                mTvServiceHint.setText("分成");
                mTvService.setText(scoreGainBean.getName());
                mTvTradeNoHint.setText("订单号");
                mTvTradeNo.setText(scoreGainBean.getBill_sn());
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                mTvTradeHint.setText("获得时间");
                break;
            case "49":// "商品销售
                keyName = "商品销售";
                mTvNickname.setText(scoreGainBean.getNicknames());
                mTvServiceHint.setText("交易实物名称");
                mTvService.setText(scoreGainBean.getName());
                // Product sales and custom presales both show two numbers: the order number from
                // bill_sn in the trade row and the purchase number from bill_sn_on in the buy row.
                mLayoutBuyNo.setVisibility(View.VISIBLE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                mLayoutTradeNo.setVisibility(View.VISIBLE);
                mTvTradeNoHint.setText("订单号");
                mTvTradeNo.setText(scoreGainBean.getBill_sn());
                mTvBuyNoHint.setText("购买单号");
                mTvBuyNo.setText(scoreGainBean.getBill_sn_on());
                mTvTradeHint.setText("获得时间");
                break;
            case "50":// "定制预售
                keyName = "定制预售";
                mTvNickname.setText(scoreGainBean.getNicknames());
                mTvServiceHint.setText("交易实物名称");
                mTvService.setText(scoreGainBean.getName());
                mLayoutBuyNo.setVisibility(View.VISIBLE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                mLayoutTradeNo.setVisibility(View.VISIBLE);
                mTvTradeNoHint.setText("订单号");
                mTvTradeNo.setText(scoreGainBean.getBill_sn());
                mTvBuyNoHint.setText("购买单号");
                mTvBuyNo.setText(scoreGainBean.getBill_sn_on());
                mTvTradeHint.setText("获得时间");
                break;
            case "7":// "充值奖励
                keyName = "充值奖励";
                mTvNickname.setText(scoreGainBean.getNickname());
                mTvServiceHint.setText("充值活动");
                mTvService.setText("充值奖励");
                mTvTradeNoHint.setText(keyName + "单号");
                mTvTradeNo.setText(scoreGainBean.getBill_sn_on());
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                mTvTradeHint.setText(keyName + "时间");
                break;
            case "29":// "消费分成
                keyName = "消费分成";
                mTvNickname.setText(scoreGainBean.getNicknames());
                mTvServiceHint.setText("交易实物名称");
                mTvService.setText(scoreGainBean.getName());
                mTvTradeNoHint.setText(keyName + "单号");
                mTvTradeNo.setText(scoreGainBean.getBill_sn_on());
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                mTvTradeHint.setText(keyName + "时间");
                break;
            case "38":// "授信激活
                keyName = "授信激活";
                mTvNickname.setText(scoreGainBean.getNickname());
                mTvServiceHint.setText("交易实物名称");
                mTvService.setText("授信激活");
                mTvTradeNoHint.setText(keyName + "单号");
                mTvTradeNo.setText(scoreGainBean.getBill_sn_on());
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                mTvTradeHint.setText("获得时间");
                break;
            case "40":// "微信活动
                keyName = "微信活动";
                mTvNickname.setText(scoreGainBean.getNickname());
                mTvServiceHint.setText("微信活动");
                mTvService.setText("微信活动参与奖励");
                mLayoutTradeNo.setVisibility(View.GONE);
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                mTvTradeHint.setText(keyName + "时间");
                break;
            case "42":// "分成 / 消费分成
                mTvNickname.setText(scoreGainBean.getNicknames());
                // Type "1" is a promotion share with no order: the service value is fixed text,
                // and both the trade number row and the time divider line are hidden. Any other
                // type shows the order number from bill_sn. keyName is set inside each branch, so
                // the time hint becomes 分成时间 or 消费分成时间.
                if ("1".equals(scoreGainBean.getType())) {
                    keyName = "分成";
                    mTvServiceHint.setText("分成");
                    mTvService.setText("推广经纪人");
                    mLineTime.setVisibility(View.GONE);
                    mLayoutTradeNo.setVisibility(View.GONE);
                } else {
                    keyName = "消费分成";
                    mTvServiceHint.setText("消费分成");
                    mTvService.setText(scoreGainBean.getName());
                    mTvTradeNoHint.setText("订单号");
                    mTvTradeNo.setText(scoreGainBean.getBill_sn());
                }
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                mTvTradeHint.setText(keyName + "时间");
                break;
            case "47":// "兑换粮票
                keyName = "兑换粮票";
                mTvNickname.setText(scoreGainBean.getNickname());
                mTvServiceHint.setText("交易实物名称");
                mTvService.setText("兑换粮票");
                mTvTradeNoHint.setText(keyName + "单号");
                mTvTradeNo.setText(scoreGainBean.getBill_sn_on());
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                mTvTradeHint.setText(keyName + "时间");
                break;
            default:
                keyName = "未知";
                break;
        }
        // Runs for every type, including unknown ones, so the type row always shows at least 未知.
        mTvTradeType.setText(keyName);// 交易类型
        // Passes the amount view, the lp mipmap and the score formatted by BaseUtil.getScore to
        // BaseUtil.showLeftDrawable.
        BaseUtil.showLeftDrawable(mContext, mTvTradeMoney, R.mipmap.lp, BaseUtil.getScore(scoreGainBean.getScore()));
        // This choice uses keytype from the intent, not from the record, so it agrees with the
        // other labels only when the caller passed the record's own type. Types 11, 22 and 42
        // share the trade-account wording.
        if ("3".equals(keytype)) { // 受赠
            mTvNickNameHint.setText("受赠账号昵称");
        } else if ("11".equals(keytype) || "22".equals(keytype) || "42".equals(keytype)) {// 分成
            mTvNickNameHint.setText("发生交易账号昵称");
        } else {
            mTvNickNameHint.setText("交易账号昵称");
        }
        // regdate is shown exactly as the server returned it, with no formatting.
        mTvTradeTime.setText(scoreGainBean.getRegdate());
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case SCORE_GAIN_LIST_DETAILS:
			// A rejection from the server shows the server's own message, and the screen stays
			// open.
			XtomToastUtil.showLongToast(mContext, baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask,
			int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case SCORE_GAIN_LIST_DETAILS:
			// A failure to get data at all shows a fixed message; unlike an empty result, it does
			// not close the screen.
			XtomToastUtil.showLongToast(mContext, "获取详情错误");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		// Every view field is bound here. Later methods use these fields without null checks, so
		// this must run before setListener, freshData or the empty-result path.
		titleText = (TextView) findViewById(R.id.title_text);
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleRight = (Button) findViewById(R.id.title_right_btn);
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
		// A missing extra yields null, and a null id or keytype is passed to the request
		// unchanged.
		id = getIntent().getStringExtra("id");
		keytype = getIntent().getStringExtra("keytype");
	}

	@Override
	protected void setListener() {
		// Sets the fixed title, makes the left button close the screen and hides the right button.
		titleText.setText("获取记录详情");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
	}

}
