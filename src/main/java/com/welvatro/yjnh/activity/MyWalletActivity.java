/*
 * Shows the user's wallet figures and routes to charge, withdraw and history screens. onCreate
 * reads the current user from BaseApplication, registers for bus events and requests wallet data
 * with the user's token. The ACCOUNT_GET callbacks wrap that request in a progress dialog, fill
 * the rate, balance and earnings fields on success and show a toast on failure. A type-5 bus event
 * repeats the request to refresh the figures. Clicks on the bound views open other screens, and
 * withdrawal first asks the user to pick Alipay or bank card, then sends them to a cash screen or
 * an account editor depending on the details already stored.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.utils.uuUtils;
import com.android.uu.view.ActionSheetDialog;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ClientInfor;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import xtom.frame.util.XtomToastUtil;

/**
 * 功能：我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.tv_rate)
    TextView tvRate;
    @Bind(R.id.tv_yesterday_earnings)
    TextView tvYesterdayEarnings;
    @Bind(R.id.tv_history_earnings)
    TextView tvHistoryEarnings;
    @Bind(R.id.tv_total_fee)
    TextView tvTotalFee;
    private ClientInfor infor;
    private User user;
    @Bind(R.id.tv_hint)
    TextView mTvHint;
    @Bind(R.id.tv_user_draw)
    TextView mTvDraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        // The user is read before super.onCreate and before getClientInfo, which needs its token.
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        //注册订阅者
        EventBus.getDefault().register(this);
        // Requests wallet data on every creation; the type-5 event below triggers the same request
        // later.
        getClientInfo();
        BaseUtil.setUnderlineSpan(mTvDraw,"提现说明？");
    }

    //获取钱包信息
    private void getClientInfo() {
        // With no user, no request is sent and the wallet fields keep whatever the layout shows.
        if(user!=null){
            getNetWorker().clientInfor(user.getToken());
        }
    }

    @Override
    public void onDestroy() {
        //取消订阅者
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ACCOUNT_GET:
                // Only the wallet request shows a dialog here; other task types pass through these
                // callbacks untouched.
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
            case ACCOUNT_GET:
                // Closes the dialog opened in callBeforeDataBack for the same task type.
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {

            case ACCOUNT_GET://获取钱包信息
                @SuppressWarnings("unchecked")
                HemaArrayResult<ClientInfor> cResult = (HemaArrayResult<ClientInfor>) baseResult;
                // Only the first object of the result is used.
                infor=cResult.getObjects().get(0);
                //返利比例，去掉小数部分末尾的0
                if(!isNull(infor.getRebat_rate())){
                    StringBuffer rate=new StringBuffer(infor.getRebat_rate());
                    // Strips trailing zeros only while the text contains a dot: "5.500" loses two
                    // zeros and becomes "5.5", while "10" has no dot and stays "10".
                    while (rate.indexOf(".")>=0&&rate.substring(rate.length()-1,rate.length()).equals("0")){
                        rate=rate.deleteCharAt(rate.length()-1);
                    }
                    tvRate.setText(rate);
                }else{
                    // When isNull reports no rate, 0 is shown instead.
                    tvRate.setText("0");
                }

                //总钱包余额
                String fee=uuUtils.formatAfterDot2(infor.getFeeaccount());
                tvTotalFee.setText("¥"+fee);
                // The formatted balance is written back onto the user object held by
                // BaseApplication, so later readers of that user see the refreshed figure.
                user.setFeeaccount(fee);
                //昨日收益
                tvYesterdayEarnings.setText(uuUtils.formatAfterDot2(infor.getYestoday_rebat()));
                //历史收益
                tvHistoryEarnings.setText(uuUtils.formatAfterDot2(infor.getTotal_rebat()));
                break;
            default:
                break;
        }

    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case ACCOUNT_GET:
                // The server's message is appended directly after the fixed failure text.
                XtomToastUtil.showShortToast(mContext, "获取信息失败"+baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {

            case ACCOUNT_GET:
                // failedType is not used; every data failure for this task shows the same retry
                // toast.
                XtomToastUtil.showShortToast(mContext, "获取信息失败,请稍后再试");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleText.setText("我的钱包");
        // GONE, so the right button takes no space in the title bar.
        titleRightBtn.setVisibility(View.GONE);
    }


    @OnClick({R.id.title_left_btn, R.id.layout_charge, R.id.tv_charge_history, R.id.tv_withdraw_history, R.id.tv_trading_history, R.id.layout_history, R.id.tv_user_draw, R.id.layout_withdraw, R.id.tv_rate_title})
    @Override
    public void onClick(View view) {
        // Every bound click source lands here and is told apart by view id; ids not listed fall
        // through and do nothing.
        switch (view.getId()) {
            case R.id.title_left_btn://返回

                finish();
                break;
            case R.id.layout_charge://充值
                Intent itCharge = new Intent(mContext, ChargeMoneyActivity.class);
                itCharge.putExtra("type",1);
                startActivity(itCharge);
                break;
            case R.id.tv_rate_title://返利比例
                Intent itInfo = new Intent(mContext, WebviewActivity.class);
                // Both web view launches pass a numeric type and a parm key; this one sends 17
                // with rebat_rate_info, and the withdraw description sends 21 with tixian_desc.
                itInfo.putExtra("type",17);
                itInfo.putExtra("parm","rebat_rate_info");
                startActivity(itInfo);
                break;
            case R.id.layout_history://历史收益明细
                Intent itRate = new Intent(mContext, EarningDetailsActivity.class);
                // The total is attached only after wallet data has loaded, so before the first
                // success EarningDetailsActivity starts without the total extra.
                if (infor != null)
                    itRate.putExtra("total", uuUtils.formatAfterDot2(infor.getTotal_rebat()));
                startActivity(itRate);
                break;
            case R.id.tv_charge_history://充值记录
                Intent itCZRecord = new Intent(mContext, ChargeListActivity.class);
                startActivity(itCZRecord);
                break;
            case R.id.tv_withdraw_history://提现记录
                Intent itTXRecord = new Intent(mContext, CashListActivity.class);
                startActivity(itTXRecord);
                break;
            case R.id.tv_trading_history://交易记录
                Intent itTradeRecord = new Intent(mContext, TradeListActivity.class);
                startActivity(itTradeRecord);
                break;
            case R.id.tv_user_draw://提现说明
                Intent itDraw=new Intent(mContext,WebviewActivity.class);
                itDraw.putExtra("parm","tixian_desc");
                itDraw.putExtra("type",21);
                startActivity(itDraw);
                break;
            case R.id.layout_withdraw://提现
                // Builds a two-item sheet that can be dismissed by touching outside it or by
                // cancelling, which starts nothing.
                new ActionSheetDialog(mContext).builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("支付宝", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Intent itAlipay;
                                        // With an Alipay account on file the user goes straight to
                                        // the cash screen; otherwise the account editor opens with
                                        // needtoCashAdd set.
                                        if(!isNull(user.getAlipay())){
                                            itAlipay = new Intent(mContext, Cash2AlipayActivity.class);
                                        }else{
                                            itAlipay = new Intent(mContext, AlipayAccountEditActivity.class);
                                            itAlipay.putExtra("needtoCashAdd",true);
                                        }

                                        startActivity(itAlipay);
                                    }
                                }).addSheetItem("银行卡", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent itUnipay;
                                // All four bank fields must be present to reach the bank cash
                                // screen; if any one of them is empty, the editor opens with
                                // needtoCashAdd set instead.
                                if(isNull(user.getBankcard())||
                                        isNull(user.getBankuser())||
                                        isNull(user.getBankname())||
                                        isNull(user.getBankaddress())){
                                    itUnipay = new Intent(mContext, BankEditActivity.class);
                                    itUnipay.putExtra("needtoCashAdd",true);
                                }else{
                                    itUnipay = new Intent(mContext, Cash2BankActivity.class);
                                }
                                startActivity(itUnipay);
                            }
                        }).setCancelColor(getResources().getColor(R.color.text_dialog_cancel)).show();
                break;
        }

    }

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        switch (msg.getType()) {
            case 5://刷新钱包余额
                // Refetches the wallet data, which redraws the figures through the same success
                // callback.
                getClientInfo();
                break;
        }
    }
}
