/*
 * Shows at most two Blog items as cards with image, name, current price, struck-through old price,
 * a cash part and a food-stamp part. getItemCount caps the count at two, and bindData fills each
 * card and sets a click handler. The handler opens one of two detail screens, chosen by the blog
 * type.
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
import com.welvatro.yjnh.activity.CustomizeProductionDetailActivity;
import com.welvatro.yjnh.activity.FarmerCropDetailActivity;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.List;

public class FirstAixinBlogAdapter extends BaseRecycleAdapter<Blog> {
    private Context mContext;
    /**
     * Declaring this field hides the inherited datas. It is assigned the same list passed to
     * super, so both refer to one list.
     */
    private List<Blog> datas;

    public FirstAixinBlogAdapter(Context mContext, List<Blog> datas) {
        super(datas);
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so bindData is never called.
        if (datas == null || datas.size() == 0) {
            return 0;
        } else {
            // Caps at two: five blogs give 2, one blog gives 1.
            return datas.size() < 2 ? datas.size() : 2;
        }
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        ImageUtils.loadBigImage(BaseApplication.getInstance(), datas.get(position).getImgurl(), (ImageView) holder.getView(R.id.iv_bkg));
        // Type "-1" appends the origin address to the name. Comparing with the literal first keeps
        // a null type on the else branch.
        if ("-1".equals(datas.get(position).getType())) {
            ((TextView) holder.getView(R.id.tv_name)).setText(datas.get(position).getName() + "  产地:" + datas.get(position).getSend_address());
        } else {
            ((TextView) holder.getView(R.id.tv_name)).setText(datas.get(position).getName());
        }
        ((TextView) holder.getView(R.id.tv_price)).setText("¥" + uuUtils.formatAfterDot2(datas.get(position).getPrice()));
        ((TextView) holder.getView(R.id.tv_price_old)).setText("¥" + uuUtils.formatAfterDot2(datas.get(position).getOldprice()));
        ((TextView) holder.getView(R.id.tv_price_old)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The cash part is price minus score, e.g. price "12.5" and score "2" give 10.5, shown
        // after ¥ through formatAfterDot2. A non-numeric price or score makes parseDouble throw
        // NumberFormatException.
        double price = Double.parseDouble(datas.get(position).getPrice());
        double score = Double.parseDouble(datas.get(position).getScore());
        ((TextView) holder.getView(R.id.tv_cash)).setText("¥" + uuUtils.formatAfterDot2(price - score + ""));
        ((TextView) holder.getView(R.id.tv_food_stamp)).setText(uuUtils.formatAfterDot2(datas.get(position).getScore()) + "粮票" + "+");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same "-1" test as the name line: that type opens
                // CustomizeProductionDetailActivity, and any other type opens
                // FarmerCropDetailActivity. Both screens receive the blog id as "blog_id".
                if ("-1".equals(datas.get(position).getType())) {
                    Intent it = new Intent(mContext, CustomizeProductionDetailActivity.class);
                    it.putExtra("blog_id", datas.get(position).getId());
                    mContext.startActivity(it);
                } else {
                    Intent it = new Intent(mContext, FarmerCropDetailActivity.class);
                    it.putExtra("blog_id", datas.get(position).getId());
                    mContext.startActivity(it);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_first_aixin_blog;
    }
}
