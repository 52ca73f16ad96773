/*
 * Shows at most four recommended blogs as rows with image, name, cash price and food-stamp score.
 * getView reuses a tagged holder per row, and setDatas works out the cash part as price minus
 * score. Row taps send the bound position to the OnItemClickListener.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class LiangkuRecommodAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Blog> datas;
    private OnItemClickListener itemClickListener = null;

    public LiangkuRecommodAdapter(Context mContext, ArrayList<Blog> datas, OnItemClickListener onItemClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.datas = datas;
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // Caps the row count at four. For example, 6 blogs gives 4 rows and 3 blogs gives 3.
        return datas.size() <= 4 ? datas.size() : 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When the inherited isEmpty reports no data, getEmptyView supplies the row.
        if (isEmpty()) {
            return getEmptyView(parent);
        }

        ViewHolder holder = null;
        if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_liangku_recommod, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        holder.setDatas(position);
        return convertView;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_goods)
        ImageView ivGoods;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_cash)
        TextView tvCash;
        @Bind(R.id.tv_food_stamp)
        TextView tvFoodStamp;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null || position == -1) return;
                    itemClickListener.onClickListener(position);
                }
            });
        }

        /**
         * Stays -1 until setDatas runs, so earlier taps are ignored.
         */
        int position = -1;

        public void setDatas(int position) {
            this.position = position;
            Blog blog = datas.get(position);
            tvName.setText(blog.getName());
            ImageUtils.loadSmalImage(mContext, blog.getImgurl(), ivGoods);

            // Both price and score are strings parsed as doubles, so each must hold a number.
            double price = Double.parseDouble(blog.getPrice());
            double score = Double.parseDouble(blog.getScore());
            // If the score is larger than the price, the cash part is shown as ¥0.00. For example,
            // price 3 and score 5 give -2, so the fixed zero text is used. Otherwise the
            // difference, such as 10.5 - 3 = 7.5, is passed as the string "7.5" to
            // formatAfterDot2.
            if (price - score < 0) {
                tvCash.setText("\u00a50.00");
            } else {
                tvCash.setText("\u00a5" + uuUtils.formatAfterDot2(price - score + ""));
            }

            // The text is built in order: "+", then the food-stamp icon from addStampSign, then
            // the raw score string appended after it.
            tvFoodStamp.setText("+");
            BaseUtil.addStampSign(mContext, tvFoodStamp, R.drawable.food_stamp_5);
            tvFoodStamp.append(blog.getScore());
        }
    }
}
