/*
 * Loads pages of neighbour posts from the server into a NeighborAdapter, under a list header that
 * holds a rotating news ticker, shortcut tiles and a sort selector. The filter fields (keytype,
 * keyid, orderby, ordertype, page) feed getNeighbor. Pull-to-refresh resets page to 0 and
 * load-more increments it, and callBackForServerSuccess replaces or appends data depending on
 * whether page is 0. Each row action first stores the tapped item in neighborBean, and the later
 * like, follow and reward replies update whatever that field points at. EventBus messages replace
 * the user, sync like state, or force a refresh.
 */
package com.welvatro.yjnh.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.play.PlayActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseFragment;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.ActivityLimitTimeBuy;
import com.welvatro.yjnh.activity.GetPassword0Activity;
import com.welvatro.yjnh.activity.LoginActivity;
import com.welvatro.yjnh.activity.NeighborBuyActivity;
import com.welvatro.yjnh.activity.NeighborContentActivity;
import com.welvatro.yjnh.activity.NeighborDynamicActivity;
import com.welvatro.yjnh.activity.ReleaseNeighborArticalActivity;
import com.welvatro.yjnh.activity.RqtjActivity_LK;
import com.welvatro.yjnh.adapter.NeighborAdapter;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.FirstBlog;
import com.welvatro.yjnh.bean.NeighborBean;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnNeighborItemClickListener;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.AutoVerticalScrollTextView;
import com.welvatro.yjnh.view.ClassifiedScreeningView;
import com.welvatro.yjnh.view.DigitPasswordDialog;
import com.welvatro.yjnh.view.RewardDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 邻里子Fragment页面
 * 
 */
public class NeighborChildFragment extends BaseFragment implements OnNeighborItemClickListener, View.OnClickListener {
	private RefreshLoadmoreLayout parentLayout;
	private XtomListView listView;
	private ImageView relase_tv;
	private User user;
	/**
	 * Zero-based page index sent with each list request; 0 means the reply replaces data, and any
	 * larger value means it is appended.
	 */
	private int page = 0;
	/**
	 * Whenever isNull(keyid) holds, getNeighbor sends "无" instead, for example after an event of
	 * type 33 clears it to "".
	 */
	private String keyid = "无";// 关键ID
	/**
	 * Picks the header layout in initHeader: "1" shows the news strip and shortcuts, "4" shows the
	 * shortcuts only, and any other value shows the sort bar.
	 */
	private String keytype = "1";// 关键ID类型
	private String orderby = "1";// 排序条件
	private String ordertype = "1";// 排序方式
	private String keyword ="";// 标识符（用于搜索关键字）
	/**
	 * Only ever assigned here, so every list request sends it empty.
	 */
	private String blog_client_id = "";// 会员client的id
	/**
	 * The same instance is handed to NeighborAdapter, so changing it and calling
	 * notifyDataSetChanged updates the rows; row callback positions index into it.
	 */
	private ArrayList<NeighborBean> data = new ArrayList<NeighborBean>();
	private NeighborAdapter neighborAdapter = null;
	private ClassifiedScreeningView classified_view;
	
	private AutoVerticalScrollTextView tv_dongtai;
	private TextView tv_more;
	private FrameLayout layout_liangku;
	
	
	private LinearLayout newsLayout;
	private LinearLayout shortcutLayout;
	private LinearLayout sortLayout;
	
	/**
	 * Ticker items, kept in the same order as strings so that a tap on the ticker can map the
	 * shown headline back to its item.
	 */
	private ArrayList<FirstBlog> sndt = new ArrayList<FirstBlog>();
	
	private String[] strings;
	
	private View header;
	private FrameLayout layout_buy;
	private FrameLayout layout_huodong;
	
	/**
	 * Loop condition of the ticker threads; onDestroy clears it so they stop after their current
	 * sleep.
	 */
	private boolean isRunning = true;
	/**
	 * Number of ticker advances; number % strings.length is the headline on screen, for example
	 * index 1 after 4 ticks with 3 headlines.
	 */
	private int number = 0;
	
	/**
	 * Item last acted on from a row; the reward and like/follow success callbacks change this
	 * object and not the item the request was built from.
	 */
	private NeighborBean neighborBean = null;
	/**
	 * Index of the tapped video within neighborBeens, or -1 when it is not found.
	 */
	private int currentPis = -1;
	/**
	 * Video items passed as a playlist to the player and content screens.
	 */
	private ArrayList<NeighborBean> neighborBeens = new ArrayList<NeighborBean>();
	
	// 滚动显示下一条快讯
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==199){
				tv_dongtai.next();
				number++;
				// With 3 headlines, number going from 2 to 3 shows strings[0], so the ticker wraps
				// around.
				tv_dongtai.setText(strings[number%strings.length]);
			}
		};
	};

	/**
	 * Pending action that needs a logged-in user; an event of type 1 also runs it, and each action
	 * sets it back to null.
	 */
	private LoginUtil.LoginCallBack loginCallBack;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initHeader and getNeighbor, called after super.onCreate, dereference listView and
		// parentLayout, which only findView assigns from this layout.
		setContentView(R.layout.neighbor_child_fragment);
		user = BaseApplication.getInstance().getUser_2();
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		
		// Restored values replace the defaults and anything passed through setKeytype before the
		// fragment was recreated.
		if (savedInstanceState != null) {
			keytype = savedInstanceState.getString("keytype");
			keyid = savedInstanceState.getString("keyid");
		}
		initHeader();
		getNeighbor();
	}
	
	@Subscribe
	public void onEventMainThread(EventBusMsg msg){
		if(msg.getType()==1){
			user = msg.getUser();
			if(loginCallBack!=null){
				loginCallBack.onLogin();
			}
			return;
		}
		if(msg.getType()==32){
			NeighborBean neighborBean = msg.getNeighborBean();
			for(NeighborBean bean : data){
				if(bean.getId().equals(neighborBean.getId())){
					bean.setGoodflag(neighborBean.getGoodflag());
					bean.setGoodcount(neighborBean.getGoodcount());
					neighborAdapter.notifyDataSetChanged();
					break;
				}
			}
			return;
		}
		if(msg.getType()==33){
			BlogType type = msg.getBlogType();
			if(type.getName().equals(keyid)){
				// Cleared to "", so the next request sends "无".
				keyid = "";
				// Calling the listener directly runs the same path as a pull: page 0 and a fresh
				// request.
				parentLayout.getOnStartListener().onStartRefresh(parentLayout);		
			}
			return;
		}
		if(msg.getType()==34){//添加更新关注的通知
			parentLayout.getOnStartListener().onStartRefresh(parentLayout);		
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets every ticker loop finish before the EventBus unregisters.
		isRunning = false;
		EventBus.getDefault().unregister(this);
	}
	
	public void getDynamic(){
		// Requests the ticker items with fixed arguments; the reply arrives as BBS_BLOG_LIST_SAME
		// and fills sndt.
		getNetWorker().bbs_blog_list_same("4", "易家快讯", "", "1", "1", "", String.valueOf(0));
	}

	/**
	 * Inflates the list header, wires its sort callback and click targets, and shows or hides its
	 * sections by keytype.
	 */
	public void initHeader(){
		header = LayoutInflater.from(getActivity()).inflate(R.layout.header_neighbor_recommand, null);
		shortcutLayout = (LinearLayout) header.findViewById(R.id.shortcut_ll);
		sortLayout = (LinearLayout) header.findViewById(R.id.sort_ll);
		newsLayout = (LinearLayout) header.findViewById(R.id.news);
		tv_dongtai = (AutoVerticalScrollTextView) header.findViewById(R.id.tv_dongtai);
		tv_more =(TextView)header.findViewById(R.id.tv_more);
		layout_buy =(FrameLayout)header.findViewById(R.id.layout_buy);
		layout_huodong =(FrameLayout)header.findViewById(R.id.layout_huodong);
		layout_liangku=(FrameLayout)header.findViewById(R.id.layout_liangku);
		
		classified_view = (ClassifiedScreeningView)header.findViewById(R.id.classified_view);
		classified_view.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {
			
			@Override
			public void onClassifiedScreenCallBack(String sortBy, String sortType) {
				// Sort option "4" is sent as orderby "5", "6" as "3", and any other value as is;
				// for example ("6","2") requests orderby 3 with ordertype 2.
				if("4".equals(sortBy)){
					orderby = "5";
				}else if("6".equals(sortBy)){
					orderby = "3";
				}else{
					orderby = sortBy;
				}
				ordertype = sortType;
				// Back to page 0 so the sorted reply replaces the list instead of appending.
				page = 0;
				getNeighbor();
			}
		});
		// Added here, before any list reply can reach refreshData and set the adapter.
		listView.addHeaderView(header);
		if("1".equals(keytype)){
			newsLayout.setVisibility(View.VISIBLE);
			// The ticker is requested only when keytype is "1".
			getDynamic();
		}else{
			newsLayout.setVisibility(View.GONE);
		}
		
		if("1".equals(keytype) || "4".equals(keytype)){
			shortcutLayout.setVisibility(View.VISIBLE);
			sortLayout.setVisibility(View.GONE);
		}else{
			shortcutLayout.setVisibility(View.GONE);
			sortLayout.setVisibility(View.VISIBLE);
		}
		
		tv_more.setOnClickListener(this);
		layout_buy.setOnClickListener(this);
		layout_huodong.setOnClickListener(this);
		layout_liangku.setOnClickListener(this);
		tv_dongtai.setOnClickListener(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved so a recreated fragment requests the same list and builds the same header.
		outState.putString("keytype", keytype);
		outState.putString("keyid", keyid);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Refreshes at once, so parentLayout must already be assigned by findView.
	 */
	public void setKeyid(String keyid) {
		this.keyid = keyid;
		parentLayout.getOnStartListener().onStartRefresh(parentLayout);
	}
	
	/**
	 * Does not refresh; header visibility changes only if this runs before initHeader.
	 */
	public void setKeytype(String keytype) {
		this.keytype = keytype;
	}
	
	private void getNeighbor() {
		// The reply comes back through the callBack methods under BBS_BLOG_LIST.
		getNetWorker().bbs_blog_list(keytype, isNull(keyid) ? "无" : keyid, blog_client_id, orderby, ordertype, keyword,
				String.valueOf(page));

	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BBS_BLOG_LIST:
		case BBS_BLOG_LIST_SAME:
		case GIFT_SCORE_REMOVE:
		case FOLLOW_COLLECT_SAVEOPERATE:
			showProgressDialog("请稍后");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BBS_BLOG_LIST:
		case BBS_BLOG_LIST_SAME:
		case GIFT_SCORE_REMOVE:
		case FOLLOW_COLLECT_SAVEOPERATE:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		HemaPageArrayResult<NeighborBean> iResult;
		switch (information) {
		case BBS_BLOG_LIST:
			iResult = (HemaPageArrayResult<NeighborBean>) baseResult;
			if (iResult != null && iResult.getObjects() != null) {
				// First page: load-more is enabled only if the page is non-empty, and the list
				// contents are replaced.
				if (page == 0) {
					parentLayout.refreshSuccess();
					if (iResult.getObjects().size() == 0) {
						parentLayout.setLoadmoreable(false);
					} else {
						parentLayout.setLoadmoreable(true);
					}
					data.clear();
					data.addAll(iResult.getObjects());
				} else {
					parentLayout.loadmoreSuccess();
					// An empty later page marks the end, so load-more is switched off.
					if (iResult.getObjects().size() > 0) {
						data.addAll(iResult.getObjects());
					} else {
						parentLayout.setLoadmoreable(false);
						XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
					}
				}
				// Creates the adapter on the first successful load and otherwise notifies it; -1
				// is the failure type passed to it.
				refreshData(-1);
			}
			break;
		case BBS_BLOG_LIST_SAME:
			HemaPageArrayResult<FirstBlog> result = (HemaPageArrayResult<FirstBlog>) baseResult;
			if (result != null && result.getObjects() != null) {
				sndt.clear();
				sndt.addAll(result.getObjects());
				// Rebuilds the headline strings and starts a ticker thread.
				setSndt();
			}
			break;
		case GIFT_SCORE_REMOVE:
			// The amount comes from the request parameters and is added to the stored total, for
			// example "10" plus "5" gives 15.0, which is then passed through BaseUtil.transData.
			String score = netTask.getParams().get("score");
			String reward_score = neighborBean.getReward_score();
			neighborBean.setReward_score(BaseUtil.transData(String.valueOf(Double.parseDouble(reward_score)+ Double.parseDouble(score))));
			neighborAdapter.notifyDataSetChanged();
			XtomToastUtil.showShortToast(getActivity(), "打赏成功");
			break;
		case FOLLOW_COLLECT_SAVEOPERATE:
			// oper and keytype are read back from the request parameters; the local keytype hides
			// the field of the same name.
			String oper = netTask.getParams().get("oper");
			String keytype = netTask.getParams().get("keytype");
			if("3".equals(keytype)){//点赞
				if (oper.equals("1")) {
					XtomToastUtil.showShortToast(getActivity(), "点赞成功!");
					neighborBean.setGoodflag("1");
					// A blank count counts as 0 and goes up by one.
					int goodcount =Integer.parseInt(( isNull(neighborBean.getGoodcount())?"0":neighborBean.getGoodcount()));
					goodcount++;
					neighborBean.setGoodcount(String.valueOf(goodcount));
				} else {
					XtomToastUtil.showShortToast(getActivity(), "取消点赞成功!");
					neighborBean.setGoodflag("0");
					int goodcount =Integer.parseInt((isNull(neighborBean.getGoodcount())?"0":neighborBean.getGoodcount()));
					// Unliking never drops the count below 0, so "0" stays "0".
					if(goodcount>=1){
						goodcount--;
					}else{
						goodcount = 0;
					}
					neighborBean.setGoodcount(String.valueOf(goodcount));
				}
			}else{//关注
				// The follow branch changes only followflag, not the count.
				if (oper.equals("1")) {
					XtomToastUtil.showShortToast(getActivity(), "关注成功!");
					neighborBean.setFollowflag("1");
					
				} else {
					XtomToastUtil.showShortToast(getActivity(), "取消关注成功!");
					neighborBean.setFollowflag("0");
				}
			}
			neighborAdapter.notifyDataSetChanged();
			break;
		}
	}
	
	private void setSndt() {
		// With no items, strings and the ticker stay as they were.
		if(sndt.size()>0){
			strings =new String [sndt.size()];
			for(int i =0;i<sndt.size();i++){
				strings[i] = sndt.get(i).getName();
			}
		tv_dongtai.setText(strings[0]);
		// Posts a tick every 3 seconds while isRunning holds; an interruption is only logged and
		// the loop goes on.
		new Thread(){
			public void run() {
				while (isRunning) {
					try {
						sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(199);
				}
			};
		}.start();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BBS_BLOG_LIST:
			if (page == 0) {
				parentLayout.refreshFailed();
			} else {
				parentLayout.loadmoreFailed();
				// Undoes the increment made in onStartLoadmore, so the next load-more asks for the
				// same page again.
				page--;
			}
			XtomToastUtil.showShortToast(getActivity(),
					"获取信息失败" + baseResult.getMsg());
			break;
		case BBS_BLOG_LIST_SAME:
		case FOLLOW_COLLECT_SAVEOPERATE:
			XtomToastUtil.showShortToast(getActivity(),
					"获取信息失败" + baseResult.getMsg());
			break;
		case GIFT_SCORE_REMOVE:
			XtomToastUtil.showShortToast(getActivity(),
					"打赏失败" + baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BBS_BLOG_LIST:
			if (page == 0) {
				parentLayout.refreshFailed();
			} else {
				parentLayout.loadmoreFailed();
				page--;
			}
			XtomToastUtil.showShortToast(getActivity(), "获取信息失败，请稍后再试");
			// Passes the failure kind to the adapter, creating it if no load has succeeded yet.
			refreshData(failedType);
			break;
		case BBS_BLOG_LIST_SAME:
			XtomToastUtil.showShortToast(getActivity(), "获取信息失败，请稍后再试");
			break;
		case GIFT_SCORE_REMOVE:
		case FOLLOW_COLLECT_SAVEOPERATE:
			XtomToastUtil.showShortToast(getActivity(), "获取信息失败，请稍后再试");
			break;
		default:
			break;
		}
	}

	/**
	 * Lazily creates the adapter bound to data, or refreshes it, and records failedType.
	 */
	private void refreshData(int failedType) {
		if (neighborAdapter == null) {
			neighborAdapter = new NeighborAdapter(getActivity(), data);
			neighborAdapter.setEmptyString("暂无数据");
			neighborAdapter.setListener(this);
			listView.setAdapter(neighborAdapter);
		} else {
			neighborAdapter.setEmptyString("暂无数据");
			neighborAdapter.notifyDataSetChanged();
		}
		neighborAdapter.setFailtype(failedType);
	}

	@Override
	protected void findView() {
		parentLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		listView = (XtomListView) findViewById(R.id.listview);
		relase_tv = (ImageView) findViewById(R.id.relase_tv);
	}

	@Override
	protected void setListener() {
		parentLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				// A refresh restarts at page 0, and the reply then replaces data.
				page = 0;
				getNeighbor();
				// Shows the news strip again on refresh, only when keytype is "1".
				if("1".equals(keytype)){
					newsLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				page++;
				getNeighbor();
			}
		});
		relase_tv.setOnClickListener(this);
	}

	@Override
	public void onPlayVideo(int position) {
		neighborBean = data.get(position);
		if(neighborBean!=null && !isNull(neighborBean.getVideourl())){
			if("2".equals(neighborBean.getFrom())){
				String url1 = neighborBean.getVideourl();
				// A URL ending in ".mp4" gives the extension "mp4", which MimeTypeMap maps to
				// "video/mp4".
				String extension =MimeTypeMap.getFileExtensionFromUrl(url1);
		        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
				Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
				mediaIntent.setDataAndType( Uri.parse(url1),mimeType);
				if(BaseUtil.isIntentAvailable(getActivity(), mediaIntent)) {
					startActivity(mediaIntent);	
				}
			}else{
				getVideoPathList(position);
				Intent intent = new Intent(getActivity(), PlayActivity.class);
				intent.putExtra("path", neighborBean.getVideourl());
				intent.putExtra("position", currentPis);
				intent.putExtra("beans", neighborBeens);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onReply(int position) {// 评论

	}

	@Override
	public void onGiveFive(int position) {// 点赞
		loginCallBack = new LoginUtil.LoginCallBack() {
			@Override
			public void onLogin() {
				String token = user.getToken();
				neighborBean = data.get(position);
				if("0".equals(neighborBean.getGoodflag()))
					getNetWorker().FolColOperate(token, "1", "3", "1", neighborBean.getId());
				else
					getNetWorker().FolColOperate(token, "1", "3", "2", neighborBean.getId());
				// Cleared so that a later login event does not send the request again.
				loginCallBack = null;
			}
		};
		LoginUtil.getInstance(getActivity(), loginCallBack);
	}

	@Override
	public void onReward(int position) {// 打赏
		loginCallBack = new LoginUtil.LoginCallBack() {
			@Override
			public void onLogin() {
				neighborBean=data.get(position);
				RewardDialog rewardDialog = new RewardDialog(getActivity());
				rewardDialog.setAvatar(neighborBean.getAvatar(), neighborBean.getNickname());
				rewardDialog.setComfirmClick(new RewardDialog.OnRewardDialogConfirmClick() {
					
					@Override
					public void inputConfirm(String inputText) {
						if (!isNull(inputText)) {
							showPasDialog(inputText);
						}else {
							XtomToastUtil.showShortToast(getActivity(), "请输入打赏金额");
						}
					}
				});
				rewardDialog.show();
				loginCallBack = null;
			}
		};
		LoginUtil.getInstance(getActivity(), loginCallBack);
	}
	
	/**
	 * On confirm, sends the amount, the entered password, the token and neighborBean's id; on
	 * success the amount is added to that item's reward total.
	 */
	public void showPasDialog(final String score) {
		DigitPasswordDialog dialog = new DigitPasswordDialog(getActivity());
		dialog.setComfirmClick(new DigitPasswordDialog.DigitPasswordDialogConfirmClick() {
			
			@Override
			public void onPasswordGet() {
				Intent it = new Intent(getActivity(),
						GetPassword0Activity.class);
				// The forgotten-password screen opens with keytype "2".
				it.putExtra("keytype", "2");
				startActivity(it);
			}
			
			@Override
			public void inputConfirm(String inputText) {
				getNetWorker().gift_score_remove(
						user.getToken(), neighborBean.getId(), score,
						inputText);
			}
			
			@Override
			public void inputCancel() {
				
			}
		});
		dialog.show();
	}

	@Override
	public void onContent(int position) {// 跳转到内容界面
		// Builds the video playlist first, so the content screen gets the same position and beans
		// as the player would.
		getVideoPathList(position);
		Intent intent = new Intent(getActivity(), NeighborContentActivity.class);
		intent.putExtra("flag", "2");
		intent.putExtra("blog_id", data.get(position).getId());
		intent.putExtra("position", currentPis);
		intent.putExtra("beans", neighborBeens);
		intent.putExtra("from", data.get(position).getFrom());
		startActivity(intent);
	}
	
	/**
	 * Runs only when the tapped item has a video URL; otherwise neighborBeens and currentPis keep
	 * their previous values.
	 */
	public void getVideoPathList(int position){
		neighborBean = data.get(position);
		if(neighborBean!=null && !isNull( neighborBean.getVideourl() )){
			currentPis = -1;
			if(data != null){
				neighborBeens.clear();
				for(NeighborBean bean : data){
					// Collects only video items whose from is "1"; a tapped item from "2" is
					// therefore not found, and currentPis stays -1.
					if(!isNull(bean.getVideourl()) && "1".equals(bean.getFrom())){
						neighborBeens.add(bean);
					}
				}
				for(int i=0;i<neighborBeens.size(); i++){
					// The first URL match wins; for example, tapping C in [A(video), B(no video),
					// C(video)] gives beans [A, C] and currentPis 1.
					if(neighborBean.getVideourl().equals(neighborBeens.get(i).getVideourl())){
						currentPis = i;
						break;
					}
				}
			}
		}
	}
	

	@Override
	public void onFarmer(int position) {

	}

	@Override
	public void onClick(View v) {// 各个中间按钮点击事件
		switch (v.getId()) {
		case R.id.layout_liangku:
			Intent buyLimit = new Intent(getActivity(), ActivityLimitTimeBuy.class);
			startActivity(buyLimit);
			break;
		case R.id.tv_more:
			Intent newsIntent = new Intent(getActivity(), NeighborDynamicActivity.class);
			newsIntent.putExtra("keyid", "易家快讯");
			newsIntent.putExtra("title", "易家快讯");
			newsIntent.putExtra("keytype", "4");
			startActivity(newsIntent);
			break;
		case R.id.tv_dongtai:
			if(strings!=null && strings.length>0){
				// Opens the headline currently shown, taken from sndt at the same index it has in
				// strings.
				int pos =  number % strings.length;
				if(pos<strings.length){
					FirstBlog blog = sndt.get(pos);
					Intent intent = new Intent(getActivity(),NeighborContentActivity.class);
					intent.putExtra("flag", "1");
					intent.putExtra("blog_id", blog.getId());
					startActivity(intent);
				}
			}
			break;
		case R.id.layout_huodong:// 购物送粮票
			Intent it = new Intent(getActivity(), RqtjActivity_LK.class);
			it.putExtra("title", "购物送粮票");
			startActivity(it);
			break;
		case R.id.layout_buy:
			Intent buyIntent = new Intent(getActivity(), NeighborBuyActivity.class);
			startActivity(buyIntent);
			break;
		case R.id.relase_tv:
			// Posting needs a login; without one, the login screen opens instead.
			if(BaseUtil.isLogin()){
				Intent itCart = new Intent(getActivity(), ReleaseNeighborArticalActivity.class);
				startActivity(itCart);
			}else{
				Intent itCart = new Intent(getActivity(), LoginActivity.class);
				startActivity(itCart);
			}
			break;

		}
	}

}
