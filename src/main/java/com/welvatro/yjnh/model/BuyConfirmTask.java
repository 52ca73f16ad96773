/*
 * Sends the network requests of the order confirmation and payment step for one user and turns
 * their answers into calls on a BuyConfirmPresent. Each public request method passes its arguments
 * and the user's token to one BaseNetWorker method. The worker reports back to this object, its
 * registered listener. Each callback reads the finished task's BaseHttpInformation to see which
 * request it was. It then routes success, server failure or execution failure to the matching
 * presenter method. Requests for info, order submission, payment and invoices each get their own
 * failure wording.
 */
package com.welvatro.yjnh.model;

import android.content.Context;
import android.text.TextUtils;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTaskExecuteListener;
import com.welvatro.yjnh.BaseNetWorker;
import com.welvatro.yjnh.bean.Address;
import com.welvatro.yjnh.bean.AlipayTrade;
import com.welvatro.yjnh.bean.ClientInfor;
import com.welvatro.yjnh.bean.SubOrder;
import com.welvatro.yjnh.bean.UnionTrade;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.bean.WeixinTrade;
import com.welvatro.yjnh.present.BuyConfirmPresent;

public class BuyConfirmTask extends BaseNetTaskExecuteListener {

    /**
     * Supplies the token sent with every request, so it must be non-null before any request method
     * is called.
     */
    User user;
    BuyConfirmPresent present;

    /**
     * Built per task in the constructor; its callbacks arrive in the overridden methods below.
     */
    BaseNetWorker netWorker;

    public BuyConfirmTask(Context context, User user, BuyConfirmPresent present) {
        super(context);
        this.user = user;
        this.present = present;

        netWorker = new BaseNetWorker(context);
        // Without this registration the results would never reach the presenter.
        netWorker.setOnTaskExecuteListener(this);
    }

    public void getClientInfo() {
        netWorker.clientInfor(user.getToken());
    }

    public void getAddressList() {
        // Only the first address of the returned list is used, or null when the list is empty (see
        // ADDRESS_LIST).
        netWorker.addressList(user.getToken(), "0");
    }

    public void getTotalFreight(String blog_ids, String spec_ids, String count, String address_id) {
        // The ids, spec ids and count strings are forwarded unchanged; the fee comes back as the
        // first string of the result and goes to setFreight.
        netWorker.billExpressGet(user.getToken(), blog_ids, spec_ids, count, address_id);
    }

    /**
     * 提交订单
     *
     * @param keytype
     * @param keyid
     * @param specid
     * @param addition_ids
     * @param address_id
     * @param count
     * @param contact_name
     * @param contact_tel
     * @param startdate
     * @param activity_id
     * @param selfget
     * @param shipping_service_ids
     * @param buyer_memo
     */
    public void submitOrder(String keytype, String keyid, String specid, String addition_ids, String address_id, String count, String contact_name
            , String contact_tel, String startdate
            , String activity_id, String selfget, String shipping_service_ids, String buyer_memo) {
        // count is already a String, so appending an empty string leaves it unchanged; the fixed
        // text 无 is sent in two positions that no caller of this method can set.
        netWorker.orderAdd(user.getToken(), keytype, keyid, specid, addition_ids, address_id, count + "", contact_name, contact_tel, "无", startdate, "无", activity_id, selfget, shipping_service_ids, buyer_memo);
    }

    /**
     * 积分兑换
     *
     * @param bill_ids
     * @param scores
     * @param pay_password
     */
    public void scoreRemove(String bill_ids, String scores, String pay_password) {
        // Success and failure share the pay handling used by feeaccountRemove and payByFriend.
        netWorker.scoreRemove(user.getToken(), "1", bill_ids, scores, pay_password);
    }

    public void feeaccountRemove(String bill_ids, String cash, String score, String pay_password) {
        // The worker takes pay_password before cash and score here, unlike the alipay, unionpay
        // and weixinpay calls, so the argument order must be kept.
        netWorker.feeaccountRemove(user.getToken(), "1", bill_ids, pay_password, cash, score);
    }

    public void alipayTrade(String bill_ids, String cash, String score, String pay_password) {
        // The three trade methods differ only in the leading code ("1", "2", "3") and the worker
        // call; each answer arrives in its own case of onServerSuccess.
        netWorker.alipay(user.getToken(), "1", "2", bill_ids, cash, score, pay_password);
    }

    public void uppayTrade(String bill_ids, String cash, String score, String pay_password) {
        netWorker.unionpay(user.getToken(), "2", "2", bill_ids, cash, score, pay_password);
    }

    public void weixinTrade(String bill_ids, String cash, String score, String pay_password) {
        netWorker.weixinpay(user.getToken(), "3", "2", bill_ids, cash, score, pay_password);
    }

    //好友代付
    public void payByFriend(String bill_ids, String friend) {
        // Bill ids and friend are joined with a comma into the single id argument, e.g. "12,34"
        // for bill 12 and friend 34; success is reported as onPaySuccess through
        // ORDER_SAVEOPERATE.
        netWorker.orderSaveoperate(user.getToken(), bill_ids + "," + friend, "7", "无", "无", "无", "无");
    }

    //发票提交
    public void saveInvoice(String ids, String type, String title, String fee, String email, String content) {
        // TextUtils.isEmpty is true for both null and "", so either becomes 无 before sending.
        if (TextUtils.isEmpty(email)) {
            email = "无";
        }
        netWorker.saveInvoice(user.getToken(), "0", ids, type, title, fee, email, content);
    }

    @Override
    public void onPreExecute(HemaNetWorker hemaNetWorker, HemaNetTask hemaNetTask) {
        present.beforeLoad();
    }

    @Override
    public void onPostExecute(HemaNetWorker hemaNetWorker, HemaNetTask hemaNetTask) {
        present.loadFinish();
    }

    @Override
    public void onServerSuccess(HemaNetWorker hemaNetWorker, HemaNetTask hemaNetTask, HemaBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        // Request types not listed here fall through with no presenter call.
        switch (information) {
            case ACCOUNT_GET:
                HemaArrayResult<ClientInfor> cResult = (HemaArrayResult<ClientInfor>) result;
                // Only the first object of the result is used; the list must hold at least one.
                present.setClientInfor(cResult.getObjects().get(0));
                break;
            case ADDRESS_LIST:
                HemaPageArrayResult<Address> adResult = (HemaPageArrayResult<Address>) result;
                // Checked for null and empty, so the presenter receives null when the user has no
                // address and must handle it.
                if (null != adResult && null != adResult.getObjects() && adResult.getObjects().size() != 0) {
                    present.setAddress(adResult.getObjects().get(0));
                } else {
                    present.setAddress(null);
                }
                break;
            case BILL_EXPRESSFEE_GET:
                HemaArrayResult<String> sResult = (HemaArrayResult<String>) result;
                present.setFreight(sResult.getObjects().get(0));
                break;
            case ORDER_ADD:
                HemaArrayResult<SubOrder> soResult = (HemaArrayResult<SubOrder>) result;
                // The first SubOrder of the result is handed on.
                present.onOrderSumbitSuccess(soResult.getObjects().get(0));
                break;
            case ALIPAY:
                HemaArrayResult<AlipayTrade> aResult = (HemaArrayResult<AlipayTrade>) result;
                AlipayTrade aTrade = aResult.getObjects().get(0);
                // Only the sign string reaches the presenter, not the whole trade object.
                String orderInfo = aTrade.getAlipaysign();
                present.onAlipayPay(orderInfo);
                break;
            case UNIONPAY:
                HemaArrayResult<UnionTrade> uResult = (HemaArrayResult<UnionTrade>) result;
                UnionTrade uTrade = uResult.getObjects().get(0);
                // For the union payment only the tn value is passed on.
                String uInfo = uTrade.getTn();
                present.onUniPay(uInfo);
                break;
            case WEIXINPAY:
                HemaArrayResult<WeixinTrade> wResult = (HemaArrayResult<WeixinTrade>) result;
                WeixinTrade wTrade = wResult.getObjects().get(0);
                present.onWechatPay(wTrade);
                break;
            case INVOICE_SAVE:
                // A fixed message is shown; the server's own message is not used.
                present.onInvoiceSaveFinish("发票保存成功");
                break;
            // Friend payment, fee account and score payments share one success path.
            case ORDER_SAVEOPERATE:
            case FEEACCOUNT_REMOVE:
            case SCORE_REMOVE:
                present.onPaySuccess();
                break;
        }
    }

    @Override
    public void onServerFailed(HemaNetWorker hemaNetWorker, HemaNetTask hemaNetTask, HemaBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case ACCOUNT_GET:
            case ADDRESS_LIST:
            case BILL_EXPRESSFEE_GET:
                // The server's message is appended after the fixed prefix.
                present.onNetFailed("获取信息失败," + result.getMsg());
                break;
            case ORDER_ADD:
                present.onNetFailed("订单提交失败," + result.getMsg());
                break;
            case UNIONPAY:
            case ALIPAY:
            case WEIXINPAY:
            case ORDER_SAVEOPERATE:
            case FEEACCOUNT_REMOVE:
            case SCORE_REMOVE:
                // Pay failures get the server's message alone, with no prefix.
                present.onPayFailed(result.getMsg());
                break;
            case INVOICE_SAVE:
                present.onInvoiceSaveFinish("发票保存失败");
                break;
        }
    }

    @Override
    public void onExecuteFailed(HemaNetWorker hemaNetWorker, HemaNetTask hemaNetTask, int responseCode) {
        // Runs when the request itself fails; responseCode is not used, so every failure of one
        // kind shows the same text.
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case ACCOUNT_GET:
            case ADDRESS_LIST:
            case BILL_EXPRESSFEE_GET:
                present.onNetFailed("获取信息失败,请稍后再试");
                break;
            case ORDER_ADD:
                present.onNetFailed("订单提交失败,请稍后再试");
                break;
            case UNIONPAY:
            case ALIPAY:
            case WEIXINPAY:
            case ORDER_SAVEOPERATE:
            case FEEACCOUNT_REMOVE:
            case SCORE_REMOVE:
                // An empty message is passed because there is no server text in this path.
                present.onPayFailed("");
                break;
            case INVOICE_SAVE:
                // Same text as the server failure case, so the user cannot tell the two apart.
                present.onInvoiceSaveFinish("发票保存失败");
                break;
        }
    }
}
