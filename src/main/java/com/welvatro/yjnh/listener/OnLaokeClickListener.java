/*
 * The same four taps as the position-based listeners, but each passes the tapped Blog itself.
 */
package com.welvatro.yjnh.listener;

import com.welvatro.yjnh.bean.Blog;

public interface OnLaokeClickListener {
	public void OnZanClickListener(Blog blog);

	public void OnCommentClickListener(Blog blog);

	public void OnItemClickListener(Blog blog);

	public void OnDeleteClickListener(Blog blog);
}
