/*
 * Lists return orders in a RecyclerView. When the list is empty, it shows a single placeholder row
 * with a fixed message. For a non-empty list, each row's holder calls setDatas to fill in the
 * order number, status, unit price, count, totals and the grain-coupon split. A row click passes
 * the bound position to the OrderItemClickListener. A click on the product area opens
 * FarmerCropDetailActivity for that order's blog_id.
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
import com.welvatro.yjnh.bean.FarmerReturnOrder;
import com.welvatro.yjnh.listener.OrderItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 分销退货订单
 */
public class DistributionReturnOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The list passed in is stored by reference, not copied, so the adapter reads whatever the
     * caller's list holds when it binds.
     */
    private ArrayList<FarmerReturnOrder> datas;
    private OrderItemClickListener clickListener;

    public DistributionReturnOrderListAdapter(Context mContext, ArrayList<FarmerReturnOrder> datas, OrderItemClickListener clickListener) {
        this.mContext = mContext;
        this.datas = datas;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on list size, not position: -1 marks the placeholder row, and
        // 0 marks an order row.
        return datas.size() == 0 ? -1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == -1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base, parent, false);
            holder = new EmptyViewHolder(view);

        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_distribution_return_order, parent, false);
            holder = new DistributionReturnOrderListAdapter.ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by list size again, then confirmed by holder type, so a mismatched
        // holder is simply left unbound.
        if (datas.size() == 0) {
            if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.tvEmtpy.setText("暂时没有订单");
            }
        } else {
            if (holder instanceof DistributionReturnOrderListAdapter.ViewHolder) {
                DistributionReturnOrderListAdapter.ViewHolder viewHolder = (DistributionReturnOrderListAdapter.ViewHolder) holder;
                viewHolder.setDatas(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder appears: 0 orders gives 1 row,
        // and 3 orders give 3 rows.
        return datas.size() == 0 ? 1 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_order_num)
        TextView tvOrderNum;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.layout_production)
        LinearLayout layoutProduction;
        @Bind(R.id.iv_pic)
        ImageView ivPic;
        @Bind(R.id.tv_good_name)
        TextView tvGoodName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_score)
        TextView mTvScore;
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.tv_freight)
        TextView tvFreight;
        @Bind(R.id.tv_total_fee)
        TextView tvTotalFee;
        @Bind(R.id.tv_total_coupon)
        TextView mTvTotalCoupon;

        /**
         * The value stays -1 until setDatas runs, and the row click listener ignores clicks while
         * it is -1.
         */
        int position = -1;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && position != -1) {
                        clickListener.onItemClickListener(position);
                    }
                }
            });
            // The product-area click reads the order at the holder's last bound position and
            // passes its blog_id as the "blog_id" extra.
            layoutProduction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(mContext,FarmerCropDetailActivity.class);
                    it.putExtra("blog_id", datas.get(position).getBlog_id());
                    mContext.startActivity(it);
                }
            });
        }

        public void setDatas(int position) {
            this.position = position;
            FarmerReturnOrder data = datas.get(position);

            // getPrice and getBuycount must hold numeric text, because these parses are not inside
            // the try below and a bad value throws.
            double price = Double.parseDouble(data.getPrice());//订单价
            int count = Integer.parseInt(data.getBuycount());//购买数量

            tvOrderNum.setText("订单号：" + data.getBill_sn());
            tvStatus.setText(getTradeStatus(data));
            tvFreight.setText("合计(含运费¥" + uuUtils.formatAfterDot2(data.getShipping_fee()) + ")：");
            ImageUtils.loadSmalImage(mContext, data.getImgurl(), ivPic);
            tvGoodName.setText(data.getName());
            tvPrice.setText("¥" + uuUtils.formatAfterDot2(data.getPrice()));
            tvCount.setText("x" + data.getBuycount());
            // The line total is count times the unit price. For example, 2 × 12.5 gives 25.0,
            // which is passed on as the string "25.0".
            tvTotalFee.setText(uuUtils.formatAfterDot2(count * price + ""));
            //粮票
            double mScore = 0;//单个粮票
            double freight = 0;//单价
            // If getScore fails to parse, freight is reset to 0 while mScore is still 0. For
            // example, price 10 with score "abc" gives a cash part of 0.
            try {
                freight = Double.parseDouble(data.getPrice());
                mScore = Double.parseDouble(data.getScore());
            } catch (Exception e) {
                freight = 0;
            }
            // The per-unit cash part is the price minus the coupon score, floored at 0. Price 10
            // with score 3 gives 7, and score 12 gives 0.
            mTvScore.setText(uuUtils.formatAfterDot2(data.getScore()) + "粮票+¥" +
                    (uuUtils.formatAfterDot2(String.valueOf((freight - mScore) < 0 ? 0.0 : freight - mScore)
                    )));
            // Both per-unit parts are multiplied by the count. Count 2 with price 10 and score 3
            // gives 6 coupons plus 14.
            mTvTotalCoupon.setText(uuUtils.formatAfterDot2(String.valueOf(count * mScore)) + "粮票+¥"
                    + uuUtils.formatAfterDot2(String.valueOf(count * ((freight - mScore) < 0 ? 0.0 : freight - mScore))));

        }

        private String getTradeStatus(FarmerReturnOrder data) {
            String status = "未知";
            // getItemtype must not be null, because equals is called on it. Codes 3 and 5 both
            // show as trade complete, and any other code shows as unknown.
            String itemtype = data.getItemtype();
            if (itemtype.equals( "1")) {
                status = "审核中";
            } else if (itemtype.equals("2")) {
                status = "待退货";

            }else if (itemtype.equals( "3")) {
                status = "交易完成";
            } else if (itemtype.equals( "4")) {
                status = "待收货";

            }else if (itemtype.equals( "5")) {
                status = "交易完成";
            }
            return status;
        }
    }

}
