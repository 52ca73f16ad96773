/*
 * Loads one score-cost record, identified by the id and keytype intent extras, and fills a detail
 * screen with it. getExras stores both extras, and onCreate sends them with the user's token
 * through getScoreCostDetails. The success callback keeps the first returned object in
 * scoreCostBean and calls freshData. freshData switches on the record's keytype to choose the
 * service label, the service text and which order-number rows are shown, then fills the fields
 * shared by every record. An empty reply closes the screen; a failed request only shows a toast.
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

@SuppressWarnings("unused")
public class ScoreCostDetailActivity extends BaseActivity {
    private ImageButton titleLeft;
    private Button titleRight;
    private TextView titleText;
    private TextView mTvTradeHint;//      交易时间
    private TextView mTvTradeType;//      交易类型
    private TextView mTvTradeTime;//      交易时间
    private TextView mTvNickNameHint;
    private TextView mTvTradeMoney;
    private TextView mTvServiceHint;
    private TextView mTvService;
    private TextView mTvTradeNoHint;
    private TextView mTvNickname;
    private TextView mTvBuyNoHint;
    private TextView mTvPlatformNoHint;
    private TextView mTvThirdNoHint;
    private TextView mTvTradeNo;
    private TextView mTvBuyNo;
    private TextView mTvPlatformNo;
    private TextView mTvThirdNo;
    /**
     * Record id and keytype from the launching intent, passed unchanged to the request.
     */
    private String id;
    private String keytype;
    private LinearLayout mLayoutPlatformNo;
    private LinearLayout mLayoutThirdNO;
    private LinearLayout mLayoutTradeNo;
    private LinearLayout mLayoutBuyNo;

    /**
     * First object of the last successful reply, null until then; freshData reads it directly, so
     * freshData may only run after it is set.
     */
    private ScoreCostBean scoreCostBean = null;
    /**
     * Current user from the application object; when it is null, an empty token is sent.
     */
    private User user = null;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so its views exist by the time findView looks
        // them up by id.
        this.setContentView(R.layout.activity_trade_info);
        super.onCreate(savedInstanceState);
        // Read before the request because the user's token is sent with it.
        user = BaseApplication.getInstance().getUser_2();
        getScoreCostDetails();
    }

    /**
     * Sends the user's token, or an empty string when there is no user, together with the id and
     * keytype taken from the intent.
     */
    public void getScoreCostDetails() {
        // 网络访问
        getNetWorker().getScoreCostDetails(user==null?"":user.getToken(), id, keytype);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case SCORE_COST_LIST_DETAILS:
                this.showProgressDialog("加载中");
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
            case SCORE_COST_LIST_DETAILS:
                this.cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case SCORE_COST_LIST_DETAILS:
                HemaArrayResult<ScoreCostBean> mResult = (HemaArrayResult<ScoreCostBean>) baseResult;
                // No reply, no list or an empty list means nothing can be shown. The screen is
                // closed after 50 ms through a runnable posted on the back button's view, and
                // freshData is not reached.
                if (mResult == null || mResult.getObjects() == null || mResult.getObjects().size() == 0) {
                    titleLeft.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 50);
                    break;
                }
                // Only the first object is used.
                scoreCostBean = mResult.getObjects().get(0);
                freshData();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the screen from scoreCostBean. The keytype switch sets the service label and text and
     * the order-number rows for each known type; any row a branch does not touch keeps its layout
     * visibility. After the switch, the trade type, amount, nickname, service text and time are
     * set the same way for every keytype, so these replace any text a branch put into the same
     * views.
     */
    public void freshData() {
        String service = "";
        // A switch on a String throws NullPointerException if getKeytype returns null.
        switch (scoreCostBean.getKeytype()) {
            case "4":
                mTvServiceHint.setText("消费商品名称");
                service = scoreCostBean.getName();
                mLayoutBuyNo.setVisibility(View.GONE);
                // Type 4 shows the platform purchase number, and any other type shows the
                // third-party serial number. Of all the cases, only this one makes the
                // trade-number row visible.
                if ("4".equals(scoreCostBean.getType())) {
                    mLayoutPlatformNo.setVisibility(View.VISIBLE);
                    mTvPlatformNoHint.setText("平台购买单号");
                    mTvPlatformNo.setText(scoreCostBean.getBill_sn_on());
                } else {
                    mLayoutThirdNO.setVisibility(View.VISIBLE);
                    mTvThirdNoHint.setText("第三方流水号");
                    mTvThirdNo.setText(scoreCostBean.getTrade_no());
                }
                mLayoutTradeNo.setVisibility(View.VISIBLE);
                mTvTradeNoHint.setText("订单号");
                mTvTradeNo.setText(scoreCostBean.getBill_sn());
                break;
            case "17"://打赏文章
                mTvServiceHint.setText("打赏文章名称");
                service = scoreCostBean.getName();
                mTvTradeNoHint.setText("打赏单号");
                mTvTradeNo.setText(scoreCostBean.getBill_sn_on());
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                break;
            case "39":
                mTvServiceHint.setText("还款类型");
                // Type 1, 2 or 3 picks the repayment wording (per day, per month, one-off); any
                // other type leaves service empty.
                switch (scoreCostBean.getType()) {
                    case "1"://天
                        service = "粮票按天";
                        break;
                    case "2"://月
                        service = "粮票按月";
                        break;
                    case "3"://次
                        service = "粮票一次性还";
                        break;
                }
                mTvTradeNoHint.setText("授信还单号");
                mTvTradeNo.setText(scoreCostBean.getBill_sn_on());
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                break;
            case "2"://赠送
                mTvServiceHint.setText("受赠人");
                // For this keytype the service row shows the recipient nicknames, not a product
                // name.
                service = scoreCostBean.getNicknames();
                mTvTradeNoHint.setText("交易单号");
                mTvTradeNo.setText(scoreCostBean.getBill_sn_on());
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                break;
            case "45":
                mTvNickname.setText(scoreCostBean.getNickname());
                mTvServiceHint.setText("交易类型");
                service = scoreCostBean.getName();
                mTvTradeNoHint.setText("交易单号");
                mTvTradeNo.setText(scoreCostBean.getBill_sn_on());
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                break;
            case "15":
                mTvServiceHint.setText("消费商品名称");
                // Here the service row shows the nickname field under the product-name label.
                service = scoreCostBean.getNickname();
                mTvTradeNoHint.setText("交易单号");
                mTvTradeNo.setText(scoreCostBean.getBill_sn_on());
                mLayoutBuyNo.setVisibility(View.GONE);
                mLayoutPlatformNo.setVisibility(View.GONE);
                mLayoutThirdNO.setVisibility(View.GONE);
                mTvTradeHint.setText("交易时间");
                break;
            default:
                mTvTradeType.setText("未知");
                break;
        }
        mTvTradeType.setText("交易记录");
        // Shows the amount from BaseUtil.getScore in the money view, with the R.mipmap.lp drawable
        // on its left.
        BaseUtil.showLeftDrawable(mContext, mTvTradeMoney, R.mipmap.lp, BaseUtil.getScore(scoreCostBean.getScore()));


        mTvNickNameHint.setText("交易账号昵称");
        mTvNickname.setText(scoreCostBean.getNickname());
        // service is still empty if the keytype matched no case, or if keytype 39 came with a type
        // other than 1 to 3.
        mTvService.setText(service);
        mTvTradeHint.setText("交易时间");
        mTvTradeTime.setText(scoreCostBean.getRegdate());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case SCORE_COST_LIST_DETAILS:
                // Shows the server's message; the screen stays open with no details filled in.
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
            case SCORE_COST_LIST_DETAILS:
                // Network-level failure: a toast only, with no retry.
                XtomToastUtil.showLongToast(mContext, "获取详情错误");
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
        mTvTradeHint = (TextView) findViewById(R.id.tv_trade_hint);
        mTvTradeTime = (TextView) findViewById(R.id.tv_trade_time);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void getExras() {
        // getStringExtra returns null for a missing extra, and that null is then sent with the
        // request.
        id = getIntent().getStringExtra("id");
        keytype = getIntent().getStringExtra("keytype");
    }

    @Override
    protected void setListener() {
        // Sets the title and makes the back button close the screen; the right title button is
        // hidden here.
        titleText.setText("消费记录详情");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
    }
}
