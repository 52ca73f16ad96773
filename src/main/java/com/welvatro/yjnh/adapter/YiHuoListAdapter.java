/*
 * Shows a list of Blog goods in a RecyclerView, or a single placeholder row with a no-data message
 * when the list is empty. getItemViewType, getItemCount and onBindViewHolder all test
 * datas.size(), so the empty case yields exactly one row of view type -1. Each goods row shows the
 * price, old price, sales count, a score-plus-cash price and a minimum count. Tapping a row opens
 * the blog's screen, using the position recorded at bind time.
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
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class YiHuoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<Blog> datas;
    private String keytype;

    public YiHuoListAdapter(Context mContext, ArrayList<Blog> datas, String type) {
        this.mContext = mContext;
        this.datas = datas;
        this.keytype = type;
    }


    /**
     * Returns -1 for every position when the list is empty, and onCreateViewHolder maps -1 to the
     * placeholder layout.
     */
    @Override
    public int getItemViewType(int position) {
        return datas.size() == 0 ? -1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == -1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base, parent, false);
            holder = new EmptyViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_goods_servicebase, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The instanceof checks skip binding when the holder is not of the kind the current data
        // calls for.
        if (datas.size() == 0) {
            if (viewHolder instanceof EmptyViewHolder) {
                ((EmptyViewHolder) viewHolder).tvEmtpy.setText("暂时没有数据");
            }
        } else {
            if (viewHolder instanceof ViewHolder) {
                ((ViewHolder) viewHolder).setDatas(position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size() == 0 ? 1 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_goods)
        ImageView iv_goods;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_district)
        TextView tv_district;
        @Bind(R.id.tv_price)
        TextView tv_price;
        @Bind(R.id.tv_old_price)
        TextView tv_old_price;
        @Bind(R.id.tv_liangpiao)
        TextView tv_liangpiao;
        @Bind(R.id.tv_distance)
        TextView tv_distance;
        @Bind(R.id.tv_min_sendcount)
        TextView mTvMinSendcount;

        /**
         * Updated on every bind, so the click handler reads the item currently shown and not the
         * one the holder was created for.
         */
        int position = 0;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The intent's target depends on the blog's type, and the blog id travels
                    // under "blog_id".
                    Intent intent = BaseUtil.createBlogIntent(mContext, datas.get(position).getType());
                    intent.putExtra("blog_id", datas.get(position).getId());
                    mContext.startActivity(intent);
                }
            });

        }

        public void setDatas(int i) {
            this.position = i;
            Blog blog = datas.get(i);
            ImageUtils.loadSmalImage(mContext, blog.getImgurl(), iv_goods);
            tv_name.setText(blog.getName());
            tv_district.setText("已售：" + blog.getSellcount());
            tv_price.setText("¥" + BaseUtil.transData(blog.getPrice()));
            tv_old_price.setText("¥" + BaseUtil.transData(blog.getOldprice()));
            // Setting the strike-through flag this way replaces any other paint flags on this text
            // view.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // Both values must parse as numbers, or this throws. The cash part is the price minus
            // the score, floored at zero. For price 10 and score 3 the cash text is built from
            // "7.0", and for score 12 it uses "0.0".
            double price = Double.parseDouble(blog.getPrice());
            double integral = Double.parseDouble(blog.getScore());
            tv_liangpiao.setText(uuUtils.formatAfterDot2(blog.getScore()) + "粮票+¥" + uuUtils.formatAfterDot2(price - integral < 0 ? "0.0" : price - integral + ""));

            int min_sendcount = 0;
            // A missing or non-numeric minimum count is swallowed and treated as 0, which hides
            // the label.
            try {
                min_sendcount = Integer.parseInt(blog.getMin_sendcount());
            } catch (Exception e) {

            }
            if (min_sendcount == 0) {
                mTvMinSendcount.setVisibility(View.GONE);
            } else {
                mTvMinSendcount.setVisibility(View.VISIBLE);
                mTvMinSendcount.setText("起拍件数：" + min_sendcount + "");
            }
        }
    }
}
