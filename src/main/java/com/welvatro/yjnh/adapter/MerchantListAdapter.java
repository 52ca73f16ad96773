/*
 * Feeds a ListView with merchant rows that show avatar, nickname and star rating, and a tap opens
 * a detail screen picked from the merchant's role. An empty list is reported as one row, and
 * getView fills that row with the base class's empty view. getView reuses rows tagged with a
 * holder, and setDatas stores the row's position in that holder so its click listener reads the
 * matching merchant.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ActivityMerchantServiceInfo;
import com.welvatro.yjnh.activity.FarmerDetailsActivity;
import com.welvatro.yjnh.activity.Main2Activity;
import com.welvatro.yjnh.activity.MyFarmerActivity;
import com.welvatro.yjnh.activity.ServiceBaseDetailActivity;
import com.welvatro.yjnh.activity.SolidMerchantDetailActivity;
import com.welvatro.yjnh.bean.MerchantModel;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class MerchantListAdapter extends BaseAdapter {
    /**
     * Read at bind time and again at click time, so taps resolve against any list swapped in
     * through setmDatas.
     */
    public ArrayList<MerchantModel> mDatas;
    private Context mContext;
    private OnItemClickListener clickListener;

    public MerchantListAdapter(Context context,
                               ArrayList<MerchantModel> datas) {
        super(context);
        mDatas = datas;
        mContext = context;
    }

    public void setmDatas(ArrayList<MerchantModel> object) {
        this.mDatas = object;
    }

    @Override
    public int getCount() {
        // Reports one row for an empty list so that getView can return the empty view in its
        // place; 0 merchants give 1 row, 3 give 3.
        return mDatas.size() == 0 ? 1 : mDatas.size();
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
        // Treats a null list like an empty one; getView checks this before it reads any merchant.
        return (mDatas == null ? 0 : mDatas.size()) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder = null;
        // A recycled view without the holder tag, such as the empty view, is not reused, and a
        // fresh item_merchant row is inflated instead.
        if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_merchant, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        // Rebinding also updates the holder's position, which the listener set up once in the
        // constructor depends on.
        holder.setDatas(position);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView ivBkg;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.ratingBar)
        RatingBar ratingBar;
        @Bind(R.id.tv_center)
        TextView tvCenter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

            // The listener is attached once per inflated row and reads position only when clicked,
            // so it follows whatever merchant setDatas last bound.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The intent from createMerchantIntent survives only on branches that call
                    // setClass on it; the "1" and solid-merchant branches replace it with a new
                    // Intent.
                    Intent intent = BaseUtil.createMerchantIntent(mContext, mDatas.get(position).getRole());

                    String role = mDatas.get(position).getRole();
                    // An empty or null role gets Main2Activity here and again in the final else,
                    // because no role branch matches it.
                    if (TextUtils.isEmpty(role)) {
                        intent.setClass(mContext, Main2Activity.class);
                    }
                    // choose the detail page by the merchant's role
                    if ("1".equals(role)) {
                        intent = new Intent(mContext, FarmerDetailsActivity.class);
                        // When getUser_2() is null the farmer detail page is used; when its id
                        // equals the merchant's client_id, MyFarmerActivity opens instead.
                        if (BaseApplication.getInstance().getUser_2() != null) {
                            String client_id = BaseApplication.getInstance().getUser_2().getId();
                            if (client_id.equals(mDatas.get(position).getClient_id())) {
                                intent.setClass(mContext, MyFarmerActivity.class);
                            }
                        }
                        intent.putExtra("client_id", mDatas.get(position).getClient_id());
                    } else if ("2".equals(role) || "7".equals(role) || "8".equals(role) || "9".equals(role) || "15".equals(role)) {
                        intent = new Intent(mContext, SolidMerchantDetailActivity.class);
                        intent.putExtra("id", mDatas.get(position).getId());
                        intent.putExtra("client_id", mDatas.get(position).getClient_id());
                        intent.putExtra("role_id", mDatas.get(position).getId());
                        String keytype = "18";
                        // Maps each role to a fixed keytype; for example, role "7" sends "11" and
                        // role "9" sends "24".
                        switch (role) {
                            case "2":
                                keytype = "4";
                                break;
                            case "7":
                                keytype = "11";
                                break;
                            case "8":
                                keytype = "8";
                                break;
                            case "9":
                                keytype = "24";
                                break;
                            case "15":
                                keytype = "17";
                                break;
                        }
                        intent.putExtra("keytype", keytype);
                    } else if ("10".equals(role) || "14".equals(role)) {
                        // These roles keep the createMerchantIntent intent and only change its
                        // target, adding the merchant id as blog_id along with the role.
                        intent.setClass(mContext, ActivityMerchantServiceInfo.class);
                        intent.putExtra("blog_id", mDatas.get(position).getId());
                        intent.putExtra("role", mDatas.get(position).getRole());
                    } else if ("16".equals(role) || "17".equals(role)) {
                        intent.setClass(mContext, ServiceBaseDetailActivity.class);
                        intent.putExtra("blog_id", mDatas.get(position).getId());
                        intent.putExtra("role", role);
                    } else {
                        intent.setClass(mContext, Main2Activity.class);
                    }
                    mContext.startActivity(intent);
                }
            });
        }

        int position = -1;

        private void setDatas(int position) {
            // Must run before any click on this row, since the listener indexes mDatas by this
            // value.
            this.position = position;
            MerchantModel blog = mDatas.get(position);
            ImageUtils.loadRadiusImage(mContext, blog.getAvatar(), ivBkg, 1000);
            tvName.setText(blog.getNickname());
            String star = blog.getStarscore();
            if (!TextUtils.isEmpty(star)) {
                // An empty star score leaves the rating bar as it is, and a non-numeric one makes
                // Float.parseFloat throw NumberFormatException.
                ratingBar.setRating(Float.parseFloat(star));
            }
        }
    }
}
