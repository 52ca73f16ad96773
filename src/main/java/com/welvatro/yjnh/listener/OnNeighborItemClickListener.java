/*
 * Callbacks by list position for reply, video play, give-five, reward, content and farmer taps on
 * an entry.
 */
package com.welvatro.yjnh.listener;

public interface OnNeighborItemClickListener {
	public void onReply(int position);
	public void onPlayVideo(int position);
	public void onGiveFive(int position);
	public void onReward(int position);
	public void onContent(int position);
	public void onFarmer(int position);

}
