/*
 * Shows a pull-to-refresh list of goods under a header that holds an ad banner, a horizontal
 * nation strip and a button that opens a category popup. On creation it requests the nation list
 * and the category list. When the nation list arrives, a checked "全部" entry is put first and the
 * first refresh starts. Each refresh reloads the banner and page 0 of the goods. Load-more appends
 * later pages. The nation strip and the popup both change the nationName or typeName filter, clear
 * the other entries' checked flags, and restart the refresh. Each network result comes back
 * through the callBefore, callAfter and callBack methods, which switch on the request kind.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.uu.view.HorizontalListView;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CmnProductionAdapter;
import com.welvatro.yjnh.bean.AdImage;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.Nation;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnBlogItemClickListener;
import com.welvatro.yjnh.view.ImageCarouselBanner;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;
import xtom.frame.view.XtomRefreshLoadmoreLayout.OnStartListener;

public class SpecialtyActivity extends BaseActivity implements OnClickListener{

	private XtomRefreshLoadmoreLayout layoutRefresh;
	private XtomListView listview;
	private LinearLayout ll_return_top;
	private ArrayList<AdImage> imgs = new ArrayList<AdImage>();
	private ArrayList<Blog> mBlogs = new ArrayList<Blog>();
	private ArrayList<Nation> nations = new ArrayList<Nation>();
	private ArrayList<BlogType> blogTypes = new ArrayList<BlogType>();
	private CmnProductionAdapter mAdapter;

	/**
	 * Zero-based page of goods. 0 means the list is replaced and higher values append. Both
	 * failure handlers step it back after a failed load-more.
	 */
	private int page;
	private User user;
	/**
	 * Nation filter sent with each goods request. Set to "全部" when the nation list arrives.
	 * getGoodsList turns "全部" into "无".
	 */
	private String nationName = "汉族";
	/**
	 * Category filter. Empty string means no category, and getGoodsList turns "全部分类" into empty.
	 */
	private String typeName = "";
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private ImageView titleSearch;
	
	private HorizontalListView listview_nation1;
	private ListView listview_vertical;
	private ImageCarouselBanner imageCarouselBanner;
	private Nation1Adapter adapter1;
	private Nation2Adapter adapter2;
	private PopupWindow mPopupWindow;
	private View headerView;
	private ImageView iv_more;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set first so that findViewById has a layout to search. init needs
		// listview, which only findView assigns.
		setContentView(R.layout.activity_organic);
		user = getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleRight = (Button) findViewById(R.id.title_right_btn);
		titleSearch = (ImageView) findViewById(R.id.title_right_img);
		layoutRefresh = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		listview = (XtomListView) findViewById(R.id.listview);
		ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(this);
		titleText.setText("特产");
		titleRight.setVisibility(View.GONE);
		titleSearch.setVisibility(View.VISIBLE);
		titleSearch.setOnClickListener(this);
		layoutRefresh.setOnStartListener(new StartListener());
		ll_return_top.setOnClickListener(this);
	}
	

	/**
	 * 初始化
	 */
	private void init() {
		// Inflated with no parent and added above the goods rows. findHeaderViews must run first
		// so the banner, strip and more button are found inside it.
		headerView = LayoutInflater.from(mContext).inflate(R.layout.header_specialty, null);
		findHeaderViews();
		listview.addHeaderView(headerView);
		// The nation request starts the chain: its success selects "全部" and triggers the first
		// refresh. The category request only fills the popup's list.
		getNetWorker().getNationList();
		getNetWorker().getBlogTypeList("6", "0");
	}

	private void findHeaderViews() {
		imageCarouselBanner = (ImageCarouselBanner) headerView.findViewById(R.id.image_carousel_banner);
		listview_nation1 = (HorizontalListView) headerView.findViewById(R.id.listview_nation1);
		iv_more = (ImageView) headerView.findViewById(R.id.iv_more);
		iv_more.setOnClickListener(this);
	}

	/**
	 * 下拉刷新 / 加载更多 listener
	 */
	private class StartListener implements OnStartListener {
		@Override
		public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
			// Pull-to-refresh returns to the first page and reloads both the banner and the goods.
			page = 0;
			getImageList();
			getGoodsList();
		}

		@Override
		public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
			// Load-more fetches only the next page of goods and leaves the banner alone.
			page++;
			getGoodsList();
		}
	}

	/**
	 * 获取轮播图 广告
	 */
	private void getImageList() {
		getNetWorker().ModelADList("3", "");
	}

	/**
	 * 获取商品/服务
	 */
	private void getGoodsList() {
		// The fields themselves are overwritten. After the first refresh with "全部", nationName
		// holds "无", and later requests send "无" directly.
		if(nationName.equals("全部")){
			nationName = "无";
		}
		if(typeName.equals("全部分类")){
			typeName = "";
		}
		// Only nation, type and page vary here. The page goes as a decimal string, so page 2 is
		// sent as "2".
		getNetWorker().blogList("11", nationName, "1", "1",
				"", "", "", "", "", "",
				"", "", "", typeName, page + "");
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		// The same four list requests share one progress dialog, and callAfterDataBack closes it
		// for the same four.
		switch (information) {
		case MODELAD_LIST:
		case BLOG_LIST:
		case NATION_LIST:
		case BLOGTYPE_LIST:
			showProgressDialog("请稍候");
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case MODELAD_LIST:
		case BLOG_LIST:
		case NATION_LIST:
		case BLOGTYPE_LIST:
			cancelProgressDialog();
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		HemaPageArrayResult<AdImage> aResult;
		HemaPageArrayResult<Blog> bResult;
		HemaPageArrayResult<Nation> nResult;
		HemaArrayResult<BlogType> typeResult;
		switch (information) {
		case MODELAD_LIST:
			aResult = (HemaPageArrayResult<AdImage>) baseResult;
			if (aResult != null && aResult.getObjects() != null) {
				// The ad list is replaced, not appended, and the banner is then rebuilt from the
				// new list.
				if (imgs == null) {
					imgs = new ArrayList<AdImage>();
				} else {
					imgs.clear();
				}
				imgs.addAll(aResult.getObjects());
				initADPager();
			}
			break;
		case BLOG_LIST:
			bResult = (HemaPageArrayResult<Blog>) baseResult;
			if (bResult != null && bResult.getObjects() != null) {
				// On page 0 the goods list is replaced and load-more is re-enabled, which undoes
				// an earlier end-of-list.
				if (page == 0) {
					layoutRefresh.refreshSuccess();
					layoutRefresh.setLoadmoreable(true);
					mBlogs.clear();
					mBlogs.addAll(bResult.getObjects());
				} else {
					layoutRefresh.loadmoreSuccess();
					// An empty later page marks the end: load-more is turned off and a toast says
					// so. A result with items is appended.
					if (bResult.getObjects().size() > 0) {
						mBlogs.addAll(bResult.getObjects());
					} else {
						layoutRefresh.setLoadmoreable(false);
						XtomToastUtil.showShortToast(mContext, "已经到最后啦");
					}
				}
				// Every successful goods result passes -1 as the failure type.
				refreshDatas(-1);
			}
			break;
			case NATION_LIST:
				nResult = (HemaPageArrayResult<Nation>) baseResult;
				// An empty nation result leaves the strip and the filter untouched and starts no
				// refresh. Otherwise the "全部" entry is inserted first and checked, so position 0
				// shows as selected. nationName is set before onStartRefresh so that the first
				// goods request uses it.
				if (nResult != null && nResult.getObjects() != null && nResult.getObjects().size() > 0) {
					nations.clear();
					Nation nation = new Nation();
					nation.setName("全部");
					nation.setChecked(true);
					nations.add(nation);
					nations.addAll(nResult.getObjects());
					nationName = "全部";
					layoutRefresh.getOnStartListener().onStartRefresh(layoutRefresh);
					refreshNation1();
				}
				break;
			case BLOGTYPE_LIST:
				typeResult = (HemaArrayResult<BlogType>) baseResult;
				// The "全部分类" entry goes first and checked. An empty result still yields that
				// single entry.
				if(typeResult != null && typeResult.getObjects() != null){
					blogTypes.clear();
					BlogType allType = new BlogType();
					allType.setName("全部分类");
					allType.setChecked(true);
					blogTypes.add(allType);
					blogTypes.addAll(typeResult.getObjects());
				}
				break;
		}
	}
	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case MODELAD_LIST:
		case BLOG_LIST:
			// After a failed load-more the page is stepped back. If page 2 fails it returns to 1,
			// and the next load-more asks for 2 again. Ad failures share this branch.
			if (page == 0) {
				layoutRefresh.refreshFailed();
			} else {
				layoutRefresh.loadmoreFailed();
				page--;
			}
			XtomToastUtil.showShortToast(mContext, "获取商品信息失败，" + baseResult.getMsg());
			break;
		case NATION_LIST:
			XtomToastUtil.showShortToast(mContext, "获取民族信息失败，" + baseResult.getMsg());
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case MODELAD_LIST:
		case BLOG_LIST:
			if (page == 0) {
				layoutRefresh.refreshFailed();
			} else {
				layoutRefresh.loadmoreFailed();
				page--;
			}
			XtomToastUtil.showShortToast(mContext, "获取商品信息失败，请稍后再试");
			break;
		case NATION_LIST:
			XtomToastUtil.showShortToast(mContext, "获取民族信息失败，请稍后再试");
			break;
		}
	}

	/**
	 * 刷新列表
	 * 
	 * @param failedType
	 */
	private void refreshDatas(int failedType) {
		// The adapter is built once over mBlogs. Later results change that same list, so notifying
		// is enough.
		if(mAdapter==null){
			mAdapter = new CmnProductionAdapter(mContext, mBlogs);
			mAdapter.setItemClickListener(new OnBlogItemClickListener() {
				
				@Override
				public void onClickListener(int position) {
					Intent it = new Intent(mContext, CmnProductionDetailActivity.class);
					// The click position is used as an index into mBlogs.
					it.putExtra("blog_id", mBlogs.get(position).getId());
					mContext.startActivity(it);
				}
				
				@Override
				public void onCartListener(int position) {
					
				}
			});
			mAdapter.setEmptyString("暂无商品");
			listview.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		mAdapter.setFailtype(failedType);
	}

	/**
	 * 刷新特产民族  横向列表
	 */
	private void refreshNation1() {
		// Created on the first nation result. Later calls just redraw the strip after the checked
		// flags change.
		if(adapter1==null){
			adapter1 = new Nation1Adapter();
			listview_nation1.setAdapter(adapter1);
		}else{
			adapter1.notifyDataSetChanged();
		}
	}

	/**
	 * 刷新 弹出框的 分类 纵向列表
	 */
	private void refreshNation2() {
		// listview_vertical is assigned only in initPopuptWindow, so this must run after it, as
		// showVerticalNation does.
		if(adapter2==null){
			adapter2 = new Nation2Adapter();
			listview_vertical.setAdapter(adapter2);
		}else{
			adapter2.notifyDataSetChanged();
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.title_right_img:
			Intent itSearch = new Intent(mContext, NewSearchActivity.class);
			itSearch.putExtra("type", 11);
			itSearch.putExtra("assort", "特产");   //特产
			startActivity(itSearch);
			break;
		case R.id.ll_return_top:
			listview.setSelection(0);
			break;
		case R.id.iv_more:
			showVerticalNation();
			break;
		}
	}

	private void initADPager() {
		ArrayList<String> urls = new ArrayList<String>();
		for (AdImage item : imgs) {
			urls.add(item.getImgurl());
		}
		// The banner's height is set to half the window width. A 1080-pixel-wide window gives a
		// 540-pixel banner.
		imageCarouselBanner.getLayoutParams().height = XtomWindowSize.getWidth(mContext) / 2;
		imageCarouselBanner.onInstance(mContext, urls, R.drawable.ad_show_indicator,
				new ImageCarouselHeadClickListener(mContext, imgs,"2"));
	}

	/**
	 * 展示 弹出框
	 */
	private void showVerticalNation() {
		// The popup is built once and reused. The category list is refreshed before each show so
		// the checked entry is current.
		if(mPopupWindow==null){
			initPopuptWindow();
		}
		refreshNation2();
		mPopupWindow.showAsDropDown(iv_more);
	}
	
	/**
	 * 初始化 弹出框控件
	 */
	private void initPopuptWindow() {
		View popView = mContext.getLayoutInflater().inflate(R.layout.pop_specialty_nation, null);
		listview_vertical = (ListView) popView.findViewById(R.id.listView);
		// -1 is MATCH_PARENT for width and height. The popup therefore fills the screen, and taps
		// beside the list land on popView.
		mPopupWindow = new PopupWindow(popView, -1, -1);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		popView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Coordinates are relative to popView. With the list at top 100 and bottom 900, a
				// tap at y 950 dismisses the popup, while a tap at y 500 inside the list's left
				// edge keeps it open.
				int top = listview_vertical.getTop();
				int wide = listview_vertical.getLeft();
				int bottom = listview_vertical.getBottom();
				int y = (int) event.getY();
				int x = (int) event.getX();
				// 点击列表区域之外时关闭弹出框
				if (x<wide||y < top||y>bottom) {
					// The strip is redrawn before the popup is dismissed.
					refreshNation1();
					mPopupWindow.dismiss();
				}
				// Every touch on popView is consumed, whether or not it dismisses the popup.
				return true;
			}
		});
	}
	
	/**
	 * Backs the horizontal nation strip. Each row reads nations directly by position, so getItem
	 * and getItemId return fixed values.
	 */
	public class Nation1Adapter extends BaseAdapter {
	
		@Override
		public int getCount() {
			return nations.size();
		}
	
		@Override
		public Object getItem(int arg0) {
			return null;
		}
	
		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled view is reused only if it carries a holder under TAG_VIEWHOLDER.
			// Otherwise a new row is inflated and tagged.
			if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_specialty_nation1, null);
				findHolderViews(convertView, holder);
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else{
				holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			}
			setData(position,holder);
			return convertView;
		}
		
		private class ViewHolder {
			private TextView tvNation;
			private ImageView ivLine;
		}
	
		private void findHolderViews(View convertView, ViewHolder holder) {
			holder.tvNation = (TextView) convertView.findViewById(R.id.tv_nation);
			holder.ivLine = (ImageView) convertView.findViewById(R.id.iv_line);
		}
		
		private void setData(int position, ViewHolder holder) {
			final Nation nation = nations.get(position);
			// The name is padded with two spaces on each side. The checked flag picks the orange
			// text with a visible underline, or black text with the line hidden.
			holder.tvNation.setText("  "+nation.getName()+"  ");
			if(nation.isChecked()){
				holder.tvNation.setTextColor(getResources().getColor(R.color.text_orange));
				holder.ivLine.setVisibility(View.VISIBLE);
			}else{
				holder.tvNation.setTextColor(getResources().getColor(R.color.text_black));
				holder.ivLine.setVisibility(View.INVISIBLE);
			}
			// The listener is replaced on each bind, so a recycled row always captures the nation
			// at its current position.
			holder.tvNation.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// nationName is set before the refresh because getGoodsList reads it. The
					// checked flags change afterwards, and notifyDataSetChanged redraws the strip.
					nationName = nation.getName();
					layoutRefresh.getOnStartListener().onStartRefresh(layoutRefresh);
					for (Nation nation : nations) {
						nation.setChecked(false);
					}
					nation.setChecked(true);
					notifyDataSetChanged();
				}
			});
		}
	}
	
	/**
	 * Backs the popup's category list over blogTypes and marks the checked category.
	 */
	public class Nation2Adapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return blogTypes.size();
		}
	
		@Override
		public Object getItem(int arg0) {
			return null;
		}
	
		@Override
		public long getItemId(int arg0) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView != null && convertView.getTag(R.id.TAG_VIEWHOLDER) != null) {
				holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			}else{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_specialty_type, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			}
			holder.setDatas(position);
			return convertView;
		}
		
		class ViewHolder {
		    @Bind(R.id.iv_selector)
		    ImageView ivSelector;
		    @Bind(R.id.tv_type)
		    TextView tvType;
			/**
			 * Updated by setDatas on each bind. The row's click listener is attached once per
			 * holder, and it reads this field at click time to find the current category.
			 */
			int position;
		    ViewHolder(View view) {
		        ButterKnife.bind(this, view);
		        view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The chosen category becomes the filter and the only checked entry. The
						// goods refresh restarts, and the popup closes if it is showing.
						typeName = blogTypes.get(position).getName();
						for (BlogType type : blogTypes) {
							type.setChecked(false);
						}
						blogTypes.get(position).setChecked(true);
						layoutRefresh.getOnStartListener().onStartRefresh(layoutRefresh);
						notifyDataSetChanged();
						if(mPopupWindow.isShowing()){
							mPopupWindow.dismiss();
						}
					}
				});
		    }
		
		    public void setDatas(int position) {
		    // Storing the position first keeps the click listener pointed at this row's category
		    // after the view is recycled.
		    this.position = position;
		        BlogType blogType = blogTypes.get(position);
		        tvType.setText(blogType.getName());
		        if(blogType.isChecked()){
		        	tvType.setTextColor(getResources().getColor(R.color.theme_orange));
		        	ivSelector.setVisibility(View.VISIBLE);
		        }else{
		        	tvType.setTextColor(getResources().getColor(R.color.text_black));
		        	ivSelector.setVisibility(View.INVISIBLE);
		        }
		    }
	
		}
	}

}
