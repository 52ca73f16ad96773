/*
 * Lists trade records in a list adapter, showing a single empty-state row when there are none.
 * getView reuses the ViewHolder stored in a tag on the row, and setDatas fills it: the record's
 * keytype picks a label, a plus or minus sign and an optional order number, followed by the
 * formatted amount and time. Tapping a filled row opens the trade detail screen with that record's
 * id and keytype. The holder reads the adapter's records list at bind time and at click time, so
 * the list must stay in step with the count.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.TradeDetailActivity;
import com.welvatro.yjnh.bean.TradeRecord;

import java.util.ArrayList;

import xtom.frame.util.XtomTimeUtil;

public class TradeAdapter extends BaseAdapter{
	private ArrayList<TradeRecord>records;
	public TradeAdapter(Context mContext, ArrayList<TradeRecord>records) {
		super( mContext);
		this.records = records;
	}
	@Override
	public int getCount() {
		// A null or empty list still reports one item so that the empty-state row from
		// getEmptyView can be shown. For example, 0 records gives a count of 1 and 3 records gives
		// 3.
		int length = records==null?0:records.size();
		return length==0?1:records.size();
	}
	public boolean isEmpty(){
		int length = records==null?0:records.size();
		return length==0;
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
		// When the list is empty, the single row is the empty view and no record is read.
		if(isEmpty()){
			return getEmptyView(parent);
		}
		
		ViewHolder holder;
		// A recycled view with no holder under this tag, such as the empty view, is not reused. A
		// fresh item row is inflated instead and its holder is stored under the tag.
		if(convertView==null||convertView.getTag(R.id.TAG_VIEWHOLDER)==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cash_trade, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}else{
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);

		}
		holder.setDatas(position);
		return convertView;
	}
	 class ViewHolder {

		    @Bind(R.id.tv_name)  TextView tvName;
		    @Bind(R.id.tv_mark)  TextView tvMark;
		    @Bind(R.id.tv_quota)  TextView tvQuota;
		    @Bind(R.id.tv_content)  TextView tvContent;
		    @Bind(R.id.tv_date)  TextView tvDate;
		    /**
		     * Index of the record this holder shows; it is -1 until setDatas runs, and the click
		     * handler treats -1 as no record.
		     */
		    int position;

		     ViewHolder(View view) {
		        ButterKnife.bind(this,view);
		        position=-1;
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The position is read at click time, so a recycled holder opens the
						// record it shows now.
						if(position!=-1){
							Intent intent = new Intent(mContext,TradeDetailActivity.class);
							intent.putExtra("id", records.get(position).getId());
							intent.putExtra("keytype", records.get(position).getKeytype());
							mContext.startActivity(intent);
						}
					}
				});
		    }

		    public void setDatas(int pos) {
		    	position=pos;
		        TradeRecord record = records.get(pos);
		        String keytype = record.getKeytype();
				// Each keytype maps to a label and a sign. Types 1, 2, 4 and 22 also show the
				// order number, and the others clear the content line. Type 1 is labelled as
				// spending when otherpay_type is "0"; otherwise it shows a paid-on-behalf label
				// with the username.
				if(keytype.equals("1")){
		        	tvMark.setText("-");
		    		tvContent.setText("订单号："+record.getBill_sn());
		    		if(record.getOtherpay_type().equals("0")){
					        tvName.setText("消费");
					}else{
						tvName.setText("代付：" + record.getUsername());
					}
		        }else if(keytype.equals("2")){
		        	tvName.setText("赚取所得");
		        	tvMark.setText("+");
		    		tvContent.setText("订单号："+record.getBill_sn());
				}else if(keytype.equals("4")){
					tvName.setText("退款");
					tvMark.setText("+");
					tvContent.setText("订单号："+record.getBill_sn());
				}else if(keytype.equals("5")){
		        	tvName.setText("分成");
		        	tvMark.setText("+");
		        	tvContent.setText("");
		        }else if(keytype.equals("23")){
					tvName.setText("分成");
					tvMark.setText("+");
					tvContent.setText("");
				}else if(keytype.equals("24")){
					tvName.setText("分成");
					tvMark.setText("+");
					tvContent.setText("");
				}else if(keytype.equals("6")){
		        	tvName.setText("充值");
		        	tvMark.setText("+");
		        	tvContent.setText("");
		        }else if(keytype.equals("7")){
		        	tvName.setText("提现");
		        	tvMark.setText("-");
		        	tvContent.setText("");
		        }else if("19".equals(keytype)){
					tvName.setText("提现手续费");
					tvMark.setText("-");
					tvContent.setText("");
				}else if("20".equals(keytype)){
					tvName.setText("还授信粮票");
					tvMark.setText("-");
					tvContent.setText("");
				}else if("22".equals(keytype)){
					tvName.setText("获取分销分红");
					tvMark.setText("+");
					tvContent.setText("订单号："+record.getBill_sn());
				}else if("45".equals(keytype)){
					tvName.setText("经纪人技术服务费");
					tvMark.setText("-");
					tvContent.setText("");
				}else if("46".equals(keytype)){
					tvName.setText("充值粮票");
					tvMark.setText("-");
					tvContent.setText("");
				}else if("48".equals(keytype)){
					tvName.setText("商品销售");
					tvMark.setText("+");
					tvContent.setText("");
				}
				else if("49".equals(keytype)){
					tvName.setText("定制预售");
					tvMark.setText("+");
					tvContent.setText("");
				}
				else if("42".equals(keytype)){
					tvName.setText("收取退款订单运费");
					tvMark.setText("+");
					tvContent.setText("");
				}
				else{
		        	tvName.setText("未知类型");
		        	tvContent.setText("");
		        }
		        // After the keytype branch, the amount is shown with the yuan sign and the value
		        // from BaseUtil.getScore.
		        tvQuota.setText("¥"+ BaseUtil.getScore(record.getTradefee()));
		        // The record's regdate is shown in yyyy-MM-dd HH:mm:ss form by
		        // XtomTimeUtil.TransTime.
		        tvDate.setText(XtomTimeUtil.TransTime( record.getRegdate(),"yyyy-MM-dd HH:mm:ss"));
		    }

	    }

}
