/*
 * Screen where the user picks one of two checkboxes (agent or farmer) and then asks to apply for
 * that role. onCreate reads the current user and requests the client details. The base-class
 * callbacks show and hide a progress dialog, keep the first returned ClientDetails, or show a
 * toast on failure. When apply is tapped, the stored flags decide between a dialog explaining why
 * no new application is needed and starting ApplyFarmerRoleActivity with an "auth" extra. Until
 * details arrives, every click is ignored, including back.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.EjnhStatusBar;
import com.welvatro.yjnh.view.OperationSuccessDialog;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

/**
 * 申请农户身份
 */
public class ApplyFarmerRoleSelectActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageButton titleLeft;

    private FrameLayout layoutEconomic;
    private CheckBox cBoxEconomic;

    private FrameLayout layoutFarmer;
    private CheckBox cBoxFarmer;
    /**
     * Holds both checkboxes, added in findView, so checkBoxSelect can clear them as one
     * single-choice group.
     */
    private ArrayList<CheckBox> boxes = new ArrayList<>();

    private TextView mTvApply;

    /**
     * Taken from the application in onCreate; when it is null no request is sent, details stays
     * null and onClick ignores all taps.
     */
    private User user = null;
    /**
     * Created on the first blocking case, then reused; later taps only change its hint text.
     */
    private OperationSuccessDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_farmer_role_select);
        super.onCreate(savedInstanceState);

        EjnhStatusBar.fullScreen(this);

        user = BaseApplication.getInstance().getUser_2();

        getClientInfo();
    }

    public void getClientInfo() {
        // Sends the request with the user's token and id; the result comes back through the
        // callbacks below.
        if (user != null)
            getNetWorker().clientGet(user.getToken(), user.getId());
    }


    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // Only CLIENT_GET shows a progress dialog; other request types pass through.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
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
            // Hides the progress dialog shown in callBeforeDataBack for the same request type.
            case CLIENT_GET:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Null until a CLIENT_GET succeeds; onClick uses it as a gate.
     */
    private ClientDetails details;

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_GET:
                HemaArrayResult<ClientDetails> uResult = (HemaArrayResult<ClientDetails>) baseResult;
                // Only the first object is kept; an empty list makes get(0) throw instead of
                // leaving details null.
                details = uResult.getObjects().get(0);
                initRole();
                break;
            default:
                break;
        }
    }

    public void initRole() {
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {

            case CLIENT_GET:
                // A failure reported by the server shows its message after the fixed prefix.
                XtomToastUtil
                        .showShortToast(mContext, "获取信息失败," + baseResult.getMsg());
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
                // A transport-level failure shows a fixed retry text; failedType is not examined.
                XtomToastUtil.showShortToast(mContext, "获取信息失败, 请稍候再试");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);

        layoutEconomic = (FrameLayout) findViewById(R.id.layout_economic);
        cBoxEconomic = (CheckBox) findViewById(R.id.checkbox_economic);

        layoutFarmer = (FrameLayout) findViewById(R.id.layout_farmer);
        cBoxFarmer = (CheckBox) findViewById(R.id.checkbox_farmer);

        // The list order matches checkBoxSelect's loop, but only membership matters because every
        // box is cleared.
        boxes.add(cBoxEconomic);
        boxes.add(cBoxFarmer);

        mTvApply = (TextView) findViewById(R.id.tv_apply);
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(this);
        // Each option's frame and its checkbox are both registered, so tapping either one selects
        // that option.
        layoutEconomic.setOnClickListener(this);
        layoutFarmer.setOnClickListener(this);
        cBoxEconomic.setOnClickListener(this);
        cBoxFarmer.setOnClickListener(this);
        mTvApply.setOnClickListener(this);
    }

    /**
     * Unchecks every box, then checks cBox. For example, with farmer checked, tapping the agent
     * frame clears both boxes and checks agent. Tapping a checked box toggles it off first, and
     * this then checks it again, so one option can't be left unchecked once chosen.
     */
    public void checkBoxSelect(CheckBox cBox){
        for (CheckBox box: boxes) {
            box.setChecked(false);
        }
        cBox.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        // Blocks all actions until details has loaded, back included.
        if (details == null)
            return;
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;

            case R.id.tv_apply:
                String content = "";
                String auth = "";
                // Completed roles are tested first, then pending reviews ("0"), then rejected ones
                // ("-1"). For example, farmer checked with authflag "-1" and role not "1" gives
                // auth "1" and empty content, so the form opens. If no case matches, for example
                // when no box is checked, both strings stay empty and the form opens with an empty
                // auth.
                if ("1".equals(details.getFarmer_agent()) && cBoxEconomic.isChecked()){
                    content = "已经认证为农户经纪人，无需重复申请!";
                } else if ("1".equals(details.getRole()) && cBoxFarmer.isChecked()){
                    content = "已经认证为农户，无需重复申请!";
                } else if ("0".equals(details.getAuthflag()) && cBoxFarmer.isChecked()){
                    content = "农户申请认证审核中，请耐心等待!";
                } else if ("0".equals(details.getFarmer_agent_authflag()) && cBoxEconomic.isChecked()){
                    content = "农户经纪人申请认证审核中，请耐心等待!";
                } else if ("-1".equals(details.getAuthflag()) && cBoxFarmer.isChecked()){
                    auth = "1";
                } else if ("-1".equals(details.getFarmer_agent_authflag()) && cBoxEconomic.isChecked()){
                    auth = "2";
                }
                // Empty content means no blocking case matched, so the application form is started
                // with the chosen auth value.
                if (isNull(content)){
                    Intent intentEconomic;
                    intentEconomic = new Intent(mContext, ApplyFarmerRoleActivity.class);
                    intentEconomic.putExtra("auth", auth);
                    startActivity(intentEconomic);
                } else {
                    if(dialog==null){
                        // Built once with type 2 and a confirm handler that does nothing, so
                        // confirming only dismisses it as the dialog itself does.
                        dialog = new OperationSuccessDialog(mContext,2);
                        dialog.setComfirmClick(new OperationSuccessDialog.CreditDialogConfirmClick() {

                            @Override
                            public void onConfirm() {
                            }
                        });

                    }
                    dialog.setHint(content);
                    dialog.show();
                }
                break;

            // Frame and checkbox cases for the same option do the same thing.
            case R.id.layout_economic:
                checkBoxSelect(cBoxEconomic);
                break;
            case R.id.checkbox_economic:
                checkBoxSelect(cBoxEconomic);
                break;
            case R.id.layout_farmer:
                checkBoxSelect(cBoxFarmer);
                break;
            case R.id.checkbox_farmer:
                checkBoxSelect(cBoxFarmer);
                break;
        }
    }
}
