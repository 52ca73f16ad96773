/*
 * Binds product records to recycler rows: image, name, count sold, current price, struck-through
 * old price, the score as a 粮票 amount and the remaining cash amount. Tapping a row opens the
 * product detail screen with that record's id. Rows come from the layout given by getLayoutId, and
 * views are reached through holder.getView.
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
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.CmnProductionDetailActivity;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.CusImageView;

import java.util.List;

public class RqtjAdapter extends BaseRecycleAdapter<Blog> {
    private Context mContext;

    public RqtjAdapter(Context mContext, List<Blog> datas) {
        super(datas);
        this.mContext = mContext;
    }

    /**
     * Sets the image view's ratio to 1.3 before loading the big image into it, then fills each
     * text from the record at position.
     */
    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        ((CusImageView) holder.getView(R.id.iv_bkg)).setRatio(1.3f);
        ImageUtils.loadBigImage(BaseApplication.getInstance(),datas.get(position).getImgurl(),
                (ImageView) holder.getView(R.id.iv_bkg));
        ((TextView)holder.getView(R.id.tv_name)).setText(datas.get(position).getName());
        ((TextView)holder.getView(R.id.tv_sale_count)).setText("已售："+datas.get(position).getSellcount());
        ((TextView)holder.getView(R.id.tv_price)).setText("¥"+ uuUtils.formatAfterDot2(datas.get(position).getPrice()));
        ((TextView)holder.getView(R.id.tv_price_old)).setText("¥"+uuUtils.formatAfterDot2(datas.get(position).getOldprice()));
        ((TextView) holder.getView(R.id.tv_price_old)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // Both price and score must parse as doubles, or binding throws NumberFormatException. The
        // cash line below shows price minus score, or "0.00" when that is zero or less. For
        // example, price 25 and score 10 give 15.0, which is turned into a string and then
        // formatted.
        double price = Double.parseDouble(datas.get(position).getPrice());
        double score = Double.parseDouble(datas.get(position).getScore());
        ((TextView)holder.getView(R.id.tv_food_stamp)).setText(uuUtils.formatAfterDot2(datas.get(position).getScore())+"粮票");
        ((TextView)holder.getView(R.id.tv_cash)).setText("+¥"+uuUtils.formatAfterDot2(String.valueOf((price-score)<=0?"0.00":price-score)));

        // position is captured as final, and datas is read when the row is tapped, so the click
        // opens whatever record sits at that index at that time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, CmnProductionDetailActivity.class);
                it.putExtra("blog_id", datas.get(position).getId());
                mContext.startActivity(it);
            }
        });
    }

    /**
     * Row layout id handed to the base adapter; every id used in bindData refers to a view inside
     * it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.listitem_lk;
    }
}
