/*
 * Binds each Blog in the list to a gift-item row showing its image, name, current and
 * struck-through old price, score amount, remaining cash amount and gift score, and makes the
 * whole row open the blog's detail screen. Price and score strings are parsed to doubles to work
 * out the cash part.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.List;

public class GiftScoreAdapter extends BaseRecycleAdapter<Blog> {
    private Context mContext;

    public GiftScoreAdapter(Context mContext, List<Blog> datas) {
        super(datas);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(BaseRecycleAdapter<Blog>.BaseViewHolder holder, int position) {
        ImageUtils.loadBigImage(BaseApplication.getInstance(), datas.get(position).getImgurl(), ((ImageView) holder.getView(R.id.iv_bkg)));
        ((TextView) holder.getView(R.id.tv_name)).setText(datas.get(position).getName());
        ((TextView) holder.getView(R.id.tv_price)).setText("¥" + uuUtils.formatAfterDot2(datas.get(position).getPrice()));//价格
        ((TextView) holder.getView(R.id.tv_price_old)).setText("¥" + uuUtils.formatAfterDot2(datas.get(position).getOldprice()));
        ((TextView) holder.getView(R.id.tv_price_old)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Both strings must parse as numbers, or Double.parseDouble throws and binding stops. The
        // cash text below is price minus score, clamped to 0.0 when the score covers the price.
        // For example, price 30 and score 12 give "18.0", and price 10 and score 15 give "0.0",
        // before formatAfterDot2 formats it.
        double price = Double.parseDouble(datas.get(position).getPrice());
        double score = Double.parseDouble(datas.get(position).getScore());
        ((TextView) holder.getView(R.id.tv_food_stamp)).setText(uuUtils.formatAfterDot2(datas.get(position).getScore()) + "粮票");
        ((TextView) holder.getView(R.id.tv_cash)).setText("+¥" + uuUtils.formatAfterDot2(price - score <= 0 ? 0.0 + "" : price - score + ""));
        ((FrameLayout) holder.getView(R.id.gift_layout)).setVisibility(View.VISIBLE);
        ((TextView) holder.getView(R.id.tv_flag)).setText(uuUtils.formatAfterDot2(datas.get(position).getGift_score()));
        // The listener reads datas at click time using this bind's position, and passes the item's
        // blog_id, plus its own id as activity_id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = BaseUtil.createBlogIntent(mContext, datas.get(position).getType());
                intent.putExtra("blog_id", datas.get(position).getBlog_id());
                intent.putExtra("activity_id", datas.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_gift;
    }
}
