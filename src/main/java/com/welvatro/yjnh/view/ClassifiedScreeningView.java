/*
 * Builds a bar of eight sort options from the classified_screening_view layout; XML attributes
 * decide which options are visible and which starts selected. Each option is a child of
 * layout_container with a title TextView and a row of two arrow ImageViews, and the title's tag
 * ("", "1" or "2") holds that option's sort direction between taps. A tap redraws every option,
 * maps the tapped id to an orderby code, and passes orderby and ordertype to the
 * OnClassifiedScreenCallBack. The constructor must inflate, read attributes, find views and then
 * attach listeners, because findViews reads isShows and setListener reads layout_container.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.yjnh.R;

public class ClassifiedScreeningView extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    private LinearLayout layout_container;
    private LinearLayout layout_default;
    private AttributeSet attrs;
    private LinearLayout layout_all;
    private LinearLayout layout_sales;
    private LinearLayout layout_new;
    private LinearLayout layout_price;
    private LinearLayout layout_time;
    private LinearLayout layout_reply;
    private LinearLayout layout_distance;
    /**
     * Sort-field code last sent to the callback. It is null until the first tap and is left
     * unchanged when the tapped id matches no case.
     */
    private String orderby;

    /**
     * Direction of the tapped option, "1" or "2"; null until the first tap.
     */
    private String ordertype;
    /**
     * These initial values are overwritten in init whenever a typed array comes back; there,
     * distance defaults to false instead of true.
     */
    private boolean isShowAll = true;
    private boolean isShowIntelligence = true;
    private boolean isShowNews = true;
    private boolean isShowTime = true;
    private boolean isShowReply = true;
    private boolean isShowPrice = true;
    private boolean isShowSales = true;
    private boolean isShowDistance = true;

    /**
     * Index in layout_container of the child that starts with its up arrow highlighted; read from
     * attribute index 8, default 0.
     */
    private int defSelectedPos = 0;

    /**
     * isShows[i] sets the visibility of layouts[i]. Both arrays use the order all, default, sales,
     * new, price, time, reply, distance, which matches attribute indices 0 to 7.
     */
    private boolean[] isShows = new boolean[8];

    private LinearLayout[] layouts = new LinearLayout[8];

    public void init(AttributeSet attrs) {
        this.attrs = attrs;
        // getBoolean and getInt take positions within the R.styleable.ClassifiedScreeningView
        // array, so indices 0 to 8 depend on the attribute order in that declaration.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.ClassifiedScreeningView);
        if (a != null) {
            isShowAll = a.getBoolean(0, true);
            isShowIntelligence = a.getBoolean(1, true);
            isShowSales = a.getBoolean(2, true);
            isShowNews = a.getBoolean(3, true);
            isShowPrice = a.getBoolean(4, true);
            isShowTime = a.getBoolean(5, true);
            isShowReply = a.getBoolean(6, true);
            isShowDistance = a.getBoolean(7, false);
            defSelectedPos = a.getInt(8, 0);
            isShows[0] = isShowAll;
            isShows[1] = isShowIntelligence;
            isShows[2] = isShowSales;
            isShows[3] = isShowNews;
            isShows[4] = isShowPrice;
            isShows[5] = isShowTime;
            isShows[6] = isShowReply;
            isShows[7] = isShowDistance;
            // The TypedArray is returned to the pool here and must not be read afterwards.
            a.recycle();
        }
    }


    public ClassifiedScreeningView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflating with this view as root adds the layout's views as children, which lets the
        // findViewById calls in findViews find them.
        LayoutInflater.from(context).inflate(R.layout.classified_screening_view, this);
        init(attrs);
        findViews();
        setListener();
    }


    public void findViews() {
        layout_all = (LinearLayout) findViewById(R.id.layout_all);
        layout_default = (LinearLayout) findViewById(R.id.layout_default);
        layout_sales = (LinearLayout) findViewById(R.id.layout_sales);
        layout_new = (LinearLayout) findViewById(R.id.layout_new);
        layout_price = (LinearLayout) findViewById(R.id.layout_price);
        layout_time = (LinearLayout) findViewById(R.id.layout_time);
        layout_reply = (LinearLayout) findViewById(R.id.layout_reply);
        layout_distance = (LinearLayout) findViewById(R.id.layout_distance);
        layouts[0] = layout_all;
        layouts[1] = layout_default;
        layouts[2] = layout_sales;
        layouts[3] = layout_new;
        layouts[4] = layout_price;
        layouts[5] = layout_time;
        layouts[6] = layout_reply;
        layouts[7] = layout_distance;


        // Hidden options are set to GONE and take no space, but they remain children of
        // layout_container and still get click listeners.
        for (int i = 0; i < layouts.length; i++) {
            if (isShows[i]) {
                layouts[i].setVisibility(VISIBLE);
            } else {
                layouts[i].setVisibility(GONE);
            }
        }
        layout_container = (LinearLayout) findViewById(R.id.layout_container);
        //设置默认选择项
        if (defSelectedPos < layout_container.getChildCount()) {
            // The index counts GONE children too, so defSelectedPos 1 selects the default option
            // even when the all option is hidden. Only the tag and arrows are set, not the red
            // title, and because the tag becomes "1", the first tap on this option switches it to
            // "2".
            LinearLayout del_layout = (LinearLayout) layout_container.getChildAt(defSelectedPos);
            // The casts require each option to hold a TextView at index 0 and a LinearLayout of
            // two ImageViews at index 1; any other structure throws ClassCastException.
            TextView tv_title = (TextView) del_layout.getChildAt(0);
            LinearLayout layout_tags = (LinearLayout) del_layout.getChildAt(1);
            tv_title.setTag("1");
            ImageView imageview1 = (ImageView) layout_tags.getChildAt(0);
            ImageView imageview2 = (ImageView) layout_tags.getChildAt(1);
            imageview1.setImageResource(R.mipmap.hm_arrow_up_p);
            imageview2.setImageResource(R.mipmap.hm_arrow_down_n);
        }
    }

    public void setListener() {
        // Every child, visible or hidden, passes its own id to onClick.
        for (int i = 0; i < layout_container.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) layout_container.getChildAt(i);
            child.setOnClickListener(this);
        }
    }


    /**
     * 重置所有CheckBox的选择状态
     */
    public void resetCheckBoxStaus(int layout_id) {
        // Example: the first tap on price finds tag "" and sets ordertype "1" with the up arrow
        // highlighted. A second tap finds "1" and sets "2" with the down arrow. A third finds "2"
        // and goes back to "1". Tapping another option clears price's tag to "", so returning to
        // price starts again at "1".
        for (int i = 0; i < layout_container.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) layout_container.getChildAt(i);

            TextView tv_title = (TextView) child.getChildAt(0);
            LinearLayout layout_tags = (LinearLayout) child.getChildAt(1);
            ImageView imageview1 = (ImageView) layout_tags.getChildAt(0);
            ImageView imageview2 = (ImageView) layout_tags.getChildAt(1);

            // Only the tapped option turns red and advances its direction. Every other option
            // turns grey, loses its tag and shows both arrows plain.
            if (layout_id == child.getId()) {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.txt_color_red));
                String tv_tags = (String) tv_title.getTag();
                if (TextUtils.isEmpty(tv_tags)) {
                    ordertype = "1";
                    tv_title.setTag(ordertype);
                    imageview1.setImageResource(R.mipmap.hm_arrow_up_p);
                    imageview2.setImageResource(R.mipmap.hm_arrow_down_n);
                } else if ("1".equals(tv_tags)) {
                    ordertype = "2";
                    tv_title.setTag(ordertype);
                    imageview1.setImageResource(R.mipmap.hm_arrow_up_n);
                    imageview2.setImageResource(R.mipmap.hm_arrow_down_p);
                } else {
                    ordertype = "1";
                    tv_title.setTag(ordertype);
                    imageview1.setImageResource(R.mipmap.hm_arrow_up_p);
                    imageview2.setImageResource(R.mipmap.hm_arrow_down_n);
                }
            } else {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.txt_color_grey_high));
                tv_title.setTag("");
                imageview1.setImageResource(R.mipmap.hm_arrow_up_n);
                imageview2.setImageResource(R.mipmap.hm_arrow_down_n);
            }
        }
        // Codes by id: default 1, sales 2, new 3, price 4, time 5, reply 6, all 7, distance 8.
        switch (layout_id) {
            case R.id.layout_distance:
                orderby = "8";
                break;
            case R.id.layout_reply:
                orderby = "6";
                break;
            case R.id.layout_time:
                orderby = "5";
                break;
            case R.id.layout_price:
                orderby = "4";
                break;
            case R.id.layout_new:
                orderby = "3";
                break;
            case R.id.layout_sales:
                orderby = "2";
                break;
            case R.id.layout_default:
                orderby = "1";
                break;
            case R.id.layout_all:
                orderby = "7";
                break;
            default:
                break;
        }

        // Runs on every tap, after all options are redrawn; with no callback registered, a tap
        // only changes the view.
        if (classifiedScreenCallBack != null) {
            classifiedScreenCallBack.onClassifiedScreenCallBack(orderby, ordertype);
        }

    }

    public void setClassifiedScreenCallBack(OnClassifiedScreenCallBack classifiedScreenCallBack) {
        this.classifiedScreenCallBack = classifiedScreenCallBack;
    }

    private OnClassifiedScreenCallBack classifiedScreenCallBack;

    public interface OnClassifiedScreenCallBack {
        void onClassifiedScreenCallBack(String orderby, String ordertype);
    }


    @Override
    public void onClick(View v) {
        resetCheckBoxStaus(v.getId());
    }


}
