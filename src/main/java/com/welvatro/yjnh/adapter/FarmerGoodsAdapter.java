/*
 * Fills the rows of a farmer's product list on top of BaseRecycleAdapter, which holds the Blog
 * items in datas and uses the layout given by getLayoutId. Each row shows the image, name, unit,
 * origin, price and struck-through old price. It also shows a score-plus-cash price, a divider and
 * a comment count. A click on a row opens the blog screen for that product's id.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.List;

/**
 * 农民商品
 */
public class FarmerGoodsAdapter extends BaseRecycleAdapter<Blog> {

    private Context mContext;

    public FarmerGoodsAdapter(Context mContext, List<Blog> blogList) {
        super(blogList);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        // The image is loaded with the application context rather than mContext.
        ImageUtils.loadBigImage(BaseApplication.getInstance(),datas.get(position).getImgurl(), (ImageView) holder.getView(R.id.iv_bkg));
        ((TextView) holder.getView(R.id.tv_name)).setText(datas.get(position).getName());//描述
        ((TextView) holder.getView(R.id.reply_tv)).setVisibility(View.GONE);
        BaseUtil.getUnit(datas.get(position).getGood_unit(),(TextView)holder.getView(R.id.tv_unit));
        ((TextView) holder.getView(R.id.tv_place)).setText("产地:" + datas.get(position).getSend_address());
        ((TextView) holder.getView(R.id.tv_price)).setText("¥" + uuUtils.formatAfterDot2(datas.get(position).getPrice()));
        ((TextView) holder.getView(R.id.tv_old_price)).setText("¥" + uuUtils.formatAfterDot2(datas.get(position).getOldprice()));
        ((TextView) holder.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
        // Price and score must be numeric strings, or parseDouble throws and the row is not bound.
        double price = Double.parseDouble(datas.get(position).getPrice());
        double score = Double.parseDouble(datas.get(position).getScore());
        ((TextView) holder.getView(R.id.tv_liangpiao)).setText(uuUtils.formatAfterDot2(datas.get(position).getScore()) + "粮票+¥" + uuUtils.formatAfterDot2((price - score) + ""));
        // The divider is hidden for a single item and for the last row, and shown between rows.
        if (datas != null && datas.size() == 1) {
            holder.getView(R.id.line).setVisibility(View.INVISIBLE);
        } else if (position != datas.size() - 1) {
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.line).setVisibility(View.INVISIBLE);
        }
        // A reply count that does not parse becomes 0.
        int blockcount;
        try {
            blockcount = Integer.parseInt(datas.get(position).getReplycount());
        } catch (Exception e) {
            blockcount = 0;
        }
        // Since a parse failure gives 0, the reply layout is hidden only for a negative count. The
        // label uses the raw count string, not the parsed number.
        if (blockcount >= 0) {
            ((LinearLayout) holder.getView(R.id.layout_reply)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_reply)).setText(datas.get(position).getReplycount()+ "条评论");
        } else {
            ((LinearLayout) holder.getView(R.id.layout_reply)).setVisibility(View.GONE);
        }
        // The listener captures the position from this bind, so it is set again on each bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is built by BaseUtil, and the product id is then added as blog_id.
                Intent i = BaseUtil.createBlogIntent(mContext, "-1");
                i.putExtra("blog_id", datas.get(position).getId());
                mContext.startActivity(i);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The row layout that BaseRecycleAdapter inflates for each item.
        return R.layout.item_farmer_product;
    }

}
