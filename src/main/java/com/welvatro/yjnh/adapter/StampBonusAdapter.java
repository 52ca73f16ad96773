/*
 * Lists rebate bonus activities in a list view and shows a single empty row when there is no data.
 * Each row shows the recharge amount, the bonus years, the date range and the join count. It also
 * has two buttons whose text, colours, padding and enabled state depend on the activity's joinflag
 * and on the farmer_agent value set by the caller. The adapter is the click handler for both
 * buttons and finds the row's bean through a view tag. The look button opens a detail or web page;
 * the join button passes activities that have not been joined to the registered listener.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ActivityRebateActiveInfo;
import com.welvatro.yjnh.activity.WebviewActivity;
import com.welvatro.yjnh.bean.RebateActive;

import java.util.ArrayList;

public class StampBonusAdapter extends BaseAdapter implements View.OnClickListener {
    ///////////////////////////////////////////////////////////////////////////
    // 成员变量
    ///////////////////////////////////////////////////////////////////////////
    private Context mContext;//上下文对象
    private ArrayList<RebateActive> rebateActives;
    private OnItemClickListener listener;
    /**
     * Read on every getView call. "1" switches the join text to the bonus wording; any other
     * value, including null, uses the become-an-agent wording.
     */
    private String farmer_agent;

    ///////////////////////////////////////////////////////////////////////////
    // 构造方法
    ///////////////////////////////////////////////////////////////////////////

    public StampBonusAdapter(Context mContext, ArrayList<RebateActive> rebateActives) {
        super(mContext);
        this.mContext = mContext;
        this.rebateActives = rebateActives;
    }

    public void setFarmer_agent(String farmer_agent) {
        this.farmer_agent = farmer_agent;
    }

    @Override
    public int getCount() {
        // A null or empty list still reports one row so that getView can draw the empty view; for
        // example, 0 items give 1 and 3 items give 3.
        return (rebateActives == null ? 0 : rebateActives.size()) == 0 ? 1 : rebateActives.size();
    }

    @Override
    public boolean isEmpty() {
        // True for a null or empty list, even though getCount then returns 1. getView relies on
        // this to choose the empty view.
        return (rebateActives == null ? 0 : rebateActives.size()) == 0;
    }

    /**
     * No item or id is exposed by position; clicks get their data from view tags instead.
     */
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
        // Must come first, because rebateActives.get(position) below would fail on an empty or
        // null list.
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder;
        // A convertView without a holder stored under TAG_VIEWHOLDER, such as one not inflated by
        // this branch, is replaced by a fresh inflation rather than cast.
        if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_stamp_charge, null);
            holder = new ViewHolder();
            findView(convertView, holder);
            convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
        }
        RebateActive rebateActive = rebateActives.get(position);
        // Joinflag "1" means joined: the row shows "查看详情", the layout is disabled and the join
        // text turns grey. Any other value shows "点我了解" with white join text.
        if ("1".equals(rebateActive.getJoinflag())) {
            holder.mTvLook.setText("查看详情");
            // Both branches set text, enabled state, padding, background and colours, so a
            // recycled row never keeps the previous activity's look.
            holder.layoutStamp.setEnabled(false);
            if ("1".equals(farmer_agent)) {
                holder.mTvJoin.setText("已参与经纪人分红");
            } else {
                holder.mTvJoin.setText("已成为农户经纪人");
            }

            // The joined state drops the left padding to 0; the other state below uses 10dp. The
            // vertical padding is 7.5dp in both.
            holder.layoutStamp.setPadding(0, BaseUtil.dip2px(mContext, 7.5f), BaseUtil.dip2px(mContext, 10f), BaseUtil.dip2px(mContext, 7.5f));
            holder.mTvLook.setBackgroundResource(R.drawable.shape_stamp_look_btn_join);
            holder.mTvLook.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mTvJoin.setTextColor(mContext.getResources().getColor(R.color.text_grey));
        } else {
            holder.mTvLook.setText("点我了解");
            holder.layoutStamp.setEnabled(true);
            if ("1".equals(farmer_agent)) {
                holder.mTvJoin.setText("参与经纪人分红");
            } else {
                holder.mTvJoin.setText("成为农户经纪人");
            }
            holder.layoutStamp.setPadding(BaseUtil.dip2px(mContext, 10f), BaseUtil.dip2px(mContext, 7.5f), BaseUtil.dip2px(mContext, 10f), BaseUtil.dip2px(mContext, 7.5f));
            holder.mTvLook.setBackgroundResource(R.drawable.shape_stamp_look_btn_nojoin);
            holder.mTvLook.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mTvJoin.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // Raw bean values are joined into the labels; for example, recharge "1000" and year "3"
        // give "充1000" and "分红3年".
        holder.mTvCharge.setText("充" + rebateActive.getRecharge());
        holder.mTvReturn.setText("分红" + rebateActive.getYear() + "年");
        String startDate = BaseUtil.transDateChinese(rebateActive.getStartdate());
        String endDate = BaseUtil.transDateChinese(rebateActive.getEnddate());
        // Both dates pass through BaseUtil.transDateChinese and are joined with "至".
        holder.mTvRegdate.setText(startDate + "至" + endDate);
        holder.mTvJoinCount.setText("参与人数：" + rebateActive.getJoincount() + "人参与");
        // The bean is stored on each button under R.id.TAG, so onClick finds the tapped row's
        // activity without a position.
        holder.mTvLook.setTag(R.id.TAG, rebateActive);
        holder.mTvLook.setOnClickListener(this);
        holder.mTvJoin.setTag(R.id.TAG, rebateActive);
        holder.mTvJoin.setOnClickListener(this);
        return convertView;
    }



    ///////////////////////////////////////////////////////////////////////////
    // 内部类
    ///////////////////////////////////////////////////////////////////////////
    private static class ViewHolder {
        public TextView mTvLook, mTvJoin, mTvCharge, mTvReturn, mTvRegdate, mTvJoinCount;

        public LinearLayout layoutStamp;
    }


    /**
     * Runs once per inflation; later binds reuse the cached holder from the view tag.
     */
    private void findView(View view, ViewHolder holder) {
        holder.mTvLook = (TextView) view.findViewById(R.id.tv_look);
        holder.mTvJoin = (TextView) view.findViewById(R.id.tv_join);
        holder.mTvCharge = (TextView) view.findViewById(R.id.tv_charge);
        holder.mTvReturn = (TextView) view.findViewById(R.id.tv_return);
        holder.mTvRegdate = (TextView) view.findViewById(R.id.tv_regdate);
        holder.mTvJoinCount = (TextView) view.findViewById(R.id.tv_joincount);
        holder.layoutStamp = (LinearLayout) view.findViewById(R.id.layout_stamp);
    }

    /**
     * The join button calls this only for activities whose joinflag is "0".
     */
    public interface OnItemClickListener {
        void onClick(RebateActive active);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag is null on a view that never got one, and both cases below check for null.
        RebateActive active = (RebateActive) v.getTag(R.id.TAG);
        switch (v.getId()) {
            case R.id.tv_look:
                // A joined activity opens ActivityRebateActiveInfo with the bean as the "active"
                // extra, which putExtra accepts only for a Serializable or Parcelable type. Any
                // other flag value, or a null tag, opens WebviewActivity with type 20 and parm
                // "cost_rebat".
                if (active != null && "1".equals(active.getJoinflag())) {
                    Intent intent = new Intent(mContext, ActivityRebateActiveInfo.class);
                    intent.putExtra("active", active);
                    mContext.startActivity(intent);
                } else {
                    Intent itInfo = new Intent(mContext, WebviewActivity.class);
                    itInfo.putExtra("type", 20);
                    itInfo.putExtra("parm", "cost_rebat");
                    mContext.startActivity(itInfo);
                }
                break;
            case R.id.tv_join:
                // Only an exact "0" joinflag with a listener set is forwarded; "1", null or other
                // values do nothing.
                if (listener != null && active != null && "0".equals(active.getJoinflag())) {
                    listener.onClick(active);
                }
                break;
        }
    }
}
