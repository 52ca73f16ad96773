/*
 * Lets a signed-in user request a withdrawal to a bank card. On creation it asks the server for
 * the client's details, which carry the withdrawal verification state, and for the account fee
 * settings. The result callbacks route each reply by request type, storing the state in
 * clientDetails and the fee settings in rate, freeMoney and tixian_totalfee. The submit button's
 * action depends on that state. Once verified, it checks the amount and password, estimates the
 * fee, and shows a confirmation dialog whose confirm action sends the request. A successful
 * submission posts an event bus message and closes the screen a second later.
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
 * 提交提现申请
 */
public class Cash2BankActivity extends BaseActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private Button titleRight;
    private View bankView;
    /**
     * Stays null until CLIENT_GET succeeds. While it is null the submit button does nothing and
     * the flag and button labels keep their layout text.
     */
    private ClientDetails clientDetails = null;
    /**
     * Built on the first valid submit and reused on later ones.
     */
    private ConfirmDrawMoneyDialog moneyDialog = null;
    private TextView bankname;
    private TextView bankuser;
    private TextView bankcard;
    private TextView feeaccount; // 储备金额
    private EditText applyfee;// 提现金额
    private EditText password;// 密码
    private Button button;
    private User user;
    private TextView tv_user_intro;

    /**
     * 是否认证，认证状态
     */
    private TextView mTvFlag;
    /**
     * Fee percentage as text with any trailing percent sign removed, for example "0.6" for 0.6%.
     * It is divided by 100 when the fee is estimated.
     */
    private String rate = "0.00";//手续费
    /**
     * Withdrawn total below which no fee is charged, as text from the account info.
     */
    private String freeMoney = "0.00";// 免手续费额度
    /**
     * Amount already withdrawn, as text; the fee estimate parses it into totalFee.
     */
    private String tixian_totalfee = "0.00"; // 提现总额度
    /**
     * Parsed from tixian_totalfee on each submit, and raised by the applied amount after a
     * successful submission.
     */
    private double totalFee = 0; //总提现额度
    private double extraMoney = 0; // 额外收费

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first so the views that findView looks up exist.
        setContentView(R.layout.activity_cashadd);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive only while this screen
        // exists.
        EventBus.getDefault().register(this);
        user = getApplicationContext().getUser_2();
        // Both requests are skipped when there is no user, which leaves clientDetails null and the
        // submit button inert.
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
        // A message of this type marks the verification as submitted: the state becomes "0" and
        // the labels switch to the under-review text.
        if (msg.getType() == 0x25) {
            if (clientDetails != null) {
                clientDetails.setCash_authret("0");
            }
            checkAuthenticationState();
        }
    }

    /**
     * 获取用户info
     */
    public void clientGet() {
        if (user != null) {
            getNetWorker().clientGet(user.getToken(), user.getId());
        }
    }

    /**
     * 获取账户信息 手续费、免手续费额度、储备金额
     */
    private void getAccountInfo() {
        if (user != null) {
            getNetWorker().clientInfor(user.getToken());
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the bank fields are refilled from the user object read in
        // onCreate, for example after returning from BankEditActivity.
        initInfo();
        super.onResume();
    }

    private void initInfo() {
        if (user != null) {
            bankname.setText(user.getBankname());
            bankuser.setText(user.getBankuser());
            bankcard.setText(user.getBankcard());
            feeaccount.setText("¥" + user.getFeeaccount());
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // The three requests share one progress dialog, shown before each request and cancelled in
        // callAfterDataBack.
        switch (information) {
            case CASH_ADD:
            case CLIENT_GET:
            case ACCOUNT_GET:
                showProgressDialog("请稍后");
                break;
            default:
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CASH_ADD:
            case CLIENT_GET:
            case ACCOUNT_GET:
                cancelProgressDialog();
                break;
            default:
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CASH_ADD:
                XtomToastUtil.showShortToast(mContext, "申请提交成功");
                // The submitted amount is read back from the request parameters. A value that does
                // not parse leaves the running totals unchanged.
                String applyfee = netTask.getParams().get("applyfee");
                try {
                    totalFee += Double.parseDouble(applyfee);
                    tixian_totalfee = String.valueOf(totalFee);
                } catch (Exception e) {
                }
                EventBusMsg msg = new EventBusMsg();
                // Posts type 0x05 so other subscribers are told a request was submitted.
                msg.setType(0x05);
                EventBus.getDefault().post(msg);

                // 关闭当前窗口
                titleText.postDelayed(new Runnable() {

                    public void run() {
                        Cash2BankActivity.this.finish();
                    }
                }, 1000);
                break;
            case CLIENT_GET:
                HemaArrayResult<ClientDetails> mResult = (HemaArrayResult<ClientDetails>) baseResult;
                // Only the first returned object is used.
                clientDetails = mResult.getObjects().get(0);
                checkAuthenticationState();
                break;
            case ACCOUNT_GET:
                HemaArrayResult<ClientInfor> cResult = (HemaArrayResult<ClientInfor>) baseResult;
                ClientInfor infor = cResult.getObjects().get(0);
                if (!isNull(infor.getTixian_rate())) {
                    rate = infor.getTixian_rate();
                    // For example "0.6%" becomes "0.6". A missing value falls back to "0.00", as
                    // do the other two settings below.
                    if (rate.endsWith("%")) {
                        rate = rate.substring(0, rate.length() - 1);
                    }
                } else {
                    rate = "0.00";
                }
                if (!isNull(infor.getTixian_freefee())) {
                    freeMoney = infor.getTixian_freefee();
                } else {
                    freeMoney = "0.00";
                }

                if (!isNull(infor.getTixian_totalfee())) {
                    tixian_totalfee = infor.getTixian_totalfee();
                } else {
                    tixian_totalfee = "0.00";
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps the verification state to labels: "1" is verified, "0" is under review, "-1" is not
     * verified, and any other value is treated as failed. Nothing changes while the details have
     * not arrived.
     */
    public void checkAuthenticationState() {
        if (clientDetails != null) {
            if ("1".equals(clientDetails.getCash_authret())) {
                button.setText("提交申请");
                mTvFlag.setText("已认证");
            } else if ("0".equals(clientDetails.getCash_authret())) {
                button.setText("提交申请");
                mTvFlag.setText("审核中");
            } else if ("-1".equals(clientDetails.getCash_authret())) {
                button.setText("立即认证");
                mTvFlag.setText("未认证");
            } else {
                button.setText("重新认证");
                mTvFlag.setText("认证失败");
            }
        }
    }

    /**
     * Handles replies the server rejected and shows the server's message. Requests that got no
     * usable reply go to callBackForGetDataFailed, which uses fixed texts.
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CASH_ADD:
                XtomToastUtil.showShortToast(mContext, "申请提交失败, "
                        + baseResult.getMsg());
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
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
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
        // Underlines the forgot-password link text.
        BaseUtil.setUnderlineSpan(tv_user_intro,"忘记支付/提现密码?");
        mTvFlag = (TextView) findViewById(R.id.tv_flag);
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void setListener() {
        titleText.setText("银行卡提现");
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        bankView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, BankEditActivity.class);
                startActivity(it);
            }
        });
        button.setOnClickListener(new CommitListener());
        tv_user_intro.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When logged in, opens password recovery with keytype "2"; otherwise it defers to
                // the login check.
                if(BaseUtil.isLogin()) {
                    Intent it = new Intent(mContext, GetPassword0Activity.class);
                    it.putExtra("keytype","2");
                    startActivity(it);
                }else {
                    BaseUtil.checkLogin(mContext);
                }
            }
        });
    }

    /**
     * Acts on the verification state. Only state "1" leads to a withdrawal; "0" only shows a wait
     * message, and every other state opens RealCertificationActivity.
     */
    private class CommitListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // 认证状态尚未获取
            if (clientDetails == null) {
                return;
            }
            // 判断是否认证
            if ("1".equals(clientDetails.getCash_authret())) {
                final String number = applyfee.getText().toString();
                if (isNull(number)) {
                    XtomToastUtil.showShortToast(mContext, "请输入提现金额!");
                    return;
                }

                // An entry that is not an integer, such as "150.5" or "abc", leaves pn at 0 and is
                // rejected below. For example, 300 passes and 250 fails the multiple-of-100 check.
                int pn = 0;
                try {
                    pn = Integer.parseInt(number);
                } catch (Exception e) {
                }
                if (pn <= 0 || pn % 100 != 0) {
                    XtomToastUtil.showShortToast(mContext, "提现金额必须为100的整数倍哦!");
                    return;
                }

                final String pw = password.getText().toString();
                if (isNull(pw)) {
                    XtomToastUtil.showShortToast(mContext, "请输入密码!");
                    return;
                }
                // 提示对话框
                if (moneyDialog == null) {
                    moneyDialog = new ConfirmDrawMoneyDialog(mContext);
                    moneyDialog
                            .setComfirmClick(new ConfirmDrawMoneyDialog.ConfirnDrawDialogConfirmClick() {

                                @Override
                                public void inputConfirm() {
                                    // The token is taken from the application's current user at
                                    // confirm time, not from the user field.
                                    String token = getApplicationContext().getUser_2().getToken();
                                    // 对话框只创建一次，需读取当前输入
                                    getNetWorker().cashAdd(token, "1", applyfee.getText().toString(),
                                            password.getText().toString());
                                }
                            });
                }

                // Each fee setting is parsed again on every submit. Text that does not parse
                // counts as 0, so a bad rate gives an estimate of 0.
                try {
                    totalFee = Double.parseDouble(tixian_totalfee);
                } catch (Exception e) {
                    totalFee = 0;
                }

                double freeFee = 0;
                try {
                    freeFee = Double.parseDouble(freeMoney);
                } catch (Exception e) {
                }

                double drawRate = 0;
                try {
                    drawRate = Double.parseDouble(rate) / 100.0;
                } catch (Exception e) {
                }

                // Only the part of the running total above the free allowance is charged. Example:
                // rate "0.5", free "1000", withdrawn "800" and pn 500. Here 800 < 1000 but 800 +
                // 500 = 1300 >= 1000, so extraFee = 300 × 0.005 = 1.5. With 1000 already
                // withdrawn, all 500 is charged, giving 2.5.
                double extraFee = 0;
                if (totalFee >= freeFee) {
                    extraFee = pn * drawRate;
                } else {
                    if (totalFee + pn >= freeFee) {
                        extraFee = (totalFee + pn - freeFee) * drawRate;
                    }
                }

                // The dialog shows the typed amount and the fee formatted by formatAfterDot2.
                // Nothing is sent until its confirm action runs.
                moneyDialog
                        .setConfirmDrawMoneyContent("", number,
                                uuUtils.formatAfterDot2(String.valueOf(extraFee)));
                moneyDialog.show();
            } else if ("0".equals(clientDetails.getCash_authret())) {
                XtomToastUtil.showShortToast(mContext, "审核中，请稍后!");
            } else {
                // 进行认证
                Intent intent = new Intent(mContext,
                        RealCertificationActivity.class);
                startActivity(intent);
            }
        }
    }
}
