/*
 * Shows CustomBlog entries as item_blog_select rows from which exactly one can be picked. getView
 * returns the empty view when datas is null or empty, and otherwise fills a ViewHolder reused
 * through the row's tag. Clicking a row changes the checked flags on the shared datas list itself.
 * It then calls notifyDataSetChanged, so every row redraws and takes its icon from isChecked.
 * Callers read the choice back from the same list they passed in.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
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
import com.welvatro.yjnh.bean.CustomBlog;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

/**
 *配送订阅编辑选择类
 */
public class CustomBlogSelectAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CustomBlog> datas;

    public CustomBlogSelectAdapter(Context context, ArrayList<CustomBlog> datas) {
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
        // Reports one row for an empty list so the empty view gets a slot; otherwise one row per
        // entry.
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
        @Bind(R.id.iv_bkg)
        ImageView ivBkg;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_cash)
        TextView tvCash;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_old_price)
        TextView tvOldPrice;
        @Bind(R.id.tv_size)
        TextView tvSize;
        @Bind(R.id.iv_select)
        ImageView ivSelect;
        @Bind(R.id.tv_food_stamp)
        TextView tvFoodStamp;
        /**
         * Stays -1 until setDatas first runs, and the click handler does nothing while it is -1.
         */
        int position = -1;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecks every entry, then checks the clicked one, so at most one entry
                    // stays checked. Clicking an already checked row leaves it checked.
                    if (position != -1) {
                        for (CustomBlog blog : datas) {
                            blog.setChecked(false);
                        }
                        datas.get(position).setChecked(true);
                        // Triggers a redraw so each row's setDatas updates its selection icon from
                        // the new flags.
                        notifyDataSetChanged();
                    }
                }
            });
        }


        private void setDatas(int position) {
            this.position = position;
            CustomBlog blog = datas.get(position);
            ImageUtils.loadRadiusImage(mContext, blog.getImgurl(), ivBkg, 1);
            tvName.setText(blog.getName());
            tvPrice.setText("\u00A5" + uuUtils.formatAfterDot2(blog.getPrice()));
            String old_price = "\u00A5" + uuUtils.formatAfterDot2(blog.getOldprice());
            BaseUtil.setThroughSpan(tvOldPrice, old_price);
            // The spec text is set and then hidden with GONE, so the row leaves no space for it.
            tvSize.setText("规格:1" + BaseUtil.getUnit(blog.getGood_unit()));
            tvSize.setVisibility(View.GONE);
            // A non-numeric price or score makes parseDouble throw before the cash text is set.
            double price = Double.parseDouble(blog.getPrice());
            double score = Double.parseDouble(blog.getScore());
            tvFoodStamp.setText(uuUtils.formatAfterDot2(blog.getScore()) + "粮票");
            // Cash is price minus score, never shown below zero. Price 20 with score 5 passes
            // "15.0" to formatAfterDot2, while price 20 with score 25 shows +¥0.00.
            if (price - score < 0) {
                tvCash.setText("+\u00A50.00");
            } else {
                tvCash.setText("+\u00A5" + uuUtils.formatAfterDot2((price - score) + ""));
            }
            // The icon reflects the flag set by the click handler above, so after
            // notifyDataSetChanged only the checked entry shows the orange mark.
            if (blog.isChecked()) {
                ivSelect.setImageResource(R.drawable.select_y_orange_3);
            } else {
                ivSelect.setImageResource(R.drawable.select_n_trans);
            }
        }
    }
}
