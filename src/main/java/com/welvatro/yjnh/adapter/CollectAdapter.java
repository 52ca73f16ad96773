/*
 * Fills a list of collected items from a shared list of FollowCollect records, and picks one of
 * two row layouts by the type given at construction: type 1 uses ViewHolder1, which shows a sales
 * count, and any other value uses ViewHolder2, which shows a distance. getView inflates a row
 * once, caches its holder under the TAG_VIEWHOLDER tag and reuses it for recycled rows, and the
 * holder then copies the record at that position into its views. Edit mode and the click listener
 * are adapter state that every holder reads when it draws or is clicked, so a change to them shows
 * only after the rows are redrawn.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.FollowCollect;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 收藏
 *
 */
public class CollectAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so callers change what the adapter shows by editing this
     * list; getCount reads mDatas.size() with no null check, unlike isEmpty.
     */
    public ArrayList<FollowCollect> mDatas;
    private Context mContext;
    private OnItemClickListener clickListener;
    /**
     * 1 selects the product row layout and every other value selects the second layout; there is
     * no setter, so it is fixed after construction.
     */
    private int type = 1;
    /**
     * When true, each row shows ivSelector with a checked or unchecked image taken from
     * FollowCollect.isCheck().
     */
    private boolean isEdit = false;

    public CollectAdapter(Context mContext, ArrayList<FollowCollect> collects, int type) {
        super(mContext);
        this.mDatas = collects;
        this.mContext = mContext;
        this.type = type;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // Reports one row for an empty list so getView can draw the empty placeholder in it: 0
        // items give 1 and 4 items give 4.
        return mDatas.size() == 0 ? 1 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        // Treats a null list like an empty one, and getView relies on this to choose between the
        // empty view and a data row.
        return (mDatas == null ? 0 : mDatas.size()) == 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (isEmpty()) {
            view = getEmptyView(parent);
        } else {
            if (type == 1) {
                ViewHolder1 holder;
                // A recycled view that carries no holder tag is not reused, and a fresh row is
                // inflated in its place.
                if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collect_production, null);
                    holder = new ViewHolder1(convertView);
                    convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
                } else {
                    // The cached tag is cast to ViewHolder1; because type cannot change, all data
                    // rows of one adapter use the same holder class.
                    holder = (ViewHolder1) convertView.getTag(R.id.TAG_VIEWHOLDER);
                }
                // Runs for both new and recycled rows, so every shown field is overwritten for the
                // current position.
                holder.setDatas(position);
                view = convertView;
            } else {
                ViewHolder2 holder;
                if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collect_book_production, null);
                    holder = new ViewHolder2(convertView);
                    convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
                } else {
                    holder = (ViewHolder2) convertView.getTag(R.id.TAG_VIEWHOLDER);
                }
                holder.setDatas(position);
                view = convertView;
            }
        }
        return view;
    }

    class ViewHolder1 {

        /**
         * setDatas updates this on every bind so the click listener, attached once per view,
         * reports the row's current position; it stays -1 until the first bind.
         */
        int position = -1;
        @Bind(R.id.iv_bkg)
        ImageView ivBkg;
        @Bind(R.id.iv_selector)
        ImageView ivSelector;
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

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
            // Registered once in the constructor, it reads clickListener at click time, so a
            // listener set after the rows exist still receives clicks.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onClickListener(position);
                    }
                }
            });
        }

        private void setDatas(int position) {
            this.position = position;
            FollowCollect model = mDatas.get(position);
            ImageUtils.loadRadiusImage(mContext, model.getImgurl(), ivBkg, 0);
            tvName.setText(model.getName());
            // A sell count that isNull treats as empty is shown as 0.
            tvSales.setText("已售：" + (isNull(model.getSellcount()) ? "0" : model.getSellcount()));
            tvPrice.setText("¥" + uuUtils.formatAfterDot2(model.getPrice()));
            tvPriceOld.setText("¥" + uuUtils.formatAfterDot2(model.getOldprice()));
            // Sets the strike-through paint flag so the old price is drawn crossed out.
            tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // This row type never shows the size view.
            tvSize.setVisibility(View.GONE);
            // Both strings are parsed as doubles, so a null or non-numeric price or score throws
            // here. Cash is price minus score, floored at zero: a price of 30 and a score of 10
            // give "¥" plus formatAfterDot2("20.0") plus "+", while a price of 5 and a score of 8
            // give "¥0.00+".
            double price = Double.parseDouble(model.getPrice());
            double score = Double.parseDouble(model.getScore());
            if (price - score < 0) {
                tvCash.setText("¥0.00+");
            } else {
                tvCash.setText("¥" + uuUtils.formatAfterDot2(price - score + "") + "+");
            }
            tvFoodStamp.setText(model.getScore() + "粮票");
            // Outside edit mode the selector is hidden, whatever the record's check state.
            if (isEdit) {
                ivSelector.setVisibility(View.VISIBLE);
                if (model.isCheck()) {
                    ivSelector.setImageResource(R.drawable.select_y_orange);
                } else {
                    ivSelector.setImageResource(R.drawable.select_n);
                }
            } else {
                ivSelector.setVisibility(View.GONE);
            }
        }
    }

    class ViewHolder2 {

        int position = -1;
        @Bind(R.id.iv_bkg)
        ImageView ivBkg;
        @Bind(R.id.iv_selector)
        ImageView ivSelector;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_sales)
        TextView tvSales;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_price_old)
        TextView tvPriceOld;
        @Bind(R.id.tv_distance)
        TextView tvDistance;
        @Bind(R.id.tv_cash)
        TextView tvCash;
        @Bind(R.id.tv_food_stamp)
        TextView tvFoodStamp;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onClickListener(position);
                    }
                }
            });
        }

        private void setDatas(int position) {
            this.position = position;
            FollowCollect model = mDatas.get(position);
            ImageUtils.loadRadiusImage(mContext, model.getImgurl(), ivBkg, 0);
            tvName.setText(model.getName());
            tvPrice.setText("¥" + uuUtils.formatAfterDot2(model.getPrice()));
            tvPriceOld.setText("¥" + uuUtils.formatAfterDot2(model.getOldprice()));
            tvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // BaseUtil.transNull normalises the distance before the isNull test. Only when that
            // test passes does the row show the raw getDistance() value with a km suffix;
            // otherwise the distance view is removed from the layout.
            String distance = BaseUtil.transNull(model.getDistance());
            if (!isNull(distance)) {
                tvDistance.setVisibility(View.VISIBLE);
                tvDistance.setText(model.getDistance() + "km");
            } else {
                tvDistance.setVisibility(View.GONE);
            }
            tvFoodStamp.setText(uuUtils.formatAfterDot2(model.getScore()));
            double price = Double.parseDouble(model.getPrice());
            // Same cash rule as in ViewHolder1: price minus score, shown as ¥0.00+ when the score
            // exceeds the price.
            double score = Double.parseDouble(model.getScore());
            if (price - score < 0) {
                tvCash.setText("¥0.00+");
            } else {
                tvCash.setText("¥" + uuUtils.formatAfterDot2(price - score + "") + "+");
            }
            tvFoodStamp.setText(model.getScore() + "粮票");
            if (isEdit) {
                ivSelector.setVisibility(View.VISIBLE);
                if (model.isCheck()) {
                    ivSelector.setImageResource(R.drawable.select_y_orange);
                } else {
                    ivSelector.setImageResource(R.drawable.select_n);
                }
            } else {
                ivSelector.setVisibility(View.GONE);
            }
        }
    }
}
