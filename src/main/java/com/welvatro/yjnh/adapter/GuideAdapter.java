/*
 * Lists Guide entries; each row shows an icon and a name and opens WebviewActivity with the
 * guide's id when tapped. When there is no data, a single empty view is shown. Otherwise rows are
 * recycled through a ViewHolder that ButterKnife binds and that is stored under the TAG_VIEWHOLDER
 * tag.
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

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.WebviewActivity;
import com.welvatro.yjnh.bean.Guide;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class GuideAdapter extends BaseAdapter {

    ArrayList<Guide> mDatas;
    Context mContext;

    public GuideAdapter(Context mContext, ArrayList<Guide> mDatas) {
        super(mContext);
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {

        // One row is reported for a null or empty list, so getView can return the empty view.
        return mDatas == null || mDatas.size() == 0 ? 1 : mDatas.size();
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
        int count = mDatas == null ? 0 : mDatas.size();
        return count == 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder viewHolder;
        if (view == null || (view != null && view.getTag(R.id.TAG_VIEWHOLDER) == null)) {
            // Because the parent passed to the inflater is null, the layout's root layout_ params
            // are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_guide, null);
            viewHolder = new ViewHolder(view);
            view.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
        }
        viewHolder.setDatas(position);
        return view;
    }

    class ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_content)
        TextView tvContent;
        /**
         * setDatas updates this on every bind. The click listener is attached once per inflated
         * view and reads this value at click time, so a recycled row opens the guide it currently
         * shows.
         */
        int position = 0;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(mContext, WebviewActivity.class);
                    it.putExtra("parm", mDatas.get(position).getId());
                    it.putExtra("type", 15);
                    mContext.startActivity(it);
                }
            });
        }

        /**
         * Stores the position before reading mDatas, so the click listener and the displayed
         * content refer to the same item.
         */
        private void setDatas(int position) {

            this.position = position;
            Guide guide = mDatas.get(position);
            ImageUtils.loadSmalImage(mContext, guide.getImgurl(), ivIcon);
            tvContent.setText(guide.getName());
        }
    }
}
