/*
 * Shows BlogType subscription tags in a RecyclerView, or one placeholder row when the list is null
 * or empty. The flag field sets the mode: 1 for editing and 2 for not-subscribed. It decides the
 * placeholder hint and the tag styling at bind time, and which callback a tag tap fires. Taps on a
 * tag go through the adapter's own onClick, which reads the BlogType stored on the view and calls
 * OnSubscriptionCallBack.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.BlogType;

import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    //定义不同的view
    public static final int TYPE_ADD = 1;
    public static final int TYPE_SHOW = 2;
    public static final int TYPE_EMPTY = 3;
    private List<BlogType> mItems;
    private Context mContext = null;
    private OnSubscriptionCallBack callBack = null;
    /**
     * 1 styles tags for editing and 2 for adding. 0, the default when passed in, applies no
     * styling at bind time but cancels on tap like 1. setFlag only stores the value, so rows
     * already bound keep their look until they are rebound.
     */
    private int flag = 0;//编辑状态标志

    public SubscriptionAdapter(Context mContext, List<BlogType> items, int flag) {
        this.mContext = mContext;
        this.mItems = items;
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: TYPE_EMPTY for the single placeholder row when there
        // is no data, TYPE_SHOW otherwise.
        return isEmpty() ? TYPE_EMPTY : TYPE_SHOW; //返回值为当前position下的布局唯一标识
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription_empty, parent, false);
            holder = new ViewHolderEmpty(mContext,view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscription, parent, false);
            holder = new ViewHolder(mContext,view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The instanceof check matches the view type chosen in onCreateViewHolder.
        if (viewHolder instanceof ViewHolderEmpty) {
            // Flag 1 shows "尚未订阅" and flag 2 shows "暂无订阅". Any other flag leaves the hint as it
            // is.
            if (flag == 1) {// 编辑状态
                ((ViewHolderEmpty) viewHolder).tv_hint.setText("尚未订阅");
            } else if (flag == 2) {//非订阅状态
                ((ViewHolderEmpty) viewHolder).tv_hint.setText("暂无订阅");
            }
        } else {
            ((ViewHolder) viewHolder).tv_type.setOnClickListener(this);
            ((ViewHolder) viewHolder).tv_type.setTag(R.id.TAG_VIEWHOLDER, mItems.get(position));
            ((ViewHolder) viewHolder).tv_type.setText(mItems.get(position).getName());

            // Editing gives a shaped background and white text. The not-subscribed mode removes
            // the background and colours checked items yellow and others dark grey, so the grey
            // set first is only the default that the check below overrides.
            if (flag == 1) {// 编辑状态
                ((ViewHolder) viewHolder).tv_type.setBackgroundResource(R.drawable.shape_subscription);
                ((ViewHolder) viewHolder).tv_type.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (flag == 2) {//非订阅状态
                ((ViewHolder) viewHolder).tv_type.setBackgroundResource(0);
                ((ViewHolder) viewHolder).tv_type.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));

                if (mItems.get(position).isChecked()) {
                    ((ViewHolder) viewHolder).tv_type.setTextColor(mContext.getResources().getColor(R.color.txt_yellow));
                } else {
                    ((ViewHolder) viewHolder).tv_type.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));
                }
            }
        }
    }

    public boolean isEmpty() {
        return mItems == null || mItems.size() == 0;
    }

    @Override
    public int getItemCount() {
        // Returns 1 for the placeholder row when the list is empty; getRealCount gives the number
        // of actual items instead.
        return isEmpty() ? 1 : getRealCount();
    }

    /**
     * 0 for a null or empty list, otherwise the list size, and never the placeholder's 1.
     */
    public int getRealCount() {
        return (mItems == null || mItems.size() == 0) ? 0 : mItems.size();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add://点击到订阅页面
                if (callBack != null) {
                    callBack.onGoSubscription();
                }
                break;
            case R.id.tv_type:
                BlogType blogType = (BlogType) v.getTag(R.id.TAG_VIEWHOLDER);
                if (blogType != null) {
                    // Flags 0 and 1 cancel and flag 2 adds. Other flags, a missing callback or a
                    // tag without a BlogType do nothing.
                    if ((flag == 1 || flag == 0) && callBack != null) {
                        callBack.onSubscriptionCancel(blogType);
                    } else if (flag == 2){
                        if (callBack != null) {
                            callBack.onSubscriptionAdd(blogType);
                        }
                    }
                }
                break;
        }
    }

    public void setCallBack(OnSubscriptionCallBack callBack) {
        this.callBack = callBack;
    }

    //数据为空时显示的ViewHolder
    class ViewHolderEmpty extends RecyclerView.ViewHolder {
        public TextView tv_hint;

        ViewHolderEmpty(Context mContext,View view) {
            super(view);
            tv_hint = (TextView)view.findViewById(R.id.tv_hint);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type; //订阅某一项名称

        ViewHolder(Context mContext,View view) {
            super(view);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
        }
    }

    /**
     * onClick calls onSubscriptionCancel, onSubscriptionAdd and onGoSubscription, each depending
     * on the view id and the flag.
     */
    public interface OnSubscriptionCallBack {
        void onSubscriptionCancel(BlogType blogType);

        void onSubscriptionSearch(BlogType blogType);

        void onGoSubscription();

        void onSubscriptionAdd(BlogType blogType);//新增订阅方法
    }
}
