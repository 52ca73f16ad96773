/*
 * Backs a list of farmer clients, where each row shows a client's avatar, first item image, star
 * score, nickname and goods names, and tapping a row opens a page for that client. getView
 * inflates or recycles a row, keeps its ViewHolder as a view tag, and calls setData with the row
 * position. The holder's click listener later reads that stored position from mDatas, so the list
 * and the positions must stay in step.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.FarmerDetailsActivity;
import com.welvatro.yjnh.activity.MyFarmerActivity;
import com.welvatro.yjnh.bean.Client;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class FarmerListAdapter extends BaseAdapter {
    private int imgHeight = 0;
    private int tenDp = 0;

    /**
     * The field initializer on mDatas runs before this body, so the list passed here replaces the
     * empty default even when it is null; getCount and isEmpty treat null as empty.
     */
    public FarmerListAdapter(Context context, ArrayList<Client> recommendClents) {
        super(context);
        mDatas = recommendClents;
        tenDp = BaseUtil.dip2px(context, 10);
    }

    private ArrayList<Client> mDatas = new ArrayList<>();

    @Override
    public int getCount() {
        int count = mDatas == null ? 0 : mDatas.size();
        // one row is kept for the empty view
        return count == 0 ? 1 : mDatas.size();
    }

    @Override
    public boolean isEmpty() {
        int count = mDatas == null ? 0 : mDatas.size();
        return count == 0;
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
        // With an empty list, the single row counted by getCount is filled by getEmptyView instead
        // of a farmer row.
        if (isEmpty()) {
            return getEmptyView(parent);
        } else {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_farmer_list, parent, false);
                holder = new ViewHolder(convertView);
                // The holder is stored under a dedicated tag id, so a recycled row gets it back
                // without repeating the view lookups.
                convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
            }
            holder.setData(position);
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.iv_bkg)
        ImageView ivBkg;
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.ratingBar)
        RatingBar ratingBar;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.layout_contain)
        FrameLayout layoutFrame;
        /**
         * Stays -1 until setData runs, which keeps a tap on an unbound row from starting an
         * activity; after that it follows the row's current position as the view is recycled.
         */
        int position = -1;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != -1) {
                        Intent intent = new Intent();
                        intent.putExtra("client_id", mDatas.get(position).getClient_id());
                        intent.setClass(mContext, FarmerDetailsActivity.class);
                        // FarmerDetailsActivity is the default target. It is replaced only when a
                        // user is logged in and their id equals the tapped client's id.
                        User user = BaseApplication.getInstance().getUser_2();
                        if (user != null) {
                            String id = user.getId();
                            // the logged-in user's own entry opens their own farmer page
                            if (id.equals(mDatas.get(position).getClient_id())) {
                                intent.setClass(mContext, MyFarmerActivity.class);
                            }
                        }
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        private void setData(int position) {
            this.position = position;
            Client data = mDatas.get(position);
            ImageUtils.loadAvatarWithDefault(mContext, data.getAvatar(), ivAvatar, R.drawable.default_avatar_farmer);
            // The background is loaded only when the client has at least one item; it uses that
            // first item's large image with a radius argument of 10.
            if (data.getItems().size() > 0) {
                ImageUtils.loadRadiusImageMid(mContext, data.getItems().get(0).getimgurlbig(), ivBkg, 10);
            }
            if (imgHeight > 0) {
                ivBkg.getLayoutParams().height = imgHeight;
                // The frame is five tenDp taller than the image; for example, if dip2px gives 30
                // for 10 and imgHeight is 300, the frame becomes 450.
                layoutFrame.getLayoutParams().height = imgHeight + tenDp * 5;
            }
            String star = data.getStarscore();
            // An empty or null score leaves the rating bar as it was; otherwise a value such as
            // "4.5" becomes a rating of 4.5.
            if (!TextUtils.isEmpty(star)){
                ratingBar.setRating(Float.parseFloat(star));
            }
            tvName.setText(data.getNickname());
            // When isNull reports no goods names, a fixed message is shown; otherwise the names
            // are placed inside a sentence.
            if (isNull(data.getGood_names())) {
                tvContent.setText("经纪人没有提供商品定制");
            } else {
                tvContent.setText("经纪人推出" + data.getGood_names() + "等商品定制");
            }
        }


    }

}
