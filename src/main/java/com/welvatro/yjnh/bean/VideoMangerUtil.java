/*
 * Keeps a map of the video URLs from a neighbor list, keyed by list index, plus a cursor so
 * callers can step back and forth through the videos. Check onLast or onNext before calling
 * getLast or getNext.
 */
package com.welvatro.yjnh.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoMangerUtil {
	private HashMap<Integer, String> videos = new HashMap<>();
	public int position = -1;
	private int size = 0;
	
	private VideoMangerUtil(ArrayList<NeighborBean> neighbors,int position) {
		videos = getVideos(neighbors);
		this.position = position;
	}
	
	/**
	 * Clears the map, then refills it and size from the given list, keyed 0..n-1 in list order.
	 */
	public HashMap<Integer, String> getVideos(ArrayList<NeighborBean> neighbors) {
		videos.clear();
		size = neighbors.size();
		for (int i = 0; i < neighbors.size(); i++) {
			videos.put(i, neighbors.get(i).getVideourl());
		}
		return videos;
	}
	
	
	public static VideoMangerUtil getInstance(ArrayList<NeighborBean> neighbor, int position) {
		VideoMangerUtil videoMangerUtil = new VideoMangerUtil(neighbor,position);
		return videoMangerUtil;
	}
	
	public boolean onLast() {		
		// With three videos and position 0, this gives false and onNext gives true (0 < 2).
		return position >= 1;
	}
	
	public String getLast() {
		// Moves the cursor before reading. Moving past either end finds no key, so get returns
		// null.
		position--;
		return videos.get(position);
	}
	
	public boolean onNext() {
		
		return position < size - 1;
	}
	
	public String getNext() {
		position++;
		return videos.get(position);
	}
	
	public String getCurrentpath() {
		return videos.get(position);
	}
}
