/*
 * Lists banks by name and reports a tapped bank back to the BankActivity that created the adapter.
 * getView reuses rows through a holder kept under the view-holder tag. setData puts the row's Bank
 * on the row's allitem view as a plain tag and registers this adapter as its click listener.
 * onClick reads that tag and passes the bank to setBank. A null or empty list shows one empty
 * view.
 */
package com.welvatro.yjnh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.BankActivity;
import com.welvatro.yjnh.bean.Bank;

import java.util.ArrayList;

public class BankAdapter extends HemaAdapter implements View.OnClickListener {

	private ArrayList<Bank> banks;
	private BankActivity bankActivity;

	public BankAdapter(BankActivity context, ArrayList<Bank> banks) {
		super(context);
		bankActivity = context;
		this.banks = banks;
	}

	@Override
	public int getCount() {
		int count = banks == null ? 0 : banks.size();
		return count == 0 ? 1 : banks.size();
	}

	@Override
	public boolean isEmpty() {
		return (banks == null ? 0 : banks.size()) == 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_bank, null);
			viewHolder = new ViewHolder();
			findView(convertView, viewHolder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView
					.getTag(R.id.TAG_VIEWHOLDER);
		}
		Bank bank = banks.get(position);
		setData(position, viewHolder, bank);

		return convertView;
	}

	private void setData(int position, ViewHolder viewHolder, Bank bank) {
		viewHolder.bankname.setText(bank.getName());
		
		// The tag is replaced on every bind, so a recycled row hands over the bank it currently
		// shows.
		viewHolder.allitem.setTag(bank);
		viewHolder.allitem.setOnClickListener(this);
	}

	private void findView(View convertView, ViewHolder viewHolder) {
		viewHolder.allitem = convertView.findViewById(R.id.allitem);
		viewHolder.bankname = (TextView) convertView
				.findViewById(R.id.bankname);
	}

	private static class ViewHolder {
		View allitem;
		TextView bankname;

	}

	@Override
	public void onClick(View v) {
		// Only clicks on the allitem view are handled; any other id is ignored.
		switch (v.getId()) {
		case R.id.allitem:
			Bank bank = (Bank) v.getTag();
			bankActivity.setBank(bank);
			break;

		default:
			break;
		}
		
	}

}
