/*
 * Supplies a RecyclerView with rows for a list of Blog beans, using a single placeholder row when
 * the list is empty. getItemCount returns 1 for an empty list and the list size otherwise.
 * getItemViewType returns -1 in the empty case, so onCreateViewHolder inflates the shared empty
 * layout; otherwise each row uses the listitem_lk layout. onBindViewHolder writes the empty-data
 * text into the placeholder and hands real rows to ViewHolder.setDatas.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Blog;

import java.util.ArrayList;

public class LkAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<Blog> datas;
    private String keytype;

    public LkAllAdapter(Context mContext, ArrayList<Blog> datas,String keytype) {
        this.mContext = mContext;
        this.datas = datas;
        this.keytype =keytype;
    }



    @Override
    public int getItemViewType(int position) {
        return datas.size() == 0 ? -1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;

        // -1 is the empty marker returned by getItemViewType, so both methods must use the same
        // value.
        if (viewType == -1) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base, parent, false);
            holder = new EmptyViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.listitem_lk, parent, false);
            holder = new ViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (datas.size() == 0) {
            if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
                viewHolder.tvEmtpy.setText("暂时没有数据");
            }
        } else if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.setDatas(position);
        }

    }

    @Override
    public int getItemCount() {
        return datas.size() == 0 ? 1 : datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View view) {
            super(view);
            // ButterKnife.bind attaches the row's views to this holder before the click listener
            // is set.
            ButterKnife.bind(this, view);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }

        public void setDatas(int position) {
        }
    }
}
