/*
 * Base list adapter that replaces the whole list with a full-size placeholder row when there is no
 * data. getItemViewType reports VIEWTYPE_EMPTY whenever isEmpty() is true, and subclasses return
 * getEmptyView for that type. The placeholder TextView is kept in a field. Later calls to
 * setEmptyString, setEmptyDraw and setFailtype therefore change the view already on screen as well
 * as the next one built.
 */
package com.welvatro.yjnh;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import xtom.frame.XtomAdapter;
import xtom.frame.XtomFragment;

public abstract class BaseAdapter extends XtomAdapter {
	public BaseAdapter(Context mContext) {
		super(mContext);
	}

	public BaseAdapter(XtomFragment mFragment) {
		super(mFragment);
	}
	
	protected final static int VIEWTYPE_EMPTY = 0;
	protected final static int VIEWTYPE_NORMAL = 1;

	@Override
	public int getItemViewType(int position) {
		if (isEmpty()) {
			return VIEWTYPE_EMPTY;
		}
		return VIEWTYPE_NORMAL;
	}

	@Override
	public int getViewTypeCount() {
		// There are two types, empty and normal, matching the constants 0 and 1, which stay below
		// this count as ListView requires.
		return 2;
	}

	private String emptyString = "列表为空";
	private TextView emptyTextView;
	private int failtype;

	public View getEmptyView(ViewGroup parent) {
		// A new view is inflated on each call, and it becomes the one the setters update.
		View v = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty_base, null);
		emptyTextView = (TextView) v.findViewById(R.id.textview);
		// Sized to the parent's current width and height so the placeholder fills the list; both
		// are 0 if the parent has not been laid out yet.
		ViewGroup.LayoutParams params = new AbsListView.LayoutParams(parent.getWidth(), parent.getHeight());
		v.setLayoutParams(params);
		// -4: network failure
		if(failtype == -4){
			Drawable msge_drawer = mContext.getResources().getDrawable(R.drawable.img_nonetwork);
			// Bounds must be set because setCompoundDrawables, unlike the WithIntrinsicBounds
			// variant, draws nothing without them.
			msge_drawer.setBounds(0, 0, msge_drawer.getMinimumWidth(), msge_drawer.getMinimumHeight());
			emptyTextView.setCompoundDrawablePadding(BaseUtil.dip2px(mContext, 20));
			emptyTextView.setCompoundDrawables(null, msge_drawer, null, null);
			emptyTextView.setText("网络不给力撒，请到有网的条件下浏览");
		}else{
			emptyTextView.setText(emptyString);
			Drawable cry_face = mContext.getResources().getDrawable(R.drawable.cry_face);
			cry_face.setBounds(0, 0, cry_face.getMinimumWidth(), cry_face.getMinimumHeight());
			emptyTextView.setCompoundDrawablePadding(BaseUtil.dip2px(mContext, 20));
			emptyTextView.setCompoundDrawables(null, cry_face, null, null);
		}
		return v;
	}

    public void setEmptyString(String emptyString) {
		if (emptyTextView != null) {
			emptyTextView.setText(emptyString);
		}
		this.emptyString = emptyString;
	}
    public void setEmptyDraw(Drawable msge_drawer) {
		if (emptyTextView != null) {
			emptyTextView.setCompoundDrawables(null, msge_drawer, null, null);
		}
    }
	public void setEmptyString(int emptyStrid) {
		// Resolves the resource id, then goes through the String overload so an existing view is
		// updated too.
		this.emptyString = mContext.getResources().getString(emptyStrid);
		setEmptyString(emptyString);
	}
	public void setFailtype(int failtype) {
		// Stored first so a view built later by getEmptyView shows the same state.
		this.failtype = failtype;
		if (emptyTextView != null) {
			if(failtype == -4){
				Drawable msge_drawer = mContext.getResources().getDrawable(R.drawable.img_nonetwork);
				msge_drawer.setBounds(0, 0, msge_drawer.getMinimumWidth(), msge_drawer.getMinimumHeight());
				emptyTextView.setCompoundDrawablePadding(BaseUtil.dip2px(mContext, 20));
				emptyTextView.setCompoundDrawables(null, msge_drawer, null, null);
				emptyTextView.setText("网络不给力撒，请到有网的条件下浏览");
			}else{
				emptyTextView.setText(emptyString);
				Drawable cry_face = mContext.getResources().getDrawable(R.drawable.cry_face);
				cry_face.setBounds(0, 0, cry_face.getMinimumWidth(), cry_face.getMinimumHeight());
				emptyTextView.setCompoundDrawables(null, cry_face, null, null);
			}
		}
	}
}
