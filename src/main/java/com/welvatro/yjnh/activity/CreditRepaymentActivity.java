/*
 * Confirms a credit repayment of the amount passed in the launching intent, and lets the user
 * split it between a score balance, an account balance and one external channel (Alipay, WeChat
 * Pay or UnionPay). On creation it requests the client's balances. The ACCOUNT_GET reply fills
 * score and account, sorts the check boxes into exclusive and combinable groups, and computes how
 * much each balance covers. Tapping pay validates the selection and asks for a digit password
 * unless only an external channel is used. It then sends one of the repay or payment-order
 * requests. Each success path shows a dialog, posts an event of type 39, closes
 * StampReturnActivity for a one-time repayment, and finishes after one second.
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
import com.welvatro.yjnh.bean.ClientInfor;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.UnionTrade;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.bean.WeixinTrade;
import com.welvatro.yjnh.view.CreditActivationSuccessDialog;
import com.welvatro.yjnh.view.DigitPasswordDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 确认还款
 */
public class CreditRepaymentActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    // 主布局
    private LinearLayout layoutScore, layoutFeeaccount, layoutAli, layoutWechat, layoutUnion;
    private CheckBox scorePay, accountPay, aliPay, wxPay, unionPay;

    /**
     * Boxes in this list are mutually exclusive: checking one unchecks the rest. The three
     * external channels and the account box are always here. The score box joins them only when
     * the score alone covers the full amount.
     */
    private ArrayList<CheckBox> singlePays = new ArrayList<>();
    /**
     * Boxes that can be checked alongside a box from singlePays. It holds only the score box, and
     * only when the score is smaller than the amount, so the score can cover part of the debt.
     */
    private ArrayList<CheckBox> mutiPays = new ArrayList<>();

    private ClientInfor infor;
    private EditText mEtTotalFee;
    private TextView mTvScoreSelected, mTvScoreLeft;
    private TextView mTvFeeaccountSelected, mTvFeeaccountLeft;
    private TextView mBtnPay;
    /**
     * Amount to repay as text. It is replaced in getExras by the score extra and sent as is in the
     * repayCreditScore and payment-order requests.
     */
    private String returnFeeStr = "0";
    /**
     * Parsed balances and amount. Each is clamped to zero when negative, and all are reset to zero
     * if any of them fails to parse.
     */
    private double returnFee = 0, score = 0, account = 0;
    /**
     * Portions of the amount that the score and account balances cover. They are recomputed by
     * showStampScore and showAccount and checked against returnFee before paying.
     */
    private double scoreUsed = 0, accountUsed = 0;

    private User user;
    /**
     * True for the one-time full repayment. It changes the title, the keytype sent with external
     * payments, the repay request chosen, and whether StampReturnActivity is closed on success.
     */
    private boolean onlyOnce = false;

    private String keytype = "2";
    private String feeType = "1";
    /**
     * Set by getPayment: 1 Alipay, 2 WeChat, 3 UnionPay, 4 account balance. It keeps its earlier
     * value, 0 at first, if none of these is checked.
     */
    private int payment = 0;//支付方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and returnFeeStr and mEtTotalFee are used right
        // after it. So the views and intent extras must already be in place once super.onCreate
        // returns.
        setContentView(R.layout.activity_credit_repayment);
        super.onCreate(savedInstanceState);
        user = BaseApplication.getInstance().getUser_2();
        EventBus.getDefault().register(this);
        // Registers the WeChat API created in the msgApi field initializer; goWeixin registers it
        // again before each request.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        mEtTotalFee.setText(BaseUtil.transData(returnFeeStr));
        init();
    }

    /**
     * Requests the client's balances; the reply is handled in the ACCOUNT_GET branch of
     * callBackForServerSuccess. With no logged-in user nothing is sent, so the balances stay zero
     * and no payment group is built.
     */
    private void init() {
        if (user != null) {
            getNetWorker().clientInfor(user.getToken());
        }
    }

    @Override
    protected void onResume() {
        // A WeChat Pay result is read from shared preferences, where a weixinpay flag of "1" means
        // a result is pending. The flag is reset to "0" at once so the outcome is shown only once.
        // Status "-1" means failure, "-2" means cancellation, and any other value is treated as
        // success.
        String weixinpay = XtomSharedPreferencesUtil.get(mContext, "weixinpay");
        if (weixinpay != null && weixinpay.equals("1")) {
            XtomSharedPreferencesUtil.save(mContext, "weixinpay", "0");
            String status = XtomSharedPreferencesUtil.get(mContext, "status");
            if ("-1".equals(status)) {
                showTextDialog("支付失败!");
            } else if ("-2".equals(status)) {
                showTextDialog("您取消了支付!");
            } else {
                showTextDialog("支付成功");
                EventBusMsg event = new EventBusMsg();
                event.setType(39);
                // StampReturnActivity is closed only for a one-time repayment; the event of type
                // 39 is posted either way.
                StampReturnActivity stampReturnActivity = (StampReturnActivity) XtomActivityManager.getActivityByClass(StampReturnActivity.class);
                if (stampReturnActivity != null && onlyOnce) {
                    stampReturnActivity.finish();
                }
                EventBus.getDefault().post(event);
                // Finishing is delayed one second so the success dialog stays visible; titleLeft
                // only serves as the view that runs the delayed Runnable.
                titleLeft.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelTextDialog();
                        finish();
                    }
                }, 1000);
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean onKeyBack() {
        finish();
        return true;
    }


    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // Only these six requests show a progress dialog, and callAfterDataBack hides it for the
        // same set.
        switch (information) {
            case ALIPAY:
            case WEIXINPAY:
            case UNIONPAY:
            case ACCOUNT_GET:
            case REPAY_CREDIT_SCORE:
            case REPAY_ALL_SCORE:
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
            case ACCOUNT_GET:
            case REPAY_CREDIT_SCORE:
            case REPAY_ALL_SCORE:
                cancelProgressDialog();//隐藏进度条
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ALIPAY:
                // Only the first trade object is used. Its signed order string goes to
                // AlipayThread because the SDK call blocks until the payment ends.
                HemaArrayResult<AlipayTrade> aResult = (HemaArrayResult<AlipayTrade>) baseResult;
                AlipayTrade trade = aResult.getObjects().get(0);
                String orderInfo = trade.getAlipaysign();
                new AlipayThread(orderInfo).start();
                break;
            case WEIXINPAY:
                HemaArrayResult<WeixinTrade> wResult = (HemaArrayResult<WeixinTrade>) baseResult;
                WeixinTrade wTrade = wResult.getObjects().get(0);
                // The WeChat outcome does not arrive in this callback; onResume reads it from
                // shared preferences.
                goWeixin(wTrade);
                break;
            case UNIONPAY:
                HemaArrayResult<UnionTrade> uResult = (HemaArrayResult<UnionTrade>) baseResult;
                UnionTrade uTrade = uResult.getObjects().get(0);
                String uInfo = uTrade.getTn();
                // Starts UnionPay with the trade number; the outcome is read in onActivityResult
                // from the pay_result extra.
                UPPayAssistEx.startPayByJAR(mContext, com.unionpay.uppay.PayActivity.class, null, null, uInfo, "00");
                break;
            case ACCOUNT_GET:
                HemaArrayResult<ClientInfor> cResult = (HemaArrayResult<ClientInfor>) baseResult;
                infor = cResult.getObjects().get(0);
                // Example: score "30", feeaccount "-5" and amount "50" give score 30, account 0
                // and returnFee 50. A non-numeric value in any field zeroes all three.
                try {
                    score = Double.parseDouble(infor.getScore());
                    account = Double.parseDouble(infor.getFeeaccount());
                    returnFee = Double.parseDouble(returnFeeStr);

                    if (score <= 0) {
                        score = 0;
                    }
                    if (account <= 0) {
                        account = 0;
                    }
                    if (returnFee <= 0) {
                        returnFee = 0;
                    }
                } catch (Exception e) {
                    score = 0;
                    account = 0;
                    returnFee = 0;
                }
                // initPay must run first because both calculations branch on whether mutiPays is
                // empty. The score share is computed before the account share so the account
                // covers what the score leaves.
                initPay();//初始化支付方式
                showStampScore();//印花税计算
                showAccount();//账户余额计算
                break;
            case REPAY_CREDIT_SCORE:
            case REPAY_ALL_SCORE:
                // Both direct repay requests close out the same way as the external payment
                // successes.
                showTextDialog("还款成功!");
                EventBusMsg event = new EventBusMsg();
                event.setType(39);
                EventBus.getDefault().post(event);

                StampReturnActivity stampReturnActivity = (StampReturnActivity) XtomActivityManager.getActivityByClass(StampReturnActivity.class);
                if (stampReturnActivity != null && onlyOnce) {
                    stampReturnActivity.finish();
                }

                titleLeft.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelTextDialog();
                        finish();
                    }
                }, 1000);
                break;
            default:
                break;
        }
    }


    public void initPay() {
        // Clearing first keeps the lists free of duplicates when the balances are fetched again
        // after an event of type 5 or 22.
        singlePays.clear();
        mutiPays.clear();
        singlePays.add(aliPay);
        singlePays.add(wxPay);
        singlePays.add(unionPay);
        singlePays.add(accountPay);
        // Example: with amount 50, a score of 80 makes the score box exclusive, so it pays alone.
        // A score of 30 makes it combinable, so it can be paired with another method for the
        // remaining 20.
        if (score >= returnFee) {
            singlePays.add(scorePay);
        } else if (score < returnFee) {
            mutiPays.add(scorePay);
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ALIPAY:
            case WEIXINPAY:
            case UNIONPAY:
            case ACCOUNT_GET:
            case REPAY_CREDIT_SCORE:
            case REPAY_ALL_SCORE:
                // Shows the server's own message for the failed request.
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
            case ACCOUNT_GET:
            case REPAY_CREDIT_SCORE:
            case REPAY_ALL_SCORE:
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
        titleRight.setVisibility(View.INVISIBLE);
        layoutScore = (LinearLayout) findViewById(R.id.layout_score);
        layoutFeeaccount = (LinearLayout) findViewById(R.id.layout_feeaccount);
        layoutAli = (LinearLayout) findViewById(R.id.ll_ali);
        layoutWechat = (LinearLayout) findViewById(R.id.ll_wechat);
        layoutUnion = (LinearLayout) findViewById(R.id.ll_union);
        scorePay = (CheckBox) findViewById(R.id.rbtn_score);
        mTvScoreSelected = (TextView) findViewById(R.id.tv_score_selected);
        mTvScoreLeft = (TextView) findViewById(R.id.tv_score_left);
        accountPay = (CheckBox) findViewById(R.id.rbtn_ejnh);
        mTvFeeaccountSelected = (TextView) findViewById(R.id.tv_feeaccount_selected);
        mTvFeeaccountLeft = (TextView) findViewById(R.id.tv_feeaccount_left);
        aliPay = (CheckBox) findViewById(R.id.rbtn_alipay);
        wxPay = (CheckBox) findViewById(R.id.rbtn_wechat);
        unionPay = (CheckBox) findViewById(R.id.rbtn_union);
        mEtTotalFee = (EditText) findViewById(R.id.total_fee);
        mBtnPay = (Button) findViewById(R.id.button);
    }

    @Override
    protected void getExras() {
        // The amount arrives as the score extra; feeType and onlyOnce shape the screen in
        // setListener.
        returnFeeStr = getIntent().getStringExtra("score");//还款余额
        feeType = getIntent().getStringExtra("feeType");//还款类型
        onlyOnce = getIntent().getBooleanExtra("onlyOnce", false); //是否一次性还清
        // Without an amount the screen shows an error and closes after 100 ms. titleLeft must
        // already be found here, so findView has to run before getExras.
        if (isNull(returnFeeStr)) {
            showTextDialog("还款余额错误!");
            titleLeft.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancelProgressDialog();
                    finish();
                }
            }, 100);
        }
    }

    @Override
    protected void setListener() {
        if (onlyOnce) {//一次性还清
            titleText.setText("一次性还清");
        } else {//确认还款
            titleText.setText("确认还款");
        }

        // feeType "1" hides the score row so the score cannot be selected; any other value,
        // including null, shows it.
        if ("1".equals(feeType)) {
            layoutScore.setVisibility(View.GONE);//隐藏印花税
        } else {
            layoutScore.setVisibility(View.VISIBLE);
        }
        titleLeft.setOnClickListener(this);
        layoutScore.setOnClickListener(this);
        layoutFeeaccount.setOnClickListener(this);
        layoutAli.setOnClickListener(this);
        layoutWechat.setOnClickListener(this);
        layoutUnion.setOnClickListener(this);
        mBtnPay.setOnClickListener(this);
    }

    public void getPayment() {
        // All four boxes are in singlePays, so setCheckBoxCheck lets at most one of them be
        // checked at a time.
        if (aliPay.isChecked()) {//支付宝
            payment = 1;
        } else if (wxPay.isChecked()) {//微信
            payment = 2;
        } else if (unionPay.isChecked()) {//银联
            payment = 3;
        } else if (accountPay.isChecked()) {//账户余额
            payment = 4;
        }
    }

    public void showStampScore() {
        // Updates only while the score box itself is visible.
        if (scorePay.getVisibility() == View.VISIBLE) {
            if (scorePay.isChecked()) {
                // Combinable case: the score pays at most the whole amount and ignores the
                // account. Example: score 30 and amount 50 give 30 - 50 < 0, so scoreUsed is 30
                // and 0 is left.
                if (mutiPays.size() > 0) {
                    scoreUsed = score - returnFee < 0 ? score : returnFee;
                } else {
                    // Exclusive case: the score covers what the account leaves, capped at the
                    // score. Example: score 80, amount 50, account unchecked gives 80 - 50 = 30,
                    // not negative, so scoreUsed is 50 and 30 is left.
                    scoreUsed = score - (returnFee - (accountPay.isChecked() ? accountUsed : 0)) < 0 ? score : returnFee - (accountPay.isChecked() ? accountUsed : 0);
                }
            } else {
                scoreUsed = 0;
            }
            mTvScoreSelected.setText(BaseUtil.transData(String.valueOf(scoreUsed)));
            mTvScoreLeft.setText(BaseUtil.transData(String.valueOf(score - scoreUsed)));
        }
    }

    public void showAccount() {
        if (accountPay.isChecked()) {
            // Combinable case: the account covers the rest after scoreUsed, capped at its balance.
            // Example: amount 50, scoreUsed 30 and account 100 give 100 - 20 = 80, so accountUsed
            // is 20 and 80 is left. With account 10 it uses all 10.
            if (mutiPays.size() > 0) {
                accountUsed = account - (returnFee - scoreUsed) < 0 ? account : returnFee - scoreUsed;
            } else {
                // Exclusive case: the score share is subtracted only when the score box is
                // checked; otherwise the account is asked for the full amount, capped at its
                // balance.
                accountUsed = account - (returnFee - (scorePay.isChecked() ? scoreUsed : 0)) < 0 ? account : returnFee - (scorePay.isChecked() ? scoreUsed : 0);
            }
        } else {
            accountUsed = 0;
        }
        mTvFeeaccountSelected.setText(BaseUtil.transData(String.valueOf(accountUsed)));
        mTvFeeaccountLeft.setText(BaseUtil.transData(String.valueOf(account - accountUsed)));
    }

    public void setCheckBoxCheck(CheckBox checkBox) {
        // Tapping an exclusive box toggles it and unchecks the others. A combinable box just
        // toggles, so the score box can join one exclusive choice.
        if (singlePays.contains(checkBox)) {
            for (CheckBox box : singlePays) {
                if (checkBox.equals(box)) {
                    box.setChecked(!box.isChecked());
                } else {
                    box.setChecked(false);
                }
            }
        } else {
            checkBox.setChecked(!checkBox.isChecked());
        }

        // The share of the tapped box is computed first and the other share is recomputed from it.
        // When both are checked and the balances suffice, the two shares add up to the amount.
        if (checkBox.getId() == R.id.rbtn_score) {
            showStampScore();
            showAccount();
        }
        if (checkBox.getId() == R.id.rbtn_ejnh) {
            showAccount();
            showStampScore();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button: {
                // First check: at least one box of either group must be checked.
                boolean isSelected = false;
                for (CheckBox box : singlePays) {
                    if (box.isChecked()) {
                        isSelected = true;
                        break;
                    }
                }
                for (CheckBox box : mutiPays) {
                    if (box.isChecked()) {
                        isSelected = true;
                        break;
                    }
                }
                if (!isSelected) {
                    showAlertDialog("请选择支付方式");
                    break;
                }

                // Second check: a combinable score alone never covers the amount, so one exclusive
                // method is required as well.
                isSelected = false;
                for (CheckBox box : singlePays) {
                    if (box.isChecked()) {
                        isSelected = true;
                        break;
                    }
                }
                if (!isSelected) {
                    showAlertDialog("支付金额不足，请继续选择其它支付方式!");
                    break;
                }

                // With the account, the two balance shares together must reach the amount.
                // Example: amount 50, scoreUsed 30 and accountUsed 10 give 40 < 50, so the payment
                // stops here.
                if (accountPay.isChecked()) {
                    if (scoreUsed + accountUsed < returnFee) {
                        showAlertDialog("账户余额不足，请选择其他支付方式!");
                        break;
                    }
                }
                // getPayment must run before the dialog because shouldPayPasswordDialog and
                // toTrade branch on payment.
                getPayment();
                shouldPayPasswordDialog();
            }
            break;
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.layout_score:
                setCheckBoxCheck(scorePay);
                break;
            case R.id.layout_feeaccount:
                setCheckBoxCheck(accountPay);
                break;
            case R.id.ll_ali:
                setCheckBoxCheck(aliPay);
                break;
            case R.id.ll_union:
                setCheckBoxCheck(unionPay);
                break;
            case R.id.ll_wechat:
                setCheckBoxCheck(wxPay);
                break;
        }
    }

    public void showAlertDialog(String content) {
        // Uses CreditActivationSuccessDialog as a plain message box showing the given text.
        CreditActivationSuccessDialog dialog = new CreditActivationSuccessDialog(mContext);
        dialog.setAuth(content);
        dialog.show();
    }

    public void shouldPayPasswordDialog() {
        // An external channel alone needs no password, so toTrade gets an empty string. Any use of
        // the score or account balance asks for the digit password first.
        if ((payment == 1 || payment == 2 || payment == 3) && scoreUsed == 0 && accountUsed == 0) {
            //使用银联或支付宝或微信支付且印花税和账户余额支付为0
            toTrade("");
        } else {
            DigitPasswordDialog dialog = new DigitPasswordDialog(mContext);
            dialog.setComfirmClick(new DigitPasswordDialog.DigitPasswordDialogConfirmClick() {
                @Override
                public void onPasswordGet() {
                    // The password-recovery link opens GetPassword0Activity with keytype "2";
                    // cancelling the dialog does nothing.
                    Intent it = new Intent(mContext, GetPassword0Activity.class);
                    it.putExtra("keytype", "2");
                    startActivity(it);
                }

                @Override
                public void inputCancel() {

                }

                @Override
                public void inputConfirm(String password) {
                    toTrade(password);
                }
            });
            dialog.show();
        }
    }

    private void toTrade(String password) {
        // A score share equal to the whole amount goes straight to a repay request, and the
        // selected method is not used. Otherwise payment picks the channel, and a payment of 0
        // sends nothing.
        if (scoreUsed != 0 && scoreUsed == returnFee) {//全部使用印花税还款
            if (onlyOnce) {
                // The one-time repay sends "2" and no amount; the regular repay sends the amount
                // text.
                getNetWorker().repayAllScore(user.getToken(), "2", password);//印花税一次性还款
            } else {
                getNetWorker().repayCreditScore(user.getToken(), returnFeeStr, password);//印花税还款
            }
        } else if (payment == 1)//支付宝支付
            alipayTrade(password);
        else if (payment == 2)//微信支付
            weixinTrade(password);
        else if (payment == 3)//银联支付
            uppayTrade(password);
        else if (payment == 4)
            ejnhTrade(password);
    }

    /**
     * 银联支付
     */
    private void uppayTrade(String password) {
        String keytype;
        if (onlyOnce) {
            keytype = "5"; //一次性还款
        } else {
            keytype = "4"; //还款
        }
        // The three external requests send the full amount text and the score share. They differ
        // only in the channel code ("2" here, "1" for Alipay, "3" for WeChat) and in the call
        // made.
        getNetWorker().unionpay(user.getToken(), "2", keytype, "0", returnFeeStr, String.valueOf(scoreUsed), password);
    }

    private void alipayTrade(String password) {
        String keytype;
        if (onlyOnce) {
            keytype = "5"; //一次性还款
        } else {
            keytype = "4"; //还款
        }
        getNetWorker().alipay(user.getToken(), "1", keytype, "0", returnFeeStr, String.valueOf(scoreUsed), password);
    }

    private void weixinTrade(String password) {
        String keytype;
        if (onlyOnce) {
            keytype = "5"; //一次性还款
        } else {
            keytype = "4"; //还款
        }
        getNetWorker().weixinpay(user.getToken(), "3", keytype, "0", returnFeeStr, String.valueOf(scoreUsed), password);
    }

    /**
     * 账户余额支付
     */
    public void ejnhTrade(String password) {
        // A one-time repayment fully covered by the account sends "1". A one-time repayment the
        // account covers only in part, with the score paying the rest as onClick requires, sends
        // "3". Anything else, including a regular repayment, sends the amount text.
        if (onlyOnce && accountUsed != 0 && accountUsed <= account && accountUsed == returnFee) {//全部使用账户余额还款
            getNetWorker().repayAllScore(user.getToken(), "1", password);//账户余额一次性还款
        } else if (onlyOnce && accountUsed > 0 && accountUsed < returnFee) {//账户余额部分抵扣的一次性还款
            getNetWorker().repayAllScore(user.getToken(), "3", password);
        } else {//普通还款
            getNetWorker().repayCreditScore(user.getToken(), returnFeeStr, password);
        }
    }

    //微信
    IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    private void goWeixin(WeixinTrade trade) {
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // Every field of the request is copied from the server's trade reply; the app only
        // forwards it to WeChat.
        PayReq request = new PayReq();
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
        // Reads the pay_result extra of any returned intent. Success closes out as the other
        // payment paths do, while fail and cancel only show a message and keep the screen open.
        if (data != null) {
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                String msg = "支付成功！";
                showTextDialog(msg);
                StampReturnActivity stampReturnActivity = (StampReturnActivity) XtomActivityManager.getActivityByClass(StampReturnActivity.class);
                if (stampReturnActivity != null && onlyOnce) {
                    stampReturnActivity.finish();
                }
                EventBusMsg event = new EventBusMsg();
                event.setType(39);
                EventBus.getDefault().post(event);
                titleLeft.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelTextDialog();
                        finish();
                    }
                }, 1000);
            } else if (str.equalsIgnoreCase("fail")) {
                String msg = "支付失败！";
                showTextDialog(msg);
            } else if (str.equalsIgnoreCase("cancel")) {
                String msg = "您取消了支付";
                showTextDialog(msg);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Events of type 5 and 22 both fetch the balances again, which rebuilds the groups and
        // shares.
        if (msg.getType() == 5) {
            init();
        } else if (msg.getType() == 22) {
            init();
        }
    }

    /**
     * Static, so it reaches the activity only through its explicit field. It is built in
     * AlipayThread's constructor on the calling thread, so messages are handled on that thread's
     * looper.
     */
    private static class AlipayHandler extends Handler {

        int type;
        CreditRepaymentActivity activity;
        String total_fee;
        View view;

        public AlipayHandler(CreditRepaymentActivity activity, View view, String total_fee) {
            this.activity = activity;
            this.view = view;
            this.total_fee = total_fee;
        }

        @Override
        public void handleMessage(Message msg) {
            // Status 9000 is handled as success and closes out like the other payment paths, using
            // the passed view for the delay. Any other status shows the result text.
            Result result = new Result((String) msg.obj);
            int staus = result.getResultStatus();
            switch (staus) {
                case 9000:
                    activity.showTextDialog("恭喜\n支付成功");
                    EventBusMsg event = new EventBusMsg();
                    event.setType(39);
                    EventBus.getDefault().post(event);

                    StampReturnActivity stampReturnActivity = (StampReturnActivity) XtomActivityManager.getActivityByClass(StampReturnActivity.class);
                    if (stampReturnActivity != null && activity.onlyOnce) {
                        stampReturnActivity.finish();
                    }

                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.cancelTextDialog();
                            activity.finish();
                        }
                    }, 1000);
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
            alipayHandler = new AlipayHandler(CreditRepaymentActivity.this, titleLeft, returnFeeStr);
        }

        @Override
        public void run() {// 构造PayTask 对象
            // pay blocks until the Alipay flow ends, which is why it runs on this worker thread.
            // The raw result string is handed to the handler for parsing.
            PayTask alipay = new PayTask(CreditRepaymentActivity.this);// 调用支付接口，获取支付结果
            String result = alipay.pay(orderInfo);
            log_i("result = " + result);
            Message msg = new Message();
            msg.obj = result;
            alipayHandler.sendMessage(msg);
        }
    }
}
