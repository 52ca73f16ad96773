/*
 * Builds the emoji picker. FACES is split into pages of twenty codes, each page a seven-column
 * GridView whose twenty-first cell is a delete key. The pages are shown in the tool view's
 * ViewPager, with one dot per page in the index bar. A page listener keeps the highlighted dot in
 * step with the visible page. Taps go to the listener from setFaceOpreateListener: a code cell
 * delivers a spanned string from ParseEmojiMsgUtil.getFaceString, and the delete cell calls
 * onFaceDeleted.
 */
package com.welvatro.hm_FrameWork.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.yjnh.R;

import java.util.ArrayList;

/**
 * 表情选择工具栏管理类
 * <p>
 * 工具栏视图中需有表情翻页控件（R.id.face_viewpager，ViewPager）和页码圆点栏（R.id.msg_face_index_view，LinearLayout）。
 * 每页3行7列，最后一格为删除键；选中表情回调onFaceSelected，点删除键回调onFaceDeleted。
 */
public class SelectFaceHelper {
	private static final int COLUMNS = 7;
	/** 每页表情数（另有一格删除键） */
	private static final int PAGE_SIZE = COLUMNS * 3 - 1;

	private Context mContext;
	private ViewPager faceViewPager;
	private LinearLayout indexLayout;
	private ArrayList<View> pageViews = new ArrayList<View>();
	private ArrayList<View> dots = new ArrayList<View>();
	private OnFaceOprateListener mFaceOprateListener;
	/**
	 * Screen density, used to turn dp values (grid spacing, dot size, cell height) into pixels.
	 */
	private float density;

	public SelectFaceHelper(Context context, View toolView) {
		this.mContext = context;
		this.density = context.getResources().getDisplayMetrics().density;
		faceViewPager = (ViewPager) toolView.findViewById(R.id.face_viewpager);
		indexLayout = (LinearLayout) toolView.findViewById(R.id.msg_face_index_view);
		// Pages must be built first, because initDots creates one dot per entry in pageViews.
		initPages();
		initDots();
		faceViewPager.setAdapter(new FacePagerAdapter());
		faceViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		faceViewPager.setCurrentItem(0);
		// Dot 0 is highlighted directly, so a dot is lit before any page change is reported.
		selectDot(0);
	}

	public void setFaceOpreateListener(OnFaceOprateListener listener) {
		this.mFaceOprateListener = listener;
	}

	private void initPages() {
		int count = ParseEmojiMsgUtil.FACES.length;
		// Rounds the page count up. The 40 codes now in FACES give (40 + 19) / 20 = 2 pages; a
		// 41st code would add a third page holding one code.
		int pages = (count + PAGE_SIZE - 1) / PAGE_SIZE;
		for (int i = 0; i < pages; i++) {
			// Final so that this page's click listener keeps its own code list.
			final ArrayList<String> codes = new ArrayList<String>();
			// Takes codes i*20 up to (i+1)*20 and stops at the end of FACES, so only the last page
			// can be short.
			for (int j = i * PAGE_SIZE; j < Math.min(count, (i + 1) * PAGE_SIZE); j++) {
				codes.add(ParseEmojiMsgUtil.FACES[j][0]);
			}
			GridView grid = new GridView(mContext);
			grid.setNumColumns(COLUMNS);
			grid.setGravity(Gravity.CENTER);
			grid.setVerticalSpacing((int) (5 * density));
			grid.setAdapter(new FaceAdapter(codes));
			grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Clicks are ignored until a listener has been set.
					if (mFaceOprateListener == null) {
						return;
					}
					// Index 20 is the delete cell on every page, whatever the number of codes on
					// it.
					if (position == PAGE_SIZE) {
						mFaceOprateListener.onFaceDeleted();
					} else if (position < codes.size()) {
						String code = codes.get(position);
						// The inserted emoji is sized at 16sp converted to pixels. This is
						// separate from the 24sp used to draw the picker cells.
						float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
								mContext.getResources().getDisplayMetrics());
						mFaceOprateListener.onFaceSelected(ParseEmojiMsgUtil.getFaceString(code, textSize));
					}
				}
			});
			pageViews.add(grid);
		}
	}

	private void initDots() {
		// Clears any views already in the dot bar, so only the dots made here remain.
		indexLayout.removeAllViews();
		// Dots are 6dp squares with 3dp margins on each side, so neighbouring dots sit 6dp apart.
		int size = (int) (6 * density);
		for (int i = 0; i < pageViews.size(); i++) {
			View dot = new View(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.leftMargin = size / 2;
			params.rightMargin = size / 2;
			indexLayout.addView(dot, params);
			dots.add(dot);
		}
	}

	private void selectDot(int position) {
		for (int i = 0; i < dots.size(); i++) {
			// A new oval drawable is made for each dot on every call. The dot at position gets the
			// darker grey and all others the light grey.
			GradientDrawable d = new GradientDrawable();
			d.setShape(GradientDrawable.OVAL);
			d.setColor(i == position ? Color.parseColor("#888888") : Color.parseColor("#dddddd"));
			dots.get(i).setBackground(d);
		}
	}

	/**
	 * Serves the prebuilt grids from pageViews instead of creating pages, so each grid keeps its
	 * adapter and click listener when the pager removes it and adds it back.
	 */
	private class FacePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself, so the key object and the view are compared
			// by identity.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = pageViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the grid; it stays in pageViews for when the page is shown again.
			container.removeView((View) object);
		}
	}

	/**
	 * 一页表情（末格为删除键）
	 */
	private class FaceAdapter extends BaseAdapter {
		private ArrayList<String> codes;

		FaceAdapter(ArrayList<String> codes) {
			this.codes = codes;
		}

		@Override
		public int getCount() {
			// Every page reports 21 cells, so the delete key stays in the last cell even on a
			// short page.
			return PAGE_SIZE + 1;
		}

		@Override
		public Object getItem(int position) {
			// Blank cells and the delete cell have no code and return null.
			return position < codes.size() ? codes.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell when one is offered. Every branch below resets the text, so
			// no old content shows through.
			TextView view = convertView == null ? new TextView(mContext) : (TextView) convertView;
			view.setGravity(Gravity.CENTER);
			view.setTextSize(24);
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (40 * density)));
			if (position == PAGE_SIZE) {
				view.setText("\u232B");// 删除键
				view.setTextColor(Color.parseColor("#666666"));
			} else if (position < codes.size()) {
				view.setText(ParseEmojiMsgUtil.getFace(codes.get(position)));
				view.setTextColor(Color.BLACK);
			} else {
				// Cells past the page's codes stay blank but still take up space, which keeps the
				// delete key in the bottom-right corner.
				view.setText("");
			}
			return view;
		}
	}

	/**
	 * 表情选择监听
	 */
	public interface OnFaceOprateListener {
		/** 选中了表情（带表情图的编码文字） */
		void onFaceSelected(SpannableString spanEmojiStr);

		/** 点了删除键 */
		void onFaceDeleted();
	}
}
