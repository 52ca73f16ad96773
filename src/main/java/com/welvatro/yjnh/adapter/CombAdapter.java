/*
 * Renders a list of BlogItems as one row holding a vertical stack of goods entries, which can be
 * collapsed to the first two and expanded again. getView rebuilds the stack from scratch on every
 * call, inflating one merchant_item_goods view per shown item and tagging it with that item; the
 * shared is_expand flag decides whether all items or only two are drawn. The footer toggle flips
 * is_expand and calls notifyDataSetChanged so the list redraws the row. Tapping an entry makes
 * onClick read the tagged item back and open ActivityVirtualService with that item's id.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uu.utils.uuUtils;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ActivityVirtualService;
import com.welvatro.yjnh.bean.BlogItems;

import java.util.ArrayList;

public class CombAdapter extends BaseAdapter implements View.OnClickListener {
    private static int TYPE_NORMAL = 0;
    private static int TYPE_MORE = 1;
    private static int TYPE_EMPTY = 2;
    private Context mContext;
    /**
     * Held by reference and replaceable through setData, which does not call notifyDataSetChanged,
     * so a redraw has to be triggered separately.
     */
    private ArrayList<BlogItems> data;
    /**
     * When false and there are more than two items, only two entries are shown; the footer click
     * flips it.
     */
    private boolean is_expand = false;

    public CombAdapter(Context mContext, ArrayList<BlogItems> data) {
        super(mContext);
        this.mContext = mContext;
        this.data = data;
    }

    public void setData(ArrayList<BlogItems> data) {
        this.data = data;
    }

    public void setIs_expand(boolean is_expand) {
        this.is_expand = is_expand;
    }

    @Override
    public boolean isEmpty() {
        return (data == null ? 0 : data.size()) == 0;
    }

    @Override
    public int getCount() {
        // The adapter is always a single row, whether or not there is data; getView puts the empty
        // view in that row when isEmpty is true.
        if (isEmpty()) {
        }
        return 1;
    }

    /**
     * The number of items behind the stack, counting null as zero; getView compares it with 2 to
     * choose the collapsed or expanded layout.
     */
    public int getRealCount() {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view;
        if (isEmpty()) {
            view = getEmptyView(parent);
        } else {
            ViewHolder viewHolder;
            // Only a null convertView causes inflation; a recycled view is expected to carry this
            // ViewHolder as its plain tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.comb_item, null);
                viewHolder = new ViewHolder();
                viewHolder.order_info_show_all_t = (TextView) convertView.findViewById(R.id.order_info_show_all_t);
                viewHolder.order_info_show_all = (LinearLayout) convertView.findViewById(R.id.order_info_show_all);
                viewHolder.order_info_goods_ll = (LinearLayout) convertView.findViewById(R.id.order_info_goods_ll);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Clearing first is needed because entries are added afresh on every call; without it
            // a recycled row would pile up duplicate entries.
            viewHolder.order_info_goods_ll.removeAllViews();
            for (BlogItems item : data) {
                // Adds every item when expanded or when there are at most two. With three or more
                // items while collapsed this loop adds nothing, and the block below adds the first
                // two instead: for 5 collapsed items the loop adds none and the block adds items 0
                // and 1.
                if (is_expand || getRealCount() < 3) {
                    View view_goods = LayoutInflater.from(mContext).inflate(R.layout.merchant_item_goods, null);
                    TextView orderconfirm_list_child_goodsname = (TextView) view_goods.findViewById(R.id.orderconfirm_list_child_goodsname);
                    TextView orderconfirm_list_child_goodsprice = (TextView) view_goods.findViewById(R.id.orderconfirm_list_child_goodsprice);
                    TextView orderconfirm_list_child_goodsnum = (TextView) view_goods.findViewById(R.id.orderconfirm_list_child_goodsnum);
                    TextView orderconfirm_list_child_unit = (TextView) view_goods.findViewById(R.id.orderconfirm_list_child_unit);
                    TextView orderconfirm_list_child_ticket = (TextView) view_goods.findViewById(R.id.orderconfirm_list_child_ticket);
                    LinearLayout child = (LinearLayout) view_goods.findViewById(R.id.child);
                    // The item is stored on the clickable child under R.id.TAG so the adapter's
                    // onClick can tell which entry was tapped.
                    child.setTag(R.id.TAG, item);
                    child.setOnClickListener(this);
                    TextView orderconfirm_list_child_marketprice = (TextView) view_goods.findViewById(R.id.orderconfirm_list_child_marketprice);
                    orderconfirm_list_child_goodsname.setText(item.getName());
                    orderconfirm_list_child_goodsprice.setText("¥" + BaseUtil.transData(item.getPrice()));
                    orderconfirm_list_child_goodsnum.setText("已售: " + item.getSellcount());
                    BaseUtil.getUnit(item.getUnit(), orderconfirm_list_child_unit);
                    BaseUtil.setThroughSpan(orderconfirm_list_child_marketprice, "¥" + BaseUtil.transData(item.getOldprice()));
                    // Parsing throws on a null or non-numeric price or score. The ticket text is
                    // the formatted score, then 粮票+¥, then price minus score floored at zero: a
                    // score of 10 and a price of 30 end with formatAfterDot2("20.0"), while a
                    // score of 8 and a price of 5 end with 粮票+¥0.00.
                    double price = Double.parseDouble(item.getPrice());
                    double score = Double.parseDouble(item.getScore());
                    if (price - score < 0) {
                        orderconfirm_list_child_ticket.setText(uuUtils.formatAfterDot2(item.getScore()) + "粮票+¥0.00");
                    } else {
                        orderconfirm_list_child_ticket.setText(uuUtils.formatAfterDot2(item.getScore()) + "粮票+¥" + uuUtils.formatAfterDot2(price - score + ""));
                    }
                    viewHolder.order_info_goods_ll.addView(view_goods);
                }
            }
            // Collapsed with more than two items: draws items 0 and 1 the same way as the loop
            // above, then shows the footer as a 查看更多 prompt with a trailing icon.
            if (getRealCount() > 2 && !is_expand) {
                for (int i = 0; i < 2; i++) {
                    View view_goods = LayoutInflater.from(mContext).inflate(R.layout.merchant_item_goods, null);
                    TextView orderconfirm_list_child_goodsname = (TextView) view_goods.findViewById(R.id.orderconfirm_list_child_goodsname);
                    TextView orderconfirm_list_child_goodsprice = (TextView) view_goods.findViewById(R.id.orderconfirm_list_child_goodsprice);
                    TextView orderconfirm_list_child_goodsnum = (TextView) view_goods.findViewById(R.id.orderconfirm_list_child_goodsnum);
                    TextView orderconfirm_list_child_unit = (TextView) view_goods.findViewById(R.id.orderconfirm_list_child_unit);
                    TextView orderconfirm_list_child_ticket = (TextView) view_goods.findViewById(R.id.orderconfirm_list_child_ticket);
                    TextView orderconfirm_list_child_marketprice = (TextView) view_goods.findViewById(R.id.orderconfirm_list_child_marketprice);
                    LinearLayout child = (LinearLayout) view_goods.findViewById(R.id.child);
                    child.setTag(R.id.TAG, data.get(i));
                    child.setOnClickListener(this);
                    orderconfirm_list_child_goodsname.setText(data.get(i).getName());
                    orderconfirm_list_child_goodsprice.setText("¥" + BaseUtil.transData(data.get(i).getPrice()));
                    orderconfirm_list_child_goodsnum.setText("已售: " + data.get(i).getSellcount());
                    BaseUtil.getUnit(data.get(i).getUnit(), orderconfirm_list_child_unit);
                    BaseUtil.setThroughSpan(orderconfirm_list_child_marketprice, "¥" + BaseUtil.transData(data.get(i).getOldprice()));
                    double price = Double.parseDouble(data.get(i).getPrice());
                    double score = Double.parseDouble(data.get(i).getScore());
                    if (price - score < 0) {
                        orderconfirm_list_child_ticket.setText(uuUtils.formatAfterDot2(data.get(i).getScore()) + "粮票+¥0.00");
                    } else {
                        orderconfirm_list_child_ticket.setText(uuUtils.formatAfterDot2(data.get(i).getScore()) + "粮票+¥" + uuUtils.formatAfterDot2(price - score + ""));
                    }
                    viewHolder.order_info_goods_ll.addView(view_goods);
                }
                viewHolder.order_info_show_all_t.setText("查看更多");
                Drawable dw = mContext.getResources().getDrawable(R.mipmap.icon_more);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size first.
                dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
                viewHolder.order_info_show_all_t.setCompoundDrawables(null, null, dw, null);
                viewHolder.order_info_show_all.setVisibility(View.VISIBLE);
            } else if (getRealCount() > 2) {
                viewHolder.order_info_show_all_t.setText("收起");
                viewHolder.order_info_show_all_t.setCompoundDrawables(null, null, null, null);
                viewHolder.order_info_show_all.setVisibility(View.VISIBLE);
                viewHolder.order_info_show_all.setVisibility(View.VISIBLE);
            } else {
                // With two or fewer items there is nothing to collapse, so the footer is hidden.
                viewHolder.order_info_show_all.setVisibility(View.GONE);
            }

            // Each getView replaces the previous listener. Flipping is_expand and calling
            // notifyDataSetChanged makes the list call getView again, which rebuilds the stack in
            // the new mode.
            viewHolder.order_info_show_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    is_expand = !is_expand;
                    notifyDataSetChanged();
                }
            });
            view = convertView;
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only views that carry a BlogItems under R.id.TAG start the activity; any other view is
        // ignored.
        BlogItems items = (BlogItems) v.getTag(R.id.TAG);
        if (items != null) {
            Intent intent = new Intent(mContext, ActivityVirtualService.class);
            // The item's id is passed under the blog_id extra.
            intent.putExtra("blog_id", items.getId());
            mContext.startActivity(intent);
        }

    }

    /**
     * Caches the three views looked up once per inflated row: the goods container, the footer, and
     * the footer's label.
     */
    static class ViewHolder {
        LinearLayout order_info_goods_ll;
        LinearLayout order_info_show_all;
        TextView order_info_show_all_t;
    }

}
