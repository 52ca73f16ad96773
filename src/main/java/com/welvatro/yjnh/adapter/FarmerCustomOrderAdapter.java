/*
 * Shows a farmer's custom orders in a RecyclerView, one row per order. When the list is empty, it
 * shows a single placeholder row that says there are no orders. Each row holder stores the
 * position it was last bound to. Its click handlers read that position when a click happens, then
 * pass it to the OrderItemClickListener or use it to read the order from the shared mDatas list.
 * The product area of a row opens the detail screen for the order's first child item.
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
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.CustomizeProductionDetailActivity;
import com.welvatro.yjnh.bean.FarmerCustomOrder;
import com.welvatro.yjnh.listener.OrderItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 农民定制订单
 */
public class FarmerCustomOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, load images and start the detail activity.
     */
    private Context mContext;
    /**
     * Read at bind time and again at click time, so it should match what the RecyclerView was last
     * told about.
     */
    private ArrayList<FarmerCustomOrder> mDatas;

    /**
     * The listener may be null; order and ship clicks are then ignored.
     */
    public FarmerCustomOrderAdapter(Context context, ArrayList<FarmerCustomOrder> datas, OrderItemClickListener listener) {
        mContext = context;
        mDatas = datas;
        this.listener = listener;
    }


    private OrderItemClickListener listener;

    /**
     * Replaces the listener, and existing holders pick it up on their next click.
     */
    public void setListener(OrderItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View convertView;

        // Type -1 comes from getItemViewType when the list is empty, and gets the placeholder
        // layout.
        if (viewType == -1) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base, parent, false);
            viewHolder = new EmptyViewHolder(convertView);
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_custom_order, parent, false);
            viewHolder = new ViewHolder(convertView);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the whole list is empty, not on position.
        return mDatas.size() == 0 ? -1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mDatas.size() == 0) {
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
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row for the placeholder, while 3 orders give 3 rows.
        return mDatas.size() == 0 ? 1 : mDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_mobile)
        TextView tvMobile;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.tv_order_date)
        TextView tvOrderDate;
        @Bind(R.id.layout_production)
        LinearLayout layoutProduction;
        @Bind(R.id.iv_goods)
        ImageView ivGoods;
        @Bind(R.id.tv_goods)
        TextView tvGoods;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_mu)
        TextView tvMu;
        @Bind(R.id.tv_delivery_date)
        TextView tvDeliveryDate;
        @Bind(R.id.tv_send)
        TextView tvSend;

        /**
         * Starts at 0, and setDatas overwrites it on each bind.
         */
        private int position = 0;

        ViewHolder(View view) {
            super(view);
            // Must run before the two setOnClickListener calls below, because tvSend and
            // layoutProduction are only filled by this binding.
            ButterKnife.bind(this, view);
            //点击订单
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemClickListener(position);
                }
            });

            //点击发货
            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onDeliveryGoods(position);
                }
            });

            //点击产品进入详情界面
            layoutProduction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(mContext, CustomizeProductionDetailActivity.class);
                    // Uses the first child item only, so an order must hold at least one child
                    // item or get(0) throws.
                    it.putExtra("blog_id", mDatas.get(position).getChildItems().get(0).getBlog_id());
                    mContext.startActivity(it);
                }
            });
        }

        public void setDatas(int position) {
            // Saved so that clicks on this recycled holder refer to the row it now shows.
            this.position = position;

            tvName.setText(mDatas.get(position).getConsignee());
            tvMobile.setText(mDatas.get(position).getPhone());
            // A flag of "0" means not shipped and shows the send button; any other value means
            // shipped and hides it.
            if (mDatas.get(position).getSendflag().equals("0")) {
                tvStatus.setText("未发货");
                tvSend.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setText("已发货");
                tvSend.setVisibility(View.GONE);
            }
            tvOrderDate.setText(mDatas.get(position).getRegdate());
            ImageUtils.loadSmalImage(mContext, mDatas.get(position).getChildItems().get(0).getImgurl(), ivGoods);
            tvGoods.setText(mDatas.get(position).getChildItems().get(0).getName());
            FarmerCustomOrder.ChildItemsBean childItemsBean = mDatas.get(position).getChildItems().get(0);
            String front_price2 = uuUtils.formatAfterDot2(childItemsBean.getFront_price());
            // If the front price, formatted to two decimals, parses to zero, the plain price is
            // shown; otherwise the same price is labelled as a deposit.
            if (Double.parseDouble(front_price2) == 0) {
                tvPrice.setText("¥" + uuUtils.formatAfterDot2(childItemsBean.getPrice()));
            } else {
                tvPrice.setText("定金¥" + uuUtils.formatAfterDot2(childItemsBean.getPrice()));
            }
            // Shows the bought count followed by the unit text that BaseUtil gives for the good's
            // unit code.
            tvMu.setText(mDatas.get(position).getChildItems().get(0).getBuycount() + BaseUtil.getUnit(mDatas.get(position).getChildItems().get(0).getGood_unit()));
            tvDeliveryDate.setText(mDatas.get(position).getExpect_senddate());
        }

    }
}
