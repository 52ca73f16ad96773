/*
 * Lists FirstBlog entries as image-and-name tiles. Tapping a tile opens LpczActivity with the
 * entry's id, the parentid given through setParentid, and a fixed title.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.LpczActivity;
import com.welvatro.yjnh.bean.FirstBlog;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.List;

public class FirstLiangpiaoAdapter extends BaseRecycleAdapter<FirstBlog> {
    private Context context;
    /**
     * Read only when a tile is clicked, so a value set after binding still takes effect; if
     * setParentid is never called, the extra carries null.
     */
    private String parentid;

    public FirstLiangpiaoAdapter(List<FirstBlog> data, Context context) {
        super(data);
        this.context = context;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        ImageUtils.loadSmalImage(context, datas.get(position).getImgurl(), (ImageView) holder.getView(R.id.item_horizontal_list_image));
        ((TextView) holder.getView(R.id.item_horizontal_list_text)).setText(datas.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, LpczActivity.class);
                // Keys "id", "parentid" and "title" are the extras LpczActivity is started with.
                it.putExtra("id", datas.get(position).getId());
                it.putExtra("parentid", parentid);
                it.putExtra("title", "粮票超值");
                context.startActivity(it);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_category_list;
    }
}
