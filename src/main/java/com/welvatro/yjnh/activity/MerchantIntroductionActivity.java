/*
 * Shows a merchant's profile. onCreate reads the saved location and requests station data for the
 * role_id passed in the intent, and a successful reply fills the views through setData. Tapping
 * the follow tag gives LoginUtil a callback that sends a follow or unfollow request. When that
 * request succeeds, the local follow flag is flipped and the new value is posted on EventBus as a
 * type 24 message. An EventBus type 1 message replaces the user and runs a pending follow
 * callback, and a failed load shows a message and closes the screen after one second.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.ServiceStationGet;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.ShowTextPop;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 商家介绍
 */
public class MerchantIntroductionActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView tv_foucs,tv_people;
    private User user;
    private ImageButton titleLeft;
    private TextView titleText;
    private ImageView img_merchant;
    private RatingBar ratingBar;
    private TextView tv_comment_ratio;
    private TextView tv_merchant_address;
    private TextView tv_merchant_mobile;
    private TextView tv_merchant_name,tv_name;
    private Button titleRightBtn;
    /**
     * Start empty and are replaced in onCreate with the stored coordinates, which are sent with
     * the station request.
     */
    private String lng = "",lat = "";
    /**
     * Stays null until the station request succeeds. The click handlers check it before use.
     */
    private ServiceStationGet details;
    private String role_id;
    private TextView tv_service,service_stars,tv_shipping,shipping_stars;
    /**
     * Holds the pending follow request from a tap until a login event runs it. It is cleared once
     * it has run.
     */
    private LoginUtil.LoginCallBack loginCallBack;

    @Override
    protected void onCreate(Bundle arg0) {
        // The layout is set before the base class's onCreate runs.
        setContentView(R.layout.activity_merchant_introduction);
        super.onCreate(arg0);
        EventBus.getDefault().register(this);
        user = BaseApplication.getInstance().getUser_2();
        // The coordinates are read before getMerchant, because the request sends them.
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
        getMerchant();
    }
    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // A type 1 message carries the logged-in user. If a follow tap is waiting, it now runs
        // with that user's token.
        if (msg.getType() == 1) {
            user = msg.getUser();
            if (loginCallBack != null)
                loginCallBack.onLogin();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public void getMerchant(){
        // With no logged-in user, an empty token is sent instead of failing.
        String token = user == null ? "" : user.getToken();
        getNetWorker().service_station_get(token,role_id,lng,lat);
    }
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case SERVICE_STATION_GET:
                // Only the station request shows a progress dialog. Follow requests run without
                // one.
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case SERVICE_STATION_GET:
                cancelProgressDialog();
                break;
        }
    }
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case SERVICE_STATION_GET:
                HemaArrayResult<ServiceStationGet> uResult = (HemaArrayResult<ServiceStationGet>) baseResult;
                // Only the first object of the array result is kept and displayed.
                details = uResult.getObjects().get(0);
                setData();
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                ShowTextPop stp = new ShowTextPop(mContext,
                        findViewById(R.id.father));
                // The flag is flipped locally instead of being fetched again. "0" becomes "1"
                // (followed), "1" becomes "0", and the next tap then sends the opposite operation.
                String follow = details.getFollowflag();
                if (follow.equals("0")) {
                    details.setFollowflag("1");
                    stp.setText("已关注");
                    stp.setDrawable(R.drawable.follow, 0, 0, 0);
                    tv_foucs.setText("已关注");
                    tv_foucs.setBackgroundResource(R.drawable.cornerbg_first_tag_n);
                } else if (follow.equals("1")) {
                    details.setFollowflag("0");
                    stp.setText("取消关注成功");
                    stp.setDrawable(R.drawable.unfollow, 0, 0, 0);
                    tv_foucs.setText("添加关注");
                    tv_foucs.setBackgroundResource(R.drawable.cornerbg_first_tag);}
                // Posts the new follow flag as a type 24 message, carried in the new_blog_id
                // field, so subscribers can update their own follow state.
                EventBusMsg msg  = new EventBusMsg();
                msg.setType(24);
                msg.setNew_blog_id(details.getFollowflag());
                EventBus.getDefault().post(msg);
                stp.show();
                break;
        }
    }
    private void setData() {
        if(details!=null){
            tv_merchant_name.setText(details.getNickname());
            tv_name.setText(details.getNickname());
            // Follower count followed by the word for "fans".
            tv_people.setText(details.getFollowcount() + "粉丝");
            String follow = details.getFollowflag();
            // A null flag or "0" shows the add-follow state. Any other value shows followed.
            if(follow != null && !follow.equals("0")) {
                tv_foucs.setText("已关注");
                tv_foucs.setBackgroundResource(R.drawable.cornerbg_first_tag_n);
            } else{
                tv_foucs.setText("添加关注");
                tv_foucs.setBackgroundResource(R.drawable.cornerbg_first_tag);
            }
            ImageUtils.loadBigImage(mContext, details.getBackimg(), img_merchant);
            tv_comment_ratio.setText(details.getGoodpercent());
            tv_merchant_mobile.setText(details.getMobile());
            tv_merchant_address.setText(details.getAddress());
            // The star score is parsed for the rating bar, and a non-numeric string throws here.
            float score = Float.parseFloat(details.getStarscore());
            ratingBar.setRating(score);
            double stars = Double.parseDouble(details.getService_stars());
            double avg_stars = Double.parseDouble(details.getAvg_service_stars());
            // getRadio gives the relative difference from the peer average. For example, service
            // stars 4.8 against an average of 4.0 gives (4.8-4.0)/4.0 = 0.2, so the text reads the
            // score plus "higher than peers 0.2". A ratio of 0 reads "level with the industry",
            // and a negative ratio shows its absolute value with "lower than peers".
            double service_ratio = getRadio(stars,avg_stars);
            String content;
            if(service_ratio == 0){
                content = uuUtils.formatAfterDot2(details.getService_stars())+"  与同行业持平";
            }else if(service_ratio>0){
                content = uuUtils.formatAfterDot2(details.getService_stars())+"  高于同行"+String.valueOf(service_ratio);
            }else{
                content = uuUtils.formatAfterDot2(details.getService_stars())+"  低于同行"+String.valueOf(Math.abs(service_ratio));
            }
            service_stars.setText(content);
            // The same comparison runs for shipping stars, reusing the locals from the service
            // calculation.
            stars = Double.parseDouble(details.getShipping_stars());
            avg_stars = Double.parseDouble(details.getAvg_shipping_stars());
            service_ratio = getRadio(stars,avg_stars);
            if(service_ratio == 0){
                content = uuUtils.formatAfterDot2(details.getShipping_stars())+"  与同行业持平";
            }else if(service_ratio>0){
                content = uuUtils.formatAfterDot2(details.getShipping_stars())+"  高于同行"+String.valueOf(service_ratio);
            }else{
                content = uuUtils.formatAfterDot2(details.getShipping_stars())+"  低于同行"+String.valueOf(Math.abs(service_ratio));
            }
            shipping_stars.setText(content);
        }

    }

    /**
     * Divides the difference by y, then rounds the result by formatting it to two decimals with
     * formatAfterDot2 and parsing that text back. When y is 0, the double division yields Infinity
     * or NaN instead of throwing.
     */
    public  double getRadio(double x,double y){//(x-y)/y
        double easyValue = (x-y)/y;
        return Double.parseDouble(uuUtils.formatAfterDot2(easyValue+""));
    }
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case SERVICE_STATION_GET:
                showTextDialog("获取商家信息失败！");
                // Without merchant data there is nothing to show, so the screen closes 1000 ms
                // after the message appears.
                titleText.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                // The "oper" parameter is "1" only for an add-follow request, matching the value
                // onClick sends when the flag is "0".
                if (netTask.getParams().get("oper")
                        .equals("1"))
                    showTextDialog("添加关注失败!");
                else
                    showTextDialog("取消关注失败!");
                break;
        }
    }
    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case SERVICE_STATION_GET:
                showTextDialog("获取商家信息失败！");
                // Same handling as a server failure: a message, then finish after one second,
                // posted through a new Handler.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                if (netTask.getParams().get("oper")
                        .equals("1"))
                    showTextDialog("添加关注失败!");
                else
                    showTextDialog("取消关注失败!");
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRightBtn = (Button) findViewById(R.id.title_right_btn);
        img_merchant = (ImageView) findViewById(R.id.img_merchant);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        tv_people = (TextView) findViewById(R.id.tv_people);
        tv_foucs = (TextView) findViewById(R.id.tv_foucs);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_merchant_name = (TextView) findViewById(R.id.tv_merchant_name);
        tv_merchant_address = (TextView) findViewById(R.id.tv_merchant_address);
        tv_merchant_mobile = (TextView) findViewById(R.id.tv_merchant_mobile);
        tv_comment_ratio = (TextView) findViewById(R.id.tv_comment_ratio);
        shipping_stars = (TextView) findViewById(R.id.shipping_stars);
        tv_service = (TextView) findViewById(R.id.tv_service);
        service_stars = (TextView) findViewById(R.id.service_stars);
        tv_shipping = (TextView) findViewById(R.id.tv_shipping);
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(this);
        // The title text is set here along with the listeners.
        titleText.setText("商家介绍");
        tv_foucs.setOnClickListener(this);
        tv_merchant_mobile.setOnClickListener(this);
    }

    @Override
    protected void getExras() {
        // Only this sets role_id. getMerchant and the follow request both send it to identify the
        // merchant.
        role_id = getIntent().getStringExtra("role_id");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_foucs:
                if (details != null) {
                    // The follow request is wrapped in a callback that goes to LoginUtil and is
                    // also kept in the field. A type 1 EventBus message after a login can then run
                    // it.
                    loginCallBack = new LoginUtil.LoginCallBack() {

                        @Override
                        public void onLogin() {

                            // The user is read when the callback runs, so after a login it is the
                            // user taken from the event.
                            String token = user.getToken();
                            // A flag of "0" sends operation "1" (follow), and any other flag sends
                            // "2" (unfollow). The "2" and "1" before it are the same for both.
                            if ("0".equals(details.getFollowflag())) {
                                getNetWorker()
                                        .FolColOperate(token, "2", "1",
                                                "1", role_id);
                            } else
                                getNetWorker()
                                        .FolColOperate(token, "2", "1",
                                                "2", role_id);
                            // Cleared so that a later login event does not send the request again.
                            loginCallBack = null;
                        }
                    };
                    LoginUtil.getInstance(mContext, loginCallBack);
                }
                break;
            case R.id.tv_merchant_mobile:
                if (details != null) {
                    final String phone = details.getMobile();
                    // A null or empty number, or the placeholder "无" ("none"), shows a
                    // no-valid-number message instead of the call dialog.
                    if (phone == null || phone.isEmpty()
                            || phone.equals("无"))
                        showTextDialog("对方没有提供有效的电话号码");
                    else {
                        HemaButtonDialog hbDialog = new HemaButtonDialog(
                                mContext);
                        hbDialog.setText("是否直接拨打" + phone + "?");
                        hbDialog.setLeftButtonText("取消");
                        hbDialog.setRightButtonText("拨打");
                        hbDialog.setRightButtonTextColor(getResources()
                                .getColor(R.color.theme_orange));
                        hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

                            @Override
                            public void onRightButtonClick(HemaButtonDialog dialog) {
                                dialog.cancel();
                                // ACTION_CALL dials immediately without the dialer screen, which
                                // Android allows only with the CALL_PHONE permission.
                                Intent phoneIntent = new Intent(
                                        "android.intent.action.CALL",
                                        Uri.parse("tel:" + phone));
                                startActivity(phoneIntent);
                            }

                            @Override
                            public void onLeftButtonClick(HemaButtonDialog dialog) {

                                dialog.cancel();
                            }
                        });
                    }
                }
                break;
        }
    }
}
