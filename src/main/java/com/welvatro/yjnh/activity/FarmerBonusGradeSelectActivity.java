/*
 * Lets an applicant for the broker role choose a bonus grade from a server-supplied list of rebate
 * activities, then passes that choice on to the charge screen. On create it fetches the list with
 * the current user's token, copies the returned items into mData and shows them through
 * BonusGradeAdapter. Progress and error callbacks react only to RETURNSCORE_ACTIVITY_LIST. A tap
 * on a row moves the single checked mark to that item, records it in mRebateActive and refreshes
 * the grade and info texts. The Next button forwards the chosen activity's id and recharge amount,
 * together with the ApplyFarmerRoleBean received in the intent.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.welvatro.yjnh.adapter.BonusGradeAdapter;
import com.welvatro.yjnh.bean.ApplyFarmerRoleBean;
import com.welvatro.yjnh.bean.RebateActive;
import com.welvatro.yjnh.bean.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;

/***
 * 经纪人申请中分红等级选择
 */
public class FarmerBonusGradeSelectActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton titleLeft;// 左边按钮
    private Button titleRight;// 右边按钮
    private TextView titleText;// 标题

    private XtomListView listView;

    private TextView mTvInfo;
    private TextView mTvGrade;
    private TextView mTvNext;

    /**
     * Filled in place on each successful fetch rather than replaced, and indexed directly by row
     * position in the item click handler.
     */
    private ArrayList<RebateActive> mData = new ArrayList<>();
    private BonusGradeAdapter bonusGradeAdapter = null;

    /**
     * The selected activity, or null until the user taps a row; it is the item whose check flag
     * the click handler last set, and Next refuses to continue while it is null.
     */
    private RebateActive mRebateActive = null;

    private User user;

    private ApplyFarmerRoleBean roleBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_farmer_bonus_grade_select);
        super.onCreate(savedInstanceState);
        // Without a user the request below is skipped, so the list stays empty and no adapter is
        // ever created.
        user = BaseApplication.getInstance().getUser_2();
        // Runs before any selection exists, so it shows the ¥0 state and hides the info line; it
        // reads mTvGrade and mTvInfo, which findView must already have assigned.
        setBonusGrade();
        returnscore_activity_list();

    }

    /***
     * 返券活动列表
     */
    public void returnscore_activity_list() {
        if (user != null) {
            // The reply arrives through callBackForServerSuccess or one of the two failure
            // callbacks, and callBeforeDataBack and callAfterDataBack open and close the progress
            // dialog around it.
            getNetWorker().returnscore_activity_list(user.getToken());
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNSCORE_ACTIVITY_LIST:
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
            case RETURNSCORE_ACTIVITY_LIST:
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
            case RETURNSCORE_ACTIVITY_LIST:
                HemaArrayResult<RebateActive> cResult = (HemaArrayResult<RebateActive>) baseResult;
                // A null result or a null object list leaves the previous rows untouched.
                if (cResult != null && cResult.getObjects() != null) {
                    mData.clear();
                    mData.addAll(cResult.getObjects());
                    // The success path passes -1 as the failure type, while
                    // callBackForGetDataFailed passes the value it received from the framework.
                    freshData(-1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the adapter and attaches it to the list on the first call; later calls only notify
     * the existing adapter. Both paths then store failedType on the adapter and resize the list
     * with BaseUtil.setListViewHeightBasedOnChildren.
     */
    public void freshData(int failedType) {
        if (bonusGradeAdapter == null) {
            bonusGradeAdapter = new BonusGradeAdapter(mContext,
                    mData);
            bonusGradeAdapter.setEmptyString("暂无活动");
            listView.setAdapter(bonusGradeAdapter);
        } else {
            bonusGradeAdapter.setEmptyString("暂无活动");
            bonusGradeAdapter.notifyDataSetChanged();
        }
        bonusGradeAdapter.setFailtype(failedType);
        BaseUtil.setListViewHeightBasedOnChildren(listView);
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNSCORE_ACTIVITY_LIST:
                XtomToastUtil.showShortToast(mContext,
                        "获取信息失败" + baseResult.getMsg());
                break;
            default:
                break;
        }

    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNSCORE_ACTIVITY_LIST:
                XtomToastUtil.showShortToast(mContext,
                        "获取信息失败，请稍后再试");
                // On a network-level failure the adapter is still created or refreshed, using
                // whatever mData currently holds, along with the failure type.
                freshData(failedType);
                break;
            default:
                break;
        }

    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        listView = (XtomListView) findViewById(R.id.listview);

        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mTvGrade = (TextView) findViewById(R.id.tv_grade);
        mTvNext = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    protected void getExras() {
        // The bean is not read here; it is only carried through and put back as the "bean" extra
        // when Next is pressed.
        roleBean = (ApplyFarmerRoleBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    protected void setListener() {
        titleText.setText("经纪人申请");
        titleLeft.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        titleRight.setVisibility(View.INVISIBLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                RebateActive rActive = mData.get(i);
                // Example: with row 0 selected, tapping row 2 checks row 2, unchecks row 0 and
                // makes row 2 current. Tapping row 2 again skips this block, so a selection cannot
                // be cleared by tapping it.
                if (rActive != mRebateActive) {
                    rActive.setCheck(true);
                    if (mRebateActive != null) {
                        mRebateActive.setCheck(false);
                    }
                    mRebateActive = rActive;
                }
                setBonusGrade();
                // bonusGradeAdapter is non-null here, because rows only exist after freshData has
                // created it.
                bonusGradeAdapter.notifyDataSetChanged();
            }
        });
    }

    /***
     * 分红等级UI设置
     */
    public void setBonusGrade() {
        // With no selection the grade reads ¥0 and the info line is hidden.
        if (mRebateActive == null) {
            mTvGrade.setText("¥0");
            mTvInfo.setVisibility(View.GONE);
        } else {
            // Shows "¥" followed by BaseUtil.transData of the recharge amount. The info line fills
            // the grade_info format with total score, return time and return score, in that order.
            mTvGrade.setText("¥" + BaseUtil.transData(mRebateActive.getRecharge()));
            mTvInfo.setText(String.format(mContext.getResources().getString(R.string.grade_info),
                    BaseUtil.transData(mRebateActive.getTotal_score()), mRebateActive.getReturn_time(), BaseUtil.transData(mRebateActive.getReturn_score())));
            mTvInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_next:
                // Keeps the charge screen from opening without an activity id.
                if (mRebateActive == null) {
                    XtomToastUtil.showShortToast(mContext, "请选择分红等级!");
                    return;
                }
                Intent itCharge = new Intent(mContext, ApplyFarmerRoleChargeActivity.class);
                // Type 3 is passed unchanged; ApplyFarmerRoleChargeActivity decides what it means.
                itCharge.putExtra("type", 3);
                itCharge.putExtra("activity_id", mRebateActive.getId());
                itCharge.putExtra("recharge", mRebateActive.getRecharge());
                itCharge.putExtra("bean", roleBean);
                startActivity(itCharge);
                break;
            default:
                break;
        }
    }
}
