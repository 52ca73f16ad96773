/*
 * EditText limited to number input, with one TextWatcher that reports after every change whether
 * the text has reached MIN_LENGTH. It calls onInputFinish with the full text at four or more
 * characters and onInputUnFinish otherwise. Without a listener the watcher does nothing.
 */
package com.welvatro.yjnh.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 验证码输入框：只能输入数字，输够位数（至少4位）时回调 onInputFinish，不够时回调 onInputUnFinish
 */
public class NumberEditText extends EditText {
	/** 验证码最少位数 */
	private static final int MIN_LENGTH = 4;
	private OnInputFinishListener onInputFinish;

	public NumberEditText(Context context) {
		super(context);
		init();
	}

	public NumberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// TYPE_CLASS_NUMBER picks the numeric keyboard; no length cap is set here, so
		// onInputFinish also fires for five or more digits.
		setInputType(InputType.TYPE_CLASS_NUMBER);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (onInputFinish == null) {
					return;
				}
				String str = s.toString();
				// Example: typing 1, 2, 3 calls onInputUnFinish three times, the fourth digit
				// calls onInputFinish("1234"), and deleting one digit goes back to
				// onInputUnFinish.
				if (str.length() >= MIN_LENGTH) {
					onInputFinish.onInputFinish(str);
				} else {
					onInputFinish.onInputUnFinish();
				}
			}
		});
	}

	/**
	 * A listener set after text is present only hears later changes.
	 */
	public void setOnInputFinish(OnInputFinishListener onInputFinish) {
		this.onInputFinish = onInputFinish;
	}

	public interface OnInputFinishListener {
		void onInputFinish(String str);

		void onInputUnFinish();
	}
}
