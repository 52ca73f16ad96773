/*
 * Supplies fragments and tab titles by position from two caller lists. getCount follows the
 * fragment list alone.
 */
package com.welvatro.yjnh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 带标签的ViewPager适配器：每页一个Fragment，标签文字给TabLayout用
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	private List<String> titles;

	public TabViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A missing title, whether the list is null or too short, becomes an empty tab label.
		if (titles == null || position >= titles.size()) {
			return "";
		}
		return titles.get(position);
	}
}
