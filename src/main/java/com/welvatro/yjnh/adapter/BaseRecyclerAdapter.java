/*
 * RecyclerView adapter that keeps its own copy of the data. Subclasses create any ViewHolder they
 * like and receive the row's item in onBind.
 */
package com.welvatro.yjnh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器：子类在 onCreate 里建 ViewHolder，在 onBind 里按条目数据填充
 * （与 BaseRecycleAdapter 不同：ViewHolder 由子类自己定义）
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Never null. Changes to a caller's list show only after setDatas is called again, because
	 * setDatas copies the elements.
	 */
	private ArrayList<T> mDatas = new ArrayList<T>();

	/**
	 * 设置数据并刷新
	 */
	public void setDatas(List<T> datas) {
		mDatas.clear();
		// A null argument simply clears the rows.
		if (datas != null) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return onCreate(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		onBind(viewHolder, position, mDatas.get(position));
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

	public abstract void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, T data);
}
