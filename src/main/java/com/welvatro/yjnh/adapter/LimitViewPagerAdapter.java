/*
 * Serves one FragmentGoodList per flash-sale session. The page count comes from the fragment list,
 * and titles are looked up in a separate map keyed by page position.
 */
package com.welvatro.yjnh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvatro.yjnh.bean.TimeInfo;
import com.welvatro.yjnh.fragment.FragmentGoodList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 限时抢购的ViewPager适配器：每个抢购场次一页
 */
public class LimitViewPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<FragmentGoodList> fragments;
	private HashMap<Integer, TimeInfo> times;

	public LimitViewPagerAdapter(FragmentManager fm, ArrayList<FragmentGoodList> fragments,
								 HashMap<Integer, TimeInfo> times) {
		super(fm);
		this.fragments = fragments;
		this.times = times;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	/**
	 * 场次的开始时间
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		// A null map, or a position missing from it, gives an empty title rather than an error.
		// The map's size never affects getCount.
		TimeInfo info = times == null ? null : times.get(position);
		return info == null ? "" : info.getStart_time();
	}
}
