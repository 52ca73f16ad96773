/*
 * Shows one booking order fetched from the server and lets the user cancel, delete or comment on
 * it. getExras sends the detail request with the intent's order id; the ORDER_GET success callback
 * keeps the first returned OrderDetail in mOrder and setData fills the header, the cash and stamp
 * split, the consumption date range and one inflated row per child item. setTradeStatus turns the
 * order's state fields into a status label and bottom button visibilities. Delete and cancel
 * confirm in a dialog, then call orderSaveoperate; on success a type 8 EventBusMsg is posted and
 * the screen closes a second later.
 */
package com.welvatro.yjnh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.welvatro.yjnh.bean.OrderDetail;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import xtom.frame.util.XtomToastUtil;

/**
 * Works through BaseActivity's hooks: findView, getExras and setListener for setup, and the four
 * network callbacks for each request's progress, success and failures.
 */
public class BookOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    private User user;

    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;

    @Bind(R.id.tv_buycode)
    TextView tvBuycode;              //消费码
    @Bind(R.id.tv_client_info)
    TextView tvClientInfo;             //联系人信息
    @Bind(R.id.tv_order_sn_1)
    TextView tvOrderSn1;             //订单号1
    @Bind(R.id.tv_order_sn_2)
    TextView tvOrderSn2;             //订单号2
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;            //下单时间
    @Bind(R.id.tv_total_fee)
    TextView tvTotalFee;             //实付
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;          //订单状态
    @Bind(R.id.tv_date_start)
    TextView tvDateStart;            //消费时间-开始
    @Bind(R.id.tv_date_end)
    TextView tvDateEnd;              //消费时间-结束
    @Bind(R.id.tv_cash_stamp)
    TextView tvCashStamp;            //现金+粮票

    @Bind(R.id.layout_goods)
    LinearLayout layoutGoods;          //添加商品

    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;         //底部按钮
    @Bind(R.id.tv_cancel)
    TextView tvCancel;               //取消
    @Bind(R.id.tv_delete)
    TextView tvDelete;               //删除
    @Bind(R.id.tv_comment)
    TextView tvComment;              //评论

    private HemaButtonDialog hbDialog;
    /**
     * Stays null until the ORDER_GET response arrives, so the click handlers and the type 8
     * refresh all rely on that response having come first.
     */
    private OrderDetail mOrder;       //订单详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set, views are bound and user is read before super.onCreate runs, so bound
        // fields and user are ready for any hook the base class calls during creation.
        setContentView(R.layout.activity_book_order_detail);
        ButterKnife.bind(this);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
        String order_id = mIntent.getStringExtra("order_id");
        // Its result comes back through callBackForServerSuccess under ORDER_GET, which fills
        // mOrder and the screen.
        getNetWorker().getOrderDetail(user.getToken(), order_id);
    }

    @Override
    protected void setListener() {
        titleText.setText("预约详情");
        titleRightBtn.setVisibility(View.GONE);

    }

    private void setData() {
        tvBuycode.setText("消费码：" + mOrder.getCostcode());
        tvClientInfo.setText("联系人：" + mOrder.getConsignee() + "    " + mOrder.getPhone());
        tvOrderSn1.setText("订单号：" + mOrder.getBill_sn());
        // Both order number views show the same bill_sn.
        tvOrderSn2.setText("订单号：" + mOrder.getBill_sn());
        tvOrderTime.setText("下单时间：" + mOrder.getRegdate());
        tvTotalFee.setText("¥" + uuUtils.formatAfterDot2(mOrder.getTotal_fee()));

        // Both amounts start at 0; if total_fee fails to parse, both stay 0, and if only score_fee
        // fails, stampFee stays 0 and the cash part equals the total.
        double totalFee = 0;
        double stampFee = 0;
        try {
            totalFee = Double.parseDouble(mOrder.getTotal_fee());
            stampFee = Double.parseDouble(mOrder.getScore_fee());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cash part is total minus the stamp portion: a total of 100 with a score_fee of 30
        // gives 70 before formatting.
        tvCashStamp.setText("¥" + uuUtils.formatAfterDot2("" + (totalFee - stampFee)) + " + ");
        //粮票
        BaseUtil.addStampSign(mContext, tvCashStamp, R.drawable.food_stamp_grey);


        // append adds to the text the view holds after addStampSign, so the stamp amount is
        // written after the cash part and the stamp sign.
        tvCashStamp.append(uuUtils.formatAfterDot2(mOrder.getScore_fee()) + "粮票");

        setTradeStatus();

        //开始时间
        String start = mOrder.getStartdate();
        tvDateStart.setText(mOrder.getStartdate());

        //天数
        String days = mOrder.getChildItems().get(0).getDays();
        // The end date is the start date plus the day count. Calendar.add carries into the next
        // month, so the 30th of a 31-day month plus 3 days becomes the 2nd of the next month. An
        // empty day count, or a start or day value that fails to parse, shows the start date as
        // the end date.
        try {
            if (days != null && days.length() > 0) {
                int day = Integer.parseInt(days);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse(start);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                calendar.add(Calendar.DAY_OF_MONTH, day);
                tvDateEnd.setText(sdf.format(calendar.getTime()));
            } else {
                tvDateEnd.setText(start);
            }

        } catch (Exception e) {
            e.printStackTrace();
            tvDateEnd.setText(start);
        }

        //添加子商品信息
        if (layoutGoods.getChildCount() != 0)
            layoutGoods.removeAllViews();

        // One row is inflated per child item; the rows were cleared just above, because setData
        // runs again whenever the detail is fetched again.
        for (int i = 0; i < mOrder.getChildItems().size(); i++) {
            final OrderDetail.ChildItemsBean child = mOrder.getChildItems().get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, null);
            ItemViewHolder ivHolder = new ItemViewHolder();
            itemFindView(view, ivHolder);
            setItem(i, child, view, ivHolder);

            //进入商品详情
            view.setTag(mOrder.getChildItems().get(i));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDetail.ChildItemsBean child = (OrderDetail.ChildItemsBean) v.getTag();
                    // BaseUtil picks the target activity from the child's type; the blog id is
                    // then passed as an extra.
                    Intent intent = BaseUtil.createBlogIntent(mContext, child.getType());
                    intent.putExtra("blog_id", child.getBlog_id());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * The array given to setBottomButton is ordered as bottom bar, cancel, delete, comment.
     */
    private void setTradeStatus() {
        // A statetype of "2" closes the order whatever its tradetype is, and hides the bottom bar.
        if (mOrder.getStatetype().equals("2")) {
            tvOrderStatus.setText("订单状态：交易关闭");
            setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE});
        } else {

            // For tradetype "2" with returnflag "0", the order waits to be used and offers cancel;
            // any other returnflag counts as a refunded, closed trade. A tradetype not listed here
            // leaves the label and buttons as they were.
            if (mOrder.getTradetype().equals("2")) {
                if (mOrder.getReturnflag().equals("0")) {
                    tvOrderStatus.setText("订单状态：待消费");
                    //取消
                    setBottomButton(new int[]{View.VISIBLE, View.VISIBLE, View.GONE, View.GONE});
                } else {
                    //退款成功  交易关闭
                    tvOrderStatus.setText("订单状态：交易关闭");
                    setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE});
                }
            } else if (mOrder.getTradetype().equals("3")) {
                tvOrderStatus.setText("订单状态：待评价");
                //评论
                setBottomButton(new int[]{View.VISIBLE, View.GONE, View.GONE, View.VISIBLE});
            } else if (mOrder.getTradetype().equals("4")) {
                tvOrderStatus.setText("订单状态：交易成功");
                //删除
                setBottomButton(new int[]{View.VISIBLE, View.GONE, View.VISIBLE, View.GONE});
            } else if (mOrder.getTradetype().equals("0")) {
                tvOrderStatus.setText("订单状态：未付款");
                setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE});
            } else if (mOrder.getTradetype().equals("1")) {
                tvOrderStatus.setText("订单状态：等待商家确认");
                setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE});
            }
        }
    }


    /**
     * The first entry sets the whole bar. The three buttons are only updated while the bar is
     * visible, so a hidden bar keeps its buttons' earlier visibility. The array must have at least
     * four entries.
     */
    public void setBottomButton(int[] visibility) {
        layoutBottom.setVisibility(visibility[0]);
        if (visibility[0] == View.VISIBLE) {
            tvCancel.setVisibility(visibility[1]);
            tvDelete.setVisibility(visibility[2]);
            tvComment.setVisibility(visibility[3]);
        }
    }


    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // A progress dialog is shown for both request kinds and removed in callAfterDataBack.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_GET:
            case ORDER_SAVEOPERATE:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_GET:
            case ORDER_SAVEOPERATE:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_GET:
                HemaArrayResult<OrderDetail> bResult = (HemaArrayResult<OrderDetail>) baseResult;
                // Only the first object of the array result is used.
                mOrder = bResult.getObjects().get(0);
                setData();
                break;
            case ORDER_SAVEOPERATE:
                // The operation is read back from the request's keytype parameter: "1" is delete
                // and "3" is cancel, the same values passed to orderSaveoperate below.
                String opera = netTask.getParams().get("keytype");
                if (opera.equals("1"))
                    XtomToastUtil.showShortToast(mContext, "删除成功");
                else if (opera.equals("3"))
                    XtomToastUtil.showShortToast(mContext, "取消成功");

                //通知订单列表更新
                EventBusMsg msg = new EventBusMsg();
                // Type 8 is the value onEventMainThread checks before fetching the detail again.
                msg.setType(8);
                EventBus.getDefault().post(msg);
                // finish runs 1000 ms after the toast is shown rather than at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            // A failed detail fetch closes the screen, since there is nothing to show; a failed
            // save keeps it open with a toast.
            case ORDER_GET:
                XtomToastUtil.showShortToast(mContext, "获取订单失败," + baseResult.getMsg());
                finish();
                break;
            case ORDER_SAVEOPERATE:
                String opera = netTask.getParams().get("keytype");
                if (opera.equals("1"))
                    XtomToastUtil.showShortToast(mContext, "删除失败，" + baseResult.getMsg());
                else if (opera.equals("3"))
                    XtomToastUtil.showShortToast(mContext, "取消失败，" + baseResult.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_GET:
                XtomToastUtil.showShortToast(mContext, "获取订单失败, 请稍后再试");
                finish();
                break;
            case ORDER_SAVEOPERATE:
                String opera = netTask.getParams().get("keytype");
                // Here only a toast is given. Without a server message, it asks the user to try
                // again later.
                if (opera.equals("1"))
                    XtomToastUtil.showShortToast(mContext, "删除失败, 请稍后再试");
                else if (opera.equals("3"))
                    XtomToastUtil.showShortToast(mContext, "取消失败, 请稍后再试");
                break;
        }
    }

    @OnClick({R.id.title_left_btn, R.id.tv_cancel, R.id.tv_delete, R.id.tv_comment})
    @Override
    public void onClick(View view) {
        Intent itCommit;
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_comment:
                itCommit = new Intent(mContext, CommentProductionActivity.class);
                // The comment screen gets the first child item's id only.
                itCommit.putExtra("goods_id", mOrder.getChildItems().get(0).getId());
                startActivity(itCommit);
                break;
            case R.id.tv_cancel:
                //取消或联系客服(是否可以退款)
                cancelOrder();
                break;
            case R.id.tv_delete:
                // This local dialog hides the hbDialog field. Its right button sends the delete
                // with the order's own id and keytype "1", and "无" in the four other text fields.
                HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
                hbDialog.setText("确认删除订单吗？");
                hbDialog.setLeftButtonText("取消");
                hbDialog.setRightButtonText("确定");
                hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
                    @Override
                    public void onRightButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                        // Delete sends mOrder.getId(), while cancel in cancelOrder sends the first
                        // child item's id.
                        getNetWorker().orderSaveoperate(user.getToken(), mOrder.getId(), "1", "无", "无", "无", "无");
                    }

                    @Override
                    public void onLeftButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                    }
                });
                break;
        }
    }

    public void cancelOrder() {
        // A return_enable of "1" allows the booking to be cancelled after a confirmation. Any
        // other value opens a dialog with the service phone number instead.
        if (mOrder.getReturn_enable().equals("1")) {
            HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
            hbDialog.setText("确认取消预约吗？");
            hbDialog.setLeftButtonText("取消");
            hbDialog.setRightButtonText("确定");
            hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
            hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
                @Override
                public void onRightButtonClick(HemaButtonDialog dialog) {
                    dialog.cancel();
                    // The cancel is sent with keytype "3"; its result comes back under
                    // ORDER_SAVEOPERATE.
                    getNetWorker().orderSaveoperate(user.getToken(), mOrder.getChildItems().get(0).getId(), "3", "无", "无", "无", "无");
                }

                @Override
                public void onLeftButtonClick(HemaButtonDialog dialog) {
                    dialog.cancel();
                }
            });
        } else {
            final Dialog dialog = new Dialog(mContext, R.style.dialog);
            View view = getLayoutInflater().inflate(R.layout.dialog_refuse_aftersale, null);
            TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
            // The service phone is read from the app's system init info each time this dialog is
            // built.
            final String number = getApplicationContext().getSysInitInfo().getSys_service_phone();
            tv_phone.setText(number);
            tv_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL dials the number right away; on Android this needs the
                    // CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + number));
                    startActivity(intent);
                }
            });

            dialog.setCancelable(true);
            dialog.setContentView(view);
            dialog.show();
        }
    }

    /**
     * A type 8 message fetches the order again by mOrder's id, and setData then rebuilds the
     * screen.
     */
    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        //刷新订单详情
        if (msg.getType() == 8)
            getNetWorker().getOrderDetail(user.getToken(), mOrder.getId());
    }


    /***
     * 添加商品相关
     ***/
    private class ItemViewHolder {
        private ImageView img;
        private TextView name;
        private TextView price;
        private TextView amount;
        private TextView tv_coupon;

        TextView tvCommit;
        TextView tvAfterSale;

        /**
         * Found by itemFindView along with the other views of the row.
         */
        TextView tvHint;      //售后状态

        View div;
    }

    /**
     * Fills the holder with the views of one freshly inflated item_order_goods row.
     */
    private void itemFindView(View view, ItemViewHolder ivHolder) {
        ivHolder.img = (ImageView) view.findViewById(R.id.img);
        ivHolder.name = (TextView) view.findViewById(R.id.good_name);
        ivHolder.price = (TextView) view.findViewById(R.id.price);
        ivHolder.amount = (TextView) view.findViewById(R.id.count);
        ivHolder.tvCommit = (TextView) view.findViewById(R.id.tv_commit);
        ivHolder.tvAfterSale = (TextView) view.findViewById(R.id.tv_aftersale);
        ivHolder.tvHint = (TextView) view.findViewById(R.id.tv_hint);
        ivHolder.tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
        ivHolder.div = view.findViewById(R.id.divider);
    }

    /**
     * Fills one row and adds it to layoutGoods, so rows appear in the order of the child items.
     */
    private void setItem(int i, OrderDetail.ChildItemsBean child, View view, ItemViewHolder ivHolder) {

        ImageUtils.loadSmalImage(mContext, child.getImgurl(), ivHolder.img);
        ivHolder.name.setText(child.getName());
        ivHolder.price.setText("¥" + uuUtils.formatAfterDot2(child.getPrice()));
        ivHolder.amount.setText("x" + child.getBuycount());

        // If price fails to parse, both stay 0; if only score fails, the catch resets price to 0,
        // so the cash part shows 0.
        double price = 0;
        double score = 0;
        try {
            price = Double.parseDouble(child.getPrice());
            score = Double.parseDouble(child.getScore());
        } catch (Exception e) {
            price = 0;
        }

        // The coupon line shows the stamp score plus the cash left after it, floored at 0: a price
        // of 50 with a score of 30 gives 20, and a score of 80 gives 0.0.
        ivHolder.tv_coupon.setText(BaseUtil.transData(child.getScore()) + "+¥"
                + BaseUtil.transData(String.valueOf((price - score) <= 0 ? 0.0 : (price - score))));

        // Only the last row hides its divider, so no line is drawn below the final item.
        if (i == mOrder.getChildItems().size() - 1)
            ivHolder.div.setVisibility(View.GONE);
        else
            ivHolder.div.setVisibility(View.VISIBLE);

        // The row's own comment and after-sale buttons are always hidden on this screen; actions
        // use the bottom bar.
        ivHolder.tvCommit.setVisibility(View.GONE);
        ivHolder.tvAfterSale.setVisibility(View.GONE);
        layoutGoods.addView(view);
    }
}
