/*
 * List adapter for a user's withdrawal records, built on HemaAdapter, from which it takes mContext
 * and getEmptyView. When the record list is null or empty, getCount reports one row and getView
 * returns the inherited empty view in its place. Otherwise rows are recycled through a ViewHolder
 * stored in the view's TAG_VIEWHOLDER tag, and setDatas fills the row for a position. Clicking a
 * row opens ChargeOrCashDetailActivity with that record's id.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ChargeOrCashDetailActivity;
import com.welvatro.yjnh.bean.ChargeOrCashBean;

import java.util.ArrayList;

/**
 * 提现记录的适配器
 */
public class CashAdapter extends HemaAdapter {

    /**
     * Held by reference and may be null; getCount and isEmpty both treat null the same as an empty
     * list.
     */
    private ArrayList<ChargeOrCashBean> cashs;

    public CashAdapter(Context mContext, ArrayList<ChargeOrCashBean> cashs) {
        super(mContext);
        this.cashs = cashs;
    }

    @Override
    public int getCount() {
        int size = cashs == null ? 0 : cashs.size();
        // One row is reported for the empty case so that getView can return the placeholder.
        return size == 0 ? 1 : cashs.size();
    }

    @Override
    public boolean isEmpty() {
        int size = cashs == null ? 0 : cashs.size();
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
        // isEmpty is checked first, so cashs is never indexed when it is null or empty.
        if (isEmpty()) {
            return getEmptyView(parent);
        } else {
            ViewHolder holder;
            // A recycled view is reused only if it carries the holder tag; any view without the
            // tag is replaced by a freshly inflated row.
            if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cash_record, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
            }
            holder.setDatas(position);
            return convertView;
        }
    }

    class ViewHolder {
        @Bind(R.id.iv_way)
        ImageView ivWay;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.tv_total_fee)
        TextView tvTotalFee;

        /**
         * -1 until setDatas runs, so a click before the first bind does nothing.
         */
        int position = -1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position != -1) {
                        Intent intent = new Intent(mContext, ChargeOrCashDetailActivity.class);
                        intent.putExtra("id", cashs.get(position).getId());
                        // The detail screen always receives keytype "1", whatever the record's own
                        // keytype is.
                        intent.putExtra("keytype", "1");
                        mContext.startActivity(intent);
                    }
                }
            });
        }

        public void setDatas(int position) {
            this.position = position;
            ChargeOrCashBean cash = cashs.get(position);
            String keytype = cash.getKeytype();
            // Keytypes "1" and "2" both show the same label; any other value leaves the name text
            // as the recycled view last had it.
            if ("2".equals(keytype)) {
                tvName.setText("提现");
            } else if ("1".equals(keytype)) {
                tvName.setText("提现");
            }
            tvDate.setText(cash.getRegdate());
            // The amount is shown with a leading minus, as money paid out.
            tvTotalFee.setText("-¥" + uuUtils.formatAfterDot2(cash.getApplyfee()));
        }
    }
}
