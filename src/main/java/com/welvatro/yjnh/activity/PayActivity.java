/*
 * Lets the user pay for an existing order by Alipay, UnionPay, WeChat or account balance, or with
 * food stamps alone, optionally offsetting part of the total with stamps and choosing an invoice.
 * The order arrives in the intent. On start an account request fills in the available balance and
 * stamps. The pay button leads to toTrade, which sends one server request for the chosen method.
 * For the three external methods, the success callback hands the returned signed data to that
 * payment SDK. Its outcome comes back through AlipayHandler, onActivityResult (UnionPay) or shared
 * preferences read in onResume (WeChat). Every success path then saves an invoice if one was
 * chosen and ends in toNextPage. cashFee and mFinalCoupons, set by the stamp checkbox, are shared
 * by every request and by the invoice save.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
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
import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.alipay.Result;
import com.welvatro.yjnh.bean.AlipayTrade;
import com.welvatro.yjnh.bean.ClientInfor;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.Order;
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

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 支付方式界面
 */
public class PayActivity extends BaseActivity {

    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_invoice)
    TextView tvInvoice;
    @Bind(R.id.rbtn_alipay)
    RadioButton rbtnAlipay;
    @Bind(R.id.rbtn_union)
    RadioButton rbtnUnion;
    @Bind(R.id.rbtn_wechat)
    RadioButton rbtnWechat;
    @Bind(R.id.rbtn_balance)
    RadioButton rbtnBalance;
    @Bind(R.id.layout_blogs)
    LinearLayout layoutBlogs;
    @Bind(R.id.tv_buy_count)
    TextView tvBuyCount;
    @Bind(R.id.tv_total_fee)
    TextView tvTotalFee;
    @Bind(R.id.line_invoice)
    View lineInvoice;
    @Bind(R.id.tv_client_info)
    TextView tvClientInfo;
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    @Bind(R.id.tv_coupons_info1)
    TextView tvCouponsInfo1;
    @Bind(R.id.ckbx_stamp)
    CheckBox ckbxStamp;
    @Bind(R.id.layout_food_stamp)
    LinearLayout layoutFoodStamp;
    @Bind(R.id.layout_invoice)
    LinearLayout layoutInvoice;

    /**
     * Request code for InvoiceActivity; onActivityResult treats every other request code as a
     * UnionPay result.
     */
    private static final int REQUEST_INVOICE = 3;

    private String orderType;
    private String zouzouName, zouzouID, zouzouDate, zouzouMobile;
    private String friendNum;
    IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_coupons_info2)
    TextView tvCouponsInfo2;
    @Bind(R.id.tv_coupons_info3)
    TextView tvCouponsInfo3;

    /**
     * Set only in getExras from the "order" intent extra; init, setGood and every request read it,
     * so it must be filled before init runs.
     */
    private Order order;
    private ClientInfor infor;
    /**
     * The four payment radio buttons; setRbtn walks this list so that at most one of them is
     * checked at a time.
     */
    private ArrayList<RadioButton> rbtns = new ArrayList<RadioButton>();
    /**
     * Amounts are parsed from the order's strings after formatting to two decimals, so they hold
     * values such as 12.5 or 99.0.
     */
    private Double freight = 0D;
    private Double totalFee = 0D;
    private Integer buycount = 0;
    /**
     * mAvailStamps is the user's stamp balance from ACCOUNT_GET, mNeedStamps the order's stamp
     * fee, and mFinalCoupons the stamps actually applied, which is never more than either of the
     * other two.
     */
    private double mAvailStamps = 0, mNeedStamps = 0, mFinalCoupons = 0;// 优惠券相关
    /**
     * Amount still to pay in money after stamps: totalFee when no stamps are used, totalFee minus
     * mFinalCoupons otherwise. It is sent with every payment request and used as the invoice
     * amount.
     */
    private double cashFee = 0D;
    private String memo = "无";
    private User user;
    DecimalFormat df = new DecimalFormat("#.00");

    /** inovice相关 **/
    private int invoice_type = 3;
    /**
     * Invoice choice returned by InvoiceActivity. invoice_type 3 means no invoice, and the success
     * paths skip saveInvoice in that case; types 1 and 2 are paper and electronic.
     */
    private String invoice_head = "无";
    private String invoice_email = "无";
    private String invoice_content = "无";

    @Override
    protected void onCreate(Bundle arg0) {
        // The layout is set and views are bound before the base onCreate runs, and the user is
        // read here, so later setup code can use both.
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(arg0);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // init reads order, which only getExras assigns, so getExras must already have run by this
        // point.
        init();
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
        order = (Order) mIntent.getSerializableExtra("order");
        // Throws if the "order" extra is missing, because order is dereferenced at once.
        orderType = order.getKeytype();
    }

    @Override
    protected void setListener() {
        titleText.setText("支付订单");
        tvInvoice.setText("不开发票");
        // Recomputes the stamp split on every toggle. Checking applies the smaller of the stamps
        // available and the stamps needed. Example: totalFee 50.00, need 20, available 12.5 gives
        // mFinalCoupons 12.5 and cashFee 37.5. Unchecking resets both to the no-stamp state.
        ckbxStamp
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            if (mAvailStamps >= mNeedStamps) {
                                mFinalCoupons = mNeedStamps;
                            } else {
                                mFinalCoupons = mAvailStamps;
                            }
                            // The subtraction goes through BigDecimal so that, for example, 50.1
                            // minus 20.05 gives 30.05 rather than a binary rounding tail.
                            cashFee = BigDecimal.valueOf(totalFee).subtract(BigDecimal.valueOf(mFinalCoupons)).doubleValue();
                            tvCouponsInfo3.setText("您已使用");
                            BaseUtil.addStampSign(mContext, tvCouponsInfo3, R.drawable.food_stamp_grey);
                            tvCouponsInfo3.append(uuUtils.formatAfterDot2(mFinalCoupons + "") + "粮票，还需支付¥" + uuUtils.formatAfterDot2(cashFee + ""));
                        } else {
                            mFinalCoupons = 0;
                            cashFee = totalFee;
                            tvCouponsInfo3.setText("您已使用");
                            BaseUtil.addStampSign(mContext, tvCouponsInfo3, R.drawable.food_stamp_grey);
                            tvCouponsInfo3.append("0.00粮票，还需支付¥" + uuUtils.formatAfterDot2(String.valueOf(totalFee)));
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        // The WeChat result is handed over through shared preferences: "weixinpay" equal to "1"
        // marks a pending result, and "status" holds -1 for failure or -2 for cancel. Any other
        // status counts as success.
        String weixinpay = XtomSharedPreferencesUtil.get(mContext, "weixinpay");
        if (weixinpay != null && weixinpay.equals("1")) {
            // The flag is cleared first so that the same result is not shown again on a later
            // resume.
            XtomSharedPreferencesUtil.save(mContext, "weixinpay", "0");
            String status = XtomSharedPreferencesUtil.get(mContext, "status");
            if ("-1".equals(status)) {
                showTextDialog("支付失败!");
            } else if ("-2".equals(status)) {
                showTextDialog("您取消了支付!");
            } else {
                showTextDialog("支付成功");
                setResult(RESULT_OK);
                // An invoice is saved before leaving; its INVOICE_SAVE callbacks, success or
                // failure, then call toNextPage, so the screen still moves on.
                if (invoice_type != 3) {
                    getNetWorker()
                            .saveInvoice(user.getToken(),
                                    "0",
                                    order.getId(),
                                    invoice_type + "",
                                    invoice_head,
                                    cashFee + "",
                                    invoice_email,
                                    invoice_content);
                } else {
                    toNextPage();
                }
            }
        }
        super.onResume();
    }

    /**
     * Reports a successful purchase to StatisticsTrack with a mode code, the cash amount and the
     * stamps used.
     */
    public void track() {
        String Mode_Payment = "";

        // An order whose client differs from the current user is tracked as mode "4" whatever
        // method was chosen.
        if (!order.getClient_id().equals(user.getId())) {// 与ClientId不同
            Mode_Payment = "4";
        } else {
            // Maps getPayment to the tracking code: Alipay 1 gives "2", UnionPay 2 gives "3",
            // WeChat 3 gives "1", balance 4 gives "0". With no method chosen (-1), Mode_Payment
            // stays empty.
            switch (getPayment()) {
                case 1:
                    Mode_Payment = "2";
                    break;
                case 2:
                    Mode_Payment = "3";
                    break;
                case 3:
                    Mode_Payment = "1";
                    break;
                case 4:
                    Mode_Payment = "0";
                    break;
            }
        }
        StatisticsTrack.getInstance().trackPay(mContext,
                "Pay_Sussful",
                "购物支付成功",
                Mode_Payment,
                String.valueOf(cashFee),
                String.valueOf(mFinalCoupons));
    }

    @Override
    protected boolean onKeyBack() {
        finish();
        // Returning true consumes the back key after closing the screen.
        return true;
    }

    private void init() {
        // The order of this list does not matter to setRbtn, but each button must be in it to be
        // cleared when another is picked.
        rbtns.add(rbtnAlipay);
        rbtns.add(rbtnUnion);
        rbtns.add(rbtnWechat);
        rbtns.add(rbtnBalance);

        freight = Double.parseDouble(uuUtils.formatAfterDot2(order.getShipping_fee()));
        tvFreight.setText("¥" + freight);
        mNeedStamps = Double.valueOf(uuUtils.formatAfterDot2(order.getScore_fee()));
        totalFee = Double.parseDouble(uuUtils.formatAfterDot2(order.getTotal_fee()));
        // Until the stamp checkbox is toggled, the whole total is payable in money.
        cashFee = totalFee;
        tvClientInfo.setText("收件人:" + order.getConsignee()
                + "    " + order.getPhone());
        tvAddress.setText(order.getAddress());
        setGood();
        if (user != null) {
            // The ACCOUNT_GET response fills in the balance and stamp texts; without a user those
            // texts keep their layout defaults and mAvailStamps stays 0.
            getNetWorker().clientInfor(user.getToken());
        }
    }

    /**
     * Builds one row per order item, totals the item counts into buycount through setItem, and
     * decides whether the invoice section is shown.
     */
    private void setGood() {
        if (layoutBlogs.getChildCount() != 0) {
            // Removes rows from an earlier call so that items are not listed twice.
            layoutBlogs.removeAllViews();
        }
        ArrayList<Order.BillChild> childs = order.getChildren();
        for (int i = 0; i < childs.size(); i++) {
            final Order.BillChild child = childs.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_goods_info, null);
            ItemViewHolder ivHolder = new ItemViewHolder();
            itemFindView(view, ivHolder);
            setItem(child, view, ivHolder, i, childs.size());
            // The row carries its item as its tag, so the click listener can read blog_id without
            // capturing a loop variable.
            view.setTag(childs.get(i));
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Order.BillChild child = (Order.BillChild) v.getTag();
                    Intent itGoods = new Intent(mContext,
                            CmnProductionDetailActivity.class);
                    itGoods.putExtra("blog_id", child.getBlog_id());
                    startActivity(itGoods);
                }
            });
        }
        // Reads the first item, so the order must have at least one child. The invoice row is
        // hidden when that item's type is empty or "1" and shown otherwise.
        String type = BaseUtil.transNull(childs.get(0).getType());
        if (isNull(type) || type.equals("1")) {
            lineInvoice.setVisibility(View.GONE);
            layoutInvoice.setVisibility(View.GONE);
        } else {
            lineInvoice.setVisibility(View.VISIBLE);
            layoutInvoice.setVisibility(View.VISIBLE);
        }
        // buycount is complete here because setItem has already added each item's count in the
        // loop above.
        tvBuyCount.setText("共" + buycount + "件商品");
        tvTotalFee.setText("共需：¥" + totalFee);
        tvCouponsInfo1.setText("可使用");
        BaseUtil.addStampSign(mContext, tvCouponsInfo1, R.drawable.food_stamp_grey);
        tvCouponsInfo1.append(uuUtils.formatAfterDot2(mNeedStamps + "") + "粮票");
    }

    @OnClick({R.id.title_left_btn, R.id.tv_pay, R.id.layout_food_stamp,
            R.id.layout_invoice, R.id.pay_balance_lay, R.id.layout_unipay,
            R.id.layout_wechat, R.id.laytou_alipay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:// 返回
                finish();
                break;
            case R.id.tv_pay:// 支付
                // Paying is allowed with a method chosen, or with none when stamps are checked and
                // nothing is left to pay in cash.
                if (getPayment() != -1 || (cashFee <= 0 && ckbxStamp.isChecked())) {
                    if (rbtnWechat.isChecked() && !msgApi.isWXAppInstalled()) {
                        XtomToastUtil.showShortToast(mContext, "未检测到您手机的微信");
                        return;
                    }
                    // Balance payments and any payment that spends stamps need the digit password;
                    // other methods send an empty password.
                    if (getPayment() == 4 || mFinalCoupons > 0) {
                        showPasDialog();

                    } else {
                        toTrade("");
                    }
                } else {
                    XtomToastUtil.showShortToast(mContext, "请选择支付方式");
                }
                break;
            case R.id.layout_food_stamp:// 使用粮票
                // The whole stamp row toggles the checkbox, which triggers the listener set in
                // setListener.
                ckbxStamp.setChecked(!ckbxStamp.isChecked());
                break;
            case R.id.layout_invoice:// 开具发票
                Intent itInvoice = new Intent(mContext, InvoiceActivity.class);
                // The current invoice choice is passed in so that InvoiceActivity can show it; the
                // edited values come back in onActivityResult.
                itInvoice.putExtra("type", invoice_type);
                itInvoice.putExtra("head", invoice_head);
                itInvoice.putExtra("email", invoice_email);
                itInvoice.putExtra("content", invoice_content);
                startActivityForResult(itInvoice, REQUEST_INVOICE);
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
     * @return 1支付宝，2银联，3微信，4余额，-1未选择
     */
    public int getPayment() {
        // Checks the buttons in a fixed order and returns the first checked one; setRbtn keeps at
        // most one checked, so the order only matters if that ever breaks.
        return rbtnAlipay.isChecked() ? 1 : rbtnUnion.isChecked() ? 2 : rbtnWechat
                .isChecked() ? 3 : rbtnBalance.isChecked() ? 4 : -1;
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Shows a progress dialog for each request that callAfterDataBack later dismisses; the two
        // lists must stay the same so that no dialog is left open.
        switch (info) {
            case ALIPAY:
            case UNIONPAY:
            case WEIXINPAY:
            case ACCOUNT_GET:
            case ORDER_SAVEOPERATE:
            case INVOICE_SAVE:
            case FEEACCOUNT_REMOVE:
            case SCORE_REMOVE:
            case ADDRESS_LIST:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case ALIPAY:
            case UNIONPAY:
            case WEIXINPAY:
            case ACCOUNT_GET:
            case ORDER_SAVEOPERATE:
            case INVOICE_SAVE:
            case FEEACCOUNT_REMOVE:
            case SCORE_REMOVE:
            case ADDRESS_LIST:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case ALIPAY:
                // Only the first trade object is used. Its signed order string goes to a worker
                // thread because PayTask.pay blocks until the Alipay flow ends.
                HemaArrayResult<AlipayTrade> aResult = (HemaArrayResult<AlipayTrade>) baseResult;
                AlipayTrade trade = aResult.getObjects().get(0);
                String orderInfo = trade.getAlipaysign();
                new AlipayThread(orderInfo).start();
                break;
            case UNIONPAY:
                HemaArrayResult<UnionTrade> uResult = (HemaArrayResult<UnionTrade>) baseResult;
                UnionTrade uTrade = uResult.getObjects().get(0);
                String uInfo = uTrade.getTn();
                // Starts the UnionPay SDK with the server's transaction number; its result returns
                // through onActivityResult with a "pay_result" extra.
                UPPayAssistEx.startPay(this, null, null, uInfo, "00");
                break;
            case WEIXINPAY:
                HemaArrayResult<WeixinTrade> wResult = (HemaArrayResult<WeixinTrade>) baseResult;
                WeixinTrade wTrade = wResult.getObjects().get(0);
                // WeChat reports back outside this screen; the outcome is read from shared
                // preferences in onResume.
                goWeixin(wTrade);
                break;
            case ACCOUNT_GET:
                HemaArrayResult<ClientInfor> cResult = (HemaArrayResult<ClientInfor>) baseResult;
                infor = cResult.getObjects().get(0);
                // The balance is shown for information only; the balance payment itself is checked
                // on the server.
                tvBalance.setText("（可用¥" + uuUtils.formatAfterDot2(infor.getFeeaccount()) + ")");
                if (!isNull(infor.getScore())) {
                    mAvailStamps = Double.parseDouble(infor.getScore());
                    tvCouponsInfo2.setText("该商品可用");
                    BaseUtil.addStampSign(mContext, tvCouponsInfo2, R.drawable.food_stamp_black);
                    tvCouponsInfo2.append(mNeedStamps + "粮票 (可用");
                    BaseUtil.addStampSign(mContext, tvCouponsInfo2, R.drawable.food_stamp_black);
                    BigDecimal bigDecimal=BigDecimal.valueOf(mAvailStamps);
                    // Truncates the stamp balance to two decimals, never rounding up, so the
                    // stamps offered are not more than the user holds: 12.349 becomes 12.34.
                    bigDecimal=bigDecimal.setScale(2,BigDecimal.ROUND_DOWN);
                    mAvailStamps = bigDecimal.doubleValue();
                    tvCouponsInfo2.append(mAvailStamps + "粮票)");
                    tvCouponsInfo3.setText("您已使用");
                    BaseUtil.addStampSign(mContext, tvCouponsInfo3, R.drawable.food_stamp_grey);
                    tvCouponsInfo3.append("0.00粮票，还需支付¥" + uuUtils.formatAfterDot2(totalFee + ""));
                }
                break;

            case ORDER_SAVEOPERATE:
                // keytype "14" is the operation toNextPage sends for an order whose client is not
                // the current user; once it succeeds, the screen closes the same way as a normal
                // payment.
                String keytype = netTask.getParams().get("keytype");
                if ("14".equals(keytype)) {
                    setResult(RESULT_OK);
                    EventBusMsg msg = new EventBusMsg();
                    msg.setType(8);
                    EventBus.getDefault().post(msg);
                    finish();
                }
                break;
            case INVOICE_SAVE:// 发票
                XtomToastUtil.showShortToast(mContext, "发票保存成功");
                toNextPage();
                break;
            case FEEACCOUNT_REMOVE:// 余额支付
            // Balance and stamp-only payments are settled on the server, so success here is final
            // and needs no SDK step.
            case SCORE_REMOVE:
                showTextDialog("支付成功");
                if (invoice_type != 3) {
                    getNetWorker()
                            .saveInvoice(user.getToken(),
                                    "0",
                                    order.getId(),
                                    invoice_type + "",
                                    invoice_head,
                                    cashFee + "",
                                    invoice_email,
                                    invoice_content);
                } else {
                    toNextPage();
                }
                break;

            default:
                break;
        }
    }

    private void goWeixin(WeixinTrade trade) {
        // Copies the server-signed prepay fields into the request unchanged; sendReq hands them to
        // the WeChat app.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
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
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Failures that arrive with a server message show that message; callBackForGetDataFailed
        // covers requests that got no usable response.
        switch (info) {
            case ALIPAY:
            case UNIONPAY:
            case WEIXINPAY:
            case FEEACCOUNT_REMOVE:
            case SCORE_REMOVE:
                XtomToastUtil.showShortToast(mContext, "支付失败," + baseResult.getMsg());
                break;
            case ACCOUNT_GET:
            case ORDER_ADD:
                showTextDialog(baseResult.getMsg());
                break;
            case ORDER_SAVEOPERATE:
                String keytype = netTask.getParams().get("keytype");
                // Even when the server refuses operation "14", the screen reports success to its
                // caller and finishes, since the payment itself has already gone through.
                if ("14".equals(keytype)) {
                    XtomToastUtil.showShortToast(mContext, "同意代付失败，" + baseResult.getMsg());
                    setResult(RESULT_OK);
                    EventBusMsg msg = new EventBusMsg();
                    msg.setType(8);
                    EventBus.getDefault().post(msg);
                    finish();
                }
                break;
            case INVOICE_SAVE:// 发票
                XtomToastUtil.showShortToast(mContext, "发票保存失败，" + baseResult.getMsg());
                // A failed invoice save still moves on, because the payment before it succeeded.
                toNextPage();
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case ALIPAY:
            case UNIONPAY:
            case WEIXINPAY:
            case FEEACCOUNT_REMOVE:
            case SCORE_REMOVE:
                XtomToastUtil.showShortToast(mContext, "支付失败,");
                break;
            case ACCOUNT_GET:
                showTextDialog("获取账户信息失败");
                break;
            case ORDER_SAVEOPERATE:
                String keytype = netTask.getParams().get("keytype");
                // Unlike the server-failure path, a request failure here leaves the screen open.
                if ("14".equals(keytype)) {
                    XtomToastUtil.showShortToast(mContext, "同意代付失败");
                }
                break;
            case INVOICE_SAVE:// 发票
                XtomToastUtil.showShortToast(mContext, "发票保存失败");
                toNextPage();
                break;
            case ORDER_ADD:
                showTextDialog("订单生成失败");
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the given button and unchecks all others. Tapping the selected method again
     * deselects it, so getPayment returns -1.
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

    public void showPasDialog() {
        DigitPasswordDialog dialog = new DigitPasswordDialog(mContext);
        // Confirm passes the typed password to toTrade. Cancel does nothing. The forgot-password
        // link opens GetPassword0Activity with keytype "2".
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

    /**
     * Sends the payment request matching the current state, with the password from the dialog or
     * an empty string.
     */
    private void toTrade(String password) {
        // Guards against a stale stamp amount when the box is unchecked, so no stamps are sent.
        if (!ckbxStamp.isChecked()) {
            mFinalCoupons = 0;
        }
        // When stamps cover the total exactly, no cash method is needed and only the stamp
        // deduction is sent.
        if (cashFee == 0) {
            scoreRemove(password);
        } else {
            // These checks are independent, but setRbtn leaves at most one button checked, so at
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
            if (rbtnBalance.isChecked()) {
                feeaccountRemove(password);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, including a cancelled InvoiceActivity, which
        // keeps the previous invoice choice.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_INVOICE:// 发票
                    // A missing type falls back to 3, meaning no invoice.
                    invoice_type = data.getIntExtra("type", 3);
                    invoice_head = data.getStringExtra("head");
                    invoice_email = data.getStringExtra("email");
                    invoice_content = data.getStringExtra("content");
                    String info = null;
                    if (invoice_type == 1) {
                        info = "纸质发票" + "\n" + invoice_head + "\n" + invoice_content;
                    } else if (invoice_type == 2) {
                        info = "电子发票" + "\n" + invoice_head + "\n" + invoice_content;
                    } else {
                        info = "不开发票";
                    }
                    tvInvoice.setText(info);
                    break;
                default:
                    // Any other request code with data is read as the UnionPay SDK result.
                    if (data == null) {
                        return;
                    }
                    /**
                     * 银联支付返回信息
                     */
                    String str = data.getExtras().getString("pay_result");
                    // A "pay_result" of success runs the same invoice-then-next-page sequence as
                    // the other success paths; other values only show a dialog.
                    if (str.equalsIgnoreCase("success")) {
                        String msg = "支付成功！";
                        showTextDialog(msg);
                        setResult(RESULT_OK);
                        if (invoice_type != 3) {
                            getNetWorker()
                                    .saveInvoice(user.getToken(),
                                            "0",
                                            order.getId(),
                                            invoice_type + "",
                                            invoice_head,
                                            cashFee + "",
                                            invoice_email,
                                            invoice_content);
                        } else {
                            toNextPage();
                        }
                    } else if (str.equalsIgnoreCase("fail")) {
                        String msg = "支付失败！";
                        showTextDialog(msg);
                    } else if (str.equalsIgnoreCase("cancel")) {
                        String msg = "您取消了支付";
                        showTextDialog(msg);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 余额支付
     *
     * @param password
     */
    private void feeaccountRemove(String password) {
        // Pays cashFee from the account balance and deducts mFinalCoupons stamps in the same
        // request. Both amounts are sent as Double strings, for example "37.5".
        getNetWorker().feeaccountRemove(user.getToken(),
                "1",
                order.getId(),
                password,
                cashFee + "",
                mFinalCoupons + "");
    }

    /**
     * Stamp-only payment, used when cashFee is 0. Nothing is sent when there is no user.
     */
    private void scoreRemove(String password) {
        if (user != null) getNetWorker().scoreRemove(user.getToken(),
                "1",
                order.getId(),
                mFinalCoupons + "",
                password);
    }

    /**
     * 支付宝支付
     */
    private void alipayTrade(String password) {
        // Asks the server for a signed Alipay order covering cashFee; the ALIPAY success callback
        // continues the flow.
        getNetWorker().alipay(user.getToken(),
                "1",
                "2",
                order.getId(),
                cashFee + "",
                mFinalCoupons + "",
                password
        );
    }

    /**
     * 微信支付
     */
    private void weixinTrade(String password) {
        // Asks the server for WeChat prepay parameters; the WEIXINPAY success callback passes them
        // to goWeixin.
        getNetWorker().weixinpay(user.getToken(),
                "3",
                "2",
                order.getId(),
                cashFee + "",
                mFinalCoupons + "",
                password);
    }

    /**
     * 银联支付
     */
    private void uppayTrade(String password) {
        // Asks the server for a UnionPay transaction number; the UNIONPAY success callback starts
        // the SDK with it.
        getNetWorker().unionpay(user.getToken(),
                "2",
                "2",
                order.getId(),
                cashFee + "",
                mFinalCoupons + "",
                password);
    }

    /**
     * Receives the Alipay result on the thread that built it. AlipayThread builds it in its
     * constructor, so it uses the constructing thread's looper rather than the worker's, which has
     * none.
     */
    private class AlipayHandler extends Handler {
        PayActivity activity;

        public AlipayHandler(PayActivity payActivity) {
            this.activity = payActivity;
        }

        @Override
        public void handleMessage(Message msg) {
            String resultInfo = (String) msg.obj;
            // Result parses the raw string returned by PayTask.pay into a status code and a
            // message.
            Result result = new Result(resultInfo);
            // 判断resultStatus 为9000则代表支付成功
            int staus = result.getResultStatus();
            switch (staus) {
                case 9000:// 支付成功
                    activity.showTextDialog("支付成功");
                    if (invoice_type != 3) {
                        getNetWorker()
                                .saveInvoice(user.getToken(),
                                        "0",
                                        order.getId(),
                                        invoice_type + "",
                                        invoice_head,
                                        cashFee + "",
                                        invoice_email,
                                        invoice_content);
                    } else {
                        toNextPage();
                    }
                    break;
                default:
                    // Any status other than success shows the SDK's own message and leaves the
                    // screen open for another try.
                    activity.showTextDialog(result.getResult());
                    break;
            }
        }

    }

    /**
     * Runs the blocking PayTask.pay call off the calling thread and posts its raw result string to
     * AlipayHandler.
     */
    private class AlipayThread extends Thread {

        String orderInfo;
        AlipayHandler alipayHandler;

        public AlipayThread(String orderInfo) {
            this.orderInfo = orderInfo;
            // Built here rather than in run, so that the handler is tied to the calling thread's
            // looper.
            this.alipayHandler = new AlipayHandler(PayActivity.this);
        }

        @Override
        public void run() {
            PayTask alipay = new PayTask(PayActivity.this);
            String result = alipay.pay(orderInfo);
            log_i("result = " + result);
            Message msg = new Message();
            msg.obj = result;
            alipayHandler.sendMessage(msg);
        }
    }

    /**
     * Waits one second so the success dialog can be seen before the screen moves on or closes.
     */
    private void toNextPage() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // When the order belongs to another client, the current user paid for them, so
                // operation "14" is sent first and the ORDER_SAVEOPERATE callbacks decide whether
                // to close.
                if (!order.getClient_id().equals(BaseApplication.getInstance().getUser_2().getId())) {
                    getNetWorker().orderSaveoperate(user.getToken(), order.getId(), "14", "无", "无", "无", "无");
                    return;
                }
                setResult(RESULT_OK);
                // EventBusMsg type 8 is posted to any subscriber, and the screen closes with
                // RESULT_OK.
                EventBusMsg msg = new EventBusMsg();
                msg.setType(8);
                EventBus.getDefault().post(msg);
                finish();
            }
        }, 1000);
    }

    /**
     * Looks up the child views of one inflated goods row; each row gets its own holder, since rows
     * are never recycled.
     */
    private void itemFindView(View view, ItemViewHolder ivHolder) {
        ivHolder.del_checkbox = (CheckBox) view.findViewById(R.id.del_checkbox);
        ivHolder.img = (RoundedImageView) view.findViewById(R.id.img);
        ivHolder.name = (TextView) view.findViewById(R.id.goods_name_tv);
        ivHolder.price = (TextView) view.findViewById(R.id.goods_price_tv);
        ivHolder.amount = (TextView) view.findViewById(R.id.goods_amount_tv);
        ivHolder.divView = view.findViewById(R.id.div);
    }

    /**
     * Fills one goods row and appends it to layoutBlogs. The checkbox is hidden and the price is
     * shown as its raw string.
     */
    private void setItem(Order.BillChild child, View view, ItemViewHolder ivHolder, int i, int total) {
        ivHolder.del_checkbox.setVisibility(View.GONE);
        ImageUtils.loadSmalImage(mContext, child.getImgurl(), ivHolder.img);
        ivHolder.name.setText(child.getName());
        ivHolder.price.setText(child.getPrice());
        ivHolder.amount.setVisibility(View.VISIBLE);
        // Rows with no count show an empty amount and add nothing to buycount; a non-numeric count
        // throws in parseInt.
        if (!isNull(child.getBuycount())) {
            int count = Integer.parseInt(child.getBuycount());
            ivHolder.amount.setText("x" + count);
            buycount += count;
        }
        // Every row except the last shows a divider under it.
        if (i != total - 1) {
            ivHolder.divView.setVisibility(View.VISIBLE);
        }
        layoutBlogs.addView(view);
    }

    private class ItemViewHolder {
        private CheckBox del_checkbox;
        private RoundedImageView img;
        private TextView name;
        private TextView price;
        private TextView amount;
        private View divView;
    }

    /**
     * The right button dismisses the dialog and the left one does nothing.
     */
    private BaseButtonDialog.OnButtonListener buttonListener = new BaseButtonDialog.OnButtonListener() {

        @Override
        public void onRightButtonClick(BaseButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onLeftButtonClick(BaseButtonDialog dialog) {

        }
    };
}
