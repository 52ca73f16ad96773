/*
 * Shows a notice that a farmer certification request is under review, along with the customer
 * service number. The user can call that number after confirming in a dialog. The number is read
 * from the application's system init info during onCreate and kept in service_phone, which both
 * setListener and onClick read.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;

public class FarmerProgressActivity extends BaseActivity {
    /**
     * 返回
     */
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    /**
     * 标题
     */
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.tv_service_phone)
    TextView tvServicePhone;
    //服务电话
    private String service_phone = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_progress);
        ButterKnife.bind(this);
        // The number is fetched before super.onCreate, so it is already set if the base class's
        // onCreate invokes setListener, which puts it into the notice text.
        service_phone = getApplicationContext().getSysInitInfo().getSys_service_phone();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {

    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {

    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {

    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {

    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleText.setText("农户认证");
        // This screen has no right-side action, so the button is hidden rather than labelled.
        titleRightBtn.setVisibility(View.GONE);
        tvServicePhone.setText("客服将在24小时之内给出审核结果\n客服电话" + service_phone);
    }

    @OnClick({R.id.title_left_btn, R.id.tv_service_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_service_phone:
                // When isNull reports the number as missing, the tap does nothing and no dialog
                // offering to dial appears.
                if (!isNull(service_phone)) {
                    HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
                    hbDialog.setText("是否直接拨打" + service_phone + "?");
                    hbDialog.setLeftButtonText("取消");
                    hbDialog.setRightButtonText("拨打");
                    hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                    hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
                        @Override
                        public void onRightButtonClick(HemaButtonDialog dialog) {
                            // The dialog is dismissed before the call starts, so it is not left
                            // showing when the user comes back.
                            dialog.cancel();
                            // ACTION_CALL places the call directly instead of opening the dialer,
                            // so the dialog is the only confirmation step. On Android this action
                            // needs the CALL_PHONE permission. A number of "12345", for example,
                            // gives the URI tel:12345.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                    + service_phone));
                            startActivity(intent);
                        }

                        @Override
                        public void onLeftButtonClick(HemaButtonDialog dialog) {
                            dialog.cancel();
                        }
                    });
                }
                break;
        }
    }
}
