/*
 * Builds the content-provider authority string for file sharing.
 */
package com.welvatro.yjnh.utils;

import android.content.Context;

public class ProviderUtil {

    /**
     * 创建provider的字符串
     */
    public static String getFileProviderName(Context mContext) {
       // Appends ".provider" to the package name, so a package "a.b" gives "a.b.provider".
       return mContext.getPackageName() + ".provider";
    }

}
