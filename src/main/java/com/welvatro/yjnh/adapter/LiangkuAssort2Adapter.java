/*
 * A list adapter for blog categories, showing each one's name and icon. getView stores one holder
 * per row view under TAG_VIEWHOLDER and rebinds it with the row position. Row taps report that
 * position to the OnItemClickListener.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class LiangkuAssort2Adapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<BlogType> types;
    private OnItemClickListener itemClickListener = null;

    public LiangkuAssort2Adapter(Context mContext, ArrayList<BlogType> types, OnItemClickListener onItemClickListener) {
        super(mContext);
        this.mContext = mContext;
        this.types = types;
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return types.size();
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
        // When the inherited isEmpty reports no data, the row is the empty view from getEmptyView
        // instead of a category row.
        if (isEmpty()) {
            return getEmptyView(parent);
        }

        ViewHolder holder = null;
        // A recycled view is reused only if it carries a holder under TAG_VIEWHOLDER. Otherwise a
        // new row is inflated and tagged.
        if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_liangku_assort_2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        holder.setDatas(position);
        return convertView;
    }


    /**
     * Used as a plain row holder inside a list adapter. It keeps the bound position so the click
     * listener can report it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_assort)
        ImageView ivAssort;
        @Bind(R.id.tv_assort)
        TextView tvAssort;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before the first bind (position -1) or with no listener are dropped.
                    if (itemClickListener == null || position == -1) return;
                    itemClickListener.onClickListener(position);
                }
            });
        }

        int position = -1;

        /**
         * Records the position for the click handler, then shows the category name and icon at
         * that index.
         */
        public void setDatas(int position) {
            this.position = position;
            BlogType type = types.get(position);
            tvAssort.setText(type.getName());
            ImageUtils.loadAssort(mContext, type.getImgurl(), ivAssort);
        }
    }
}
