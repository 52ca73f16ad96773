/*
 * Shows a list of Blog items as product-style rows in a RecyclerView, or a single placeholder row
 * when the list is empty. The size of the list decides both the item count and the view type.
 * onCreateViewHolder uses that type to inflate either the empty layout or the row layout. The
 * keytype string is given once to the constructor and controls which optional labels are visible.
 * Tapping a row builds an intent from the item's type and id and starts it.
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

public class YoujiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<Blog> datas;
    /**
     * keytype is fixed for the adapter's whole life. "2" shows tv_flag, while "19" and "20" show
     * and fill the distance label.
     */
    private String keytype;

    public YoujiListAdapter(Context context, ArrayList<Blog> orders,String keytype) {
        mContext = context;
        datas = orders;
        this.keytype=keytype;
    }

    @Override
    public int getItemViewType(int position) {
        // The same value is returned for every position, so an empty list is reported as type -1
        // and a non-empty list as type 0.
        return datas.size() == 0 ? -1 : 0;

    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // -1 can only come from getItemViewType when datas is empty, so at most one placeholder
        // holder is created.
        if (viewType ==-1) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base, parent, false);
            holder = new EmptyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.listitem_mingyou_youji, parent, false);
            holder = new ViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch checks the holder's class before casting, so a holder made for the other
        // state is left untouched.
        if (datas.size() == 0) {
            if (holder instanceof EmptyViewHolder)
                ((EmptyViewHolder) holder).tvEmtpy.setText("暂时没有数据");
        } else {
            if (holder instanceof ViewHolder)
                ((ViewHolder) holder).setDatas(position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item, which gives the placeholder row a slot. With 3
        // blogs the count is 3; with none it is 1.
        return datas.size() == 0 ? 1 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_goods)
        ImageView iv_goods;
        @Bind(R.id.tv_flag)
        TextView tv_flag;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_yishou)
        TextView tv_yishou;
        @Bind(R.id.div_line)
        View divLine;
        @Bind(R.id.tv_price)
        TextView tv_price;
        @Bind(R.id.tv_old_price)
        TextView tv_old_price;
        @Bind(R.id.tv_liangpiao)
        TextView tv_liangpiao;
        @Bind(R.id.tv_distance)
        TextView tv_distance;
        @Bind(R.id.tv_batch_price)
        TextView tv_batch_price;

        /**
         * pos is set again on every bind. The click listener, created once per holder, then opens
         * whichever item the recycled holder is showing at that moment.
         */
        int pos;

        ViewHolder(View view) {
            super(view);
            // The fields must be bound before the keytype check below reads tv_distance.
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = BaseUtil.createBlogIntent(mContext, datas.get(pos).getType());
                    intent.putExtra("blog_id", datas.get(pos).getId());
                    mContext.startActivity(intent);
                }
            });

            // Distance visibility depends only on keytype, so it is set once when the holder is
            // created and not on each bind.
            if ("19".equals(keytype)||"20".equals(keytype)){
                tv_distance.setVisibility(View.VISIBLE);
            }else {
                tv_distance.setVisibility(View.GONE);
            }

        }

        public void setDatas(int position) {
            pos = position;
            Blog product = datas.get(position);
            ImageUtils.loadBigImage(mContext, datas.get(position).getImgurl(), iv_goods);
            tv_name.setText(product.getName());
            tv_yishou.setText("已售：" + product.getSellcount());
            tv_price.setText("¥" + uuUtils.formatAfterDot2(product.getPrice()));
            tv_old_price.setText("¥" + uuUtils.formatAfterDot2(product.getOldprice()));
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The second amount is price minus score. For example, price "10" and score "3" give
            // 7.0, which is turned back into the text "7.0" before it is formatted.
            double price = Double.parseDouble(product.getPrice());
            double score = Double.parseDouble(product.getScore());
            tv_liangpiao.setText(uuUtils.formatAfterDot2(product.getScore()) + "粮票+¥" + uuUtils.formatAfterDot2((price - score) + ""));
            //类型12显示批量价格
            if ("12".equals(datas.get(position).getType())) {
                tv_batch_price.setVisibility(View.VISIBLE);
                tv_old_price.setVisibility(View.GONE);
            } else {
                tv_batch_price.setVisibility(View.GONE);
                tv_old_price.setVisibility(View.VISIBLE);
            }

            if (keytype.equals("2")){
                tv_flag.setVisibility(View.VISIBLE);
            }else {
                tv_flag.setVisibility(View.GONE);
            }

            // The distance text is written only for the keytypes whose constructor made the label
            // visible.
            if ("19".equals(keytype)||"20".equals(keytype)){
                tv_distance.setText(BaseUtil.transData(product.getDistance())+"km");
            }
        }
    }
}
