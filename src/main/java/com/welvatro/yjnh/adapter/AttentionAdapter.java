/*
 * Shows followed entries in one of two cell layouts, chosen by type, with an edit mode that
 * reveals a selection marker on each cell. getView picks the layout and holder and reuses a
 * recycled view only if it already carries a holder under the view-holder tag. It then calls
 * setDatas with the row position. Each holder keeps that position so its click listener, attached
 * once, reports the current row to the registered OnItemClickListener.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.FollowCollect;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class AttentionAdapter extends BaseAdapter {
    private ArrayList<FollowCollect> mDatas;
    /**
     * When true, every bound cell shows its selection marker according to the entry's check flag;
     * when false, the marker is hidden.
     */
    private boolean isEdit = false;
    private OnItemClickListener clickListener;
    public int type = 1;    // 1 uses the production layout, any other value the farmer layout

    /**
     * Only stores the flag; cells change when they are next bound through getView.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public AttentionAdapter(Context mContext, ArrayList<FollowCollect> mDatas, int type) {
        super(mContext);
        this.mDatas = mDatas;
        this.type = type;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        int count = mDatas == null ? 0 : mDatas.size();
        // A null or empty list still reports one row, which getView fills with the empty view.
        return count == 0 ? 1 : mDatas.size();
    }

    @Override
    public boolean isEmpty() {
        int count = mDatas == null ? 0 : mDatas.size();
        return count == 0;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (isEmpty()) {
            return getEmptyView(viewGroup);
        }
        if (type == 1) {
            ViewHolder1 holder1;
            // A recycled view with no holder under this tag is not reused; a fresh cell is
            // inflated in its place.
            if (view == null || view.getTag(R.id.TAG_VIEWHOLDER) == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_attention_production, null);
                holder1 = new ViewHolder1(view);
                view.setTag(R.id.TAG_VIEWHOLDER, holder1);
            } else {
                holder1 = (ViewHolder1) view.getTag(R.id.TAG_VIEWHOLDER);
            }
            // setDatas stores the position before reading the entry, so the shown data and a later
            // click refer to the same row.
            holder1.setDatas(i);
        } else {
            ViewHolder2 holder2;
            if (view == null || view.getTag(R.id.TAG_VIEWHOLDER) == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_attention_farmer, null);
                holder2 = new ViewHolder2(view);
                view.setTag(R.id.TAG_VIEWHOLDER, holder2);
            } else {
                holder2 = (ViewHolder2) view.getTag(R.id.TAG_VIEWHOLDER);
            }
            holder2.setDatas(i);
        }
        return view;
    }

    class ViewHolder1 {
        @Bind(R.id.iv_bkg)
        ImageView ivBkg;
        @Bind(R.id.iv_selector)
        ImageView ivSelector;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.ratingBar)
        RatingBar ratingBar;
        /**
         * Starts at -1 and is overwritten on every bind; the listener reads it at click time, so
         * it reports the row bound last.
         */
        int position = -1;

        ViewHolder1(View view) {
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are dropped until setClickListener has supplied a listener.
                    if (clickListener != null) {
                        clickListener.onClickListener(position);
                    }
                }
            });
        }

        private void setDatas(int pos) {
            this.position = pos;
            FollowCollect client = mDatas.get(position);
            ImageUtils.loadRadiusImage(mContext, client.getAvatar(), ivBkg, 0);
            String star = client.getStarscore();
            // An empty or null score leaves the rating bar as it was; otherwise the text is parsed
            // as a float, so "4.5" sets a rating of 4.5.
            if (!TextUtils.isEmpty(star)) {
                ratingBar.setRating(Float.parseFloat(star));
            }
            tvName.setText(client.getNickname());
            // While editing, checked entries show select_y_orange and unchecked entries show
            // select_n.
            if (isEdit) {
                ivSelector.setVisibility(View.VISIBLE);
                if (client.isCheck()) {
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
        @Bind(R.id.iv_bkg)
        ImageView ivBkg;
        @Bind(R.id.iv_selector)
        ImageView ivSelector;
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.ratingBar)
        RatingBar ratingBar;
        @Bind(R.id.tv_content)
        TextView tvContent;
        int position = -1;

        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClickListener(position);
                    }
                }
            });
        }

        private void setDatas(int pos) {
            this.position = pos;
            FollowCollect client = mDatas.get(position);
            // The same avatar URL feeds both the avatar view and the background image.
            ImageUtils.loadAvatar(mContext, client.getAvatar(), ivAvatar);
            ImageUtils.loadRadiusImageMid(mContext, client.getAvatar(), ivBkg, 0);
            String star = client.getStarscore();
            if (!TextUtils.isEmpty(star)) {
                ratingBar.setRating(Float.parseFloat(star));
            }
            tvName.setText(client.getNickname());
            // With no goods names, a fixed message is shown; otherwise the names are placed inside
            // the surrounding fixed text.
            if (isNull(client.getGood_names())) {
                tvContent.setText("农户没有提供商品定制");
            } else {
                tvContent.setText("农户推出" + client.getGood_names() + "等商品定制");
            }
            if (isEdit) {
                ivSelector.setVisibility(View.VISIBLE);
                if (client.isCheck()) {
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
