/*
 * Shows RebateActive entries as amount tiles whose look marks the checked entry. getView reuses
 * each row's ViewHolder via a view tag, and setDatas draws the recharge amount and picks the
 * background and text color from the entry's check flag. A null or empty list yields a single
 * empty view. mContext is inherited, set through the constructor's super call.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.RebateActive;

import java.util.ArrayList;

public class BonusGradeAdapter extends BaseAdapter{
    private ArrayList<RebateActive> mData;

    public BonusGradeAdapter(Context mContext, ArrayList<RebateActive> mData) {
        super(mContext);
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // Counts one row for a null or empty list so that getView can return the empty view.
        int size = mData == null ? 0 : mData.size();
        return size == 0 ? 1 : mData.size();
    }

    @Override
    public boolean isEmpty() {
        int size = mData == null ? 0 : mData.size();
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
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder;
        // Views without the holder tag are not reused, so the empty view is never taken for an
        // amount row.
        if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bonus_grade, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        holder.setDatas(position);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_money)
        TextView tvMoney;
        @Bind(R.id.layout_bonus)
        LinearLayout layoutBonus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void setDatas(int position) {
            RebateActive project = mData.get(position);
            tvMoney.setText("¥"+BaseUtil.transData(project.getRecharge()));
            // Checked entries get the shape_bonus_grade background with text_color_dark_grey,
            // others the shape_bonus_grade_n background with text_grey. Both branches set both
            // values, so a reused row never keeps the previous entry's look.
            if (project.isCheck()){
                layoutBonus.setBackgroundResource(R.drawable.shape_bonus_grade);

                tvMoney.setTextColor(mContext.getResources().getColor(R.color.text_color_dark_grey));
            }else{
                layoutBonus.setBackgroundResource(R.drawable.shape_bonus_grade_n);
                tvMoney.setTextColor(mContext.getResources().getColor(R.color.text_grey));
            }
        }
    }
}
