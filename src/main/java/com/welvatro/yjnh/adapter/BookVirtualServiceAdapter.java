/*
 * Lists service items, each showing a name, a score and cash split, a store price, read-only tag
 * chips, and plus and minus buttons that change the item's count. A button tap finds its item
 * through the view tag set in getView and changes the count on the item itself. It then redraws
 * the whole list and tells an optional listener that a count changed.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.BlogItems;
import com.welvatro.yjnh.view.FlowLayout;

import java.util.ArrayList;

/**
 * The adapter is the click listener for every plus and minus button and tells them apart by view
 * id.
 */
public class BookVirtualServiceAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * setData only swaps this reference; rows are not redrawn until notifyDataSetChanged is
     * called.
     */
    private ArrayList<BlogItems> data;
    private Context mContext;
    private onNumChangeListener listener;

    public BookVirtualServiceAdapter(Context mContext, ArrayList<BlogItems> data) {
        super(mContext);
        this.data = data;
        this.mContext = mContext;
    }
    public ArrayList<BlogItems> getData() {
        return data;
    }

    public void setData(ArrayList<BlogItems> data) {
        this.data = data;
    }


    @Override
    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A recycled row reuses the holder stored under R.id.TAG. Every field, including tags and
     * divider, is therefore reset for the new position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_virtual_service, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG,holder);
        }else{
            holder = (ViewHolder) convertView.getTag(R.id.TAG);
        }
        BlogItems b=data.get(position);
        holder.virtual_service_usage_tv.setText(b.getName());
        holder.liangpiao_tv.setText(uuUtils.formatAfterDot2(b.getScore()));
        holder.money_tv.setText(uuUtils.formatAfterDot2(b.getPrice()));
        holder.tv_num.setText(String.valueOf(b.getNum()));
        // Price and score must parse as numbers, or this throws. For price "12" and score "5" the
        // cash passed for formatting is "7.0"; for price "5" with score "12" the text shown is
        // "0.00".
        double price= Double.parseDouble(b.getPrice());
        double score=Double.parseDouble(b.getScore());
        // the cash part never goes below zero
        if (price-score<0) {
            holder.liangpiao_tv.setText(uuUtils.formatAfterDot2(b.getScore()));
            holder.money_tv.setText("0.00");
        }else{
            holder.liangpiao_tv.setText(uuUtils.formatAfterDot2(b.getScore()));
            holder.money_tv.setText(uuUtils.formatAfterDot2(price-score+""));
        }

        holder.shop_price_tv.setText("门市价："+"¥"+uuUtils.formatAfterDot2(b.getPrice()));
        ArrayList<String> tags = b.getTagItems();
        // Recycled rows still carry the previous item's chips, so these are removed before this
        // item's tags are added.
        if (holder.flow.getChildCount() > 0) {
            holder.flow.removeAllViews();
        }
        if (tags != null && tags.size() > 0) {
            for (int j = 0; j < tags.size(); j++) {
                View child1 = LayoutInflater.from(mContext).inflate(
                        R.layout.item_tag,
                        null);
                CheckBox cbchild = (CheckBox) child1.findViewById(R.id.cb);
                cbchild.setText(tags.get(j));
                // Chips are disabled and unchecked, so they only display the tag text.
                cbchild.setEnabled(false);
                cbchild.setChecked(false);
                LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // A top margin of 3 dp, converted to pixels for this screen.
                lp0.topMargin = BaseUtil.dip2px(mContext, 3);
                holder.flow.addView(child1, lp0);
            }
        }
        // Both buttons carry the item itself, so onClick changes that object's count directly
        // instead of looking it up by position.
        holder.iv_add.setTag(b);
        holder.iv_minus.setTag(b);
        // Only the last row hides its divider line.
        if(position==getCount()-1){
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        /**名字*/
        TextView virtual_service_usage_tv;
        TextView liangpiao_tv;
        TextView money_tv;
        /**门市价*/
        TextView  shop_price_tv;
        /**标签*/
        FlowLayout flow;
        /**+*/
        ImageView iv_add;
        TextView tv_num;
        /**-*/
        ImageView iv_minus;
        /**横线*/
        View line;

        public ViewHolder(View view) {
            this.virtual_service_usage_tv=(TextView)view.findViewById(R.id.virtual_service_usage_tv);
            this.liangpiao_tv=(TextView)view.findViewById(R.id.liangpiao_tv);
            this.money_tv=(TextView)view.findViewById(R.id.money_tv);
            this.shop_price_tv=(TextView)view.findViewById(R.id.shop_price_tv);
            this.flow=(FlowLayout)view.findViewById(R.id.flow);
            this.iv_add=(ImageView)view.findViewById(R.id.iv_add);
            this.tv_num=(TextView)view.findViewById(R.id.tv_num);
            this.iv_minus=(ImageView)view.findViewById(R.id.iv_minus);
            this.line=view.findViewById(R.id.line);

            this.iv_add.setOnClickListener(BookVirtualServiceAdapter.this);
            this.iv_minus.setOnClickListener(BookVirtualServiceAdapter.this);
        }
    }

    /**
     * Views without a BlogItems tag are ignored. Minus never lowers a count below 1; at 1 nothing
     * changes and the listener is not told.
     */
    @Override
    public void onClick(View v) {
        BlogItems b=(BlogItems) v.getTag();
        if (b!=null) {
                 switch (v.getId()) {
                    case R.id.iv_minus:
                        if (b.getNum()>1) {
                            b.minus();
                            // Every change redraws all rows before the listener is told.
                            notifyDataSetChanged();
                            if (listener!=null) {
                                listener.onNumChange();
                            }
                        }
                        break;
                    case R.id.iv_add:
                        b.add();
                        notifyDataSetChanged();
                        if (listener!=null) {
                            listener.onNumChange();
                        }
                        break;
                    default:
                        break;
            }
        }
    }

        /**
         * Only one listener is kept; a later call replaces it, and null turns notifications off.
         */
        public void setListener(onNumChangeListener listener) {
            this.listener = listener;
        }
            public interface onNumChangeListener{
                public void onNumChange();
            }
}
