/*
 * Renders a list of Client rows, each with avatar, name, main products, star rating, certification
 * icon, follow button and a nested two-column grid of that client's blogs. Rows come from the
 * datas list held by BaseRecycleAdapter. Taps on the row and on the follow button go to an
 * optional AiXinClickListener set through setListener; with no listener set, both taps do nothing.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.Client;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class FirstAixinAdapter extends BaseRecycleAdapter<Client> {
    /**
     * Kept only to hand on to the nested FirstAixinBlogAdapter built for each row.
     */
    private Context mContext;
    /**
     * May be null; each click handler checks it before calling back.
     */
    private AiXinClickListener listener;

    public FirstAixinAdapter(Context mContext, List<Client> datas) {
        super(datas);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(final BaseViewHolder holder, final int position) {
        // Passes 100 as the corner radius to loadRadiusImage for the avatar.
        ImageUtils.loadRadiusImage(BaseApplication.getInstance(), datas.get(position).getAvatar(), (ImageView) holder.getView(R.id.iv_avatar), 100);
        ((TextView) holder.getView(R.id.tv_name)).setText(datas.get(position).getNickname());
        TextView mTvContent = (TextView) holder.getView(R.id.tv_content);
        // INVISIBLE rather than GONE keeps the line's space, so rows without main products hold
        // the same layout height.
        if (TextUtils.isEmpty(datas.get(position).getGood_names())) {
            mTvContent.setVisibility(View.INVISIBLE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText("主营:" + datas.get(position).getGood_names());
        }
        // Only a non-empty score reaches Float.parseFloat. A value such as "4.5" sets four and a
        // half stars, and a non-numeric string would throw NumberFormatException.
        String star = datas.get(position).getStarscore();
        if (!TextUtils.isEmpty(star)) {
            ((RatingBar) holder.getView(R.id.ratingBar)).setRating(Float.parseFloat(star));
        }
        // Any non-empty flag other than "0", for example "1", shows the certification icon; empty
        // or "0" hides it with GONE.
        if (TextUtils.isEmpty(datas.get(position).getRealnameflag()) || datas.get(position).getRealnameflag().equals("0")) {
            ((ImageView) holder.getView(R.id.icon_certification)).setVisibility(View.GONE);
        } else {
            ((ImageView) holder.getView(R.id.icon_certification)).setVisibility(View.VISIBLE);
        }

        //是否关注
        if (datas.get(position).getFollowflag().equals("0")) {
            ((TextView) holder.getView(R.id.tv_foucs)).setText("添加关注");
            ((TextView) holder.getView(R.id.tv_foucs)).setBackgroundResource(R.drawable.cornerbg_first_tag);
        } else {
            ((TextView) holder.getView(R.id.tv_foucs)).setText("已关注");
            ((TextView) holder.getView(R.id.tv_foucs)).setBackgroundResource(R.drawable.cornerbg_first_tag_n);
        }

        ((ImageView) holder.getView(R.id.flag)).setVisibility(View.INVISIBLE);
        // A new two-span vertical staggered layout manager and a new nested adapter are created on
        // every bind, so a recycled row never keeps the previous client's grid.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager
                (2, StaggeredGridLayoutManager.VERTICAL);
        ((RecyclerView) holder.getView(R.id.recycler_aixingoods)).setLayoutManager(layoutManager);
        // Copies the client's blogs into a fresh list, giving the nested adapter a list separate
        // from the Client object. That adapter shows at most two of them.
        ArrayList<Blog> arrayList = new ArrayList<>();
        arrayList.addAll(datas.get(position).getBlogs());
        FirstAixinBlogAdapter adapter = new FirstAixinBlogAdapter(mContext, arrayList);
        ((RecyclerView) holder.getView(R.id.recycler_aixingoods)).setAdapter(adapter);
        // Both handlers capture the bind-time position and read datas.get(position) only when
        // clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFarmer(datas.get(position));
                }
            }
        });
        ((TextView) holder.getView(R.id.tv_foucs)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAttention(datas.get(position));
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_first_aixin;
    }

    public void setListener(AiXinClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks the host supplies. onFarmer fires for a tap anywhere on the row, and onAttention
     * for a tap on the follow button.
     */
    public interface AiXinClickListener {
        void onAttention(Client client);

        void onFarmer(Client client);
    }
}
