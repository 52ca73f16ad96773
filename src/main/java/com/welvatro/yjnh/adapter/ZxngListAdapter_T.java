/*
 * Builds one card per Client, showing avatar, name, main goods, star rating, certification icon,
 * distance, follow state and a role tag. Inside each card, a nested vertical RecyclerView lists
 * that client's blogs through a FarmerGoodsAdapter. Taps on the card and on the follow label are
 * passed to an optional ZXClickListener, which is set after construction; while it is null, those
 * taps do nothing.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.welvatro.yjnh.utils.RecycleUtils;

import java.util.ArrayList;
import java.util.List;

public class ZxngListAdapter_T extends BaseRecycleAdapter<Client> {
    private Context mContext;

    public ZxngListAdapter_T(Context mContext, List<Client> datas) {
        super(datas);
        this.mContext = mContext;
    }
    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        ImageUtils.loadRadiusImage(BaseApplication.getInstance(),datas.get(position).getAvatar(), (ImageView) holder.getView(R.id.iv_avatar), 100);
        ((TextView)holder.getView(R.id.tv_name)).setText(datas.get(position).getNickname());
        ((TextView)holder.getView(R.id.tv_content)).setText("主营:"+datas.get(position).getGood_names());
        // The rating is parsed as a float only when the text is not empty. Otherwise the RatingBar
        // is left as it is.
        String star = datas.get(position).getStarscore();
        if (!TextUtils.isEmpty(star))
            ((RatingBar)holder.getView(R.id.ratingBar)).setRating(Float.parseFloat(star));

        // The certification icon is hidden when the flag is empty or "0", and shown for any other
        // value.
        if (TextUtils.isEmpty(datas.get(position).getRealnameflag())||"0".equals(datas.get(position).getRealnameflag())) {
            ((ImageView)holder.getView(R.id.icon_certification)).setVisibility(View.GONE);
        } else {
            ((ImageView)holder.getView(R.id.icon_certification)).setVisibility(View.VISIBLE);
        }

        // An empty distance uses INVISIBLE, not GONE, so the label keeps its space in the layout.
        if (TextUtils.isEmpty(datas.get(position).getDistance()))
            ((TextView)holder.getView(R.id.tv_distance)).setVisibility(View.INVISIBLE);
        else {
            ((TextView)holder.getView(R.id.tv_distance)).setVisibility(View.VISIBLE);
            ((TextView)holder.getView(R.id.tv_distance)).setText(TextUtils.isEmpty(datas.get(position).getDistance()) ? "0.00km" : datas.get(position).getDistance() + "km");
        }

        // Any follow flag other than "0" is shown as already followed, with the alternate
        // background.
        if (datas.get(position).getFollowflag().equals("0")){
            ((TextView)holder.getView(R.id.tv_foucs)).setText("添加关注");
            ((TextView)holder.getView(R.id.tv_foucs)).setBackgroundResource(R.drawable.cornerbg_first_tag);
        }else {
            ((TextView)holder.getView(R.id.tv_foucs)).setText("已关注");
            ((TextView)holder.getView(R.id.tv_foucs)).setBackgroundResource(R.drawable.cornerbg_first_tag_n);
        }

        // Only the role "1" selects the first tag image; every other value, including null,
        // selects the second.
        if ("1".equals(datas.get(position).getFarmer_role()))
            ((ImageView)holder.getView(R.id.flag)).setImageResource(R.mipmap.homepage_tag_nong);
        else
            ((ImageView)holder.getView(R.id.flag)).setImageResource(R.mipmap.homepage_tag_dai);
        RecycleUtils.initVerticalRecyleNoScrll((RecyclerView)holder.getView(R.id.goods_list));
        // The client's blogs are copied into a new list for a new inner adapter on every bind, so
        // a recycled card never shows the previous client's goods.
        ArrayList<Blog> products = new ArrayList<>();
        products.addAll(datas.get(position).getBlogs());
        FarmerGoodsAdapter adapter = new FarmerGoodsAdapter(mContext, products);
        ((RecyclerView)holder.getView(R.id.goods_list)).setAdapter(adapter);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so the callback receives the client
                // at that index in datas when the tap happens.
                if (listener != null)
                    listener.onFarmer(datas.get(position));
            }
        });

        ((TextView)holder.getView(R.id.tv_foucs)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAttention(datas.get(position));
            }
        });
    }

    /**
     * The same listener is shared by every card and by both click targets on each card.
     */
    private ZXClickListener listener;

    public void setListener(ZXClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_zxnh_t;
    }

    /**
     * onFarmer is called for taps on the whole card, and onAttention for taps on the follow label
     * only.
     */
    public interface ZXClickListener {
        void onFarmer(Client client);
        void onAttention(Client client);
    }
}
