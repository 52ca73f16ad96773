/*
 * Lists RebateActive entries as rows of the item_rebate layout, and the adapter itself is the
 * click listener for each row's join button and info area. setData stores the row's RebateActive
 * as the R.id.TAG tag on both views, and onClick reads it back to choose an action from the
 * entry's joinflag. Joining itself is left to the OnItemClickListener given through setListener.
 * An empty or null list still yields one row, which holds the base class's empty view.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ActivityRebateActiveInfo;
import com.welvatro.yjnh.activity.WebviewActivity;
import com.welvatro.yjnh.bean.RebateActive;

import java.util.ArrayList;

public class RebateActiveAdapter extends BaseAdapter implements View.OnClickListener {
	private ArrayList<RebateActive> rebateActives;
	private Context mContext;
	private OnItemClickListener listener;

	public RebateActiveAdapter(Context mContext, ArrayList<RebateActive> rebateActives) {
        super(mContext);
        this.mContext = mContext;
        this.rebateActives = rebateActives;
    }
	@Override
	public int getCount() {
		int count = rebateActives == null ? 0 : rebateActives.size();
		if(count == 0){
			return 1;
		}
		return rebateActives.size();
	}

	@Override
	public boolean isEmpty() {
		int count = rebateActives == null ? 0 : rebateActives.size();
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
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_rebate, null);
			holder = new ViewHolder();
			findView(convertView,holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER,holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		RebateActive rebateActive = rebateActives.get(position);
		setData(position, holder, rebateActive);
		return convertView;
	}

	private void setData(int position, ViewHolder holder,
			RebateActive rebateActive) {
		// Rows are recycled, so both branches set the enabled state and the text. joinflag "1"
		// disables the button and shows 已参与 (joined). Any other value restores the button's layout
		// text saved in join_text.
		if("1".equals(rebateActive.getJoinflag())){
			holder.join_tv.setEnabled(false);
			holder.join_tv.setText("已参与");
			holder.tv_info.setText("查看详情");
		}else{
			holder.join_tv.setEnabled(true);
			holder.join_tv.setText(holder.join_text);
			holder.tv_info.setText("点我了解");
		}
		holder.charge_tv.setText("充" + rebateActive.getRecharge());
		holder.return_tv.setText("3");
		holder.joincount_tv.setText("参与人数："+rebateActive.getJoincount()+"人参与");
		holder.regdate_tv.setText(rebateActive.getStartdate() + "至" + rebateActive.getEnddate());
		holder.info_rl.setOnClickListener(this);
		holder.join_tv.setOnClickListener(this);
		// The tag is rewritten on every bind, so a recycled row's clicks refer to the entry it now
		// shows.
		holder.join_tv.setTag(R.id.TAG, rebateActive);
		holder.info_rl.setTag(R.id.TAG, rebateActive);
	}

	private static class ViewHolder{
		TextView charge_tv;
        TextView return_tv;
        TextView visitcount_tv;
        TextView join_tv;
        TextView joincount_tv;
        TextView regdate_tv;
        TextView liangpiao_tv;
        RelativeLayout info_rl;
        TextView tv_info;
        /**
         * Text the join button had right after inflation, captured once in findView and reused for
         * rows not yet joined.
         */
        CharSequence join_text;
	}
	
	private void findView(View view,ViewHolder holder) {
		holder.charge_tv = (TextView) view.findViewById(R.id.charge_tv);
		holder.return_tv = (TextView) view.findViewById(R.id.return_tv);
		holder.visitcount_tv = (TextView) view.findViewById(R.id.visitcount_tv);
		holder.join_tv = (TextView) view.findViewById(R.id.join_tv);
		holder.joincount_tv = (TextView) view.findViewById(R.id.joincount_tv);
		holder.regdate_tv = (TextView) view.findViewById(R.id.regdate_tv);
		holder.liangpiao_tv = (TextView) view.findViewById(R.id.liangpiao_tv);
		holder.info_rl = (RelativeLayout) view.findViewById(R.id.info_rl);
		holder.tv_info = (TextView) view.findViewById(R.id.tv_info);
		holder.join_text = holder.join_tv.getText();
	}
	public void setListener(OnItemClickListener listener) {
		this.listener = listener;
	}
	
	
	@Override
	public void onClick(View v) {
		RebateActive active = (RebateActive) v.getTag(R.id.TAG);
		switch (v.getId()) {
		case R.id.join_tv:
			// Only joinflag "0" reaches the listener. With no listener set, or any other flag, the
			// tap does nothing.
			if(listener!=null&&active!=null&&"0".equals(active.getJoinflag())){
				listener.onClick(active);
			}
			break;
		case R.id.info_rl:
			// Joined entries open ActivityRebateActiveInfo with the whole RebateActive as the
			// "active" extra, so RebateActive has to be Serializable or Parcelable. All others,
			// including a missing tag, open WebviewActivity with type 20 and parm "cost_rebat".
			if(active!=null&&"1".equals(active.getJoinflag())){
				Intent intent = new Intent(mContext, ActivityRebateActiveInfo.class);
				intent.putExtra("active", active);
				mContext.startActivity(intent);
			}else{
				Intent itInfo = new Intent(mContext, WebviewActivity.class);
				itInfo.putExtra("type", 20);
				itInfo.putExtra("parm", "cost_rebat");
				mContext.startActivity(itInfo);
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Receives the RebateActive whose join button was tapped while its joinflag was "0".
	 */
	public interface OnItemClickListener {
		public void onClick(RebateActive active);
	}
}
