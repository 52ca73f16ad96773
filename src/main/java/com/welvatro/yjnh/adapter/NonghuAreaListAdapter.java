/*
 * Shows hot districts as full-screen-width cards, each with a scaled image and the district name.
 * A tap opens AreaGoodsListActivity for that district, using the same extras as the quarter-width
 * tile adapter.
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
import com.welvatro.yjnh.activity.AreaGoodsListActivity;
import com.welvatro.yjnh.bean.HotDistrict;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.List;

public class NonghuAreaListAdapter extends BaseRecycleAdapter<HotDistrict> {

    protected Context mContext;

    public NonghuAreaListAdapter(Context mContext, List<HotDistrict> data) {
        super(data);
        this.mContext = mContext;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.item_horizontal_list_image);
        TextView name = (TextView) holder.getView(R.id.item_horizontal_list_text);
        // 图片
        double width = BaseUtil.getScreenWidth(mContext);
        // The base height is two thirds of the width and is then scaled by 138/175. On a
        // 1080-pixel screen this gives 720, then 720 / 175 * 138 = 567.77, truncated to 567.
        double height = width / 3 * 2;
        // 图片
        ViewGroup.LayoutParams params1 = imageView.getLayoutParams();
        params1.width = (int) width;
        params1.height = (int) (height / 175.0 * 138.0);
        // Only the image is resized. The name TextView keeps the size from its layout.
        imageView.setLayoutParams(params1);
        ImageUtils.loadSmalImage(BaseApplication.getInstance(), datas.get(position).getimgurl(), imageView);
        name.setText(datas.get(position).getdistrict_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click opens the area goods list with the district name as "area" and the
                // fixed "keytype" value "3".
                Intent it = new Intent(mContext, AreaGoodsListActivity.class);
                it.putExtra("area", datas.get(position).getdistrict_name());
                it.putExtra("keytype", "3");
                mContext.startActivity(it);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_area_list;
    }

}
