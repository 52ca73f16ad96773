/*
 * Confirms an order for one customized item and takes the buyer through payment. The item, its
 * count and an addition fee come from the intent. A chain of server replies then fills the screen:
 * account info, then the first address, then that address's freight, from which the total, the
 * stamps applied and the cash still due are computed. Submitting creates the order. The reply
 * either asks for a payment password (when paying by balance or using stamps) or goes straight to
 * the selected channel through toTrade. Results return through the base-class callbacks, the
 * Alipay thread and handler, onActivityResult and shared-preference flags read in onResume, and
 * most end paths close the screen after a delay.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.alipay.Result;
import com.welvatro.yjnh.bean.Address;
import com.welvatro.yjnh.bean.AlipayTrade;
import com.welvatro.yjnh.bean.Cart;
import com.welvatro.yjnh.bean.ClientInfor;
import com.welvatro.yjnh.bean.CustomBlogDetail;
import com.welvatro.yjnh.bean.SubOrder;
import com.welvatro.yjnh.bean.UnionTrade;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.bean.WeixinTrade;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.BaseButtonDialog;
import com.welvatro.yjnh.view.DigitPasswordDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.text.DecimalFormat;
import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 定制订单确认
 *
 */
public class CustomizeConfirm2Activity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult routes on them, and any other
     * request code that returns data is read as a payment result carrying a pay_result extra.
     */
    private static final int REQUEST_ADDRESS = 1;
    private static final int REQUEST_FRIEND = 2;


    @Bind(R.id.layout_blog_contain)
    LinearLayout layoutBlogContain;
    @Bind(R.id.tv_blog_count)
    TextView tvBlogCount;
    @Bind(R.id.layout_address_1)
    LinearLayout layoutAddress1;
    @Bind(R.id.tel_tv)
    TextView telTv;
    @Bind(R.id.address_tv)
    TextView addressTv;
    @Bind(R.id.layout_food_stamp)
    LinearLayout layoutFoodStamp;
    @Bind(R.id.pay_balance_lay)
    LinearLayout payBalanceLay;
    @Bind(R.id.layout_friend)
    LinearLayout layoutFriend;
    @Bind(R.id.laytou_alipay)
    LinearLayout laytouAlipay;
    @Bind(R.id.layout_unipay)
    LinearLayout layoutUnipay;
    @Bind(R.id.layout_wechat)
    LinearLayout layoutWechat;
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    @Bind(R.id.tv_addition)
    TextView tvAddition;
    @Bind(R.id.tv_total_fee)
    TextView tvTotalFee;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.recipient_tv)
    TextView recipientTv;
    @Bind(R.id.address_hint_tv)
    TextView addressHintTv;
    @Bind(R.id.ckbx_stamp)
    CheckBox ckbxStamp;
    @Bind(R.id.rbtn_alipay)
    RadioButton rbtnAlipay;
    @Bind(R.id.rbtn_union)
    RadioButton rbtnUnion;
    @Bind(R.id.rbtn_wechat)
    RadioButton rbtnWechat;
    @Bind(R.id.rbtn_balance)
    RadioButton rbtnBalance;
    @Bind(R.id.rbtn_friend)
    RadioButton rbtnFriend;
    /**
     * The item being ordered, read from the "blog" extra in getExras; its id, price and score feed
     * the freight request, the total and the stamp count, so setGood and the fee methods need it
     * non-null.
     */
    private CustomBlogDetail blogDetail;

    @Bind(R.id.tv_coupons_info2)
    TextView tvCouponsInfo2;
    @Bind(R.id.tv_coupons_info1)
    TextView tvCouponsInfo1;
    @Bind(R.id.tv_coupons_info3)
    TextView tvCouponsInfo3;

    private User user;

    /**
     * WeChat API handle built when the field is initialised, with the activity as context; it is
     * registered in onCreate and again in goWeixin before each payment request.
     */
    IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    @Bind(R.id.title_text)
    TextView titleText;

    private BaseButtonDialog dialog;
    /**
     * Holds the five payment radio buttons, added in init, so that setRbtn can clear every button
     * except the one tapped.
     */
    private ArrayList<RadioButton> rbtns = new ArrayList<>();

    /**
     * Starts as "0" and is replaced by the chosen address's id in setAddress; it is sent with both
     * the freight request and the order.
     */
    private String address_id = "0";
    private Address address;
    /**
     * Freight comes from the BILL_EXPRESSFEE_GET reply, and feeAccount is the account balance from
     * ACCOUNT_GET rounded to two decimals.
     */
    private double freight = 0.0;
    private double feeAccount = 0.0;

    /**
     * availCoupons is the user's stamp balance from ACCOUNT_GET; totalFee is goods plus freight
     * plus addition fee, recomputed whenever freight arrives.
     */
    private double availCoupons = 0.0;
    private double totalFee = 0.0;

    private Integer buycount = 0;
    private ClientInfor infor;

    private double additionFee = 0.0;
    private SubOrder order;

    /**
     * needCashScores is buycount times the item's score; finalCashScores is the smaller of that
     * and availCoupons; cashFee is what a cash channel must pay, either totalFee or totalFee minus
     * finalCashScores. Example: total 30.0, need 10, available 6 gives 6 stamps and, with the box
     * checked, cashFee 24.0.
     */
    private double needCashScores = 0.0;
    private double finalCashScores = 0.0;
    private double cashFee = 0.0;
    private String useCouponHint = "";
    /**
     * Phone number returned by the friend-pay screen; toTrade appends it after a comma to the bill
     * ids in the friend-pay request.
     */
    private String friendNum;
    private String memo = "无";


    /**
     * Two-decimal formatter, e.g. 10.0 becomes "10.00"; setGood uses it for the stamp label.
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate; init runs after it and
        // reads blogDetail and buycount, which getExras fills.
        setContentView(R.layout.activity_buy_confirm3);
        ButterKnife.bind(this);
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        msgApi.registerApp("YOUR_WEIXIN_APP_ID");
        init();
    }

    @Override
    protected void onResume() {
        // WeChat results arrive through shared preferences. A weixinpay value of "1" marks a
        // pending result and is reset to "0" first so the dialog appears once. A status of "-1"
        // means failure, "-2" means cancel and anything else counts as success, and in each case
        // the screen then closes.
        String weixinpay = XtomSharedPreferencesUtil.get(mContext, "weixinpay");
        if (weixinpay != null && weixinpay.equals("1")) {
            XtomSharedPreferencesUtil.save(mContext, "weixinpay", "0");
            String status = XtomSharedPreferencesUtil.get(mContext, "status");
            if ("-1".equals(status)) {
                showTextDialog("支付失败!");
            } else if ("-2".equals(status)) {
                showTextDialog("您取消了支付!");
            } else {
                showTextDialog("支付成功");
            }
            toNextPage();
        }
        super.onResume();
    }

    private void init() {
        rbtns.add(rbtnAlipay);
        rbtns.add(rbtnUnion);
        rbtns.add(rbtnWechat);
        rbtns.add(rbtnBalance);
        rbtns.add(rbtnFriend);
        // setGood needs blogDetail and buycount already set, and it also computes needCashScores,
        // which later labels and checkScores read.
        setGood();
        // The double is concatenated as is, so an addition fee of 5 shows as "¥5.0".
        tvAddition.setText("¥" + additionFee);

        // The client-info request starts the reply chain ACCOUNT_GET, then the address list, then
        // setAddress, then freight; with no user, freight and the totals stay at zero.
        if (user != null) {
            getNetWorker().clientInfor(user.getToken());
        }
    }

    private void getTotalFreight() {
        // Freight can only be quoted for an address; otherwise a hint replaces the amount. The
        // request sends the item id, an empty second field, the count as text and the address id.
        if (isNull(address_id)) {
            tvFreight.setText("运费未知，请先手动选择地址");
        } else {
            getNetWorker().billExpressGet(user.getToken(), blogDetail.getId(), "", buycount + "", address_id);
        }
    }

    private void setGood() {
        // Clears any earlier row so that repeated calls leave exactly one item row.
        if (layoutBlogContain.getChildCount() != 0) {
            layoutBlogContain.removeAllViews();
        }
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.layout_goods_info2, null);
        ItemViewHolder ivHolder = new ItemViewHolder();
        itemFindView(view, ivHolder);

        ImageUtils.loadSmalImage(mContext, blogDetail.getImgurl(), ivHolder.img);
        ivHolder.name.setText(blogDetail.getName());
        // The price string is shown with two decimals, and the spec line is hidden because a
        // customized item has none.
        ivHolder.price.setText("¥" + uuUtils.formatAfterDot2((blogDetail.getPrice())));
        ivHolder.amount.setText("x" + buycount);
        ivHolder.tvSpec.setVisibility(View.GONE);

        layoutBlogContain.addView(view);

        // Tapping the row opens the detail screen for the same item id.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent itGoods = new Intent(mContext,
                        CustomizeProductionDetailActivity.class);
                itGoods.putExtra("blog_id", blogDetail.getId());

                startActivity(itGoods);
            }
        });


        tvBlogCount.setText("共" + buycount + "件商品");
        // needCashScores must be computed before the label below prints it, e.g. count 2 and score
        // "5" print "10.00".
        getTotalCouponFee();
        tvCouponsInfo1.setText("可使用");
        BaseUtil.addStampSign(mContext, tvCouponsInfo1, R.drawable.food_stamp_grey);
        tvCouponsInfo1.append(df.format(needCashScores) + "粮票");

    }

    //总价（商品+运费+附加费），保留两位小数
    private double getTotalFee() {
        double totalPrice = 0.0;
        // The price string is parsed on every call, so a non-numeric price throws
        // NumberFormatException. Example: count 2, price "12.50", freight 8, addition 5 gives 25 +
        // 8 + 5 = 38, which is formatted to two decimals and parsed back as 38.0.
        totalPrice += buycount * Double.parseDouble(blogDetail.getPrice());

        return Double.parseDouble(uuUtils.formatAfterDot2("" + (freight + totalPrice + additionFee)));
    }


    //可用粮票数量按商品数量计算
    private void getTotalCouponFee() {
        // The score string is parsed and multiplied by the count, e.g. 2 × "5" gives 10.0.
        double score = Double.parseDouble(blogDetail.getScore());
        needCashScores = buycount * score;
    }

    private void itemFindView(View view, ItemViewHolder ivHolder) {
        ivHolder.img = (ImageView) view.findViewById(R.id.iv_goods);
        ivHolder.name = (TextView) view.findViewById(R.id.tv_name);
        ivHolder.price = (TextView) view.findViewById(R.id.tv_price);
        ivHolder.amount = (TextView) view.findViewById(R.id.tv_count);
        ivHolder.tvSpec = (TextView) view.findViewById(R.id.tv_spec);
    }

    /**
     * Fills a row from a cart child and adds its count to buycount, so calling it for a row
     * already counted would inflate the count.
     */
    private void setItem(Cart.ChildItem child, View view, ItemViewHolder ivHolder) {
        ImageUtils.loadSmalImage(mContext, child.getImgurl(), ivHolder.img);
        ivHolder.name.setText(child.getName());
        ivHolder.price.setText(child.getPrice());
        ivHolder.tvSpec.setText("");
        if (!isNull(child.getBuycount())) {
            int count = Integer.parseInt(child.getBuycount());
            ivHolder.amount.setText("x" + count);
            buycount += count;
        }
        layoutBlogContain.addView(view);
    }

    /**
     * A non-null address swaps the hint for the address panel, stores its id and requests freight;
     * a null one only shows a toast. Callers wrap it in try/catch because it declares Exception.
     */
    private void setAddress(Address address) throws Exception {
        if (address != null) {
            addressHintTv.setVisibility(View.GONE);
            layoutAddress1.setVisibility(View.VISIBLE);
            recipientTv.setText("收件人:" + (address.getName()));
            telTv.setText(address.getTel());
            addressTv.setText(address.getPosition() + address.getAddress());
            address_id = address.getId();
            getTotalFreight();
        } else {
            XtomToastUtil.showShortToast(mContext, "请先设置收货地址");
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // Opens the progress dialog for these request types; callAfterDataBack closes it for the
        // same list, so the two lists must stay identical or a dialog is left open.
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case BLOG_GET_BY_SPEC:
            case ORDER_ADD:
            case ALIPAY:
            case UNIONPAY:
            case WEIXINPAY:
            case ACCOUNT_GET:
            case ORDER_SAVEOPERATE:
            case INVOICE_SAVE:
            case FEEACCOUNT_REMOVE:
            case SCORE_REMOVE:
            case ADDRESS_LIST:
            case BILL_EXPRESSFEE_GET:

                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case BLOG_GET_BY_SPEC:
            case ORDER_ADD:
            case ALIPAY:
            case UNIONPAY:
            case WEIXINPAY:
            case ACCOUNT_GET:
            case ORDER_SAVEOPERATE:
            case INVOICE_SAVE:
            case FEEACCOUNT_REMOVE:
            case SCORE_REMOVE:
            case ADDRESS_LIST:
            case BILL_EXPRESSFEE_GET:
                cancelProgressDialog();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        HemaPageArrayResult<Address> pResult;
        HemaArrayResult<ClientInfor> cResult;
        HemaArrayResult<SubOrder> sResult;
        HemaArrayResult<AlipayTrade> aResult;
        HemaArrayResult<UnionTrade> uResult;
        HemaArrayResult<WeixinTrade> wResult;
        UnionTrade uTrade;
        WeixinTrade wTrade;
        AlipayTrade trade;
        HemaArrayResult<String> sResult1;
        String orderInfo, express;
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            // Keeps the first SubOrder, whose bill ids every payment request uses. A password is
            // required when paying by balance or when stamps are used (finalCashScores above
            // zero); otherwise toTrade runs with an empty password.
            case ORDER_ADD:
                showTextDialog("生成订单成功");
                sResult = (HemaArrayResult<SubOrder>) baseResult;
                order = sResult.getObjects().get(0);
                if (rbtnBalance.isChecked() || finalCashScores > 0) {
                    showPasDialog();
                } else {
                    toTrade("");
                }
                break;
            // The server-signed order string goes to AlipayThread, because PayTask.pay blocks
            // until the user finishes paying.
            case ALIPAY:
                aResult = (HemaArrayResult<AlipayTrade>) baseResult;
                trade = aResult.getObjects().get(0);
                orderInfo = trade.getAlipaysign();
                new AlipayThread(orderInfo).start();
                break;
            // The server's transaction number starts the UnionPay payment screen, whose outcome
            // returns through the default branch of onActivityResult.
            case UNIONPAY:
                Class<com.unionpay.uppay.PayActivity> c = com.unionpay.uppay.PayActivity.class;
                uResult = (HemaArrayResult<UnionTrade>) baseResult;
                uTrade = uResult.getObjects().get(0);
                String uInfo = uTrade.getTn();
                UPPayAssistEx.startPayByJAR(
                        this,
                        c,
                        null,
                        null,
                        // 服务器端获取到的tn
                        uInfo,
                        "00");
                break;
            case WEIXINPAY:
                wResult = (HemaArrayResult<WeixinTrade>) baseResult;
                wTrade = wResult.getObjects().get(0);
                goWeixin(wTrade);
                break;
            // The balance is rounded to two decimals before it is shown and compared later in
            // toTrade.
            case ACCOUNT_GET:
                cResult = (HemaArrayResult<ClientInfor>) baseResult;
                infor = cResult.getObjects().get(0);
                if (!isNull(infor.getFeeaccount())) {
                    feeAccount = Double.parseDouble(uuUtils.formatAfterDot2(infor.getFeeaccount()));
                    tvBalance.setText("（可用¥" + feeAccount + ")");
                }

                // A missing score shows a toast and returns, so the address list is never
                // requested and freight, totals and stamps stay unset.
                if (!isNull(infor.getScore())) {
                    availCoupons = Double.parseDouble(infor.getScore());
                    tvCouponsInfo2.setText("该商品可用");
                    BaseUtil.addStampSign(mContext, tvCouponsInfo2, R.drawable.food_stamp_black);
                    tvCouponsInfo2.append(needCashScores + "粮票 (可用");
                    BaseUtil.addStampSign(mContext, tvCouponsInfo2, R.drawable.food_stamp_black);
                    tvCouponsInfo2.append(uuUtils.formatAfterDot2(infor.getScore()) + "粮票)");
                } else {
                    XtomToastUtil.showLongToast(mContext, "用户信息异常，请稍后再试");
                    return;
                }
                getNetWorker().addressList(user.getToken(), "0");
                break;
            case ORDER_SAVEOPERATE:
                showTextDialog("等待朋友代付");
                toNextPage();
                break;
            case INVOICE_SAVE:
                XtomToastUtil.showShortToast(mContext, "发票保存成功");
                toNextPage();
                break;
            case FEEACCOUNT_REMOVE:
            case SCORE_REMOVE:
                showTextDialog("支付成功");
                toNextPage();
                break;
            // The first address in the list becomes the default; an empty or null list leaves
            // address null, which submit then rejects.
            case ADDRESS_LIST:
                pResult = (HemaPageArrayResult<Address>) baseResult;
                if (pResult != null && pResult.getObjects() != null && pResult.getObjects().size() != 0) {
                    this.address = pResult.getObjects().get(0);
                    try {
                        setAddress(address);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // When freight arrives, totalFee is recomputed and cashFee reset to it, then
            // checkScores sets the stamp amount and hint. The label first shows no stamps used; if
            // the box is already checked, cashFee is reduced and the stamp hint replaces the
            // label.
            case BILL_EXPRESSFEE_GET:
                sResult1 = (HemaArrayResult<String>) baseResult;
                express = sResult1.getObjects().get(0);
                if (!isNull(express)) {
                    freight = Double.parseDouble(express);
                    totalFee = getTotalFee();
                    cashFee = totalFee;
                    tvTotalFee.setText("¥" + getTotalFee());
                    tvFreight.setText("¥" + freight);
                    checkScores();
                    tvCouponsInfo3.setText("您已使用");
                    BaseUtil.addStampSign(mContext, tvCouponsInfo3, R.drawable.food_stamp_grey);
                    tvCouponsInfo3.append("0.00粮票，还需支付¥" + uuUtils.formatAfterDot2("" + totalFee));
                    if (ckbxStamp.isChecked()) {
                        cashFee = totalFee - finalCashScores;
                        tvCouponsInfo3.setText("您已使用");
                        BaseUtil.addStampSign(mContext, tvCouponsInfo3, R.drawable.food_stamp_grey);
                        tvCouponsInfo3.append(useCouponHint);
                    }
                }

                break;

        }
    }

    /**
     * Copies the server-signed fields into a PayReq and sends it to the WeChat app; the outcome
     * comes back through the preference flags read in onResume.
     */
    private void goWeixin(WeixinTrade trade) {
        msgApi.registerApp("YOUR_WEIXIN_APP_ID");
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

    /**
     * The order already exists by the time any payment, friend-pay or invoice step runs, so their
     * failures show a message and close the screen; ORDER_ADD and ACCOUNT_GET failures show the
     * server message and keep the screen open.
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case ORDER_ADD:
            case ACCOUNT_GET:
                showTextDialog(baseResult.getMsg());
                break;
            case ALIPAY:
            case UNIONPAY:
            case WEIXINPAY:
            case FEEACCOUNT_REMOVE:
            case SCORE_REMOVE:
                showTextDialog("支付失败，\n请到订单列表中查看");
                toNextPage();
                break;
            case ORDER_SAVEOPERATE:
                showTextDialog("申请代付失败，\n请到订单列表中查看");
                toNextPage();
                break;
            case INVOICE_SAVE:
                XtomToastUtil.showShortToast(mContext, "发票保存失败，"
                        + baseResult.getMsg());
                toNextPage();
                break;
        }
    }

    /**
     * Handles requests that got no usable reply; the grouping matches the server-failure handler
     * except that friend-pay here shows the payment-failure text.
     */
    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case ORDER_ADD:
                showTextDialog("订单生成失败");
                break;
            case ALIPAY:
            case UNIONPAY:
            case WEIXINPAY:
            case ORDER_SAVEOPERATE:
            case FEEACCOUNT_REMOVE:
            case SCORE_REMOVE:
                showTextDialog("支付失败，\n请到订单列表中查看");
                toNextPage();
                break;
            case ACCOUNT_GET:
                showTextDialog("获取账户信息失败");
                break;
            case INVOICE_SAVE:
                XtomToastUtil.showShortToast(mContext, "发票保存失败");
                toNextPage();
                break;
        }
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
        // Defaults apply when extras are absent: count 1 and addition fee 0.0.
        blogDetail = (CustomBlogDetail) mIntent.getSerializableExtra("blog");
        buycount = mIntent.getIntExtra("buycount", 1);
        additionFee = mIntent.getDoubleExtra("additionFee", 0.0);
    }

    @Override
    protected void setListener() {
        titleText.setText("确认订单");
        // Recomputes cashFee whenever the stamp box changes, using finalCashScores and
        // useCouponHint from the last checkScores call.
        ckbxStamp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    // Friend-pay cannot be combined with stamps, so the box is unchecked here.
                    if (rbtnFriend.isChecked()) {
                        dialog = new BaseButtonDialog(mContext);
                        dialog.setText("代付不能使用粮票\n请选择其它支付方式");
                        dialog.setRightButtonText("确定");
                        dialog.setButtonListener(buttonListener);
                        // setChecked(false) fires this listener again with isChecked false, which
                        // runs the else branch and resets cashFee to totalFee.
                        ckbxStamp.setChecked(false);
                    } else {
                        cashFee = totalFee - finalCashScores;
                        tvCouponsInfo3.setText("您已使用");
                        BaseUtil.addStampSign(mContext, tvCouponsInfo3, R.drawable.food_stamp_grey);
                        tvCouponsInfo3.append(useCouponHint);
                    }
                } else {
                    cashFee = totalFee;
                    tvCouponsInfo3.setText("您已使用");
                    BaseUtil.addStampSign(mContext, tvCouponsInfo3, R.drawable.food_stamp_grey);
                    tvCouponsInfo3.append("0.00粮票，还需支付¥" + uuUtils.formatAfterDot2("" + totalFee));
                }
            }
        });
    }

    /**
     * Toggles the tapped button and unchecks all the others, so at most one stays checked; tapping
     * the checked one leaves none selected.
     */
    private void setRbtn(RadioButton rbtn) {
        for (RadioButton rb : rbtns) {
            if (rbtn.equals(rb)) {
                rb.setChecked(!rb.isChecked());
            } else {
                rb.setChecked(false);
            }
        }
    }

    private BaseButtonDialog.OnButtonListener buttonListener = new BaseButtonDialog.OnButtonListener() {

        @Override
        public void onRightButtonClick(BaseButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onLeftButtonClick(BaseButtonDialog dialog) {

        }
    };

    @Override
    @OnClick({R.id.title_left_btn, R.id.layout_address,
            R.id.tv_submit, R.id.layout_food_stamp, R.id.layout_friend, R.id.pay_balance_lay, R.id.laytou_alipay
            , R.id.layout_unipay, R.id.layout_wechat})
    public void onClick(View view) {
        // Dispatches on the tapped view id for the title back button, the address picker, submit,
        // the stamp row, friend-pay and the four payment rows.
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;

            case R.id.layout_address:
                Intent itAddress = new Intent(mContext, AddressActivity.class);
                itAddress.putExtra("type", 2);
                startActivityForResult(itAddress, REQUEST_ADDRESS);
                break;
            // Checks run in order: an address is required; a payment method is required unless the
            // stamp box is checked and cashFee is zero or below; WeChat also needs the app
            // installed.
            case R.id.tv_submit:
                if (address == null) {
                    dialog = new BaseButtonDialog(mContext);
                    dialog.setText("请选择收货地址");
                    dialog.setRightButtonText("确定");
                    dialog.setButtonListener(buttonListener);
                } else if (!rbtnAlipay.isChecked() && !rbtnBalance.isChecked() && !rbtnFriend.isChecked()
                        && !rbtnUnion.isChecked() && !rbtnWechat.isChecked() && (cashFee > 0 || !ckbxStamp.isChecked())) {
                    dialog = new BaseButtonDialog(mContext);
                    dialog.setText("请选择支付方式");
                    dialog.setRightButtonText("确定");
                    dialog.setButtonListener(buttonListener);
                } else if (rbtnWechat.isChecked() && !msgApi.isWXAppInstalled()) {
                    showTextDialog("未检测到您手机的微信");
                    return;
                } else {
                    // With the box unchecked, stamps are zeroed so that the ORDER_ADD reply asks
                    // no password for them and every payment request sends 0 stamps.
                    if (!ckbxStamp.isChecked()) {
                        finalCashScores = 0;
                    }
                    // The addition ids come from the launching intent; the order is sent with a
                    // fixed "3" and the placeholder "无" in the fields this screen does not
                    // collect.
                    String additionIds = mIntent.getStringExtra("addition_ids");
                    getNetWorker().orderAdd(user.getToken(),
                            "3", blogDetail.getId(), "无", additionIds,
                            address_id, buycount + "", "无",
                            "无", memo, "无", "无", "", "0",
                            "", "");
                }
                break;
            case R.id.layout_food_stamp:
                ckbxStamp.setChecked(!ckbxStamp.isChecked());
                break;
            // The friend-pay screen receives the item name, the full total and the user's nickname
            // followed by the username in brackets; its result arrives under REQUEST_FRIEND.
            case R.id.layout_friend:
                String name = blogDetail.getName();
                Intent itFriend = new Intent(mContext, FriendPayActivity.class);
                itFriend.putExtra("name", name);
                itFriend.putExtra("fee", totalFee + "");
                itFriend.putExtra("info", user.getNickname() + "("
                        + user.getUsername() + ")");
                startActivityForResult(itFriend, REQUEST_FRIEND);
                break;

            case R.id.pay_balance_lay:
                setRbtn(rbtnBalance);
                break;
            case R.id.laytou_alipay:
                setRbtn(rbtnAlipay);
                break;
            case R.id.layout_unipay:
                setRbtn(rbtnUnion);
                break;
            case R.id.layout_wechat:
                setRbtn(rbtnWechat);
                break;
        }
    }

    /**
     * Confirming passes the entered password to toTrade; the forgot link opens password recovery
     * with keytype "2"; cancelling does nothing, and the created order stays.
     */
    public void showPasDialog() {
        DigitPasswordDialog dialog = new DigitPasswordDialog(mContext);
        dialog.setComfirmClick(new DigitPasswordDialog.DigitPasswordDialogConfirmClick() {

            @Override
            public void inputConfirm(String password) {
                toTrade(password);
            }

            @Override
            public void inputCancel() {
            }

            @Override
            public void onPasswordGet() {
                Intent it = new Intent(mContext, GetPassword0Activity.class);
                it.putExtra("keytype", "2");
                startActivity(it);
            }
        });
        dialog.show();
    }

    private void toTrade(String password) {
        // A cashFee of zero means stamps cover everything, so only the stamp deduction is sent.
        if (cashFee == 0) {
            scoreRemove(password);
        } else {
            // Each checked channel sends its own request; setRbtn keeps at most one checked, so at
            // most one request goes out.
            if (rbtnAlipay.isChecked()) {
                alipayTrade(password);
            }
            if (rbtnUnion.isChecked()) {
                uppayTrade(password);
            }
            if (rbtnWechat.isChecked()) {
                weixinTrade(password);
            }
            if (rbtnFriend.isChecked()) {
                getNetWorker().orderSaveoperate(user.getToken(), order.getBill_ids() + "," + friendNum,
                        "7", "无", "无", "无", "无");
            }
            // Balance payment needs cashFee no greater than the balance, e.g. 24.0 due against
            // 20.0 available shows the recharge toast and closes the screen.
            if (rbtnBalance.isChecked()) {
                if (cashFee > feeAccount) {
                    XtomToastUtil.showShortToast(mContext, "余额不足，请先充值");
                    toNextPage();
                } else {
                    feeaccountRemove(password);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only RESULT_OK results are handled, and the super call happens only in that case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADDRESS: {
                    try {
                        address = (Address) data.getSerializableExtra("address");
                        setAddress(address);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Stores the friend's phone, selects the friend button and unchecks stamps, since
                // friend-pay excludes them.
                case REQUEST_FRIEND:
                    friendNum = data.getStringExtra("phone");
                    setRbtn(rbtnFriend);
                    ckbxStamp.setChecked(false);
                    break;
                // Reads the UnionPay pay_result extra as success, fail or cancel; any other value
                // shows no dialog, and the screen closes in every case.
                default:
                    if (data == null) {
                        return;
                    }
                    String str = data.getExtras().getString("pay_result");
                    if (str.equalsIgnoreCase("success")) {
                        String msg = "支付成功！";
                        showTextDialog(msg);
                    } else if (str.equalsIgnoreCase("fail")) {
                        String msg = "支付失败！";
                        showTextDialog(msg);
                    } else if (str.equalsIgnoreCase("cancel")) {
                        String msg = "您取消了支付";
                        showTextDialog(msg);
                    }
                    toNextPage();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    /**
     * Pays with stamps alone, sending finalCashScores as the amount; nothing is sent without a
     * user.
     */
    private void scoreRemove(String password) {
        if (user == null) {
            return;
        }
        getNetWorker().scoreRemove(user.getToken(), "1", order.getBill_ids(),
                finalCashScores + "", password);
    }

    /**
     * Sends both the cash amount and the stamp amount with the password, so the balance and stamps
     * are deducted in one request.
     */
    private void feeaccountRemove(String password) {
        getNetWorker().feeaccountRemove(user.getToken(), "1",
                order.getBill_ids(), password, cashFee + "", finalCashScores
                + "");
    }

    /**
     * The three channel requests share one shape: a channel code, "2", the bill ids, the cash
     * amount, the stamp amount and the password; only the first code differs between them.
     */
    private void alipayTrade(String password) {
        getNetWorker().alipay(user.getToken(), "1", "2", order.getBill_ids(),
                cashFee + "", finalCashScores + "", password);
    }

    private void uppayTrade(String password) {
        getNetWorker().unionpay(user.getToken(), "2", "2", order.getBill_ids(),
                cashFee + "", finalCashScores + "", password);
    }

    private void weixinTrade(String password) {
        getNetWorker().weixinpay(user.getToken(), "3", "2", order.getBill_ids(),
                cashFee + "", finalCashScores + "", password);
    }

    /**
     * Caps stamps at the user's balance: available 6 against a need of 10 gives 6, and with a
     * total of 30.0 the hint reads "6.0粮票，还需支付¥24.0", since the doubles are concatenated
     * unformatted.
     */
    private void checkScores() {
        if (availCoupons >= needCashScores) {
            finalCashScores = needCashScores;
        } else {
            finalCashScores = availCoupons;
        }
        String fee = totalFee - finalCashScores + "";
        useCouponHint = finalCashScores + "粮票，还需支付¥" + fee;
    }

    /**
     * Closes the screen one second later, so the dialog or toast just shown can be seen first.
     */
    private void toNextPage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    /**
     * Runs the blocking Alipay pay call off the calling thread and posts the raw result string to
     * AlipayHandler.
     */
    private class AlipayThread extends Thread {
        String orderInfo;
        AlipayHandler alipayHandler;

        public AlipayThread(String orderInfo) {
            this.orderInfo = orderInfo;
            // The handler is created in the constructor, on the thread that builds this object
            // rather than inside run, so its messages are handled on that thread's looper.
            alipayHandler = new AlipayHandler(CustomizeConfirm2Activity.this);

        }

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(CustomizeConfirm2Activity.this);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(orderInfo);
            log_i("result = " + result);
            Message msg = new Message();
            msg.obj = result;
            alipayHandler.sendMessage(msg);
        }
    }

    private class AlipayHandler extends Handler {
        CustomizeConfirm2Activity activity;

        public AlipayHandler(CustomizeConfirm2Activity activity2) {
            this.activity = activity2;
        }

        @Override
        public void handleMessage(Message msg) {

            // Status 9000 is the Alipay success code; any other status shows the SDK's result
            // text, and both paths close the screen.
            Result result = new Result((String) msg.obj);
            int staus = result.getResultStatus();
            switch (staus) {
                case 9000:
                    activity.showTextDialog("支付成功");
                    toNextPage();
                    break;
                default:
                    activity.showTextDialog(result.getResult());
                    toNextPage();
                    break;
            }
        }
    }

    /**
     * Caches the views of one inflated item row so that setGood and setItem can fill them.
     */
    private class ItemViewHolder {
        private ImageView img;
        private TextView name, price, amount;
        private TextView tvSpec;
    }
}
