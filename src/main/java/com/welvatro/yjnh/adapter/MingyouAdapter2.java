/*
 * Feeds a ListView with product rows showing image, name, sales count, price, struck-through old
 * price and a food-stamp-plus-cash line, and opens the product's blog page on tap. An empty list
 * is reported as one row, which getView fills with the base class's empty view. Rows are reused
 * through a holder tag, and setDatas records each row's position for the click listener.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class MingyouAdapter2 extends BaseAdapter {
    private ArrayList<Blog> datas;
    private Context mContext;

    public MingyouAdapter2(Context context, ArrayList<Blog> datas) {
        super(context);
        mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // Reports one row for an empty list so the empty view has a slot; 0 products give 1 row, 4
        // give 4.
        return datas.size() == 0 ? 1 : datas.size();
    }

    @Override
    public boolean isEmpty() {
        return (datas == null ? 0 : datas.size()) == 0;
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
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder = null;
        // A view without the holder tag, like the empty view, is not reused; a new
        // listitem_mingyou row is inflated against parent without attaching it.
        if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null
                ) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listitem_mingyou, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        holder.setDatas(position);
        return convertView;
    }

    /**
     * The row's position is tracked only in its own position field; none of the RecyclerView
     * position methods are called here.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_goods)
        ImageView ivBkg;//商品图片
        @Bind(R.id.tv_name)
        TextView tvName;//名字
        @Bind(R.id.tv_yishou)
        TextView tvSales;//已售
        @Bind(R.id.tv_price)
        TextView tvPrice;//销售价格
        @Bind(R.id.tv_old_price)
        TextView tvPriceOld;//原价
        @Bind(R.id.tv_liangpiao)
        TextView tvCash;//粮票+现金

        private int position = -1;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A row clicked before setDatas has run still holds -1 and opens nothing.
                    if (position != -1) {
                        Intent it = BaseUtil.createBlogIntent(mContext, datas.get(position).getType());
                        it.putExtra("blog_id", datas.get(position).getId());
                        mContext.startActivity(it);
                    }
                }
            });
        }

        public void setDatas(int position) {
            this.position = position;
            Blog blog = datas.get(position);
            ImageUtils.loadBigImage(mContext, datas.get(position).getImgurl(), ivBkg);
            tvName.setText(blog.getName());
            tvSales.setText("已售：" + blog.getSellcount());
            tvPrice.setText("¥" + uuUtils.formatAfterDot2(blog.getPrice()));
            tvPriceOld.setText("¥" + uuUtils.formatAfterDot2(blog.getOldprice()));
            tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //计算得到粮票
            double price = Double.parseDouble(blog.getPrice());
            double score = Double.parseDouble(blog.getScore());
            // For price "30" and score "10", the cash part is 30.0 - 10.0 + "" = "20.0", placed
            // after the formatted score and the 粮票+¥ text.
            tvCash.setText(uuUtils.formatAfterDot2(blog.getScore()) + "粮票+¥" + uuUtils.formatAfterDot2(price - score + ""));
        }
    }
}
