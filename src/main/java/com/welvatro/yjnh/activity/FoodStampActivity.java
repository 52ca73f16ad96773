/*
 * Shows the signed-in user's food stamp balance and family member count, and links to related
 * screens. On creation it registers on the default EventBus. When a user is held, it asks the
 * network worker for client info using that user's token, and events of type 5 or 22 repeat the
 * request. The base activity's callbacks react only to ACCOUNT_GET tasks: a progress dialog spans
 * the request, a success fills the views from the first returned ClientInfor, and either failure
 * path shows a toast. Clicks on the title bar and the rows open other activities.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ClientInfor;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.math.BigDecimal;

import xtom.frame.util.XtomToastUtil;

public class FoodStampActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton titleLeft;
    private TextView title;
    private ImageView titleRight;
    private Button right;

    private TextView tv_exchange_stamp, coupons_hint;
    private TextView total_fee;
    private TextView tv_get_records, tv_pay_records, tv_family_count;
    private LinearLayout ll_profit, ll_family, ll_zhuanzeng,ll_chongzhi;
    /**
     * Read once in onCreate from the application. When it is null no request is sent, so the views
     * keep their layout text.
     */
    private User user;
    /**
     * Latest ClientInfor from a successful ACCOUNT_GET reply, replaced on every successful
     * refresh.
     */
    private ClientInfor infor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupons);
        // Every later call to init, including the ones triggered by events, uses this same User
        // object.
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without that pairing the bus would keep a
        // reference to a finished activity.
        EventBus.getDefault().register(this);
        init();
    }

    /**
     * Sends the client info request with the stored user's token, and does nothing when no user is
     * held.
     */
    private void init() {
        if (user != null)
            getNetWorker().clientInfor(user.getToken());
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // The task's information is cast to BaseHttpInformation so the switch can pick out the
        // request type. Only ACCOUNT_GET shows a progress dialog.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ACCOUNT_GET:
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
            case ACCOUNT_GET:
                // Closes the dialog that callBeforeDataBack opened for the same request type.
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
            case ACCOUNT_GET:


                @SuppressWarnings("unchecked")
                HemaArrayResult<ClientInfor> cResult = (HemaArrayResult<ClientInfor>) baseResult;
                // Only the first object is used, so the reply must hold at least one entry or
                // get(0) throws.
                infor = cResult.getObjects().get(0);


                // A score that isNull reports as empty is shown as 0.00 before the numeric
                // handling below runs.
                if (isNull(infor.getScore()))
                    total_fee.setText("0.00");
                else {

                    if (infor.getScore().equals("."))
                        total_fee.setText(infor.getScore().substring(0, infor.getScore().lastIndexOf(".") + 1));
                }

                // The member count is shown with a person suffix appended.
                tv_family_count.setText(infor.getMember_count() + "人");


                // Stays 0 whenever either parse below throws.
                int billCount = 0;


                try {
                    // A parse failure jumps to the catch. That leaves total_fee with the text set
                    // above and skips the bill count parse.
                    double score = Double.parseDouble(infor.getScore());
                    if (score <= 0.0) {
                        total_fee.setText("0.00");
                    } else {
                        // Truncates toward zero at two places instead of rounding, so a score of
                        // 12.345 becomes 12.34. Converting back through double drops trailing
                        // zeros, so 12.3 shows as 12.3, not 12.30.
                        BigDecimal bigDecimal = new BigDecimal(score).setScale(2, BigDecimal.ROUND_DOWN);

                        score = bigDecimal.doubleValue();
                        total_fee.setText(String.valueOf(score));
                    }
                    // Parsed after the score, so a bad score leaves billCount at 0 even when this
                    // value is valid.
                    billCount = Integer.parseInt(infor.getCost_billcount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (billCount > 0) {
                    coupons_hint.setVisibility(View.GONE);


                } else {
                    coupons_hint.setVisibility(View.GONE);

                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ACCOUNT_GET:
                // The server rejected the request, and its message is appended to the fixed
                // prefix.
                XtomToastUtil.showShortToast(mContext, "获取信息失败" + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ACCOUNT_GET:
                // No data came back; failedType is not inspected, and a generic retry message is
                // shown.
                XtomToastUtil.showShortToast(mContext, "获取信息失败,请稍后再试");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        // onClick dispatches on these ids, including layout_tranfer and layout_charge for the
        // transfer and charge rows.
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        title = (TextView) findViewById(R.id.title_text);
        titleRight = (ImageView) findViewById(R.id.title_right_img);
        right = (Button) findViewById(R.id.title_right_btn);
        tv_exchange_stamp = (TextView) findViewById(R.id.tv_exchange_stamp);
        ll_profit = (LinearLayout) findViewById(R.id.ll_profit);
        total_fee = (TextView) findViewById(R.id.total_fee);
        coupons_hint = (TextView) findViewById(R.id.coupons_hint);
        tv_get_records = (TextView) findViewById(R.id.tv_get_records);
        tv_pay_records = (TextView) findViewById(R.id.tv_pay_records);
        ll_family = (LinearLayout) findViewById(R.id.ll_family);
        ll_zhuanzeng = (LinearLayout) findViewById(R.id.layout_tranfer);
        ll_chongzhi = (LinearLayout) findViewById(R.id.layout_charge);
        tv_family_count = (TextView) findViewById(R.id.tv_family_count);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {

        // Besides attaching listeners, this sets the title and hides the right button. The info
        // image is made invisible but still gets a listener, so it responds once made visible.
        title.setText("我的粮票");
        titleLeft.setOnClickListener(this);
        right.setVisibility(View.GONE);
        titleRight.setVisibility(View.INVISIBLE);
        titleRight.setImageResource(R.drawable.info);
        titleRight.setOnClickListener(this);
        tv_get_records.setOnClickListener(this);
        tv_pay_records.setOnClickListener(this);
        ll_family.setOnClickListener(this);
        ll_zhuanzeng.setOnClickListener(this);
        ll_chongzhi.setOnClickListener(this);
        ll_profit.setOnClickListener(this);
        tv_exchange_stamp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Each row opens one activity, and some pass extras
        // that the target reads.
        switch (v.getId()) {

            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img:
                Intent itAbout = new Intent(mContext, WebviewActivity.class);
                // The parm and type extras are passed to the web view screen unchanged.
                itAbout.putExtra("parm", "coupon");
                itAbout.putExtra("type", 4);
                startActivity(itAbout);
                break;
            case R.id.tv_exchange_stamp:
                Intent itStamp = new Intent(mContext, ExchangeStampActivity.class);

                startActivity(itStamp);

                break;
            case R.id.ll_profit:
                Intent itProfit = new Intent(mContext, ActivityRebateActive.class);

                startActivity(itProfit);
                break;
            case R.id.tv_get_records:
                Intent itGet = new Intent(mContext, FoodStampGainListActivity.class);
                startActivity(itGet);
                break;
            case R.id.tv_pay_records:
                Intent itPay = new Intent(mContext, FoodStampCostListActivity.class);
                // Passes type 1 to the cost list screen.
                itPay.putExtra("type", 1);
                startActivity(itPay);
                break;
            case R.id.ll_family:
                Intent itFamily = new Intent(mContext, RankingActivity.class);
                startActivity(itFamily);
                break;
            case R.id.layout_tranfer:
                Intent itZhuanzeng = new Intent(mContext, TransferActivity.class);
                // keytype is passed as the string "0", while the other screens receive integer
                // type extras.
                itZhuanzeng.putExtra("keytype","0");
                startActivity(itZhuanzeng);
                break;
            case R.id.layout_charge:
                Intent itCharge = new Intent(mContext, FarmerBonusGradeSelectActivityNew.class);
                // The charge row reuses the grade select screen with type 4.
                itCharge.putExtra("type",4);
                startActivity(itCharge);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Types 5 and 22 both re-request client info; every other type is ignored.
        if (msg.getType() == 5) {
            init();
        } else if (msg.getType() == 22) {
            init();
        }
    }

}
