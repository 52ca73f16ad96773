/*
 * Shows search keywords as tappable text rows in a RecyclerView and reports a tapped keyword to a
 * callback. The adapter itself is the click listener for every row. Each row's TextView carries
 * its keyword as a tag, which `onClick` reads back. The keyword is then forwarded together with
 * the search mode string that was passed to `setCallBack`.
 */
package com.welvatro.yjnh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.yjnh.R;

import java.util.List;

public class HotSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
	private Context mContext = null;
	private OnSearchCallBack callBack = null;
	/**
	 * Passed unchanged to the callback; it stays null until `setCallBack` is called.
	 */
	private String Search_Way;
	private List<String> mItems;

	public HotSearchAdapter(Context mContext, List<String> items) {
		this.mContext = mContext;
		mItems = items;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
		RecyclerView.ViewHolder holder = new ViewHolder(mContext, view);
		return holder;
	}

	/**
	 * The keyword is stored under `TAG_VIEWHOLDER` so the shared `onClick` can tell which row was
	 * tapped without a per-row listener.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((ViewHolder) holder).tv_type.setOnClickListener(this);
		((ViewHolder) holder).tv_type.setTag(R.id.TAG_VIEWHOLDER, mItems.get(position));
		((ViewHolder) holder).tv_type.setText(mItems.get(position));
	}

	/**
	 * 是否为空
	 */
	public boolean isEmpty() {
		return mItems == null || mItems.size() == 0;
	}

	@Override
	public int getItemCount() {
		// A null or empty list gives zero rows, with no placeholder.
		return isEmpty() ? 0 : getRealCount();
	}

	public int getRealCount() {
		return mItems == null || mItems.size() == 0 ? 0 : mItems.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_type;

		ViewHolder(Context mContext, View view) {
			super(view);
			tv_type = (TextView) view.findViewById(R.id.tv_type);
		}
	}

	@Override
	public void onClick(View v) {
		// Only taps on `tv_type` are handled. With no callback set, the tap is ignored.
		switch (v.getId()) {
			case R.id.tv_type:
				String key = (String) v.getTag(R.id.TAG_VIEWHOLDER);
				if (callBack != null) {
					callBack.onGoSearch(key, Search_Way);
				}
				break;
		}
	}

	/**
	 * The callback and the search mode are set together, and both are passed to every later
	 * `onGoSearch` call.
	 */
	public void setCallBack(OnSearchCallBack callBack, String Search_Way) {
		this.callBack = callBack;
		this.Search_Way = Search_Way;
	}

	public interface OnSearchCallBack {
		void onGoSearch(String key, String Search_Way);
	}
}
