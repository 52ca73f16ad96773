/*
 * Runs the payment screen for two flows chosen by the "type" value: a broker application fee (type
 * 3) or a food-stamp top-up (type 4). onCreate loads the account balances and an activity list,
 * and the response swaps the adapter of one shared RecyclerView. Tapping an item or typing an
 * amount sets money and activity_id, and a payment tile picks the channel. The pay button checks
 * the input and then dispatches the payment. Alipay, UnionPay and WeChat first ask the server for
 * an order, while balance payments go through feeaccountScore after a password dialog. Every
 * success posts an EventBus message and, after one second, runs farmerRoleSave for type 3 or
 * finishes otherwise.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CommonScoreListAdapter;
import com.welvatro.yjnh.adapter.FoodStampChargeListAdapter;
import com.welvatro.yjnh.alipay.Result;
import com.welvatro.yjnh.bean.AlipayTrade;
import com.welvatro.yjnh.bean.ApplyFarmerRoleBean;
import com.welvatro.yjnh.bean.ClientInfor;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.FoodStampBean;
import com.welvatro.yjnh.bean.FoodStampInfoBean;
import com.welvatro.yjnh.bean.RebateActive;
import com.welvatro.yjnh.bean.UnionTrade;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.bean.WeixinTrade;
import com.welvatro.yjnh.utils.GridSpacingItemDecoration;
import com.welvatro.yjnh.view.CusSizeFrameLayout;
import com.welvatro.yjnh.view.DigitPasswordDialog;
import com.welvatro.yjnh.view.RebateConfirmDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * Implements both adapter select listeners, so taps on a RebateActive item or a FoodStampBean item
 * each reach their own onSelectItem overload.
 */
public class FarmerBonusGradeSelectActivityNew extends BaseActivity implements View.OnClickListener, CommonScoreListAdapter.OnSelectItemListener, FoodStampChargeListAdapter.OnSelectItemListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private CheckBox cBoxAgree;// 同意协议cb
    private CusSizeFrameLayout ll_stamp, ll_ejnh, ll_ali, ll_union, ll_wechat;
    private RecyclerView mRecycle;
    private TextView mTvAgreement;//《经纪人协议书》 《粮票充值规则》
    private EditText mEtMoney;
    /**
     * Last RebateActive picked from a list; afterTextChanged only resyncs the common list's check
     * marks once this is non-null.
     */
    private RebateActive bean;
    /**
     * Broker activity list from RETURNSCORE_ACTIVITY_LIST, cleared and refilled in place so the
     * adapter built in freshData keeps wrapping the same list object.
     */
    private ArrayList<RebateActive> mData = new ArrayList<>();
    private CommonScoreListAdapter activeListAdapter = null;
    private User user;
    /**
     * Amount string sent with every order and balance payment. It is set by item selection or
     * typed text, and the pay button rejects it while it is null or empty.
     */
    private String money;
    private TextView mTvPay;//  立即支付
    private LinearLayout mLayoutHint;//经纪人，食票充值提示
    private LinearLayout mLayoutInput;//手动输入食票充值金额
    private TextView mTvStamp;//余额
    private TextView mTvPayHint;//经纪人支付提示
    private LinearLayout mLayoutProgress;
    /**
     * Non-null only after NEW_SCORE_ACTIVITY_GET returns at least one object. While set, store
     * orders use keytype "6" and balance payments send activity_id as actId; while null, the
     * screen falls back to the common list.
     */
    private FoodStampInfoBean foodStampInfoBean = null;//食票充值提示信息
    /**
     * Replaced by the info bean's child items in freshStampChargeData; afterTextChanged walks this
     * list to set check flags and the nearest activity id.
     */
    private ArrayList<FoodStampBean> mStampData = new ArrayList<>();
    private FoodStampChargeListAdapter mStampListAdapter = null;
    /**
     * Previously picked food-stamp item; afterTextChanged only matches typed amounts against the
     * stamp list once this is non-null.
     */
    private FoodStampBean foodStampBean; //负责保存食票充值选中的金额以及活动
    /**
     * Reassigned to the server's list object on COMMON_CHARGE_SCORE rather than filled in place.
     */
    private ArrayList<RebateActive> mCommonData = new ArrayList<>();
    private CommonScoreListAdapter commonScoreListAdapter = null;

    private TextView mTvHint;//经纪人，食票说明
    private TextView mTvView;//查看规则

    /**
     * The five payment tiles. setRbtn unchecks them all before checking one, so after any tile tap
     * exactly one tile is checked. They are added after super.onCreate, and the list holds
     * whatever references the fields have at that moment.
     */
    private ArrayList<CusSizeFrameLayout> rbtns = new ArrayList<>();
    private ApplyFarmerRoleBean roleBean = null;
    /**
     * Selects which image fileUpload sends next. AUTH_SAVE resets it to 2, and every fileUpload
     * call increments it afterwards.
     */
    private int curImg = 2;
    /**
     * Upload batch id returned by AUTH_SAVE and passed with each fileUpload.
     */
    private String authid = "";
    private TextView mTvFeeaccount;

    /**
     * getExras overwrites this with the "type" extra and stores 0 when the extra is missing.
     * onCreate sets up neither mode for 0.
     */
    private int type = 3;// 3 经纪人 4 食票 保存负责页面跳转到各个页面的类型
    /**
     * Empty until an item is chosen or afterTextChanged finds the nearest amount. Order requests
     * send "0" in its place when it is empty.
     */
    private String activity_id = ""; // 保存用户选择充值的记录的活动id
    /**
     * This and score are parsed from the stored user when a balance payment starts, and reduced
     * locally by chargeMoney once FEEACCOUNT_2_SCORE succeeds.
     */
    private double feeaccount = 0;// 保存季节红账号余额
    private double chargeMoney = 0;// 保存选中要充值的金额
    private double score = 0;// 保存食票余额
    /**
     * Created during field initialisation with this activity as context, so it exists before
     * onCreate registers the app id.
     */
    IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_farmer_bonus_grade_select_new);
        super.onCreate(savedInstanceState);
        // When no user is stored, the balance and list requests below are skipped.
        user = BaseApplication.getInstance().getUser_2();
        msgApi.registerApp("WEIXIN_APP_ID_PLACEHOLDER");
        rbtns.add(ll_union);
        rbtns.add(ll_ali);
        rbtns.add(ll_wechat);
        rbtns.add(ll_ejnh);
        rbtns.add(ll_stamp);
        // Balances are requested in both modes, so the ¥ balance and the stamp label fill in
        // whatever the type.
        getClientInfo();
        if (type == 3) {
            //经纪人充值
            returnscore_activity_list();
            mLayoutHint.setVisibility(View.VISIBLE);//经纪人，食票充值提示
            mLayoutInput.setVisibility(View.GONE);//手动输入食票充值金额
            ll_stamp.setVisibility(View.VISIBLE);// 粮票支付方式
            mTvHint.setText("经纪人尊享哪些特权？");//"食票充值提示"
            titleText.setText("经纪人申请");//标题
            mTvAgreement.setText("《经纪人协议书》");//底部协议
            mLayoutProgress.setVisibility(View.VISIBLE);//成为经纪人流程图
            mTvPayHint.setVisibility(View.VISIBLE);//经纪人支付提示
        } else if (type == 4) {
            //食票充值
            mLayoutProgress.setVisibility(View.GONE);//隐藏，成为经纪人流程图
            mTvPayHint.setVisibility(View.GONE);//隐藏，经纪人支付提示
            ll_stamp.setVisibility(View.INVISIBLE);// 粮票支付方式
            mLayoutInput.setVisibility(View.VISIBLE);//手动输入食票充值金额
            titleText.setText("粮票充值");//标题
            mTvAgreement.setText("《粮票充值规则》");//底部协议
            // If this request comes back empty or fails, the handlers hide the hint and request
            // the common charge list instead.
            getNewScoreActivity();
        }
    }

    /**
     * 获取季节红账号余额
     */
    private void getClientInfo() {
        // Does nothing without a logged-in user, so the balance labels keep their layout values.
        if (user != null)
            getNetWorker().clientInfor(user.getToken());
    }

    /**
     * 获取常规通用充值活动列表,经纪人充值活动列表
     */
    public void returnscore_activity_list() {
        if (user != null)
            getNetWorker().returnscore_activity_list(user.getToken());
    }

    /**
     * 获取食票充值 （食票充值活动列表）
     */
    public void getNewScoreActivity() {
        if (user != null) {
            getNetWorker().getNewScoreActivity();
        }
    }

    /**
     * 经纪人充值成功->申请成为经纪人
     */
    public void goToSuccessActivity() {
        // Waits one second on titleText's message queue so the success dialog stays visible, then
        // closes it and unwinds the screens.
        titleText.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelTextDialog();
                backFrontActivity();
            }
        }, 1000);
    }

    /**
     * 销毁提交成为经纪人申请界面，返回主页面
     */
    public void backFrontActivity() {
        //销毁选择经纪人界面
        ApplyFarmerRoleSelectActivity roleSelectAct = (ApplyFarmerRoleSelectActivity) XtomActivityManager.getActivityByClass(ApplyFarmerRoleSelectActivity.class);
        if (roleSelectAct != null) {
            roleSelectAct.finish();
        }
        //销毁判断申请经纪人界面
        ApplyFarmerRoleActivity roleAct = (ApplyFarmerRoleActivity) XtomActivityManager.getActivityByClass(ApplyFarmerRoleActivity.class);
        if (roleAct != null) {
            roleAct.finish();
        }
        //销毁自己
        FarmerBonusGradeSelectActivityNew gradeAct = (FarmerBonusGradeSelectActivityNew) XtomActivityManager.getActivityByClass(FarmerBonusGradeSelectActivityNew.class);
        if (gradeAct != null) {
            gradeAct.finish();
        }
        // 如果没有主页面，返回到主页面
        Main2Activity main2Activity = (Main2Activity) XtomActivityManager.getActivityByClass(Main2Activity.class);
        if (main2Activity == null) {
            XtomActivityManager.finishAll();
            Intent intentMain = new Intent(mContext, Main2Activity.class);
            startActivity(intentMain);
        }
        // 跳到申请经纪人成功界面
        EventBusMsg msg = new EventBusMsg();
        msg.setType(1);
        msg.setUser(user);
        EventBus.getDefault().post(msg);
        finish();
    }

    /**
     * 提交成为经纪人资料，申请经纪人
     */
    public void farmerRoleSave() {
        // With both an application bean and a user, submits the stored form fields to applyFarmer.
        // Otherwise it marks the user's farmer_agent as "1" locally and goes straight to the
        // one-second success path.
        if (roleBean != null && user != null) {
            getNetWorker().applyFarmer(user.getToken(), roleBean.getName(), roleBean.getSex(), roleBean.getAddress(),
                    roleBean.getTel(), roleBean.getPersonid(), roleBean.getFarmer_role(), roleBean.getLat(), roleBean.getLng());
        } else {
            user.setFarmer_agent("1");
            goToSuccessActivity();
        }
    }


    /**
     * Chooses the image path and the upload code by curImg and sends it with authid. Values
     * outside 2 to 6 send nothing but still advance curImg.
     */
    private void fileUpload() {
        User user = getApplicationContext().getUser_2();
        String token = user.getToken();
        switch (curImg) {
            case 2: // 上传身份证正面
                getNetWorker().fileUpload(token, "11", authid, "0", "0", "无", roleBean.getId_front_path());
                break;
            case 3: // 上传身份证背面
                getNetWorker().fileUpload(token, "12", authid, "0", "0", "无", roleBean.getId_back_path());
                break;
            case 4: // 上传营业执照
                getNetWorker().fileUpload(token, "13", authid, "0", "0", "无", roleBean.getCer_front_path());
                break;
            case 5:
                getNetWorker().fileUpload(token, "14", authid, "0", "0", "无", roleBean.getCer_back_path());
                break;
            case 6:
                getNetWorker().fileUpload(token, "18", authid, "0", "0", "无", roleBean.getCer_back_1_path());
                break;
        }
        // Advancing after the send lets the FILE_UPLOAD handler tell which image just finished by
        // comparing the new value.
        curImg++;
    }

    @Override
    protected void onResume() {
        // The WeChat outcome is read from the "weixinpay" and "status" preferences whenever the
        // screen resumes.
        String weixinpay = XtomSharedPreferencesUtil.get(mContext, "weixinpay");
        if (weixinpay != null && weixinpay.equals("1")) {
            // The flag is reset to "0" before the status is handled, so a later resume does not
            // show the same result again.
            XtomSharedPreferencesUtil.save(mContext, "weixinpay", "0");
            String status = XtomSharedPreferencesUtil.get(mContext, "status");
            // Only "-1" and "-2" are treated as failure and cancel. Any other status, including a
            // missing one, takes the success branch.
            if ("-1".equals(status)) {
                showTextDialog("支付失败!");
            } else if ("-2".equals(status)) {
                showTextDialog("您取消了支付!");
            } else {
                showTextDialog("支付成功");
                EventBusMsg eventBusMsg = new EventBusMsg();
                eventBusMsg.setType(5);
                EventBus.getDefault().post(eventBusMsg);
                titleText.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (type == 3) {
                            farmerRoleSave();
                        } else {
                            finish();
                        }
                    }
                }, 1000);
            }
        }
        super.onResume();
    }

    @Override
    protected boolean onKeyBack() {
        finish();
        return true;
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // Shows a wait dialog for the listed requests. callAfterDataBack cancels it for the same
        // set, so both lists must be changed together or the dialog stays open.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNSCORE_ACTIVITY_LIST:
            case ALIPAY:
            case UNIONPAY:
            case WEIXINPAY:
            case FEEACCOUNT_2_SCORE:
            case ACCOUNT_GET:
            case AUTH_SAVE:
            case FILE_UPLOAD:
            case NEW_SCORE_ACTIVITY_GET:
            case COMMON_CHARGE_SCORE:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNSCORE_ACTIVITY_LIST:
            case ALIPAY:
            case UNIONPAY:
            case WEIXINPAY:
            case FEEACCOUNT_2_SCORE:
            case ACCOUNT_GET:
            case AUTH_SAVE:
            case FILE_UPLOAD:
            case NEW_SCORE_ACTIVITY_GET:
            case COMMON_CHARGE_SCORE:
                cancelProgressDialog();
                break;

        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNSCORE_ACTIVITY_LIST:
                // The list is only replaced when the result and its objects are non-null;
                // otherwise the old items stay on screen.
                HemaArrayResult<RebateActive> cActiveResult = (HemaArrayResult<RebateActive>) baseResult;
                if (cActiveResult != null && cActiveResult.getObjects() != null) {
                    mData.clear();
                    mData.addAll(cActiveResult.getObjects());
                    freshData(-1);
                }
                break;
            case ALIPAY:
                HemaArrayResult<AlipayTrade> aResult = (HemaArrayResult<AlipayTrade>) baseResult;
                // Takes the first order object and hands its signed string to AlipayThread,
                // because PayTask.pay blocks until the user finishes paying and must not run on
                // the UI thread.
                AlipayTrade trade = aResult.getObjects().get(0);
                String orderInfo = trade.getAlipaysign();
                new AlipayThread(orderInfo).start();
                break;
            case UNIONPAY:
                HemaArrayResult<UnionTrade> uResult = (HemaArrayResult<UnionTrade>) baseResult;
                UnionTrade uTrade = uResult.getObjects().get(0);
                String uInfo = uTrade.getTn();
                // Starts the UnionPay control with the server's transaction number; its outcome
                // comes back through onActivityResult.
                UPPayAssistEx.startPayByJAR(mContext, com.unionpay.uppay.PayActivity.class, null, null, uInfo, "00");
                break;
            case WEIXINPAY:
                HemaArrayResult<WeixinTrade> wResult = (HemaArrayResult<WeixinTrade>) baseResult;
                WeixinTrade wTrade = wResult.getObjects().get(0);
                // The WeChat request is only sent here; the result is picked up later in onResume
                // from shared preferences.
                goWeixin(wTrade);
                break;
            case FEEACCOUNT_2_SCORE:
                // 季节红余额充值之食票
                XtomToastUtil.showShortToast(mContext, "支付成功");
                // chargeMoney and the balance were parsed in stampTrade or ejnhTrade. For example,
                // a fee balance of 500 and a charge of 100 leave 400 written back to the user. The
                // stamp tile decides which balance is reduced.
                if (ll_stamp.isCheck()) {
                    score = score - chargeMoney;
                    user.setScore(uuUtils.formatAfterDot2(BaseUtil.transData(String.valueOf(score))));
                } else {
                    feeaccount = feeaccount - chargeMoney;
                    user.setFeeaccount(uuUtils.formatAfterDot2(BaseUtil.transData(String.valueOf(feeaccount))));
                }
                // Stores the updated user so other screens read the reduced balance.
                BaseApplication.getInstance().setUser(user);
                EventBusMsg eventBusMsg = new EventBusMsg();
                // The broker flow posts event 22 and every other type posts 5, before the delayed
                // follow-up runs.
                if (type == 3) {
                    eventBusMsg.setType(22);// 升级
                } else {
                    eventBusMsg.setType(5);
                }
                EventBus.getDefault().post(eventBusMsg);
                titleText.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (type == 3) {
                            farmerRoleSave();// 申请经纪人页面
                        } else {
                            finish();
                        }
                    }
                }, 1000);
                break;
            case ACCOUNT_GET:
                //获取季节红账号余额
                HemaArrayResult<ClientInfor> cResult = (HemaArrayResult<ClientInfor>) baseResult;
                // Only the first ClientInfor is read. Both balances are formatted once and written
                // to the user and the two labels.
                ClientInfor infor = cResult.getObjects().get(0);
                String fee = uuUtils.formatAfterDot2(infor.getFeeaccount());
                user.setFeeaccount(fee);
                user.setScore(uuUtils.formatAfterDot2(infor.getScore()));
                mTvFeeaccount.setText("¥" + fee);
                mTvStamp.setText(uuUtils.formatAfterDot2(infor.getScore()));
                break;
            case AUTH_SAVE:
                HemaArrayResult<String> tResult = (HemaArrayResult<String>) baseResult;
                // The first object is the upload id. curImg is reset to 2 so the upload chain
                // always starts from the ID front image.
                authid = tResult.getObjects().get(0);// 保存authid
                curImg = 2;
                fileUpload();
                break;
            case FILE_UPLOAD:
                // curImg has already moved past the image just sent. After AUTH_SAVE, image 2 is
                // sent and curImg becomes 3, so this uploads image 3 and sets 4. The next response
                // sees 4 and finishes, so this chain sends only images 2 and 3.
                if (curImg <= 3) { // 继续上传下一张
                    fileUpload();
                    return;
                }
                // Marks the user as an agent, persists it, broadcasts event 1 with the user and
                // opens the success screen.
                showTextDialog("恭喜您,已成为农户经纪人");
                user.setFarmer_agent("1");
                BaseApplication.getInstance().setUser(user);
                EventBusMsg msg = new EventBusMsg();
                msg.setType(1);
                msg.setUser(user);
                EventBus.getDefault().post(msg);
                Intent intentSuccess = new Intent(mContext,
                        ApplyFarmerRoleSuccessActivity.class);
                startActivity(intentSuccess);
                break;
            case NEW_SCORE_ACTIVITY_GET:
                HemaArrayResult<FoodStampInfoBean> mStampResult = (HemaArrayResult<FoodStampInfoBean>) baseResult;
                // A non-empty stamp info result shows its name as the hint, hides the view-rules
                // link and fills the grid with its child items.
                if (mStampResult != null && mStampResult.getObjects() != null && mStampResult.getObjects().size() != 0) {
                    //食票充值信息返回
                    foodStampInfoBean = mStampResult.getObjects().get(0);
                    mLayoutHint.setVisibility(View.VISIBLE);
                    mTvHint.setText(foodStampInfoBean.getName());
                    mTvView.setVisibility(View.INVISIBLE);
                    freshStampChargeData();
                } else {
                    // 食票充值信息未返回
                    mLayoutHint.setVisibility(View.GONE);//隐藏经纪人，食票充值说明栏目
                    // An empty result clears the hint and falls back to the common charge list,
                    // the same as both failure handlers below.
                    getNetWorker().getCommonChargeScore();//获取季节红通用充值
                }
                break;
            case COMMON_CHARGE_SCORE:
                HemaArrayResult<RebateActive> mCommonResult = (HemaArrayResult<RebateActive>) baseResult;
                // An empty common list hides the grid entirely instead of showing an empty
                // adapter.
                if (mCommonResult != null && mCommonResult.getObjects() != null && mCommonResult.getObjects().size() > 0) {
                    mCommonData = mCommonResult.getObjects();
                    freshCommonChargeData();
                } else {
                    mRecycle.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Builds a new adapter over mData on every call and gives it the current type. It registers
     * this activity so taps reach onSelectItem(RebateActive).
     */
    public void freshData(int failedType) {
        activeListAdapter = new CommonScoreListAdapter(mContext, mData);
        activeListAdapter.setType(type);
        mRecycle.setAdapter(activeListAdapter);
        mRecycle.setItemAnimator(new DefaultItemAnimator());
        activeListAdapter.setListener(this);
    }

    public void freshStampChargeData() {
        // mStampData now points at the info bean's own child list, so the check flags
        // afterTextChanged sets are the ones this adapter shows.
        mStampData = foodStampInfoBean.getChildItems();
        mStampListAdapter = new FoodStampChargeListAdapter(mContext, mStampData);
        mRecycle.setAdapter(mStampListAdapter);
        mStampListAdapter.setListener(this);
    }

    public void freshCommonChargeData() {
        // Like freshData but over mCommonData; it also routes taps to onSelectItem(RebateActive),
        // which is why bean is shared between both lists.
        commonScoreListAdapter = new CommonScoreListAdapter(mContext, mCommonData);
        commonScoreListAdapter.setType(type);
        mRecycle.setAdapter(commonScoreListAdapter);
        commonScoreListAdapter.setListener(this);
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNSCORE_ACTIVITY_LIST:
            case COMMON_CHARGE_SCORE:
                XtomToastUtil.showShortToast(mContext, "获取信息失败" + baseResult.getMsg());
                break;
            case ALIPAY:
            case UNIONPAY:
            case WEIXINPAY:
            case FEEACCOUNT_2_SCORE:
                XtomToastUtil.showShortToast(mContext, "充值失败," + baseResult.getMsg());
                break;
            case ACCOUNT_GET:
            case AUTH_SAVE:
            case FILE_UPLOAD:
                XtomToastUtil.showShortToast(mContext, baseResult.getMsg());
                break;
            // A server error here is handled like an empty result: the hint is hidden and the
            // common list is requested.
            case NEW_SCORE_ACTIVITY_GET:
                //隐藏经纪人食票充值提示信息
                mLayoutHint.setVisibility(View.GONE);
                getNetWorker().getCommonChargeScore();//获取季节红通用充值
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RETURNSCORE_ACTIVITY_LIST:
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                // Rebuilds the adapter over whatever mData holds, possibly empty, so the grid
                // still gets an adapter after a network failure.
                freshData(failedType);
                break;
            case ALIPAY:
            case UNIONPAY:
            case WEIXINPAY:
            case FEEACCOUNT_2_SCORE:
                XtomToastUtil.showShortToast(mContext, "充值失败, 请稍后再试");
                break;
            case ACCOUNT_GET:
            case AUTH_SAVE:
            case FILE_UPLOAD:
            case COMMON_CHARGE_SCORE:
                XtomToastUtil.showShortToast(mContext, "获取信息失败, 请稍后再试");
                break;
            case NEW_SCORE_ACTIVITY_GET:
                //隐藏经纪人食票充值提示信息
                mLayoutHint.setVisibility(View.GONE);
                getNetWorker().getCommonChargeScore();//获取季节红通用充值
                break;

        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        mTvPayHint = (TextView) findViewById(R.id.tv_pay_hint);//经纪人支付提示
        mLayoutProgress = (LinearLayout) findViewById(R.id.layout_progress);//成为经纪人流程图

        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        // Three-column grid with both scroll directions disabled, so the RecyclerView never
        // scrolls on its own.
        final GridLayoutManager foodStampLayout = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecycle.setLayoutManager(foodStampLayout);
        mRecycle.addItemDecoration(new GridSpacingItemDecoration(3, 10, false));

        ll_stamp = (CusSizeFrameLayout) findViewById(R.id.ll_stamp);
        ll_ali = (CusSizeFrameLayout) findViewById(R.id.ll_ali);
        ll_union = (CusSizeFrameLayout) findViewById(R.id.ll_union);
        ll_wechat = (CusSizeFrameLayout) findViewById(R.id.ll_wechat);
        ll_ejnh = (CusSizeFrameLayout) findViewById(R.id.ll_ejnh);

        mTvFeeaccount = (TextView) findViewById(R.id.tv_feeaccount);
        mTvFeeaccount.setVisibility(View.VISIBLE);

        cBoxAgree = (CheckBox) findViewById(R.id.cb_agree);// 通过同意协议
        mTvPay = (TextView) findViewById(R.id.tv_pay);//  立即支付
        mTvStamp = (TextView) findViewById(R.id.tv_stamp);//余额
        mTvAgreement = (TextView) findViewById(R.id.tv_agreement);//《经纪人协议书》 《粮票充值规则》
        mEtMoney = (EditText) findViewById(R.id.edt_money);
        mLayoutInput = (LinearLayout) findViewById(R.id.layout_input);//手动输入食票充值金额
        mLayoutHint = (LinearLayout) findViewById(R.id.layout_hint);//经纪人，食票提示信息

        mTvView = (TextView) findViewById(R.id.tv_view);//查看规则
        mTvHint = (TextView) findViewById(R.id.tv_hint);//经纪人，食票说明

    }

    @Override
    protected void getExras() {
        // The application bean may be absent, in which case farmerRoleSave takes its local-only
        // branch.
        roleBean = (ApplyFarmerRoleBean) getIntent()
                .getSerializableExtra("bean");
        // A missing extra gives 0, not the field's default of 3.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void setListener() {
        titleText.setText("经纪人申请");
        titleLeft.setOnClickListener(this);
        titleRight.setVisibility(View.INVISIBLE);
        // This listener replaces the one set two lines above; both end in finish().
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_ali.setOnClickListener(this);
        ll_union.setOnClickListener(this);
        ll_wechat.setOnClickListener(this);
        ll_ejnh.setOnClickListener(this);
        ll_stamp.setOnClickListener(this);
        mTvView.setOnClickListener(this);// 食票充值金额提示查看规则
        mTvAgreement.setOnClickListener(this);//《经纪人协议书》 《粮票充值规则》
        // Checks run in order: an amount is present, then the per-type amount rule, then the
        // agreement box, then the first checked tile in tile order. For example, typing 50 in type
        // 4 shows the 100-minimum toast, and "abc" shows the illegal-input toast.
        mTvPay.setOnClickListener(new View.OnClickListener() {//立即充值
            @Override
            public void onClick(View v) {
                if (isNull(money)) {
                    XtomToastUtil.showShortToast(mContext, "请选择要充值的金额");
                } else {
                    if (type == 4) {
                        // 手动输入金额充值食票时的校验
                        try {
                            // chargeMoney is set here for type 4, but stampTrade and ejnhTrade
                            // parse it again before comparing balances.
                            chargeMoney = Double.parseDouble(money);
                            if (chargeMoney < 100) {
                                XtomToastUtil.showShortToast(mContext, "最低充值100元起");
                                return;
                            }
                        } catch (Exception e) {
                            XtomToastUtil.showShortToast(mContext, "非法输入");
                            return;
                        }
                    } else {
                        // Outside type 4 only the exact string "0" is refused; the amount is not
                        // parsed here.
                        if (money.equals("0")) {
                            XtomToastUtil.showShortToast(mContext, "不能充值0元");
                            return;
                        }
                    }
                    if (!cBoxAgree.isChecked()) {
                        // 如果支付协议checkbox没有选中
                        XtomToastUtil.showShortToast(mContext,
                                "请先阅读并同意" + mTvAgreement.getText() + "!");
                    } else {

                        // Only one tile can be checked after setRbtn, and if none has been tapped
                        // the last branch asks for a payment method.
                        if (ll_ali.isCheck()) {
                            // 调用支付宝服务端下单
                            alipayTrade();
                        } else if (ll_union.isCheck()) {
                            // 调用银联服务端下单
                            uppayTrade();
                        } else if (ll_wechat.isCheck()) {
                            // 调用微信服务端
                            weixinTrade();
                        } else if (ll_ejnh.isCheck()) {
                            ejnhTrade();
                        } else if (ll_stamp.isCheck()) {
                            // 使用食票支付
                            stampTrade();
                        } else {
                            XtomToastUtil.showShortToast(mContext, "请选择支付方式");
                        }
                    }
                }


            }
        });

        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on typing and also when onSelectItem calls setText. The cursor is moved to
                // the end of the trimmed text.
                money = editable.toString().trim();
                mEtMoney.setSelection(money.length());
                // Stamp mode matches typed text against the stamp items, but only after one item
                // has been picked at least once.
                if (foodStampInfoBean != null) {
                    if (foodStampBean != null) {
                        double input;
                        try {
                            // Empty or unparsable input counts as 0 for the nearest-amount search.
                            input = Double.parseDouble(isNull(money) ? "0" : money);
                        } catch (NumberFormatException e) {
                            input = 0;
                        }
                        // Checks items whose score string equals the text exactly and sets
                        // activity_id to the item with the closest score. For example, with items
                        // 100, 500 and 1000, typing 600 gives distances 500, 100 and 400, so the
                        // 500 item's id is kept and no item is checked. Ties keep the earlier item
                        // because the comparison is strict.
                        double diff = Double.MAX_VALUE;
                        for (FoodStampBean ac : mStampData) {
                            if (money.equals(ac.getScore())) {
                                ac.setCheck(true);
                            } else {
                                ac.setCheck(false);
                            }
                            double diffTemp = Math.abs(Double.parseDouble(ac.getScore()) - input);
                            if (diffTemp < diff) {
                                diff = diffTemp;
                                activity_id = ac.getId();
                            }
                        }
                        if (mStampListAdapter != null) {
                            mStampListAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Common mode resyncs check marks only after a RebateActive was picked. The
                    // picked bean is unchecked first, and the loop may recheck it if it belongs to
                    // mCommonData.
                    if (bean != null) {
                        bean.setCheck(false);
                        for (RebateActive ac : mCommonData) {
                            if (money.equals(ac.getRecharge())) {
                                ac.setCheck(true);
                            } else {
                                ac.setCheck(false);
                            }
                        }
                        if (commonScoreListAdapter != null) {
                            commonScoreListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * 银联下单
     */
    private void uppayTrade() {
        // Maps the screen type to the server keytype, using the codes in the comment. Type 4 uses
        // "6" when stamp info was loaded; otherwise it uses "3" and clears activity_id. Any other
        // type keeps "1".
        String keytype = "1";// 1积分余额 2农博币 3经纪人成为费用 4查看公开快乐店详情 5报名 6第一次充值粮票
        if (type == 2) {
            keytype = "2";
        } else if (type == 3) {
            keytype = "3";
        } else if (type == 4) {
            if (foodStampInfoBean == null) {
                keytype = "3";
                activity_id = "";
            } else {
                keytype = "6";
            }

        }
        // The activity id is only sent for keytype 3 or 6, with "0" when it is empty. For example,
        // type 4 without stamp info sends keytype "3" and id "0".
        getNetWorker().unionpay(
                user.getToken(),
                "2",// 1支付宝，2银联，3微信
                keytype,// 1积分余额 2农博币 3经纪人成为费用 4查看公开快乐店详情 5报名 活动开始
                // 6第一次充值粮票
                "3".equals(keytype) || "6".equals(keytype) ? isNull(activity_id) ? "0" : activity_id
                        : "0",
                money, "0", "");

    }

    /**
     * 支付宝下单
     */
    private void alipayTrade() {
        // Same keytype and activity-id rules as uppayTrade, sent on the Alipay channel "1".
        String keytype = "1";// 1积分余额 2农博币 3经纪人成为费用 4查看公开快乐店详情 5报名 6第一次充值粮票
        if (type == 2) {
            keytype = "2";
        } else if (type == 3) {
            keytype = "3";
        } else if (type == 4) {
            if (foodStampInfoBean == null) {
                keytype = "3";
                activity_id = "";
            } else {
                keytype = "6";
            }

        }
        getNetWorker().alipay(
                user.getToken(),
                "1",// 1支付宝，2银联，3微信
                keytype,// 1积分余额 2农博币 3经纪人成为费用 4查看公开快乐店详情 5报名 活动开始
                // 6第一次充值粮票
                "3".equals(keytype) || "6".equals(keytype) ? isNull(activity_id) ? "0" : activity_id
                        : "0",
                money, "0", "");
    }

    /**
     * 微信下单
     */
    private void weixinTrade() {
        // Same keytype and activity-id rules as uppayTrade, sent on the WeChat channel "3".
        String keytype = "1";// 1积分余额 2农博币 3经纪人成为费用 4查看公开快乐店详情 5报名 6第一次充值粮票
        if (type == 2) {
            keytype = "2";
        } else if (type == 3) {
            keytype = "3";
        } else if (type == 4) {
            if (foodStampInfoBean == null) {
                keytype = "3";
                activity_id = "";
            } else {
                keytype = "6";
            }

        }
        getNetWorker().weixinpay(
                user.getToken(),
                "3",// 1支付宝，2银联，3微信
                keytype,// 1积分余额 2农博币 3经纪人成为费用 4查看公开快乐店详情 5报名 活动开始
                // 6第一次充值粮票
                "3".equals(keytype) || "6".equals(keytype) ? isNull(activity_id) ? "0" : activity_id
                        : "0",
                money, "0", "");
    }

    /**
     * Parses the stamp balance and the amount; if either parse fails both become 0, so the balance
     * check passes and the dialog opens. For example, a balance of "80" with money "100" shows the
     * insufficient-stamps toast.
     */
    public void stampTrade() {
        try {
            score = Double.parseDouble(user.getScore());
            chargeMoney = Double.parseDouble(money);
        } catch (Exception e) {
            score = 0;
            chargeMoney = 0;
        }
        if (chargeMoney > score) {
            XtomToastUtil.showShortToast(mContext, "粮票余额不足,请更换其它支付方式!");
        } else {
            final DigitPasswordDialog dialog = new DigitPasswordDialog(mContext);
            dialog.setComfirmClick(new DigitPasswordDialog.DigitPasswordDialogConfirmClick() {
                @Override
                public void inputConfirm(String password) {
                    String keyid = "";// 经纪人或粮票id
                    String actId = "";//活动id
                    String Type = "";
                    String paytype = "1";
                    // Type 3 sends the chosen activity id as keyid with Type "2". Type 4 sends
                    // keyid "0", Type "1" and actId only when stamp info was loaded. Other types
                    // send an empty Type.
                    if (type == 3) {
                        keyid = isNull(activity_id) ? "0" : activity_id;
                        actId = "";
                        Type = "2";
                    } else if (type == 4) {
                        keyid = "0";
                        actId = (foodStampInfoBean == null ? "0" : activity_id);
                        Type = "1";
                    }
                    getNetWorker().feeaccountScore(user.getToken(), Type,
                            paytype + "", keyid, password, money, actId);
                }

                @Override
                public void onPasswordGet() {
                    // 跳到获取验证码页面
                    Intent it = new Intent(mContext, GetPassword0Activity.class);
                    it.putExtra("keytype", "2");
                    startActivity(it);
                }

                @Override
                public void inputCancel() {

                }
            });
            dialog.show();
        }

    }

    /**
     * 季节红余额支付之粮票
     */
    public void ejnhTrade() {
        try {
            feeaccount = Double.parseDouble(user.getFeeaccount());
            chargeMoney = Double.parseDouble(money);
        } catch (Exception e) {
            feeaccount = 0;
            chargeMoney = 0;
        }
        if (chargeMoney > feeaccount) {
            XtomToastUtil.showShortToast(mContext, "余额不足,请更换其它支付方式!");
        } else {
            final DigitPasswordDialog dialog = new DigitPasswordDialog(mContext);
            dialog.setComfirmClick(new DigitPasswordDialog.DigitPasswordDialogConfirmClick() {
                @Override
                public void inputConfirm(String password) {
                    String keyid = "";
                    String actId = "";
                    String paytype = "2";// 2 季节红
                    String Type = "";
                    if (type == 3) {
                        keyid = isNull(activity_id) ? "0" : activity_id;
                        actId = "";
                        Type = "2";
                    } else if (type == 4) {
                        keyid = "0";
                        actId = (foodStampInfoBean == null ? "0" : activity_id);
                        Type = "1";
                    }
                    // 调用季节红余额支付接口
                    getNetWorker().feeaccountScore(user.getToken(), Type,
                            paytype + "", keyid, password, money, actId);

                }

                @Override
                public void onPasswordGet() {
                    // 跳到获取验证码页面
                    Intent it = new Intent(mContext, GetPassword0Activity.class);
                    it.putExtra("keytype", "2");
                    startActivity(it);
                }

                @Override
                public void inputCancel() {

                }


            });
            dialog.show();
        }
    }

    /**
     * Registers the app id again, then copies the server's signed fields unchanged into a PayReq.
     * The outcome is read later in onResume.
     */
    private void goWeixin(WeixinTrade trade) {
        msgApi.registerApp("WEIXIN_APP_ID_PLACEHOLDER");
        PayReq request = new PayReq();
        request.appId = trade.getAppid();
        request.partnerId = trade.getPartnerid();
        request.prepayId = trade.getPrepayid();
        request.packageValue = trade.getPackageValue();
        request.nonceStr = trade.getNoncestr();
        request.timeStamp = trade.getTimestamp();
        request.sign = trade.getSign();
        msgApi.sendReq(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning Intent with an extra bundle is read as a UnionPay result, without checking
        // requestCode or resultCode. Strings other than success, fail and cancel are ignored.
        if (data != null) {
            String msg = "";
            // 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
            String str = data.getExtras().getString("pay_result");
            // Success posts event 5 and, after one second, runs farmerRoleSave for type 3 or
            // finishes, the same follow-up as the other channels.
            if (str.equalsIgnoreCase("success")) {
                msg = "支付成功！";
                showTextDialog(msg);
                EventBusMsg eventBusMsg = new EventBusMsg();
                eventBusMsg.setType(5);
                EventBus.getDefault().post(eventBusMsg);
                titleText.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (type == 3) {
                            farmerRoleSave();
                        } else {
                            finish();
                        }
                    }
                }, 1000);
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
                showTextDialog(msg);
            } else if (str.equalsIgnoreCase("cancel")) {
                msg = "您取消了支付";
                showTextDialog(msg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_agreement:
                //《经纪人协议书》 《粮票充值规则》
                if (type == 3) {
                    // 经纪人协议书
                    Intent intentActivation = new Intent(mContext, WebviewActivity.class);
                    intentActivation.putExtra("parm", "farmer_agent_protocol");
                    intentActivation.putExtra("type", 24);
                    startActivity(intentActivation);
                } else if (type == 4) {
                    // 跳到粮票充值规则
                    Intent intentRole = new Intent(mContext, WebviewActivity.class);
                    intentRole.putExtra("parm", "score_recharge_rule");
                    intentRole.putExtra("type", 25);
                    startActivity(intentRole);
                }
                break;
            case R.id.tv_view:
                //查看规则信息提示
                String sys_web_service = getApplicationContext().getSysInitInfo().getSys_web_service();
                String path = sys_web_service + "webview/parm/rebat_intro";
                RebateConfirmDialog dialog = new RebateConfirmDialog(mContext, path);
                dialog.setResTop(R.mipmap.tag_rule_new);
                dialog.setComfirmClick(new RebateConfirmDialog.RebateDialogConfirmClick() {
                    @Override
                    public void onConfirm() {

                    }
                });
                dialog.show();
                break;
            case R.id.ll_ali:
                setRbtn(ll_ali);
                break;
            case R.id.ll_union:
                setRbtn(ll_union);
                break;
            case R.id.ll_wechat:
                setRbtn(ll_wechat);
                break;
            case R.id.ll_ejnh:
                setRbtn(ll_ejnh);
                break;
            case R.id.ll_stamp:
                setRbtn(ll_stamp);
                break;
        }
    }

    /**
     * Puts the unselected background and unchecked state on every tile first, so only the passed
     * tile stays checked.
     */
    private void setRbtn(CusSizeFrameLayout rbtn) {
        for (CusSizeFrameLayout rb : rbtns) {
            rb.setBackgroundResource(R.drawable.shape_bonus_grade_n);
            rb.setCheck(false);
        }
        rbtn.setBackgroundResource(R.drawable.shape_bonus_grade);
        rbtn.setCheck(true);
    }

    @Override
    public void onSelectItem(RebateActive bean) {
        // Keeps the recharge amount and the bean. Only type 3 stores the id; type 4 puts the
        // amount in the edit box, which triggers afterTextChanged.
        money = bean.getRecharge();
        this.bean = bean;
        // 规则选中则保存其id
        if (type == 3) {
            activity_id = bean.getId();
        }
        if (type == 4) {
            // 粮票充值
            mEtMoney.setText(money);
        }

    }

    @Override
    public void onSelectItem(FoodStampBean bean) {
        money = bean.getScore();
        // setText runs afterTextChanged synchronously before foodStampBean and activity_id are
        // assigned. On the first pick that handler skips its loop, and on every pick the id
        // written below overrides the nearest-match id it computed.
        mEtMoney.setText(money);
        // 选中则保存其id
        foodStampBean = bean;
        activity_id = bean.getId();
    }

    /**
     * Copies money and type into the handler at construction, so edits made while paying do not
     * change what the success path uses.
     */
    private class AlipayThread extends Thread {

        String orderInfo;
        AlipayHandler alipayHandler;

        public AlipayThread(String orderInfo) {
            this.orderInfo = orderInfo;
            // The Handler binds to the Looper of the thread that calls new AlipayThread, not to
            // the new thread, so handleMessage runs there.
            alipayHandler = new AlipayHandler(FarmerBonusGradeSelectActivityNew.this, titleText,
                    money, type);
        }

        @Override
        public void run() {
            PayTask alipay = new PayTask(FarmerBonusGradeSelectActivityNew.this);
            // Blocks until the Alipay flow ends, then passes the raw result string to the handler.
            String result = alipay.pay(orderInfo);
            log_i("result = " + result);
            Message msg = new Message();
            msg.obj = result;
            alipayHandler.sendMessage(msg);
        }
    }

    /**
     * Static, with the activity, view, amount and type passed in explicitly instead of read from
     * outer fields.
     */
    private static class AlipayHandler extends Handler {

        FarmerBonusGradeSelectActivityNew activity;
        View view;
        String total_fee;
        int type;

        public AlipayHandler(FarmerBonusGradeSelectActivityNew activity, View view,
                             String total_fee, int type) {
            this.activity = activity;
            this.view = view;
            this.total_fee = total_fee;
            this.type = type;
        }

        @Override
        public void handleMessage(Message msg) {
            Result result = new Result((String) msg.obj);
            int staus = result.getResultStatus();
            switch (staus) {
                case 9000:// 支付成功
                    activity.showTextDialog("恭喜\n支付成功");
                    // Only types other than 3 and 4 add the paid amount to the stored fee balance.
                    // For example, "200.5" plus "100" is stored as "300.5".
                    if (type != 3 && type != 4) {
                        User user = BaseApplication.getInstance().getUser_2();
                        String oldFee = user.getFeeaccount();
                        Double newFee = Double.valueOf(oldFee) + Double.valueOf(total_fee);
                        user.setFeeaccount(newFee.toString());
                        BaseApplication.getInstance().setUser(user);
                    }
                    EventBusMsg eventBusMsg = new EventBusMsg();
                    eventBusMsg.setType(5);
                    EventBus.getDefault().post(eventBusMsg);
                    view.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (type == 3) {
                                activity.farmerRoleSave();
                            } else {
                                activity.finish();
                            }
                        }
                    }, 1000);
                    break;
                default:
                    // Any status other than 9000 only shows the result text, with no event and no
                    // navigation.
                    activity.showTextDialog(result.getResult());
                    break;
            }
        }
    }
}
