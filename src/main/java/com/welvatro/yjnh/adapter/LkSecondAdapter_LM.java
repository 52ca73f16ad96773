/*
 * Shows each category as a row with an image and a name, and opens a product list for that
 * category on tap. bindData loads the image and the text from the FirstBlog at the position. The
 * click listener starts CmnProductionListWithoutSort with a fixed title, keytype "8" and the
 * item's id as typeid.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.CmnProductionListWithoutSort;
import com.welvatro.yjnh.bean.FirstBlog;
import com.welvatro.yjnh.utils.BitmapUtils;

import java.util.List;

public class LkSecondAdapter_LM extends BaseRecycleAdapter<FirstBlog> {
    private Context context;
    private String parentid;

    public LkSecondAdapter_LM(List<FirstBlog> data, Context context) {
        super(data);
        this.context =context;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        BitmapUtils.loadImage((ImageView) holder.getView(R.id.item_horizontal_list_image),datas.get(position).getImgurl());
        ((TextView)holder.getView(R.id.item_horizontal_list_text)).setText(datas.get(position).getName());
        // The position is captured as final when the row is bound, so a tap uses the bean bound at
        // that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it  = new Intent(context,CmnProductionListWithoutSort.class);
                it.putExtra("title","商品列表");
                it.putExtra("keytype","8");
                it.putExtra("typeid",datas.get(position).getId());
                context.startActivity(it);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category_list;
    }
}
