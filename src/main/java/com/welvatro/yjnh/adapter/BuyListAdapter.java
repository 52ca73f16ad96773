/*
 * RecyclerView adapter that shows a list of Blog goods as limited-purchase rows, or a single
 * placeholder row when the list is empty. getItemCount reports one item for an empty list and
 * getItemViewType returns -1 for it, so onCreateViewHolder inflates the empty layout.
 * onBindViewHolder checks the holder's class before filling it. Each goods holder stores the
 * position it was last bound to, and its click listener reads that position to open the detail
 * screen for that item.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.welvatro.yjnh.activity.CmnProductionDetailActivity;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.TextProgressBar;

import java.util.ArrayList;

/**
 * 购买列表适配器
 */
public class BuyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list itself, assigned without copying; every count, type and click reads it at
     * call time.
     */
    private ArrayList<Blog> datas;
    private String keytype;

    public BuyListAdapter(Context context, ArrayList<Blog> orders, String keytype) {
        this.mContext = context;
        this.datas = orders;
        this.keytype = keytype;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the whole list is empty, so all positions share one
        // type at any moment.
        return datas.size() == 0 ? -1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // -1 matches the value getItemViewType returns for an empty list; any other type gets the
        // goods row layout.
        if (viewType == -1) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base, parent, false);
            holder = new EmptyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.neighbor_buy_limit, parent, false);
            holder = new ViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof checks guard against a holder of the other kind reaching this method.
        if (datas.size() == 0) {
            if (holder instanceof EmptyViewHolder) {
                ((EmptyViewHolder) holder).tvEmtpy.setText("暂时没有数据");
            }
        } else {
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).setDatas(position);
            }
        }

    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, so the placeholder row is created and bound.
        return datas.size() == 0 ? 1 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_goods)
        ImageView iv_goods;
        @Bind(R.id.tv_flag)
        TextView tv_flag;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.div_line)
        View divLine;
        @Bind(R.id.tv_price)
        TextView tv_price;
        @Bind(R.id.tv_old_price)
        TextView tv_old_price;
        @Bind(R.id.tv_liangpiao)
        TextView tv_liangpiao;
        @Bind(R.id.bar)
        TextProgressBar bar;
        @Bind(R.id.tv_limit)
        TextView tv_limit;
        @Bind(R.id.tv_num)
        TextView tv_num;
        @Bind(R.id.fat_line)
        View mFatLine;

        /**
         * Written by setDatas on every bind and read when the row is clicked, so a recycled holder
         * opens the item it currently shows.
         */
        int position;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener is attached once per holder, not once per bind; it relies on position
            // being current.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CmnProductionDetailActivity.class);
                    intent.putExtra("blog_id", datas.get(position).getId());
                    mContext.startActivity(intent);
                }
            });
        }

        public void setDatas(int position) {
            this.position = position;
            Blog blog = datas.get(position);
            ImageUtils.loadBigImage(mContext, datas.get(position).getImgurl(), iv_goods);
            tv_name.setText(blog.getName());
            tv_price.setText("¥" + uuUtils.formatAfterDot2(blog.getPrice()));
            tv_old_price.setText("¥" + uuUtils.formatAfterDot2(blog.getOldprice()));
            // setFlags replaces the paint's flag set with the strike-through flag, so the old
            // price is drawn crossed out.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_limit.setText("每人限量"+ (TextUtils.isEmpty(blog.getLeftcount()) ? "0" : blog.getLimitcount()) + "件");
            tv_num.setText("共" + blog.getLeftcount() + "件");
            //粮票
            double price = Double.parseDouble(blog.getPrice());
            // Price and score must both be numeric strings; Double.parseDouble throws on null,
            // empty or non-numeric text, and the bind fails.
            double score = Double.parseDouble(blog.getScore());
            // Shows the score part and the remaining cash part, where cash is price minus score.
            // For example, a price of 10 and a score of 3 give a difference of 7.0, which is
            // turned into a string and formatted.
            tv_liangpiao.setText(uuUtils.formatAfterDot2(blog.getScore()) + "粮票+¥" + uuUtils.formatAfterDot2(price - score + ""));
            //进度条
            int total = bar.getMax();
            // An empty count is treated as "0", but non-numeric text still makes Integer.parseInt
            // throw.
            int count1 = Integer.parseInt(TextUtils.isEmpty(blog.getLeftcount()) ? "0" : blog.getLeftcount());//剩余数
            int count2 = Integer.parseInt(TextUtils.isEmpty(blog.getSellcount()) ? "0" : blog.getSellcount());//已售数

            int totalcount = count1 + count2;
            // With no remaining and no sold items, the ratio would divide by zero, so the bar is
            // shown full instead.
            if (totalcount <= 0) {
                bar.setProgress(total);
            } else {
                // Progress is the sold share of the bar's maximum. With a maximum of 100, 30 left
                // and 70 sold, the ratio is 0.7, passed through BaseUtil.transData and parsed
                // back, then multiplied and truncated by the int cast.
                bar.setProgress((int) (total * Double.parseDouble(BaseUtil.transData(String.valueOf(count2 * 1.0 / totalcount)))));
            }
            bar.setText();
            //仅第一项显示粗分割线
            if (position == 0) {
                mFatLine.setVisibility(View.VISIBLE);
            } else {
                mFatLine.setVisibility(View.GONE);
            }
        }
    }


}
