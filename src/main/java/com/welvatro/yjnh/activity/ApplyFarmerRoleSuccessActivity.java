/*
 * Shows the confirmation screen after a farmer-role application is submitted. It builds a notice
 * around the service phone number from the app-wide init info and picks a status headline from the
 * "status" extra. The back key, the title back button and the bottom button all close whichever
 * earlier application screens are still open, then close this one.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.SysInitInfo;
import com.welvatro.yjnh.utils.EjnhStatusBar;

import xtom.frame.XtomActivityManager;

/**
 * 申请农户成功
 */
public class ApplyFarmerRoleSuccessActivity extends BaseActivity
        implements View.OnClickListener {
    private TextView mTvStatus, mTvContent, mTvBtn;
    /**
     * Starts as "1" and is replaced in getExras by the intent's "status" extra, falling back to
     * "1" when the extra is absent.
     */
    private String status = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and initSuccess runs after it, so the view
        // fields and status must already be filled in by the time initSuccess reads them.
        setContentView(R.layout.activity_farmer_role_success);
        super.onCreate(savedInstanceState);
        EjnhStatusBar.setColor(this, getResources().getColor(R.color.theme_bar_bg));
        initSuccess();
    }


    public void initSuccess() {
        // The notice is split into two fixed halves around the service phone, so the number sits
        // mid-sentence. A null phone would be concatenated as the text "null".
        String startString = "感谢您对平台的支持，我们会在2-3个工作日内完成审核，期间如有任何问题均可拨打";
        String endString = "，我们的服务时间为工作日早10:00-14:00，午：15:30-19:00(法定节假日除外)，感谢您对我们平台的支持，祝您生活愉快!";
        SysInitInfo sysInfo = BaseApplication.getInstance().getSysInitInfo();
        String servicePhone = sysInfo.getSys_service_phone();
        String content = startString + servicePhone + endString;
        mTvContent.setText(content);

        // Only "3" (farmer review pending) and "4" (broker review pending) change the headline.
        // "1", "2" and any other value show the same success text.
        switch (status) {
            case "1":
                mTvStatus.setText("恭喜您提交成功");
                break;
            case "2":
                mTvStatus.setText("恭喜您提交成功");
                break;
            case "3":
                mTvStatus.setText("农户申请审核中，请耐心等待");
                break;
            case "4":
                mTvStatus.setText("经纪人申请审核中，请耐心等待");
                break;
            default:
                mTvStatus.setText("恭喜您提交成功");
                break;
        }
    }


    //关闭申请流程中的前序页面并返回
    public void backFrontActivity() {

        // Each earlier screen is looked up by class. A null result means it is not open and is
        // skipped, so the method works from any point in the flow.
        ApplyFarmerRoleSelectActivity roleSelectAct = (ApplyFarmerRoleSelectActivity) XtomActivityManager.getActivityByClass(ApplyFarmerRoleSelectActivity.class);
        if (roleSelectAct != null) {
            roleSelectAct.finish();
        }
        ApplyFarmerRoleActivity roleAct = (ApplyFarmerRoleActivity) XtomActivityManager.getActivityByClass(ApplyFarmerRoleActivity.class);
        if (roleAct != null) {
            roleAct.finish();
        }
        FarmerBonusGradeSelectActivityNew gradeAct = (FarmerBonusGradeSelectActivityNew) XtomActivityManager.getActivityByClass
                (FarmerBonusGradeSelectActivityNew.class);
        if (gradeAct != null) {
            gradeAct.finish();
        }
        ApplyFarmerRoleChargeActivity payAct = (ApplyFarmerRoleChargeActivity) XtomActivityManager.getActivityByClass
                (ApplyFarmerRoleChargeActivity.class);
        if (payAct != null) {
            payAct.finish();
        }
        // This screen is closed last, after the earlier ones.
        finish();
    }


    private ImageButton titleLeft;
    private Button titleRight;
    private TextView titleText;

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        // INVISIBLE hides the right button but keeps its space in the title bar.
        titleRight.setVisibility(View.INVISIBLE);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvBtn = (TextView) findViewById(R.id.tv_btn);
    }

    @Override
    protected void setListener() {
        titleText.setText("支付成功");
        titleLeft.setOnClickListener(this);
        mTvBtn.setOnClickListener(this);
    }

    @Override
    protected void getExras() {
        status = getIntent().getStringExtra("status");
        if (status == null) {
            status = "1";
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the earlier screens and this one, and the key event is still passed on to
        // the base handling afterwards.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            backFrontActivity();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View view) {
        // The title back button and the bottom button lead to the same exit path.
        switch (view.getId()) {

            case R.id.title_left_btn:
                backFrontActivity();
                break;

            case R.id.tv_btn:

                backFrontActivity();
                break;
            default:
                break;
        }
    }
}
