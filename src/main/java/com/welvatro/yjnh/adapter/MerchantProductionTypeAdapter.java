/*
 * Shows up to twelve product categories as image-and-name tiles, and tapping one opens
 * RqtjActivity_LK for that category. The adapter itself is the click listener for every tile:
 * bindData stores each BlogType as its item view's tag and onClick reads it back. The role_id,
 * topflag, keytype and seller_id values given through the setters are read at click time and
 * forwarded as extras, so they should be set before a tile is tapped; any left unset are sent as
 * null.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.RqtjActivity_LK;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.utils.BitmapUtils;

import java.util.List;

public class MerchantProductionTypeAdapter extends BaseRecycleAdapter<BlogType>  implements View.OnClickListener{
    private Context mContext;
    private String role_id;
    private String topflag;
    private String keytype;
    private String seller_id;

    public MerchantProductionTypeAdapter(Context mContext, List<BlogType> data) {
        super(data);
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // Caps the grid at 12 tiles and reports none for a null list; 20 categories show 12, and 5
        // show 5.
        return datas==null?0:(datas.size()<12?datas.size():12);
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setTopflag(String topflag) {
        this.topflag = topflag;
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    @Override
    public void onClick(View v) {
        BlogType blogType = (BlogType) v.getTag();
        // A clicked view without a BlogType tag opens nothing.
        if (blogType != null) {
            Intent intentProudction = new Intent(
                    mContext, RqtjActivity_LK.class);
            intentProudction.putExtra("title", "商家产品");
            intentProudction.putExtra("parentid", "0");
            intentProudction.putExtra("id", blogType.getId());
            intentProudction.putExtra("role_id", role_id);
            intentProudction.putExtra("topflag", topflag);
            intentProudction.putExtra("keytype", keytype);
            intentProudction.putExtra("seller_id", seller_id);
            mContext.startActivity(intentProudction);
        }
    }
    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        BitmapUtils.loadImage((ImageView) holder.getView(R.id.item_horizontal_list_image), datas.get(position).getImgurl());
        ((TextView)holder.getView(R.id.item_horizontal_list_text)).setText(datas.get(position).getName());
        holder.itemView.setTag(datas.get(position));
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category_list;
    }
}
