/*
 * Shows the commonly used goods in a Blog list as rows in an adapter view. getView reuses the
 * ViewHolder stored under the TAG_VIEWHOLDER tag, or inflates item_cmn_production and binds a new
 * one, and then setDatas fills the row from the item at that position. When the list is null or
 * empty, isEmpty is true and getView hands back the base class's empty view instead of a product
 * row. Row taps and cart-icon taps go to the OnBlogItemClickListener set through
 * setItemClickListener, together with the row's position.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.BlogActivity;
import com.welvatro.yjnh.listener.OnBlogItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 常用商品
 */
public class CmnProductionAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, so items the caller adds or removes appear in later getView calls.
     */
    private ArrayList<Blog> datas;
    private OnBlogItemClickListener itemClickListener;

    /**
     * 点击事件监听
     */
    public void setItemClickListener(OnBlogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CmnProductionAdapter(Context mContext, ArrayList<Blog> datas) {
        super(mContext);
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // An empty list still yields one row, so the empty view from getView has a slot to be
        // shown in.
        return datas.size() == 0 ? 1 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (isEmpty()) {
            return getEmptyView(viewGroup);
        }

        ViewHolder holder = null;
        // A view that has no holder tag is treated as fresh and is inflated again instead of being
        // reused.
        if (convertView != null && convertView.getTag(R.id.TAG_VIEWHOLDER) != null) {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cmn_production, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        }
        // The last row hides its divider. With three items, position 2 equals getCount() - 1 and
        // gets GONE, while positions 0 and 1 show it. Both branches set visibility because a
        // recycled row may still carry the state from its previous position.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.setDatas(position);
        return convertView;
    }

    @Override
    public boolean isEmpty() {
        int count = datas == null ? 0 : datas.size();
        return count == 0;
    }

    class ViewHolder {
        @Bind(R.id.iv_bkg)
        ImageView ivBkg;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_sales)
        TextView tvSales;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_price_old)
        TextView tvPriceOld;
        @Bind(R.id.tv_size)
        TextView tvSize;
        @Bind(R.id.tv_cash)
        TextView tvCash;
        @Bind(R.id.tv_food_stamp)
        TextView tvFoodStamp;
        @Bind(R.id.iv_shopping_cart)
        ImageView ivShoppingCart;
        @Bind(R.id.divider)
        View divider;
        @Bind(R.id.tv_unit)
        TextView tv_unit;
        @Bind(R.id.gift_layout)
        LinearLayout gift_layout;
        @Bind(R.id.tv_flag)
        TextView tv_flag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position stays -1 until setDatas runs, so a tap before the first bind is
                    // dropped. Because the field is read at click time, a recycled holder reports
                    // the row it currently shows.
                    if (position != -1 && itemClickListener != null) {
                        itemClickListener.onClickListener(position);
                    }
                }
            });
            ivShoppingCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position != -1 && itemClickListener != null) {
                        itemClickListener.onCartListener(position);
                    }
                }
            });
        }

        int position = -1;

        /**
         * Runs on every bind and stores the position first, so the click handlers report the
         * current row.
         */
        public void setDatas(int position) {
            this.position = position;
            Blog item = datas.get(position);
            ImageUtils.loadRadiusImage(mContext, item.getImgurl(), ivBkg, 1);
            tvName.setText(item.getName());
            // The sales count is shown for every type except "-1" and "1".
            if (!"-1".equals(item.getType()) && !"1".equals(item.getType())) {
                tvSales.setVisibility(View.VISIBLE);
                tvSales.setText("已售：" + item.getSellcount());
            } else {
                tvSales.setVisibility(View.GONE);
            }
            tvPriceOld.setText("¥" + item.getOldprice());
            BaseUtil.getUnit(item.getGood_unit(), tv_unit);
            tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            tvSize.setVisibility(View.GONE);

            //处理礼券
            double giftScore = 0;
            // On any parse failure giftScore stays 0, and the gift tag is hidden.
            try {
                giftScore = Double.parseDouble(uuUtils.formatAfterDot2(item.getGift_score()));
            } catch (Exception e) {
            }
            if (giftScore > 0) {
                gift_layout.setVisibility(View.VISIBLE);
                tv_flag.setText(giftScore + "粮票");
            } else {
                gift_layout.setVisibility(View.GONE);
            }

            String price, score;
            // Only the first activity is checked. The spike price and score apply when its keytype
            // is "2" and compareDate returns 0; in every other case the item's own price and score
            // are used.
            if (item.getActivity_data() != null && item.getActivity_data().size() > 0) {
                BlogActivity activity = item.getActivity_data().get(0);
                if ("2".equals(activity.getKeytype())) {
                    int m = BaseUtil.compareDate(activity.getStarttime(), activity.getEndtime(), activity.getNowtime());
                    if (m == 0) { //秒杀中
                        price = activity.getSpike_price();
                        score = activity.getSpike_score();
                    } else {
                        //秒杀没开始或者已经结束，按原价
                        price = item.getPrice();
                        score = item.getScore();
                    }
                } else {
                    //按原价
                    price = item.getPrice();
                    score = item.getScore();
                }
            } else {
                //按原价
                price = item.getPrice();
                score = item.getScore();
            }
            tvPrice.setText("¥" + price);

            double cash = 0;
            double cpoint = 0;
            // If price parses but score does not, cash keeps its value and cpoint stays 0, so the
            // full price is shown as the cash part.
            try {
                cash = Double.parseDouble(price);
                cpoint = Double.parseDouble(score);
            } catch (Exception e) {
            }
            // The cash part is the price minus the score, floored at zero. Price "10" with score
            // "15" gives -5, which shows "+¥0.00". Price "12" with score "2" gives 10.0, which is
            // then formatted.
            if (cash - cpoint < 0) {
                tvCash.setText("+¥0.00");
            } else {
                tvCash.setText("+¥" + uuUtils.formatAfterDot2((cash - cpoint) + ""));
            }
            tvFoodStamp.setText(uuUtils.formatAfterDot2(score) + "粮票");

            ivShoppingCart.setVisibility(View.GONE);
            if(!isNull(item.getType())){
                if (item.getType().equals("4") || item.getType().equals("9") || item.getType().equals("71")
                        || item.getType().equals("72") || item.getType().equals("73")|| item.getType().equals("74")
                        || item.getType().equals("75")|| item.getType().equals("76") ) {
                    ivShoppingCart.setVisibility(View.GONE);
                    tvSize.setVisibility(View.GONE);
                }else if (item.getType().equals("1")) {
                    ivShoppingCart.setVisibility(View.GONE);
                } else if (item.getType().equals("-1")) {
                    ivShoppingCart.setVisibility(View.GONE);
                }
            }
        }
    }
}
