/*
 * Shows a swipeable pager of large images taken from the serialized Img list in the intent. It
 * opens at a one-based position and shows "current/total" in the title while paging. getExras
 * collects each image's big URL into urllist, and init then hands that list to the pager adapter,
 * so getExras must run before onCreate reaches init. Tapping the back button or the root frame
 * closes the screen.
 */
package com.welvatro.yjnh.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.view.photoview.HackyViewPager;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.PhotoPagerAdapter;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.utils.StatusBarUtil;

import java.util.ArrayList;

/**
 * 浏览大图
 * 
 */
public class ShowLargeImageActivity extends BaseActivity implements View.OnClickListener {
	private HackyViewPager mViewPager;
	private int position;
	private FrameLayout father;

	private ImageButton titleLeft;
	private TextView titleText;

	private ArrayList<Img> imgs = new ArrayList<Img>();
	private ArrayList<String> urllist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_showlargeimage);
		super.onCreate(savedInstanceState);
		StatusBarUtil.setStatusBarColor(this,Color.TRANSPARENT);
		init();
	}

	private void init() {
		// With no images, the pager gets no adapter and stays empty.
		if (imgs.size() > 0) {
			mViewPager.setAdapter(new PhotoPagerAdapter((BaseActivity)mContext,urllist));
			// position is one-based: an extra of 3 opens the third image, which is index 2.
			mViewPager.setCurrentItem(position-1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
		case R.id.father:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
											HemaBaseResult baseResult) {

	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
										   HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
	}

	@Override
	protected void findView() {
		mViewPager = (HackyViewPager) findViewById(R.id.gallery);
		// Keeps up to 100 pages on each side of the current one alive instead of recreating them
		// while swiping.
		mViewPager.setOffscreenPageLimit(100);

		father = (FrameLayout) findViewById(R.id.father);

		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleText = (TextView) findViewById(R.id.title_text);
	}

	@Override
	protected void getExras() {
		imgs = (ArrayList<Img>) mIntent.getSerializableExtra("imgs");
		position = mIntent.getIntExtra("position", 0);

		// urllist is only built while it is still null or empty, so a repeated call does not add
		// the URLs twice.
		if (imgs != null && imgs.size() > 0 && (urllist == null || urllist.size() == 0)) {
			urllist = new ArrayList<String>();
			for (int i = 0; i < imgs.size(); i++) {
				String url = imgs.get(i).getImgurlbig();
				urllist.add(url);
			}
		}
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(this);
		father.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(pcListener);
	}

	private ViewPager.OnPageChangeListener pcListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int pos) {

		}

		@Override
		public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
			// pos is the page at the left edge during a swipe, so the counter follows the scroll;
			// on the first of five images it reads 1/5.
			position = pos+1;
			String text = position + "/" + imgs.size();
			titleText.setText(text);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

}
