/*
 * Shows a grid of blog types by name. Tapping a name opens RqtjActivity_LK for that type's id with
 * fixed title and bar-name extras. Each cell reuses a holder kept in its view tag under
 * TAG_VIEWHOLDER.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.RqtjActivity_LK;
import com.welvatro.yjnh.bean.BlogType;

import java.util.ArrayList;

import xtom.frame.XtomAdapter;

/**
 * 热门推荐
 */
public class RmtjGridAdapter extends XtomAdapter {
    private ArrayList<BlogType> blogs;
    private String parentid;

    public RmtjGridAdapter(Context mContext, ArrayList<BlogType> blogs, String parentid) {
        super(mContext);
        this.blogs = blogs;
        this.parentid = parentid;
    }

    /**
     * There is no placeholder cell here: an empty list gives 0 cells.
     */
    @Override
    public int getCount() {
        return blogs.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view = null;
        // A recycled view is assumed to carry a holder from this adapter, and only a null
        // convertView causes inflation.
        if (convertView == null) {
            // Inflated with no parent, so the root layout parameters from the XML are not applied
            // against the grid.
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_rmtj, null);
            holder = new ViewHolder();
            findView(holder, view);
            view.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
        }
        setData(holder, i, view);
        return view;
    }

    private void setData(ViewHolder h, int position, View v) {
        final BlogType type = blogs.get(position);
        h.tv_products.setText(type.getName());
        // The listener is replaced on every bind, so a recycled cell opens the type it now shows
        // rather than the one it was first built for.
        h.tv_products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, RqtjActivity_LK.class);
                it.putExtra("title", "商家产品");
                it.putExtra("barName", "热门推荐");
                it.putExtra("parentid", "0");
                it.putExtra("id", type.getId());
                mContext.startActivity(it);
            }
        });
    }

    /**
     * Only the one text view is looked up, once per inflated cell.
     */
    private void findView(ViewHolder h, View v) {
        h.tv_products = (TextView) v.findViewById(R.id.tv_products);
    }

    private class ViewHolder {
        TextView tv_products;
    }
}
