/*
 * Lists service-base entries with avatar, nickname, tags, distance and star rating, and opens
 * ServiceBaseDetailActivity when a row is tapped. A null or empty list still reports one row, and
 * getView returns the base class's empty view for it. Row holders are stored under R.id.TAG_REPLY.
 * A recycled view without that tag, such as the empty view, is inflated again. The keytype field
 * is sent with the detail intent and defaults to "16".
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ServiceBaseDetailActivity;
import com.welvatro.yjnh.bean.ServiceBaseList;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class ServiceBaseAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ServiceBaseList> sbList;
    /**
     * Sent as the "keytype" extra. The click listener reads the field at tap time, so setKeytype
     * also affects rows that are already shown.
     */
    private String keytype = "16";

    public ServiceBaseAdapter(Context context, ArrayList<ServiceBaseList> list) {
        super(context);
        mContext = context;
        sbList = list;
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    @Override
    public int getCount() {
        int i = sbList == null ? 0 : sbList.size();
        // Keeps one row for the empty state. For example, 0 or null entries give 1 row and 5
        // entries give 5 rows.
        return i == 0 ? 1 : i;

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
    public boolean isEmpty() {
        // Treats a null list as empty, so getView never reaches sbList.get when the list is
        // missing.
        return (sbList == null ? 0 : sbList.size()) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder;
        // A convertView may be the holder-less empty view left from an earlier empty state, so it
        // cannot be cast to a ViewHolder.
        if (convertView == null || convertView.getTag(R.id.TAG_REPLY) == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_service_base, parent, false);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_REPLY, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_REPLY);
        }

        setData(position, holder, sbList.get(position));

        return convertView;
    }

    /**
     * Reads the entry again from sbList by position and binds every field of the row.
     */
    private void setData(int position, ViewHolder holder, ServiceBaseList sb) {
        ServiceBaseList sb1 = sbList.get(position);
        ImageUtils.loadRadiusImage(mContext, sb1.getAvatar(), holder.imgGood, 5);
        holder.tvName.setText(sb1.getNickname());
        holder.tvMember.setText(sb1.getTags());
        // Appends the unit to the raw distance string, so "3.2" shows as "3.2km".
        holder.tv_distance.setText(sb1.getDistance() + "km");


        holder.allitem.setTag(sb1);
        // Hides the divider under the last row. With 3 entries, positions 0 and 1 show it and
        // position 2 hides it. The VISIBLE branch is needed because a recycled row may still have
        // the divider set to GONE.
        if (sbList != null && sbList.size() == 1) {
            holder.div_line.setVisibility(View.GONE);
        } else if (position == sbList.size() - 1) {
            holder.div_line.setVisibility(View.GONE);
        } else {
            holder.div_line.setVisibility(View.VISIBLE);
        }

        // Captured as final so the click listener opens the entry bound now.
        final ServiceBaseList temp = (ServiceBaseList) holder.allitem.getTag();
        holder.allitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(mContext, ServiceBaseDetailActivity.class);
                it.putExtra("blog_id", temp.getId());
                it.putExtra("keytype", keytype);
                mContext.startActivity(it);
            }
        });
        //评价
        String star = sb1.getStarscore();
        // The rating changes only when a star score is present. Float.parseFloat throws if the
        // string is not numeric.
        if (!isNull(star)) {
            holder.ratingBar.setRating(Float.parseFloat(star));
        }


    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    private static class ViewHolder {
        TextView tvName, tvMember, tvSxlp, tvLmsj;
        ImageView imgGood;
        RatingBar ratingBar;
        View allitem, div_line;
        TextView tv_distance;
    }

    private void findView(View view, ViewHolder holder) {
        holder.allitem = view.findViewById(R.id.allitem);
        holder.tvName = (TextView) view.findViewById(R.id.tvName);
        holder.tvMember = (TextView) view.findViewById(R.id.tvMember);
        holder.tvSxlp = (TextView) view.findViewById(R.id.tvSxlp);
        holder.tvLmsj = (TextView) view.findViewById(R.id.tvLmsj);
        holder.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        holder.imgGood = (ImageView) view.findViewById(R.id.imgGood);
        holder.ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        holder.div_line = view.findViewById(R.id.div_line);
    }
}
