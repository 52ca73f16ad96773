/*
 * Generic RecyclerView adapter: a subclass supplies one row layout through getLayoutId and fills
 * rows in bindData. Every row is inflated from that layout and wrapped in a BaseViewHolder that
 * caches child views by id.
 */
package com.welvatro.yjnh.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 通用适配器：子类给出条目布局 getLayoutId()，在 bindData 里填数据
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseRecycleAdapter<T>.BaseViewHolder> {
	/**
	 * Holds the list passed in rather than a copy; a null list shows zero rows.
	 */
	protected List<T> datas;

	public BaseRecycleAdapter(List<T> datas) {
		this.datas = datas;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
		return new BaseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		bindData(holder, position);
	}

	@Override
	public int getItemCount() {
		return datas == null ? 0 : datas.size();
	}

	/**
	 * 换一组数据并刷新
	 */
	public void refresh(List<T> datas) {
		// Swaps in the new reference and redraws every row without diffing.
		this.datas = datas;
		notifyDataSetChanged();
	}

	/**
	 * 填充第position条数据
	 */
	protected abstract void bindData(BaseViewHolder holder, int position);

	/**
	 * 条目布局
	 */
	public abstract int getLayoutId();

	public class BaseViewHolder extends RecyclerView.ViewHolder {
		private SparseArray<View> views = new SparseArray<View>();

		public BaseViewHolder(View itemView) {
			super(itemView);
		}

		/**
		 * 按id取条目里的控件（取过的缓存起来）
		 */
		public View getView(int id) {
			// Each id is searched once per holder and then served from the cache. An id that is
			// absent from the row caches null and is searched again on the next call.
			View view = views.get(id);
			if (view == null) {
				view = itemView.findViewById(id);
				views.put(id, view);
			}
			return view;
		}
	}
}
