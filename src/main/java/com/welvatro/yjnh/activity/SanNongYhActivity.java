/*
 * Shows a tabbed list screen whose tabs come from a type list fetched in onCreate, each tab backed
 * by a YoujiListFragment built from keytype and that tab's type id and name. The intent supplies
 * keytype and the starting tab position. The type button opens AllTypeActivity for a result.
 * setItem matches the returned child type id against each type's children, narrows that tab's
 * fragment to the child and switches to it. Network callbacks, keyed by BLOGTYPE_LIST or
 * NATION_LIST, show and hide a progress dialog, rebuild the tabs on success and show a text dialog
 * on failure.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.TabViewPagerAdapter;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.Nation;
import com.welvatro.yjnh.fragment.YoujiListFragment;

import java.util.ArrayList;
import java.util.List;

public class SanNongYhActivity extends BaseFragmentActivity {
	@Bind(R.id.layout_tab)
	TabLayout layoutTab;
	@Bind(R.id.title_left_btn)
	ImageButton titleLeftBtn;
	@Bind(R.id.title_right_img)
	ImageView title_right_img;
	@Bind(R.id.title_text)
	TextView titleText;
	@Bind(R.id.tv_city)
	TextView mTvCity;
	private ImageView	iv_type;
	@Bind(R.id.viewpager)
	ViewPager viewpager;
	/**
	 * Top-level types from the BLOGTYPE_LIST reply; entry i here is tab i+1, since tab 0 is the
	 * fixed 全部 tab.
	 */
	private ArrayList<BlogType> types = new ArrayList<BlogType>();
	/**
	 * Entries from the NATION_LIST reply, turned into tabs by initDatasMinZu in the same way.
	 */
	private ArrayList<Nation> types_minzu = new ArrayList<Nation>();
	/**
	 * Recreated on every initDatas or initDatasMinZu call; setItem reads its page count and
	 * fragments.
	 */
	private TabViewPagerAdapter pagerAdapter;
	@Bind(R.id.iv_type)
	ImageView imgType;
	/**
	 * The default is replaced by the intent's keytype extra in getExras, and the value is passed
	 * to every fragment.
	 */
	private String keytype = "24";
	/**
	 * content holds the child type id returned by AllTypeActivity and is sent back to it as the id
	 * extra on the next pick.
	 */
	private String content,area;
	/**
	 * Tab to select: it starts from the intent's position extra (0 if absent) and is moved by
	 * setItem when a child type matches.
	 */
	private int position = 0;
	@Override
	protected void findView() {
	}

	@Override
	protected void getExras() {
		position = mIntent.getIntExtra("position", 0);
		keytype = mIntent.getStringExtra("keytype");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and bindings are set up before super.onCreate, so the bound views already
		// exist when the base onCreate runs.
		setContentView(R.layout.activity_youji_list);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
		mTvCity.setVisibility(View.INVISIBLE);
		title_right_img.setImageResource(R.drawable.title_search);
		titleText.setText("大宗交易");
		// The reply comes back through the callBack methods below; only a successful BLOGTYPE_LIST
		// reply builds the tabs, so until then the pager has no adapter.
		getNetWorker().getBlogTypeList("9", "0");
	}

	@Override
	protected void setListener() {

	}

	/**
	 * All three clickable views share this handler and are told apart by id; request code 1 must
	 * match the case handled in onActivityResult.
	 */
	@OnClick({ R.id.title_left_btn,R.id.title_right_img,  R.id.iv_type })
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {
			case R.id.title_left_btn:// 左上角按钮
				finish();
				break;
			case R.id.title_right_img:
				it = new Intent(mContext, NewSearchActivity.class);
				startActivity(it);
				break;
			case R.id.iv_type:
				it = new Intent(mContext, AllTypeActivity.class);
				it.putExtra("id", isNull(content) ? "" : content);
				startActivityForResult(it, 1);
				break;
		}
	}



	/**
	 * Builds one tab per type plus a leading 全部 tab. For types [A, B], the titles are [全部, A, B],
	 * fragment 0 gets id 0 and name 无, and fragment 2 gets B's id and name.
	 */
	private void initDatas() {
		List<String> titles = new ArrayList<>();
		titles.add("全部");
		for (BlogType blogType : types) {
			titles.add(blogType.getName());

		}
		List<Fragment> fragments = new ArrayList<>();
		for (int i = 0; i < titles.size(); i++) {
			if (i == 0) {
				fragments.add(YoujiListFragment.newInstance(keytype, "0", "无"));
			} else {
				fragments.add(YoujiListFragment.newInstance(keytype, types
						.get(i - 1).getId(), types.get(i - 1).getName()));
			}
		}
		pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(),
				fragments, titles);
		viewpager.setAdapter(pagerAdapter);
		// The offscreen limit equals the tab count, so every page stays alive once created.
		viewpager.setOffscreenPageLimit(titles.size());
		layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
		layoutTab.setupWithViewPager(viewpager);
		layoutTab.setTabsFromPagerAdapter(pagerAdapter);
		// Applies the position from the intent; ViewPager clamps a value past the last tab.
		viewpager.setCurrentItem(position);
	}
	/**
	 * Finds the top-level type that owns the child whose id equals content, then shows that type's
	 * tab with the child applied. For example, a match under types index 1 sets position to 2,
	 * because tab 0 is 全部.
	 */
	private void setItem() {
		BlogType childType = null;
		// There is nothing to match before the type list has loaded.
		if (types == null || types.size() == 0) {
			return;
		}
		for (int j = 0; j < types.size(); j++) {
			ArrayList<BlogType> childItems = types.get(j)
					.getChildItems();
			for (int i = 0; i < childItems.size(); i++) {
				if (content.equals(childItems.get(i).getId())) {
					position = j+1;
					content = "";
					childType = childItems.get(i);
					// break leaves only the inner loop; the outer loop keeps scanning with content
					// already cleared.
					break;
				}
			}

		}
		// With no matching child, or a position beyond the adapter's pages, the first tab is shown
		// instead.
		if (position >= pagerAdapter.getCount() || childType == null) {
			viewpager.setCurrentItem(0);
		} else {
			// The fragment at position is narrowed to the chosen child type before the pager moves
			// to it.
			YoujiListFragment fragment = (YoujiListFragment) pagerAdapter.getItem(position);
			fragment.setType(childType.getId(), childType.getName());
			viewpager.setCurrentItem(position);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A pick that does not return RESULT_OK leaves content and the tabs unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:// 选择分类
					content = data.getStringExtra("content");
					setItem();
					break;
				default:
					break;
			}

		}
	}

	/**
	 * Same tab layout as initDatas, but built from types_minzu: every fragment gets id 0, and tabs
	 * past the first pass only the nation name.
	 */
	private void initDatasMinZu() {
		List<String> titles = new ArrayList<>();
		titles.add("全部");
		for (Nation blogType : types_minzu) {
			titles.add(blogType.getName());

		}
		List<Fragment> fragments = new ArrayList<>();
		for (int i = 0; i < titles.size(); i++) {
			if (i == 0) {
				fragments.add(YoujiListFragment.newInstance(keytype, "0", "无"));
			} else {
				fragments.add(YoujiListFragment.newInstance(keytype, "0", types_minzu
						.get(i - 1).getName()));
			}
		}
		pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(),
				fragments, titles);
		viewpager.setAdapter(pagerAdapter);
		viewpager.setOffscreenPageLimit(titles.size());
		layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
		layoutTab.setupWithViewPager(viewpager);
		layoutTab.setTabsFromPagerAdapter(pagerAdapter);
		viewpager.setCurrentItem(position);
	}
	@Override
	protected void callBeforeDataBack(HemaNetTask hemaNetTask) {
		BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
		// Both list requests show the same progress dialog, which callAfterDataBack cancels for
		// the same two cases.
		switch (information){
			case BLOGTYPE_LIST:
			case NATION_LIST:
				showProgressDialog("请稍候");
				break;
		}

	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information){
			case BLOGTYPE_LIST:
			case NATION_LIST:
				cancelProgressDialog();
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information){
			case BLOGTYPE_LIST:
				HemaArrayResult<BlogType> typeResult = (HemaArrayResult<BlogType>) baseResult;
				// The list is replaced, not appended to, and the pager is rebuilt from it,
				// starting again at the position field.
				types.clear();
				types.addAll(typeResult.getObjects());
				initDatas();
				break;

			case NATION_LIST:
				HemaPageArrayResult<Nation> NAResult = (HemaPageArrayResult<Nation>) baseResult;
				// A reply with no result object or no entry list leaves the old list and tabs in
				// place.
				if (NAResult != null && NAResult.getObjects() != null) {
					types_minzu.clear();
					types_minzu.addAll(NAResult.getObjects());
					initDatasMinZu();
				}
				break;
		}

	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information){
			case BLOGTYPE_LIST:
			case NATION_LIST:
				// A server-side failure shows the message carried in the result, while the
				// failedType path below shows fixed text.
				showTextDialog(baseResult.getMsg());
				break;

		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information){
			case BLOGTYPE_LIST:
			case NATION_LIST:
				// failedType is not consulted, so every such failure of these two requests shows
				// the same text.
				showTextDialog("加载失败");
				break;

		}
	}
}
