/*
 * Checks under Robolectric that MoneyEditText rewrites text given to setText: leading zeros go,
 * decimals are cut to the set length (two when none is set), and text starting with a dot clears.
 */
package com.welvatro.yjnh.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 金额输入框: 去掉多余的前导0, 小数点后只留设定的位数, 以小数点开头清空. */
@RunWith(RobolectricTestRunner.class)
public class MoneyEditTextTest {

	@Test
	public void keepsTheMoneyForm() {
		MoneyEditText money = new MoneyEditText(RuntimeEnvironment.getApplication());
		money.setText("0012.3456");
		assertEquals("12.34", money.getText().toString());
		money.setText(".5");
		assertEquals("", money.getText().toString());
		money.setAfterDotLength(1);
		// With one decimal allowed, "7.89" becomes "7.8", so extra digits are cut off, not
		// rounded.
		money.setText("7.89");
		assertEquals("7.8", money.getText().toString());
	}
}
