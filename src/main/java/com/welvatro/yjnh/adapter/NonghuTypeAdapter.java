/*
 * Lists categories and highlights the row whose id matches curKeyid, drawing it in red with its
 * underline image visible. Every other row is black with the underline invisible but still taking
 * space. curKeyid starts as an empty string. It changes through setCurKeyid or a tap, and a tap
 * only changes it when a listener is set.
 */
package com.welvatro.yjnh.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.listener.OnTypeClickListener;

import java.util.List;

public class NonghuTypeAdapter extends BaseRecycleAdapter<BlogType> {
    private OnTypeClickListener listener;
    private String curKeyid = "";
    public NonghuTypeAdapter(List<BlogType> data) {
        super(data);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final int position) {

        // getId() must not return null, because equals is called on it. The highlighted row is
        // found by id rather than by position, so the highlight stays on the same category if rows
        // are reordered.
        if (datas.get(position).getId().equals(getCurKeyid())) {
            ((TextView) holder.getView(R.id.item_horizontal_list_text)).setTextColor(Color.parseColor("#ff3e3e"));
            ((ImageView) holder.getView(R.id.item_line)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) holder.getView(R.id.item_horizontal_list_text)).setTextColor(Color.parseColor("#000000"));
            ((ImageView) holder.getView(R.id.item_line)).setVisibility(View.INVISIBLE);
        }
        ((TextView) holder.getView(R.id.item_horizontal_list_text)).setText(datas.get(position)
                .getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a tap neither moves the highlight nor redraws. The listener
                // is called before curKeyid is updated, so getCurKeyid inside the callback still
                // returns the previous id. notifyDataSetChanged then rebinds every row, so the old
                // row is un-highlighted and the new one highlighted.
                if (listener != null) {
                    listener.onType(datas.get(position));
                    setCurKeyid(datas.get(position).getId());
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setListener(OnTypeClickListener listener) {
        this.listener = listener;
    }


    public OnTypeClickListener getListener() {
        return listener;
    }

    public String getCurKeyid() {
        return curKeyid;
    }

    public void setCurKeyid(String curKeyid) {
        this.curKeyid = curKeyid;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_nonghu_type;
    }


}
