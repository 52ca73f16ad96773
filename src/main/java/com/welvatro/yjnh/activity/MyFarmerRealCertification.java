/*
 * Shows the real-name certification form, first loading the signed-in user's client record and
 * filling the name, ID number, age and education fields from it. The returned certification status
 * decides whether those fields and the submit button can be used. Submitting checks the inputs
 * locally in a fixed order and only then sends the realname_auth request. Both requests share the
 * progress dialog and failure toasts from the base class callbacks. On a successful submit the
 * screen posts an EventBus message, returns RESULT_OK and closes itself.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.RegexUtils;
import com.welvatro.yjnh.view.WheelSelectorDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

public class MyFarmerRealCertification extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private TextView titleRight;
    private ClientDetails details;
    private User user;
    /**
     * Education choices for the picker, filled in onCreate; the index the picker returns is looked
     * up in this list, so the order of the adds decides which text each wheel position sets.
     */
    private ArrayList<String> types = new ArrayList<>();
    /**
     * Trimmed field values captured when the submit button is pressed and passed unchanged to
     * realname_auth.
     */
    private String realname;
    private String cert;
    private String age;
    private String edu;
    private EditText mEdtName;
    private EditText mEdtIdCard;
    private EditText mEdtAge;
    private TextView mTvEdu;
    private TextView mTvCert;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_farmer_real_certification);
        super.onCreate(savedInstanceState);
        user = BaseApplication.getInstance().getUser_2();
        types.add("本科以上");
        types.add("本科");
        types.add("专科");
        types.add("高中");
        types.add("初中");
        types.add("小学");
        // Sends the initial load; when no user is stored nothing is requested and the fields stay
        // as the layout defines them.
        client_get();
    }

    /**
     * Requests the client record for the stored user's token and id; the reply is handled by the
     * CLIENT_GET case of callBackForServerSuccess, which calls setDatas.
     */
    public void client_get() {
        if (user != null) {
            getNetWorker().clientGet(user.getToken(), user.getId());
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // Both requests open the same waiting dialog here, and callAfterDataBack closes it for the
        // same two cases, so the dialog stays up exactly while one of them is in flight.
        switch (information) {
            case REALNAME_AUTH:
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
            case REALNAME_AUTH:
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
            case REALNAME_AUTH:
                XtomToastUtil.showShortToast(mContext, "实名认证提交成功");
                // event type 19 makes subscribers reload the client data
                EventBusMsg eventBusMsg = new EventBusMsg();
                eventBusMsg.setType(19);
                EventBus.getDefault().post(eventBusMsg);
                // Setting the result and finishing are posted through a view's message queue to
                // run 300 ms later, not done immediately after the toast and event.
                titleLeft.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 300);
                break;

            case CLIENT_GET:
                @SuppressWarnings("unchecked")
                HemaArrayResult<ClientDetails> uResult = (HemaArrayResult<ClientDetails>) baseResult;
                // Only the first record of the returned array is used.
                details = uResult.getObjects().get(0);
                setDatas();
                break;
        }
    }

    /**
     * Copies the loaded record into the form and applies the status rule: only "1" hides the
     * submit button and locks the fields, while "-1", "0", "2" and any other value leave them
     * editable; for example "0" keeps the form open for another submit.
     */
    private void setDatas()  {
        mEdtName.setText(details.getNickname());
        mEdtIdCard.setText(details.getPersonid());
        mEdtAge.setText(details.getAge());
        mTvEdu.setText(details.getDegree());
        switch (details.getRealname_authret()) {
            case "-1":
                titleRight.setVisibility(View.VISIBLE);
                controlViewEnable(true);
                break;
            case "0":
                titleRight.setVisibility(View.VISIBLE);
                controlViewEnable(true);
                break;
            case "1":
                titleRight.setVisibility(View.INVISIBLE);
                controlViewEnable(false);
                break;
            case "2":
                titleRight.setVisibility(View.VISIBLE);
                controlViewEnable(true);
                break;
            default:
                titleRight.setVisibility(View.VISIBLE);
                controlViewEnable(true);
                break;
        }
    }

    /**
     * Toggles both focusable and enabled on every input; a disabled education view also stops its
     * click from reaching onClick, so the picker cannot open while locked.
     */
    public void controlViewEnable(boolean b) {
        mEdtName.setFocusable(b);
        mEdtName.setEnabled(b);
        mEdtIdCard.setFocusable(b);
        mEdtIdCard.setEnabled(b);
        mTvEdu.setFocusable(b);
        mTvEdu.setEnabled(b);
        mEdtAge.setFocusable(b);
        mEdtAge.setEnabled(b);

    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case REALNAME_AUTH:
            case CLIENT_GET:
                // A server-side rejection of either request shows the fixed prefix followed by the
                // server's message.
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
            case REALNAME_AUTH:
            case CLIENT_GET:
                // Transport-level failures carry no server message, so one fixed retry text is
                // shown for either request.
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
        titleRight = (TextView) findViewById(R.id.title_right_btn);
        mEdtName = (EditText) findViewById(R.id.edt_name);
        mEdtIdCard = (EditText) findViewById(R.id.edt_id_card);
        mEdtAge = (EditText) findViewById(R.id.edt_age);
        mTvEdu = (TextView) findViewById(R.id.tv_edu);
        mTvCert = (TextView) findViewById(R.id.tv_cert);
        // Underlines the explanation link so it reads as clickable.
        BaseUtil.setUnderlineSpan(mTvCert, "认证说明？");
    }

    @Override
    protected void setListener() {
        titleText.setText("实名认证");
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        mTvEdu.setOnClickListener(this);
        mTvCert.setOnClickListener(this);
        titleRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_btn:
                // All four values are read first and checked in order; the first failing check
                // shows its toast and the break skips the rest, so a filled name with an empty ID
                // number only reports the missing ID.
                realname = mEdtName.getText().toString().trim();
                cert = mEdtIdCard.getText().toString().trim();
                age = mEdtAge.getText().toString().trim();
                edu = mTvEdu.getText().toString().trim();
                if(isNull(realname)){
                    XtomToastUtil.showShortToast(mContext, "请输入您的真实姓名");
                    break;
                }
                if(isNull(cert)){
                    XtomToastUtil.showShortToast(mContext, "请输入您的身份证号码");
                    break;
                }
                // The ID number must pass RegexUtils.judgeIdNum before the age is even looked at.
                if(!RegexUtils.judgeIdNum(cert)){
                    XtomToastUtil.showShortToast(mContext, "请输入有效身份证号");
                    break;
                }
                if(isNull(age)){
                    XtomToastUtil.showShortToast(mContext, "请输入您的年龄");
                    break;
                }
                // The typed age must equal the age that BaseUtil.IdNOToAge derives from the ID
                // number; typing 30 when the ID yields 31 stops the submit here.
                if (Integer.parseInt(age) != BaseUtil.IdNOToAge(cert)) {
                    XtomToastUtil.showShortToast(mContext, "您的年龄输入有误");
                    break;
                }
                if(isNull(edu)){
                    XtomToastUtil.showShortToast(mContext, "请选择您的文化程度");
                    break;
                }
                // The request is only sent when a user is stored; otherwise the press does nothing
                // after passing the checks.
                if (user != null) {
                    getNetWorker().realname_auth(user.getToken(), realname,cert,age,edu);
                }
                break;
            case R.id.tv_edu:
                // A new picker is built on each click and fed the types list; the chosen index is
                // written back as the education text.
                WheelSelectorDialog wheelDialog = new WheelSelectorDialog(mContext).builder();
                wheelDialog.setListener(new WheelSelectorDialog.onSelectedItemListener() {
                    @Override
                    public void onSelected(int index) {
                        mTvEdu.setText(types.get(index));
                    }
                });
                wheelDialog.setDatas(types);
                wheelDialog.show();
                break;
            case R.id.tv_cert:
                // Opens the web page for the certification explanation, passing the
                // "realname_auth" key and type 18 as extras.
                Intent itAbout = new Intent(mContext, WebviewActivity.class);
                itAbout.putExtra("parm", "realname_auth");
                itAbout.putExtra("type", 18);
                startActivity(itAbout);
                break;

        }
    }


}
