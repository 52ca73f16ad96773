/*
 * Drives the order-confirmation screen. It turns the client's balance and vouchers, the freight
 * and the item prices into a total, submits the order, sends payment to the chosen channel and
 * reports the outcome to the view. BuyConfirmTask is given this instance, so its network results
 * come back through the public set and on methods. BuyConfirmView draws the screen and supplies
 * the selected payment code. The fields mTotalFee, mFinalCash, mFinalCoupons and mOrder are shared
 * across steps, so calls must follow the order: client info, address and freight, voucher choice,
 * submit, pay. keytype picks the item source: "1" reads cartItems, "2" reads blog or blogDetail
 * with mBuyCount, and "4" reads merchantModel or blog.
 */
package com.welvatro.yjnh.present;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.activity.GetPassword0Activity;
import com.welvatro.yjnh.alipay.Result;
import com.welvatro.yjnh.bean.Address;
import com.welvatro.yjnh.bean.BlogDetail;
import com.welvatro.yjnh.bean.BlogDetailBySpec;
import com.welvatro.yjnh.bean.BlogItems;
import com.welvatro.yjnh.bean.Cart;
import com.welvatro.yjnh.bean.ClientInfor;
import com.welvatro.yjnh.bean.MerchantModel;
import com.welvatro.yjnh.bean.SubOrder;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.bean.WeixinTrade;
import com.welvatro.yjnh.listener.BuyConfirmView;
import com.welvatro.yjnh.model.BuyConfirmTask;
import com.welvatro.yjnh.view.BaseButtonDialog;
import com.welvatro.yjnh.view.DigitPasswordDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;
import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

public class BuyConfirmPresent {
    Activity mActivity;
    BuyConfirmView mView;
    BuyConfirmTask mTask;
    /**
     * Parsed from the server's freight string in setFreight and added once to the item total in
     * setTotalFee.
     */
    private double mFreight = 0;
    private int mBuyCount = 0;// 商品数量
    private Address mAddress;
    /**
     * mNeedCoupons is the most that vouchers may cover, set through setNeedScores. mAvailCoupons
     * is what the client holds, truncated to two decimals.
     */
    private double mBalance = 0, mAvailCoupons = 0, mNeedCoupons = 0;// 账户余额,可用代金券,支持抵扣代金券
    private BlogDetail blog;
    private MerchantModel merchantModel;
    private BlogDetailBySpec blogDetail;
    private ArrayList<Cart.ChildItem> cartItems;
    private ClientInfor infor;
    private String mFriendNum;
    /**
     * Order kind, compared with equals in many methods, so it must not be null.
     */
    private String keytype;
    IWXAPI msgApi;
    private double mTotalFee = 0;// 商品总价
    /**
     * mFinalCash is what the chosen channel must still collect. When it is 0, toTrade settles the
     * order with vouchers alone.
     */
    private double mFinalCoupons = 0, mFinalCash = 0;// 代金券抵扣数,还需支付数
    private int mInvoiceType = 3;// 3无发票
    /**
     * These invoice values are sent to saveInvoice only when mInvoiceType is not 3.
     */
    private String mInvoicehead = "", mInvoiceEmail = "无",
            mInvoiceContent = "无";// 发票抬头;发票内容

    public BuyConfirmPresent(Activity mActivity, BuyConfirmView mView, User user,String keytype) {
        super();
        this.mActivity = mActivity;
        this.mView = mView;
        this.keytype = keytype;
        mTask = new BuyConfirmTask(mActivity, user, this);
        // One WeChat API instance serves the install check in submitOrder and the PayReq in
        // onWechatPay.
        msgApi = WXAPIFactory.createWXAPI(mActivity, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void init() {
        mView.setBlogs();
        mTask.getClientInfo();
    }

    /**
     * feeaccount and score must be numeric strings, or Double.parseDouble throws
     * NumberFormatException before the view is updated.
     */
    public void setClientInfor(ClientInfor infor) {
        this.infor = infor;
        mBalance = Double.parseDouble(infor.getFeeaccount());
        mAvailCoupons = Double.parseDouble(infor.getScore());

        // Truncates toward zero at two decimals, so a score of 3.456 shows as 3.45 and the client
        // is never offered more than the score holds.
        BigDecimal b = new BigDecimal(mAvailCoupons).setScale(2,
                BigDecimal.ROUND_DOWN);
        mAvailCoupons = b.doubleValue();
        mView.setClientInfo(mBalance, mAvailCoupons);
        // Kinds "1" and "2" wait for the address list, because their total needs a freight quote.
        // Every other kind totals at once with mFreight still at 0.
        if (!keytype.equals("1") && !keytype.equals("2")) {
            setTotalFee();
        } else
            mTask.getAddressList();
    }

    /**
     * Only stores the values; they are read after payment succeeds, in onPaySuccess.
     */
    public void setInvoiceInfo(int type, String head, String email,
            String content) {
        mInvoiceType = type;
        mInvoicehead = head;
        mInvoiceEmail = email;
        mInvoiceContent = content;
    }

    public void beforeLoad() {
        mView.beforeLoading();
    }

    public void loadFinish() {
        mView.loadingFinish();
    }

    public void onNetFailed(String failString) {
        XtomToastUtil.showShortToast(mActivity, failString);
    }

    public void setBlog(BlogDetail blog) {
        this.blog = blog;
    }

    /**
     * When merchantModel is set, it takes precedence over blog in setTotalFee and in the keytype
     * "4" submission.
     */
    public void setBlog(MerchantModel merchantModel) {
        this.merchantModel = merchantModel;
    }

    public void setBlogDetail(BlogDetailBySpec blogDetail) {
        this.blogDetail = blogDetail;
    }

    public void setFriendNum(String mFriendNum) {
        this.mFriendNum = mFriendNum;
    }

    public void setCartItems(ArrayList<Cart.ChildItem> cartItems) {
        this.cartItems = cartItems;
    }

    public void setNeedScores(double score) {
        BigDecimal bigDecimal = new BigDecimal(score);
        // Rounds half up to two decimals, applied to the exact binary value of the double.
        mNeedCoupons = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    public double getNeedCoupons() {
        return mNeedCoupons;
    }

    public double getFinalCash() {
        return mFinalCash;
    }

    /**
     * 使用优惠券并返回代金券抵扣数
     */
    public double useFoodStamp(boolean use) {
        if (use) {
            // Vouchers used are the smaller of the available amount and the allowed amount. For
            // example, a total of 50.00 with 20 allowed and 12.5 available gives 12.5 vouchers and
            // 37.50 cash.
            if (mAvailCoupons >= mNeedCoupons)
                mFinalCoupons = mNeedCoupons;
            else
                mFinalCoupons = mAvailCoupons;
            mFinalCash = new BigDecimal(mTotalFee - mFinalCoupons).setScale(2,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            // With vouchers off, the full total, including freight, falls to the payment channel.
            mFinalCoupons = 0;
            mFinalCash = mTotalFee;
        }
        return mFinalCoupons;
    }

    public Address getAddress() {
        return mAddress;
    }

    /**
     * "1" makes setAddress skip the freight request and set freight to 0.
     */
    private String selfget = "0";

    public void setSelfget(String selfget) {
        this.selfget = selfget;
    }

    public void setAddress(Address mAddress) {
        this.mAddress = mAddress;
        mView.setAddress(mAddress);
        // A null address or a selfget of "1" charges no freight, but setFreight("0") still
        // recomputes and shows the total.
        if (mAddress != null && !"1".equals(selfget)) {
            if (keytype.equals("1")) {
                StringBuffer keyid = new StringBuffer();// blogids
                StringBuffer specid = new StringBuffer();
                StringBuffer count = new StringBuffer();
                // cartItems must be non-empty, because deleteCharAt(length - 1) on an empty buffer
                // throws.
                for (Cart.ChildItem childItem : cartItems) {
                    keyid.append(childItem.getKeyid()).append(",");
                    specid.append(childItem.getSpecid()).append(",");
                    count.append(childItem.getBuycount()).append(",");
                }
                // Drops the trailing comma, so "a,b," becomes "a,b", the comma-joined form sent
                // for key, spec and count.
                keyid.deleteCharAt(keyid.length() - 1);
                specid.deleteCharAt(specid.length() - 1);
                count.deleteCharAt(count.length() - 1);
                mTask.getTotalFreight(keyid.toString(), specid.toString(),
                        count.toString(), mAddress.getId());
            } else if (keytype.equals("2")) {
                // Without a spec, an empty spec id is sent. blog must be set in both branches.
                if (blogDetail != null) {
                    mTask.getTotalFreight(blog.getId(), blogDetail.getId(), ""
                            + mBuyCount, mAddress.getId());
                } else {
                    mTask.getTotalFreight(blog.getId(), "", "" + mBuyCount,
                            mAddress.getId());
                }
            }
        } else {
            setFreight("0");
        }
    }

    /**
     * Recomputes the total, so the freight must arrive before useFoodStamp is applied.
     */
    public void setFreight(String freight) {
        mFreight = Double.parseDouble(freight);
        mView.setFreight(uuUtils.formatAfterDot2(freight));// 保留两位小数
        setTotalFee();
    }

    public void setBuyCount(int mBuyCount) {
        this.mBuyCount = mBuyCount;
    }

    public double getTotalFee() {
        return mTotalFee;
    }

    /**
     * Sums price times count plus freight. For example, cart lines "12.5" x "2" and "3.0" x "1"
     * with freight 6 give 25 + 3 + 6 = 34.00.
     */
    private void setTotalFee() {
        double wareFee = 0;
        if (keytype.equals("1")) {
            for (int i = 0; i < cartItems.size(); i++) {
                double price = Double.parseDouble(cartItems.get(i).getPrice());
                int count = Integer.parseInt(cartItems.get(i).getBuycount());
                wareFee += count * price;
            }
        } else {
            if (merchantModel != null) {
                ArrayList<BlogItems> blogItem = merchantModel.getBlogItems();
                for (int i = 0; i < blogItem.size(); i++) {
                    BlogItems blogItems = blogItem.get(i);
                    wareFee += Double.valueOf(blogItems.getPrice()) * blogItems.getNum();
                }
            } else {
                if (blogDetail != null) {
                    wareFee += mBuyCount
                            * Double.parseDouble(blogDetail.getPrice());
                } else {
                    wareFee += mBuyCount * Double.parseDouble(blog.getPrice());
                }
            }
        }
        // 含运费
        mFinalCash = mTotalFee = mFreight + wareFee;
        BigDecimal bigDecimal = new BigDecimal(mTotalFee);
        // Rounds half up to two decimals and resets mFinalCash to the full total. Any earlier
        // voucher choice is dropped, and useFoodStamp must run again to reapply it.
        mTotalFee = mFinalCash = bigDecimal.setScale(2,
                BigDecimal.ROUND_HALF_UP).doubleValue();
        mView.setTotalFee("" + mTotalFee);
    }

    
    public void submitOrder(String contact_name, String contact_tel, String startdate,
            String activity_id, String selfget, String shipping_service_ids,
            String buyer_memo) {
        // The selfget parameter here, not the field set by setSelfget, decides whether an address
        // is required. Pickup ("0" means delivery) skips the check.
        if ((keytype.equals("1") || keytype.equals("2")) && mAddress == null && "0".equals(selfget)) {
            XtomToastUtil.showShortToast(mActivity, "请选择收货地址");
            return;
        }
        // Proceeds when a payment method is chosen (not -1) or when nothing is left to pay.
        // Otherwise it asks the user to choose one.
        if (mView.getPayment() != -1 || mFinalCash <= 0) {
            // Payment code 3 goes to WeChat in toTrade, so the app must be installed before any
            // order is created.
            if (mView.getPayment() == 3 && !msgApi.isWXAppInstalled()) {
                XtomToastUtil.showShortToast(mActivity, "未检测到您手机的微信");
                return;
            }
            if (keytype.equals("1")) {
                StringBuffer keyid = new StringBuffer();
                // The cart lines' getId values are joined here, while setAddress joins getKeyid
                // for the freight quote.
                for (int i = 0; i < cartItems.size(); i++) {
                    keyid.append(cartItems.get(i).getId()).append(",");
                }
                keyid.deleteCharAt(keyid.length() - 1);
                String szData = keyid.toString();
                mTask.submitOrder(keytype, szData, "无", "", 
                        "0".equals(selfget) ? mAddress.getId(): "无", "" + mBuyCount,
                                "无", "无", "无", "无", selfget, shipping_service_ids, buyer_memo);
            } else if (keytype.equals("2")) {
                // "0" is sent as the spec id when no spec was chosen.
                String blogspec_id = "0";
                if (blogDetail != null)
                    blogspec_id = blogDetail.getId();
                mTask.submitOrder(keytype, blog.getId(), blogspec_id, "",
                        "0".equals(selfget) ? mAddress.getId()
                                : "无", "" + mBuyCount, "无", "无", "无", activity_id,
                        selfget, shipping_service_ids, buyer_memo);
            } else if (keytype.equals("3")) {// 预约
            } else if (keytype.equals("4")) {// 包场
                // For kind "4" the order is sent only after the user confirms with the right
                // button. The left button just leaves the dialog open.
                mView.showAlertDialog("距离服务开始48小时之内，不能取消预约和申请退款。\n确认继续支付？",
                        "确定", new BaseButtonDialog.OnButtonListener() {

                            @Override
                            public void onRightButtonClick(
                                    BaseButtonDialog dialog) {
                                dialog.cancel();
                                if (merchantModel != null) {
                                    ArrayList<BlogItems> blogItems = merchantModel.getBlogItems();
                                    String blog_id = "", number = "";
                                    for (int i = 0; i < blogItems.size(); i++) {
                                        blog_id += blogItems.get(i).getId() + ",";
                                        number += blogItems.get(i).getNum() + ",";
                                    }
                                    // Strips the trailing comma from both joined lists.
                                    // getBlogItems must be non-empty, or substring gets -1 and
                                    // throws.
                                    blog_id = blog_id.substring(0, blog_id.length()-1);
                                    number = number.substring(0, number.length() - 1);
                                    mTask.submitOrder(keytype, blog_id, "无", "", "无", number, contact_name, contact_tel, startdate, "无", selfget, shipping_service_ids, buyer_memo);
                                } else {
                                    mTask.submitOrder(keytype, blog.getId(), "无", "", "无", "" + mBuyCount, contact_name, contact_tel, startdate, "无", selfget, shipping_service_ids, buyer_memo);
                                }
                            }

                            @Override
                            public void onLeftButtonClick(
                                    BaseButtonDialog dialog) {
                            }
                        });
            }

        } else {
            XtomToastUtil.showShortToast(mActivity, "请选择支付方式");
        }
    }
    
    /**
     * Set by onOrderSumbitSuccess. Every later payment, invoice and navigation callback reads its
     * bill ids, so none may run before it.
     */
    private SubOrder mOrder;

    public void onOrderSumbitSuccess(SubOrder orders) {
        mOrder = orders;
        // Code 5 goes to payByFriend without a password. Balance (4), or any voucher use, first
        // asks for the pay password.
        if (mView.getPayment() != 5) {
            if (mView.getPayment() == 4 || mFinalCoupons > 0) {
                mView.showPayPwdDialog(new DigitPasswordDialog.DigitPasswordDialogConfirmClick() {

                    @Override
                    public void inputConfirm(String password) {
                        toTrade(password);
                    }

                    @Override
                    public void inputCancel() {
                        // Cancelling the password leaves the order unpaid and moves on with its
                        // bill ids.
                        mView.toNextPage(mOrder.getBill_ids());
                    }

                    @Override
                    public void onPasswordGet() {
                        // Opens password recovery and leaves the dialog's pending payment alone.
                        Intent it = new Intent(mActivity, GetPassword0Activity.class);
                        it.putExtra("keytype", "2");
                        mActivity.startActivity(it);
                    }
                });
            } else
                toTrade("");
        } else {
            toTrade("");
        }
    }

    private void toTrade(String pin) {
        int payment = mView.getPayment();
        // A zero cash amount takes precedence over the chosen channel, so a fully voucher-covered
        // order is settled by scoreRemove whatever payment is selected.
        if (mFinalCash == 0) {
            mTask.scoreRemove(mOrder.getBill_ids(), "" + mFinalCoupons, pin);
        } else if (payment == 1) {
            mTask.alipayTrade(mOrder.getBill_ids(), "" + mFinalCash, ""
                    + mFinalCoupons, pin);
        } else if (payment == 2) {
            mTask.uppayTrade(mOrder.getBill_ids(), "" + mFinalCash, ""
                    + mFinalCoupons, pin);
        } else if (payment == 3) {
            mTask.weixinTrade(mOrder.getBill_ids(), "" + mFinalCash, ""
                    + mFinalCoupons, pin);
        } else if (payment == 4) {
            mTask.feeaccountRemove(mOrder.getBill_ids(),
                    "" + mFinalCash, "" + mFinalCoupons, pin);
        } else if (payment == 5) {
            // Code 5 sends only the bill ids and the friend number, with no amounts or PIN.
            mTask.payByFriend(mOrder.getBill_ids(), mFriendNum);
        }
    }


    public void onPaySuccess() {
        // Code 5 only places the order for someone else to pay, so it reports success without
        // tracking a payment.
        if (mView.getPayment() == 5) {
            mView.showTextDialog("下单成功，等待付款");
        } else {
            mView.showTextDialog("支付成功");
            String Mode_Payment = "";
            // Maps the screen's payment codes to the tracking codes shown in the case comments.
            // Any other code tracks an empty mode.
            switch (mView.getPayment()) {
                case 1:
                    Mode_Payment = "2";//支付宝
                    break;
                case 2:
                    Mode_Payment = "3";//银联钱包
                    break;
                case 3:
                    Mode_Payment = "1";//微信
                    break;
                case 4:
                    Mode_Payment = "0";//余额
                    break;

            }
            StatisticsTrack.getInstance().trackPay(mActivity, "Pay_Sussful", "购物支付成功", Mode_Payment
                    , String.valueOf(mFinalCash), String.valueOf(mFinalCoupons));

        }
        // Any invoice type other than 3 saves the invoice first, and onInvoiceSaveFinish moves to
        // the next page. Type 3 moves on at once.
        if (mInvoiceType != 3) {// 需要开发票
            mTask.saveInvoice(mOrder.getBill_ids(), "" + mInvoiceType,
                    mInvoicehead, "" + mFinalCash, mInvoiceEmail, mInvoiceContent);
        } else
            mView.toNextPage(mOrder.getBill_ids());
    }

    public void onPayFailed(String message) {
        if (TextUtils.isEmpty(message))
            XtomToastUtil.showShortToast(mActivity, "支付失败，请稍后再试");
        else
            XtomToastUtil.showShortToast(mActivity, "支付失败，" + message);
        // Even after a failure the user is taken on with the bill ids, so mOrder must already be
        // set.
        mView.toNextPage(mOrder.getBill_ids());
    }

    // 全部结束，跳转
    public void onInvoiceSaveFinish(String message) {
        // Shows the invoice result and then leaves with the bill ids.
        mView.showTextDialog(message);
        mView.toNextPage(mOrder.getBill_ids());
    }
    
    // 支付宝
    public void onAlipayPay(final String orderInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread rather than
        // the UI thread.
        Thread alipayThread = new AlipayThread(orderInfo);
        alipayThread.start();
    }

    private class AlipayThread extends Thread {
        String orderInfo;

        public AlipayThread(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Override
        public void run() {
            PayTask alipay = new PayTask(mActivity);
            // 调用pay方法获取支付结果
            String result = alipay.pay(orderInfo);

            Message msg = new Message();
            msg.obj = result;
            // The handler is bound to the main looper, so the result and the view updates it
            // triggers run on the UI thread, not on this worker.
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    Result result = new Result((String) msg.obj);
                    int staus = result.getResultStatus();
                    switch (staus) {
                        // Only status 9000 counts as success. Every other status passes the result
                        // text to onPayFailed.
                        case 9000:
                            onPaySuccess();
                            break;
                        default:
                            onPayFailed(result.getResult());
                            break;
                    }
                }
            }.sendMessage(msg);
        }
    }

    // 银联
    public void onUniPay(String tn) {
        // Starts UnionPay with the trade number from the server. The outcome comes back through
        // onUniPayFinish.
        UPPayAssistEx.startPay(mActivity, null, null, tn, "00");
    }

    // 微信
    public void onWechatPay(WeixinTrade result) {
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // Copies each field of the server's WeChat trade into the request unchanged before sending
        // it.
        PayReq req = new PayReq();
        // 将拿到的对象拆分赋值
        req.appId = result.getAppid();
        req.partnerId = result.getPartnerid();
        req.prepayId = result.getPrepayid();
        req.packageValue = result.getPackageValue();
        req.nonceStr = result.getNoncestr();
        req.timeStamp = result.getTimestamp();
        req.sign = result.getSign();
        msgApi.sendReq(req);
    }

    public void onUniPayFinish(Intent data) {
        // A null Intent is ignored. The pay_result extra is compared ignoring case, and values
        // other than success, fail or cancel trigger nothing.
        if (data != null) {
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                onPaySuccess();
            } else if (str.equalsIgnoreCase("fail")) {
                onPayFailed("");
            } else if (str.equalsIgnoreCase("cancel")) {
                onPayFailed("您取消了支付");
            }
        }
    }

    // 当从微信支付界面返回的时候
    public void onWechatPayFinish() {
        String bifpay = XtomSharedPreferencesUtil.get(mActivity, "weixinpay");
        // Acts only while the "weixinpay" flag is "1". Resetting it to "0" first means a later
        // return to this screen does not handle the same payment twice.
        if (bifpay != null && bifpay.equals("1")) {
            XtomSharedPreferencesUtil.save(mActivity, "weixinpay", "0");
            String status = XtomSharedPreferencesUtil.get(mActivity, "status");
            // Status "-1" is reported as failure and "-2" as cancellation. Any other value,
            // including a missing one, counts as success.
            if ("-1".equals(status)) {
                onPayFailed("");
            } else if ("-2".equals(status)) {
                onPayFailed("您取消了支付");
            } else
                onPaySuccess();
        }
    }

}
