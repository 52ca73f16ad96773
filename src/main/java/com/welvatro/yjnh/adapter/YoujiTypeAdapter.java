/*
 * Binds a horizontal strip of blog categories, one cell per BlogType, each showing an image and a
 * name. Every cell is sized at bind time from the screen width so that four cells fill a row.
 * Tapping a cell opens YoujiListActivity with the category's one-based position and keytype "2".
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
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class YoujiTypeAdapter extends BaseRecycleAdapter<BlogType> {
    protected Context mContext;

    public YoujiTypeAdapter(Context mContext, List<BlogType> data) {
        super(data);
        this.mContext = mContext;
        // types is the list that getItemCount reads, while bindData reads the base class's datas.
        // Both are given the same list here.
        types = data;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.item_horizontal_list_image);
        TextView name=(TextView) holder.getView(R.id.item_horizontal_list_text);
        // Worked example: a screen 1080 wide gives cells 270 wide and an image and name 230 wide
        // (270 - 40).
        double width = BaseUtil.getScreenWidth(mContext) / 4 - 40;
        double height = width;
        // 设置宽高
        {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = (int) (BaseUtil.getScreenWidth(mContext) / (double) 4);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(layoutParams);
        }
        {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = (int) width;
            // The image keeps a 175:138 width-to-height ratio. For a width of 230 this gives 230 /
            // 175 × 138 ≈ 181.4, which the cast truncates to 181.
            layoutParams.height = (int) (height / (double) 175 * 138);
            imageView.setLayoutParams(layoutParams);
        }
        {
            ViewGroup.LayoutParams layoutParams =  name.getLayoutParams();
            layoutParams.width = (int) width;
            name.setLayoutParams(layoutParams);
        }
        ImageUtils.loadSmalImage(BaseApplication.getInstance(),datas.get(position).getImgurl() ,imageView);
        ((TextView)holder.getView(R.id.item_horizontal_list_text)).setText(datas.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, YoujiListActivity.class);
                // position is zero-based in the adapter, so the first category is sent as 1.
                it.putExtra("position", position + 1);
                it.putExtra("keytype","2");
                mContext.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_youji_type;
    }

    /**
     * This initializer runs before the constructor body, which then replaces the empty list with
     * the data passed in.
     */
    private List<BlogType> types = new ArrayList<>();
}
