/*
 * A drop-down menu popup with a cart entry that carries an item-count badge, a collection star
 * icon and a share icon. The constructor inflates the content, looks up the views and wires them
 * to this class's onClick. onClick closes the popup and forwards the choice to the registered
 * OnSearchCallBack. setCartCount and setCollectflag update the badge and the star from outside,
 * and show places the popup below an anchor view.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvatro.yjnh.R;

public class ProductionMenuPopWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private ImageView mTvCollection;
    private ImageView mTvShare;
    private FrameLayout layoutGoCart;
    private TextView mTnUnReadCount;
    private View convertView;
    private OnSearchCallBack callback;


    public ProductionMenuPopWindow(Context context) {
        this.mContext = context;
        // 设置弹出窗体的宽高
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.dialog_menu, null);
        // The views are looked up on convertView before it becomes the content, so the listeners
        // are in place when the popup is first shown.
        findViewsById();
        setListener();
        // Focusable, with outside touches allowed, so that a tap outside the popup closes it.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setContentView(convertView);
    }

    public void findViewsById() {
        layoutGoCart = (FrameLayout) convertView.findViewById(R.id.layout_go_cart);
        mTnUnReadCount = (TextView) convertView.findViewById(R.id.tv_unread_count);

        mTvCollection = (ImageView) convertView.findViewById(R.id.tv_collection);
        mTvShare = (ImageView) convertView.findViewById(R.id.tv_share);
    }

    public void setListener() {
        layoutGoCart.setOnClickListener(this);
        mTvCollection.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
    }

    public void setCallback(OnSearchCallBack callback) {
        this.callback = callback;
    }

    /**
     * Zero hides the badge with INVISIBLE, which keeps its space. Counts over 99 show "99+", so
     * 150 displays as 99+. Any other value, negative included, is shown as it is.
     */
    public void setCartCount(int cart_count) {
        if (cart_count == 0) {
            mTnUnReadCount.setVisibility(View.INVISIBLE);
        } else {
            mTnUnReadCount.setVisibility(View.VISIBLE);
            if (cart_count > 99)
                mTnUnReadCount.setText("99+");
            else
                mTnUnReadCount.setText(cart_count + "");
        }
    }

    /**
     * Only the string "1" selects the filled star; null or any other value shows the outline. Null
     * is handled because equals is called on the literal.
     */
    public void setCollectflag(String collectflag) {
        if ("1".equals(collectflag)) {
            mTvCollection.setImageResource(R.drawable.star_while);
        } else {
            mTvCollection.setImageResource(R.drawable.star_while_stroke);
        }
    }

    @Override
    public void onClick(View v) {
        // With no callback set, a click does nothing and the popup stays open. Otherwise the popup
        // closes before the callback runs.
        switch (v.getId()) {
            case R.id.tv_collection://收藏
                if (callback != null) {
                    dismiss();
                    callback.onCollection();
                }
                break;
            case R.id.layout_go_cart://购物车
                if (callback != null) {
                    dismiss();
                    callback.onGoCart();
                }
                break;
            case R.id.tv_share://分享
                if (callback != null) {
                    dismiss();
                    callback.onShare();
                }
                break;
        }
    }

    // 显示PopupWindow
    public void show(View anchor) {
        // Positions the popup below the anchor view, aligned to its left edge.
        showAsDropDown(anchor);
    }

    public interface OnSearchCallBack {
        void onCollection();

        void onShare();

        void onGoCart();
    }

}
