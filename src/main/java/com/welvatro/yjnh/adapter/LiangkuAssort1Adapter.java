/*
 * Shows blog categories in a RecyclerView. Each row shows a name and icon and is highlighted when
 * its BlogType is checked. Every holder remembers its bound position, and a tap on the row reports
 * that position to the OnItemClickListener. The adapter only displays the checked flags; it never
 * changes them.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 分类适配器
 */
public class LiangkuAssort1Adapter extends RecyclerView.Adapter<LiangkuAssort1Adapter.ViewHolder> {
    private Context mContext;
    private ArrayList<BlogType> types;
    /**
     * While it is null, row taps do nothing.
     */
    private OnItemClickListener itemClickListener = null;

    public LiangkuAssort1Adapter(Context mContext, ArrayList<BlogType> types, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.types = types;
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_liangku_assort_1, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so types must not be null.
        return types.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_assort)
        ImageView ivAssort;
        @Bind(R.id.tv_assort)
        TextView tvAssort;

        @Bind(R.id.line)
        View line;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A position of -1 means the holder was never bound, so the tap is ignored.
                    if (itemClickListener == null || position == -1) return;
                    itemClickListener.onClickListener(position);
                }
            });
        }

        /**
         * Set by setData on every bind, so a recycled holder reports its newest position.
         */
        int position = -1;

        public void setData(int position) {
            this.position = position;
            BlogType type = types.get(position);
            tvAssort.setText(type.getName());
            // A checked category shows the divider, orange text and its selected icon (imgurl2).
            // It falls back to imgurl when imgurl2 is empty. An unchecked one hides the divider
            // while keeping its space, and uses black text and imgurl.
            if (type.isChecked()) {
                line.setVisibility(View.VISIBLE);
                tvAssort.setTextColor(mContext.getResources().getColor(R.color.theme_orange));
                if (!TextUtils.isEmpty(type.getImgurl2())) {
                    ImageUtils.loadAssort(mContext, type.getImgurl2(), ivAssort);
                    //显示，选中图片
                } else {
                    ImageUtils.loadAssort(mContext, type.getImgurl(), ivAssort);
                }
            } else {
                line.setVisibility(View.INVISIBLE);
                tvAssort.setTextColor(mContext.getResources().getColor(R.color.text_black));
                ImageUtils.loadAssort(mContext, type.getImgurl(), ivAssort);
                //显示，未选中图片
            }
        }
    }
}
