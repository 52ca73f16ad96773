/*
 * Shows blog type names as rows in the `item_landmakr_type` layout. Tapping a row passes that
 * row's `BlogType` to an optional `OnTypeClickListener`.
 */
package com.welvatro.yjnh.adapter;

import android.view.View;
import android.widget.TextView;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.listener.OnTypeClickListener;

import java.util.List;

public class LandMakrTypeAdapter extends BaseRecycleAdapter<BlogType> {
    private OnTypeClickListener listener;

    public LandMakrTypeAdapter(List<BlogType> data) {
        super(data);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {

        TextView tv = (TextView) holder.getView(R.id.item_horizontal_list_text);
        tv.setText(datas.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is looked up in `datas` when the tap happens, using the position
                // captured at bind time.
                if(listener!=null)listener.onType(datas.get(position));
            }
        });
    }

    public void setListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_landmakr_type;
    }
}
