/*
 * FrameLayout holding a checked flag that it mirrors into its selected state, so selector
 * drawables on it and its children show the choice.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可选中的FrameLayout（支付方式等单选按钮用），记住自己是否被选中
 */
public class CusSizeFrameLayout extends FrameLayout {
	private boolean check = false;

	public CusSizeFrameLayout(Context context) {
		super(context);
	}

	public CusSizeFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CusSizeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
		// ViewGroup.setSelected also passes the state to the children; isCheck reads only the
		// field.
		setSelected(check);
	}
}
