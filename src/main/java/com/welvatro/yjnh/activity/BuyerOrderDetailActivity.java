/*
 * Shows one buyer order: it fetches the order by the id in the launching intent, then either
 * forwards to a different detail screen for two order kinds or fills the header, address, price
 * summary and one inflated row per purchased item. Status codes on the order pick the status text,
 * which bottom buttons appear, and each row's comment or after-sale actions. Pay, friend-pay,
 * comment and after-sale screens are started for a result, and any of them returning RESULT_OK
 * triggers a fresh fetch that redraws everything from mOrder. Cancel and confirm-receipt send an
 * operation request; on success an event is posted and the screen closes after one second.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.Order;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;

import de.greenrobot.event.EventBus;

import xtom.frame.util.XtomToastUtil;

public class BuyerOrderDetailActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Request codes for screens started for a result; onActivityResult handles all four the same
     * way, so they only need to differ from each other.
     */
    private static final int REQUEST_PAY = 1;
    private static final int REQUEST_FRIEND = 2;
    private static final int REQUEST_ORDER_COMMIT = 3;
    private static final int REQUEST_ORDER_AFTERSALE = 4;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.tv_client_name)
    TextView tvClientName;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.layout_address)
    LinearLayout layoutAddress;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.layout_goods)
    LinearLayout layoutGoods;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.tv_friend_pay)
    TextView tvFriendPay;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.tv_order_sn)
    TextView tvOrderSn;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_cash_stamp)
    TextView tvCashStamp;
    @Bind(R.id.tv_express_name)
    TextView tvExpressName;
    @Bind(R.id.tv_express_num)
    TextView tvExpressNum;
    @Bind(R.id.tv_money_hint)
    TextView mTvMoneyHint;
    @Bind(R.id.freight_line)
    View freightLine;
    @Bind(R.id.freight_layout)
    LinearLayout freightLayout;
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    /**
     * Replaced by the first object of every successful ORDER_GET; it stays null until the first
     * fetch succeeds, and the click handlers and onActivityResult read it, so they rely on that
     * fetch having completed.
     */
    private Order mOrder;
    private User user;

    @Override
    protected void onCreate(Bundle arg0) {
        // The layout, view binding and user are set before the base onCreate runs; getExras reads
        // user and setListener writes bound views, so both must be ready before anything calls
        // them.
        setContentView(R.layout.activity_buyer_order_detail);
        ButterKnife.bind(this);
        user = getApplicationContext().getUser_2();
        super.onCreate(arg0);
    }


    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
        // The fetch result arrives in callBackForServerSuccess under ORDER_GET, which either
        // renders or forwards.
        String orderId = mIntent.getStringExtra("order_id");
        getNetWorker().orderGet(user.getToken(),orderId);
    }

    @Override
    protected void setListener() {
        titleText.setText("订单详情");
        titleRightBtn.setVisibility(View.GONE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refreshes; a cancelled child screen leaves the page as it is. The refetch
        // goes back through ORDER_GET and setDatas.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_PAY:
                case REQUEST_FRIEND:
                case REQUEST_ORDER_COMMIT:
                case REQUEST_ORDER_AFTERSALE:
                    // 刷新订单状态
                    getNetWorker().orderGet(user.getToken(),mOrder.getId());
                    break;
            }
        }
    }

    /**
     * Fills the whole page from mOrder. Selfget "0" shows the address block and freight row and
     * uses the hint with freight included; any other value hides both. The cash-plus-stamp line is
     * goods_fee minus score_fee, e.g. "30" and "5" give 25.0, passed to formatAfterDot2, followed
     * by the stamp sign and "5粮票". If parsing fails, whichever fee was not yet parsed stays 0.
     */
    private void setDatas() {
        if("0".equals(mOrder.getSelfget())){
            layoutAddress.setVisibility(View.VISIBLE);
            tvClientName.setText(mOrder.getConsignee());
            tvMobile.setText(mOrder.getPhone());
            tvAddress.setText(mOrder.getAddress());
            freightLine.setVisibility(View.VISIBLE);
            freightLayout.setVisibility(View.VISIBLE);
            tvFreight.setText("¥" + mOrder.getShipping_fee());
            mTvMoneyHint.setText("实付款(含运费)：");
        }else{
            layoutAddress.setVisibility(View.GONE);
            freightLine.setVisibility(View.GONE);
            freightLayout.setVisibility(View.GONE);
            mTvMoneyHint.setText("实付款：");
        }
        double goodsFee = 0;
        double stampFee = 0;
        try{
            goodsFee = Double.parseDouble(mOrder.getGoods_fee());
            stampFee = Double.parseDouble(mOrder.getScore_fee());
        }catch (Exception e){
            e.printStackTrace();
        }
        tvCashStamp.setText("¥" + uuUtils.formatAfterDot2(""+ (goodsFee-stampFee)) + " + ");
        BaseUtil.addStampSign(mContext, tvCashStamp, R.drawable.food_stamp_grey);
        tvCashStamp.append(mOrder.getScore_fee() + "粮票");
        tvMoney.setText("¥" + mOrder.getTotal_fee());
        tvOrderSn.setText("订单号：" + mOrder.getBill_sn());
        // The same bill number goes into both order-number views.
        tvOrderNum.setText("订单号：" + mOrder.getBill_sn());
        tvOrderTime.setText("下单时间：" + mOrder.getRegdate());
        // Missing shipping name or number shows the "no information" placeholder instead of an
        // empty value.
        if(isNull(mOrder.getShipping_name())){
            tvExpressName.setText("快递公司：暂无信息");
        }else{
            tvExpressName.setText("快递公司：" + BaseUtil.transNull(mOrder.getShipping_name()));
        }
        if(isNull(mOrder.getShipping_num())){
            tvExpressNum.setText("快递单号：暂无信息");
        }else{
            tvExpressNum.setText("快递单号：" + BaseUtil.transNull(mOrder.getShipping_num()));
        }
        setOrderStatus();
        // Rows are rebuilt on every refresh, and setItem only appends, so without clearing, each
        // refetch would duplicate the item list.
        if(layoutGoods.getChildCount() != 0){
            layoutGoods.removeAllViews();
        }
        for (int i=0; i<mOrder.getChildren().size(); i++) {
            Order.BillChild child = mOrder.getChildren().get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, null);
            ItemViewHolder ivHolder = new ItemViewHolder();
            itemFindView(view, ivHolder);
            setItem(i, child, view, ivHolder);
            // The row's item is stored as its tag so the click handler can find it from the
            // clicked view.
            view.setTag(mOrder.getChildren().get(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Order.BillChild child = (Order.BillChild)v.getTag();
                    // Any item type other than "0" means an after-sale record exists, so it opens
                    // the after-sale detail as the buyer; "0" opens the published post through
                    // createBlogIntent using the item's type.
                    if(!child.getItemtype().equals("0")){
                        // 进入售后详情
                        Intent itAfter = new Intent(mContext, AfterSalesDetailActivity.class);
                        itAfter.putExtra("order_id",child.getId());
                        itAfter.putExtra("isSeller", false);
                        // Returning RESULT_OK here lands in onActivityResult under
                        // REQUEST_ORDER_AFTERSALE and refetches the order.
                        mContext.startActivityForResult(itAfter, REQUEST_ORDER_AFTERSALE);
                    }else{
                        // 进发布详情
                        Intent intent = BaseUtil.createBlogIntent(mContext,child.getType());
                        intent.putExtra("blog_id",child.getBlog_id());
                        mContext.startActivity(intent);
                    }
                }
            });

        }

    }

    /**
     * Checks run in order of precedence: statetype "2" (closed) beats everything, then returnflag
     * "1" with every item at itemtype "5" is a problem order, and only then tradetype "0" to "4"
     * picks the status. A tradetype outside that range leaves the status text and buttons as they
     * were. With three items all at "5", the counter reaches 3 on the third pass and matches the
     * size; an empty item list skips the loop and falls through to tradetype.
     */
    private void setOrderStatus() {
        if(mOrder.getStatetype().equals("2")){// 已关闭
            tvOrderStatus.setText("订单状态：已关闭");
            setBottomButton(new int[]{View.GONE,View.GONE,View.GONE,View.GONE,View.GONE});
            return;
        }
        if(mOrder.getReturnflag().equals("1")){
            // 全部商品退款成功时为问题订单
            int returnSucCount = 0;
            for(Order.BillChild item : mOrder.getChildren()){
                if(item.getItemtype().equals("5")){
                    returnSucCount++;
                }
                if(returnSucCount == mOrder.getChildren().size()) {
                    tvOrderStatus.setText("订单状态：问题订单");
                    setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE, View.GONE});
                    return;
                }
            }
        }
        if(mOrder.getTradetype().equals("0")){// 待付款
            tvOrderStatus.setText("订单状态：待付款");
            setBottomButton(new int[]{View.VISIBLE,View.VISIBLE,View.GONE,View.VISIBLE,View.VISIBLE});
        }else if(mOrder.getTradetype().equals("1")){// 待发货
            tvOrderStatus.setText("订单状态：待发货");
            setBottomButton(new int[]{View.GONE,View.GONE,View.GONE,View.GONE,View.GONE});
        }else if(mOrder.getTradetype().equals("2")){// 待收货
            tvOrderStatus.setText("订单状态：待收货");
            setBottomButton(new int[]{View.VISIBLE,View.GONE,View.VISIBLE,View.GONE,View.GONE});
        }else if(mOrder.getTradetype().equals("3")){// 待评价
            tvOrderStatus.setText("订单状态：待评价");
            setBottomButton(new int[]{View.GONE,View.GONE,View.GONE,View.GONE,View.GONE});
        }else if(mOrder.getTradetype().equals("4")){// 交易成功
            tvOrderStatus.setText("订单状态：交易成功");
            setBottomButton(new int[]{View.GONE,View.GONE,View.GONE,View.GONE,View.GONE});
        }
    }

    /**
     * The array holds five visibilities: bottom bar, cancel, confirm, friend pay, pay. When the
     * bar is hidden the four buttons are left untouched. E.g. tradetype "0" shows cancel, friend
     * pay and pay; tradetype "2" shows only confirm.
     */
    public void setBottomButton(int[] param) {
        layoutBottom.setVisibility(param[0]);
        if (param[0] == View.VISIBLE) {
            tvCancel.setVisibility(param[1]);
            tvConfirm.setVisibility(param[2]);
            tvFriendPay.setVisibility(param[3]);
            tvPay.setVisibility(param[4]);
        }
    }

    @Override
    @OnClick({R.id.title_left_btn, R.id.tv_pay, R.id.tv_cancel, R.id.tv_confirm, R.id.tv_friend_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;

            case R.id.tv_pay:
                Intent itPay = new Intent(mContext, PayActivity.class);
                // The whole order is handed to the pay screen; a successful return refreshes under
                // REQUEST_PAY.
                itPay.putExtra("order", mOrder);
                startActivityForResult(itPay, REQUEST_PAY);
                break;

            case R.id.tv_cancel:
                showAlertDialog("确认取消订单吗？", "确定", new HemaButtonDialog.OnButtonListener() {
                    @Override
                    public void onRightButtonClick(HemaButtonDialog buttonDialog) {
                        buttonDialog.cancel();
                        // The success handler tells operations apart by the request's keytype
                        // parameter, "1" being cancel; the four "无" values are filler text for the
                        // remaining fields.
                        getNetWorker().orderSaveoperate(user.getToken(),
                                mOrder.getId(),"1","无","无","无","无");
                    }

                    @Override
                    public void onLeftButtonClick(HemaButtonDialog buttonDialog) {
                        buttonDialog.cancel();
                    }
                });
                break;

            case R.id.tv_confirm:
                showAlertDialog("一旦确认收货，交易自动完成", "确定", new HemaButtonDialog.OnButtonListener() {
                    @Override
                    public void onRightButtonClick(HemaButtonDialog buttonDialog) {
                        buttonDialog.cancel();
                        // Same operation as cancel but with "2", which the success handler reports
                        // as confirmed receipt.
                        getNetWorker().orderSaveoperate(user.getToken(),
                                mOrder.getId(),"2","无","无","无","无");
                    }

                    @Override
                    public void onLeftButtonClick(HemaButtonDialog buttonDialog) {
                        buttonDialog.cancel();
                    }
                });
                break;

            case R.id.tv_friend_pay:
                // Joins item names with "\r\n" and then deletes the last two characters, so items
                // "A" and "B" become "A\r\nB".
                StringBuffer name = new StringBuffer();
                for (Order.BillChild item : mOrder.getChildren()) {
                    name.append(item.getName()).append("\r\n");
                }
                name.delete(name.length() - 2, name.length());
                Intent itFriend = new Intent(mContext, FriendPayActivity.class);
                itFriend.putExtra("name", name.toString());
                itFriend.putExtra("fee", mOrder.getTotal_fee());
                // Requester shown to the friend as nickname followed by username in parentheses.
                itFriend.putExtra("info", user.getNickname() + "(" + user.getUsername() + ")");
                itFriend.putExtra("deal_here", true);
                itFriend.putExtra("order_id", mOrder.getId());
                startActivityForResult(itFriend,REQUEST_FRIEND);
                break;
        }
    }

    /**
     * Only the right button's text is set, and it is the one whose handler performs the action;
     * the left button keeps the dialog's own text and just closes it.
     */
    public void showAlertDialog(String alert, String ok, HemaButtonDialog.OnButtonListener listener) {
        HemaButtonDialog dialog = new HemaButtonDialog(mContext);
        dialog.setText(alert);
        dialog.setRightButtonText(ok);
        dialog.setButtonListener(listener);
        dialog.show();
    }

    /**
     * Holds the views of one inflated item row; a new holder is created per row and never reused.
     */
    private class ItemViewHolder {
        private ImageView img;
        private TextView name;
        private TextView price;
        private TextView amount;
        private TextView tvCoupon;
        private TextView tvGoodsSpec;
        TextView tvCommit;
        TextView tvAfterSale;
        TextView tvHint;

        View div;
    }

    private void itemFindView(View view, BuyerOrderDetailActivity.ItemViewHolder ivHolder) {
        ivHolder.img = (ImageView) view.findViewById(R.id.img);
        ivHolder.name = (TextView) view.findViewById(R.id.good_name);
        ivHolder.price = (TextView) view.findViewById(R.id.price);
        ivHolder.amount = (TextView) view.findViewById(R.id.count);
        ivHolder.tvCoupon = (TextView) view.findViewById(R.id.tv_coupon);
        ivHolder.tvCommit = (TextView)view.findViewById(R.id.tv_commit);
        ivHolder.tvAfterSale = (TextView)view.findViewById(R.id.tv_aftersale);
        ivHolder.tvHint = (TextView) view.findViewById(R.id.tv_hint);
        ivHolder.div = view.findViewById(R.id.divider);
        ivHolder.tvGoodsSpec = (TextView) view.findViewById(R.id.tv_goods_spec);
    }

    /**
     * Binds one item row and appends it to layoutGoods. The coupon line shows the stamp count plus
     * the cash part, price minus score clamped at 0: price "20" with score "5" gives 15.0, score
     * "25" gives 0. If either parse throws, the catch sets price to 0 and score stays 0, so the
     * cash part becomes 0.
     */
    private void setItem(int i, final Order.BillChild child, View view, ItemViewHolder ivHolder) {
        ImageUtils.loadSmalImage(mContext, child.getImgurl(), ivHolder.img);
        ivHolder.name.setText(child.getName());
        ivHolder.price.setText("¥" + child.getPrice());
        ivHolder.amount.setText("x" + child.getBuycount());
        double price;
        double score = 0d;
        try {
            price = Double.parseDouble(child.getPrice());
            score = Double.parseDouble(child.getScore());
        } catch (Exception e) {
            price = 0d;
        }
        ivHolder.tvCoupon.setText(child.getScore() + "粮票+¥" + BaseUtil.transData(String.valueOf(price - score < 0 ? 0 : price - score)));
        // The spec line appears only when the first spec name is non-empty; a second spec is
        // appended after four spaces, e.g. "颜色:红    尺码:L".
        if(!TextUtils.isEmpty(child.getOne_specname())) {
            ivHolder.tvGoodsSpec.setVisibility(View.VISIBLE);
            StringBuffer spec = new StringBuffer(child.getOne_spec());
            spec.append(":").append(child.getOne_specname());
            if (!TextUtils.isEmpty(child.getTwo_specname())) {
                spec.append("    ").append(child.getTwo_spec()).append(":").append(child.getTwo_specname());
            }
            ivHolder.tvGoodsSpec.setText(spec.toString());
        } else {
            ivHolder.tvGoodsSpec.setVisibility(View.GONE);
        }

        // The divider is hidden under the last row only.
        if (i == mOrder.getChildren().size() - 1) {
            ivHolder.div.setVisibility(View.GONE);
        } else {
            ivHolder.div.setVisibility(View.VISIBLE);
        }
        // While the order awaits review, an item with replytype "0" gets the comment button; a
        // reviewed item shows the "reviewed" hint instead.
        if (mOrder.getTradetype().equals("3")) {
            if (child.getReplytype().equals("0")) {//未评价
                ivHolder.tvCommit.setVisibility(View.VISIBLE);
            } else {
                ivHolder.tvCommit.setVisibility(View.GONE);
                ivHolder.tvHint.setVisibility(View.VISIBLE);
                ivHolder.tvHint.setText("已评价");
            }
        }

        // After-sale applies while awaiting shipment, awaiting receipt, or awaiting review for an
        // item not yet reviewed. A shop flag of "0" replaces the button with the "no returns"
        // hint; otherwise itemtype picks the state. Only "0" shows the after-sale button, and "3"
        // leaves the comment button as set above.
        if (mOrder.getTradetype().equals("1") || mOrder.getTradetype().equals("2") || (mOrder.getTradetype().equals("3") && child.getReplytype().equals("0"))) {
            if(child.getBlogReturnflag().equals("0")) { // 店铺不支持退货
                ivHolder.tvAfterSale.setVisibility(View.GONE);
                ivHolder.tvHint.setVisibility(View.VISIBLE);
                ivHolder.tvHint.setText("不支持退货");
            }else{
                switch (child.getItemtype()) {
                    case "0"://正常
                        ivHolder.tvAfterSale.setVisibility(View.VISIBLE);
                        break;
                    case "1":
                        ivHolder.tvCommit.setVisibility(View.GONE);
                        ivHolder.tvHint.setVisibility(View.VISIBLE);
                        ivHolder.tvHint.setText("审核中");
                        break;
                    case "2":
                        ivHolder.tvCommit.setVisibility(View.GONE);
                        ivHolder.tvHint.setVisibility(View.VISIBLE);
                        ivHolder.tvHint.setText("待退货");
                        break;
                    case "3":
                        ivHolder.tvHint.setVisibility(View.VISIBLE);
                        ivHolder.tvHint.setText("退款失败");
                        break;
                    case "4":
                        ivHolder.tvCommit.setVisibility(View.GONE);
                        ivHolder.tvHint.setVisibility(View.VISIBLE);
                        ivHolder.tvHint.setText("退货中");
                        break;
                    case "5":
                        ivHolder.tvCommit.setVisibility(View.GONE);
                        ivHolder.tvHint.setVisibility(View.VISIBLE);
                        ivHolder.tvHint.setText("退款成功");
                        break;
                    default:
                        ivHolder.tvCommit.setVisibility(View.GONE);
                        ivHolder.tvHint.setVisibility(View.VISIBLE);
                        ivHolder.tvHint.setText("退货中");
                        break;
                }
            }
        } else {
            // For any other order state the after-sale button is hidden.
            ivHolder.tvAfterSale.setVisibility(View.GONE);
        }

        // A completed order with exactly one item whose itemtype is "5" shows the refund-success
        // hint.
        if("4".equals(mOrder.getTradetype())){
            if (mOrder.getChildren() != null && mOrder.getChildren().size() == 1){
                String itemType = mOrder.getChildren().get(0).getItemtype();
                if("5".equals(itemType)) {
                    ivHolder.tvHint.setText("退款成功");
                    ivHolder.tvHint.setVisibility(View.VISIBLE);
                }
            }
        }

        // Both listeners are attached whatever their visibility; child is final so each listener
        // acts on its own row's item.
        ivHolder.tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitGoods(child.getId());
            }
        });
        ivHolder.tvAfterSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyAfterSale(child, mOrder.getRecvdate());
            }
        });
        // Rows are appended in the loop order of setDatas, so list order matches getChildren.
        layoutGoods.addView(view);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // Both order requests show a progress dialog before the request, and callAfterDataBack
        // dismisses it afterwards.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
            case ORDER_GET:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
            case ORDER_GET:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
                // Picks the message from the keytype sent with the request; a keytype not listed
                // shows no message but still posts the event and closes.
                String keytype = netTask.getParams().get("keytype");
                if ("1".equals(keytype)) {// 取消订单
                    showTextDialog("取消成功");
                } else if ("2".equals(keytype)) {// 确认收货
                    showTextDialog("确定收货成功！");
                } else if ("7".equals(keytype)) {// 修改交易状态为代付款
                    showTextDialog("操作成功, 等待对方代付");
                }
                // Type 8 message on the default EventBus notifies any subscribers that this order
                // changed.
                EventBusMsg msg = new EventBusMsg();
                msg.setType(8);
                EventBus.getDefault().post(msg);
                // Finishing one second later keeps the message on screen for that second before
                // the activity closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1000);
                break;
            case ORDER_GET:
                HemaArrayResult<Order> oResult = (HemaArrayResult<Order>) baseResult;
                // Only the first returned object is used.
                mOrder = oResult.getObjects().get(0);
                // Keytype "2" and "3" orders are shown by their own detail screens, so this one
                // forwards the id and finishes; every other keytype is rendered here.
                if(mOrder.getKeytype().equals("2")){ //定制
                    Intent itCustom = new Intent(mContext,BuyerCustomOrderDetailActivity.class);
                    itCustom.putExtra("order_id",mOrder.getId());
                    startActivity(itCustom);
                    finish();
                }else if(mOrder.getKeytype().equals("3")){ //预定
                    Intent it = new Intent(mContext, BookOrderDetailActivity.class);
                    it.putExtra("order_id",mOrder.getId());
                    startActivity(it);
                    finish();
                }else {
                    setDatas();
                }
                break;
        }
    }

    /**
     * A failed operation only shows a toast with the server message and keeps the page; a failed
     * fetch leaves nothing to show, so it closes after one second.
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
                XtomToastUtil.showShortToast(mContext, "订单操作失败，" + baseResult.getMsg());
                break;
            case ORDER_GET:
                XtomToastUtil.showShortToast(mContext, "获取订单失败，" + baseResult.getMsg());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1000);
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
                XtomToastUtil.showShortToast(mContext, "订单操作失败");
                break;
            case ORDER_GET:
                XtomToastUtil.showShortToast(mContext, "获取订单失败");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1000);
                break;
        }
    }

    /**
     * The item's id is sent as goods_id; a successful comment returns under REQUEST_ORDER_COMMIT
     * and refreshes the order.
     */
    public void commitGoods(String goods_id) {
        Intent itCommit = new Intent(mContext, CommentProductionActivity.class);
        itCommit.putExtra("goods_id", goods_id);
        startActivityForResult(itCommit,REQUEST_ORDER_COMMIT);
    }

    /**
     * Passes the whole item, type 1 and the order's receive date; a successful request returns
     * under REQUEST_ORDER_AFTERSALE and refreshes.
     */
    public void applyAfterSale(Order.BillChild goods, String recvdate) {
        Intent itCommit = new Intent(mContext, ApplyAfterSalesActivity.class);
        itCommit.putExtra("goods",goods);
        itCommit.putExtra("type",1);
        itCommit.putExtra("recvdate", recvdate);
        startActivityForResult(itCommit,REQUEST_ORDER_AFTERSALE);
    }
}
