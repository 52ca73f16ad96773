/*
 * Lists orders in a RecyclerView, showing one empty-state row when there are none. For each order,
 * the row holder writes the header texts and rebuilds a nested stack of goods views inside
 * layoutGoods, one per child item. Each goods view opens FarmerCropDetailActivity with that item's
 * blog id. A row tap reports the stored position to the OrderItemClickListener. onBindViewHolder
 * calls setPosition before setDatas because setDatas reads datas through that stored position.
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

public class DistributionOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<FarmerOrder> datas;
    private OrderItemClickListener clickListener;

    public DistributionOrderListAdapter(Context context, ArrayList<FarmerOrder> datas, OrderItemClickListener clickItemListener) {
        this.mContext = context;
        this.datas = datas;
        this.clickListener = clickItemListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A separate type for the empty case keeps RecyclerView from handing an empty holder to an
        // order row, since recycled holders are pooled per view type.
        return datas.size() == 0 ? -1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The choice rests on the list size rather than viewType. The two agree as long as the
        // list does not change between getItemViewType and this call.
        if (datas.size() == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base, parent, false);
            holder = new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_distribution_order, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof checks skip binding when the holder kind does not match the current list
        // state.
        if (datas.size() == 0) {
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
        // Returning 1 for an empty list gives the empty holder a slot to appear in.
        return datas.size() == 0 ? 1 : datas.size();
    }

    /**
     * Builds a per-goods holder through plain findViewById lookups on a freshly inflated goods
     * view.
     */
    private void itemFindView(View view, ItemViewHolder ivHolder) {
        ivHolder.img = (ImageView) view.findViewById(R.id.img);
        ivHolder.name = (TextView) view.findViewById(R.id.good_name);
        ivHolder.price = (TextView) view.findViewById(R.id.price);
        ivHolder.amount = (TextView) view.findViewById(R.id.count);
        ivHolder.div = view.findViewById(R.id.divider);
        ivHolder.tvGoodsSpec = (TextView) view.findViewById(R.id.tv_goods_spec);
        ivHolder.tvCoupon = (TextView) view.findViewById(R.id.tv_coupon);
        ivHolder.div = view.findViewById(R.id.divider);
    }

    /**
     * Fills the goods view for child i of the order and appends it to the row's layoutGoods, so
     * calls in order i = 0, 1, … stack the items top to bottom.
     */
    private void setItem(int position, ViewHolder holder, int i, FarmerOrder bill, View view, ItemViewHolder ivHolder) {
        FarmerOrder.ChildItemsBean child = bill.getChildItems().get(i);
        ImageUtils.loadSmalImage(mContext, child.getImgurl(), ivHolder.img);
        ivHolder.name.setText(child.getName());
        ivHolder.price.setText("¥" + uuUtils.formatAfterDot2(child.getPrice()));
        ivHolder.amount.setText("x" + child.getBuycount());

        double price = 0;
        double score = 0;
        // If either parse fails, both values end as 0: a failed price leaves score unparsed, and a
        // failed score resets price. The cash part then shows 0.
        try {
            price = Double.parseDouble(child.getPrice());
            score = Double.parseDouble(child.getScore());
        } catch (Exception e) {
            price = 0;
        }
        // Example: price "30" and score "5" give the formatted 5, then "粮票+¥", then
        // formatAfterDot2("25.0"). A score above the price passes "0.0", because the ternary
        // promotes 0 to double.
        ivHolder.tvCoupon.setText(uuUtils.formatAfterDot2(child.getScore()) + "粮票+¥" + uuUtils.formatAfterDot2(String.valueOf(price - score < 0 ? 0 : price - score)));
        holder.layoutGoods.addView(view);

        // Only the last child hides its divider. The flag is set both ways because the view's
        // initial state comes from the layout.
        if (i == bill.getChildItems().size() - 1) {
            ivHolder.div.setVisibility(View.GONE);
        } else {
            ivHolder.div.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created fresh for every goods view on each bind and never cached, so it lives only while the
     * view is filled.
     */
    private class ItemViewHolder {
        private ImageView img;
        private TextView name;
        private TextView price;
        private TextView amount;
        private View div;
        private TextView tvGoodsSpec;
        private TextView tvCoupon;

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by setPosition on each bind. The click handler passes it on without checking, so a
         * tap before any bind reports -1.
         */
        int position = -1;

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
        @Bind(R.id.tv_total_coupon)
        TextView mTvTotalCoupon;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClickListener(position);
                    }
                }
            });
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setDatas(FarmerOrder farmerOrder) {
            tvOrderNum.setText("订单号：" + farmerOrder.getBill_sn());
            tvStatus.setText(getTradeStatus(farmerOrder));
            tvFreight.setText("(含运费¥" + uuUtils.formatAfterDot2(farmerOrder.getShipping_fee()) + ")");
            tvTotalFee.setText(uuUtils.formatAfterDot2(farmerOrder.getTotal_fee()));

            // Same fallback as setItem: any parse failure leaves both fees at 0, so the cash part
            // shows 0.
            double goods_fee = 0;
            double score_fee = 0;
            try {
                goods_fee = Double.parseDouble(farmerOrder.getGoods_fee());
                score_fee = Double.parseDouble(farmerOrder.getScore_fee());
            } catch (Exception e) {
                goods_fee = 0;
            }
            // Example: goods_fee "50" and score_fee "20" give the formatted 20, then "粮票+¥", then
            // formatAfterDot2("30.0").
            mTvTotalCoupon.setText(uuUtils.formatAfterDot2(farmerOrder.getScore_fee()) + "粮票+¥" + uuUtils.formatAfterDot2(String.valueOf(goods_fee - score_fee < 0 ? 0 : goods_fee - score_fee)));

            // A recycled holder still holds the previous order's goods views. Without this clear,
            // each bind would append to them.
            if (layoutGoods.getChildCount() != 0) layoutGoods.removeAllViews();
            for (int i = 0; i < farmerOrder.getChildItems().size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_distribution_order_goods, null);
                ItemViewHolder ivHolder = new ItemViewHolder();
                itemFindView(view, ivHolder);
                setItem(position, this, i, farmerOrder, view, ivHolder);
                // The plain tag holds the blog id that the click handler reads. The keyed tag
                // holds the child bean. Both come from datas.get(position), so position must refer
                // to the same order as farmerOrder.
                view.setTag(datas.get(position).getChildItems().get(i).getBlog_id());
                view.setTag(R.id.TAG_VIEWHOLDER, datas.get(position).getChildItems().get(i));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the detail screen with the tapped goods item's id passed under
                        // the extra key "blog_id".
                        String blog_id = (String) v.getTag();
                        Intent it = new Intent(mContext, FarmerCropDetailActivity.class);
                        it.putExtra("blog_id", blog_id);
                        mContext.startActivity(it);
                    }
                });
            }
        }

        /**
         * Checks run in order: statetype 2 means closed (已关闭) whatever the other fields say.
         * Otherwise any returnflag other than "0" means a problem order (问题订单). Otherwise
         * tradetype 0–4 maps to awaiting payment, awaiting shipment, awaiting receipt, awaiting
         * review and completed. For example, statetype "1", returnflag "0" and tradetype "2" give
         * 待收货. An unlisted tradetype leaves the status empty, and statetype and tradetype must be
         * numeric strings.
         */
        private String getTradeStatus(FarmerOrder bill) {
            String status = "";
            if (Integer.parseInt(bill.getStatetype()) == 2) {
                status = "已关闭";
            } else if (!bill.getReturnflag().equals("0")) {
                status = "问题订单";
            } else {
                int tradetype = Integer.parseInt(bill.getTradetype());
                switch (tradetype) {
                    case 0:
                        status = "待支付";
                        break;
                    case 1:
                        status = "待发货";
                        break;
                    case 2:
                        status = "待收货";
                        break;
                    case 3:
                        status = "待评价";
                        break;
                    case 4:
                        status = "交易完成";
                        break;
                }
            }
            return status;
        }
    }
}
