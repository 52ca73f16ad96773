/*
 * Loads, shows and submits a user's payout details: a bank account (holder name, bank name, card
 * number, bank address) and an `alipay` account name. onCreate requests the client record with
 * clientGet. On success, setDatas copies that record into the edit fields and into the User cached
 * by BaseApplication. In onClick, each submit path sets keytype to "1" for bank or "2" for
 * `alipay` and then calls financial_auth; for the bank path that call sits behind a confirmation
 * dialog's right button. The success callback reads keytype again to decide which User fields to
 * update, so keytype and the captured strings are state shared between the click and the later
 * server response.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.User;

import xtom.frame.util.XtomToastUtil;

/**
 * 账户信息
 */
public class MyFarmerBankApply extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private TextView tvBankApply;
    private EditText edtName;
    private EditText edtId;
    private TextView tvAlipyApply;
    private User user;
    private EditText edtBank;
    private EditText edtAddress;
    private EditText edtAlipayName;
    /**
     * "1" selects the bank branch and "2" the `alipay` branch. It is written in onClick and read
     * back in callBackForServerSuccess, so a second submission before the first response arrives
     * changes which branch that earlier response takes.
     */
    private String keytype;
    /**
     * These fields hold the trimmed inputs captured at submit time. They are copied into user only
     * after the server reports success.
     */
    private String bankuser;
    private String bankaddress;
    private String bankcard;
    /**
     * alipay is also sent with bank requests. There it holds the value from the last `alipay`
     * submission, or null if there has been none.
     */
    private String alipay;
    private String bankname;
    /**
     * details holds the first client record from the CLIENT_GET response and is the source for
     * setDatas.
     */
    private ClientDetails details;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_farmer_bank_apply);
        super.onCreate(savedInstanceState);
        // The token and id of this cached user identify the clientGet request.
        user = BaseApplication.getInstance().getUser_2();
        getNetWorker().clientGet(user.getToken(),user.getId());
    }


    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FINANCIAL_AUTH:
            case CLIENT_GET:
                showProgressDialog("请稍候");
                break;
            default:
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FINANCIAL_AUTH:
            case CLIENT_GET:
                cancelProgressDialog();
                break;
            default:
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FINANCIAL_AUTH:
                // "1".equals(keytype) is null-safe. Any other value, including "2", takes the else
                // branch, which updates only the alipay field.
                if ("1".equals(keytype)) {
                    XtomToastUtil.showShortToast(mContext, "恭喜您提交成功，请耐心等待，我们尽快为您服务!");
                    user.setBankuser(bankuser);
                    user.setBankaddress(bankaddress);
                    user.setBankcard(bankcard);
                    user.setBankname(bankname);
                } else {
                    XtomToastUtil.showShortToast(mContext, "恭喜您提交成功，请耐心等待，我们尽快为您服务!");
                    user.setAlipay(alipay);
                }
                // Storing the user back makes the User cached in BaseApplication hold the
                // submitted values.
                BaseApplication.getInstance().setUser(user);
                break;
            case CLIENT_GET:
                // The cast assumes the CLIENT_GET result is a HemaArrayResult of ClientDetails.
                // get(0) needs at least one object, and an empty list throws
                // IndexOutOfBoundsException.
                HemaArrayResult<ClientDetails> uResult = (HemaArrayResult<ClientDetails>) baseResult;
                details = uResult.getObjects().get(0);
                setDatas();
                break;

            default:
                break;
        }
    }

    /**
     * setDatas fills the inputs from details and overwrites the matching User fields with the same
     * values. The server nickname serves as both the shown and the stored bank holder name.
     */
    private void setDatas() {
        edtName.setText(details.getNickname());
        edtBank.setText(details.getBankname());
        edtId.setText(details.getBankcard());
        edtAddress.setText(details.getBankaddress());

        user.setBankuser(details.getNickname());
        user.setBankname(details.getBankname());
        user.setBankcard(details.getBankcard());
        user.setBankaddress(details.getBankaddress());

        edtAlipayName.setText(details.getAlipay());
        user.setAlipay(details.getAlipay());
        BaseApplication.getInstance().setUser(user);
    }


    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FINANCIAL_AUTH:
            case CLIENT_GET:
                XtomToastUtil.showShortToast(mContext, "获取信息失败" + baseResult.getMsg());
                break;
            default:
        }

    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FINANCIAL_AUTH:
            case CLIENT_GET:
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                break;
            default:
        }

    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        titleText = (TextView) findViewById(R.id.title_text);
        tvBankApply = (TextView) findViewById(R.id.tv_bank_apply);
        edtName = (EditText) findViewById(R.id.edt_name);
        edtBank = (EditText) findViewById(R.id.edt_bank);
        edtId = (EditText) findViewById(R.id.edt_id);
        edtAddress = (EditText) findViewById(R.id.edt_address);

        tvAlipyApply = (TextView) findViewById(R.id.tv_alipy_apply);
        edtAlipayName = (EditText) findViewById(R.id.edt_alipay_name);
        BaseUtil.setEmojiFilterWithOutLength(edtName);
        BaseUtil.setEmojiFilterWithOutLength(edtBank);
        BaseUtil.setEmojiFilterWithOutLength(edtId);
        BaseUtil.setEmojiFilterWithOutLength(edtAddress);
        BaseUtil.setEmojiFilterWithOutLength(edtAlipayName);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleText.setText("财务信息");
        titleLeft.setOnClickListener(this);
        titleRight.setVisibility(View.INVISIBLE);
        tvBankApply.setOnClickListener(this);
        tvAlipyApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_bank_apply:
                // keytype is set before validation, so even a rejected bank attempt leaves keytype
                // at "1".
                keytype = "1";
                bankuser = edtName.getText().toString().trim();
                bankname = edtBank.getText().toString().trim();
                bankcard = edtId.getText().toString().trim();
                bankaddress = edtAddress.getText().toString().trim();
                // The checks run in order, and the first empty value shows its toast and leaves
                // the switch. For example, if the holder name is filled but the bank name is
                // blank, only the bank-name toast appears, and the card number and address are not
                // checked.
                if (isNull(bankuser)) {
                    XtomToastUtil.showShortToast(mContext, "户主姓名不能为空");
                    break;
                }
                if (isNull(bankname)) {
                    XtomToastUtil.showShortToast(mContext, "开户行名称不能为空");
                    break;
                }
                if (isNull(bankcard)) {
                    XtomToastUtil.showShortToast(mContext, "开户行卡号不能为空");
                    break;
                }
                if (isNull(bankaddress)){
                    XtomToastUtil.showShortToast(mContext, "开户行地址不能为空");
                    break;
                }
                // The right button's listener reads the bankuser, bankname, bankcard and
                // bankaddress fields when it is pressed, not when the dialog is built. Both
                // buttons cancel the dialog.
                HemaButtonDialog lodialog = new HemaButtonDialog(mContext);
                lodialog.setText("确定要变更银行信息？");
                lodialog.setRightButtonText("确定");
                lodialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                lodialog.setLeftButtonText("取消");
                lodialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
                    @Override
                    public void onRightButtonClick(HemaButtonDialog dialog) {
                        getNetWorker().financial_auth(user.getToken(), keytype, bankuser, bankname, bankcard, bankaddress, alipay);
                        dialog.cancel();
                    }

                    @Override
                    public void onLeftButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                    }
                });

                break;
            case R.id.tv_alipy_apply:
                // The `alipay` path has no confirmation dialog. It sends the fixed string "无" for
                // each of the four bank fields, and it sends nothing when user is null.
                keytype = "2";
                alipay = edtAlipayName.getText().toString().trim();
                if (isNull(alipay)) {
                    XtomToastUtil.showShortToast(mContext, "账号名称不能为空");
                    break;
                } else {
                    if (null != user) {
                        getNetWorker().financial_auth(user.getToken(), keytype, "无", "无", "无", "无", alipay);
                    }
                }

                break;
        }
    }
}
