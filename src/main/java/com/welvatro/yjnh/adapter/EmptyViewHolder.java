/*
 * Wraps a placeholder row, holding the TextView found by R.id.textview so an adapter can set the
 * empty-list message.
 */
package com.welvatro.yjnh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welvatro.yjnh.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public TextView tvEmtpy;

    public EmptyViewHolder(View itemView) {
        super(itemView);
        tvEmtpy = (TextView) itemView.findViewById(R.id.textview);
    }
}
