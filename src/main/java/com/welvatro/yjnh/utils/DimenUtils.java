/*
 * Converts dp values to pixels using the application's display metrics.
 */
package com.welvatro.yjnh.utils;

import android.util.TypedValue;

import com.welvatro.yjnh.BaseApplication;

/**
 * dp转px工具类
 */

public class DimenUtils {


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(int dp) {
        // Multiplies by the screen density and then truncates: 10dp at density 1.5 gives 15, and
        // 3dp at 2.75 gives 8.25, stored as 8.
        int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                BaseApplication.getInstance().getResources().getDisplayMetrics());
        return pxValue;
    }
}
