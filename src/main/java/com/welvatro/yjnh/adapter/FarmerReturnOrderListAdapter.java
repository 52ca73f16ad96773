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

public class FarmerReturnOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<FarmerReturnOrder> datas;
    private OrderItemClickListener clickListener;

    public FarmerReturnOrderListAdapter(Context context, ArrayList<FarmerReturnOrder> orders, OrderItemClickListener clickListener) {
        this.mContext = context;
        this.datas = orders;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (datas.size() == 0) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == -1) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base, parent, false);
            holder = new EmptyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_farmer_return_order, parent, false);
            holder = new ViewHolder(itemView);
        }
        return holder;
    }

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

    @Override
    public int getItemCount() {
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
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.tv_commit)
        TextView tvCommit;
        @Bind(R.id.tv_aftersale)
        TextView tvAftersale;
        @Bind(R.id.tv_hint)
        TextView tvHint;
        @Bind(R.id.tv_freight)
        TextView tvFreight;
        @Bind(R.id.tv_total_fee)
        TextView tvTotalFee;
        @Bind(R.id.tv_refuse_return)
        TextView tvRefuseReturn;
        @Bind(R.id.tv_agree_return)
        TextView tvAgreeReturn;
        @Bind(R.id.tv_confirm)
        TextView tvConfirm;

        int position = -1;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && position != -1) {
                        clickListener.onItemClickListener(position);
                    }
                }
            });
            layoutProduction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(mContext, FarmerCropDetailActivity.class);
                    it.putExtra("blog_id", datas.get(position).getBlog_id());
                    mContext.startActivity(it);
                }
            });
            tvRefuseReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && position != -1) {
                        clickListener.onRefuseReturn(position);
                    }
                }
            });
            tvAgreeReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && position != -1) {
                        clickListener.onAgreeReturn(position);
                    }
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && position != -1) {
                        clickListener.onReceive(position);
                    }
                }
            });
        }

        public void setDatas(int position) {
            this.position = position;
            FarmerReturnOrder order = datas.get(position);
            double price = Double.parseDouble(order.getPrice());
            int buyCount = Integer.parseInt(order.getBuycount());
            tvOrderNum.setText("订单号：" + order.getBill_sn());
            tvStatus.setText(getTradeStatus(order));
            tvFreight.setText("合计(含运费¥" + uuUtils.formatAfterDot2(order.getShipping_fee()) + ")：");
            ImageUtils.loadSmalImage(mContext, order.getImgurl(), ivPic);
            tvGoodName.setText(order.getName());
            tvPrice.setText("¥" + uuUtils.formatAfterDot2(order.getPrice()));
            tvCount.setText("x" + order.getBuycount());
            tvTotalFee.setText(uuUtils.formatAfterDot2(buyCount * price + ""));
        }

        private String getTradeStatus(FarmerReturnOrder order) {
            String status = "未知";
            tvRefuseReturn.setVisibility(View.GONE);
            tvAgreeReturn.setVisibility(View.GONE);
            tvConfirm.setVisibility(View.GONE);
            String itemtype = order.getItemtype();
            if (itemtype.equals("1")) {
                status = "待处理";
                tvRefuseReturn.setVisibility(View.VISIBLE);
                tvAgreeReturn.setVisibility(View.VISIBLE);
            } else if (itemtype.equals("2")) {
                status = "待退货";
            } else if (itemtype.equals("3")) {
                status = "拒绝退款";
            } else if (itemtype.equals("4")) {
                status = "待收货";
                tvConfirm.setVisibility(View.VISIBLE);
            } else if (itemtype.equals("5")) {
                status = "退款完成";
            }
            return status;
        }
    }
}
