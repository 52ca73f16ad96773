/*
 * Shows a list of book orders in a RecyclerView, with a single placeholder row when the list is
 * empty. Each order row lists its goods by inflating one sub-view per child item into a container.
 * The order's state fields decide the row's status label and which action buttons are visible. Row
 * and button taps go to an OrderItemClickListener along with the row's position. The list passed
 * in is kept by reference, so the placeholder choice always uses its current size.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Order;
import com.welvatro.yjnh.listener.OrderItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class BookOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private ArrayList<Order> datas;
    /**
     * May be null; every tap handler checks it before calling it.
     */
    private OrderItemClickListener clickListener;

    public BookOrderListAdapter(Context mContext, ArrayList<Order> datas, OrderItemClickListener clickListener) {
        this.mContext = mContext;
        this.datas = datas;
        this.clickListener = clickListener;
    }
    /**
     * Type -1 marks the empty placeholder and 0 marks a real order. The choice depends only on
     * whether the list is empty, never on the position.
     */
    @Override
    public int getItemViewType(int position) {
        return datas.size() == 0 ? -1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == -1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base,parent,false);
            viewHolder = new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_book,parent,false);
            viewHolder = new ViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Binds only when the list size and the holder's class agree; a holder of the other kind is
     * skipped rather than cast.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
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

    /**
     * An empty list still reports one item so the placeholder row is drawn; three orders report 3.
     */
    @Override
    public int getItemCount() {
        return datas.size() == 0 ? 1 : datas.size();
    }

    /**
     * Row holder for one order. Its position field records which order was bound last, so the tap
     * listeners can report it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_order_num)
        TextView tvOrderNum;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.layout_goods)
        LinearLayout layoutGoods;
        @Bind(R.id.tv_total_fee)
        TextView tvTotalFee;
        @Bind(R.id.tv_cancel)
        TextView tvCancel;
        @Bind(R.id.tv_conmment)
        TextView tvComment;
        @Bind(R.id.tv_delete)
        TextView tvDelete;
        /**
         * Stays -1 until setDatas runs; only the whole-row click checks for -1 before reporting.
         */
        int position = -1;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Listeners are set once per holder and read position only when tapped. After the
            // holder is recycled they report the order bound most recently, not the one it was
            // created for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && position != -1) {
                        clickListener.onItemClickListener(position);
                    }
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCancel(position);
                    }
                }
            });
            // The view named for comments reports onPay, and the delete view below reports
            // onRefusePay, both with the current position.
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPay(position);
                    }
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onRefusePay(position);
                    }
                }
            });
        }

        /**
         * Stores the position first so taps report this order. It then fills the number and total,
         * sets the status and buttons, and rebuilds the goods list from the order's children.
         */
        public void setDatas(int position) {
            this.position = position;
            Order order = datas.get(position);
            tvOrderNum.setText("订单号：" +order.getBill_sn());
            tvTotalFee.setText(order.getTotal_fee());
            setStatusAndBottom(order);
            // A recycled holder still holds the previous order's goods views. They are cleared
            // first, or goods would pile up across binds.
            if (layoutGoods.getChildCount() != 0) {
                layoutGoods.removeAllViews();
            }
            for (int i = 0; i < order.getChildren().size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods,null);
                ItemViewHolder ivHolder = new ItemViewHolder();
                itemFindView(view, ivHolder);
                setItem(position, this, i, order, view, ivHolder);
            }
        }

        /**
         * A statetype of "2", or any returnflag other than "0", closes the trade whatever the
         * tradetype. Otherwise tradetype "0" to "4" picks the label. Cancel is shown only for
         * types 1 and 2, and the comment view only for type 3. Any other tradetype shows an
         * unknown-status label with all buttons hidden.
         */
        private void setStatusAndBottom(Order order) {
            if (order.getStatetype().equals("2")) {
                tvStatus.setText("交易关闭");
                setBottomButton(new int[]{View.GONE, View.GONE, View.GONE});
            } else {
                if (!order.getReturnflag().equals("0")) {
                    tvStatus.setText("交易关闭");
                    setBottomButton(new int[]{View.GONE, View.GONE, View.GONE});
                } else if (order.getTradetype().equals("0")) {
                    tvStatus.setText("待付款");
                    setBottomButton(new int[]{View.GONE, View.GONE, View.GONE});
                } else if (order.getTradetype().equals("1")) {
                    tvStatus.setText("待消费");
                    setBottomButton(new int[]{View.VISIBLE, View.GONE, View.GONE});
                } else if (order.getTradetype().equals("2")) {
                    tvStatus.setText("待消费");
                    setBottomButton(new int[]{View.VISIBLE, View.GONE, View.GONE});
                } else if (order.getTradetype().equals("3")) {
                    tvStatus.setText("待评价");
                    setBottomButton(new int[]{View.GONE, View.GONE, View.VISIBLE});
                } else if (order.getTradetype().equals("4")) {
                    tvStatus.setText("交易成功");
                    setBottomButton(new int[]{View.GONE, View.GONE, View.GONE});
                } else {
                    tvStatus.setText("未知状态");
                    setBottomButton(new int[]{View.GONE, View.GONE, View.GONE});
                }
            }
        }

        /**
         * Visibilities come in the order cancel, delete, comment; the array needs at least three
         * entries.
         */
        public void setBottomButton(int[] state) {
            tvCancel.setVisibility(state[0]);
            tvDelete.setVisibility(state[1]);
            tvComment.setVisibility(state[2]);
        }

        private class ItemViewHolder {
            /*图片*/
            private ImageView img;
            /*产品名*/
            private TextView name;
            /*价格*/
            private TextView price;
            /*数量*/
            private TextView amount;
            private TextView tv_commit;
            private TextView tv_aftersale;
            private TextView tv_coupon;
            private View div;
            private TextView tv_hint;
        }

        private void itemFindView(View view, ItemViewHolder ivHolder) {
            ivHolder.img = (ImageView) view.findViewById(R.id.img);
            ivHolder.name = (TextView) view.findViewById(R.id.good_name);
            ivHolder.price = (TextView) view.findViewById(R.id.price);
            ivHolder.amount = (TextView) view.findViewById(R.id.count);
            ivHolder.tv_commit = (TextView) view.findViewById(R.id.tv_commit);
            ivHolder.tv_aftersale = (TextView) view.findViewById(R.id.tv_aftersale);
            ivHolder.tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
            ivHolder.div = view.findViewById(R.id.divider);
            ivHolder.tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        }

        private void setItem(int position, ViewHolder holder, int i, Order bill, View view, ItemViewHolder ivHolder) {
            Order.BillChild child = bill.getChildren().get(i);
            ImageUtils.loadSmalImage(mContext, child.getImgurl(), ivHolder.img);
            ivHolder.name.setText(child.getName());
            ivHolder.price.setText("¥"+child.getPrice());
            // Any parse failure leaves both price and score at 0, because score is assigned last
            // and price is reset in the catch.
            double price = 0,score = 0;
            try {
                price = Double.parseDouble(child.getPrice());
                score = Double.parseDouble(child.getScore());
            } catch (Exception e) {
                price = 0;
            }
            ivHolder.amount.setText("x"+child.getBuycount());
            // The cash part is price minus score, floored at zero. Price "10" and score "3" give
            // 7.0, so the text is the converted score, then "+¥", then the converted "7.0". Price
            // 3 with score 10 gives 0.0.
            ivHolder.tv_coupon.setText(BaseUtil.transData(child.getScore()) + "+¥" + BaseUtil.transData(String.valueOf((price-score <= 0) ? 0 : (price-score))));
            holder.layoutGoods.addView(view);
            // The last child hides its divider, so the final goods entry has no separator below
            // it.
            if (i == bill.getChildren().size() - 1) {
                ivHolder.div.setVisibility(View.GONE);
            } else {
                ivHolder.div.setVisibility(View.VISIBLE);
            }
            ivHolder.tv_commit.setVisibility(View.GONE);
            ivHolder.tv_aftersale.setVisibility(View.GONE);
        }
    }
}
