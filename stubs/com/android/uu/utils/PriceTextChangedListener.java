// Stand-in for the com.android.uu helper library (an outside jar, not served by any registry): keeps a price
// field in the form of a price: digits with at most the given number of decimals.
package com.android.uu.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PriceTextChangedListener implements TextWatcher {
	private int dotCount;// 小数点后最多几位
	private EditText editText;

	public PriceTextChangedListener(int dotCount, EditText editText) {
		this.dotCount = dotCount;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		String price = format(text);
		if (!price.equals(text)) {
			// 替换内容会再次回调本方法，此时已是合法格式，不会再改
			s.replace(0, s.length(), price);
			editText.setSelection(s.length());
		}
	}

	/** 只保留数字和第一个小数点，小数点后最多dotCount位，开头的"."补成"0." */
	private String format(String text) {
		StringBuilder builder = new StringBuilder();
		int dot = -1;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				if (dot >= 0 && builder.length() - dot > dotCount) {
					continue;
				}
				// 去掉多余的前导0，如 "00" -> "0"，"05" -> "5"
				if (dot < 0 && builder.length() == 1 && builder.charAt(0) == '0') {
					builder.setLength(0);
				}
				builder.append(c);
			} else if (c == '.' && dot < 0 && dotCount > 0) {
				if (builder.length() == 0) {
					builder.append('0');
				}
				dot = builder.length();
				builder.append(c);
			}
		}
		return builder.toString();
	}
}
