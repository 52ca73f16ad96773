/*
 * Feeds a RecyclerView with order cards, or with a single placeholder row when the order list is
 * empty. onBindViewHolder hands each position to ViewHolder.setDatas. setDatas fills the header
 * and totals, derives a status label from the order's flags while showing or hiding the bottom
 * action buttons, and inflates one goods row per child item into the card. Card and button taps go
 * to the OrderItemClickListener with the position recorded in the holder, while a tap on a goods
 * row starts an activity for that item directly. The adapter keeps the caller's list reference, so
 * list changes appear once the caller notifies the adapter.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Order;
import com.welvatro.yjnh.listener.OrderItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference as passed in; every size check and lookup below reads this list live.
     */
    private ArrayList<Order> datas;
    /**
     * May be null; every callback in ViewHolder checks it before calling.
     */
    private OrderItemClickListener clickListener;

    public OrderListAdapter(Context context, ArrayList<Order> blogs, OrderItemClickListener clickListener) {
        mContext = context;
        this.datas = blogs;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // -1 marks the placeholder type and arises only for an empty list, which getItemCount
        // turns into exactly one row.
        return datas.size() == 0 ? -1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == -1) {
            // Passing parent with attachToRoot false gives the row the RecyclerView's layout
            // params while leaving the attaching to the RecyclerView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base, parent, false);
            viewHolder = new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order, parent, false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof checks guard the casts, so a holder whose type does not match the list's
        // current emptiness is left as it is rather than cast.
        if (datas.size() == 0) {
            if (holder instanceof EmptyViewHolder) {
                ((EmptyViewHolder) holder).tvEmtpy.setText("暂时没有订单");
            }
        } else {
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).setDatas(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder shows, e.g. 0 orders give 1 row and
        // 3 orders give 3.
        return datas.size() == 0 ? 1 : datas.size();
    }

    /**
     * Order card holder: the generated binder fills its view fields, and the position field ties
     * every click callback to the order last bound.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_order_num)
        TextView tvOrderNum;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.layout_goods)
        LinearLayout layoutGoods;
        @Bind(R.id.tv_freight)
        TextView tvFreight;
        @Bind(R.id.tv_total_fee)
        TextView tvTotalFee;
        @Bind(R.id.div_line)
        View divLine;
        @Bind(R.id.tv_cancel)
        TextView tvCancel;
        @Bind(R.id.tv_confirm)
        TextView tvConfirm;
        @Bind(R.id.tv_friend_pay)
        TextView tvFriendPay;
        @Bind(R.id.tv_pay)
        TextView tvPay;
        @Bind(R.id.tv_send)
        TextView tvSend;
        @Bind(R.id.tv_refuse)
        TextView tvRefuse;
        @Bind(R.id.tv_hint)
        TextView tvHint;
        @Bind(R.id.tv_commit)
        TextView tvCommit;
        @Bind(R.id.tv_aftersale)
        TextView tvAftersale;
        @Bind(R.id.layout_bottom)
        LinearLayout layoutBottom;

        @Bind(R.id.tv_total_coupon)
        TextView tvTotalCoupon;
        @Bind(R.id.tv_logistics)
        TextView tvLogistics;

        /**
         * Stays -1 until setDatas first runs; only the card tap checks for it, while the action
         * buttons pass whatever value is stored.
         */
        int position = -1;

        ViewHolder(View view) {
            super(view);
            // Has to run before the listeners below are attached, because tvCancel and the other
            // buttons are null until bound.
            ButterKnife.bind(this, view);
            // Listeners are created once per holder and read position at click time, so a recycled
            // holder reports the order it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && position != -1) {
                        clickListener.onItemClickListener(position);
                    }
                }
            });
            // Each action button forwards the stored position to its own callback; whether the
            // button is visible is decided per order in getTradeStatus.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCancel(position);
                    }
                }
            });
            tvRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onRefusePay(position);
                    }
                }
            });
            tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPay(position);
                    }
                }
            });
            tvFriendPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPayBehalf(position);
                    }
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onReceive(position);
                    }
                }
            });
            tvLogistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCheckLogistics(position);
                    }
                }
            });
        }

        public void setDatas(int position) {
            // Stored first so the constructor's click listeners report this order's position.
            this.position = position;
            Order order = datas.get(position);
            tvOrderNum.setText("订单号：" + order.getBill_sn());
            // getTradeStatus also sets the bottom buttons' visibility as a side effect, so every
            // bind of a recycled holder resets them.
            tvStatus.setText(getTradeStatus(order));
            tvFreight.setText("(含运费¥" + order.getShipping_fee() + ")");
            // The goods fee and the score fee are parsed to work out the cash part shown next to
            // the score amount.
            double total_double = 0.0;
            double total_score = 0.0;
            try {
                total_double = Double.parseDouble(order.getGoods_fee());
                total_score = Double.parseDouble(order.getScore_fee());
            } catch (Exception e) {
                total_double = 0.0;
            }
            // Example: goods fee "120.5" and score fee "20" show 20, the label, and 100.5 passed
            // through BaseUtil.transData. A score fee above the goods fee clamps to 0.0 instead of
            // going negative.
            tvTotalCoupon.setText(order.getScore_fee() + "粮票+¥" + BaseUtil.transData(String.valueOf((total_double - total_score < 0.0) ? 0.0 : total_double - total_score)));
            // The total fee string is displayed exactly as received, without parsing.
            tvTotalFee.setText(order.getTotal_fee());

            // A recycled holder still carries the previous order's goods rows, and without
            // clearing them the new rows would be appended after the old ones.
            if (layoutGoods.getChildCount() != 0) {
                layoutGoods.removeAllViews();
            }
            // 商品平铺
            for (int i = 0; i < order.getChildren().size(); i++) {
                // Each child gets a freshly inflated row on every bind; getChildren() has to be
                // non-null for this loop.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, null);
                ItemViewHolder ivHolder = new ItemViewHolder();
                itemFindView(view, ivHolder);
                setItem(position, this, i, order, view, ivHolder);
                Order.BillChild child = order.getChildren().get(i);
                // The child is stored as the row's tag so the click code reads the item from the
                // clicked view rather than from the loop.
                view.setTag(child);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Order.BillChild child = (Order.BillChild) v.getTag();
                        // The intent target comes from BaseUtil.createBlogIntent using the child's
                        // type, and the blog_id extra carries the item's id to it.
                        Intent it = BaseUtil.createBlogIntent(mContext, child.getType());
                        it.putExtra("blog_id", child.getBlog_id());
                        mContext.startActivity(it);
                    }
                });
            }
        }

        /**
         * Returns the status label and sets the bottom buttons through setBottomButton, once on
         * each final branch. Checks run in priority order: closed orders, then fully returned
         * orders under returnflag "1", then other users' orders by other_payflag, then the user's
         * own orders by tradetype. Flags are tested by calling equals on each getter's result, so
         * those values must be non-null.
         */
        private String getTradeStatus(Order order) {
            String tradeStatus = "";
            // 判断statetype 值为2表示已关闭
            if (order.getStatetype().equals("2")) {
                setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE});
                tradeStatus = "已关闭";
            } else {
                if (order.getReturnflag().equals("1")) {
                    // Counts children whose itemtype is not "0"; only a count equal to the child
                    // count makes a problem order. For example, itemtypes "1", "2", "0" give 2 of
                    // 3, so the order falls through to the checks below. An order with no children
                    // also matches, since 0 equals 0.
                    int returnSucCount = 0;
                    for (Order.BillChild item : order.getChildren()) {
                        if (!item.getItemtype().equals("0")) {
                            returnSucCount++;
                        }
                    }
                    if (returnSucCount == order.getChildren().size()) {
                        setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE});
                        tradeStatus = "问题订单";
                        return tradeStatus;
                    }
                }
                // The other side of the comparison is the logged-in user's id from
                // BaseApplication, so getUser_2() must return a user before any order is bound.
                if (!order.getClient_id().equals(BaseApplication.getInstance().getUser_2().getId())) { //当前订单是别人的下单人不是自己

                    if (order.getOther_payflag().equals("1")) { //是否代付 0否 1是(待支付) 2代支付成功 3拒绝代付
                        // Shows the bar with only the refuse and pay buttons.
                        setBottomButton(new int[]{View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE});
                        tradeStatus = "代付订单";
                    } else if (order.getOther_payflag().equals("2")) {
                        setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE});
                        tradeStatus = "代付成功";
                    } else if (order.getOther_payflag().equals("3")) {
                        setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE});
                        tradeStatus = "代付已拒绝";
                    } else {
                        setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE});
                        tradeStatus = "未知状态";
                    }
                } else { //此订单为自己下单
                    if (order.getTradetype().equals("0")) { //0待付款,1已付款,2已发货,3已收货,4交易成功

                        // 是否正在代付中
                        if (order.getOther_payflag().equals("1")) { //是否代付 0否 1是(待支付) 2代支付成功 3拒绝代付
                            setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE});
                            tradeStatus = "代付中";
                        } else if (order.getOther_payflag().equals("3")) {
                            // Same buttons as a plain unpaid order: cancel, friend pay and pay.
                            setBottomButton(new int[]{View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE});
                            tradeStatus = "对方拒绝代付";
                        } else if (order.getTradetype().equals("2")) {
                            setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE});
                            tradeStatus = "对方已代付";
                        } else {
                            // Default for an unpaid own order, e.g. other_payflag "0": bar,
                            // cancel, friend pay and pay.
                            setBottomButton(new int[]{View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE});
                            tradeStatus = "待支付";
                        }

                    } else if (order.getTradetype().equals("1")) {
                        setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE});
                        tradeStatus = "待发货";
                    } else if (order.getTradetype().equals("2")) {
                        // Shows the bar with confirm and logistics.
                        setBottomButton(new int[]{View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE});
                        tradeStatus = "待收货";
                    } else if (order.getTradetype().equals("3")) {
                        // Shows the bar with only the logistics button.
                        setBottomButton(new int[]{View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE});
                        tradeStatus = "待评价";
                    } else if (order.getTradetype().equals("4")) {
                        setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE});
                        tradeStatus = "交易成功";
                    } else {
                        setBottomButton(new int[]{View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE});
                        tradeStatus = "未知状态";
                    }
                }
            }
            return tradeStatus;
        }

        /**
         * The array needs at least seven entries. Index 0 drives both the bar and its divider
         * line, and indexes 1 to 6 drive cancel, friend pay, refuse, pay, confirm and logistics in
         * that order.
         */
        private void setBottomButton(int[] visibility) {
            layoutBottom.setVisibility(visibility[0]);
            divLine.setVisibility(visibility[0]);
            tvCancel.setVisibility(visibility[1]);
            tvFriendPay.setVisibility(visibility[2]);
            tvRefuse.setVisibility(visibility[3]);
            tvPay.setVisibility(visibility[4]);
            tvConfirm.setVisibility(visibility[5]);
            tvLogistics.setVisibility(visibility[6]);
            // Hint, commit and after-sale stay hidden on every path, whatever the array holds.
            tvHint.setVisibility(View.GONE);
            tvCommit.setVisibility(View.GONE);
            tvAftersale.setVisibility(View.GONE);

        }

        /**
         * Looks each goods row view up by id into the row's holder, which setItem then fills.
         */
        private void itemFindView(View view, ItemViewHolder ivHolder) {
            ivHolder.img = (ImageView) view.findViewById(R.id.img);
            ivHolder.name = (TextView) view.findViewById(R.id.good_name);
            ivHolder.price = (TextView) view.findViewById(R.id.price);
            ivHolder.amount = (TextView) view.findViewById(R.id.count);
            ivHolder.tvCommit = (TextView) view.findViewById(R.id.tv_commit);
            ivHolder.tvAfterSale = (TextView) view.findViewById(R.id.tv_aftersale);
            ivHolder.div = view.findViewById(R.id.divider);
            ivHolder.tvHint = (TextView) view.findViewById(R.id.tv_hint);
            ivHolder.tvCoupon = (TextView) view.findViewById(R.id.tv_coupon);
            ivHolder.tvGoodsSpec = (TextView) view.findViewById(R.id.tv_goods_spec);
        }

        /**
         * Fills one goods row for child i and appends it to the card's goods layout. The divider
         * is hidden when i is the last index, so the final row has no line below it.
         */
        private void setItem(final int position, final ViewHolder holder, final int i, Order bill, View view, ItemViewHolder ivHolder) {
            Order.BillChild child = bill.getChildren().get(i);
            ImageUtils.loadSmalImage(mContext, child.getImgurl(), ivHolder.img);
            ivHolder.name.setText(child.getName());
            String front_price = uuUtils.formatAfterDot2(child.getFront_price());
            // The front price decides the price label: zero shows the plain price, anything else
            // prefixes a deposit label. This parse is outside any try block, so a non-numeric
            // formatted value propagates NumberFormatException out of setDatas.
            if (Double.parseDouble(front_price) == 0.00) {
                ivHolder.price.setText("¥" + child.getPrice());
            } else {
                ivHolder.price.setText("定金¥" + child.getPrice());
            }
            ivHolder.amount.setText("x" + child.getBuycount());

            // Same cash-part rule as the order totals, per item: price minus score, clamped at
            // 0.0, and 0.0 when either parse fails.
            double total_double = 0.0;
            double total_score = 0.0;
            try {
                total_double = Double.parseDouble(child.getPrice());
                total_score = Double.parseDouble(child.getScore());
            } catch (Exception e) {
                total_double = 0.0;
            }
            ivHolder.tvCoupon.setText(child.getScore() + "粮票+¥" + BaseUtil.transData(String.valueOf((total_double - total_score < 0.0) ? 0.0 : total_double - total_score)));

            // The second spec is only considered when a first spec name exists. Example: "Color",
            // "Red", "Size", "L" give "Color:Red    Size:L"; without the first name the spec line
            // is hidden.
            if (!TextUtils.isEmpty(child.getOne_specname())) {
                ivHolder.tvGoodsSpec.setVisibility(View.VISIBLE);
                StringBuffer sbSpec = new StringBuffer(child.getOne_spec());
                sbSpec.append(":").append(child.getOne_specname());
                if (!TextUtils.isEmpty(child.getTwo_specname())) {
                    sbSpec.append("    ").append(child.getTwo_spec()).append(":").append(child.getTwo_specname());
                }
                ivHolder.tvGoodsSpec.setText(sbSpec.toString());
            } else {
                ivHolder.tvGoodsSpec.setVisibility(View.GONE);
            }

            holder.layoutGoods.addView(view);
            if (i == bill.getChildren().size() - 1) {
                ivHolder.div.setVisibility(View.GONE);
            } else {
                ivHolder.div.setVisibility(View.VISIBLE);
            }

            // These per-row controls are hidden for every item.
            ivHolder.tvHint.setVisibility(View.GONE);
            ivHolder.tvCommit.setVisibility(View.GONE);
            ivHolder.tvAfterSale.setVisibility(View.GONE);
            ivHolder.tvCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            ivHolder.tvAfterSale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        /**
         * Holds one goods row's views; a new instance is made per row and used only within the
         * bind that created it.
         */
        private class ItemViewHolder {
            private ImageView img;
            private TextView name;
            private TextView price;
            private TextView amount;
            private TextView tvCommit;
            private TextView tvAfterSale;
            private View div;
            private TextView tvHint;
            private TextView tvCoupon;
            private TextView tvGoodsSpec;
        }
    }

}
