/*
 * Feeds a RecyclerView with a farmer's sold orders, and shows a single placeholder row when the
 * list is empty. getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder each test
 * datas.size(), so an empty list yields one EmptyViewHolder and a non-empty list yields one
 * ViewHolder per order. Binding fills the header and totals, then rebuilds layoutGoods with a
 * freshly inflated goods row per child item through itemFindView and setItem, and finally resets
 * and re-shows the bottom Send button. Clicks go to the shared OrderItemClickListener with the
 * row's stored position, while goods rows open FarmerCropDetailActivity with that item's blog_id.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.FarmerCropDetailActivity;
import com.welvatro.yjnh.bean.FarmerOrder;
import com.welvatro.yjnh.listener.OrderItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 农户卖出的订单列表
 *
 */
public class FarmerOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Holds the caller's list by reference and reads it on every adapter call, so changes to it
     * show after the caller notifies the adapter.
     */
    private ArrayList<FarmerOrder> datas;
    private OrderItemClickListener clickListener;

    public FarmerOrderListAdapter(Context context, ArrayList<FarmerOrder> orders, OrderItemClickListener clickListener) {
        mContext = context;
        datas = orders;
        this.clickListener = clickListener;
    }

    /**
     * Returns -1 for the placeholder and 0 for order rows. onCreateViewHolder does not read
     * viewType but repeats the size test itself.
     */
    @Override
    public int getItemViewType(int position) {
        return datas.size() == 0 ? -1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView;
        if (datas.size() == 0) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base, parent, false);
            holder = new EmptyViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_order, parent, false);
            holder = new ViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (datas.size() == 0) {
            // The instanceof checks skip binding when the holder's kind does not match the current
            // list state, for example a holder created before the list became empty.
            if (holder instanceof EmptyViewHolder) {
                ((EmptyViewHolder) holder).tvEmtpy.setText("暂时没有订单");
            }
        } else {
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).setPosition(position);
                ((ViewHolder) holder).setDatas(datas.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder appears. For example, 0 orders
        // gives 1 row and 3 orders gives 3 rows.
        return datas.size() == 0 ? 1 : datas.size();
    }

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
        TextView mTvTotalCoupon;

        /**
         * Starts at -1 and is overwritten by setPosition on each bind. The click listeners read
         * this field when clicked, so they report the last bound position, not the position at
         * creation.
         */
        int position = -1;

        public void setPosition(int position) {
            this.position = position;
        }

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The listeners are attached once per holder in the constructor and stay valid across
            // rebinds because they read position and clickListener at click time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClickListener(position);
                    }
                }
            });
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onDeliveryGoods(position);
                    }
                }
            });
        }

        public void setDatas(FarmerOrder bill) {
            tvOrderNum.setText("订单号：" + bill.getBill_sn());
            tvStatus.setText(getTradeStatus(bill));
            tvFreight.setText("(含运费¥" + uuUtils.formatAfterDot2(bill.getShipping_fee()) + ")");
            tvTotalFee.setText(uuUtils.formatAfterDot2(bill.getTotal_fee()));

            // If goods_fee fails to parse, goodsFee becomes 0 and scoreFee stays 0. If only
            // score_fee fails, goodsFee is still reset to 0. Either way the cash part shown is 0.
            Double scoreFee = 0.0;
            Double goodsFee;
            try {
                goodsFee = Double.parseDouble(bill.getGoods_fee());
                scoreFee = Double.parseDouble(bill.getScore_fee());
            } catch (Exception e) {
                goodsFee = 0.0;
            }
            // The cash part is goods fee minus score fee, floored at zero. Goods 30 and score 12
            // give 18; goods 30 and score 40 give 0.
            mTvTotalCoupon.setText(uuUtils.formatAfterDot2(bill.getScore_fee()) + "粮票+¥"
                    + uuUtils.formatAfterDot2(String.valueOf(((goodsFee - scoreFee) < 0) ? 0.0 : (goodsFee - scoreFee))));

            View view;
            // Holders are recycled, so the previous order's goods rows must be removed first, or
            // the new rows would be appended after them.
            if (layoutGoods.getChildCount() != 0) {
                layoutGoods.removeAllViews();
            }
            for (int i = 0; i < bill.getChildItems().size(); i++) {
                // Each goods row is inflated new on every bind, so its buttons and hint start from
                // the layout's defaults rather than from an earlier order.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, null);
                ItemViewHolder ivHolder = new ItemViewHolder();
                itemFindView(view, ivHolder);
                setItem(position, this, i, bill, view, ivHolder);
                // The tag holds the child's blog_id, taken from datas.get(position), so the click
                // handler can read it from v without capturing the loop index.
                view.setTag(datas.get(position).getChildItems().get(i).getBlog_id());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String blog_id = (String) v.getTag();
                        Intent it = new Intent(mContext,FarmerCropDetailActivity.class);
                        it.putExtra("blog_id",blog_id);
                        mContext.startActivity(it);
                    }
                });
            }
            // Order matters: initBottomButton hides everything first and setBottomButton may
            // re-show it. Without the reset, a recycled row could keep a Send button from an
            // earlier order.
            initBottomButton(this);
            setBottomButton(this, bill);
        }

        /**
         * Checks in priority order: statetype 2 is closed, then any returnflag other than "0"
         * marks a problem order, and only then is tradetype 0 to 4 mapped. Any other tradetype
         * yields an empty string, and a non-numeric statetype or tradetype throws
         * NumberFormatException.
         */
        private String getTradeStatus(FarmerOrder bill) {
            String tradeStatus = "";
            if (Integer.parseInt(bill.getStatetype()) == 2) {
                tradeStatus = "已关闭";
            } else {
                if (!bill.getReturnflag().equals("0")) {
                    tradeStatus = "问题订单";
                } else {
                    switch (Integer.parseInt(bill.getTradetype())) {
                        case 0:
                            tradeStatus = "待付款";
                            break;
                        case 1:
                            tradeStatus = "待发货";
                            break;
                        case 2:
                            tradeStatus = "待收货";
                            break;
                        case 3:
                            tradeStatus = "未评价";
                            break;
                        case 4:
                            tradeStatus = "交易成功";
                            break;
                    }
                }
            }
            return tradeStatus;
        }
    }
    /**
     * 初始化底部按钮
     */
    private void initBottomButton(ViewHolder holder) {
        // Only the divider, the bottom layout and Send are reset here. The other buttons inside
        // layoutBottom keep the layout's state and are hidden with the layout itself.
        holder.divLine.setVisibility(View.GONE);
        holder.layoutBottom.setVisibility(View.GONE);
        holder.tvSend.setVisibility(View.GONE);
    }

    /**
     * 设置底部按钮
     */
    private void setBottomButton(ViewHolder holder, FarmerOrder bill) {
        // Send is shown only when tradetype is "1" and the first child's itemtype is "0" or "3".
        // The get(0) call requires at least one child item.
        if (bill.getTradetype().equals("1")) {
            //已付款，待发货

            String itemType = bill.getChildItems().get(0).getItemtype();
            if (itemType.equals("0") || itemType.equals("3")) {
                //发货

                holder.divLine.setVisibility(View.VISIBLE);
                holder.layoutBottom.setVisibility(View.VISIBLE);
                holder.tvSend.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * item控件findview
     */
    private void itemFindView(View view, ItemViewHolder ivHolder) {
        // Fills the plain holder with one goods row's views. The agree and refuse labels are set
        // here, once per inflated row.
        ivHolder.img = (ImageView) view.findViewById(R.id.img);
        ivHolder.name = (TextView) view.findViewById(R.id.good_name);
        ivHolder.price = (TextView) view.findViewById(R.id.price);
        ivHolder.amount = (TextView) view.findViewById(R.id.count);
        ivHolder.tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        ivHolder.tv_aftersale = (TextView) view.findViewById(R.id.tv_aftersale);
        ivHolder.div = view.findViewById(R.id.divider);
        ivHolder.tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        ivHolder.tvGoodsSpec = (TextView) view.findViewById(R.id.tv_goods_spec);
        ivHolder.tvCoupon = (TextView) view.findViewById(R.id.tv_coupon);
        ivHolder.tv_commit.setText("同意");
        ivHolder.tv_aftersale.setText("拒绝");
        ivHolder.div = view.findViewById(R.id.divider);
        ivHolder.tv_hint = (TextView) view.findViewById(R.id.tv_hint);

    }

    /**
     * 设置每一项
     */
    private void setItem(final int position, ViewHolder holder, int i, FarmerOrder bill, final View view, ItemViewHolder ivHolder) {
        // Binds one child item i of bill into its goods row and appends the row to layoutGoods, so
        // rows appear in child-index order.
        FarmerOrder.ChildItemsBean child = bill.getChildItems().get(i);
        ImageUtils.loadSmalImage(mContext, child.getImgurl(), ivHolder.img);
        ivHolder.name.setText(child.getName());
        ivHolder.price.setText("¥" + uuUtils.formatAfterDot2(child.getPrice()));
        ivHolder.amount.setText("x" + child.getBuycount());
        //粮票
        double price = 0;
        double score = 0;
        // This uses the same parse-and-floor rule as the order total. Price 10 and score 4 show a
        // cash part of 6, and a parse failure sets price to 0, which floors the cash part to 0.
        try {
            price = Double.parseDouble(child.getPrice());
            score = Double.parseDouble(child.getScore());
        } catch (Exception e) {
            price = 0;
        }
        ivHolder.tvCoupon.setText(uuUtils.formatAfterDot2(child.getScore()) + "粮票+" + "¥" + uuUtils.formatAfterDot2(String.valueOf((price - score) < 0 ? 0.0 : price - score)));
        holder.layoutGoods.addView(view);
        // The divider is hidden only under the last item. With 3 children, rows 0 and 1 show it
        // and row 2 hides it.
        if (i == bill.getChildItems().size() - 1) {
            ivHolder.div.setVisibility(View.GONE);
        } else {
            ivHolder.div.setVisibility(View.VISIBLE);
        }

        // With returnflag "0", both return buttons are hidden. Otherwise itemtype "1" shows agree
        // and refuse, "2", "4" and "5" show the agreed hint, and "3" shows the refused hint.
        if (bill.getReturnflag().equals("0")) {
            ivHolder.tv_commit.setVisibility(View.GONE);
            ivHolder.tv_aftersale.setVisibility(View.GONE);
        } else {
            String itemType = child.getItemtype();
            if (itemType.equals("1")) {
                //申请售后（退货）状态
                ivHolder.tv_commit.setVisibility(View.VISIBLE);
                ivHolder.tv_aftersale.setVisibility(View.VISIBLE);
            } else {
                ivHolder.tv_commit.setVisibility(View.GONE);
                ivHolder.tv_aftersale.setVisibility(View.GONE);
                if (itemType.equals("2") || itemType.equals("4") || itemType.equals("5")) {
                    //退款
                    ivHolder.tv_hint.setVisibility(View.VISIBLE);
                    ivHolder.tv_hint.setText("已同意");
                } else if (child.getItemtype().equals("3")) {
                    //拒绝退款
                    ivHolder.tv_hint.setVisibility(View.VISIBLE);
                    ivHolder.tv_hint.setText("已拒绝");
                }
            }
        }
        // Both return buttons report the order's position, not the child index i, so the listener
        // learns only which order was acted on.
        ivHolder.tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FarmerOrderListAdapter.this.clickListener != null) {
                    FarmerOrderListAdapter.this.clickListener.onAgreeReturn(position);
                }
            }
        });
        ivHolder.tv_aftersale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FarmerOrderListAdapter.this.clickListener != null) {
                    FarmerOrderListAdapter.this.clickListener.onRefuseReturn(position);
                }
            }
        });
    }

    /**
     * A fresh instance is made for every goods row and is used only while setItem binds that row.
     */
    private class ItemViewHolder {
        private ImageView img;
        private TextView name;
        private TextView price;
        private TextView amount;
        private TextView tv_commit;
        private TextView tv_aftersale;
        private View div;
        private TextView tv_hint;
        private TextView tvGoodsSpec;
        private TextView tvCoupon;
    }
}
