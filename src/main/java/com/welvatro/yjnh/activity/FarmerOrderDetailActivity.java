/*
 * Shows one order to the seller and lets them ship it, edit its express details or answer a
 * buyer's after-sale request. getExras requests the order by the "order_id" extra. The ORDER_GET
 * success callback stores the first returned order in mOrder, and setDatas fills the buyer, price,
 * express and goods rows, with setOrderStatus choosing the status text and bottom buttons. The
 * express dialog and the agree/refuse confirmations each send orderSaveoperate with the user's
 * token, mOrder's id and an operation code. A successful save posts an EventBus message and closes
 * the screen, while both requests share one progress dialog and toast on failure.
 */
package com.welvatro.yjnh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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

import xtom.frame.util.XtomToastUtil;

/**
 * 农户版订单详情
 */
public class FarmerOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;

    private HemaButtonDialog hbDialog;
    @Bind(R.id.tv_client_name)
    TextView tvClientName;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.layout_goods)
    LinearLayout layoutGoods;
    @Bind(R.id.tv_cash_stamp)
    TextView tvCashStamp;
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    /**
     * Logged-in user, read in onCreate; its token goes with every request made here.
     */
    private User user;
    @Bind(R.id.tv_order_sn)
    TextView tvOrderSn;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_express_name)
    TextView tvExpressName;
    @Bind(R.id.tv_express_num)
    TextView tvExpressNum;
    @Bind(R.id.iv_edit_express)
    ImageView ivEditExpress;

    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_agree)
    TextView tvAgree;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    /**
     * Order from the latest ORDER_GET reply, null until it arrives; setDatas, the item rows and
     * every save operation read it.
     */
    private OrderDetail mOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and user is read before super.onCreate; getExras needs user for the
        // token, so user must be set before getExras runs.
        setContentView(R.layout.activity_seller_order_detail);
        ButterKnife.bind(this);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {
        // The reply comes back in callBackForServerSuccess as ORDER_GET, and nothing on screen is
        // filled until then.
        String orderId = mIntent.getStringExtra("order_id");
        getNetWorker().getOrderDetail(user.getToken(), orderId);
    }

    @Override
    protected void setListener() {
        titleText.setText("订单详情");
        titleRightBtn.setVisibility(View.GONE);
    }

    @OnClick({R.id.title_left_btn, R.id.tv_cancel, R.id.iv_edit_express, R.id.tv_send, R.id.tv_agree})
    @Override
    public void onClick(View view) {
        // The pencil icon and the ship button open the same deliverGoods dialog, which sends
        // operation code "4" whether it is the first shipment or an edit.
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_cancel:  //拒绝买家售后
                refuseReturn();
                break;
            case R.id.iv_edit_express:  //修改快递信息
                deliverGoods();
                break;
            case R.id.tv_send:   //发货
                deliverGoods();
                break;
            case R.id.tv_agree:  //同意买家售后
                agreeReturn();
                break;
            default:
                break;
        }
    }

    /**
     * Reads mOrder throughout, so it may only run after ORDER_GET has set it.
     */
    private void setDatas() {
        tvClientName.setText(mOrder.getConsignee());
        tvMobile.setText(mOrder.getPhone());
        tvAddress.setText(mOrder.getAddress());

        // Both fees start at 0 so a parse failure still leaves numbers: if goods_fee fails both
        // stay 0, and if only score_fee fails goodsFee keeps its value and the stamp part is 0.
        double goodsFee = 0.0;
        double stampFee = 0.0;
        try {
            goodsFee = Double.parseDouble(mOrder.getGoods_fee());
            stampFee = Double.parseDouble(mOrder.getScore_fee());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cash part is goods fee minus stamp fee, e.g. goods_fee "50" and score_fee "10" give "¥",
        // the formatted 40 and " + ", then the stamp part is appended; the difference is shown as
        // computed, negative included.
        tvCashStamp.setText("¥" + uuUtils.formatAfterDot2("" + (goodsFee - stampFee)) + " + ");
        // Called between setText and append, so whatever it adds to tvCashStamp lands between the
        // cash and stamp amounts and is not wiped by setText.
        BaseUtil.addStampSign(mContext, tvCashStamp, R.drawable.food_stamp_grey);
        tvCashStamp.append(uuUtils.formatAfterDot2(mOrder.getScore_fee()) + "粮票");
        tvFreight.setText("¥" + uuUtils.formatAfterDot2(mOrder.getShipping_fee()));
        tvMoney.setText("¥" + uuUtils.formatAfterDot2(mOrder.getTotal_fee()));

        tvOrderNum.setText("订单号码：" + mOrder.getBill_sn());
        tvOrderTime.setText("下单时间：" + mOrder.getRegdate());
        tvExpressName.setText("快递名称：" + BaseUtil.transNull(mOrder.getShipping_name()));
        tvExpressNum.setText("快递单号：" + BaseUtil.transNull(mOrder.getShipping_num()));
        setOrderStatus();
        // The edit icon shows only when an express name is already recorded and tradetype is "2";
        // every other case hides it.
        if (!isNull(mOrder.getShipping_name()) && mOrder.getTradetype().equals("2")) {
            ivEditExpress.setVisibility(View.VISIBLE);
        } else {
            ivEditExpress.setVisibility(View.GONE);
        }


        // Old rows are removed first so a repeated ORDER_GET does not stack duplicate goods rows;
        // setItem adds each new row.
        if (layoutGoods.getChildCount() != 0)
            layoutGoods.removeAllViews();
        for (int i = 0; i < mOrder.getChildItems().size(); i++) {
            OrderDetail.ChildItemsBean child = mOrder.getChildItems().get(i);
            // Each row is inflated fresh with its own holder, so its views start in their layout
            // defaults.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, null);
            ItemViewHolder ivHolder = new ItemViewHolder();
            itemFindView(view, ivHolder);
            setItem(i, child, view, ivHolder);
            // The row keeps its blog_id as a tag so the click listener can read it back from the
            // clicked view and open FarmerCropDetailActivity for that item.
            view.setTag(mOrder.getChildItems().get(i).getBlog_id());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String blog_id = (String) v.getTag();
                    Intent intent = new Intent(mContext, FarmerCropDetailActivity.class);
                    intent.putExtra("blog_id", blog_id);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    //itemView管理类
    private class ItemViewHolder {
        private ImageView img;// 图片
        private TextView name;// 名字
        private TextView price;// 价格
        private TextView amount;// 购买数量
        TextView tvCommit;
        TextView tvAfterSale;
        TextView tvHint;
        View div;
        private TextView tvCoupon;//粮票及现金价格
    }

    /**
     * Fills the holder with one row's child views by id; the holder is only used while setItem
     * fills that row.
     */
    private void itemFindView(View view, ItemViewHolder ivHolder) {
        ivHolder.img = (ImageView) view.findViewById(R.id.img);
        ivHolder.name = (TextView) view.findViewById(R.id.good_name);
        ivHolder.price = (TextView) view.findViewById(R.id.price);
        ivHolder.amount = (TextView) view.findViewById(R.id.count);
        ivHolder.tvCommit = (TextView) view.findViewById(R.id.tv_commit);
        ivHolder.tvAfterSale = (TextView) view.findViewById(R.id.tv_aftersale);
        ivHolder.tvHint = (TextView) view.findViewById(R.id.tv_hint);
        ivHolder.tvCoupon = (TextView) view.findViewById(R.id.tv_coupon);
        ivHolder.div = view.findViewById(R.id.divider);
    }

    //装填itemView
    private void setItem(int i, OrderDetail.ChildItemsBean child, View view, ItemViewHolder ivHolder) {
        ImageUtils.loadSmalImage(mContext, child.getImgurl(), ivHolder.img);
        ivHolder.name.setText(child.getName());
        ivHolder.price.setText("¥" + uuUtils.formatAfterDot2(child.getPrice()));
        // A failure in either parse leaves both values at 0: price through the catch, and score
        // because it is either never reached or fails, so the row then shows 0 stamps' worth and
        // ¥0 cash.
        double price;
        double score = 0.0;
        try {
            price = Double.parseDouble(child.getPrice());
            score = Double.parseDouble(child.getScore());
        } catch (Exception e) {
            price = 0.0;
        }
        // Shows the stamp amount plus the cash remainder price minus score, clamped at 0; e.g.
        // price 30 and score 10 give ¥20, while price 30 and score 50 give ¥0.
        ivHolder.tvCoupon.setText(uuUtils.formatAfterDot2(child.getScore()) + "粮票+" + "¥" + uuUtils.formatAfterDot2(String.valueOf((price - score) < 0 ? 0 : (price - score))));
        ivHolder.amount.setText("x" + child.getBuycount());
        // The divider is hidden only under the last row, so rows are separated but the list has no
        // trailing line.
        if (i == mOrder.getChildItems().size() - 1) {
            ivHolder.div.setVisibility(View.GONE);
        } else {
            ivHolder.div.setVisibility(View.VISIBLE);
        }
        // Item types "2", "4" and "5" show "已同意", "3" shows "已拒绝"; any other type leaves tvHint as
        // the inflated layout sets it.
        if (child.getItemtype().equals("2") || child.getItemtype().equals("4") || child
                .getItemtype().equals("5")) {
            ivHolder.tvHint.setVisibility(View.VISIBLE);
            ivHolder.tvHint.setText("已同意");
        } else if (child.getItemtype().equals("3")) {
            ivHolder.tvHint.setVisibility(View.VISIBLE);
            ivHolder.tvHint.setText("已拒绝");
        }
        // The row is added to layoutGoods here, so setDatas sets its tag and click listener after
        // it is already attached.
        layoutGoods.addView(view);
    }


    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // Both order requests share one progress dialog, shown here and dismissed in
        // callAfterDataBack; other tasks neither show nor hide it.
        switch (information) {
            case ORDER_SAVEOPERATE:
            case ORDER_GET:
                showProgressDialog("请稍候");
                break;
            default:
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
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
                XtomToastUtil.showShortToast(mContext, "操作成功");
                // After a save, an EventBusMsg of type 8 goes to subscribers, then the screen
                // closes after 1000 ms through a Handler bound to the calling thread's looper.
                EventBusMsg msg = new EventBusMsg();
                msg.setType(8);
                EventBus.getDefault().post(msg);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case ORDER_GET:
                // Only the first order of the list is used; get(0) throws on an empty list, so the
                // reply must hold at least one order.
                HemaArrayResult<OrderDetail> bResult = (HemaArrayResult<OrderDetail>) baseResult;
                mOrder = bResult.getObjects().get(0);
                setDatas();
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
                // Server failures append the server's message; callBackForGetDataFailed gets only
                // a failure type and no message, so its toasts use fixed text.
                XtomToastUtil.showShortToast(mContext, "订单操作失败," + baseResult.getMsg());
                break;
            case ORDER_GET:
                XtomToastUtil.showShortToast(mContext, "获取详情失败," + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
                XtomToastUtil.showShortToast(mContext, "订单操作失败, 请稍后再试");
                break;
            case ORDER_GET:
                XtomToastUtil.showShortToast(mContext, "获取详情失败, 请稍后再试");
                break;
            default:
                break;
        }
    }

    /**
     * statetype "2" is checked first and wins over any tradetype; otherwise tradetype picks the
     * text, and only "1" shows the bottom bar, with just the ship button. A tradetype outside "0"
     * to "4" changes neither text nor buttons.
     */
    private void setOrderStatus() {
        if (mOrder.getStatetype().equals("2")) { //已取消
            tvOrderStatus.setText("订单状态：已关闭");
            // Array order is bar, refuse, agree, ship, as read by setBottomButton.
            setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE});
        } else if (mOrder.getTradetype().equals("0")) { //未支付
            tvOrderStatus.setText("订单状态：待付款");
            setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE});
        } else if (mOrder.getTradetype().equals("1")) { //已支付
            tvOrderStatus.setText("订单状态：发货");
            setBottomButton(new int[]{View.VISIBLE, View.GONE, View.GONE, View.VISIBLE});
        } else if (mOrder.getTradetype().equals("2")) { //已发货
            tvOrderStatus.setText("订单状态：待收货");
            ivEditExpress.setClickable(false);
            setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE});
        } else if (mOrder.getTradetype().equals("3")) { //已收货
            tvOrderStatus.setText("订单状态：待评价");
            setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE});
        } else if (mOrder.getTradetype().equals("4")) { //交易成功
            tvOrderStatus.setText("订单状态：交易成功");
            setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE});
        }
    }

    //底部按钮状态
    public void setBottomButton(int[] i) {
        // i[0] controls the whole bar; the three buttons are set only when it is visible, so a
        // hidden bar leaves their last visibility untouched. E.g. {VISIBLE, GONE, GONE, VISIBLE}
        // shows the bar with only tvSend.
        layoutBottom.setVisibility(i[0]);
        if (i[0] == View.VISIBLE) {
            tvCancel.setVisibility(i[1]);
            tvAgree.setVisibility(i[2]);
            tvSend.setVisibility(i[3]);
        }
    }

    public void agreeReturn() {
        // Confirmation dialog: only the right button sends a request, the left one just cancels;
        // mOrder must already be loaded.
        HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
        hbDialog.setText("确定同意买家的售后吗？");
        hbDialog.setLeftButtonText("取消");
        hbDialog.setRightButtonText("确定");
        hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
        hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
            @Override
            public void onRightButtonClick(HemaButtonDialog dialog) {
                dialog.cancel();
                // Sends operation code "10" with "无" in all four text arguments; only deliverGoods
                // passes real values, in the last two.
                getNetWorker().orderSaveoperate(user.getToken(), mOrder.getId(), "10", "无", "无", "无", "无");
            }

            @Override
            public void onLeftButtonClick(HemaButtonDialog dialog) {
                dialog.cancel();
            }
        });
    }

    public void refuseReturn() {
        // Same confirmation flow as agreeReturn, differing only in its text and in sending
        // operation code "11".
        HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
        hbDialog.setText("确定拒绝买家的售后吗？");
        hbDialog.setLeftButtonText("取消");
        hbDialog.setRightButtonText("确定");
        hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
        hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
            @Override
            public void onRightButtonClick(HemaButtonDialog dialog) {
                dialog.cancel();
                getNetWorker().orderSaveoperate(user.getToken(), mOrder.getId(), "11", "无", "无", "无", "无");
            }

            @Override
            public void onLeftButtonClick(HemaButtonDialog dialog) {
                dialog.cancel();
            }
        });
    }

    public void deliverGoods() {
        View dialogview = getLayoutInflater().inflate(R.layout.dialog_deliver_goods_info, null);
        // A plain Dialog with a custom style, closable by back or by touching outside, so leaving
        // it sends nothing.
        final Dialog dialog = new Dialog(mContext, R.style.CustomizeDialogStyle);
        dialog.setContentView(dialogview);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        final EditText etName = (EditText) dialogview.findViewById(R.id.et_express_name);
        final EditText etNum = (EditText) dialogview.findViewById(R.id.et_express_num);
        TextView tvCancel = (TextView) dialogview.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) dialogview.findViewById(R.id.tv_ok);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String expressName = etName.getText().toString();
                String expressNum = etNum.getText().toString();
                // Only empty input is rejected, so a name or number made of spaces passes and is
                // sent as typed; on rejection the dialog stays open for correction.
                if (expressName.isEmpty()) {
                    XtomToastUtil.showShortToast(mContext, "快递公司名称不能为空!");
                } else if (expressNum.isEmpty()) {
                    XtomToastUtil.showShortToast(mContext, "快递单号不能为空!");
                } else {
                    // Closing the dialog first keeps a second tap from sending again; the express
                    // name and number fill the last two text slots of operation "4".
                    dialog.cancel();
                    getNetWorker().orderSaveoperate(user.getToken(), mOrder.getId(), "4", "无", "无", expressName, expressNum);
                }
            }
        });

        Window dialogWindow = dialog.getWindow();
        // Centers the window with no x or y offset and sizes it to its content, applying the
        // attributes before show().
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
