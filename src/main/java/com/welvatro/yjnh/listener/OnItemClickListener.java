/*
 * Single callback reporting which list position was tapped.
 */
package com.welvatro.yjnh.listener;

public interface OnItemClickListener {
    void onClickListener(int position);
}
