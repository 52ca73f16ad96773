/*
 * Callbacks by list position for tapping a reply, deleting it, replying to it, and liking it.
 */
package com.welvatro.yjnh.listener;

public interface ReplyItemClickListener {
	void onClickListener(int position);
	void onDeleteClckListener(int position);
	void onReplyClckListener(int position);
	/***
	 * 评论点赞
	 * @param position
	 */
	void onReplyGoodClickListener(int position);
	
}
