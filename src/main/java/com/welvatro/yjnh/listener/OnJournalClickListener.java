/*
 * Callbacks by list position for the zan, comment, item and delete taps of an entry.
 */
package com.welvatro.yjnh.listener;

public interface OnJournalClickListener {
	public void OnZanClickListener(int position);

	public void OnCommentClickListener(int position);

	public void OnItemClickListener(int position);

	public void OnDeleteClickListener(int position);
}
