/*
 * Lists a buyer's after-sale (return and refund) records; each row shows the order number, status,
 * product image, price, quantity and the computed total, freight and refund figures. getView
 * either returns the base class's empty view or reuses a ViewHolder stored under TAG_VIEWHOLDER,
 * whose setDatas fills the row and remembers its position. Tapping a row opens
 * AfterSalesDetailActivity for the record at that remembered position.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.AfterSalesDetailActivity;
import com.welvatro.yjnh.activity.AfterSalesListActivity;
import com.welvatro.yjnh.bean.AfterSale;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class AfterSalesAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<AfterSale> afterSales;

    public AfterSalesAdapter(Context mContext, ArrayList<AfterSale> afterSales) {
        super(mContext);
        this.mContext = mContext;
        this.afterSales = afterSales;
    }

    @Override
    public int getCount() {
        // A null or empty list still reports one row so the empty view can be shown; otherwise the
        // real size is returned.
        int count = afterSales == null ? 0 : afterSales.size();
        return count == 0 ? 1 : afterSales.size();
    }

    @Override
    public boolean isEmpty() {
        int count = afterSales == null ? 0 : afterSales.size();
        return count == 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (isEmpty()) {
            return getEmptyView(viewGroup);
        } else {
            ViewHolder holder;
            if (view == null || view.getTag(R.id.TAG_VIEWHOLDER) == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_aftersale, null);
                holder = new ViewHolder(view);
                view.setTag(R.id.TAG_VIEWHOLDER, holder);
            } else {
                holder = (ViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
            }
            holder.setDatas(position);
            return view;
        }

    }


    /**
     * Maps itemtype codes to status labels: 1 under review, 2 awaiting return, 5 refund complete,
     * 3 refund failed; any other code, null included, shows returning.
     */
    private String getState(AfterSale afterSale) {
        String itemtype = afterSale.getItemtype();
        if ("1".equals(itemtype)) {
            return "审核中";
        } else if ("2".equals(itemtype)) {
            return "待退货";
        } else if ("5".equals(itemtype)) {
            return "退款完成";
        } else if ("3".equals(itemtype)) {
            return "退款失败";
        } else {
            return "退货中";
        }
    }

    class ViewHolder {
        @Bind(R.id.tv_order_no)
        TextView tvOrderNo;
        @Bind(R.id.tv_state)
        TextView tvState;
        @Bind(R.id.iv_pic)
        ImageView ivPic;
        @Bind(R.id.tv_good_name)
        TextView tvGoodName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.tv_total_fee)
        TextView tvTotalFee;
        @Bind(R.id.tv_freight)
        TextView tvFreight;
        @Bind(R.id.tv_return)
        TextView tvReturn;
        @Bind(R.id.tv_score)
        TextView tvScore;
        /**
         * Updated on every bind, so the click listener set once in the constructor opens the
         * record the row currently shows.
         */
        int position = 0;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mContext must be an AfterSalesListActivity; the detail screen gets the
                    // record id as order_id, isSeller false, and request code 1.
                    Intent itAfter = new Intent(mContext, AfterSalesDetailActivity.class);
                    itAfter.putExtra("order_id", afterSales.get(position).getId());
                    itAfter.putExtra("isSeller", false);
                    ((AfterSalesListActivity) mContext).startActivityForResult(itAfter, 1);
                }
            });
        }

        public void setDatas(int position) {
            this.position = position;
            AfterSale afterSale = afterSales.get(position);
            ImageUtils.loadSmalImage(mContext, afterSale.getImgurl(), ivPic);
            tvOrderNo.setText("订单号：" + afterSale.getBill_sn());
            tvState.setText(getState(afterSale));
            tvGoodName.setText(afterSale.getName());
            // This is the unit price; the total further down multiplies it by buycount.
            tvPrice.setText("¥" +uuUtils.formatAfterDot2(afterSale.getPrice()));
            tvCount.setText("x" + afterSale.getBuycount());

            // Price, score, buycount and shipping_fee are numeric strings; Double.valueOf throws
            // on null or non-numeric text, so each one must parse.
            double originalPrice = Double.valueOf(afterSale.getPrice());
            double score = Double.valueOf(afterSale.getScore());
            double count = Double.valueOf(afterSale.getBuycount());
            double shipping_fee = Double.valueOf(afterSale.getShipping_fee());
            // Example: price 10, buycount 3, score 2 and shipping 5 give a total of 30 and a total
            // score of 6, so the total fee shown is 35 and the refund is 30 - 6 + 5 = 29.
            double totalPrice = originalPrice * count;
            double totalScore = score * count;

            tvTotalFee.setText("总价：¥" + uuUtils.formatAfterDot2(totalPrice + shipping_fee+""));
            tvFreight.setText("（含运费¥" + uuUtils.formatAfterDot2(shipping_fee + "") + "）");
            tvScore.setText(uuUtils.formatAfterDot2(totalScore + ""));
            tvReturn.setText("¥" + uuUtils.formatAfterDot2((totalPrice - totalScore + shipping_fee)+""));
        }
    }

}
