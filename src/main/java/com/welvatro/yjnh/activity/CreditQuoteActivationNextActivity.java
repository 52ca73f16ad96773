/*
 * Lets the logged-in user confirm an SMS code and use it to activate a credit quota, saving a
 * repayment method first when one was passed in. onCreate shows the username in a locked field and
 * requests client data. A successful code send starts a 60-second countdown thread whose handler
 * swaps the send button for a seconds display. The apply button triggers codeVerify. Its success
 * stores a temporary token and then either calls creditsRepaywaySave followed by
 * activeCreditScore, or calls activeCreditScore directly. Activation success posts an EventBus
 * message and shows a dialog whose confirm closes this screen and the preceding activation screen.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.CreditActivationSuccessDialog;
import com.welvatro.yjnh.view.NumberEditText;

import de.greenrobot.event.EventBus;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomToastUtil;

/**
 * 激活额度下一页
 */
public class CreditQuoteActivationNextActivity extends BaseActivity implements
        View.OnClickListener {

    private ImageButton titleLeft;
    private Button titleRight;
    private TextView titleText;

    private TextView secondTextView;
    private LinearLayout layoutRepeat;
    private Button sendButton;

    private NumberEditText numberEditText = null;
    private TextView mEtMobile;
    private TextView mTvApply;


    /**
     * Set by the input listener while typing, then replaced by the verified request's "code"
     * parameter, which is later passed to activeCreditScore.
     */
    private String code;
    /**
     * True only after the server confirms a code was sent, and reset on send failure; tv_apply
     * refuses to verify while it is false.
     */
    private boolean isSendCode = false;

    /**
     * The three repayment fields below come from intent extras; only when all three are non-null
     * does verification go through creditsRepaywaySave.
     */
    private String date_type;
    private String fee_type;
    private String return_percent;
    private String score;
    /**
     * First object of the CODE_VERIFY result, required by activeCreditScore.
     */
    private String tempToken;
    private TimeThread timeThread;
    private User user = null;
    private String username;

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_credit_quota_activity_next);
        super.onCreate(savedInstanceState);
        user = BaseApplication.getInstance().getUser_2();
        username = user.getUsername();
        mEtMobile.setText(username);
        // The field is locked, so the code is always requested and verified for the account's own
        // username.
        mEtMobile.setFocusable(false);
        mEtMobile.setClickable(false);
        mEtMobile.setEnabled(false);
        getNetWorker().clientGet(user.getToken(), user.getId());
    }

    /**
     * Only these four request types show a blocking dialog; any other type, such as the clientGet
     * from onCreate, shows none.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CODE_GET:
            case CODE_VERIFY:
            case CREDITS_REPAYWAY_SAVE:
            case ACTIVE_CREDIT_SCORE:
                showProgressDialog("请稍后");
                break;
        }
    }

    /**
     * Closes the dialog opened in callBeforeDataBack for the same four types, whatever the
     * outcome.
     */
    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CODE_GET:
            case CODE_VERIFY:
            case CREDITS_REPAYWAY_SAVE:
            case ACTIVE_CREDIT_SCORE:
                cancelProgressDialog();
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
            case CODE_GET:          //获取验证码
                XtomToastUtil.showShortToast(mContext, "激活额度验证码发送成功，请注意查收!");
                isSendCode = true;
                // The countdown starts only after the server confirms the send, so a failed send
                // leaves the button visible.
                timeThread = new TimeThread(new TimeHandler(this));
                timeThread.start();
                break;
            case CODE_VERIFY:        //公共验证码认证业务
                HemaArrayResult<String> sResult = (HemaArrayResult<String>) baseResult;
                tempToken = sResult.getObjects().get(0);
                // Taken from the request parameters, so activation uses exactly the code that was
                // verified rather than anything typed since.
                code = netTask.getParams().get("code");
                // For example, date_type, fee_type and return_percent all present saves the
                // repayment method first; if any one is missing, activation runs straight away.
                if (!isNull(date_type) && !isNull(fee_type) && !isNull(return_percent)) { //还款方式保存
                    getNetWorker().creditsRepaywaySave(user.getToken(), date_type, fee_type, return_percent);
                } else {  //激活额度
                    getNetWorker().activeCreditScore(tempToken, user.getToken(), String.valueOf(score), code);
                }

                break;
            case CREDITS_REPAYWAY_SAVE:            //还款方式保存
                // Type 38 is posted before activation is requested, and activation follows only a
                // successful save.
                EventBusMsg event = new EventBusMsg();
                event.setType(38);
                EventBus.getDefault().post(event);
                getNetWorker().activeCreditScore(tempToken, user.getToken(), String.valueOf(score), code);
                break;
            case ACTIVE_CREDIT_SCORE:
                CreditActivationSuccessDialog successDialog = new CreditActivationSuccessDialog(mContext);
                // The quota shown is the score sent with the request, not a value read from the
                // response.
                String quota = netTask.getParams().get("score");
                successDialog.setQuota(quota);
                EventBusMsg eventActivation = new EventBusMsg();
                eventActivation.setType(39);
                EventBus.getDefault().post(eventActivation);
                successDialog.setComfirmClick(new CreditActivationSuccessDialog.CreditDialogConfirmClick() {
                    @Override
                    public void onConfirm() {
                        backToFrontActivity();
                    }
                });
                successDialog.show();
                break;
        }
    }

    /**
     * Looks up the earlier activation screen through XtomActivityManager and finishes it if it
     * still exists, then finishes this one.
     */
    public void backToFrontActivity() {
        CreditQuotaActivationActivity creditQuotaActivationActivity =
                (CreditQuotaActivationActivity) XtomActivityManager.getActivityByClass(CreditQuotaActivationActivity.class);
        if (creditQuotaActivationActivity != null) {
            creditQuotaActivationActivity.finish();
        }
        this.finish();
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CODE_GET:          //获取验证码
                // Resetting the flag keeps the apply button blocked until a later send succeeds.
                isSendCode = false;
                XtomToastUtil.showShortToast(mContext, baseResult.getMsg());
                break;
            case CODE_VERIFY:
            case CREDITS_REPAYWAY_SAVE:
            case ACTIVE_CREDIT_SCORE:
                XtomToastUtil.showShortToast(mContext, baseResult.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        // Network-level failures get a fixed message instead of a server message; a failed send
        // again clears isSendCode.
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CODE_GET:          //获取验证码
                isSendCode = false;
                XtomToastUtil.showShortToast(mContext, "获取信息失败, 请稍候再试");
                break;
            case CODE_VERIFY:
            case CREDITS_REPAYWAY_SAVE:
            case ACTIVE_CREDIT_SCORE:
                XtomToastUtil.showShortToast(mContext, "获取信息失败, 请稍候再试");
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) this.findViewById(R.id.title_text);
        titleLeft = (ImageButton) this.findViewById(R.id.title_left_btn);
        titleRight = (Button) this.findViewById(R.id.title_right_btn);
        numberEditText = (NumberEditText) this.findViewById(R.id.edt_code);
        mEtMobile = (TextView) this.findViewById(R.id.edt_mobile);
        mTvApply = (TextView) this.findViewById(R.id.tv_apply);
        layoutRepeat = (LinearLayout) this.findViewById(R.id.layout_repeat);
        secondTextView = (TextView) this.findViewById(R.id.second);
        sendButton = (Button) this.findViewById(R.id.sendcode);
    }

    @Override
    protected void getExras() {
        // Any missing extra is null, which decides the branch taken after verification.
        date_type = getIntent().getStringExtra("date_type");
        fee_type = getIntent().getStringExtra("fee_type");
        return_percent = getIntent().getStringExtra("return_percent");
        score = getIntent().getStringExtra("score");
    }

    @Override
    protected void setListener() {
        titleText.setText("激活额度");
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("激活说明");
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        mTvApply.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // Apply is enabled only once NumberEditText reports complete input, and the finished
        // string becomes the code.
        numberEditText.setOnInputFinish(new NumberEditText.OnInputFinishListener() {

            @Override
            public void onInputUnFinish() {
                mTvApply.setEnabled(false);
            }

            @Override
            public void onInputFinish(String str) {
                mTvApply.setEnabled(true);
                code = str;
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_apply:
                // Checks run in order: a code must have been sent, then the entered code must be
                // non-empty and at least 4 characters.
                if (!isSendCode) {
                    XtomToastUtil.showShortToast(mContext, "请先获取验证码!");
                    return;
                }
                if (isNull(code) || code.length() < 4) {
                    XtomToastUtil.showShortToast(mContext, "请输入激活验证码!");
                    return;
                }
                getNetWorker().codeVerify(username, code);
                break;
            case R.id.sendcode:     //获取验证码
                // The countdown hides this button only after the server confirms the send.
                getNetWorker().codeGet(username);
                break;
            case R.id.title_right_btn:
                intent = new Intent(mContext, WebviewActivity.class);
                // Opens a web view for the activation protocol, using the key and type 22 it
                // expects.
                intent.putExtra("parm", "credits_activate_protocol");
                intent.putExtra("type", 22);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Reads msg.what as the remaining seconds, with -1 meaning the countdown has ended. With no
     * looper argument, it runs on the looper of the thread that built it.
     */
    private static class TimeHandler extends Handler {

        CreditQuoteActivationNextActivity activity;

        public TimeHandler(CreditQuoteActivationNextActivity activity) {
            this.activity = activity;
        }

        public void handleMessage(Message msg) {
            int curr = msg.what;
            switch (curr) {
                // End of countdown: the button returns labelled "resend" and the seconds row is
                // hidden.
                case -1:
                    activity.sendButton.setText("重新发送");
                    activity.sendButton.setVisibility(View.VISIBLE);
                    activity.layoutRepeat.setVisibility(View.GONE);
                    break;
                default:
                    activity.sendButton.setVisibility(View.GONE);
                    activity.layoutRepeat.setVisibility(View.VISIBLE);
                    activity.secondTextView.setText("" + curr);
                    break;
            }
        }
    }

    /**
     * Sends 60 down to 1, one value per second, then sends -1. For example, cancel() during the
     * sleep at 37 sets curr to 0, the decrement makes it -1, the loop exits and -1 is still sent.
     */
    private class TimeThread extends Thread {

        private TimeHandler timeHandler;
        private int curr;

        public TimeThread(TimeHandler timeHandler) {
            this.timeHandler = timeHandler;
        }

        void cancel() {
            this.curr = 0;
        }

        @Override
        public void run() {
            curr = 60;
            while (curr > 0) {
                timeHandler.sendEmptyMessage(curr);
                try {
                    // An interrupt is ignored, so that tick just proceeds.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                curr--;
            }
            timeHandler.sendEmptyMessage(-1);
        }
    }

    @Override
    protected void onDestroy() {
        // Only ends the countdown loop; the final -1 message is still posted.
        if (timeThread != null) {
            timeThread.cancel();
        }
        super.onDestroy();
    }

}
