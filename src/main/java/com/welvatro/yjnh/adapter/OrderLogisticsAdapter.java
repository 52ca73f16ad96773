/*
 * Lists the tracking steps of a shipment, one row per trace showing its date, time and station
 * text. When the trace list is null or empty, the adapter reports one row and returns the base
 * adapter's empty view for it. Rows are recycled through convertView, with their holder kept under
 * the TAG_VIEWHOLDER view tag. setBlogs swaps the list without refreshing anything, so the caller
 * has to trigger the refresh.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.OrderLogisticsTraces;

import java.util.ArrayList;

import xtom.frame.util.XtomTimeUtil;

public class OrderLogisticsAdapter extends HemaAdapter {
    private ArrayList<OrderLogisticsTraces> blogs;

    public OrderLogisticsAdapter(Context mContext,
                                 ArrayList<OrderLogisticsTraces> blogs) {
        super(mContext);
        this.blogs = blogs;
    }

    @Override
    public int getCount() {
        // One row for a null or empty list so the empty view is shown; isEmpty reports true in
        // exactly that case.
        return blogs == null || blogs.size() == 0 ? 1 : blogs.size();
    }

    @Override
    public boolean isEmpty() {
        int count = blogs == null || blogs.size() == 0 ? 0 : blogs.size();
        return count == 0;
    }

    public void setBlogs(ArrayList<OrderLogisticsTraces> blogs) {
        this.blogs = blogs;
    }

    @Override
    public Object getItem(int position) {
        return blogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // The empty branch ignores convertView and never reads a holder tag.
        if (isEmpty()) {
            view = getEmptyView(parent);
        } else {
            ViewHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.item_logistics, null);
                holder = new ViewHolder();
                findView(view, holder);
                // Stored under this id so the reuse branch below can fetch the holder again
                // without new lookups.
                view.setTag(R.id.TAG_VIEWHOLDER, holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
            }
            setData(holder, position);
        }
        return view;
    }

    private void setData(ViewHolder h, int position) {
        OrderLogisticsTraces blog = blogs.get(position);
        // The same acceptTime is formatted twice, once to the date part and once to the clock
        // part.
        h.txt01.setText(XtomTimeUtil.TransTime(blog.getAcceptTime(), "yyyy-MM-dd "));
        h.txt02.setText(XtomTimeUtil.TransTime(blog.getAcceptTime(), "HH:mm:ss"));
        h.tvTrace.setText(blog.getAcceptStation());

        // Row 0 gets the larger dot icon, and every later row gets the small one.
        if(position == 0){
            h.ivTrace.setImageResource(R.mipmap.icon_yuan);
        }else {
            h.ivTrace.setImageResource(R.mipmap.icon_yuan_small);
        }
    }

    private void findView(View v, ViewHolder h) {
        h.txt01 = (TextView) v.findViewById(R.id.txt01);
        h.txt02 = (TextView) v.findViewById(R.id.txt02);
        h.tvTrace = (TextView) v.findViewById(R.id.tv_trace);
        h.ivTrace = (ImageView) v.findViewById(R.id.iv_trace);
    }

    private static class ViewHolder {
        TextView txt01;
        TextView txt02;
        TextView tvTrace;
        ImageView ivTrace;
    }
}
