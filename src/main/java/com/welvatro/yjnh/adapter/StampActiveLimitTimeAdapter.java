/*
 * Binds limited-time goods into a recycler list, one card per item. Each card loads the item image
 * with rounded corners, shows the spike score, and shows the cash left to pay after the score is
 * taken off. Tapping a card first checks stock. A sold-out item shows a toast; otherwise the card
 * opens the blog screen that BaseUtil picks for the item's type.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.LimitTimeGoodsBean;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import xtom.frame.util.XtomToastUtil;

public class StampActiveLimitTimeAdapter extends BaseRecycleAdapter<LimitTimeGoodsBean> {

    /**
     * Holds the same list that is passed to the constructor, and getItemCount reads its size.
     */
    private List<LimitTimeGoodsBean> types = new ArrayList<>();


    protected Context mContext;


    public StampActiveLimitTimeAdapter(Context mContext, List<LimitTimeGoodsBean> data) {
        super(data);
        this.mContext = mContext;
        this.types = data;
    }


    @Override
    protected void bindData(final BaseViewHolder holder, final int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.item_horizontal_list_image);
        TextView mTvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView mTvStampPrice = (TextView) holder.getView(R.id.tv_stamp);

        ImageUtils.loadRadiusImage(BaseApplication.getInstance(), datas.get(position).getImgurl(), imageView, 5);

        // Both fields are strings parsed at bind time, so a null or non-numeric price or score
        // throws while the row is bound.
        double price = Double.parseDouble(datas.get(position).getSpike_price());
        double score = Double.parseDouble(datas.get(position).getSpike_score());

        mTvStampPrice.setText(uuUtils.formatAfterDot2(datas.get(position).getSpike_score()));
        // The cash price is the spike price minus the score, floored at zero. For example, price
        // 12.5 and score 3 give "¥" plus 9.5 formatted, while price 2 and score 5 give 0.
        mTvPrice.setText("¥" + uuUtils.formatAfterDot2(String.valueOf(price - score <= 0.0 ? 0 : (price - score))));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stock is parsed when the card is tapped, using the position captured at bind
                // time. A count of zero or below stops navigation.
                int leftcount = Integer.parseInt(datas.get(position).getLeftcount());
                if (leftcount <= 0) {
                    XtomToastUtil.showShortToast(mContext, "商品已售罄！");
                } else {
                    // The target screen depends on the item's type. The blog_id extra falls back
                    // to the item id when blog_id is null or empty.
                    Intent it = BaseUtil.createBlogIntent(mContext, datas.get(position).getType());
                    it.putExtra("blog_id", TextUtils.isEmpty(datas.get(position).getBlog_id()) ? datas.get(position).getId() : datas.get(position).getBlog_id());
                    mContext.startActivity(it);
                }


            }
        });


    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_stamp;
    }
}
