/*
 * Shows a product list where each item can be put in a cart with a quantity stepper. Each row
 * shows name, image, price, struck-through old price, a score-plus-cash split and the sold count.
 * Tapping the show button opens an item, and the stepper buttons change its count. Every click
 * updates a cart map keyed by item id and passes that map to onDishClickListener. The open state
 * and count live on each BlogItems, so getView rebuilds the stepper from them when rows are
 * recycled, and getData returns only the open items.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.BlogItems;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SingleAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private ArrayList<BlogItems> data;

    public SingleAdapter(Context context, ArrayList<BlogItems> data) {
        super(context);
        mContext = context;
        this.data = data;
        // Created once and kept by setData, so cart entries from an earlier list stay until a
        // click removes them.
        cart =  new HashMap<String, BlogItems>();
    }

    public void setData(ArrayList<BlogItems> data) {
        this.data = data;
    }

    /**
     * Holds the same BlogItems objects as the list, keyed by id, so a second put for the same item
     * replaces the entry instead of adding another.
     */
    private HashMap<String, BlogItems> cart;

    /**
     * Returns a new list of the open items and leaves the adapter's list unchanged. It iterates
     * data directly, so data must be non-null.
     */
    public ArrayList<BlogItems> getData() {
        ArrayList<BlogItems> blogItemses = new ArrayList<>();
        for (BlogItems item : this.data) {
            if (item.isOpen()) {
                blogItemses.add(item);
            }
        }
        return blogItemses;
    }

    @Override
    public int getCount() {
        // One row stands for the empty state, and getView returns the base class's empty view for
        // it.
        return data == null || data.size() == 0 ? 1 : data.size();
    }


    @Override
    public boolean isEmpty() {
        return data == null || data.size() == 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.single_item, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG, holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag(R.id.TAG);
        final BlogItems blogItems = data.get(position);

        holder.tv_name.setText(blogItems.getName());
        ImageUtils.loadRadiusImage(mContext, blogItems.getAvatar(), holder.iv_goods, 2);
        holder.tv_price.setText("¥" + BaseUtil.transData(blogItems.getPrice()));
        BaseUtil.setThroughSpan(holder.tv_old_price, "¥" + BaseUtil.transData(blogItems.getOldprice()));
        // If either parse fails, price becomes 0 and score is still 0 or its parsed value. Either
        // way the cash part shown below is 0.
        double price = 0, score = 0;
        try {
            price = Double.parseDouble(blogItems.getPrice());
            score = Double.parseDouble(blogItems.getScore());
        } catch (Exception e) {
            price = 0;
        }
        // The cash part is price minus score, clamped at zero. Because the conditional mixes int
        // and double, it prints as a double: price 30 and score 10 show 20.0, and score 40 shows
        // 0.0.
        holder.tv_liangpiao.setText(BaseUtil.transData(blogItems.getScore()) + "粮票+¥" + (price - score <= 0 ? 0 : price - score));
        holder.tv_yishou.setText("已售：" + blogItems.getSellcount());
        ImageUtils.loadSmalImage(mContext, blogItems.getAvatar(), holder.iv_goods);
        // An open item shows its stepper with the current count. A closed item hides the stepper,
        // shows the show button, and has reset called on each bind.
        if (blogItems.isOpen()) {
            holder.numLayout.setVisibility(View.VISIBLE);
            holder.numView.setText(String.valueOf(blogItems.getNum()));
            holder.showBtnView.setVisibility(View.INVISIBLE);
        } else {
            holder.numLayout.setVisibility(View.INVISIBLE);
            blogItems.reset();
            holder.showBtnView.setVisibility(View.VISIBLE);
        }
        // The unkeyed tag holds the item and R.id.button holds the holder, so onClick gets both
        // from the clicked view. They are set on every bind so recycled buttons point at the
        // current item.
        holder.showBtnView.setTag(blogItems);
        holder.showBtnView.setTag(R.id.button, holder);
        holder.showBtnView.setOnClickListener(this);
        holder.plusView.setTag(blogItems);
        holder.plusView.setTag(R.id.button, holder);
        holder.plusView.setOnClickListener(this);
        holder.minusView.setTag(blogItems);
        holder.minusView.setTag(R.id.button, holder);
        holder.minusView.setOnClickListener(this);
        return convertView;
    }


    @Override
    public void onClick(View v) {
        BlogItems blogItems = (BlogItems) v.getTag();
        ViewHolder holder = (ViewHolder) v.getTag(R.id.button);
        // The num_p view calls minus and the num_m view calls add, each updating the count shown
        // and the cart.
        switch (v.getId()) {
            case R.id.num_p:
                blogItems.minus();
                // When the count reaches zero, the item closes, leaves the cart and shows the show
                // button again. The label is preset to "1" for its next opening.
                if (blogItems.getNum() <= 0) {
                    holder.numView.setText("1");
                    blogItems.setOpen(false);
                    holder.numLayout.setVisibility(View.INVISIBLE);
                    holder.showBtnView.setVisibility(View.VISIBLE);
                    cart.remove(blogItems.getId());
                } else {
                    holder.numView.setText("" + blogItems.getNum());
                    cart.put(blogItems.getId(), blogItems);

                }
                break;
            case R.id.num_m:
                blogItems.add();
                holder.numView.setText("" + blogItems.getNum());
                cart.put(blogItems.getId(), blogItems);
                break;
            case R.id.show:
                // Only a closed item reacts: it opens, gains one unit and enters the cart.
                if (!blogItems.isOpen()) {
                    holder.showBtnView.setVisibility(View.GONE);
                    holder.numLayout.setVisibility(View.VISIBLE);
                    blogItems.setOpen(true);
                    blogItems.add();
                    cart.put(blogItems.getId(), blogItems);
                }
        }
        // Called after every handled click, including a show tap on an item that is already open,
        // and it passes the live cart map itself.
        if (listener != null) {
            listener.onDish(cart);
        }
    }

    class ViewHolder {
        ImageView iv_goods;
        TextView tv_name;
        TextView tv_price;
        TextView tv_old_price;
        TextView tv_liangpiao;
        TextView tv_yishou;
        View divLine;
        ImageView plusView;
        TextView numView;
        ImageView minusView;
        LinearLayout numLayout;
        ImageView showBtnView;

        ViewHolder(View view) {
            iv_goods = (ImageView) view.findViewById(R.id.iv_goods);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_old_price = (TextView) view.findViewById(R.id.tv_old_price);
            tv_liangpiao = (TextView) view.findViewById(R.id.tv_liangpiao);
            tv_yishou = (TextView) view.findViewById(R.id.tv_yishou);
            divLine = view.findViewById(R.id.div_line);
            plusView = (ImageView) view.findViewById(R.id.num_p);
            numView = (TextView) view.findViewById(R.id.num);
            minusView = (ImageView) view.findViewById(R.id.num_m);
            numLayout = (LinearLayout) view.findViewById(R.id.numlayout);
            showBtnView = (ImageView) view.findViewById(R.id.show);
        }
    }

    public void setListener(onDishClickListener listener) {
        this.listener = listener;
    }

    /**
     * Optional; onClick skips the callback while it is null.
     */
    private onDishClickListener listener;

    public interface onDishClickListener {
        void onDish(HashMap<String, BlogItems> data);
    }
}
