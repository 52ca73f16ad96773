/*
 * Shows a list of search history strings followed by one extra "clear" row, and shows nothing at
 * all when the history is empty. getCount adds the extra row and getItemViewType marks the
 * position just past the last entry as the clear row. getView inflates a different layout for each
 * of the two types and keeps the matching holder under the R.id.TAG_VIEWHOLDER tag. A tap on an
 * entry passes its string to OnHistoryClickListener, and a tap on the clear text calls the
 * listener's clear callback.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.yjnh.R;

import java.util.ArrayList;

public class SearchHistoryAdapter extends HemaAdapter {

    /**
     * Used only to inflate the row layouts.
     */
    private Context mContext;
    private ArrayList<String> histories;
    OnHistoryClickListener mListener;

    public SearchHistoryAdapter(Context context, ArrayList<String> histories, OnHistoryClickListener listener) {
        super(context);
        mContext = context;
        this.histories = histories;
        mListener = listener;
    }


    private final static int TYPE_SEARCH = 0;
    private final static int TYPE_CLEAR = 1;

    @Override
    public int getCount() {
        // The clear row appears only when there is at least one entry. For example, 3 histories
        // give 4 rows: positions 0 to 2 are entries and position 3 is the clear row, while 0
        // histories give 0 rows.
        return histories.size() == 0 ? 0 : histories.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The same test as getView's branch, so the layout chosen here always matches the holder
        // that getView casts. With 3 histories, only position 3 is TYPE_CLEAR.
        return position == histories.size() ? TYPE_CLEAR : TYPE_SEARCH;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of type constants so the list recycles a view only into a row of
        // the same type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // A recycled view already holds the holder for this position's type, so only new views are
        // inflated.
        if (convertView == null) {
            switch (type) {
                case TYPE_SEARCH:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_searchhistory, null);
                    HViewHolder hHolder = new HViewHolder();
                    findView(convertView, hHolder);
                    convertView.setTag(R.id.TAG_VIEWHOLDER, hHolder);
                    break;
                case TYPE_CLEAR:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_clearhistory, null);
                    ViewHolder holder = new ViewHolder();
                    holder.clear = (TextView) convertView.findViewById(R.id.clear);
                    convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
                    break;
            }

        }

        if (position == histories.size()) {
            ViewHolder holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
            holder.clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnClearClickListener();
                    }
                }
            });
        } else {
            HViewHolder hHolder = (HViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
            String name = histories.get(position);
            hHolder.search_name.setText(name);
            // The entry text goes in the unkeyed tag, next to the keyed holder tag, so the click
            // handler can read it back from the view.
            convertView.setTag(name);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is read when the click happens, so a recycled row reports the entry
                    // it was last bound to, not the one it was created for.
                    String sea = (String) v.getTag();
                    if (mListener != null) {
                        mListener.OnItemClickListener(sea);
                    }
                }
            });
        }


        return convertView;
    }

    private void findView(View convertView, HViewHolder hHolder) {
        hHolder.search_name = (TextView) convertView.findViewById(R.id.search_name);
    }

    private class ViewHolder {
        private TextView clear;
    }

    private class HViewHolder {
        private TextView search_name;
    }

    /**
     * Callback for both row kinds; it may be null, and both click handlers check for that.
     */
    public interface OnHistoryClickListener {
        void OnItemClickListener(String history);

        void OnClearClickListener();
    }


}
