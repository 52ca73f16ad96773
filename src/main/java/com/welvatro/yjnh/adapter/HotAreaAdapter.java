/*
 * Shows a list of hot districts as image-and-name rows and opens a listing screen when a row is
 * tapped. The constructor fixes the data list and the `type` mode. `type` decides the row layout
 * in `getView` and the target screen in the click handler set up by `setItem`. Before navigating,
 * each tap records a click with the network worker of the hosting activity. An empty list gives
 * one placeholder row unless `setShowEmpty(false)` is called.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.CmnBookMerchantListActivity;
import com.welvatro.yjnh.activity.FarmerListActivity;
import com.welvatro.yjnh.bean.HotDistrict;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

public class HotAreaAdapter extends BaseAdapter {
    private ArrayList<HotDistrict> hotDistricts = new ArrayList<>();
    private Context mContext;
    /**
     * When true, an empty list still reports one row so the empty placeholder can be drawn.
     */
    private boolean showEmpty = true;
    /**
     * Set only in the constructor. Value 3 picks the second row layout; values 1 and 3 open the
     * merchant list, and 2 opens the farmer list.
     */
    private int type = 1;

    public HotAreaAdapter(Context context, ArrayList<HotDistrict> areas, int type) {
        super(context);
        mContext = context;
        hotDistricts = areas;
        this.type = type;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    @Override
    public int getCount() {
        // Examples: 5 districts give 5; 0 districts give 1 with `showEmpty` true and 0 with it
        // false.
        int count = hotDistricts.size();
        if (count == 0) return showEmpty ? 1 : 0;
        else return count;
    }

    @Override
    public boolean isEmpty() {
        // A null list counts as empty here, unlike `getCount`, which calls `size()` directly.
        int size = (hotDistricts == null ? 0 : hotDistricts.size());
        return size == 0;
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
        // When empty, every position gets the base class's empty view, and the recycling logic
        // below is skipped.
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder ivHolder;
        if (convertView == null) {
            ivHolder = new ViewHolder();
            // Because `type` never changes after construction, a recycled `convertView` always has
            // the layout that matches its stored `ViewHolder`.
            if (type == 3) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_hot_district2, null);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_hot_district1, null);
            }
            itemFindView(convertView, ivHolder);
            convertView.setTag(ivHolder);
        } else {
            ivHolder = (ViewHolder) convertView.getTag();
        }
        setItem(position, convertView, ivHolder);
        return convertView;
    }

    private void itemFindView(View view, ViewHolder ivHolder) {
        ivHolder.backImage = (ImageView) view.findViewById(R.id.iv_goods);
        ivHolder.tv_district = (TextView) view.findViewById(R.id.tv_district);
    }

    private void setItem(int position, View view, ViewHolder ivHolder) {
        // The district is captured as final so the click listener uses the row's own data, even
        // though the listener is replaced on every bind.
        final HotDistrict district = hotDistricts.get(position);
        ImageUtils.loadBigImage(mContext,district.getimgurlbig(), ivHolder.backImage);
        ivHolder.tv_district.setText(district.getdistrict_name());
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Stays empty when no user is signed in, so the click record is sent with an
                    // empty token.
                    String token = "";
                    User user = BaseApplication.getInstance().getUser_2();
                    if (user != null) {
                        token = user.getToken();
                    }
                    // 广告点击统计记录
                    ((BaseActivity) mContext).getNetWorker().ADRecord(token, "4", district.getId());
                    Intent itDistrict = new Intent();
                    String _string = district.getdistrict_name();
                    // Only the part after the last "—" is used as both key and title: "A—B" gives
                    // "B", and a name with no "—" is used whole.
                    String[] temp = _string.split("—");
                    if (type == 1 || type == 3) {
                        itDistrict.setClass(mContext, CmnBookMerchantListActivity.class);
                        itDistrict.putExtra("keytype", "4");
                        itDistrict.putExtra("keyid", temp[temp.length - 1]);
                        itDistrict.putExtra("role", "");
                        itDistrict.putExtra("title", temp[temp.length - 1]);
                    } else if (type == 2) {
                        itDistrict.setClass(mContext, FarmerListActivity.class);
                        itDistrict.putExtra("keyid", temp[temp.length - 1]);
                        itDistrict.putExtra("title", temp[temp.length - 1]);
                        itDistrict.putExtra("change", false);
                    }
                    mContext.startActivity(itDistrict);
                } catch (Exception ex) {
                    // Any exception thrown while recording or building the intent ends here, and
                    // shows a long toast instead of crashing.
                    Toast.makeText(mContext, "地区数据异常\n请稍后再试", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Caches the two row views so recycled rows skip `findViewById`.
     */
    private class ViewHolder {
        private ImageView backImage;
        private TextView tv_district;
    }
}
