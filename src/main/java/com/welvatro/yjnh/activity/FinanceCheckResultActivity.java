/*
 * Tells the user the outcome of a bank-information review and offers a call to customer service.
 * onCreate reads the service number from the app's system init data and binds the views. getExras
 * takes the review status from the intent extra bankinfor_authret. setListener uses that status to
 * pick the title and explanation, hides the right button and shows the number underlined. Tapping
 * the number asks for confirmation before placing the call. The data callbacks are empty because
 * this screen makes no network requests.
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
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;

public class FinanceCheckResultActivity extends BaseActivity {

    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.tv_service_phone)
    TextView tvServicePhone;
    @Bind(R.id.tv_result)
    TextView tvResult;
    /**
     * This is the number that is shown and dialled; onCreate fills it in from the system init info
     * before super.onCreate runs.
     */
    private String service_phone = "";
    /**
     * The review status is "0" while under review and "2" after a failure. Any other value,
     * including a missing extra, falls through to a generic title.
     */
    private String bankinfor_authret;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_finance_check_result);
        ButterKnife.bind(this);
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
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {

    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {

    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
        bankinfor_authret = getIntent().getStringExtra("bankinfor_authret");
    }

    @Override
    protected void setListener() {
        // Putting the literal on the left keeps a null status from throwing and sends it to the
        // else branch.
        if ("0".equals(bankinfor_authret)) {//审核中
            titleText.setText("审核中");
            tvResult.setText("    您已经成功提交需要变更的信息，为了保障您财务的安全，审核期间您不能进行提现的，我们将在2—3工作日完成审核，谢谢您的理解与配合。");
        } else if ("2".equals(bankinfor_authret)) {//审核失败
            titleText.setText("审核失败");
            tvResult.setText("    您财务信息审核失败，提交的信息与实名认证信息不一致，请核查后从新提交");
        } else {
            titleText.setText("审核");
        }
        titleRightBtn.setVisibility(View.GONE);
        BaseUtil.setUnderlineSpan(tvServicePhone, service_phone);
    }

    @OnClick({R.id.title_left_btn, R.id.tv_service_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_service_phone://服务电话
                // When no service number is known, no dialog appears and the tap does nothing.
                if (!isNull(service_phone)) {
                    HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
                    hbDialog.setText("是否直接拨打" + service_phone + "?");
                    hbDialog.setLeftButtonText("取消");
                    hbDialog.setRightButtonText("拨打");
                    hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                    hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
                        @Override
                        public void onLeftButtonClick(HemaButtonDialog dialog) {
                            dialog.cancel();
                        }

                        @Override
                        public void onRightButtonClick(HemaButtonDialog dialog) {
                            dialog.cancel();
                            // ACTION_CALL places the call at once instead of opening the dialer,
                            // so the confirmation dialog is the only step before dialling. This
                            // action requires the CALL_PHONE permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + service_phone));
                            startActivity(intent);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
