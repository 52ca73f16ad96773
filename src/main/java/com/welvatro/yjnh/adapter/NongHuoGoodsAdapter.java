/*
 * Fills one product row per Blog item with its cover image, name, reply count, unit, sold count,
 * current price, struck-through old price and a combined "粮票+¥" price, then makes the row open a
 * detail screen. Each bind reads the item at the given position from the inherited datas list, and
 * the click handler keeps that same position.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.List;

public class NongHuoGoodsAdapter extends BaseRecycleAdapter<Blog> {


    private Context mContext;

    public NongHuoGoodsAdapter(Context mContext, List<Blog> datas) {
        super(datas);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        ImageUtils.loadBigImage(BaseApplication.getInstance(),datas.get(position).getImgurl(), (ImageView) holder.getView(R.id.iv_bkg));
        ((TextView) holder.getView(R.id.tv_name)).setText(datas.get(position).getName());
        ((TextView) holder.getView(R.id.reply_tv)).setText(datas.get(position).getReplycount());

        BaseUtil.getUnit(datas.get(position).getGood_unit(),(TextView) holder.getView(R.id.tv_unit));
        ((TextView) holder.getView(R.id.tv_salecount)).setText("已售:"+datas.get(position).getSellcount());
        ((TextView) holder.getView(R.id.tv_price)).setText("¥"+ uuUtils.formatAfterDot2(datas.get(position).getPrice()));
        ((TextView) holder.getView(R.id.tv_old_price)).setText("¥"+uuUtils.formatAfterDot2(datas.get(position).getOldprice()));
        ((TextView) holder.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        View view = holder.getView(R.id.line);
        // The divider is hidden for a one-item list and for the last row, and shown on every other
        // row; with 3 items, rows 0 and 1 show it and row 2 hides it.
        if (datas != null && datas.size() == 1) {
            view.setVisibility(View.GONE);
        } else {
            if (position == datas.size() - 1) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }

        // Price and score must be numeric strings, since Double.parseDouble throws
        // NumberFormatException on other text and NullPointerException on null. The cash part is
        // price minus score: price "12.5" and score "2.5" give 10.0, which is turned into the
        // string "10.0" before formatting.
        double price = Double.parseDouble(datas.get(position)
                .getPrice());
        double score = Double.parseDouble(datas.get(position)
                .getScore());
        ((TextView) holder.getView(R.id.tv_liangpiao)).setText(uuUtils.formatAfterDot2(datas.get(position).getScore()) + "粮票+¥"
                + uuUtils.formatAfterDot2((price - score) + ""));

        // The listener keeps the bound position, so a tap reads whatever item is at that index in
        // datas at click time. The target screen comes from the item's type, and the item id is
        // passed as "blog_id".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = BaseUtil.createBlogIntent(mContext,datas.get(position).getType());
                intent.putExtra("blog_id", datas.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_nonghuo_product;
    }


}
