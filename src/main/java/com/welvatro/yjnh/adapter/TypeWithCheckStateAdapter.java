/*
 * Shows blog types as fixed-width items and highlights the selected one, whose id is kept in
 * typeid. A tap stores the tapped type's id, redraws every item so the highlight moves, and then
 * reports the position and type to the listener.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.BlogType;

import java.util.ArrayList;

public class TypeWithCheckStateAdapter extends BaseRecycleAdapter<BlogType> {
    protected Context mContext;
    private String typeid;
    private OnItemClickListener onItemClickListener;

    public TypeWithCheckStateAdapter(Context mContext, ArrayList<BlogType> datas) {
        super(datas);
        this.mContext=mContext;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        ((TextView)holder.getView(R.id.tv_type)).setText(datas.get(position).getName());
        ViewGroup.LayoutParams itemViewParams = holder.itemView.getLayoutParams();
        // Each item takes a fifth of the screen width; on a screen 1080 pixels wide that is 216
        // pixels.
        itemViewParams.width = (int) (BaseUtil.getScreenWidth(mContext) / 5.0);
        itemViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(itemViewParams);
        // With no type selected, the first item is highlighted
        if (TextUtils.isEmpty(typeid)&&position==0||
                typeid != null && typeid.equals(datas.get(position).getId())){
            // The selected item shows its bottom marker and red text. Other items hide the marker
            // with INVISIBLE, which keeps its space, so the items' heights stay the same.
            holder.getView(R.id.vBottom).setVisibility(View.VISIBLE);
            ((TextView)holder.getView(R.id.tv_type)).setTextColor(mContext.getResources().getColor(R.color.txt_color_red));
        }else{
            holder.getView(R.id.vBottom).setVisibility(View.INVISIBLE);
            ((TextView)holder.getView(R.id.tv_type)).setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));
        }
        ((TextView)holder.getView(R.id.tv_type)).setTag(datas.get(position));
        ((TextView)holder.getView(R.id.tv_type)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlogType type = (BlogType)v.getTag();
                // Without a listener a tap does nothing, and the selection does not change either.
                if (type != null && onItemClickListener != null) {
                    typeid = type.getId();
                    // A full refresh is needed so that the item highlighted before is redrawn as
                    // unselected.
                    notifyDataSetChanged();
                    onItemClickListener.onItemType(position, type);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_type_checked;
    }

    public interface OnItemClickListener {
        void onItemType(int position, BlogType type);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
