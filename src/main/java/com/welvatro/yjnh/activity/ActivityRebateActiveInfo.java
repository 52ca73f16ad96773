/*
 * Shows one recharge-rebate activity passed in the intent, with its list of dividend progress
 * entries, and lets the user claim an entry. getExras supplies the activity, the user comes from
 * the application, and getProgressList fetches the entries. The success callback copies them into
 * the progresses list, which the adapter also holds. A tap on an entry arrives through the
 * adapter's listener at onClick(RebateProgress). A successful claim reloads the list and posts an
 * EventBus message so other screens can refresh.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.RebateProgressAdapter;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.RebateActive;
import com.welvatro.yjnh.bean.RebateProgress;
import com.welvatro.yjnh.bean.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;

/**
 * 已参与的粮票充值返利活动详情：各次分红进度，可领取的分红点击获取
 */
public class ActivityRebateActiveInfo extends BaseActivity implements View.OnClickListener, RebateProgressAdapter.OnItemClickListener {

    private ImageButton titleLeft;
    private TextView titleText;
    private TextView tv_recharge;
    private TextView tv_score;
    private TextView tv_date;
    private XtomListView listview;

    /**
     * Assigned only by getExras from the "active" Serializable extra. While it is null, the header
     * texts stay unset and no list request is sent.
     */
    private RebateActive active;
    private User user;
    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<RebateProgress> progresses = new ArrayList<>();
    private RebateProgressAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getProgressList runs after super.onCreate. It does nothing unless both user and active
        // are non-null by then.
        setContentView(R.layout.activity_rebate_active_info);
        super.onCreate(savedInstanceState);
        user = BaseApplication.getInstance().getUser_2();
        getProgressList();
    }

    private void getProgressList() {
        // Without a logged-in user or an activity, no request goes out and the list never gets an
        // adapter.
        if (user != null && active != null) {
            getNetWorker().returnscore_queue_list(user.getToken(), active.getId());
        }
    }

    @Override
    protected void getExras() {
        active = (RebateActive) mIntent.getSerializableExtra("active");
    }

    @Override
    protected void findView() {
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleText = (TextView) findViewById(R.id.title_text);
        tv_recharge = (TextView) findViewById(R.id.tv_recharge);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_date = (TextView) findViewById(R.id.tv_date);
        listview = (XtomListView) findViewById(R.id.listview);
    }

    @Override
    protected void setListener() {
        titleText.setText("返利详情");
        titleLeft.setOnClickListener(this);
        if (active != null) {
            tv_recharge.setText("充" + active.getRecharge());
            tv_score.setText("返" + active.getReturn_score() + "粮票");
            tv_date.setText(active.getStartdate() + "至" + active.getEnddate());
        }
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
    public void onClick(RebateProgress rebateProgress) {
        // 立即获取
        if (user != null) {
            // Sends the claim for the tapped entry's id. The result comes back through the
            // callbacks under RETURNSCORE_GAIN.
            getNetWorker().returnscore_gain(user.getToken(), rebateProgress.getId());
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // The list query and the claim share one progress dialog. It is shown here and cancelled
        // in callAfterDataBack.
        switch (information) {
            case RETURNSCORE_QUEUE_LIST:
            case RETURNSCORE_GAIN:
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
            case RETURNSCORE_QUEUE_LIST:
            case RETURNSCORE_GAIN:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNSCORE_QUEUE_LIST:
                HemaArrayResult<RebateProgress> pResult = (HemaArrayResult<RebateProgress>) baseResult;
                // A null result or a null object list leaves the previously shown entries
                // untouched.
                if (pResult != null && pResult.getObjects() != null) {
                    // Clearing before adding means a reload after a claim replaces the entries
                    // instead of duplicating them.
                    progresses.clear();
                    progresses.addAll(pResult.getObjects());
                    // Passes -1 as the fail type on success; network failures pass the framework's
                    // failedType instead.
                    refreshData(-1);
                }
                break;
            case RETURNSCORE_GAIN:
                XtomToastUtil.showShortToast(mContext, "获取成功");
                // Reloads the entries so the claimed one shows its new state.
                getProgressList();
                // 返利活动列表刷新
                EventBusMsg msg = new EventBusMsg();
                msg.setType(22);
                EventBus.getDefault().post(msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNSCORE_QUEUE_LIST:
                // A server-reported error only shows its message. The adapter is not touched, so
                // its fail type stays as it was.
                XtomToastUtil.showShortToast(mContext, "获取信息失败" + baseResult.getMsg());
                break;
            case RETURNSCORE_GAIN:
                XtomToastUtil.showShortToast(mContext, "获取失败，" + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNSCORE_QUEUE_LIST:
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                // Hands the failure type to the adapter. On a first load that failed, this call is
                // also what creates the adapter.
                refreshData(failedType);
                break;
            case RETURNSCORE_GAIN:
                XtomToastUtil.showShortToast(mContext, "获取失败，请稍后再试");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the adapter on the first call and registers this activity for item taps. Later calls
     * only notify it, because it already holds the progresses list. The fail type is set after
     * either path.
     */
    private void refreshData(int failedType) {
        if (adapter == null) {
            adapter = new RebateProgressAdapter(mContext, progresses);
            adapter.setEmptyString("暂无分红");
            adapter.setListener(this);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setFailtype(failedType);
    }
}
