/*
 * Shows a list of Blog items as priced goods rows (image, name, price, unit) from the item_organic
 * layout, and opens CmnProductionDetailActivity for the tapped item. getView reuses the ViewHolder
 * kept under the R.id.TAG_VIEWHOLDER tag, or else inflates a row and binds a new holder to it. It
 * then calls setDatas to fill that row for the position. The holder remembers the position, and
 * its click listener later uses it to pick the item from the shared mDatas list. An empty list
 * still gets one row, which holds the base adapter's empty view.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.welvatro.yjnh.activity.CmnProductionDetailActivity;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class OrganicGoodsAdapter extends BaseAdapter {

    private ArrayList<Blog> mDatas;
    private Context mContext;

    public OrganicGoodsAdapter(Context mContext, ArrayList<Blog> mDatas) {
        super(mContext);
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // Reports one row when the list is empty so getView has a slot to put the empty view in;
        // isEmpty decides which case getView takes.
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
        // A null list counts as empty here, the same as a list of size zero.
        return (mDatas == null ? 0 : mDatas.size()) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        if (isEmpty()) {
            view = getEmptyView(parent);
        } else {
            ViewHolder holder;
            // A recycled view without the holder tag is not reused; a new row is inflated in its
            // place.
            if (convertView != null
                    && convertView.getTag(R.id.TAG_VIEWHOLDER) != null) {
                holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_organic, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
            }
            holder.setDatas(position);
            view = convertView;
        }
        return view;
    }

    class ViewHolder {
        @Bind(R.id.iv_bkg)
        ImageView ivBkg;

        @Bind(R.id.tv_name)
        TextView tvName;

        @Bind(R.id.tv_price)
        TextView tvPrice;

        @Bind(R.id.tv_unit)
        TextView tvUnit;

        int position = 0;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is read at click time, so after a row is recycled a tap opens
                    // whichever item setDatas last put in it.
                    Intent it = new Intent(mContext,
                            CmnProductionDetailActivity.class);
                    it.putExtra("blog_id", mDatas.get(position).getId());
                    mContext.startActivity(it);
                }
            });

        }

        /**
         * The click listener indexes mDatas with the position stored here. For example, a row
         * filled first for item 0 and later for item 5 opens item 5's id.
         */
        private void setDatas(int position) {
            this.position = position;
            Blog tempGoods = mDatas.get(position);
            ImageUtils.loadRadiusImageMid(mContext, tempGoods.getImgurl(),
                    ivBkg, 10);
            tvName.setText(tempGoods.getName());
            // The price is shown after a ¥ sign, and the unit that BaseUtil.getUnit returns
            // follows a slash.
            tvPrice.setText("¥" + uuUtils.formatAfterDot2(tempGoods.getPrice()));
            tvUnit.setText("/" + BaseUtil.getUnit(tempGoods.getUnit()));
        }
    }

}
