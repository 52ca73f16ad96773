/*
 * Shows custom products read-only, in the selectable product row layout with the editor and select
 * controls hidden. Each row shows the image, name, price, struck-out old price, spec, stamp amount
 * and remaining cash. A tap opens CustomizeProductionDetailActivity for the product at the row's
 * current position. With no products it reports one row holding the empty view.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.CustomizeProductionDetailActivity;
import com.welvatro.yjnh.bean.CustomBlog;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 定制商品列表（只浏览）：点击进入定制商品详情
 */
public class CustomBlogAdapter2 extends BaseAdapter {
    private Context mContext;
    private ArrayList<CustomBlog> datas;
    public CustomBlogAdapter2(Context context, ArrayList<CustomBlog> datas) {
        super(context);
        mContext = context;
        this.datas = datas;
    }

    @Override
    public boolean isEmpty() {
        int size = datas == null ? 0 : datas.size();
        return size == 0;
    }

    @Override
    public int getCount() {
        // Zero products still give one row, which getView fills with the empty view.
        return datas.size() == 0 ? 1 : datas.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (isEmpty()) {
            return getEmptyView(viewGroup);
        }
        ViewHolder holder;
        // Rows without a holder tag, such as the empty view, are inflated again.
        if (view == null || view.getTag(R.id.TAG_VIEWHOLDER) == null) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_blog_select, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
        }
        holder.setDatas(position);
        return view;
    }


    class ViewHolder {
        ImageView ivBkg;
        TextView tvName;
        TextView tvCash;
        TextView tvPrice;
        TextView tv_old_price;
        TextView tvSize;
        ImageView ivSelect;
        TextView tvFoodStamp;
        LinearLayout layoutSelect;
        TextView tvEditor;
        /**
         * Stays -1 until setDatas binds a product; taps before that do nothing.
         */
        int position = -1;


        ViewHolder(View view) {
            ivBkg = (ImageView) view.findViewById(R.id.iv_bkg);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvCash = (TextView) view.findViewById(R.id.tv_cash);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tv_old_price = (TextView) view.findViewById(R.id.tv_old_price);
            tvSize = (TextView) view.findViewById(R.id.tv_size);
            ivSelect = (ImageView) view.findViewById(R.id.iv_select);
            tvFoodStamp = (TextView) view.findViewById(R.id.tv_food_stamp);
            layoutSelect = (LinearLayout) view.findViewById(R.id.layout_select);
            tvEditor = (TextView) view.findViewById(R.id.tv_editor);
            // Created once per holder. It reads position when tapped, so a reused row opens the
            // product it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position != -1) {
                        Intent intent = new Intent(mContext, CustomizeProductionDetailActivity.class);
                        intent.putExtra("blog_id", datas.get(position).getId());
                        mContext.startActivity(intent);
                    }
                }
            });
        }


        private void setDatas(int position) {
            this.position = position;
            CustomBlog blog = datas.get(position);
            // Loads the product image with a corner radius of 10.
            ImageUtils.loadRadiusImage(mContext, blog.getImgurl(), ivBkg, 10);
            tvName.setText(blog.getName());
            tvPrice.setText("\u00A5" + uuUtils.formatAfterDot2(blog.getPrice()));
            //带有横线但对象,原价
            tv_old_price.setText("\u00A5" + uuUtils.formatAfterDot2(blog.getOldprice()));
            // Draws the old price struck through, next to the current price.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvSize.setText("规格:" + blog.getSpec());
            // Price and score must be numeric strings, or parsing throws while the row is bound.
            double price = Double.parseDouble(blog.getPrice());
            double score = Double.parseDouble(blog.getScore());
            tvFoodStamp.setText(uuUtils.formatAfterDot2(blog.getScore()) + "粮票");
            // The cash part is floored at zero. Price 25.5 with score 5 shows +¥20.50; price 8
            // with score 10 shows +¥0.00.
            if (price - score < 0) {
                tvCash.setText("+\u00A50.00");
            } else {
                tvCash.setText("+\u00A5" + uuUtils.formatAfterDot2((price - score) + ""));
            }
            tvEditor.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the select area's space, so these rows line up like
            // the selectable version of the layout.
            layoutSelect.setVisibility(View.INVISIBLE);
        }
    }
}
