/*
 * Shows the agent/farmer home screen for the logged-in user and sends its menu taps to other
 * screens. onCreate requests the client details. When that succeeds, setDatas fills the profile,
 * stats and credit views and then requests the maximum credit score, which showMaxCreditScore
 * combines with the activated score that setDatas stored. Event-bus messages, returns from the
 * credit screens and these two network replies all share the fields details, creditsScore and
 * maxCreditScoreBean. Taps are ignored until details has been loaded, and several menu items check
 * role or agent flags first, opening an application dialog instead of the target screen.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.SingleValueBean;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.AuthDenyDialog;
import com.welvatro.yjnh.view.CodeDialog;
import com.welvatro.yjnh.view.CreditActivationSuccessDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import xtom.frame.util.XtomToastUtil;

public class MyFarmerActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult; onActivityResult reloads the client details
     * on RESULT_OK for any of the three.
     */
    private static final int REQUEST_EDIT = 1;
    private static final int REQUEST_ACTIVATION_QUOTA = 2;
    private static final int REQUEST_CREDIT_INFO = 3;
    @Bind(R.id.layout_open)
    LinearLayout layoutOpen;
    @Bind(R.id.tv_open)
    TextView mTvOpen;
    @Bind(R.id.tv_activition)
    TextView mTvActivition;
    @Bind(R.id.total_fee)
    TextView mTotalFee;
    @Bind(R.id.tv_mention)
    TextView mTvMention;
    @Bind(R.id.iv_code)
    ImageView mIvCode;
    @Bind(R.id.layout_quato)
    LinearLayout layoutQuato;
    @Bind(R.id.tv_owner_quato)
    TextView mTvOwnerQuato;
    @Bind(R.id.tv_mention_quato)
    TextView mTvMentionQuato;
    @Bind(R.id.layout_mention)
    LinearLayout layoutMention;
    @Bind(R.id.layout_credit_container)
    LinearLayout layoutCreditContainer;
    @Bind(R.id.layout_credit)
    LinearLayout layoutCredit;
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.layout_my_active)
    LinearLayout layout_my_active;
    @Bind(R.id.layout_my_stamp)
    LinearLayout layout_my_stamp;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.iv_tag)
    ImageView mIvTag;
    @Bind(R.id.tv_major)
    TextView tv_major;
    @Bind(R.id.tv_authentication)
    TextView tv_authentication;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.tv_today_total)
    TextView tvTodayTotal;
    @Bind(R.id.tv_today_vistors)
    TextView tvTodayVistors;
    @Bind(R.id.tv_today_orders)
    TextView tvTodayOrders;
    @Bind(R.id.layout_my_setting)
    LinearLayout layout_my_setting;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.layout_my_distribution)
    LinearLayout layout_my_distribution;
    @Bind(R.id.layout_my_distribution_order)
    LinearLayout layout_my_distribution_order;
    @Bind(R.id.layout_my_goods_management)
    LinearLayout layoutMyGoodsManagement;
    @Bind(R.id.layout_my_custom_management)
    LinearLayout layoutMyCustomManagement;
    @Bind(R.id.layout_my_client)
    LinearLayout layout_my_client;
    @Bind(R.id.layout_my_goods_orders)
    LinearLayout layoutMyGoodsOrders;
    @Bind(R.id.layout_my_custom_orders)
    LinearLayout layoutMyCustomOrders;
    @Bind(R.id.layout_my_charge)
    LinearLayout layout_my_charge;
    @Bind(R.id.layout_my_release)
    LinearLayout layoutMyRelease;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    /**
     * Logged-in user read from the application in onCreate; its token and id go with every request
     * sent from this screen.
     */
    User user;
    private ClientDetails details;
    /**
     * Activated credit score parsed from details in setDatas. It keeps its last value when the
     * credits flag is not "1", and showMaxCreditScore reads it.
     */
    private double creditsScore = 0.0d;
    private double maxCreditsScore = 0.0d;
    private double mentionCreditsScore = 0.0d;
    /**
     * Max score minus activated score, not clamped at zero. It stays 0.0 until the max-score reply
     * arrives, and the tv_activition click treats zero or below as nothing to activate.
     */
    private double canActivationCreditsScore = 0.0d;
    // 最大授信接口的值，为了后面使用
    private SingleValueBean maxCreditScoreBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind so that the annotated views can be found.
        setContentView(R.layout.activity_my_farmer);
        ButterKnife.bind(this);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);

        // Undone in onDestroy; while registered, onEventMainThread receives posted EventBusMsg
        // objects.
        EventBus.getDefault().register(this);

        // Starts the load chain: the CLIENT_GET reply reaches callBackForServerSuccess, which
        // calls setDatas, which then requests the max credit score.
        getNetWorker().clientGet(user.getToken(), user.getId());
        startTrack();
    }

    /**
     * Records a visit to this screen with the user's address, age and sex; it is skipped when no
     * user is set.
     */
    public void startTrack() {
        if (user != null) {
            StatisticsTrack.getInstance().track(mContext, "Farmer_Home", "进入农户首页", user.getAddress(), user.getAge(), user.getSex());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, posted messages no longer reach this destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Type 25 copies nickname, address and main products from the message's user into the
        // header without reloading anything. Types 39, 1 and 19 reload the client details, and
        // type 22 marks the user as an agent.
        if (msg.getType() == 25) {
            tvName.setText(msg.getUser().getNickname());
            tvAddress.setText(msg.getUser().getAddress());
            if (!isNull(msg.getUser().getSaleContent())) {
                tv_major.setVisibility(View.VISIBLE);
                tv_major.setText("主营：" + msg.getUser().getSaleContent());
            }
        }

        if (msg.getType() == 39 || msg.getType() == 1 || msg.getType() == 19) {
            getNetWorker().clientGet(user.getToken(), user.getId());
        }
        if (msg.getType() == 22) {
            // Type 22 needs details to be loaded; before the first CLIENT_GET reply the flag is
            // left unchanged. In both cases the views are not refreshed here, and the changed user
            // is stored back in the application.
            if (user != null) {
                if (details != null) {
                    user.setFarmer_agent("1");
                    details.setFarmer_agent("1");
                    BaseApplication.getInstance().setUser(user);
                }
            }
        }
    }


    @Override
    protected void setListener() {
        titleRightBtn.setVisibility(View.GONE);
        titleText.setText("经纪人中心");
    }


    /**
     * Shows a progress dialog only for the two requests this screen issues; callAfterDataBack
     * closes it for the same two.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_GET:
            case MAX_CREDIT_SCORE:
                showProgressDialog("请稍候");
                break;

            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_GET:
            case MAX_CREDIT_SCORE:
                cancelProgressDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_GET:
                // Only the first object of the reply is used; setDatas reads it and sends the
                // follow-up max-score request.
                HemaArrayResult<ClientDetails> uResult = (HemaArrayResult<ClientDetails>) baseResult;
                details = uResult.getObjects().get(0);
                setDatas();
                break;
            case MAX_CREDIT_SCORE:
                HemaArrayResult<SingleValueBean> mResultScore = (HemaArrayResult<SingleValueBean>) baseResult;
                // 记录下最大授信额度的值
                maxCreditScoreBean = mResultScore.getObjects().get(0);
                // showMaxCreditScore relies on creditsScore and details from the earlier
                // CLIENT_GET reply, and setDatas sends this request only after setting them.
                showMaxCreditScore();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Both failure callbacks only show a toast and leave the views as they were. If the first
        // load fails, details stays null and every tap in onClick is ignored.
        switch (information) {
            case CLIENT_GET:
            case MAX_CREDIT_SCORE:
                XtomToastUtil.showShortToast(mContext, "获取信息失败,"
                        + baseResult.getMsg());
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask,
                                            int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CLIENT_GET:
            case MAX_CREDIT_SCORE:
                XtomToastUtil.showShortToast(mContext, "获取信息失败, 请稍候再试");
                break;

            default:
                break;
        }
    }

    /**
     * Fills every view from details, so it must run only after details is set. It ends by
     * requesting the max credit score, so the remaining and raisable amounts are computed against
     * the fresh activated score.
     */
    private void setDatas() {
        ImageUtils.loadAvatar(mContext, details.getAvatar(), ivAvatar);
        tvName.setText(details.getNickname());
        tvAddress.setText(details.getAddress());
        if (!isNull(details.getSalecontent())) {
            tv_major.setVisibility(View.VISIBLE);
            tv_major.setText("主营：" + details.getSalecontent());
        }
        // An empty or "0" real-name flag counts as not verified; any other value shows as
        // verified.
        if (TextUtils.isEmpty(details.getRealnameflag()) || "0".equals(details.getRealnameflag())) {
            tv_authentication.setText("未认证");
        } else {
            tv_authentication.setText("已认证");
        }

        String star = details.getStarscore();
        // An empty star score leaves the rating bar at its previous value.
        if (!TextUtils.isEmpty(star)) {
            ratingBar.setRating(Float.parseFloat(details.getStarscore()));
        }

        tvTodayTotal.setText("¥" + uuUtils.formatAfterDot2(details.getToday_bill_fee()));
        // Missing visitor and order counts are shown as "0" rather than left blank.
        tvTodayVistors.setText(isNull(details.getVisitor_count()) ? "0" : details.getVisitor_count());
        tvTodayOrders.setText(isNull(details.getToday_bill_count()) ? "0" : details.getToday_bill_count());

        // getRoleTag gives a value used as an image resource, with 0 meaning no role tag. The same
        // 0 check decides, in onClick, whether the farmer-only entries open or lead to
        // applyFarmer.
        int res = BaseUtil.getRoleTag(details.getFarmer_role(), details.getFarmer_agent());
        if (res == 0) {
            mIvTag.setVisibility(View.INVISIBLE);
        } else {
            mIvTag.setVisibility(View.INVISIBLE);
            mIvTag.setImageResource(res);
        }

        // The same score code URL is shown enlarged in CodeDialog when iv_code is tapped.
        ImageUtils.loadSmalImage(mContext, details.getScorecodeurl(), mIvCode);

        // 授信额度信息
        if ("1".equals(details.getCreditsflag())) {
            // 显示授信额度layout
            layoutOpen.setVisibility(View.GONE);
            // Credit is open: the open prompt is hidden and the credit block is shown together
            // with the user's own quota.
            layoutCreditContainer.setVisibility(View.VISIBLE);

            // 已激活额度
            try {
                // A missing or unparsable activated score becomes 0.0, so the remaining amount
                // later equals the full maximum.
                creditsScore = Double.parseDouble(details.getCredits_score());
            } catch (Exception e) {
                creditsScore = 0.0d;
            }

            // 显示自己的授信额度
            layoutQuato.setVisibility(View.VISIBLE);
            mTvOwnerQuato.setText(BaseUtil.transData(details.getCredits_score()));

        } else {
            // 显示点我开通
            showCheckProgress();
            // Not opened: showCheckProgress has just set the prompt text and enabled state from
            // the review status, and the credit block and quota are hidden.
            layoutOpen.setVisibility(View.VISIBLE);
            layoutCreditContainer.setVisibility(View.GONE);
            layoutQuato.setVisibility(View.GONE);
        }
        // Sent on every details load, so the max-score numbers are recomputed each time the
        // details refresh.
        getNetWorker().getMaxCreditScore(user.getToken());
    }

    /*
        显示最大授信相关的信息
     */
    public void showMaxCreditScore() {
        // Does nothing until a MAX_CREDIT_SCORE reply has set maxCreditScoreBean.
        if (maxCreditScoreBean != null) {
            maxCreditsScore = 0.0d;
            try {
                // An unparsable max score falls back to 0.0, which makes the remaining amount 0
                // and the raisable amount the whole cap.
                maxCreditsScore = Double.parseDouble(maxCreditScoreBean.getMax_credit_score());
            } catch (Exception e) {
                maxCreditsScore = 0.0d;
            }
            // 剩余可用额度 = 最大额度 - 已激活额度
            double leftScore = maxCreditsScore - creditsScore <= 0 ? 0.0d : maxCreditsScore - creditsScore;
            mTotalFee.setText(BaseUtil.transData(String.valueOf(leftScore)));
            // 可提升额度
            double maxScore = "1".equals(details.getFarmer_agent()) ? 115000 : 81000;
            mentionCreditsScore = maxScore - maxCreditsScore;
            // Unlike leftScore, this is not clamped: a max of 50000 with 60000 activated gives
            // -10000, which onClick reads as no credit to activate.
            canActivationCreditsScore = maxCreditsScore - creditsScore;
            if (mentionCreditsScore > 0 && "1".equals(details.getCreditsflag())) {
                layoutMention.setVisibility(View.GONE);
                mTvMentionQuato.setText(BaseUtil.transData(String.valueOf(mentionCreditsScore)));
            } else {
                layoutMention.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示开通的进度
     */
    public void showCheckProgress() {
        // Maps the review status to the prompt: "-1" means not applied, "0" means under review and
        // disables the prompt so it cannot be tapped, and "2" means rejected and resubmittable.
        // Any other value leaves the text and enabled state as they were.
        switch (details.getCredit_authret()) {
            case "-1": // 未申请
                mTvOpen.setText("点我开通");
                mTvOpen.setEnabled(true);
                break;

            case "0": // 审核中
                mTvOpen.setText("审核中");
                mTvOpen.setEnabled(false);
                break;

            case "2": // 审核失败
                mTvOpen.setText("重新提交");
                mTvOpen.setEnabled(true);
                break;
        }
    }

    /**
     * 申请经纪人
     */
    public void applyFarmerAgent() {
        // Offers the agent application with role "2"; confirming opens StampBonusActivity with the
        // current agent flag, the same screen the commission entry opens.
        AuthDenyDialog dialog = new AuthDenyDialog(mContext);
        dialog.setApplyRole("2");
        dialog.setComfirmClick(new AuthDenyDialog.CreditDialogConfirmClick() {

            @Override
            public void onConfirm(String auth) {
                Intent itBonus = new Intent(mContext, StampBonusActivity.class);
                // 经纪人标记
                itBonus.putExtra("farmer_agent", details.getFarmer_agent());
                startActivity(itBonus);
            }
        });

        dialog.show();
    }

    /**
     * 申请农户
     */
    public void applyFarmer() {
        // An auth flag or farmland review status of "0" means an application is pending, so only a
        // notice is shown and no new application starts.
        if ("0".equals(details.getAuthflag()) || "0".equals(details.getFarmland_authret())) {
            // 显示审核中弹框
            CreditActivationSuccessDialog dialog = new CreditActivationSuccessDialog(mContext);
            dialog.setAuth("农户申请处理中，请稍后!");
            dialog.show();
        } else { //进行农户申请
            AuthDenyDialog dialog = new AuthDenyDialog(mContext);
            // A rejected auth flag "2" applies with role "3"; any other non-pending state applies
            // with role "1".
            dialog.setApplyRole("2".equals(details.getAuthflag()) ? "3" : "1");
            dialog.setComfirmClick(new AuthDenyDialog.CreditDialogConfirmClick() {

                @Override
                public void onConfirm(String auth) {

                    HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
                    // The confirmation asks to change the land when the user's role is "1" and to
                    // certify it otherwise. Confirming opens the farmland screen with the role
                    // taken from details.
                    hbDialog.setText("确定申请土地" + ("1".equals(user.getRole()) ? "变更" : "认证") + "?");
                    hbDialog.setLeftButtonText("取消");
                    hbDialog.setRightButtonText("确定");
                    hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                    hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

                        @Override
                        public void onRightButtonClick(HemaButtonDialog dialog) {
                            dialog.cancel();
                            Intent itLand = new Intent(mContext, ActivityFarmLandInfo.class);
                            itLand.putExtra("role", details.getRole());
                            startActivity(itLand);
                        }

                        @Override
                        public void onLeftButtonClick(HemaButtonDialog dialog) {
                            dialog.cancel();
                        }
                    });
                }
            });

            dialog.show();
        }
    }

    /**
     * One handler serves every bound menu and header view; each case opens a screen, opens one for
     * a result so the details reload on return, or shows a dialog.
     */
    @OnClick({R.id.title_left_btn, R.id.layout_my_active, R.id.tv_open, R.id.tv_activition, R.id.tv_mention,
            R.id.layout_my_distribution, R.id.layout_my_goods_management, R.id.layout_my_custom_management, R.id.layout_my_client, R.id.layout_my_stamp,
            R.id.layout_my_goods_orders, R.id.layout_my_custom_orders, R.id.layout_my_setting, R.id.layout_my_charge,
            R.id.layout_my_release, R.id.iv_code, R.id.layout_my_distribution_order})
    public void onClick(View view) {
        // Until the first CLIENT_GET reply sets details, every tap is ignored, including the back
        // button.
        if (details == null) {
            return;
        }
        switch (view.getId()) {

            case R.id.title_left_btn:
                finish();
                break;

            case R.id.iv_code:
                new CodeDialog(mContext).builder(details.getScorecodeurl()).show();
                break;

            case R.id.tv_open: //点我去开通
                Intent intentOpen = new Intent(mContext, CreditActivationActivity.class);
                // Opened for a result, so an accepted credit application brings a reload of the
                // details.
                startActivityForResult(intentOpen, REQUEST_CREDIT_INFO);
                break;

            case R.id.tv_activition: //额度激活
                // 这个地方显示的已经开通了
                if ("1".equals(details.getCreditsflag())) {
                    // Uses the value set by showMaxCreditScore; if the max-score reply has not
                    // arrived yet, it is still 0.0 and the no-credit dialog appears.
                    if (canActivationCreditsScore <= 0) {
                        CreditActivationSuccessDialog dialog = new CreditActivationSuccessDialog(mContext);
                        dialog.setComfirmClick(new CreditActivationSuccessDialog.CreditDialogConfirmClick() {

                            @Override
                            public void onConfirm() {

                            }
                        });
                        dialog.setAuth("您目前没有可激活额度!");
                        dialog.show();
                    } else {
                        Intent intentActivition = new Intent(mContext, CreditQuotaActivationActivity.class);
                        startActivityForResult(intentActivition, REQUEST_ACTIVATION_QUOTA);
                    }
                } else { //没有开通授信
                    Intent intentMention = new Intent(mContext, CreditActivationActivity.class);
                    startActivityForResult(intentMention, REQUEST_CREDIT_INFO);
                }
                break;

            case R.id.tv_mention: //额度提升
                // Raising the quota goes through the same credit application screen and request
                // code as opening it.
                Intent intentMention = new Intent(mContext, CreditActivationActivity.class);
                startActivityForResult(intentMention, REQUEST_CREDIT_INFO);
                break;

            case R.id.layout_my_distribution: // 我的分销商品
                //非经纪人时
                if (!"1".equals(details.getFarmer_agent())) {
                    applyFarmerAgent();
                    return;
                }
                Intent itDistribution = new Intent(mContext, DistributionGoodsActivity.class);
                startActivity(itDistribution);
                break;

            case R.id.layout_my_distribution_order: // 我的分销订单
                if (!"1".equals(details.getFarmer_agent())) {
                    applyFarmerAgent();
                    return;
                }
                Intent intentDistribution = new Intent(mContext, DistributionOrdersListActivity.class);
                startActivity(intentDistribution);
                break;

            case R.id.layout_my_goods_management: //商品管理
                // A role tag of 0 means no farmer role, so goods, customization, orders and
                // journal entries all go through applyFarmer instead.
                if (BaseUtil.getRoleTag(details.getFarmer_role(), details.getFarmer_agent()) == 0) {
                    applyFarmer();
                } else {
                    Intent itManager = new Intent(mContext, ManagerGoodsActivity.class);
                    startActivity(itManager);
                }
                break;

            case R.id.layout_my_custom_management: //定制管理
                if (BaseUtil.getRoleTag(details.getFarmer_role(), details.getFarmer_agent()) == 0) {
                    applyFarmer();
                } else {
                    Intent itCustomize = new Intent(mContext, ManagerCustomizeActivity.class);
                    startActivity(itCustomize);
                }
                break;

            case R.id.layout_my_client: //我的客户
                Intent itClient = new Intent(mContext, MyFarmClientList.class);
                startActivity(itClient);
                break;

            case R.id.layout_my_active: //我的活动
                Intent itActive = new Intent(mContext, MyFarmerActive.class);
                // The activity list gets the logged-in user's id, not an id from details.
                itActive.putExtra("keyid", user.getId());
                startActivity(itActive);
                break;

            case R.id.layout_my_stamp: //我的额度
                // 没有开通授信
                String content = "";
                // When credit is not open, the review status picks the notice. Open credit or an
                // unlisted status leaves content empty, and the tap falls through to the balance
                // check.
                if (!"1".equals(details.getCreditsflag())) {
                    switch (details.getCredit_authret()) {
                        case "-1": // 未申请
                            content = "请先开通授信激活功能";
                            break;
                        case "0": // 审核中
                            content = "授信激活审核中，请稍后";
                            break;
                        case "2": // 审核失败
                            content = "授信激活审核失败，请重新提交";
                            break;
                    }
                }
                if (!isNull(content)) {
                    CreditActivationSuccessDialog dialog = new CreditActivationSuccessDialog(mContext);
                    dialog.setComfirmClick(new CreditActivationSuccessDialog.CreditDialogConfirmClick() {

                        @Override
                        public void onConfirm() {
                        }
                    });
                    dialog.setAuth(content);
                    dialog.show();
                } else {
                    double left_credits_score = 0;
                    try {
                        // An unparsable remaining score stays at 0, which shows the not-activated
                        // notice instead of opening the stamp screen.
                        left_credits_score = Double.parseDouble(details.getLeft_credits_score());
                    } catch (Exception e) {
                    }
                    if (left_credits_score <= 0) {
                        CreditActivationSuccessDialog dialog = new CreditActivationSuccessDialog(mContext);
                        dialog.setComfirmClick(new CreditActivationSuccessDialog.CreditDialogConfirmClick() {

                            @Override
                            public void onConfirm() {
                            }
                        });
                        dialog.setAuth("未激活授信额度，请激活后使用!");
                        dialog.show();
                    } else {
                        Intent itStamp = new Intent(mContext, StampReturnActivity.class);
                        startActivity(itStamp);
                    }
                }
                break;

            case R.id.layout_my_goods_orders: //商城订单
                if (BaseUtil.getRoleTag(details.getFarmer_role(), details.getFarmer_agent()) == 0) {
                    applyFarmer();
                } else {
                    Intent itGoodsOrder = new Intent(mContext, FarmerOrdersListActivity.class);
                    startActivity(itGoodsOrder);
                }
                break;

            case R.id.layout_my_custom_orders: //定制订单
                if (BaseUtil.getRoleTag(details.getFarmer_role(), details.getFarmer_agent()) == 0) {
                    applyFarmer();
                } else {
                    Intent itCustom = new Intent(mContext, FarmerCustomOrdersListActivity.class);
                    startActivity(itCustom);
                }
                break;

            case R.id.layout_my_charge: //佣金支出
                Intent itBonus = new Intent(mContext, StampBonusActivity.class);
                // 经纪人标记
                itBonus.putExtra("farmer_agent", details.getFarmer_agent());
                startActivity(itBonus);
                break;

            case R.id.layout_my_release: //农事日志
                if (BaseUtil.getRoleTag(details.getFarmer_role(), details.getFarmer_agent()) == 0) {
                    applyFarmer();
                } else {
                    Intent itJournal = new Intent(mContext, JournalListActivity.class);
                    startActivity(itJournal);
                }
                break;

            case R.id.layout_my_setting: //设置
                Intent itSetting = new Intent(mContext, MyFarmerSetting.class);
                startActivity(itSetting);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results reload details; a cancelled return leaves the screen showing
        // what it had.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_EDIT:
                case REQUEST_ACTIVATION_QUOTA:
                case REQUEST_CREDIT_INFO:
                    // Reloading runs the whole chain again, so the credit views and max-score
                    // numbers are rebuilt from fresh server data.
                    getNetWorker().clientGet(user.getToken(), user.getId());
                    break;

                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
