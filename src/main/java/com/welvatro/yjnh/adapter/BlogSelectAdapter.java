/*
 * Lists Blog items as selectable rows, where tapping a row makes it the only checked item. getView
 * reuses a row's ViewHolder through a view tag, and setDatas fills the row from datas at that
 * position and records the position for the click handler. The list passed to the constructor is
 * kept as is, and selection writes setCheck into its items, so the caller sees the choice there.
 * When the list is null or empty, a single empty view is shown instead.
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
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class BlogSelectAdapter extends BaseAdapter {
    private ArrayList<Blog> datas;
    private Context mContext;
    public BlogSelectAdapter(Context context, ArrayList<Blog> datas) {
        super(context);
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public boolean isEmpty() {
        int size = datas == null ? 0 : datas.size();
        return size == 0;
    }

    @Override
    public int getCount() {
        // Reports one row when there is no data so the empty view from getView still appears;
        // isEmpty tells that row apart from a real item.
        return (datas == null || datas.size() == 0) ? 1 : datas.size();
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
        ViewHolder holder;
        // A recycled view without the holder tag, such as the empty view, is not reused, and a
        // fresh row is inflated instead.
        if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_blog_select, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        holder.setDatas(position);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.iv_bkg)
        ImageView ivBkg;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_select)
        ImageView ivSelect;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_size)
        TextView tvSize;
        @Bind(R.id.tv_cash)
        TextView tvCash;
        @Bind(R.id.tv_food_stamp)
        TextView tvFoodStamp;
        @Bind(R.id.tv_old_price)
        TextView tvOldPrice;
        /**
         * Stays -1 until setDatas runs, so a click before binding changes nothing.
         */
        int position = -1;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != -1){
                        // Unchecks every blog first so that at most one stays checked, then
                        // redraws all rows to show the new marks.
                        for (Blog blog : datas){
                            blog.setCheck(false);
                        }
                        datas.get(position).setCheck(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        private void setDatas(int position) {
            this.position = position;
            Blog blog = datas.get(position);
            ImageUtils.loadRadiusImage(mContext, blog.getImgurl(), ivBkg, 1);
            tvName.setText(blog.getName());
            tvPrice.setText("¥" + uuUtils.formatAfterDot2(blog.getPrice()));
            String oldPirce = "¥" + uuUtils.formatAfterDot2(blog.getOldprice());
            BaseUtil.setThroughSpan(tvOldPrice, oldPirce);
            tvSize.setText("规格:1" + BaseUtil.getUnit(blog.getUnit()));
            // Price and score are strings parsed here; a non-numeric value throws
            // NumberFormatException.
            double price = Double.parseDouble(blog.getPrice());
            double score = Double.parseDouble(blog.getScore());
            // The cash part is price minus score, shown as zero when negative: price 12.5 and
            // score 3 give "¥" plus the formatted 9.5 plus "+", while price 2 and score 5 give
            // "¥0.00+".
            if (price - score < 0) {
                tvCash.setText("¥0.00+");
            } else {
                tvCash.setText("¥" + uuUtils.formatAfterDot2(price - score + "") + "+");
            }
            tvFoodStamp.setText(blog.getScore() + "粮票");
            if (blog.isCheck()){
                ivSelect.setImageResource(R.drawable.select_y_orange_3);
            }else{
                ivSelect.setImageResource(R.drawable.select_n_trans);
            }
        }
    }


}
