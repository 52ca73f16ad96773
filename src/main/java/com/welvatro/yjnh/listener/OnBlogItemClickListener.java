/*
 * Callbacks by list position for tapping an item or its cart action.
 */
package com.welvatro.yjnh.listener;

public interface OnBlogItemClickListener {
    public void onClickListener(int position);

    public void onCartListener(int position);
}
