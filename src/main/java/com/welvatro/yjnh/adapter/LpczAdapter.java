/*
 * Binds Blog beans for goods into rows of the listitem_goods_servicebase layout. Each row shows an
 * image, a name, the sold count, the current price, the old price struck through, and a price
 * split into score and cash. Tapping a row opens the screen that BaseUtil.createBlogIntent picks
 * for the item's type, passing the item's id as blog_id.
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

public class LpczAdapter extends BaseRecycleAdapter<Blog> {
    private Context mContext;

    public LpczAdapter(Context context, List<Blog> datas) {
        super(datas);
        this.mContext = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        // The image load uses the application context from BaseApplication rather than the
        // adapter's context.
        ImageUtils.loadBigImage(BaseApplication.getInstance(), datas.get(position).getImgurl(), (ImageView) holder.getView(R.id.iv_goods));
        ((TextView) holder.getView(R.id.tv_name)).setText(datas.get(position).getName());
        ((TextView) holder.getView(R.id.tv_district)).setText("已售:" + datas.get(position).getSellcount());
        ((TextView) holder.getView(R.id.tv_price)).setText("¥" + uuUtils
                .formatAfterDot2(datas.get(position).getPrice()));

        ((TextView) holder.getView(R.id.tv_old_price)).setText("¥" + uuUtils
                .formatAfterDot2(datas.get(position).getOldprice()));
        ((TextView) holder.getView(R.id.tv_old_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        ((TextView) holder.getView(R.id.tv_distance)).setVisibility(View.GONE);

        // Price and score must both parse as doubles. The cash part is price minus score, floored
        // at zero, so price 8 with score 10 shows 0 cash, and price 12.5 with score 2.5 shows 10.0
        // before formatting.
        double price = Double.parseDouble(datas.get(position).getPrice());
        double score = Double.parseDouble(datas.get(position).getScore());

        ((TextView) holder.getView(R.id.tv_liangpiao)).setText(uuUtils.formatAfterDot2(datas.get(position).getScore()) + "粮票 +¥" + uuUtils.formatAfterDot2(String.valueOf(price - score <= 0d ? 0d : price - score)));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = BaseUtil.createBlogIntent(mContext, datas.get(position).getType());
                // The bean's own id is sent as blog_id, whereas the limited-time adapter sends a
                // separate blog_id field together with an activity_id.
                intent.putExtra("blog_id", datas.get(position).getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_goods_servicebase;
    }
}
