/*
 * Lets a user turn part of their credit score into an activated quota and choose how it is repaid.
 * Startup runs a chain of requests: the client's details give the current score, then the maximum
 * score is fetched and the difference shown as the activatable amount, then the repayment-way list
 * is loaded. The amount field, the cash/stamp type group, the day/month group and a ratio row
 * built at runtime share the fields score, fee_type, date_type and return_percent. Changing them
 * asks the server for the daily or monthly repayment, which setPerInfo renders. The apply button
 * validates the same fields and passes them as extras to CreditQuoteActivationNextActivity.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.PercentBean;
import com.welvatro.yjnh.bean.RepaymentWay;
import com.welvatro.yjnh.bean.SingleValueBean;
import com.welvatro.yjnh.bean.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

/**
 * 激活额度
 */
public class CreditQuotaActivationActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;

    private TextView mTvCanActivationQuota;
    private EditText mEtQuota;
    private TextView mTvResponsibility;

    private RadioGroup rGType;
    private RadioGroup rGRecycle;
    private RadioGroup rGRatioGroup;

    private TextView mTvApply;
    private TextView mTvHint;
    private TextView mTvRecycle;

    private LinearLayout layoutWay;
    private View layoutRatioLine;
    private LinearLayout layoutRatio;
    private View layoutPerPayLine;
    private LinearLayout layoutPerPay;
    private CheckBox boxAgree;

    /**
     * Filled from the REPAYWAY_LIST reply; while it holds entries the apply button skips the type,
     * way and ratio checks.
     */
    private ArrayList<RepaymentWay> mDataWays = new ArrayList<>();

    /**
     * Read once in onCreate; its token (and id for the client request) goes into every network
     * call made here.
     */
    private User user = null;

    private ClientDetails details;
    private SingleValueBean maxCreditScoreBean = null;
    /**
     * Parsed from the client details; an unparsable value becomes 0, so the whole maximum counts
     * as activatable.
     */
    private double creditsScore = 0.00;// 当前信用分值
    private double maxCreditsScore = 0.00;// 最大信用分值
    private double canActivationCreditsScore = 0.00;// 可激活的信用分值

    /**
     * Rewritten by the text watcher, initRepayTatio and the apply click; each unparsable input
     * resets it to 0.
     */
    private double score = 0.00;// 输入的分值
    private String content = "";
    /**
     * "1" means daily and "2" monthly repayment, set by the rGRecycle listener; empty until the
     * user picks one.
     */
    private String date_type = "";
    /**
     * "1" means cash and "2" food stamp, set by the rGType listener; empty until the user picks
     * one.
     */
    private String fee_type = "";
    /**
     * Decimal rate string copied from the selected ratio box's tag, such as "0.001"; cleared
     * whenever the type or way changes.
     */
    private String return_percent = "";

    /**
     * Ratio options for the current type/way combination, rebuilt by initRepayTatio.
     */
    private ArrayList<PercentBean> mData = new ArrayList<>();

    /**
     * Latest repayment replies read by setPerInfo: the monthly path needs monghsBean and
     * perMonthBean, the daily path needs perDayBean.
     */
    private SingleValueBean monghsBean;
    private SingleValueBean perDayBean;
    private SingleValueBean perMonthBean;

    /**
     * Ratio check boxes currently inside rGRatioGroup, kept so a click can uncheck all of them and
     * setCheckGroupEnable can toggle them.
     */
    private ArrayList<CheckBox> boxes = new ArrayList<>();


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.activity_credit_quota_activation);
        super.onCreate(savedInstanceState);
        user = BaseApplication.getInstance().getUser_2();
        // Starts the load chain; each later step is triggered from callBackForServerSuccess.
        getNetWorker().clientGet(user.getToken(), user.getId());
    }

    @Override
    protected void callBeforeDataBack(final HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Only the three startup requests show a progress dialog; the repayment queries fired
        // while typing run without one.
        switch (information) {
            case CLIENT_GET:
            case MAX_CREDIT_SCORE:
            case REPAYWAY_LIST:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(final HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_GET:
            case MAX_CREDIT_SCORE:
            case REPAYWAY_LIST:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(final HemaNetTask netTask,
                                            final HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_GET:
                HemaArrayResult<ClientDetails> uResult = (HemaArrayResult<ClientDetails>) baseResult;
                // Only the first returned object is used as the client's details.
                details = uResult.getObjects().get(0);
                // setDatas parses the current score before requesting the maximum, so
                // showMaxCreditScore can subtract it when that reply arrives.
                setDatas();
                break;
            case MAX_CREDIT_SCORE:
                HemaArrayResult<SingleValueBean> mResultScore = (HemaArrayResult<SingleValueBean>) baseResult;
                maxCreditScoreBean = mResultScore.getObjects().get(0);
                // 最大信用分值
                showMaxCreditScore();

                // The repayment-way list is requested only after the maximum score has been
                // handled, ending the startup chain.
                if (user != null) {
                    getNetWorker().getRepayWayList(user.getToken(), "1");
                }
                break;
            case REPAYWAY_LIST:
                HemaArrayResult<RepaymentWay> uRepayWayResult = (HemaArrayResult<RepaymentWay>) baseResult;
                // Cleared first so the list reflects only the latest reply.
                mDataWays.clear();
                mDataWays.addAll(uRepayWayResult.getObjects());
                // layoutWay is shown when the server returns no ways and hidden otherwise.
                if (null != mDataWays && mDataWays.size() == 0) {
                    layoutWay.setVisibility(View.VISIBLE);
                } else {
                    layoutWay.setVisibility(View.GONE);
                }
                break;
            case MONTH_REPAY_MONTHS:
                HemaArrayResult<SingleValueBean> uMonthResult = (HemaArrayResult<SingleValueBean>) baseResult;
                // First step of the monthly flow: the months value is stored, then the per-month
                // amount is requested with the same fee_type and score, so setPerInfo only runs
                // once both monthly beans are set.
                monghsBean = uMonthResult.getObjects().get(0);
                getNetWorker().getPermonthRepayScore(user.getToken(), fee_type,
                        BaseUtil.transData(String.valueOf(score)));
                break;
            case PERMONTH_REPAY_SCORE:
                HemaArrayResult<SingleValueBean> uPerMonthResult = (HemaArrayResult<SingleValueBean>) baseResult;
                perMonthBean = uPerMonthResult.getObjects().get(0);
                // Monthly flow finished; render the amount and month count.
                setPerInfo();
                break;
            case PERDAY_REPAY_SCORE:
                HemaArrayResult<SingleValueBean> uPerDayResult = (HemaArrayResult<SingleValueBean>) baseResult;
                perDayBean = uPerDayResult.getObjects().get(0);
                // Daily flow finished after a single reply; render the amount.
                setPerInfo();
                break;
            default:
                break;
        }
    }

    private void setDatas() {
        try {
            creditsScore = Double.parseDouble(details.getCredits_score());
        } catch (Exception e) {
            creditsScore = 0.00;
        }
        // Second request of the startup chain; its reply is handled as MAX_CREDIT_SCORE.
        getNetWorker().getMaxCreditScore(user.getToken());
    }

    /**
     * 最大信用分值
     */
    public void showMaxCreditScore() {
        if (maxCreditScoreBean != null) {
            // Reset before parsing so a failed parse leaves 0 rather than an older value.
            maxCreditsScore = 0.00;
            try {
                maxCreditsScore = Double.parseDouble(maxCreditScoreBean
                        .getMax_credit_score());
            } catch (Exception e) {
                maxCreditsScore = 0.00;
            }
            // The activatable amount is the maximum minus the current score: a maximum of "5000"
            // with a current score of 1200 shows 3800; if the maximum fails to parse, 0 - 1200 =
            // -1200 and every positive entry is then rejected as too high.
            canActivationCreditsScore = maxCreditsScore - creditsScore;
            mTvCanActivationQuota.setText(BaseUtil.transData(String
                    .valueOf(canActivationCreditsScore)) + "(最低可激活额度100)");
        }
    }

    /**
     * 设置显示相应数据
     */
    public void setPerInfo() {
        String return_percent_str;
        String per_return_str;
        // Builds two strings from fee_type and date_type: return_percent_str (a day count derived
        // from the rate, or the server's month count) and per_return_str (the amount, prefixed
        // with "¥" for cash or with "-" for monthly stamps).
        if ("1".equals(fee_type)) {
            if ("1".equals(date_type)) {// 按日
                // If the rate fails to parse, percent stays 1, giving a day count of 1.
                float percent = 1.00f;
                try {
                    percent = Float.parseFloat(return_percent);
                } catch (Exception e) {
                }

                // Day count is the reciprocal of the rate, rounded up: a rate of "0.01" gives 1 /
                // 0.01 = 100, shown as "100".
                return_percent_str = String
                        .valueOf((int) Math.ceil(((1.00f / percent))));
                per_return_str = "¥"
                        + BaseUtil.transData(perDayBean.getPerday_return_score());
            } else {
                // Monthly repayment takes the month count straight from the server reply.
                return_percent_str = monghsBean.getMonths();
                per_return_str = "¥"
                        + BaseUtil.transData(perMonthBean
                        .getPermonth_return_score());
            }
        } else {
            if ("1".equals(date_type)) {// 按日
                float percent;
                try {
                    percent = Float.parseFloat(return_percent);
                } catch (Exception e) {
                    // Same fallback as the cash branch: an unparsable rate counts as 1.
                    percent = 1.00f;
                }

                return_percent_str = String
                        .valueOf((int) Math.ceil(((1.00f / percent))));
                per_return_str = BaseUtil.transData(perDayBean
                        .getPerday_return_score());
            } else {
                return_percent_str = monghsBean.getMonths();
                // The "-" is the marker later passed to BaseUtil.getTextViewImageSpan together
                // with the stamp icon.
                per_return_str = "-"
                        + BaseUtil.transData(perMonthBean
                        .getPermonth_return_score());
            }
        }

        if ("1".equals(date_type)) {//按日还
            mTvRecycle.setText("每日还款额");
        } else {
            mTvRecycle.setText("每月还款额");
        }

        // The per-pay row stays hidden until the first result arrives and then remains visible.
        if (layoutPerPay.getVisibility() == View.GONE) {
            layoutPerPay.setVisibility(View.VISIBLE);
            layoutPerPayLine.setVisibility(View.VISIBLE);
        }

        if ("2".equals(date_type)) {// 按月还
            // The monthly hint is fully text-based, so any left drawable set by the daily stamp
            // path is cleared first.
            mTvHint.setCompoundDrawables(null, null, null, null);
            if ("1".equals(fee_type)) {// 现金
                String target;
                // Fills the month_new_money resource with the amount and the month count, in that
                // order.
                target = String.format(
                        mContext.getResources().getString(
                                R.string.month_new_money), per_return_str,
                        return_percent_str);
                mTvHint.setText(target);
            } else {// 粮票
                String target = String.format(
                        mContext.getResources().getString(R.string.month_new),
                        per_return_str, return_percent_str);
                // Stamp text uses the month_new resource, and the "-" marker is handed to
                // BaseUtil.getTextViewImageSpan with the stamp icon.
                BaseUtil.getTextViewImageSpan(target, "-", mTvHint, mContext,
                        R.mipmap.food_stamp_black_new);
            }
        } else {// 按日还
            if ("1".equals(fee_type)) {// 现金
                mTvHint.setCompoundDrawables(null, null, null, null);
                mTvHint.setText(per_return_str);
            } else {// 粮票
                // The daily stamp amount is shown with the stamp icon as a left drawable.
                BaseUtil.showLeftDrawable(mContext, mTvHint,
                        R.mipmap.food_stamp_black_new, per_return_str);
            }
        }

    }

    /**
     * 初始化还款比例值
     */
    public void initRepayTatio() {
        // Runs from both group listeners: validates the entered amount, then rebuilds the ratio
        // options for the chosen combination; any validation failure returns before mData is
        // touched, so the previous ratio row stays.
        String scoreStr = mEtQuota.getText().toString();
        if (isNull(scoreStr)) {
            XtomToastUtil.showShortToast(mContext,
                    "请输入激活额度!");
            return;
        }

        score = 0.00;
        try {
            score = Double.parseDouble(scoreStr);
        } catch (Exception e) {
            score = 0.00;
        }

        // Empty-but-unparsable text and zero or negative values both land here.
        if (score <= 0.00) {
            XtomToastUtil.showShortToast(mContext,
                    "请输入有效的激活额度!");
            return;
        }

        // The upper bound is the activatable amount computed in showMaxCreditScore.
        if (score > canActivationCreditsScore) {
            XtomToastUtil.showShortToast(mContext,
                    "请输入有效的激活额度!");
            return;
        }

        mData.clear();
        // Combination table: monthly cash offers only 1/10000 and monthly stamp only 1/100, both
        // with the ratio row hidden; daily stamp offers 1/100 and daily cash offers 1/100, 1/1000
        // and 1/10000, both with the row visible; if either group is unchosen the list stays empty
        // and the row is hidden.
        if ("2".equals(date_type) && "1".equals(fee_type)) {
            mData.add(new PercentBean("1/10000", "0.0001"));
            layoutRatio.setVisibility(View.GONE);
            layoutRatioLine.setVisibility(View.GONE);
        } else if ("2".equals(date_type) && "2".equals(fee_type)) {
            mData.add(new PercentBean("1/100", "0.01"));
            layoutRatio.setVisibility(View.GONE);
            layoutRatioLine.setVisibility(View.GONE);
        } else if ("1".equals(date_type) && "2".equals(fee_type)) {
            mData.add(new PercentBean("1/100", "0.01"));
            layoutRatio.setVisibility(View.VISIBLE);
            layoutRatioLine.setVisibility(View.VISIBLE);
        } else if ("1".equals(date_type) && "1".equals(fee_type)) {
            mData.add(new PercentBean("1/100", "0.01"));
            mData.add(new PercentBean("1/1000", "0.001"));
            mData.add(new PercentBean("1/10000", "0.0001"));
            layoutRatio.setVisibility(View.VISIBLE);
            layoutRatioLine.setVisibility(View.VISIBLE);
        } else {
            layoutRatio.setVisibility(View.GONE);
            layoutRatioLine.setVisibility(View.GONE);
        }
        // Old boxes are removed before new ones are inflated so options from a previous
        // combination do not remain.
        if (rGRatioGroup.getChildCount() > 0) {
            rGRatioGroup.removeAllViews();
        }
        if (null != mData && mData.size() > 0) {

            // The first option becomes the default rate, so even a hidden ratio row still yields a
            // return_percent.
            return_percent = mData.get(0).getPercent();
            boxes.clear();
            for (int i = 0; i < mData.size(); i++) {
                // Each option is inflated from item_ratio with no parent and added with
                // wrap-content size and a 5dp left margin.
                View child = LayoutInflater.from(mContext).inflate(R.layout.item_ratio, null);
                CheckBox checkBox = (CheckBox) child.findViewById(R.id.box);
                checkBox.setText(mData.get(i).getName());
                checkBox.setTag(mData.get(i).getPercent());
                if (i == 0) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp0.leftMargin = BaseUtil.dip2px(mContext, 5);
                rGRatioGroup.addView(child, lp0);

                boxes.add(checkBox);

                // Unchecking every box before checking the clicked one keeps exactly one selected,
                // since each box comes from a separately inflated layout; the clicked box's tag
                // becomes the rate and the repayment is queried again.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        for (CheckBox box : boxes) {
                            box.setChecked(false);
                        }

                        CheckBox checkBox = (CheckBox) v;
                        checkBox.setChecked(true);
                        return_percent = (String) checkBox.getTag();


                        freshPaymentWay();
                    }
                });

            }
            // Queries the repayment once with the default rate after the row is built.
            freshPaymentWay();
        }
    }

    /**
     * 查询还款方式获取还款比例....
     */
    public void freshPaymentWay() {
        // Daily repayment needs one request carrying the rate; monthly repayment starts the
        // two-step months-then-amount chain. The score is formatted with BaseUtil.transData in
        // both cases.
        if ("1".equals(date_type)) {
            getNetWorker()
                    .getPerdayRepayScore(
                            user.getToken(),
                            return_percent,
                            BaseUtil.transData(String.valueOf(score)));
        } else {
            getNetWorker().getRepayMonths(user.getToken(), fee_type,
                    BaseUtil.transData(String.valueOf(score)));
        }
    }

    /**
     * 每日还款什么时候生效
     */
    public void initValidStart() {
        // Builds the responsibility line from the responsibility string resource with "即时"
        // inserted.
        String replace = "即时";
        switch (rGRecycle.getCheckedRadioButtonId()) {
            case R.id.rb_month:
                replace = "即时";
                break;
            case R.id.rb_day:
                replace = "即时";
                break;
            default:
                break;
        }
        content = String.format(
                mContext.getResources().getString(R.string.responsibility), replace);
        mTvResponsibility.setText(content);
        // Colours and underlines the fixed character range 13 to 21 of the formatted text in
        // black.
        BaseUtil.setForegroundColorAndUnderLineSpan(mTvResponsibility,
                content, 13, 21, "#000000");
    }

    @Override
    protected void callBackForServerFailed(final HemaNetTask netTask,
                                           final HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Server-side failures of the startup details, the maximum score and the two amount
        // requests show the server's message; failures of the other requests show nothing.
        switch (information) {
            case CLIENT_GET:
            case MAX_CREDIT_SCORE:
            case PERMONTH_REPAY_SCORE:
            case PERDAY_REPAY_SCORE:
                XtomToastUtil.showShortToast(mContext,
                        "获取信息失败," + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(final HemaNetTask netTask,
                                            final int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Transport failures of the same four requests show a fixed retry message instead of a
        // server message.
        switch (information) {
            case CLIENT_GET:
            case MAX_CREDIT_SCORE:
            case PERMONTH_REPAY_SCORE:
            case PERDAY_REPAY_SCORE:
                XtomToastUtil.showShortToast(mContext,
                        "获取信息失败, 请稍候再试");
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

        mTvCanActivationQuota = (TextView) findViewById(R.id.tv_can_activation_credit);
        mEtQuota = (EditText) findViewById(R.id.et_quota);
        mTvResponsibility = (TextView) findViewById(R.id.tv_responsibility);
        rGType = (RadioGroup) findViewById(R.id.type_rg);
        rGRecycle = (RadioGroup) findViewById(R.id.recycle_rg);
        rGRatioGroup = (RadioGroup) findViewById(R.id.ratio_group);
        // initValidStart reads mTvResponsibility and rGRecycle, both looked up just above; calling
        // it earlier would hit unassigned fields.
        initValidStart();
        mTvApply = (TextView) findViewById(R.id.tv_apply);
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mTvRecycle = (TextView) findViewById(R.id.tv_recycle);
        layoutWay = (LinearLayout) findViewById(R.id.layout_way);
        layoutRatioLine = findViewById(R.id.layout_ratio_line);
        layoutRatio = (LinearLayout) findViewById(R.id.layout_ratio);
        layoutPerPayLine = findViewById(R.id.layout_per_pay_line);
        layoutPerPay = (LinearLayout) findViewById(R.id.layout_per_pay);
        boxAgree = (CheckBox) findViewById(R.id.cb_agree);

        rGType
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 @IdRes int checkedId) {
                        // Maps the cash and stamp buttons to fee_type "1" and "2".
                        switch (checkedId) {
                            case R.id.rb_cash:
                                fee_type = "1";
                                break;
                            case R.id.rb_stamp:
                                fee_type = "2";
                                break;
                            default:
                                break;
                        }
                        // Clearing the rate and hint stops a rate chosen for another combination
                        // from being reused; initRepayTatio picks a new default once both groups
                        // are chosen.
                        return_percent = "";
                        mTvHint.setText("");
                        initRepayTatio();
                    }
                });
        rGRecycle
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 @IdRes int checkedId) {
                        switch (checkedId) {
                            case R.id.rb_day:
                                // Maps the day and month buttons to date_type "1" and "2".
                                date_type = "1";
                                break;
                            case R.id.rb_month:
                                date_type = "2";
                                break;
                            default:
                                break;
                        }
                        // Same reset as for a type change, followed by a rebuild of the ratio row.
                        return_percent = "";
                        mTvHint.setText("");
                        initRepayTatio();
                    }
                });
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleText.setText("激活额度");
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText("激活说明");

        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        mTvApply.setOnClickListener(this);
        mTvResponsibility.setOnClickListener(this);
        mEtQuota.addTextChangedListener(new EditTextChangeListener());

        // The choice groups start disabled; the text watcher enables them once the amount reaches
        // 100.
        setCheckGroupEnable(false);
    }

    @Override
    public void onClick(final View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_apply:
                // Checks run in order: empty text, unparsable or non-positive value, below 100,
                // above the activatable amount, then the selections, then the agreement box. With
                // a limit of 3800, entering 50 hits the minimum message and 4000 hits the
                // invalid-amount message.
                String scoreStr = mEtQuota.getText().toString();
                if (isNull(scoreStr)) {
                    XtomToastUtil.showShortToast(mContext,
                            "请输入激活额度!");
                    return;
                }

                score = 0.00;
                try {
                    score = Double.parseDouble(scoreStr);
                } catch (Exception e) {
                    score = 0.00;
                }

                if (score <= 0.00) {
                    XtomToastUtil.showShortToast(mContext,
                            "请输入有效的激活额度!");
                    return;
                }

                if (score < 100) {
                    XtomToastUtil.showShortToast(mContext,
                            "最低激活额度为100,请重新输入!");
                    return;
                }

                if (score > canActivationCreditsScore) {
                    XtomToastUtil.showShortToast(mContext,
                            "请输入有效的激活额度!");
                    return;
                }

                /**
                 *  没有还款方式列表时,逐项检查还款类型、方式、比例,遇到第一个未选择的即提示并返回
                 */
                if (null == mDataWays || mDataWays.size() == 0) {
                    if (isNull(fee_type)) {
                        XtomToastUtil.showShortToast(mContext,
                                "请选择还款类型!");
                        return;
                    }
                    if (isNull(date_type)) {
                        XtomToastUtil.showShortToast(mContext,
                                "请选择还款方式!");
                        return;
                    }
                    if (isNull(return_percent)) {
                        XtomToastUtil.showShortToast(mContext,
                                "请选择还款比例!");
                        return;
                    }
                }
                // Without the agreement box checked, the user stays on this screen.
                if (!boxAgree.isChecked()) {
                    XtomToastUtil.showShortToast(mContext,
                            "请同意粮票归还协议!");
                    return;
                }
                intent = new Intent(mContext, CreditQuoteActivationNextActivity.class);
                intent.putExtra("date_type", date_type);
                intent.putExtra("fee_type", fee_type);
                intent.putExtra("return_percent", return_percent);
                // The score is sent as String.valueOf of the double, so 150 becomes "150.0", while
                // server requests use BaseUtil.transData.
                intent.putExtra("score", String.valueOf(score));
                startActivity(intent);
                break;
            case R.id.tv_responsibility:
                intent = new Intent(mContext, WebviewActivity.class);
                // Opens WebviewActivity with the protocol key score_return_protocol and type code
                // 23.
                intent.putExtra("parm", "score_return_protocol");
                intent.putExtra("type", 23);
                startActivity(intent);
                break;
            case R.id.title_right_btn:
                intent = new Intent(mContext, WebviewActivity.class);
                // Opens WebviewActivity with the protocol key credits_activate_protocol and type
                // code 22.
                intent.putExtra("parm", "credits_activate_protocol");
                intent.putExtra("type", 22);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 启用或禁用还款类型、还款方式和还款比例的选择
     *
     * @param isEnable 是否可选
     */
    public void setCheckGroupEnable(boolean isEnable) {
        // Toggles every radio button in both groups and every current ratio box; boxes inflated
        // later by initRepayTatio are not included.
        for (int i = 0; i < rGType.getChildCount(); i++) {
            rGType.getChildAt(i).setEnabled(isEnable);
        }
        for (int i = 0; i < rGRecycle.getChildCount(); i++) {
            rGRecycle.getChildAt(i).setEnabled(isEnable);
        }
        for (int i = 0;i<boxes.size();i++) {
            boxes.get(i).setEnabled(isEnable);
        }
    }

    /**
     * Only afterTextChanged does work; it keeps score in step with the field and gates the choice
     * groups on the 100 minimum.
     */
    class EditTextChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Empty text counts as 0 and text that fails to parse also becomes 0.
                score = Double.parseDouble(isNull(s.toString()) ? "0.00" : s.toString());
            } catch (NumberFormatException e) {
                score = 0.00;
            }
            // Re-queries the repayment only when both groups are chosen and the amount is at least
            // 100: typing "1", "5", "0" queries once, on the third keystroke at 150.
            if (!isNull(date_type) && !isNull(fee_type) && score >= 100.D) {
                freshPaymentWay();
            }
            // Groups are enabled only for a non-empty amount of at least 100; anything lower locks
            // them again.
            if (isNull(s.toString())) {
                setCheckGroupEnable(false);
            } else {
                if (score < 100D) {
                    setCheckGroupEnable(false);
                } else {
                    setCheckGroupEnable(true);
                }
            }
        }
    }
}
