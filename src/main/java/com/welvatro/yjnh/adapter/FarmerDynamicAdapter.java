/*
 * Lists a user's dynamic posts in a list view, each row showing a chat-style time and the post
 * content. A null or empty list counts as empty. The adapter then reports one row and returns the
 * base class's empty view. Otherwise rows are inflated once, and their text views are kept in a
 * holder stored in the view's tag under TAG_VIEWHOLDER, so recycled rows skip the lookups.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Dynamic;

import java.util.ArrayList;

/**
 * 我的动态适配器
 */
public class FarmerDynamicAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Dynamic> dynamics;

    public FarmerDynamicAdapter(Context mContext, ArrayList<Dynamic> dynamics) {
        super(mContext);
        this.mContext = mContext;
        this.dynamics = dynamics;
    }

    @Override
    public int getCount() {
        // One row is reported when empty, so the empty view is shown.
        return isEmpty() ? 1 : dynamics.size();
    }

    @Override
    public boolean isEmpty() {
        // A null list counts as empty, because 0 == 0 is always true.
        return dynamics == null ? 0 == 0 : dynamics.size() == 0;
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

        if (isEmpty()) {
            // Returns before any holder work, so the placeholder never goes through the tag
            // lookup.
            return getEmptyView(viewGroup);
        }

        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, and the holder is filled once for this new view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic, null);
            viewHolder = new ViewHolder();
            findView(convertView, viewHolder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
        } else {
            // A recycled view already carries its holder from the branch above.
            viewHolder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        final Dynamic dynamic = dynamics.get(i);
        setData(i, viewHolder, dynamic);
        return convertView;
    }

    private void setData(int i, ViewHolder viewHolder, Dynamic dynamic) {
        // The raw regdate is turned into display text by BaseUtil.transTimeChat.
        viewHolder.dynamic_regdate.setText(BaseUtil.transTimeChat(dynamic.getRegdate()));
        viewHolder.dynamic_content.setText(dynamic.getContent());
    }

    private static class ViewHolder {
        TextView dynamic_regdate;
        TextView dynamic_content;
    }

    private void findView(View view, ViewHolder viewHolder) {
        viewHolder.dynamic_content = (TextView) view.findViewById(R.id.dynamic_content);
        viewHolder.dynamic_regdate = (TextView) view.findViewById(R.id.dynamic_regdate);
    }
}
