/*
 * Shows the rebate activities the server returns for the stored user, and titles the screen by the
 * farmer_agent extra. onCreate reads the user, subscribes to EventBus and sends the list request.
 * An EventBusMsg of type 22 sends the request again. The network callbacks show a progress dialog
 * around the request, copy the returned items into rebates, and pass them to refreshClient, which
 * creates a StampBonusAdapter on the first result. Tapping an item opens a RebateConfirmDialog,
 * and its confirm button starts ChargeMoneyActivity for that activity.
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
import com.welvatro.yjnh.adapter.StampBonusAdapter;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.RebateActive;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.RebateConfirmDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;

/**
 * 粮票分红(经纪人分红活动)列表
 * farmer_agent 1 已是经纪人
 */
public class StampBonusActivity extends BaseActivity implements View.OnClickListener, StampBonusAdapter.OnItemClickListener {

    private ImageButton titleLeft;
    private TextView titleText;
    private Button titleRight;
    private XtomListView listview;
    /**
     * The list is filled in place and handed to the adapter when the adapter is created, so the
     * adapter sees clear and addAll on this same list. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    private ArrayList<RebateActive> rebates = new ArrayList<>();
    /**
     * Created lazily by refreshClient on the first success or load failure; until then the list
     * view has no adapter at all.
     */
    private StampBonusAdapter stampBonusAdapter = null;
    /**
     * Read once in onCreate. When it is null no request is ever sent, so the list never gets an
     * adapter.
     */
    private User user;
    /**
     * Comes from the launching intent in getExras and may be null. Only the exact string "1"
     * switches the title. The value reaches the adapter only when the adapter is first built.
     */
    private String farmer_agent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_stamp_bonus);
        super.onCreate(savedInstanceState);
        user = BaseApplication.getInstance().getUser_2();
        // This registration is paired with unregister in onDestroy, so the screen stops receiving
        // type 22 messages once it is destroyed.
        EventBus.getDefault().register(this);
        returnscore_activity_list();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A type 22 message makes this screen reload its list; every other type is ignored.
     */
    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        if (msg.getType() == 22) {
            returnscore_activity_list();
        }
    }

    /**
     * Does nothing without a user, so no progress dialog appears and no callback follows.
     */
    public void returnscore_activity_list() {
        if (user != null) {
            getNetWorker().returnscore_activity_list(user.getToken());
        }
    }

    @Override
    protected void findView() {
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleText = (TextView) findViewById(R.id.title_text);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        listview = (XtomListView) findViewById(R.id.listview);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNSCORE_ACTIVITY_LIST:
                // Paired with cancelProgressDialog in callAfterDataBack, which closes the dialog
                // once this request ends.
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNSCORE_ACTIVITY_LIST:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNSCORE_ACTIVITY_LIST:
                // The list reply is cast to an array result. A null result or a null object list
                // leaves the current rows and the adapter untouched.
                HemaArrayResult<RebateActive> cResult = (HemaArrayResult<RebateActive>) baseResult;
                if (null != cResult && null != cResult.getObjects()) {
                    rebates.clear();
                    rebates.addAll(cResult.getObjects());
                    // Passes -1 as the fail type for a successful load, unlike the failedType
                    // passed after a failed fetch.
                    refreshClient(-1);
                }
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNSCORE_ACTIVITY_LIST:
                // A server-side failure only shows the server message and does not call
                // refreshClient, so rows from an earlier load stay on screen.
                XtomToastUtil.showShortToast(mContext, "获取信息失败" + baseResult.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNSCORE_ACTIVITY_LIST:
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                // Unlike the server-failure branch, this still calls refreshClient, which creates
                // the adapter if needed so the empty text and fail type can take effect.
                refreshClient(failedType);
                break;
        }
    }

    /**
     * The first call builds the adapter around rebates and sets farmer_agent, the empty text and
     * the item listener. Later calls only reset the empty text and redraw. The fail type is set
     * after either branch.
     */
    private void refreshClient(int failedType) {
        if (null == stampBonusAdapter) {
            stampBonusAdapter = new StampBonusAdapter(mContext, rebates);
            stampBonusAdapter.setFarmer_agent(farmer_agent);
            stampBonusAdapter.setEmptyString("暂无活动");
            stampBonusAdapter.setListener(this);
            listview.setAdapter(stampBonusAdapter);
        } else {
            stampBonusAdapter.setEmptyString("暂无活动");
            stampBonusAdapter.notifyDataSetChanged();
        }
        stampBonusAdapter.setFailtype(failedType);
    }

    @Override
    protected void getExras() {
        farmer_agent = mIntent.getStringExtra("farmer_agent");
    }

    @Override
    protected void setListener() {
        titleText.setText("1".equals(farmer_agent) ? "经纪人分红" : "粮票分红");
        titleRight.setVisibility(View.GONE);
        titleLeft.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
        }
    }

    @Override
    public void onClick(final RebateActive rebateActive) {
        // The intro page URL is the web service base from the init info plus a fixed path.
        String sys_web_service = getApplicationContext().getSysInitInfo().getSys_web_service();
        String path = sys_web_service+"webview/parm/rebat_intro";
        RebateConfirmDialog dialog = new RebateConfirmDialog(mContext,path);
        // rebateActive is final, so the confirm handler charges the item that was tapped: type 3,
        // its id and its recharge amount.
        dialog.setComfirmClick(new RebateConfirmDialog.RebateDialogConfirmClick() {
            @Override
            public void onConfirm() {
                //前往充值
                Intent itCharge = new Intent(mContext, ChargeMoneyActivity.class);
                itCharge.putExtra("type", 3);
                itCharge.putExtra("activity_id", rebateActive.getId());
                itCharge.putExtra("recharge", rebateActive.getRecharge());
                startActivity(itCharge);
            }
        });dialog.show();
    }
}
