/*
 * Shows hot districts as tiles, each a quarter of the screen wide, and opens AreaGoodsListActivity
 * filtered by the tapped district. The item count comes from the types field, which holds the list
 * given to the constructor, while each bind reads its item from the inherited datas. Every bind
 * first resizes the root view, the image and the label, then loads the image and the name.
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

import java.util.ArrayList;
import java.util.List;

public class Nonghu4AreaAdapter extends BaseRecycleAdapter<HotDistrict> {

    private List<HotDistrict> types = new ArrayList<>();
    protected Context mContext;

    public Nonghu4AreaAdapter(Context mContext, List<HotDistrict> data) {
       super(data);
        this.mContext = mContext;
        types = data;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.item_horizontal_list_image);
        TextView name = (TextView) holder.getView(R.id.item_horizontal_list_text);
        // 图片
        double width = BaseUtil.getScreenWidth(mContext) / 4 - 40;
        double height = width;
        // 根视图
        ViewGroup.LayoutParams params0 = holder.itemView.getLayoutParams();
        // The root gets the full quarter width, 270 on a 1080-pixel screen, so four tiles fill one
        // screen width. Its height wraps the image and the text.
        params0.width = (int) (BaseUtil.getScreenWidth(mContext) / 4.0);
        params0.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(params0);
        // 图片
        ViewGroup.LayoutParams params1 = imageView.getLayoutParams();
        params1.width = (int) width;
        params1.height = (int) (height / 175.0 * 138.0);
        imageView.setLayoutParams(params1);
        // 文本
        ViewGroup.LayoutParams params2 = name.getLayoutParams();
        // The label uses the same width as the image so the name lines up under it. Its height is
        // left as the layout sets it.
        params2.width = (int) width;
        name.setLayoutParams(params2);

        ImageUtils.loadSmalImage(BaseApplication.getInstance(), datas.get(position)
                .getimgurl(), imageView);
        name.setText(datas.get(position)
                .getdistrict_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, AreaGoodsListActivity.class);
                it.putExtra("area", datas.get(position)
                        .getdistrict_name());
                // The district name is passed as "area", together with the fixed "keytype" value
                // "3".
                it.putExtra("keytype", "3");
                mContext.startActivity(it);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the size of the constructor's list object, so items added to or removed
        // from that same list change the count.
        return types.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_nonghu_area;
    }


}
