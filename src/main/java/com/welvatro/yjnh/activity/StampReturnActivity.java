/*
 * Shows the user's credit repayment screen: the current repayment method, quota, daily or monthly
 * amount, billing reminder and totals. It also opens the repayment, settings and record screens.
 * Data comes from a chain of network requests, and every response lands in
 * callBackForServerSuccess. A first method-list request checks that a method exists; then repay
 * info and client details load, and repay info triggers a second method list. The first method in
 * that list leads either to one per-day score request or to a months request followed by a
 * per-month score request. freshPaymentWay runs once both the chosen method and client details are
 * present, whichever arrives last.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.RepayMentWayAdapter;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.RepayInfoBean;
import com.welvatro.yjnh.bean.RepaymentWay;
import com.welvatro.yjnh.bean.SingleValueBean;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.SpaceItemDecoration;
import com.welvatro.yjnh.view.OperationSuccessDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

/**
 * 饭券还
 */
public class StampReturnActivity extends BaseActivity implements View.OnClickListener
{
    private ImageButton titleLeft;
    private Button titleRight;
    private TextView titleText;
    private ImageView title_right_img2;

    private LinearLayout layoutLatest;
    private TextView mTvReturnDate;// 最近还款日期
    private TextView mTvCash;// 还现金
    private TextView mTvStamp;// 还饭券
    private TextView mTvUnReturnFee;// 未还饭券
    private TextView mTvLook;// 查看归还记录

    private TextView mTvRepayWay;// 还款方式
    private TextView mTvRepaymentQuota;// 额度
    private TextView mTvRepaymentQuotaVal;// 额度值
    private TextView mTvRepaymentAmount;// 还款额
    private TextView mTvRepaymentAmountVal;// 还款额值
    private TextView mTvRepaymentRecycle;// 还款周期
    private TextView mTvRepaymentRecycleVal;// 还款周期值
    private TextView mTvRepaymentTypeVal;//还款方式值

    private TextView mTvReturn;// 归还
    private TextView mTvNeedReturn;// 应还款
    private TextView mTvReturnHint;// 出账提醒
    private TextView mTvReturnAll;// 归还总额
    private RecyclerView recyclerView;

    private User user = null;// 用户
    private ClientDetails details = null;//用户详情
    /**
     * Refilled on every method-list response; on the second list request its first entry becomes
     * repaymentWay.
     */
    private ArrayList<RepaymentWay> mData = new ArrayList<RepaymentWay>();// 还款方式列表
    private RepayMentWayAdapter repayMentWayAdapter = null;
    private String score = "";//分数-当前期数
    private String totalScore = "";//总分数--剩余未还
    /**
     * Each of these stays null until its response arrives. setPerInfo reads repaymentWay, details,
     * repayInfoBean and either perDayBean or perMonthBean, so it may only run after the chain has
     * filled them.
     */
    private RepayInfoBean repayInfoBean = null;//饭券归还详情对象
    private RepaymentWay repaymentWay = null;//还款方式对象
    private SingleValueBean monghsBean = null;//还款月数
    private SingleValueBean perDayBean = null;//每天还款分数
    private SingleValueBean perMonthBean = null;//每月还款分数

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before super.onCreate, so any view lookup done while the base class is
        // created finds the inflated views.
        setContentView(R.layout.activity_stamp_return);
        super.onCreate(savedInstanceState);
        // Matched by unregister in onDestroy; events of type 38 or 39 reload the data through
        // getData.
        EventBus.getDefault().register(this);
        user = getApplicationContext().getUser_2();
        if (null != user)
        {
            // This first list request, flagged "1", only checks whether any repayment method
            // exists, and its response chooses between the setup dialog and getData. Without a
            // stored user nothing is requested.
            getNetWorker().getRepayWayList(user.getToken(), "1");
        }
    }

    /**
     * Sends the repay-info and client-details requests together, so their responses may arrive in
     * either order; callBackForServerSuccess copes with both orders. Does nothing without a user.
     */
    public void getData()
    {
        if (null != user)
        {
            getNetWorker().getRepayInfo(user.getToken());
            getNetWorker().clientGet(user.getToken(), user.getId());
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg msg)
    {
        if (msg.getType() == 38 || msg.getType() == 39)
        {
            getData();
        }
    }

    /**
     * Shows a waiting dialog for each of the six requests this screen makes. callAfterDataBack
     * cancels it for the same six, so the two case lists must stay in step.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask)
    {
        BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation();
        switch (info)
        {
            case CLIENT_GET:
            case REPAY_INFO:
            case REPAYWAY_LIST:
            case MONTH_REPAY_MONTHS:
            case PERDAY_REPAY_SCORE:
            case PERMONTH_REPAY_SCORE:
                showProgressDialog("请稍候");
                break;

            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask)
    {
        BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation();
        switch (info)
        {
            case CLIENT_GET:
            case REPAY_INFO:
            case REPAYWAY_LIST:
            case MONTH_REPAY_MONTHS:
            case PERDAY_REPAY_SCORE:
            case PERMONTH_REPAY_SCORE:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Each response stores its result, then either updates views or sends the next request in the
     * chain. Every case keeps only the first object of the result except the method list, which is
     * kept whole.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult)
    {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information)
        {
            case CLIENT_GET:
                HemaArrayResult<ClientDetails> uResult = (HemaArrayResult<ClientDetails>) baseResult;
                // Must be computed before details is overwritten. It is true only when the method
                // list arrived first and freshPaymentWay returned early for lack of details, so
                // this response must redo that refresh. On a later reload details is already set,
                // and the refresh comes through the method list instead.
                boolean waitingDetails = details == null && repaymentWay != null;
                details = uResult.getObjects().get(0);
                setUnReturnStamp();
                if (waitingDetails)
                {
                    freshPaymentWay();
                }
                break;
            case REPAY_INFO:
                HemaArrayResult<RepayInfoBean> uRepayResult = (HemaArrayResult<RepayInfoBean>) baseResult;
                repayInfoBean = uRepayResult.getObjects().get(0);
                setRepayInfo();
                // The second list request, flagged "0", is sent only after repayInfoBean is
                // stored, so freshPaymentWay and setPerInfo find it set.
                getNetWorker().getRepayWayList(user.getToken(), "0");
                break;
            case REPAYWAY_LIST:
                //还款方式列表
                mData.clear();
                // The list was cleared just before, so entries from an earlier list response do
                // not pile up.
                HemaArrayResult<RepaymentWay> uRepayWayResult = (HemaArrayResult<RepaymentWay>) baseResult;
                mData.addAll(uRepayWayResult.getObjects());
                // The isExist parameter tells the two list requests apart: "1" is the existence
                // check, and any other value is the refresh that picks the current method.
                String isExist = netTask.getParams().get("isExist");
                if ("1".equals(isExist))
                {
                    // With no method configured, the dialog sends the user to the settings screen
                    // marked as a first setting; otherwise the real data load starts.
                    if (mData != null && mData.size() == 0)
                    {
                        OperationSuccessDialog dialog = new OperationSuccessDialog(mContext, 2);
                        dialog.setHint("请先设置还款方式");
                        dialog.setComfirmClick(new OperationSuccessDialog.CreditDialogConfirmClick()
                        {
                            @Override
                            public void onConfirm()
                            {
                                Intent intentWaySetting = new Intent(mContext, StampReturnSettingActivity.class);
                                intentWaySetting.putExtra("isFirstSetting", true);
                                startActivity(intentWaySetting);
                            }
                        });
                        dialog.show();
                    } else
                    {
                        getData();
                    }
                } else
                {
                    repaymentWay = mData.get(0);
                    freshPaymentWay();
                }
                break;
            case MONTH_REPAY_MONTHS:
                HemaArrayResult<SingleValueBean> uMonthResult = (HemaArrayResult<SingleValueBean>) baseResult;
                monghsBean = uMonthResult.getObjects().get(0);
                // Monthly flow: the months result is stored, then the per-month score is requested
                // with the same fee type and credit score. setPerInfo waits for that second
                // response.
                getNetWorker().getPermonthRepayScore(user.getToken(), repaymentWay.getFee_type(), details.getCredits_score());
                break;
            case PERDAY_REPAY_SCORE:
                HemaArrayResult<SingleValueBean> uPerDayResult = (HemaArrayResult<SingleValueBean>) baseResult;
                perDayBean = uPerDayResult.getObjects().get(0);
                // The daily flow ends here, and setPerInfo reads the perDayBean just set.
                setPerInfo();
                break;
            case PERMONTH_REPAY_SCORE:
                HemaArrayResult<SingleValueBean> uPerMonthResult = (HemaArrayResult<SingleValueBean>) baseResult;
                perMonthBean = uPerMonthResult.getObjects().get(0);
                setPerInfo();
                break;
        }
    }

    /**
     * 设置归还详情
     */
    public void setRepayInfo()
    {
        mTvReturnDate.setText(BaseUtil.filterNull(repayInfoBean.getRepay_date()));
        // Called only from the REPAY_INFO response, after repayInfoBean has been set.
        mTvCash.setText("已还现金¥" + BaseUtil.transData(repayInfoBean.getRepay_total_fee()));
        mTvStamp.setText(BaseUtil.transData(repayInfoBean.getRepay_total_score()));
    }

    /**
     * 设置未还饭券
     */
    public void setUnReturnStamp()
    {
        // totalScore is also the amount passed on when the user repays the whole balance.
        totalScore = details.getLeft_credits_score();
        mTvUnReturnFee.setText(BaseUtil.transData(details.getLeft_credits_score()));
    }

    /**
     * 刷新还款方式列表
     */
    public void freshPaymentWay()
    {
        // Returns early while client details are missing; the CLIENT_GET case calls back here once
        // they arrive.
        if (details == null)
        {
            return;
        }
        String way;
        // repayflag "1" picks one header label, and any other value picks the other.
        if ("1".equals(repayInfoBean.getRepayflag()))
        {
            way = "当前归还方式";
        } else
        {
            way = "当前待还方式";
        }
        // date_type "1" is a daily schedule: the latest-repayment block is hidden, the ratio row
        // is shown and the per-day score is requested. Any other value is handled as monthly: the
        // ratio row is hidden and the months request starts.
        if ("1".equals(repaymentWay.getDate_type()))
        {
            //按天账单
            layoutLatest.setVisibility(View.GONE);
            mTvRepaymentRecycle.setText("比例");
            mTvRepaymentRecycle.setVisibility(View.VISIBLE);
            mTvRepaymentRecycleVal.setVisibility(View.VISIBLE);
            getNetWorker().getPerdayRepayScore(user.getToken(), repaymentWay.getReturn_percent(), details.getCredits_score());
        } else
        {
            //按月分账
            mTvRepaymentRecycle.setVisibility(View.GONE);
            mTvRepaymentRecycleVal.setVisibility(View.GONE);
            layoutLatest.setVisibility(View.VISIBLE);
            getNetWorker().getRepayMonths(user.getToken(), repaymentWay.getFee_type(), details.getCredits_score());
        }
        mTvRepayWay.setText(way);

        //刷新列表
        repayMentWayAdapter = new RepayMentWayAdapter(mContext, mData);
        recyclerView.setAdapter(repayMentWayAdapter);
    }

    /**
     * 设置归还信息
     */
    public void setPerInfo()
    {
        // fee_type "1" shows amounts as cash text with compound drawables cleared. Any other fee
        // type draws the amounts beside a stamp icon through showLeftDrawable.
        if ("1".equals(repaymentWay.getFee_type()))
        {
            //还款方式为现金
            mTvRepaymentTypeVal.setText("现金");
            mTvRepaymentQuota.setText("额度");
            mTvRepaymentQuotaVal.setText(BaseUtil.transData(details.getCredits_score()));

            if ("1".equals(repaymentWay.getDate_type()))
            {
                //还款周期为按天自动归还
                mTvRepaymentAmount.setText("每日还款额");
                // percent starts at 1 and stays 1 if return_percent is missing or not a number,
                // which gives a shown count of 1.
                float percent = 1;
                try
                {
                    percent = Float.parseFloat(repaymentWay.getReturn_percent());
                } catch (Exception e)
                {
                }
                // The count is the ceiling of 1 / percent. For return_percent "0.3", 1 / 0.3 is
                // about 3.33 and shows as 4; for "0.5" it is exactly 2.
                int percentSame = (int) Math.ceil(1 / percent);
                mTvRepaymentRecycleVal.setText("按天自动(" + String.valueOf(percentSame) + ")");
                mTvRepaymentAmountVal.setText("¥" + BaseUtil.transData(perDayBean.getPerday_return_score()));
                mTvRepaymentAmountVal.setCompoundDrawables(null, null, null, null);
                mTvNeedReturn.setText("¥" + BaseUtil.transData(perDayBean.getPerday_return_score()));
                mTvNeedReturn.setCompoundDrawables(null, null, null, null);
            } else
            {
                //按月归还
                mTvRepaymentAmount.setText("每月还款额");
                // score keeps this monthly amount for the tv_return click, which passes it to the
                // repayment screen.
                score = shouldPayPerMonth();
                mTvRepaymentAmountVal.setText("¥" + BaseUtil.transData(score));
                mTvRepaymentAmountVal.setCompoundDrawables(null, null, null, null);
                mTvNeedReturn.setText("¥" + BaseUtil.transData(score));
                mTvNeedReturn.setCompoundDrawables(null, null, null, null);
            }

        } else
        {
            //还款方式为粮票
            mTvRepaymentTypeVal.setText("粮票");
            mTvRepaymentQuota.setText("额度");
            mTvRepaymentQuotaVal.setText(BaseUtil.transData(details.getCredits_score()));

            if ("1".equals(repaymentWay.getDate_type()))
            {
                //还款周期为按天自动归还
                mTvRepaymentAmount.setText("每日还款额");
                // Same day-count rule as in the cash branch above.
                float percent = 1;
                try
                {
                    percent = Float.parseFloat(repaymentWay.getReturn_percent());
                } catch (Exception e)
                {
                }
                int percentSame = (int) Math.ceil(1 / percent);
                mTvRepaymentRecycleVal.setText("按天自动(" + String.valueOf(percentSame) + ")");
                BaseUtil.showLeftDrawable(mContext, mTvRepaymentAmountVal, R.drawable.food_stamp_5, BaseUtil.transData(perDayBean.getPerday_return_score()));
                BaseUtil.showLeftDrawable(mContext, mTvNeedReturn, R.drawable.food_stamp_2, BaseUtil.transData(perDayBean.getPerday_return_score()));
            } else
            {
                //按月归还
                mTvRepaymentAmount.setText("每月还款额");
                score = shouldPayPerMonth();
                BaseUtil.showLeftDrawable(mContext, mTvRepaymentAmountVal, R.drawable.food_stamp_5, BaseUtil.transData(score));
                BaseUtil.showLeftDrawable(mContext, mTvNeedReturn, R.drawable.food_stamp_2, BaseUtil.transData(score));
            }
        }

        //出账提醒
        if ("0".equals(repayInfoBean.getRepayflag()))
        {
            //当期未出账
            if ("1".equals(repaymentWay.getDate_type()))
            {
                // On a daily schedule the return button is hidden whether or not the period is
                // billed; only monthly schedules go through setReturnEnable.
                mTvReturnHint.setText("今日未出账");
                mTvReturn.setVisibility(View.GONE);
            } else
            {
                mTvReturnHint.setText("本月未出账");
                setReturnEnable();
            }
        } else
        {
            if ("1".equals(repaymentWay.getDate_type()))
            {
                mTvReturnHint.setText("今日已出账");
                mTvReturn.setVisibility(View.GONE);
            } else
            {
                mTvReturnHint.setText("本月已出账");
                setReturnEnable();
            }

        }
    }

    /**
     * 每月应还额：剩余饭券足够则返回每月还款额，不足则返回剩余饭券
     */
    public String shouldPayPerMonth()
    {
        // The per-month score is formatted first and then parsed back, so the comparison below
        // uses the formatted value.
        String perMonthPay = BaseUtil.transData(perMonthBean.getPermonth_return_score());
        String perMonthRealPay = "0.00";
        try
        {
            double leftCreditScore = Double.parseDouble(details.getLeft_credits_score());
            double perMonthPayScore = Double.parseDouble(perMonthPay);
            // Pays the full monthly amount while enough is left, otherwise only the remainder.
            // Left 200 and monthly 80 returns the formatted 80; left 50 and monthly 80 returns
            // String.valueOf(50.0), "50.0", which callers format again. A parse failure keeps
            // "0.00".
            if ((leftCreditScore - perMonthPayScore) >= 0)
            {
                perMonthRealPay = perMonthPay;
            } else
            {
                perMonthRealPay = String.valueOf(leftCreditScore);
            }
        } catch (Exception e)
        {
        }
        return perMonthRealPay;
    }

    /**
     * 设置可否归还
     */
    public void setReturnEnable()
    {
        // pre_month_returned "1" shows the button greyed and disabled; any other value makes it
        // white and clickable. Visibility is set in both branches because an earlier daily refresh
        // may have hidden the button.
        if ("1".equals(repayInfoBean.getPre_month_returned()))
        {
            //上月账单已归还---按钮不可用
            mTvReturn.setVisibility(View.VISIBLE);
            mTvReturn.setText("立即还款");
            mTvReturn.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));
            mTvReturn.setEnabled(false);
        } else
        {
            //上月账单未归还
            mTvReturn.setText("立即归还");
            mTvReturn.setVisibility(View.VISIBLE);
            mTvReturn.setTextColor(mContext.getResources().getColor(R.color.white));
            mTvReturn.setEnabled(true);
        }
    }

    /**
     * Server errors for the six requests show the server's message. The chain stops there, so
     * later fields stay null; the click handlers check repaymentWay or user before using them.
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult)
    {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information)
        {
            case CLIENT_GET:
            case REPAY_INFO:
            case REPAYWAY_LIST:
            case MONTH_REPAY_MONTHS:
            case PERDAY_REPAY_SCORE:
            case PERMONTH_REPAY_SCORE:
            {
                XtomToastUtil.showShortToast(mContext, baseResult.getMsg());
            }
            break;

            default:
                break;
        }
    }

    /**
     * Transport failures for the same six requests show a fixed retry message instead.
     */
    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType)
    {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information)
        {
            case CLIENT_GET:
            case REPAY_INFO:
            case REPAYWAY_LIST:
            case MONTH_REPAY_MONTHS:
            case PERDAY_REPAY_SCORE:
            case PERMONTH_REPAY_SCORE:
            {
                XtomToastUtil.showShortToast(mContext, "获取信息失败, 请稍候再试");
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected void findView()
    {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        title_right_img2 = (ImageView) findViewById(R.id.title_right_img2);

        layoutLatest = (LinearLayout) findViewById(R.id.layout_latest);
        mTvReturnDate = (TextView) findViewById(R.id.tv_return_date);
        mTvCash = (TextView) findViewById(R.id.tv_cash);
        mTvStamp = (TextView) findViewById(R.id.tv_stamp);
        mTvUnReturnFee = (TextView) findViewById(R.id.total_fee);
        mTvLook = (TextView) findViewById(R.id.tv_look);
        BaseUtil.setUnderlineSpan(mTvLook, "查看归还记录");

        mTvRepayWay = (TextView) findViewById(R.id.tv_repay_way);
        mTvRepaymentQuota = (TextView) findViewById(R.id.tv_repayment_quota);
        mTvRepaymentQuotaVal = (TextView) findViewById(R.id.tv_repayment_quota_val);
        mTvRepaymentAmount = (TextView) findViewById(R.id.tv_repayment_amount);
        mTvRepaymentAmountVal = (TextView) findViewById(R.id.tv_repayment_amount_val);
        mTvRepaymentRecycle = (TextView) findViewById(R.id.tv_repayment_recycle);
        mTvRepaymentRecycleVal = (TextView) findViewById(R.id.tv_repayment_recycle_val);

        mTvReturn = (TextView) findViewById(R.id.tv_return);
        mTvNeedReturn = (TextView) findViewById(R.id.tv_need_return);
        mTvReturnHint = (TextView) findViewById(R.id.tv_return_hint);
        mTvReturnAll = (TextView) findViewById(R.id.tv_return_all);

        mTvRepaymentTypeVal = (TextView) findViewById(R.id.tv_repayment_type_val);

        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        // Two-column grid with its own vertical scrolling turned off, so it lays out every item
        // rather than scrolling on its own. Item spacing is 10dp converted to pixels.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2)
        {
            @Override
            public boolean canScrollVertically()
            {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(BaseUtil.dip2px(mContext, 10)));
        // Made non-focusable so the grid does not take focus when the layout appears.
        recyclerView.setFocusable(false);
    }

    @Override
    protected void setListener()
    {
        titleText.setText("授信还");
        // The text title button is hidden and the image button is shown in its place; clicking it
        // opens the settings screen.
        titleRight.setVisibility(View.INVISIBLE);
        title_right_img2.setVisibility(View.VISIBLE);
        title_right_img2.setImageResource(R.mipmap.icon_more_new);
        title_right_img2.setVisibility(View.VISIBLE);

        // Five views share this activity as click handler, and onClick tells them apart by view
        // id.
        titleLeft.setOnClickListener(this);
        title_right_img2.setOnClickListener(this);
        mTvLook.setOnClickListener(this);
        mTvReturnAll.setOnClickListener(this);
        mTvReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        Intent stampReturn = null;
        switch (view.getId())
        {
            case R.id.tv_return:
                //立即归还
                if (repaymentWay != null && "2".equals(repaymentWay.getDate_type()))
                {
                    // Only monthly schedules (date_type "2") open the repayment screen, with the
                    // current period's score and onlyOnce false; other types do nothing here.
                    stampReturn = new Intent(mContext, CreditRepaymentActivity.class);
                    stampReturn.putExtra("score", score);
                    stampReturn.putExtra("feeType", repaymentWay.getFee_type());
                    stampReturn.putExtra("onlyOnce", false);
                    startActivity(stampReturn);
                }
                break;
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img2:
                // The settings and record screens open only when a user was loaded in onCreate.
                if (user != null)
                {
                    stampReturn = new Intent(mContext, StampReturnSettingActivity.class);
                    startActivity(stampReturn);
                }
                break;

            case R.id.tv_look:
                //查看归还记录
                if (user != null)
                {
                    Intent returnIntent = new Intent(mContext, CreditRepayRecordListActivity.class);
                    startActivity(returnIntent);
                }
                break;
            case R.id.tv_return_all:
                //归还总额
                if (repaymentWay != null)
                {
                    // Repaying the total passes totalScore, the left credit score from client
                    // details, with onlyOnce true. totalScore is empty until client details
                    // arrive.
                    stampReturn = new Intent(mContext, CreditRepaymentActivity.class);
                    stampReturn.putExtra("score", totalScore);
                    stampReturn.putExtra("feeType", repaymentWay.getFee_type());
                    stampReturn.putExtra("onlyOnce", true);
                    startActivity(stampReturn);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
