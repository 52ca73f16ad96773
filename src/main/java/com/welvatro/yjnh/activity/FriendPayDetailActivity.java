/*
 * Shows a pay-on-behalf order and lets a user other than the applicant pay it or refuse it. The
 * order arrives serialized in the Intent or, failing that, is fetched by id through orderGet, and
 * the views are filled only once it is known. setData fills the header, goods rows, totals and
 * express info, and initBottomButton followed by setBottomButton decides whether the pay and
 * refuse bar shows. A successful refuse or other save operation posts an EventBus message of type
 * 8 and closes the screen after 500 ms. Any type-8 message received while registered also closes
 * this screen.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import de.greenrobot.event.Subscribe;

/**
 * 代付详情页
 */
public class FriendPayDetailActivity extends BaseActivity implements View.OnClickListener {
    private String order_id;

    private ImageButton titleLeft;
    private TextView titleText;
    private Button titleRight;
    private TextView tvState, tvHint, tvContact, tvDate, tv_freight, tv_money;
    private LinearLayout llGoods, llExpress;
    private TextView tvExpressName, tvExpressNum;
    private TextView tvOrderNum, tvOrderTime, tvOrderStatus;
    private LinearLayout llBottom;
    private TextView tvRefuse, tvPay;

    private Order order;
    private User user;
    private HemaButtonDialog hbDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friendpay_order_detail);
        // Read before super.onCreate because setData and setBottomButton both dereference user, so
        // it has to be set before either can run.
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        // Registration is what delivers messages to onEventMainThread; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void getExras() {
        // When no serialized order is passed, only the id is known and rendering waits for the
        // ORDER_GET success callback.
        order = (Order) mIntent.getSerializableExtra("order");
        if (order == null) {
            order_id = mIntent.getStringExtra("order_id");
            orderGet();
        } else {
            order_id = order.getId();
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);

        tvState = (TextView) findViewById(R.id.tv_state);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        tvContact = (TextView) findViewById(R.id.tv_contact);
        tvDate = (TextView) findViewById(R.id.tv_date);
        llGoods = (LinearLayout) findViewById(R.id.ll_goods);

        tv_freight = (TextView) findViewById(R.id.tv_freight);
        tv_money = (TextView) findViewById(R.id.tv_money);

        llExpress = (LinearLayout) findViewById(R.id.ll_express);
        tvExpressName = (TextView) findViewById(R.id.tv_express_name);
        tvExpressNum = (TextView) findViewById(R.id.tv_express_num);

        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);

        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tvRefuse = (TextView) findViewById(R.id.tv_refuse);
        tvPay = (TextView) findViewById(R.id.tv_pay);
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(this);
        titleText.setText("订单详情");
        titleRight.setVisibility(View.GONE);
        // The order is still null here when it is being fetched; in that case the bottom buttons
        // are set up in callBackForServerSuccess instead.
        if (order != null) {
            initBottomButton();
            setBottomButton();
        }

        // Listeners are attached even while order is null, so a pay tap before the fetch completes
        // passes a null order on.
        tvPay.setOnClickListener(clickListener);
        tvRefuse.setOnClickListener(clickListener);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void init() {
        // Does nothing until order is known. Any exception from setData, such as a
        // NumberFormatException from a non-numeric state, is only printed, which can leave the
        // views partly filled.
        if (order != null) {
            try {
                setData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void orderGet() {
        // The reply is handled in callBackForServerSuccess under ORDER_GET.
        getNetWorker().orderGet(getApplicationContext().getUser_2().getToken(), order_id);
    }

    private void setData() throws Exception {
        tvState.setText(getTradeStatus());
        tvHint.setText("申请代付:  ");
        // The red font markup is parsed by Html.fromHtml and appended after the plain label, and
        // the stamp icon is added between the money part and the score part.
        tvHint.append(Html.fromHtml("<font color=#ff3e3e>" + "¥" + order.getTotal_fee() + "元(可用</font>"));
        BaseUtil.addStampSign(mContext, tvHint, R.mipmap.food_stamp_red);
        tvHint.append(Html.fromHtml("<font color=#ff3e3e>" + order.getScore_fee() + "粮票)</font>"));

        String pay_client_id = order.getPay_client_id();
        // If the current user is the order's payer, the applicant's contact is shown; otherwise
        // the payer is shown. A null pay client id throws here, and init swallows the exception.
        if (pay_client_id.equals(user.getId())) {
            tvContact.setText("申请人:  " + order.getConsignee() + "  " + order.getPhone());
        } else {
            tvContact.setText("代付人:  " + order.getPay_client_nickname() + "  " + order.getPay_client_username());
        }

        tvDate.setText(order.getRegdate());

        // 清除商品详情
        if (llGoods.getChildCount() != 0) {
            // Needed because setData runs again when the order is refetched; without it the goods
            // rows would be added twice.
            llGoods.removeAllViews();
        }
        // 生成商品条目
        for (int i = 0; i < order.getChildren().size(); i++) {
            Order.BillChild child = order.getChildren().get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, null);

            ItemViewHolder ivHolder = new ItemViewHolder();
            itemFindView(view, ivHolder);

            setItem(i, child, view, ivHolder);

            // The row's own BillChild is stored as the tag and read back in the click handler to
            // open that item's page.
            view.setTag(order.getChildren().get(i));
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Order.BillChild child = (Order.BillChild) v.getTag();
                    // The target screen of the intent is chosen from the child's type.
                    Intent intent = BaseUtil.createBlogIntent(mContext, child.getType());
                    intent.putExtra("blog_id", child.getBlog_id());
                    mContext.startActivity(intent);
                }
            });

        }

        tv_freight.setText(order.getShipping_fee() + "元");
        // Cash part is goods_fee minus score_fee, clamped at 0. For example, goods 30 and score
        // 12.5 give 17.5, while goods 30 and score 40 give 0. If the score fails to parse,
        // goods_fee is reset to 0, so the cash part becomes 0.
        double goods_fee = 0;
        double score_fee = 0;
        try {
            goods_fee = Double.parseDouble(order.getGoods_fee());
            score_fee = Double.parseDouble(order.getScore_fee());
        } catch (Exception e) {
            goods_fee = 0;
        }
        tv_money.setText(uuUtils.formatAfterDot2(order.getScore_fee()) + "粮票+¥" + uuUtils.formatAfterDot2(String.valueOf((goods_fee - score_fee) < 0 ? 0
                : (goods_fee - score_fee))));

        tvOrderNum.setText(order.getBill_sn());
        tvOrderTime.setText(order.getRegdate());
        tvOrderStatus.setText(getTradeStatus());

        String shipping_num = order.getShipping_num();
        // The express row only shows when a non-empty shipping number exists.
        if (shipping_num != null && !shipping_num.isEmpty()) {
            llExpress.setVisibility(View.VISIBLE);
            tvExpressName.setText(order.getShipping_name());
            tvExpressNum.setText(shipping_num);
        } else {
            llExpress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener; pay and refuse use clickListener.
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * A fresh holder is created for each inflated goods row and is not reused or stored on the
     * view.
     */
    private class ItemViewHolder {
        private ImageView img;
        private TextView name;
        private TextView price;
        private TextView amount;
        TextView tvCommit, tvAfterSale;
        private TextView tvCoupon;

        View div;
    }

    private void itemFindView(View view, ItemViewHolder ivHolder) {
        ivHolder.img = (ImageView) view.findViewById(R.id.img);
        ivHolder.name = (TextView) view.findViewById(R.id.good_name);
        ivHolder.price = (TextView) view.findViewById(R.id.price);
        ivHolder.amount = (TextView) view.findViewById(R.id.count);
        ivHolder.tvCommit = (TextView) view.findViewById(R.id.tv_commit);
        ivHolder.tvCoupon = (TextView) view.findViewById(R.id.tv_coupon);
        ivHolder.tvAfterSale = (TextView) view.findViewById(R.id.tv_aftersale);
        ivHolder.div = view.findViewById(R.id.divider);
    }

    /**
     * Fills one goods row and also appends it to llGoods, so rows appear in the order of the
     * calls. The cash part follows the same clamped price-minus-score rule as the order total.
     */
    private void setItem(final int i, final Order.BillChild child, View view, ItemViewHolder ivHolder) {
        ImageUtils.loadSmalImage(mContext, child.getImgurl(), ivHolder.img);
        ivHolder.name.setText(child.getName());
        ivHolder.price.setText("¥" + child.getPrice());
        ivHolder.amount.setText("x" + child.getBuycount());
        double goods_fee = 0;
        double score_fee = 0;
        try {
            goods_fee = Double.parseDouble(child.getPrice());
            score_fee = Double.parseDouble(child.getScore());
        } catch (Exception e) {
            goods_fee = 0;
        }
        ivHolder.tvCoupon.setText(uuUtils.formatAfterDot2(child.getScore()) + "粮票+¥"
                + uuUtils.formatAfterDot2(String.valueOf((goods_fee - score_fee) < 0 ? 0 : (goods_fee - score_fee))));

        // Only the last of the order's children hides its divider.
        if (i == order.getChildren().size() - 1) {
            ivHolder.div.setVisibility(View.GONE);
        } else {
            ivHolder.div.setVisibility(View.VISIBLE);
        }

        llGoods.addView(view);
    }

    /**
     * Both order requests share one progress dialog, which callAfterDataBack cancels.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
            case ORDER_GET: {
                showProgressDialog("请稍候");
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
            case ORDER_GET: {
                cancelProgressDialog();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_GET: {
                HemaArrayResult<Order> bResult = (HemaArrayResult<Order>) baseResult;
                // Takes the first returned object; an empty result list would throw here.
                order = bResult.getObjects().get(0);
                // init re-renders the details, then initBottomButton hides the bar before
                // setBottomButton decides whether to reveal it, so stale buttons never remain
                // visible.
                init();
                initBottomButton();
                setBottomButton();
                break;
            }
            case ORDER_SAVEOPERATE: {
                // The message is picked from the keytype parameter the request was sent with; the
                // refuse action sends 15. Every branch, including 14, which refetches the order,
                // then continues to setResult, the event post and the delayed finish.
                String keytype = netTask.getParams().get("keytype");
                if ("1".equals(keytype) || "4".equals(keytype)) {
                    showTextDialog("删除成功！");
                } else if ("2".equals(keytype)) {
                    showTextDialog("确定收货成功！");
                } else if ("5".equals(keytype)) {
                    showTextDialog("派送成功！");
                } else if ("3".equals(keytype) || "6".equals(keytype)) {
                    showTextDialog("操作成功！");
                } else if ("14".equals(keytype)) {
                    orderGet();
                } else if ("15".equals(keytype)) {
                    showTextDialog("拒绝成功");
                }

                setResult(RESULT_OK);
                EventBusMsg msg = new EventBusMsg();
                // Type 8 is also handled by onEventMainThread in this class, so this instance
                // receives its own message and finishes.
                msg.setType(8);
                EventBus.getDefault().post(msg);
                // finish runs 500 ms later on the current thread's looper.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Server-reported failure; the message is the same for both request types.
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE: {
                showTextDialog("操作失败");
                break;
            }
            case ORDER_GET: {
                showTextDialog("操作失败");
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE: {
                showTextDialog("操作失败");
                break;
            }
            case ORDER_GET: {
                showTextDialog("获取订单详情失败");
                break;
            }
            default:
                break;
        }
    }

    /**
     * A statetype of 2 means closed, whatever the pay flag says. Otherwise other_payflag 1, 2 and
     * 3 map to applied, paid and refused. Any other flag yields an empty string, and non-numeric
     * values throw NumberFormatException.
     */
    private String getTradeStatus() {
        String status = "";
        if (Integer.parseInt(order.getStatetype()) == 2) {
            status = "代付已关闭";
        } else {
            int state = Integer.parseInt(order.getOther_payflag());
            switch (state) {
                case 1://申请代付状态
                    status = "申请代付";
                    break;
                case 2://已代付
                    status = "代付成功";
                    break;
                case 3://拒绝代付
                    status = "代付已拒绝";
                    break;
            }
        }

        return status;
    }

    /**
     * Resets the bar and both buttons to hidden so that setBottomButton starts from a known state
     * on every refresh.
     */
    private void initBottomButton() {
        llBottom.setVisibility(View.GONE);
        tvRefuse.setVisibility(View.GONE);
        tvPay.setVisibility(View.GONE);
    }

    /**
     * The bar only appears when the order is not closed, the pay flag is 1 and the order's
     * client_id differs from the current user, so the applicant never sees pay or refuse on their
     * own request.
     */
    private void setBottomButton() {
        if (Integer.parseInt(order.getStatetype()) == 2) {
            return;
        } else {
            int state = Integer.parseInt(order.getOther_payflag());
            switch (state) {
                case 1://申请代付状态
                    if (!order.getClient_id().equals(user.getId())) {
                        llBottom.setVisibility(View.VISIBLE);
                        tvRefuse.setVisibility(View.VISIBLE);
                        tvPay.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Pay hands the whole order to PayActivity; refuse first builds a confirm dialog.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_pay:
                    Intent itPay = new Intent(mContext, PayActivity.class);
                    itPay.putExtra("order", order);
                    startActivity(itPay);
                    break;
                case R.id.tv_refuse: {
                    // A new dialog is built on every tap and kept in hbDialog.
                    hbDialog = new HemaButtonDialog(mContext);
                    hbDialog.setText("确定拒绝为对方代付吗？");
                    hbDialog.setLeftButtonText("取消");
                    hbDialog.setRightButtonText("确定");
                    hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

                        @Override
                        public void onRightButtonClick(HemaButtonDialog dialog) {
                            dialog.cancel();
                            if (user != null && order != null) {
                                // keytype 15 matches the refuse-success branch in
                                // callBackForServerSuccess; the four remaining text fields are
                                // filled with a fixed placeholder.
                                getNetWorker().orderSaveoperate(user.getToken(), order.getId(), "15", "无", "无", "无", "无");
                            }
                        }

                        @Override
                        public void onLeftButtonClick(HemaButtonDialog dialog) {
                            dialog.cancel();
                        }
                    });
                }
                break;

            }
        }
    };

    /**
     * Any type-8 message closes this screen, including the one this class posts after a save
     * operation.
     */
    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        if (msg.getType() == 8) {
            finish();
        }
    }
};
