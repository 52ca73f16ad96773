/*
 * Runs the screen where a user asks to withdraw money to their Alipay account. On start it sends
 * two requests: one for the client's cash-authentication status and one for the withdrawal fee
 * settings. Their success callbacks store the results in fields that CommitListener reads later,
 * to choose between submitting, showing a toast, or opening certification. The fee shown in the
 * confirm dialog comes from the free quota, the rate and the amount already withdrawn. An EventBus
 * message of type 37 marks authentication as pending, and a successful submission posts type 5 and
 * closes the screen after one second.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.ClientInfor;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.ConfirmDrawMoneyDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import xtom.frame.util.XtomToastUtil;

/**
 * 支付宝提现申请界面
 *
 */
public class Cash2AlipayActivity extends BaseActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private Button titleRight;
    private View bankView;
    private TextView bankname;
    private TextView bankuser;
    private TextView bankcard;
    private TextView feeaccount;
    private EditText applyfee;
    private EditText password;
    private Button button;
    private String phone;
    private User user;
    private TextView tv_user_intro;
    private TextView mTvFlag;
    private ClientDetails clientDetails = null;
    private ConfirmDrawMoneyDialog moneyDialog = null;

    /**
     * Holds the rate as a percentage number with any trailing "%" removed, so "0.5%" is stored as
     * "0.5". It is divided by 100 only when the fee is computed.
     */
    private String rate = "0.00";
    /**
     * The withdrawal amount that carries no fee, as a decimal string. It is "0.00" when the server
     * sends nothing, which makes every withdrawal pay the rate.
     */
    private String freeMoney = "0.00";
    /**
     * Replaced by the server value on ACCOUNT_GET, and raised locally after a successful CASH_ADD.
     */
    private String tixian_totalfee = "0.00";//总提现金额（包括以前）
    /**
     * Re-parsed from tixian_totalfee each time the confirm dialog is prepared. It falls back to 0
     * when that string does not parse.
     */
    private double totalFee = 0D;
    /**
     * Recomputed on every commit and used only for display in the dialog. It is never passed to
     * cashAdd.
     */
    private double extraMoney = 0D;  //手续费
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_cashadd);
        super.onCreate(savedInstanceState);
        // Registration here must stay paired with the unregister in onDestroy, so the activity is
        // not left subscribed after it is gone.
        EventBus.getDefault().register(this);
        // If user is null, both fetch methods skip their request. clientDetails then stays null,
        // and the submit button does nothing.
        user = getApplicationContext().getUser_2();

        clientGet();
        getAccountInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Type 37 sets the local status to pending ("0") so the label and button switch to the
        // review state without a new request. Before CLIENT_GET has answered, clientDetails is
        // null and the refresh does nothing.
        if (msg.getType() == 37) {
            if (clientDetails != null) {
                clientDetails.setCash_authret("0");
            }

            checkAuthenticationState();
        }
    }

    public void clientGet() {
        if (user!=null) {
            getNetWorker().clientGet(user.getToken(), user.getId());
        }
    }

    private void getAccountInfo(){
        if(user!=null){
            getNetWorker().clientInfor(user.getToken());
        }
    }

    @Override
    protected void onResume() {
        // Runs on every return to the foreground, so the labels show whatever the user object
        // holds at that moment, for example after the account edit screen opened from bankView
        // closes.
        initInfo();
        super.onResume();

    }

    private void initInfo() {
        if(user!=null){
            bankname.setText("支付宝账户");
            bankuser.setText(user.getAlipay());
            feeaccount.setText("¥"+user.getFeeaccount());
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // Only the three requests of this screen show the progress dialog, and callAfterDataBack
        // cancels it for the same three.
        switch (information) {
            case CASH_ADD:
            case CLIENT_GET:
            case ACCOUNT_GET:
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
            case CASH_ADD:
            case CLIENT_GET:
            case ACCOUNT_GET:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CASH_ADD:
                XtomToastUtil.showShortToast(mContext, "申请提交成功");
                // This local applyfee is the request parameter that was sent, not the EditText
                // field of the same name. If it does not parse, totalFee is left unchanged.
                String applyfee = netTask.getParams().get("applyfee");
                try {
                    // totalFee still holds the value parsed at the last commit, so the running
                    // total grows. For example, 300 already withdrawn plus 200 gives 500.0, stored
                    // as "500.0".
                    totalFee += Double.parseDouble(applyfee);
                    tixian_totalfee = String.valueOf(totalFee);
                } catch (Exception e) {
                    //ignore
                }
                EventBusMsg msg = new EventBusMsg();
                msg.setType(5);
                EventBus.getDefault().post(msg);

                // titleText serves only as the handler for the delayed finish. The 1000 ms delay
                // keeps the success toast on screen before the activity closes.
                titleText.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);

                break;
            case CLIENT_GET:
                // Takes the first object, so the result list must not be empty.
                clientDetails = (ClientDetails) ((HemaArrayResult) baseResult).getObjects().get(0);
                checkAuthenticationState();
                break;
            case ACCOUNT_GET:{
                    HemaArrayResult<ClientInfor> cResult = (HemaArrayResult<ClientInfor>) baseResult;
                    ClientInfor infor = cResult.getObjects().get(0);
                    // A missing rate falls back to "0.00", which means no fee. "0.5%" becomes
                    // "0.5".
                    if(!isNull(infor.getTixian_rate())){
                        rate = infor.getTixian_rate();
                        if(rate.endsWith("%")){
                            rate = rate.substring(0, rate.length()-1);
                        }
                    }else{
                        rate = "0.00";
                    }

                    if (!isNull(infor.getTixian_freefee()))
                    {
                        freeMoney = infor.getTixian_freefee();
                    }else
                    {
                        freeMoney = "0.00";
                    }

                    // The server total replaces any amount added locally by an earlier CASH_ADD.
                    if(!isNull(infor.getTixian_totalfee())){
                        tixian_totalfee = infor.getTixian_totalfee();
                    }else{
                        tixian_totalfee = "0.00";
                    }

							
						}
						break;
			default:
				break;
		}
	}

    /**
     * Maps cash_authret as follows: "1" means authenticated, "0" means under review, "-1" means
     * not authenticated. Any other value, null included, means failed. Nothing changes until
     * clientDetails is loaded.
     */
    public void checkAuthenticationState() {
        if (clientDetails != null) {
            if ("1".equals(clientDetails.getCash_authret())) {
                button.setText("提交申请");
                mTvFlag.setText("已认证");
            } else if ("0".equals(clientDetails.getCash_authret())) {
                button.setText("提交申请");
                mTvFlag.setText("审核中");
            } else if("-1".equals(clientDetails.getCash_authret())){
                button.setText("立即认证");
                mTvFlag.setText("未认证");
            }else {
                button.setText("重新认证");
                mTvFlag.setText("认证失败");
            }
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CASH_ADD:
                XtomToastUtil.showShortToast(mContext, "申请提交失败, "+baseResult.getMsg());
                break;
            case CLIENT_GET:
            case ACCOUNT_GET:
                XtomToastUtil.showShortToast(mContext, baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CASH_ADD:
                XtomToastUtil.showShortToast(mContext, "申请提交失败, 请稍后再试");
                break;
            case CLIENT_GET:
                XtomToastUtil.showShortToast(mContext, "获取用户信息失败");
                break;
            case ACCOUNT_GET:
                XtomToastUtil.showShortToast(mContext, "获取账户信息失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleText = (TextView) findViewById(R.id.title_text);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        bankView = findViewById(R.id.bank);
        bankname = (TextView) findViewById(R.id.bankname);
        bankuser = (TextView) findViewById(R.id.bankuser);
        bankcard = (TextView) findViewById(R.id.bankcard);
        feeaccount = (TextView) findViewById(R.id.feeaccount);
        applyfee = (EditText) findViewById(R.id.applyfee);
        password = (EditText) findViewById(R.id.password);
        button = (Button) findViewById(R.id.button);
        tv_user_intro = (TextView) findViewById(R.id.tv_user_intro);

        mTvFlag = (TextView) findViewById(R.id.tv_flag);
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void setListener() {

        titleText.setText("支付宝提现");
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right title button and the card number row are hidden, because this layout is reused
        // here for an Alipay account rather than a bank card.
        titleRight.setVisibility(View.GONE);
        bankcard.setVisibility(View.GONE);
        bankView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext,
                        AlipayAccountEditActivity.class);
                startActivity(it);
            }
        });

        button.setOnClickListener(new CommitListener());
        // Opens GetPassword0Activity with keytype "2" when the user is logged in; otherwise it
        // hands off to BaseUtil.checkLogin.
        BaseUtil.setUnderlineSpan(tv_user_intro, "忘记支付/提现密码?");
        tv_user_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseUtil.isLogin()) {
                    Intent it = new Intent(mContext, GetPassword0Activity.class);
                    it.putExtra("keytype", "2");
                    startActivity(it);
                } else {
                    BaseUtil.checkLogin(mContext);
                }
            }
        });
    }

    /**
     * Controls the submit button according to cash_authret. When authenticated it checks the
     * amount and password, computes the fee and opens the confirm dialog, and the request is sent
     * only from that dialog's confirm callback.
     */
    private class CommitListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // 认证状态尚未获取到
            if (clientDetails == null) {
                // Returns without any message while the status is still unknown.
                return;
            }
            if ("1".equals(clientDetails.getCash_authret())) {//已认证
                final String number = applyfee.getText().toString();
                if (isNull(number)) {
                    XtomToastUtil.showShortToast(mContext, "请输入提现金额!");
                } else {
                    int pn = 0;
                    try {
                        // Input that is not an integer, such as "150.5" or "abc", leaves pn at 0
                        // and is rejected by the check below.
                        pn = Integer.parseInt(number);
                    } catch (Exception e) {
                    }

                    // For example, 300 passes, while 250 or 0 shows the multiple-of-100 toast.
                    if (pn > 0 && pn%100 == 0) {
                        final String pw = password.getText().toString();
                        if (isNull(pw)) {
                            XtomToastUtil.showShortToast(mContext, "请输入密码!");
                        } else {


                            // The dialog is built once and reused. Its callback reads both
                            // EditTexts at the moment of confirmation, not the values checked
                            // here.
                            if (moneyDialog == null) {
                                moneyDialog = new ConfirmDrawMoneyDialog(mContext);
                                moneyDialog.setComfirmClick(new ConfirmDrawMoneyDialog.ConfirnDrawDialogConfirmClick() {

                                    @Override
                                    public void inputConfirm() {

                                        String token = getApplicationContext()
                                                .getUser_2().getToken();

                                        // Takes the token from getUser_2 again at confirm time
                                        // instead of using the user field.
                                        getNetWorker().cashAdd(token, "2", applyfee.getText().toString(), password.getText().toString());
                                    }
                                });
                            }


                            try{
                                totalFee = Double.parseDouble(tixian_totalfee);
                            }catch(Exception e){
                                totalFee = 0D;
                            }

                            double FreeFee = 0D;
                            try {
                                FreeFee = Double.parseDouble(freeMoney);
                            } catch (Exception e)
                            {

                            }

                            double drawRate = 0D;
                            try{
                                // Turns the stored percentage into a fraction: "0.5" becomes
                                // 0.005. If the rate does not parse, drawRate stays 0.
                                drawRate = (Double.parseDouble(rate))/100;
                            }catch (Exception e)
                            {

                            }

                            extraMoney = 0D;
                            // Worked example with a free quota of 1000 and a rate of 0.005. With
                            // 1000 already withdrawn, 500 costs 500×0.005 = 2.5. With 800
                            // withdrawn, 500 costs (800+500−1000)×0.005 = 1.5. With 200 withdrawn,
                            // 300 costs 0.
                            if (totalFee >= FreeFee)//已经超出免费限额
                            {
                                extraMoney = pn*drawRate;
                            }else
                            {
                                if ((totalFee+pn)>=FreeFee)//部分超出免费限额
                                {
                                    extraMoney = ((totalFee+pn-FreeFee))*drawRate;
                                }
                            }
                            // The first argument is passed empty, and the fee is only shown here,
                            // never sent.
                            moneyDialog.setConfirmDrawMoneyContent("", number, uuUtils.formatAfterDot2(String.valueOf(extraMoney)));
                            moneyDialog.show();
                        }
                    } else {
                        XtomToastUtil.showShortToast(mContext, "提现金额必须为100的整数倍!");
                    }
                }
            } else if ("0".equals(clientDetails.getCash_authret())) {//审核中，1：通过；0：处理中；-1：未认证
                XtomToastUtil.showShortToast(mContext, "审核中，请稍后!");
            } else {
                Intent intent = new Intent(mContext, RealCertificationActivity.class);
                startActivity(intent);
            }
        }
    }
}
