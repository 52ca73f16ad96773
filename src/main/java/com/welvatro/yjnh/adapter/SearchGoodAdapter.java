/*
 * Lists product search results as rows with image, name, sales count, price, struck-through old
 * price, cash amount and 粮票 amount. getView returns the base class empty view when there is no
 * data. Otherwise it reuses a ViewHolder1 kept under TAG_VIEWHOLDER and binds it by position.
 * Tapping a row reports its position to the listener set with setClickListener.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class SearchGoodAdapter extends BaseAdapter {
    private Context mContext;
    public ArrayList<Blog> mDatas;
    private OnItemClickListener clickListener;

    public SearchGoodAdapter(Context mContext, ArrayList<Blog> mDatas) {
        super(mContext);
        this.mDatas = mDatas;
        this.mContext = mContext;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns at least 1, so an empty list still yields one row, which getView fills with the
     * empty view. Five results give 5.
     */
    @Override
    public int getCount() {
        int i = mDatas.size();
        return i == 0 ? 1 : i;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Counts a null list and an empty list alike. getView checks this before any holder reads
     * mDatas.
     */
    @Override
    public boolean isEmpty() {
        int i = mDatas == null ? 0 : mDatas.size();
        return i == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder1 holder;
        // A view without this tag, such as the empty view, is not reused, and a new row is
        // inflated instead.
        if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collect_production, null);
            holder = new ViewHolder1(convertView);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder1) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        holder.setDatas(position);
        return convertView;
    }

    class ViewHolder1 {
        @Bind(R.id.iv_bkg)
        ImageView ivBkg;
        @Bind(R.id.iv_selector)
        ImageView ivSelector;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_sales)
        TextView tvSales;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_price_old)
        TextView tvPriceOld;
        @Bind(R.id.tv_size)
        TextView tvSize;
        @Bind(R.id.tv_cash)
        TextView tvCash;
        @Bind(R.id.tv_food_stamp)
        TextView tvFoodStamp;
        @Bind(R.id.iv_shopping_cart)
        ImageView ivShoppingCart;
        int position = -1;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
            // The whole row is the click target. The position it sends is the one from the latest
            // setDatas.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClickListener(position);
                    }
                }
            });
        }

        private void setDatas(int position) {
            this.position = position;
            Blog blog = mDatas.get(position);
            ImageUtils.loadRadiusImage(mContext, blog.getImgurl(), ivBkg, 0);

            tvName.setText(blog.getName());
            // A sales count that isNull rejects is shown as 0.
            tvSales.setText("已售：" + (isNull(blog.getSellcount()) ? "0" : blog.getSellcount()));
            tvPrice.setText("¥" + uuUtils.formatAfterDot2(blog.getPrice()));
            tvPriceOld.setText("¥" + uuUtils.formatAfterDot2(blog.getOldprice()));
            tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Size and selector are hidden on every bind, so no reused row shows them.
            tvSize.setVisibility(View.GONE);

            // price and score must parse as doubles. When price minus score is negative, the cash
            // text is fixed at ¥0.00+. Otherwise, for price 30 and score 12, the difference 18.0
            // is formatted by uuUtils and followed by a plus sign.
            double price = Double.parseDouble(blog.getPrice());
            double score = Double.parseDouble(blog.getScore());
            if (price - score < 0) {
                tvCash.setText("¥0.00+");
            } else {
                tvCash.setText("¥" + uuUtils.formatAfterDot2(price - score + "") + "+");
            }
            // The score is shown as given, without the two-decimal formatting applied to the
            // prices.
            tvFoodStamp.setText(blog.getScore() + "粮票");
            ivSelector.setVisibility(View.GONE);
        }
    }
}
