/*
 * Supplies RecyclerView rows for Reply items from the item_merchant_reply layout; onBind writes no
 * Reply data into the row.
 */
package com.welvatro.yjnh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Reply;

public class MerchantReplyAdapter extends BaseRecyclerAdapter<Reply> {

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Passing parent with false gives the row layout params suited to its parent without
        // attaching it, since RecyclerView attaches rows itself.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_reply, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, Reply data) {
        if (viewHolder instanceof ViewHolder) {

        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }
}
