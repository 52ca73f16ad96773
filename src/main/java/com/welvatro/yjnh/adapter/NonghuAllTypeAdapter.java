/*
 * Lists category names and passes the tapped BlogType to an optional OnTypeClickListener. The
 * colour depends only on position, so the first row is always red and every other row grey,
 * whatever is tapped. The adapter keeps no selection state.
 */
package com.welvatro.yjnh.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.listener.OnTypeClickListener;

import java.util.List;

public class NonghuAllTypeAdapter extends BaseRecycleAdapter<BlogType> {
    private OnTypeClickListener listener;
    public NonghuAllTypeAdapter(List<BlogType> data) {
        super(data);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {
        if(position==0){
            ((TextView) holder.getView(R.id.item_horizontal_list_text)).setTextColor(Color.parseColor("#ff3e3e"));
        }else{
            ((TextView) holder.getView(R.id.item_horizontal_list_text)).setTextColor(Color.parseColor("#9A9A9A"));
        }
        ((TextView) holder.getView(R.id.item_horizontal_list_text)).setText(datas.get(position)
                .getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setListener has supplied a listener. The item is read from
                // datas at the position captured during bind.
                if (listener != null) {
                    listener.onType(datas.get(position));
                }
            }
        });
    }

    public void setListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_nonghu_alltype;
    }


}
