/*
 * Lets the user enter a friend's mobile number to pay for an order, then either submits the
 * request here or hands the number back to the caller. Intent extras choose the mode and fill in
 * the goods name, fee and note. onClick validates the phone, and when deal_here is set it sends an
 * order operation whose reply comes back through the network callbacks. On success the activity
 * sets RESULT_OK, posts an EventBus message of type 8 and closes after a second; in the other mode
 * the caller receives the phone in the result intent.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.RegexUtils;

import de.greenrobot.event.EventBus;

import xtom.frame.util.XtomToastUtil;

public class FriendPayActivity extends BaseActivity {
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_fee)
    TextView tvFee;
    @Bind(R.id.tv_apply)
    TextView tvApply;
    @Bind(R.id.edtx_phone)
    EditText edtxPhone;
    @Bind(R.id.btn_ok)
    Button btnOk;
    /**
     * Logged-in user: its username blocks paying for oneself and its token is sent with the
     * request.
     */
    private User user;
    /**
     * Set from the deal_here extra: true submits the request from this screen, false returns the
     * phone to the caller.
     */
    private boolean dealAtHere = false;
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friend_pay);
        ButterKnife.bind(this);
        // Read once at creation and used in onClick without a null check, so a logged-in user is a
        // precondition.
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {
        dealAtHere = mIntent.getBooleanExtra("deal_here", false);
        orderId = mIntent.getStringExtra("order_id");
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {
        titleText.setText("代付");
        titleRightBtn.setVisibility(View.GONE);
        // Info, name and fee are shown exactly as passed in the extras, with no formatting.
        String info = mIntent.getStringExtra("info");
        String goodsName = mIntent.getStringExtra("name");
        String fee = mIntent.getStringExtra("fee");
        tvGoodsName.setText(goodsName);
        tvFee.setText(fee);
        tvApply.setText(info);
    }

    @OnClick({R.id.title_left_btn, R.id.btn_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.btn_ok:// 代付
                // Checks run in order (empty, mobile format, own number) and stop at the first
                // failure; for example, the user's own valid number passes the first two checks
                // and is rejected by the third.
                String phone = edtxPhone.getText().toString();
                if (isNull(phone)) {
                    XtomToastUtil.showShortToast(mContext, "请输入代付人电话");
                    break;
                }
                if (!RegexUtils.judgeMobile(phone)) {
                    showTextDialog("电话号码输入不正确");
                    break;
                }
                if(phone.equals(user.getUsername())){
                    XtomToastUtil.showShortToast(mContext, "不能找自己代付");
                    break;
                }
                if (dealAtHere) {
                    // Order id and phone are sent as one comma-joined value, e.g. orderId 42 and
                    // phone P give "42,P", with operation code 7 and the four remaining fields
                    // fixed to 无.
                    getNetWorker().orderSaveoperate(user.getToken(), orderId + "," + phone, "7", "无", "无", "无", "无");
                } else {
                    // Nothing is sent in this mode: the caller gets the validated phone in the
                    // phone extra together with RESULT_OK.
                    Intent itResult = new Intent();
                    itResult.putExtra("phone", phone);
                    setResult(RESULT_OK, itResult);
                    finish();
                }
                break;
        }
    }

    /**
     * 网络访问开始的回调方法
     *
     * @param netTask 该次访问的request实例
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // Shown for the request sent from onClick and dismissed in callAfterDataBack.
        showProgressDialog("请稍候");
    }

    /**
     * 网络访问结束的回调方法
     *
     * @param netTask 该次访问的request实例
     */
    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        cancelProgressDialog();
    }

    /**
     * 访问服务器成功后执行的回调方法
     *
     * @param netTask    该次访问的request实例
     * @param baseResult 服务器返回的result基类对象
     */
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        // Only ORDER_SAVEOPERATE replies are handled; any other request type passes through the
        // switch with no action.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
                showTextDialog("操作成功，等待朋友代付");
                Intent itResult = new Intent();
                setResult(RESULT_OK, itResult);
                EventBusMsg msg = new EventBusMsg();
                // Posted on the default bus to any registered subscriber; the number 8 must match
                // the type that subscribers check for.
                msg.setType(8);
                EventBus.getDefault().post(msg);
                // Finishing waits 1000 ms so the success dialog stays on screen for a moment; new
                // Handler() needs a Looper on the calling thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
        }
    }

    /**
     * 访问服务器返回错误信息提示后执行的回调方法
     *
     * @param netTask    该次访问的request实例
     * @param baseResult 服务器返回的result基类对象
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
                // The server's message is appended to the failure toast.
                XtomToastUtil.showShortToast(mContext, "操作失败，" + baseResult.getMsg());
                break;
        }
    }

    /**
     * 访问服务器失败（网络异常、服务器异常等）后执行的回调方法
     *
     * @param netTask    该次访问的request实例
     * @param failedType 连接失败的类型码
     */
    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // failedType is not examined; every connection failure for this request shows the same
        // retry toast.
        switch (information) {
            case ORDER_SAVEOPERATE:
                XtomToastUtil.showShortToast(mContext, "操作失败，请稍后再试");
                break;
        }
    }
}
