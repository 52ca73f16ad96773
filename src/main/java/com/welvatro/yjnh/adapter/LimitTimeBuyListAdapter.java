/*
 * Feeds a RecyclerView with limited-time-buy goods, showing one placeholder row when the list is
 * empty and one goods row per bean otherwise. getItemViewType, getItemCount and onBindViewHolder
 * each test datas.size() == 0, which keeps the placeholder type -1, the count of 1 and the
 * empty-text binding in step. Each goods ViewHolder fills its views from the bean at its position
 * in setDatas, including a sold-versus-remaining progress bar. Its click listener reads that
 * stored position to open a detail screen or show a sold-out toast. setDatas only swaps the list
 * reference, so a caller must trigger a refresh itself.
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
import com.welvatro.yjnh.bean.LimitTimeGoodsBean;
import com.welvatro.yjnh.bean.TimeInfo;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.TextProgressBar;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

public class LimitTimeBuyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<LimitTimeGoodsBean> datas;
    private int status = -2;
    private TimeInfo timeInfo = null;

    public LimitTimeBuyListAdapter(Context mContext, ArrayList<LimitTimeGoodsBean> datas, TimeInfo timeInfo) {
        this.mContext = mContext;
        this.datas = datas;
        this.timeInfo = timeInfo;
        if (timeInfo != null)
            status = timeInfo.getStatus();
        else
            status = -2;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDatas(ArrayList<LimitTimeGoodsBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemViewType(int position) {
        return datas.size() == 0 ? -1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;

        // Type -1 inflates the shared empty-row layout; any other type inflates the goods row.
        if (viewType == -1) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base, parent, false);
            holder = new EmptyViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.neighbor_time_limit, parent, false);
            holder = new ViewHolder(itemView);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (datas.size() == 0) {
            if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
                viewHolder.tvEmtpy.setText("暂时没有数据");
            }
        } else if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.setDatas(position);
        }

    }

    @Override
    public int getItemCount() {
        return datas.size() == 0 ? 1 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_goods)
        ImageView iv_goods;
        @Bind(R.id.tv_flag)
        TextView tv_flag;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_unit)
        TextView tv_unit;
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

        /**
         * Set by each setDatas call and read by the click listener, which is created once in the
         * constructor, so a recycled holder opens the item it currently shows.
         */
        int position;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LimitTimeGoodsBean bean = datas.get(position);
                    // An empty leftcount counts as 0 and is treated as sold out; a non-numeric
                    // string makes parseInt throw NumberFormatException.
                    int leftcount = Integer.parseInt(TextUtils.isEmpty(bean.getLeftcount()) ? "0" : bean.getLeftcount());
                    if (leftcount <= 0) {
                        XtomToastUtil.showShortToast(mContext, "商品已售罄！");
                    } else {
                        // The target screen comes from the bean type through
                        // BaseUtil.createBlogIntent; the intent carries the bean's blog_id and its
                        // own id as activity_id.
                        Intent intent = BaseUtil.createBlogIntent(mContext, datas.get(position).getType());
                        intent.putExtra("blog_id", datas.get(position).getBlog_id());
                        intent.putExtra("activity_id", datas.get(position).getId());
                        mContext.startActivity(intent);

                        LimitTimeGoodsBean blog = datas.get(position);
                    }
                }
            });

        }

        public void setDatas(int position) {
            this.position = position;
            LimitTimeGoodsBean blog = datas.get(position);
            ImageUtils.loadBigImage(mContext, datas.get(position).getImgurl(), iv_goods);
            tv_name.setText(blog.getName());
            BaseUtil.getUnit(blog.getUnit(), tv_unit);
            tv_price.setText("¥" + uuUtils.formatAfterDot2(blog.getSpike_price()));
            tv_old_price.setText("¥" + uuUtils.formatAfterDot2(blog.getOldprice()));
            // setFlags replaces the paint's existing flags with strike-through alone rather than
            // adding to them.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Both strings must parse as doubles; the cash part is spike price minus score with no
            // lower bound, so price 12.5 with score 2.5 gives 10.0 before formatting.
            double price = Double.parseDouble(blog.getSpike_price());
            double score = Double.parseDouble(blog.getSpike_score());
            tv_liangpiao.setText(uuUtils.formatAfterDot2(blog.getSpike_score()) + "粮票+¥" + uuUtils.formatAfterDot2(price - score + ""));

            int max = bar.getMax();

            // Missing counts default to 0, so a bean with neither count has a total of 0.
            int leftcount = Integer.parseInt(TextUtils.isEmpty(blog.getLeftcount()) ? "0" : blog.getLeftcount());
            int sellcount = Integer.parseInt(TextUtils.isEmpty(blog.getSellcount()) ? "0" : blog.getSellcount());

            int totalcount = leftcount + sellcount;

            // With nothing sold or left, the bar is drawn full.
            if (totalcount <= 0) {
                bar.setProgress(max);
            } else {
                // Progress is the sold share of the total scaled to the bar maximum. The ratio
                // string goes through BaseUtil.transData and is parsed back, and the int cast
                // drops any fraction. For example, 10 sold and 30 left give 10 / 40 = 0.25, which
                // is 25 on a max of 100 if the ratio comes back unchanged.
                bar.setProgress((int) (max * Double.parseDouble(BaseUtil.transData(String.valueOf(sellcount * 1.0 / totalcount)))));
            }

            bar.setText();
        }

    }
}
