/*
 * Shows Rebate records in a RecyclerView, one row per record with its formatted score and date, or
 * a single placeholder row when the list is empty. getItemViewType, getItemCount and
 * onBindViewHolder each test datas.size() == 0 to choose between these two modes. The adapter
 * keeps the caller's list rather than a copy it makes, so the list must not be null, and later
 * changes to it show once the adapter is notified.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Rebate;

import java.util.ArrayList;

import xtom.frame.util.XtomTimeUtil;

public class RebateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<Rebate> datas;

    public RebateAdapter(Context context, ArrayList<Rebate> datas){
        mContext = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // -1 is the type getItemViewType returns in the empty state, and any other type inflates
        // the normal rebate row.
        if (viewType == -1){
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base,parent,false);
            holder = new EmptyViewHolder(itemView);
        }else{
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_rebeat,parent,false);
            holder = new ViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return datas.size() == 0 ? -1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (datas.size() == 0){
            // The instanceof checks keep each mode from binding a holder of the other kind.
            if (holder instanceof EmptyViewHolder){
                ((EmptyViewHolder) holder).tvEmtpy.setText("暂时没有记录");
            }
        }else{
            if (holder instanceof  ViewHolder){
                ((ViewHolder) holder).setData(datas.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row is reported when empty so the placeholder can appear: 0 records give 1 row, 3
        // records give 3 rows.
        return datas.size()==0 ? 1 : datas.size();
    }

     class ViewHolder extends RecyclerView.ViewHolder  {

         @Bind(R.id.tv_date)
        TextView tvDate;
         @Bind(R.id.tv_rebeat)
        TextView tvRebeat;

        ViewHolder(View view){
            super(view);
            // ButterKnife.bind fills tvDate and tvRebeat through this holder's view binder, so
            // both ids must exist in item_rebeat.
            ButterKnife.bind(this,view);
        }

        public void setData(Rebate rebate){
            tvRebeat.setText(uuUtils.formatAfterDot2(rebate.getScore()));
            tvDate.setText(XtomTimeUtil.TransTime(rebate.getRegdate(),"yyyy-MM-dd HH:mm:ss"));
        }

    }
}
