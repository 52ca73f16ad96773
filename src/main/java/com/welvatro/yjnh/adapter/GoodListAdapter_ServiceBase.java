/*
 * Feeds a list of Blog goods and shows one empty-state view when there are none. getView reuses a
 * row only if it carries a ViewHolder under TAG_REPLY. setData then fills the text, the image, the
 * score-plus-cash label and the divider visibility, and sets a click that opens the blog screen.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.utils.BitmapUtils;

import java.util.ArrayList;

public class GoodListAdapter_ServiceBase extends BaseAdapter {
    private Context mContext;
    private ArrayList<Blog> blogs;

    public GoodListAdapter_ServiceBase(Context mContext, ArrayList<Blog> blogs) {
        super(mContext);
        this.mContext = mContext;
        this.blogs = blogs;
    }

    /**
     * Reports one row for a null or empty list, so that getView can return the single empty view
     * instead of nothing.
     */
    @Override
    public int getCount() {
        int count = blogs == null ? 0 : blogs.size();
        if (count == 0) {
            return 1;
        } else {
            return count;
        }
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
        int count = blogs == null ? 0 : blogs.size();
        return count == 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (isEmpty()) {
            return getEmptyView(viewGroup);
        }
        ViewHolder viewHolder;
        // A recycled view that lacks a TAG_REPLY holder cannot be reused as a goods row, so a new
        // one is inflated and its holder is stored under that tag.
        if (view == null || (view != null && view.getTag(R.id.TAG_REPLY) == null)) {
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_station_goods, viewGroup, false);
            viewHolder = new ViewHolder();
            findView(view, viewHolder);
            view.setTag(R.id.TAG_REPLY, viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag(R.id.TAG_REPLY);
        }
        final Blog blog = blogs.get(position);
        setData(position, viewHolder, blog);
        return view;
    }

    private void setData(int position, ViewHolder viewHolder, final Blog blog) {
        BitmapUtils.loadImage(viewHolder.iv_goods, blog.getImgurl());
        viewHolder.tv_name.setText(blog.getName());
        viewHolder.tv_price.setText("¥" + blog.getPrice());
        viewHolder.tv_district.setText("已售：" + blog.getSellcount());
        // Price and score must be numeric strings, or parseDouble throws. The cash part is price
        // minus score with no floor: price 25 and score 10 give "15.0", which is formatted by
        // formatAfterDot2 and placed after the score.
        double price=Double.parseDouble(blog.getPrice());
        double score=Double.parseDouble(blog.getScore());
        viewHolder.tv_liangpiao.setText(uuUtils.formatAfterDot2(blog.getScore())
                +"粮票+¥"+uuUtils.formatAfterDot2((price-score)+""));

        viewHolder.allitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = BaseUtil.createBlogIntent(mContext, blog.getType());
                // Here the blog's own id is sent as blog_id.
                intent.putExtra("blog_id", blog.getId());
                mContext.startActivity(intent);
            }
        });

        // The divider is hidden on the last row, which is also the only row when the list has one
        // item. It is set visible otherwise, so a recycled row that was hidden earlier shows it
        // again.
        if (blogs!=null&&blogs.size() == 1) {
            viewHolder.div_line.setVisibility(View.GONE);
        }else {
            if (position==blogs.size()-1){
                viewHolder.div_line.setVisibility(View.GONE);
            }else {
                viewHolder.div_line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up every holder view once, when a row is inflated, so rebinding a recycled row needs
     * no findViewById calls.
     */
    private void findView(View view, ViewHolder viewHolder) {
        viewHolder.allitem = view.findViewById(R.id.allitem);
        viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
        viewHolder.tv_district = (TextView) view.findViewById(R.id.tv_district);
        viewHolder.tv_price = (TextView) view.findViewById(R.id.tv_price);
        viewHolder.tv_old_price = (TextView) view.findViewById(R.id.tv_old_price);
        viewHolder.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        viewHolder.tv_liangpiao = (TextView) view.findViewById(R.id.tv_liangpiao);
        viewHolder.tv_min_sendcount = (TextView) view.findViewById(R.id.tv_min_sendcount);
        viewHolder.iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
        viewHolder.div_line = view.findViewById(R.id.div_line);
    }

    /**
     * Cached child views of one row, kept as the row's TAG_REPLY tag.
     */
    private static class ViewHolder {
        View allitem;
        TextView tv_name;
        TextView tv_district;
        TextView tv_price;
        TextView tv_old_price;
        TextView tv_distance;
        TextView tv_liangpiao;
        TextView tv_min_sendcount;
        ImageView iv_goods;
        View div_line;
    }

}
