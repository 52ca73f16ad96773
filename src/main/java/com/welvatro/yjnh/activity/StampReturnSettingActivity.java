/*
 * Lets the user pick how the remaining credit balance is repaid (cash or points, daily or monthly,
 * plus a ratio when paying cash daily) and saves that choice. Startup fetches the client's
 * balance. On a repeat visit the saved way is then loaded into the radio groups; on a first setup
 * the field defaults are kept. In both cases initRepayWayInfo builds the ratio checkboxes and
 * calls freshPaymentWay. That asks the server for a daily amount, or for a month count followed by
 * a monthly amount, and each reply ends in setPerInfo, which fills the hint text. The shared
 * fields fee_type, date_type and return_percent drive every request, and each radio change clears
 * return_percent before rebuilding.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.PercentBean;
import com.welvatro.yjnh.bean.RepaymentWay;
import com.welvatro.yjnh.bean.SingleValueBean;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.CreditRepaymentModifyDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomToastUtil;

/**
 * 积分还款方式设置页面
 */
public class StampReturnSettingActivity extends BaseActivity implements View.OnClickListener {

    //标题相关
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private TextView mTvResponsibility, mTvTotalFee, mTvSave, mTvRecycle, mTvHint;
    private RadioGroup rGType, rGRecycle, rGRatioGroup;
    private User user;
    private String date_type = "2"; //还款类型：1、按日 2、按月
    private String fee_type = "1"; //现金积分类型 1、现金 2、积分
    private String return_percent = ""; //还款比例
    private ClientDetails details;
    /**
     * Ratio options for the current fee/date pair, refilled on each initRepayWayInfo call; boxes
     * holds one checkbox per entry, in the same order.
     */
    private ArrayList<PercentBean> mData = new ArrayList<>();
    /**
     * Checkbox views now inside rGRatioGroup, kept so a click can uncheck every other one, because
     * these are CheckBoxes and the group does not make them exclusive.
     */
    private ArrayList<CheckBox> boxes = new ArrayList<CheckBox>();
    /**
     * Latest server replies: month count, daily amount and monthly amount; setPerInfo reads the
     * ones matching date_type.
     */
    private SingleValueBean monghsBean, perDayBean, perMonthBean;
    private String content = "";
    private RepaymentWay repaymentWay = null; //还款方式bean
    private LinearLayout layoutRatio, layoutPerPay;
    private View layoutRatioLine, layoutPerPayLine;
    /**
     * Set from the intent extra; when true the saved way is not loaded and leaving this screen
     * also closes StampReturnActivity.
     */
    private boolean isFirstSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_stamp_return_setting);
        super.onCreate(savedInstanceState);
        user = BaseApplication.getInstance().getUser_2();
        // With no logged-in user nothing is requested, so details stays null and freshPaymentWay
        // never sends anything.
        if (user != null)
            //获取当前用户金额信息
            getNetWorker().clientGet(user.getToken(), user.getId());
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // Shows the wait dialog for the six requests this screen makes; callAfterDataBack closes
        // it for the same six.
        switch (information) {
            case CLIENT_GET:
            case CREDITS_REPAYWAY_SAVE:
            case MONTH_REPAY_MONTHS:
            case PERMONTH_REPAY_SCORE:
            case PERDAY_REPAY_SCORE:
            case REPAYWAY_LIST:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_GET:
            case CREDITS_REPAYWAY_SAVE:
            case MONTH_REPAY_MONTHS:
            case PERMONTH_REPAY_SCORE:
            case PERDAY_REPAY_SCORE:
            case REPAYWAY_LIST:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case CLIENT_GET: {
                //获取用户信息
                HemaArrayResult<ClientDetails> uResult = (HemaArrayResult<ClientDetails>) baseResult;
                // Only the first object of the reply is used; its remaining credit score is passed
                // to every later amount request.
                details = uResult.getObjects().get(0);
                mTvTotalFee.setText(BaseUtil.transData(details.getLeft_credits_score()));
                // A repeat visit fetches the saved way, and initRepayWayInfo then runs from that
                // reply; a first setup builds straight from the defaults, monthly and cash.
                if (!isFirstSetting) {
                    getNetWorker().getRepayWayList(user.getToken(), "0");
                } else {
                    //填充默认信息
                    initRepayWayInfo();
                }
            }
            break;
            case CREDITS_REPAYWAY_SAVE: {
                showTextDialog("还款方式设置成功!");
                //发布通知
                EventBusMsg event = new EventBusMsg();
                // The message is posted before the delayed close, so it goes out while this screen
                // is still open.
                event.setType(38);
                EventBus.getDefault().post(event);
                // Closes one second after the success text appears; on a first setup the
                // StampReturnActivity behind it is finished as well.
                titleLeft.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelTextDialog();
                        if (isFirstSetting) {
                            finishPreActivity();
                        }
                        finish();
                    }
                }, 1000);
            }
            break;
            case MONTH_REPAY_MONTHS: {
                HemaArrayResult<SingleValueBean> uMonthResult = (HemaArrayResult<SingleValueBean>) baseResult;
                // The monthly path is sequential: this reply triggers the monthly amount request,
                // so monghsBean is already stored when setPerInfo reads it.
                monghsBean = uMonthResult.getObjects().get(0);
                getNetWorker().getPermonthRepayScore(user.getToken(), fee_type, details.getLeft_credits_score());
            }
            break;
            case PERMONTH_REPAY_SCORE: {
                HemaArrayResult<SingleValueBean> uPerMonthResult = (HemaArrayResult<SingleValueBean>) baseResult;
                perMonthBean = uPerMonthResult.getObjects().get(0);
                setPerInfo();
            }
            break;
            case PERDAY_REPAY_SCORE: {
                HemaArrayResult<SingleValueBean> uPerDayResult = (HemaArrayResult<SingleValueBean>) baseResult;
                perDayBean = uPerDayResult.getObjects().get(0);
                setPerInfo();
            }
            break;
            case REPAYWAY_LIST: {
                //设置默认的还款方式
                HemaArrayResult<RepaymentWay> uRepayWayResult = (HemaArrayResult<RepaymentWay>) baseResult;
                ArrayList<RepaymentWay> ways = uRepayWayResult.getObjects();
                // Only the first returned way is applied; both type codes are copied into the
                // fields before any radio changes.
                repaymentWay = ways.get(0);
                fee_type = repaymentWay.getFee_type();
                date_type = repaymentWay.getDate_type();
                // Checking a radio fires its group listener when the selection changes. The
                // listener sets the type from the button id, clears return_percent and rebuilds.
                // That is why the saved ratio is read only after both groups are set.
                if ("1".equals(fee_type)) {
                    ((RadioButton) rGType.getChildAt(0)).setChecked(true);
                } else {
                    ((RadioButton) rGType.getChildAt(1)).setChecked(true);
                }
                if ("2".equals(date_type)) {
                    ((RadioButton) rGRecycle.getChildAt(0)).setChecked(true);
                } else {
                    ((RadioButton) rGRecycle.getChildAt(1)).setChecked(true);
                }
                return_percent = repaymentWay.getReturn_percent();
                //填充默认信息
                initRepayWayInfo();
            }
            break;
        }
    }

    /**
     * 初始化还款方式
     */
    public void initRepayWayInfo() {
        //比例最终全部是小数
        float percent = 1.0f;
        // An empty or non-numeric ratio makes parseFloat throw, leaving 1.0, which matches none of
        // the options offered below.
        try {
            percent = Float.parseFloat(return_percent);
        } catch (Exception e) {
            //解析失败时保持默认值
        }
        mData.clear();
        //现金按月
        if ("2".equals(date_type)
                && "1".equals(fee_type)) {
            //比例固定
            mData.add(new PercentBean("1/10000", "0.0001"));
            // Monthly cash has one fixed ratio, 0.0001, and hides the ratio row; the value still
            // becomes return_percent so it can be saved.
            layoutRatio.setVisibility(View.GONE);
            layoutRatioLine.setVisibility(View.GONE);
            return_percent = mData.get(0).getPercent();
        } else if ("2".equals(date_type)
                && "2".equals(fee_type)) { //积分按月
            //比例固定
            mData.add(new PercentBean("1/100", "0.01"));
            layoutRatio.setVisibility(View.GONE);
            layoutRatioLine.setVisibility(View.GONE);
            return_percent = mData.get(0).getPercent();
        } else if ("1".equals(date_type)
                && "2".equals(fee_type)) {//积分按日
            //比例固定
            mData.add(new PercentBean("1/100", "0.01"));
            // Daily points also has a single fixed ratio, 0.01, but its row stays visible, showing
            // that one option.
            layoutRatio.setVisibility(View.VISIBLE);
            layoutRatioLine.setVisibility(View.VISIBLE);
            return_percent = mData.get(0).getPercent();
        } else if ("1".equals(date_type)
                && "1".equals(fee_type)) {
            // Daily cash offers three ratios. A saved "0.001" parses to the same float as the
            // middle option, so that one is checked. A cleared ratio parses to 1.0, matches
            // nothing, and the first option, 0.01, is chosen instead.
            mData.add(new PercentBean("1/100", "0.01"));
            mData.add(new PercentBean("1/1000", "0.001"));
            mData.add(new PercentBean("1/10000", "0.0001"));
            boolean isCheck = false;
            for (PercentBean b : mData) {
                // Both sides come from Float.parseFloat, so equal strings compare exactly equal.
                if (Float.parseFloat(b.getPercent()) == percent) {
                    b.setChecked(true);
                    isCheck = true;
                    return_percent = b.getPercent();
                } else {
                    b.setChecked(false);
                }
            }
            if (!isCheck) {
                //如果未选中的话，默认第一个~~~`
                mData.get(0).setChecked(true);
                return_percent = mData.get(0).getPercent();
            }
            layoutRatio.setVisibility(View.VISIBLE);
            layoutRatioLine.setVisibility(View.VISIBLE);
        }else{
            layoutRatio.setVisibility(View.GONE);
            layoutRatioLine.setVisibility(View.GONE);
        }
        //动态添加~
        if (rGRatioGroup.getChildCount() > 0)
            rGRatioGroup.removeAllViews();
        // The group is emptied first on every call so repeated switches do not stack old boxes.
        // Each rebuild ends with one freshPaymentWay call, so every radio change or load sends a
        // new amount request.
        if (mData != null && mData.size() > 0) {
            if (isNull(return_percent))
                return_percent = mData.get(0).getPercent();
            boxes.clear();
            //开始添加
            for (int i = 0; i < mData.size(); i++) {
                // Each option is its own inflated item; its percent string is stored as the
                // checkbox tag and read back on click.
                View child = LayoutInflater.from(mContext).inflate(R.layout.item_ratio, null);
                CheckBox checkBox = (CheckBox) child.findViewById(R.id.box);
                checkBox.setText(mData.get(i).getName());
                checkBox.setTag(mData.get(i).getPercent());
                checkBox.setChecked(mData.get(i).isChecked());
                LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp0.leftMargin = BaseUtil.dip2px(mContext, 3);
                rGRatioGroup.addView(child, lp0);
                boxes.add(checkBox);
                // Exclusivity is done by hand: every listed box is unchecked, the clicked one is
                // checked again, and its tag becomes return_percent before the amounts are fetched
                // again.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //设置不选中
                        for (CheckBox box : boxes) {
                            box.setChecked(false);
                        }
                        CheckBox checkedBox = (CheckBox) view;
                        checkedBox.setChecked(true);
                        return_percent = (String) checkedBox.getTag();
                        freshPaymentWay();
                    }
                });
            }
            //默认刷新一次
            freshPaymentWay();
        }
    }

    /**
     * 设置每月还款和每日还款的积分信息~~~`
     */
    public void setPerInfo() {
        // Runs only from the amount replies, so the bean for the current path is set: perDayBean
        // for daily, monghsBean and perMonthBean for monthly.
        String return_percent_str = "", per_return_str = "";
        if("1".equals(fee_type)) {
            if ("1".equals(date_type)) {
                //按日还款
                float percent = 1.0f;
                try {
                    percent = Float.parseFloat(return_percent);
                } catch (Exception e) {
                    //解析失败时保持默认值
                }
                return_percent_str = String.valueOf((int) Math.ceil(1 / percent));
                // Cash amounts carry a ¥ prefix here; daily points get no prefix, and their icon
                // is added later by showLeftDrawable.
                per_return_str = ("¥"+BaseUtil.transData(perDayBean.getPerday_return_score()));
            } else {
                //按月
                return_percent_str = monghsBean.getMonths();
                per_return_str = "¥"+BaseUtil.transData(perMonthBean.getPermonth_return_score());
            }
        }else{
            if ("1".equals(date_type)) {
                float percent = 1.0f;
                try {
                    percent = Float.parseFloat(return_percent);
                } catch (Exception e) {
                    //解析失败时保持默认值
                }
                return_percent_str = String.valueOf((int) Math.ceil(1 / percent));
                per_return_str = BaseUtil.transData(perDayBean.getPerday_return_score());
            } else {
                //按月
                return_percent_str = monghsBean.getMonths();
                // Monthly points get a "-" prefix, and that same "-" is the string handed to
                // getTextViewImageSpan together with the stamp icon.
                per_return_str = "-"+BaseUtil.transData(perMonthBean.getPermonth_return_score());
            }
        }
        if ("1".equals(date_type)) {
            //按日还款
            mTvRecycle.setText("每日还款额");
        } else {
            mTvRecycle.setText("每月还款额");
        }
        // The amount row is revealed on the first result and stays visible after that.
        if (layoutPerPay.getVisibility() == View.GONE) {
            layoutPerPay.setVisibility(View.VISIBLE);
            layoutPerPayLine.setVisibility(View.VISIBLE);
        }
        // Monthly hints format the amount and the month count into a string resource. Monthly
        // displays and daily cash clear any left icon that showLeftDrawable may have set for daily
        // points.
        if ("2".equals(date_type)) {
            mTvHint.setCompoundDrawables(null, null, null, null);
            if ("1".equals(fee_type)) {
                //按月
                String target = String.format(mContext.getResources().getString(R.string.month_new_money), per_return_str, return_percent_str);
                mTvHint.setText(target);
            } else {
                String target = String.format(mContext.getResources().getString(R.string.month_new), per_return_str, return_percent_str);
                BaseUtil.getTextViewImageSpan(target, "-", mTvHint, mContext, R.mipmap.food_stamp_black_new);
            }
        } else {
            if ("1".equals(fee_type)) {
                //按日还款
                mTvHint.setCompoundDrawables(null, null, null, null);
                mTvHint.setText(per_return_str);
            } else {
                BaseUtil.showLeftDrawable(mContext, mTvHint, R.mipmap.food_stamp_black_new, per_return_str);
            }
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        // Server-reported failures for this screen's requests show the server's own message as a
        // toast.
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_GET:
            case CREDITS_REPAYWAY_SAVE:
            case MONTH_REPAY_MONTHS:
            case PERMONTH_REPAY_SCORE:
            case PERDAY_REPAY_SCORE:
            case REPAYWAY_LIST:
                XtomToastUtil.showShortToast(mContext, baseResult.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        // Failures to get data at all show a fixed retry message instead.
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_GET:
            case CREDITS_REPAYWAY_SAVE:
            case MONTH_REPAY_MONTHS:
            case PERMONTH_REPAY_SCORE:
            case PERDAY_REPAY_SCORE:
            case REPAYWAY_LIST:
                XtomToastUtil.showShortToast(mContext, "获取信息失败, 请稍候再试");
                break;
        }
    }

    @Override
    protected void findView() {
        //初始化标题栏
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        mTvResponsibility = (TextView) findViewById(R.id.tv_responsibility);
        mTvTotalFee = (TextView) findViewById(R.id.total_fee);
        rGType = (RadioGroup) findViewById(R.id.type_rg);
        rGRecycle = (RadioGroup) findViewById(R.id.recycle_rg);
        rGRatioGroup = (RadioGroup) findViewById(R.id.ratio_group);
        mTvSave = (TextView) findViewById(R.id.tv_save);
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mTvRecycle = (TextView) findViewById(R.id.tv_recycle);
        mTvSave.setOnClickListener(this);
        mTvResponsibility.setOnClickListener(this);
        layoutRatioLine = findViewById(R.id.layout_ratio_line);
        layoutRatio = (LinearLayout) findViewById(R.id.layout_ratio);
        layoutPerPayLine = findViewById(R.id.layout_per_pay_line);
        layoutPerPay = (LinearLayout) findViewById(R.id.layout_per_pay);
        //绑定事件 还款方式
        rGType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rb_stamp:
                        fee_type = "2";
                        break;
                    case R.id.rb_cash:
                        fee_type = "1";
                        break;
                }
                // Switching fee type drops the chosen ratio and the old hint; initRepayWayInfo
                // then picks a default ratio for the new pair.
                return_percent = "";
                mTvHint.setText("");
                //切换默认
                initRepayWayInfo();
            }
        });
        //绑定事件 回收期限
        rGRecycle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rb_month:
                        date_type = "2";
                        break;
                    case R.id.rb_day:
                        date_type = "1";
                        break;
                }
                return_percent = "";
                mTvHint.setText("");
                // A period change also rewrites the agreement line, whose wording depends on the
                // checked period; findView makes the same call once at setup.
                initValidStart();
                initRepayWayInfo();
            }
        });
        //初始化还款方式
        initValidStart();
    }

    /**
     * 按月按日。
     */
    public void initValidStart() {
        String replace = "";
        switch (rGRecycle.getCheckedRadioButtonId()) {
            case R.id.rb_month:
                replace = "下月";
                break;
            case R.id.rb_day:
                replace = "明日";
                break;
        }
        // The agreement text comes from a format resource with a word chosen by the checked
        // period. BaseUtil then styles a fixed range of it black and underlined; clicking it opens
        // the agreement page.
        content = String.format(mContext.getResources().getString(R.string.responsibility), replace);
        mTvResponsibility.setText(content);
        BaseUtil.setForegroundColorAndUnderLineSpan(mTvResponsibility, content, 12, 20, "#000000");
    }

    /*
    *刷新信息~~~~
    */
    public void freshPaymentWay() {
        // Both the user and the balance from CLIENT_GET are required, so nothing is requested
        // before that reply arrives.
        if (user == null || details == null)
            return;
        if ("1".equals(date_type)) {
            // The daily amount depends on the chosen ratio, while the monthly path sends the fee
            // type and asks for the month count first.
            getNetWorker().getPerdayRepayScore(user.getToken(), return_percent, details.getLeft_credits_score());
        } else {
            getNetWorker().getRepayMonths(user.getToken(), fee_type, details.getLeft_credits_score());
        }
    }

    /**
     * 获取新进界面传过来的值
     */
    @Override
    protected void getExras() {
        // A missing extra counts as a repeat visit.
        isFirstSetting = getIntent().getBooleanExtra("isFirstSetting", false);
    }

    @Override
    protected void setListener() {
        titleText.setText("设置");
        titleRight.setVisibility(View.INVISIBLE);
        titleLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                // The title back button also closes StampReturnActivity on a first setup before
                // this screen finishes.
                finishPreActivity();
                finish();
                break;
            case R.id.tv_responsibility:
                //还款协议模块
                Intent returnIntent = new Intent(mContext, WebviewActivity.class);
                // Opens WebviewActivity with a page key and a type code as extras.
                returnIntent.putExtra("parm", "score_return_protocol");
                returnIntent.putExtra("type", 23);
                startActivity(returnIntent);
                break;
            // Saving is refused while return_percent is empty. For every known type pair
            // initRepayWayInfo fills it, so it stays empty only when no options were built.
            case R.id.tv_save:
                //保存操作
                if (isNull(return_percent)) {
                    XtomToastUtil.showShortToast(mContext, "请选择还款比例!");
                    return;
                } else {
                    // 确认操作
                    final CreditRepaymentModifyDialog lodialog = new CreditRepaymentModifyDialog(mContext);
                    lodialog.setDialogContent(isFirstSetting ? "确定以该方式进行还款？" : "确定更换还款方式？");
                    lodialog.setComfirmClick(new CreditRepaymentModifyDialog.CreditDialogConfirmClick() {
                        @Override
                        public void onConfirm() {
                            // Sends the current date_type, fee_type and return_percent; the reply
                            // is handled under CREDITS_REPAYWAY_SAVE.
                            getNetWorker().creditsRepaywaySave(user.getToken(), date_type, fee_type, return_percent);
                        }
                    });
                    lodialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The parent is closed first, and super's result lets the normal back handling go on
            // for this screen.
            finishPreActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void finishPreActivity() {
        if(isFirstSetting){
            // Finds the parent through XtomActivityManager; if it is no longer open, nothing more
            // happens.
            StampReturnActivity stampReturnActivity = (StampReturnActivity) XtomActivityManager.getActivityByClass(StampReturnActivity.class);
            if(stampReturnActivity != null){
                stampReturnActivity.finish();
            }
        }
    }
}
