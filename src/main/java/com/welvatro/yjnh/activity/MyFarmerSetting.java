/*
 * Shows the personal settings menu, with entries for basic info, bank details and real-name
 * certification, plus a label giving the current certification status. The client record is loaded
 * on create and loaded again whenever an EventBus message of type 19 arrives. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy. Clicks do nothing until that
 * record has loaded. The certification screen is started for a result with request code 1000,
 * which onActivityResult matches to update the label.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import xtom.frame.util.XtomToastUtil;

public class MyFarmerSetting extends BaseActivity implements
        View.OnClickListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private TextView tv_base;
    private TextView tv_bank;
    private TextView tv_auth;
    private ClientDetails details;
    private TextView tv_auth_flag;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_farmer_setting);
        super.onCreate(savedInstanceState);
        user = BaseApplication.getInstance().getUser_2();
        // Registration is paired with the unregister in onDestroy; the subscription is live for
        // the activity's whole lifetime, including while the certification screen is on top.
        EventBus.getDefault().register(this);
        client_get();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so backing out of the certification screen leaves
        // the label unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                // returned from the real-name certification screen
                case 1000:
                    // details is still null if the first load has not completed, in which case
                    // nothing is updated here and the label keeps its current text.
                    if (details != null) {
                        // Marks the flag "0" on the local record and redraws the status label from
                        // it without a new request.
                        details.setReal_authflag("0");
                        setDatas();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void client_get() {
        if (user != null) {
            getNetWorker().clientGet(user.getToken(), user.getId());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @SuppressWarnings("unused")
    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        switch (msg.getType()) {
            // reload after a real-name certification was submitted
            case 19:
                // Reloads the record so the label shows the status after a certification submit;
                // other message types are ignored.
                client_get();
                break;
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            // Only the client load uses the waiting dialog, and callAfterDataBack closes it for
            // the same case.
            case CLIENT_GET:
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
            case CLIENT_GET:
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
            case CLIENT_GET:
                @SuppressWarnings("unchecked")
                HemaArrayResult<ClientDetails> uResult = (HemaArrayResult<ClientDetails>) baseResult;
                // Only the first record of the returned array is used; setDatas then refreshes the
                // label from it.
                details = uResult.getObjects().get(0);
                setDatas();
                break;
        }
    }

    /**
     * Maps the status code to the label text: "-1" and any unknown value give the prompt to
     * certify, "0" pending review, "1" success and "2" failure, so for example "2" shows the
     * failure text.
     */
    private void setDatas() {
        String status;
        switch (details.getRealname_authret()) {
            case "-1":
                status = "去认证";
                break;
            case "0":
                status = "待审核";
                break;
            case "1":
                status = "认证成功";
                break;
            case "2":
                status = "认证失败";
                break;
            default:
                status = "去认证";
                break;
        }
        tv_auth_flag.setText(status);
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_GET:
                XtomToastUtil.showShortToast(mContext, "获取信息失败"
                        + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_GET:
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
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
        tv_base = (TextView) findViewById(R.id.tv_base);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        tv_auth = (TextView) findViewById(R.id.tv_auth);
        tv_auth_flag = (TextView) findViewById(R.id.tv_auth_flag);
    }

    @Override
    protected void setListener() {
        titleText.setText("个人设置");
        titleLeft.setOnClickListener(this);
        // This screen has no right-hand action, so that title button is removed from the layout.
        titleRight.setVisibility(View.GONE);
        tv_base.setOnClickListener(this);
        tv_bank.setOnClickListener(this);
        tv_auth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Until the record loads, every click is ignored, including the back button in the title
        // bar.
        if (null != details) {
            switch (v.getId()) {
                case R.id.title_left_btn:
                    finish();
                    break;
                case R.id.tv_auth:
                    // While the status is "0" (pending review) the form is not reopened; a wait
                    // notice is shown instead.
                    if ("0".equals(details.getRealname_authret())) {
                        XtomToastUtil.showShortToast(mContext, "实名认证审核中，请耐心等待");
                        break;
                    }
                    Intent itCert = new Intent(mContext, MyFarmerRealCertification.class);
                    // Request code 1000 is the one onActivityResult checks when the certification
                    // screen returns.
                    startActivityForResult(itCert, 1000);
                    break;
                case R.id.tv_base:
                    Intent itEdit = new Intent(mContext, MyFarmerPersonalInfo.class);
                    startActivity(itEdit);
                    break;
                case R.id.tv_bank:
                    Intent itBank = new Intent(mContext, MyFarmerBankApply.class);
                    startActivity(itBank);
                    break;
            }
        }
    }


}
