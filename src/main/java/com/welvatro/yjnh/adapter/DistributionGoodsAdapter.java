/*
 * Shows goods items as list rows, and shows a single empty-state row when the list holds nothing.
 * getView reuses a holder kept in the row's tag, or inflates a new row and builds a holder for it.
 * setDatas then fills the name, prices, stamp-and-cash split, selection mark and bonus line from
 * the item at that position. Display switches set through the setters are read as rows are filled.
 * A tap on a row reports its position to the item listener, and a tap on the share label hands the
 * item itself to onGoodListener.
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
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class DistributionGoodsAdapter extends BaseAdapter {

    /**
     * The list is kept as passed, not copied. Rows read it both when bound and when clicked, so
     * outside edits appear after a refresh.
     */
    private ArrayList<Blog> datas;
    private Context mContext;
    /**
     * Any value other than 2 hides the selection box in setDatas.
     */
    private int type = 1;//2，选择商品
    /**
     * "3" shows sale price over a struck-through old price; any other value shows cost price over
     * plain price.
     */
    private String keytype = "3";
    private OnItemClickListener clickListener;
    private onGoodListener onGoodListener = null;
    /**
     * Read on every bind, so a change applies to the next rows drawn.
     */
    private boolean isShowBonus = true;
    /**
     * Read only when a holder is built, so a change reaches only rows inflated afterwards.
     */
    private boolean isShowShareBtn = true;

    public DistributionGoodsAdapter(Context context, ArrayList<Blog> datas) {
        super(context);
        this.mContext = context;
        this.datas = datas;
    }

    public void setShowBonus(boolean isShowBonus) {
        this.isShowBonus = isShowBonus;
    }

    public void setShowShareBtn(boolean isShowShareBtn) {
        this.isShowShareBtn = isShowShareBtn;
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        // An empty list still yields one row so getView can draw the empty view: 0 items gives 1,
        // and 5 items gives 5.
        return datas.size() == 0 ? 1 : datas.size();
    }

    @Override
    public boolean isEmpty() {
        // Null is treated as empty here, the same as a list of size zero.
        int count = datas == null ? 0 : datas.size();
        return count == 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no data, the single row from getCount becomes the base adapter's empty view, and no
        // holder is built.
        if (isEmpty()) {
            return getEmptyView(parent);
        }

        ViewHolder holder = null;
        // A reused view is trusted only if it carries a holder under TAG_VIEWHOLDER. A recycled
        // empty view has no such tag, so a fresh goods row is inflated in its place.
        if (convertView != null && convertView.getTag(R.id.TAG_VIEWHOLDER) != null) {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_distribution_blog_select, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        }
        // setDatas also stores the position that both click handlers read.
        holder.setDatas(position);
        return convertView;
    }

    public void setOnGoodListener(DistributionGoodsAdapter.onGoodListener onGoodListener) {
        this.onGoodListener = onGoodListener;
    }

    /**
     * Receives the item whose share label was tapped.
     */
    public interface onGoodListener {
        void onShare(Blog blog);
    }

    class ViewHolder {
        /**
         * Stays -1 until the first setDatas call, and both click handlers ignore taps while it is
         * -1.
         */
        int position = -1;
        @Bind(R.id.iv_bkg)
        ImageView ivBkg;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_select)
        ImageView ivSelect;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_size)
        TextView tvSize;
        @Bind(R.id.tv_cash)
        TextView tvCash;
        @Bind(R.id.tv_food_stamp)
        TextView tvFoodStamp;
        @Bind(R.id.tv_old_price)
        TextView tvOldPrice;
        @Bind(R.id.tv_costprice)
        TextView mTvCostPrice;
        @Bind(R.id.tv_sale_price)
        TextView mTvSalePrice;
        @Bind(R.id.tv_bonus)
        TextView tvBonus;
        @Bind(R.id.layout_select)
        LinearLayout layoutSelect;
        @Bind(R.id.tv_share)
        TextView mTvShare;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && position != -1) {
                        clickListener.onClickListener(position);
                    }
                }
            });
            // INVISIBLE, unlike GONE, keeps the label's space, so the row layout does not shift
            // when sharing is off.
            if (isShowShareBtn)
                mTvShare.setVisibility(View.VISIBLE);
            else
                mTvShare.setVisibility(View.INVISIBLE);
            mTvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onGoodListener != null && position != -1) {
                        // The item is looked up in datas at tap time, so it reflects the list as
                        // it is then.
                        onGoodListener.onShare(datas.get(position));
                    }
                }
            });
        }

        private void setDatas(int position) {
            this.position = position;
            Blog blog = datas.get(position);
            ImageUtils.loadRadiusImage(mContext, blog.getImgurl(), ivBkg, 10);
            tvName.setText(blog.getName());
            // Worked example: with keytype "3", price "20" and oldprice "25", tvPrice shows ¥ plus
            // the formatted 20, and tvOldPrice shows the formatted 25, struck through.
            if ("3".equals(keytype)) {
                mTvCostPrice.setVisibility(View.GONE);
                mTvSalePrice.setVisibility(View.GONE);
                tvPrice.setText("¥" + uuUtils.formatAfterDot2(blog.getPrice()));
                tvOldPrice.setText("¥" + uuUtils.formatAfterDot2(blog.getOldprice()));
                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                mTvCostPrice.setVisibility(View.VISIBLE);
                mTvSalePrice.setVisibility(View.VISIBLE);
                tvPrice.setText("¥" + uuUtils.formatAfterDot2(blog.getCostprice()));
                tvOldPrice.setText("¥" + uuUtils.formatAfterDot2(blog.getPrice()));
                // Recycled rows may still carry the strike flag from a "3" binding, so it is reset
                // here.
                tvOldPrice.getPaint().setFlags(0);
            }

            tvSize.setText("规格:" + BaseUtil.getUnit(blog.getUnit()));
            // Both values must be numeric strings; a parse failure is not caught, so it escapes
            // getView.
            double price = Double.parseDouble(blog.getPrice());
            double score = Double.parseDouble(blog.getScore());
            tvFoodStamp.setText(blog.getScore() + "粮票");
            // Cash is price minus stamps, clamped at zero. Price "12.5" with score "10" sends
            // "2.5" to formatAfterDot2, while a score above the price gives "+¥0.00".
            if (price - score < 0) tvCash.setText("+¥0.00");
            else
                tvCash.setText("+¥" + uuUtils.formatAfterDot2(price - score + ""));
            // The box icon mirrors the item's isCheck flag, and the box is hidden entirely outside
            // selection mode.
            if (type == 2) {
                layoutSelect.setVisibility(View.VISIBLE);
                if (blog.isCheck()) {
                    ivSelect.setImageResource(R.drawable.select_y_orange_3);
                } else {
                    ivSelect.setImageResource(R.drawable.select_n_trans);
                }
            } else {
                layoutSelect.setVisibility(View.GONE);
            }
            if (isShowBonus) {
                tvBonus.setText("可分红" + blog.getFenhong_percent() + "%利润");
                tvBonus.setVisibility(View.VISIBLE);
            } else {
                tvBonus.setVisibility(View.GONE);
            }
        }
    }
}
