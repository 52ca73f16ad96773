/*
 * Shows one custom order, received as the serializable intent extra "order", and lets the farmer
 * enter or change its shipping details. onCreate binds the views, builds an OrderPresent with this
 * activity as its OrderView, then fills the screen from the order through setDatas; a missing
 * order instead shows an error and closes the screen after 1000 ms. Tapping the send view or the
 * edit-express icon opens a DeliveryDialog whose valid input is sent to the presenter as operation
 * "4". On a successful operation the screen posts an EventBusMsg of type 8 and closes after 500
 * ms, while a RESULT_OK return for any of the four request codes asks the presenter to reload the
 * order by id.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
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
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.ClientDetails;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.FarmerCustomOrder;
import com.welvatro.yjnh.bean.Order;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OrderView;
import com.welvatro.yjnh.present.OrderPresent;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.BaseButtonDialog;
import com.welvatro.yjnh.view.DeliveryDialog;

import de.greenrobot.event.EventBus;

import xtom.frame.util.XtomToastUtil;

/**
 * 定制订单详情
 */
public class FarmerCustomOrderDetailActivity extends BaseActivity implements OrderView {
    private User user;
    /**
     * Created in onCreate with this activity as its OrderView, so loading, status and result
     * callbacks come back to the methods below.
     */
    private OrderPresent present;
    private ClientDetails details;
    /**
     * Every display and operation in this screen reads this order; it stays null when the intent
     * lacks "order", in which case nothing is rendered.
     */
    private FarmerCustomOrder mOrder;
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.tv_contact_name)
    TextView tvContactName;
    @Bind(R.id.tv_tel)
    TextView tvTel;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.layout_goods)
    LinearLayout layoutGoods;
    @Bind(R.id.tv_addition)
    TextView tvAddition;
    @Bind(R.id.tv_cash_stamp)
    TextView tvCashStamp;
    @Bind(R.id.tv_freight)
    TextView tvFreight;
    @Bind(R.id.tv_total_fee)
    TextView tvTotalFee;
    @Bind(R.id.tv_order_sn)
    TextView tvOrderSn;
    @Bind(R.id.tv_order_time)
    TextView tvOrderTime;
    @Bind(R.id.tv_express_name)
    TextView tvExpressName;
    @Bind(R.id.tv_express_num)
    TextView tvExpressNum;
    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.iv_edit_express)
    ImageView ivEditExpress;
    /**
     * Any of these four request codes returning RESULT_OK makes onActivityResult reload the order;
     * each leads to the same reload.
     */
    private static final int REQUEST_PAY = 1;
    private static final int REQUEST_FRIEND = 2;
    private static final int REQUEST_ORDER_COMMIT = 3;
    private static final int REQUEST_ORDER_AFTERSALE = 4;

    /**
     * The layout is set and bound before super.onCreate, so the bound fields already hold views by
     * the time the base class's creation runs; mContext and mIntent are read only after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_custom_order_detail);
        ButterKnife.bind(this);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        present = new OrderPresent(mContext, this, getApplicationContext().getUser_2());
        mOrder = (FarmerCustomOrder) mIntent.getSerializableExtra("order");
        // Without an order the screen shows a message and finishes after a 1000 ms delay, leaving
        // the message visible briefly; setDatas is skipped because it dereferences mOrder
        // throughout.
        if (mOrder == null) {
            showTextDialog("参数错误!");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else {
            // The argument is ignored; setDatas renders from mOrder.
            setDatas(null);
        }
    }

    @Override
    protected void setListener() {
        titleText.setText("定制详情");
        titleRightBtn.setVisibility(View.GONE);
    }

    /**
     * Both delivery entries share one branch, so the dialog for first sending and for editing the
     * express details is identical.
     */
    @OnClick({R.id.title_left_btn, R.id.tv_send, R.id.iv_edit_express})
    public void onClick(View v) {//包含了点击所有view的方法
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.iv_edit_express:
            case R.id.tv_send:
                final DeliveryDialog deliveryDialog = new DeliveryDialog(mContext).builder();
                deliveryDialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String expressName = deliveryDialog.getExpressName();
                        String expressNum = deliveryDialog.getExpressNum();
                        // The name is checked with isNull and the number with isEmpty; only when
                        // both have content is the operation sent, and the dialog stays open on a
                        // failed check so the user can correct the entry.
                        if (isNull(expressName)) {
                            XtomToastUtil.showShortToast(mContext, "快递公司名称不能为空!");
                        } else if (expressNum.isEmpty()) {
                            XtomToastUtil.showShortToast(mContext, "快递单号不能为空!");
                        } else {
                            // Keytype "4" is the operation onOrderOperateSuccess reports as
                            // shipped; the two middle arguments get the literal "无".
                            present.operateOrder(mOrder.getId(), "4", "无", "无", expressName, expressNum);
                            deliveryDialog.dismiss();
                        }
                    }
                });
                deliveryDialog.show();
                break;
        }
    }

    /**
     * Builds a two-button dialog with cancel on the left and confirm on the right, and hands the
     * caller's listener to it.
     */
    public void showConfirmDialog(String pop, HemaButtonDialog.OnButtonListener listener) {//确认对话框
        HemaButtonDialog btnDialog = new HemaButtonDialog(mContext);
        btnDialog.setText(pop);
        btnDialog.setLeftButtonText("取消");
        btnDialog.setRightButtonText("确定");
        btnDialog.setButtonListener(listener);
        btnDialog.show();
    }

    @Override
    public void beforeLoading() {//开始loading

        showProgressDialog("请稍候");
    }

    @Override
    public void loadingFinish() {//结束loading

        cancelProgressDialog();
    }

    @Override
    public void showAlertDialog(String title, String text, BaseButtonDialog.OnButtonListener listener) {

    }

    /**
     * Renders every field from mOrder, not from the parameter, which onCreate passes as null.
     */
    @Override
    public void setDatas(Order order) {
        tvContactName.setText("联系人：" + mOrder.getConsignee());
        tvTel.setText("电话：" + mOrder.getPhone());
        tvDate.setText("该定制商品发货时间：" + mOrder.getExpect_senddate());
        tvAddition.setText("¥" + uuUtils.formatAfterDot2(mOrder.getAddition_fee()));
        tvFreight.setText("¥" + uuUtils.formatAfterDot2(mOrder.getShipping_fee()));
        tvTotalFee.setText("¥" + uuUtils.formatAfterDot2(mOrder.getTotal_fee()));
        // Both values start at 0, so a parse failure keeps whatever parsed before it: "30" and
        // "abc" give goodsFee 30 and stampFee 0.
        double goodsFee = 0;
        double stampFee = 0;
        try {
            goodsFee = Double.parseDouble(mOrder.getGoods_fee());
            stampFee = Double.parseDouble(mOrder.getScore_fee());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cash part is goods fee minus stamp fee; with goods fee "30" and score fee "5" the string
        // "25.0" is passed to formatAfterDot2, then the stamp icon and "5粮票" follow.
        tvCashStamp.setText("¥" + uuUtils.formatAfterDot2(goodsFee - stampFee + "") + " + ");
        BaseUtil.addStampSign(mContext, tvCashStamp, R.drawable.food_stamp_grey);
        tvCashStamp.append(mOrder.getScore_fee() + "粮票");
        tvOrderSn.setText(mOrder.getBill_sn());
        tvOrderTime.setText(mOrder.getRegdate());
        tvExpressName.setText(mOrder.getShipping_name());
        tvExpressNum.setText(mOrder.getShipping_num());
        // Status text and bottom-bar visibility are decided by the presenter from the order.
        present.setStatusAndBottom(mOrder);
        // The edit icon appears only when a shipping name already exists and tradetype is "2";
        // otherwise it is hidden.
        if (!isNull(mOrder.getShipping_name()) && mOrder.getTradetype().equals("2")) {
            ivEditExpress.setVisibility(View.VISIBLE);
        } else {
            ivEditExpress.setVisibility(View.GONE);
        }

        // Clearing first lets setDatas run again without duplicating item rows.
        if (layoutGoods.getChildCount() != 0)
            layoutGoods.removeAllViews();
        // Each child item gets its own inflated row, which setItem fills and appends to
        // layoutGoods.
        for (int i = 0; i < mOrder.getChildItems().size(); i++) {
            FarmerCustomOrder.ChildItemsBean product = mOrder.getChildItems().get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, null);
            ItemViewHolder ivHolder = new ItemViewHolder();
            itemFindView(view, ivHolder);
            setItem(i, product, view, ivHolder);
            // The row's tag carries the item's blog_id, which the click handler reads back to open
            // CustomizeProductionDetailActivity for that item.
            view.setTag(mOrder.getChildItems().get(i).getBlog_id());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = (String) v.getTag();
                    Intent intent = new Intent(mContext, CustomizeProductionDetailActivity.class);
                    intent.putExtra("blog_id", id);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Keytypes "1", "2", "4", "3" and "6" each get a message and any other shows none; every
     * keytype still posts the type 8 event and closes the screen after 500 ms.
     */
    @Override
    public void onOrderOperateSuccess(String keytype) {
        if ("1".equals(keytype))
            showTextDialog("删除成功！");
        else if ("2".equals(keytype))
            showTextDialog("确定收货成功！");
        else if ("4".equals(keytype))
            showTextDialog("发货成功！");
        else if ("3".equals(keytype) || "6".equals(keytype))
            showTextDialog("操作成功！");
        EventBusMsg msg = new EventBusMsg();
        msg.setType(8);
        EventBus.getDefault().post(msg);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void setStatus(String content) {
        // OrderView callback; the text replaces the current status label.
        tvOrderStatus.setText(content);
    }

    /**
     * visibility[0] applies to the whole bottom bar and visibility[1] to the send view, read only
     * when the bar is VISIBLE; {View.GONE} alone is enough, but {View.VISIBLE} needs a second
     * element.
     */
    @Override
    public void setBottomButton(int[] visibility) {
        layoutBottom.setVisibility(visibility[0]);
        if (visibility[0] == View.VISIBLE) {

            tvSend.setVisibility(visibility[1]);

        }
    }

    /**
     * Holds the lookups of one inflated item row so setItem can fill it without searching again.
     */
    private class ItemViewHolder {
        private ImageView img;
        private TextView name, price, amount, tvCoupon;
        TextView tvCommit, tvAfterSale, tvHint;
        View div;
    }

    private void itemFindView(View layout, ItemViewHolder ivHolder) {
        ivHolder.img = (ImageView) layout.findViewById(R.id.img);
        ivHolder.name = (TextView) layout.findViewById(R.id.good_name);
        ivHolder.price = (TextView) layout.findViewById(R.id.price);
        ivHolder.amount = (TextView) layout.findViewById(R.id.count);
        ivHolder.tvCoupon = (TextView) layout.findViewById(R.id.tv_coupon);
        ivHolder.tvCommit = (TextView) layout.findViewById(R.id.tv_commit);
        ivHolder.tvAfterSale = (TextView) layout.findViewById(R.id.tv_aftersale);
        ivHolder.tvHint = (TextView) layout.findViewById(R.id.tv_hint);
        ivHolder.div = layout.findViewById(R.id.divider);
    }

    /**
     * Coupon text is the item's score, "粮票+¥", then price minus score clamped at 0. With price
     * "12" and score "15" the difference −3 becomes 0, and because the conditional mixes int 0
     * with a double, String.valueOf yields "0.0". A price that fails to parse leaves both values
     * 0; a score that fails resets the parsed price to 0 as well.
     */
    private void setItem(int i, FarmerCustomOrder.ChildItemsBean product,
                         View layout, ItemViewHolder ivHolder) {
        ImageUtils.loadSmalImage(mContext, product.getImgurl(), ivHolder.img);
        ivHolder.name.setText(product.getName());
        ivHolder.price.setText("¥" + uuUtils.formatAfterDot2(product.getPrice()));
        ivHolder.amount.setText("x" + product.getBuycount());
        // 设置价格与粮票
        double goods_fee = 0;
        double score_fee = 0;
        try {
            goods_fee = Double.parseDouble(product.getPrice());
            score_fee = Double.parseDouble(product.getScore());
        } catch (Exception e) {
            goods_fee = 0;
        }
        String content = uuUtils.formatAfterDot2(product.getScore()) + "粮票" +
                "+¥" + BaseUtil.transData(String.valueOf((goods_fee - score_fee) < 0 ?
                0 : (goods_fee - score_fee)));
        ivHolder.tvCoupon.setText(content);

        // The divider is hidden only on the last row, so it separates rows without trailing below
        // the list.
        if (i == mOrder.getChildItems().size() - 1) {
            ivHolder.div.setVisibility(View.GONE);
        } else {
            ivHolder.div.setVisibility(View.VISIBLE);

        }
        // Commit and after-sale buttons are always hidden on these rows.
        ivHolder.tvCommit.setVisibility(View.GONE);
        ivHolder.tvAfterSale.setVisibility(View.GONE);

        // setItem itself appends the row, so callers must not add it to layoutGoods again.
        layoutGoods.addView(layout);
    }

    /**
     * Any other request code, or a result other than RESULT_OK, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PAY: // 支付
                case REQUEST_FRIEND:
                case REQUEST_ORDER_COMMIT:
                case REQUEST_ORDER_AFTERSALE:
                    present.getOrderDetail(mOrder.getId());
                    break;
            }
        }
    }
}
