/*
 * Shows the saved addresses in two modes chosen by setType. With type 2 it is a picker, and
 * tapping a row's icon returns that Address to the calling activity; any other type gives a
 * manager with edit, delete and set-default controls. getView binds each Address into a tagged
 * ViewHolder and also tags every clickable child with its Address, so the single onClick can route
 * by view id and know which entry was hit. Delete and default taps go to the
 * onAddressClickListener, while edit opens AddressModifyActivity for a result.
 */
package com.welvatro.yjnh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseAdapter;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.AddressModifyActivity;
import com.welvatro.yjnh.bean.Address;

import java.util.ArrayList;

public class AddressAadapter extends BaseAdapter implements View.OnClickListener {
	private Context mContext;
	private ArrayList<Address> addresss;
	private static final int	REQUEST_MOD	= 1;
	private onAddressClickListener onAddressClickListener;
	/**
	 * 2 selects picker mode; -1 and any other value give the manager layout.
	 */
	private int type=-1;

	public AddressAadapter(Context mContext, ArrayList<Address> beans) {
		super(mContext);
		this.mContext = mContext;
		this.addresss = beans;
	}

	public void setType(int type){
		this.type=type;
	}

	@Override
	public int getCount() {
		// An empty list still reports one row, so getView can show the base class's empty view.
		return addresss.size() == 0 ? 1 : addresss.size();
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
	public View getView (final int position, View convertView, ViewGroup parent) {
		if (addresss == null|| addresss.size() == 0) {
			//获取容无列表页面的逻辑
			convertView=getEmptyView(parent);
		} else {
			// 分两种...
			// 1.第一次来...会话为空...新建
			// 2.会话不为空...既可能第一次来...也可能是复用...
			// 这个是的复用的转换会话...
			if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {// 第一次来...
				// The holder is kept under the keyed tag TAG_VIEWHOLDER, so a recycled view that
				// lacks it, such as the empty view, is replaced by a fresh inflate.
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.listitem_district, null);
				ViewHolder mViewHolder = new ViewHolder();
				findHolder(convertView, mViewHolder);
				// Listeners are set once per inflated row; the Address tags set on each bind below
				// tell onClick which entry the shared listener is serving.
				mViewHolder.mIv.setOnClickListener(this);
				mViewHolder.mTvEdit.setOnClickListener(this);
				mViewHolder.mTvDelete.setOnClickListener(this);
				mViewHolder.mIvDefaylt.setOnClickListener(this);
				// 设置给根视图
				convertView.setTag(R.id.TAG_VIEWHOLDER, mViewHolder);
			}
			// 到这里....convertView转换会话...上面一定是有tag的ViewHolder

			// 绑定数据 >>>
			Address b = addresss.get(position);
			ViewHolder mViewHolder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			mViewHolder.mTvName.setText(b.getName());
			mViewHolder.mTvPhone.setText(b.getTel());
			mViewHolder.mTvAddress.setText(b.getPosition()+b.getAddress());

			if(2==type){
				mViewHolder.mIv.setImageResource(R.drawable.select_n);
				mViewHolder.layoutBottom.setVisibility(View.GONE);
				mViewHolder.mIv.setVisibility(View.VISIBLE);
			}else{
				mViewHolder.mIv.setImageResource(R.drawable.editor_orange_2);
				mViewHolder.mIv.setVisibility(View.GONE);
				mViewHolder.layoutBottom.setVisibility(View.VISIBLE);
				// A defaultflag of "1" shows the filled icon; any other value, null included,
				// shows the empty one.
				if("1".equals(b.getDefaultflag()))
					mViewHolder.mIvDefaylt.setImageResource(R.drawable.select_y_orange);
				else
					mViewHolder.mIvDefaylt.setImageResource(R.drawable.select_n);
			}
			mViewHolder.mIv.setTag(b);
			mViewHolder.mTvEdit.setTag(b);
			mViewHolder.mTvDelete.setTag(b);
			mViewHolder.mIvDefaylt.setTag(b);
		}
		return convertView;

	}

	private void findHolder(View convertView, ViewHolder mViewHolder) {
		mViewHolder.mTvName=((TextView) convertView.findViewById(R.id.tv_name));
		mViewHolder.mTvPhone=((TextView) convertView.findViewById(R.id.tv_phone));
		mViewHolder.mTvAddress=((TextView) convertView.findViewById(R.id.tv_address));
		mViewHolder.mIv=((ImageView) convertView.findViewById(R.id.iv_1));
		mViewHolder.layoutBottom=((LinearLayout) convertView.findViewById(R.id.layout_bottom));
		mViewHolder.mIvDefaylt=((ImageView) convertView.findViewById(R.id.iv_default));
		mViewHolder.mTvDelete=(TextView) convertView.findViewById(R.id.tv_delete);
		mViewHolder.mTvEdit=(TextView) convertView.findViewById(R.id.tv_edit);
	}

	private class ViewHolder {
		private TextView mTvName;
		private TextView mTvPhone;
		private TextView mTvAddress;
		private ImageView mIv;
		private LinearLayout layoutBottom;
		private ImageView mIvDefaylt;
		private TextView mTvDelete;
		private TextView mTvEdit;
	}

	@Override
	public void onClick(View v) {
		// Every clickable child is tagged with its Address during binding, and mContext must be a
		// BaseActivity for the activity calls below.
		final Address address=(Address)v.getTag();
		if(address==null)return;
		switch (v.getId()){
			case R.id.tv_delete://删除按钮
				if(onAddressClickListener!=null)
					onAddressClickListener.onDelete(address);
				break;
			case R.id.tv_edit://编辑按钮
				Intent itAd1=new Intent(mContext, AddressModifyActivity.class);
				itAd1.putExtra("address",address);
				((BaseActivity) mContext).startActivityForResult(itAd1, REQUEST_MOD);
				break;
			case R.id.iv_default:

				if(onAddressClickListener!=null)
					onAddressClickListener.onDefault(address);
				break;
			case R.id.iv_1:

				if(2==type){//点击地址跳回地址
					((ImageView)v).setImageResource(R.drawable.select_y_orange);
					// The 300 ms delay keeps the checked icon on screen before the result is set
					// with RESULT_OK and the activity finishes.
					v.postDelayed(new Runnable() {

						@Override
						public void run() {
							Intent it = new Intent();
							it.putExtra("address", address);
							((BaseActivity) mContext).setResult(
									Activity.RESULT_OK, it);
							((BaseActivity) mContext).finish();
						}
					}, 300);
				}else{//跳转编辑页面
					// Does the same as the edit button: it opens AddressModifyActivity with
					// request code REQUEST_MOD.
					Intent itAd=new Intent(mContext, AddressModifyActivity.class);
					itAd.putExtra("address",address);
					((BaseActivity) mContext).startActivityForResult(itAd, REQUEST_MOD);
				}

				break;
		}
	}

	public void setOnAddressClickListener(AddressAadapter.onAddressClickListener onAddressClickListener) {
		this.onAddressClickListener = onAddressClickListener;
	}

	/**
	 * The adapter changes no data itself on delete or default taps, so the implementer updates the
	 * list and refreshes it.
	 */
	public interface onAddressClickListener{
		void onDelete(Address address);
		void onDefault(Address address);
	}
}
