/*
 * Shows up to five nation tiles, each a quarter of the screen wide with its image sized from the
 * screen width, and on tap opens YoujiListActivity with the tile's one-based position.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.YoujiListActivity;
import com.welvatro.yjnh.bean.Nation;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class MinzuTypeAdapter extends BaseRecycleAdapter<Nation> {
    protected Context mContext;
    /**
     * Holds the same list as datas once the constructor runs, and getItemCount counts from it.
     */
    private List<Nation> types = new ArrayList<Nation>();

    public MinzuTypeAdapter(Context context, List<Nation> data) {
        super(data);
        mContext = context;
        types = data;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.item_horizontal_list_image);
        TextView name = (TextView) holder.getView(R.id.item_horizontal_list_text);
        // On a 1080-pixel-wide screen the image and label get 1080 / 4 - 40 = 230 pixels, and the
        // tile itself gets (int)(1080 / 4.0) = 270.
        double width = BaseUtil.getScreenWidth(mContext) / 4 - 40;
        double height = width;
        ViewGroup.LayoutParams itemViewParams = holder.itemView.getLayoutParams();
        itemViewParams.width = (int) (BaseUtil.getScreenWidth(mContext) / 4.0);
        itemViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(itemViewParams);
        ViewGroup.LayoutParams params1 = imageView.getLayoutParams();
        params1.width = (int) width;
        // Keeps a 175:138 width-to-height ratio, so a 230-pixel-wide image is (int)(230 / 175 *
        // 138) = 181 pixels tall.
        params1.height = (int) (height / 175 * 138);
        imageView.setLayoutParams(params1);
        ViewGroup.LayoutParams params2 = name.getLayoutParams();
        params2.width = (int) width;
        name.setLayoutParams(params2);
        ImageUtils.loadSmalImage(BaseApplication.getInstance(), datas.get(position).getImgurl(), imageView);
        name.setText(datas.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, YoujiListActivity.class);
                // The position is sent one-based, so the first tile passes 1; keytype is fixed at
                // "11" for every tile.
                it.putExtra("position", position + 1);
                it.putExtra("keytype", "11");
                mContext.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the row at five tiles; 8 nations show 5, and 3 show 3.
        return types.size() > 5 ? 5 : types.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_minzu_type;
    }
}
