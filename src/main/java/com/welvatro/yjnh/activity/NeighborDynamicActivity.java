/*
 * Loads a paged list of NeighborBean items through bbs_blog_list and handles the list's item
 * actions: playing a video, opening an item, liking and rewarding. Request parameters come from
 * the launching intent, and page drives both refresh (page 0, list replaced) and load-more (list
 * appended). Item actions store the chosen item in neighborBean, and the server-success callback
 * updates that item when a like/follow or reward request returns, so the field must still point at
 * it then. Like and reward go through LoginUtil with a callback kept in loginCallBack.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.play.PlayActivity;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.NeighborDynamicAdapater;
import com.welvatro.yjnh.bean.NeighborBean;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnNeighborItemClickListener;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.DigitPasswordDialog;
import com.welvatro.yjnh.view.RewardDialog;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class NeighborDynamicActivity extends BaseActivity implements
		OnNeighborItemClickListener {
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;
	private RefreshLoadmoreLayout layoutRefresh;
	private XtomListView listview;
	private NeighborDynamicAdapater adapater;
	/**
	 * Backing list for the adapter; refresh replaces its contents and load-more appends to it, and
	 * item callbacks index into it by position.
	 */
	private ArrayList<NeighborBean> data = new ArrayList<NeighborBean>();
	/**
	 * Defaults for the list query; getExras overwrites keytype with whatever the intent carries,
	 * while orderby and ordertype fall back to "5" and "1" when the intent leaves them empty.
	 */
	private String title, keyid, keytype = "4", blog_client_id = "",
			orderby = "5", ordertype = "1", keyword = "";
	/**
	 * Zero-based page sent to the server; page 0 means a fresh list, any higher value means
	 * load-more.
	 */
	private int page = 0;
	/**
	 * Item last touched by a click handler; the reward and like/follow success branches update
	 * this object, not the item at a given position.
	 */
	private NeighborBean neighborBean = null;
	private LoginUtil.LoginCallBack loginCallBack;
	/**
	 * Index of the clicked video inside neighborBeens, or -1 when it is not found there.
	 */
	int currentPis = -1;
	/**
	 * Video-only subset of data that is passed to the player and content screens.
	 */
	ArrayList<NeighborBean> neighborBeens = new ArrayList<NeighborBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_neighbor_dynamic);
		super.onCreate(savedInstanceState);
		// Requests the first page as soon as the activity is created.
		getDynamic();
	}

	public void getDynamic() {
		getNetWorker().bbs_blog_list(keytype, keyid, blog_client_id, orderby,
				ordertype, keyword, String.valueOf(page));
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		// A blocking progress dialog is shown only for the three request kinds this screen sends;
		// callAfterDataBack closes it for the same three.
		switch (information) {
		case BBS_BLOG_LIST:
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
		switch (information) {
		case BBS_BLOG_LIST:
			// The cast relies on bbs_blog_list producing a paged array result of NeighborBean.
			HemaPageArrayResult<NeighborBean> iResult = (HemaPageArrayResult<NeighborBean>) baseResult;
			if (iResult != null && iResult.getObjects() != null) {
				// On refresh an empty first page turns load-more off, and any non-empty page turns
				// it back on.
				if (page == 0) {
					layoutRefresh.refreshSuccess();
					if (iResult.getObjects().size() == 0) {
						layoutRefresh.setLoadmoreable(false);
					} else {
						layoutRefresh.setLoadmoreable(true);
					}

					data.clear();
					data.addAll(iResult.getObjects());
				} else {
					layoutRefresh.loadmoreSuccess();
					if (iResult.getObjects().size() > 0) {
						data.addAll(iResult.getObjects());
					} else {
						layoutRefresh.setLoadmoreable(false);
						XtomToastUtil
								.showShortToast(mContext, "已经到最后啦");
					}
				}
				// Passing -1 marks the adapter as not failed.
				refreshData(-1);
			}
			break;
		case GIFT_SCORE_REMOVE:
			// The new total is the old reward_score plus the score sent with the request, e.g.
			// "10" and "5" give 15.0 before BaseUtil.transData formats it; a non-numeric value in
			// either would throw NumberFormatException.
			String score = netTask.getParams().get("score");
			String reward_score = neighborBean.getReward_score();
			neighborBean
					.setReward_score(BaseUtil.transData(String
							.valueOf(Double.parseDouble(reward_score)
									+ Double.parseDouble(score))));
			adapater.notifyDataSetChanged();
			XtomToastUtil.showShortToast(mContext, "打赏成功");
			break;
		case FOLLOW_COLLECT_SAVEOPERATE:
			String oper = netTask.getParams().get("oper");
			// This local shadows the field and reads the request's own keytype: "3" is the like
			// toggle sent by onGiveFive, anything else is treated as follow.
			String keytype = netTask.getParams().get("keytype");
			if ("3".equals(keytype)) {
				// oper "1" sets the flag to "1"; any other oper clears it to "0".
				if (oper.equals("1")) {
					XtomToastUtil.showShortToast(mContext, "点赞成功!");
					neighborBean.setGoodflag("1");
				} else {
					XtomToastUtil.showShortToast(mContext, "取消点赞成功!");
					neighborBean.setGoodflag("0");
				}
			} else {
				if (oper.equals("1")) {
					XtomToastUtil.showShortToast(mContext, "关注成功!");
					neighborBean.setFollowflag("1");
				} else {
					XtomToastUtil.showShortToast(mContext, "取消关注成功!");
					neighborBean.setFollowflag("0");
				}
			}
			adapater.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	private void refreshData(int failedType) {

		// The adapter is built on the first response only; later calls reuse it and just refresh
		// title and content.
		if (adapater == null) {
			adapater = new NeighborDynamicAdapater(mContext, data, title);
			adapater.setEmptyString("暂无数据");
			adapater.setListener(this);
			listview.setAdapter(adapater);
		} else {
			adapater.setTitle(title);
			adapater.setEmptyString("暂无数据");
			adapater.notifyDataSetChanged();
		}
		adapater.setFailtype(failedType);

	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case BBS_BLOG_LIST:
			if (page == 0) {
				layoutRefresh.refreshFailed();
			} else {
				// Undoes the increment made in onStartLoadmore, so a failed load of page 3 leaves
				// page at 2 and the next load-more asks for page 3 again.
				page--;
				layoutRefresh.loadmoreFailed();
			}
			XtomToastUtil.showShortToast(mContext,
					"获取信息失败" + baseResult.getMsg());
			break;
		case GIFT_SCORE_REMOVE:
			XtomToastUtil
					.showShortToast(mContext, "打赏失败" + baseResult.getMsg());
			break;
		case FOLLOW_COLLECT_SAVEOPERATE:
			XtomToastUtil.showShortToast(mContext,
					"获取信息失败" + baseResult.getMsg());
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
				layoutRefresh.refreshFailed();
			} else {
				page--;
				layoutRefresh.loadmoreFailed();
			}

			XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
			// Unlike the server-failure path, a transport failure also hands failedType to the
			// adapter.
			refreshData(failedType);
			break;
		case GIFT_SCORE_REMOVE:
		case FOLLOW_COLLECT_SAVEOPERATE:
			XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");

			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleRight = (Button) findViewById(R.id.title_right_btn);
		layoutRefresh = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		listview = (XtomListView) findViewById(R.id.listview);
	}

	@Override
	protected void getExras() {
		title = getIntent().getStringExtra("title");
		keyid = getIntent().getStringExtra("keyid");
		keytype = getIntent().getStringExtra("keytype");
		orderby = getIntent().getStringExtra("orderby");
		ordertype = getIntent().getStringExtra("ordertype");
		if (isNull(orderby)) {
			orderby = "5";
		}
		if (isNull(ordertype)) {
			ordertype = "1";
		}
	}

	@Override
	protected void setListener() {
		titleText.setText(title);
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The right title button is hidden on this screen.
		titleRight.setVisibility(View.GONE);
		layoutRefresh
				.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

					@Override
					public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
						// Refresh restarts from page 0, so the success handler clears data before
						// adding the new page.
						page = 0;
						getDynamic();
					}

					@Override
					public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
						page++;
						getDynamic();
					}
				});
	}

	@Override
	public void onPlayVideo(int position) {
		// 从点击列表视频获取
		neighborBean = data.get(position);
		if (neighborBean != null && !isNull(neighborBean.getVideourl())) {
			// Items with from "2" open in an external viewer chosen by the MIME type guessed from
			// the URL's extension, and only when BaseUtil.isIntentAvailable returns true; other
			// items go to PlayActivity with the video list.
			if("2".equals(neighborBean.getFrom())){
				String url = neighborBean.getVideourl();
				String extension = MimeTypeMap.getFileExtensionFromUrl(url);
				String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
				Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
				mediaIntent.setDataAndType(Uri.parse(url),mimeType);
				if(BaseUtil.isIntentAvailable(mContext, mediaIntent)){
					startActivity(mediaIntent);
				}
			}else{
				// Fills neighborBeens and currentPis before they are put into the intent.
				getVideoPathList(position);
				Intent intent = new Intent(mContext, PlayActivity.class);
				intent.putExtra("path", neighborBean.getVideourl());
				intent.putExtra("position", currentPis);
				intent.putExtra("beans", neighborBeens);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onFarmer(int position) {

	}

	@Override
	public void onGiveFive(final int position) {
		// The callback is kept in a field and cleared by itself once it runs;
		// LoginUtil.getInstance receives it.
		loginCallBack = new LoginUtil.LoginCallBack() {
			@Override
			public void onLogin() {
				String token = BaseApplication.getInstance().getUser_2()
						.getToken();
				neighborBean = data.get(position);
				// goodflag "0" sends oper "1" (like), any other value sends "2" (unlike); the
				// success branch then sets goodflag to match.
				if ("0".equals(neighborBean.getGoodflag())) {
					getNetWorker().FolColOperate(token, "1", "3", "1",
							neighborBean.getId());
				} else {
					getNetWorker().FolColOperate(token, "1", "3", "2",
							neighborBean.getId());
				}
				loginCallBack = null;
			}
		};
		LoginUtil.getInstance(mContext, loginCallBack);
	}

	@Override
	public void onReply(int position) {

	}

	@Override
	public void onReward(final int position) {
		loginCallBack = new LoginUtil.LoginCallBack() {
			@Override
			public void onLogin() {
				neighborBean = data.get(position);
				RewardDialog rewardDialog = new RewardDialog(mContext);
				rewardDialog.setAvatar(neighborBean.getAvatar(),
						neighborBean.getNickname());
				rewardDialog
						.setComfirmClick(new RewardDialog.OnRewardDialogConfirmClick() {
							@Override
							public void inputConfirm(final String score) {
								if (!isNull(score)) {
									// A non-empty score moves on to the password dialog; the
									// reward request is sent only after the password is confirmed.
									showPasDialog(score);
								} else {
									XtomToastUtil.showShortToast(mContext,
											"请输入打赏金额");
								}
							}
						});
				rewardDialog.show();
				loginCallBack = null;
			}
		};
		LoginUtil.getInstance(mContext, loginCallBack);
	}

	public void showPasDialog(final String score) {
		DigitPasswordDialog dialog = new DigitPasswordDialog(mContext);
		dialog.setComfirmClick(new DigitPasswordDialog.DigitPasswordDialogConfirmClick() {
			@Override
			public void inputConfirm(String password) {
				User user = BaseApplication.getInstance().getUser_2();
				// Uses neighborBean as set by onReward, so the reward targets the item opened in
				// the reward dialog.
				getNetWorker().gift_score_remove(user.getToken(),
						neighborBean.getId(), score, password);
			}

			@Override
			public void inputCancel() {

			}

			@Override
			public void onPasswordGet() {
				Intent it = new Intent(mContext,
						GetPassword0Activity.class);
				// Opens the password recovery screen with keytype "2".
				it.putExtra("keytype", "2");
				startActivity(it);
			}
		});
		dialog.show();
	}

	@Override
	public void onContent(int position) {
		// Builds the video list first; when the clicked item has no video URL, neighborBeens and
		// currentPis keep the values from the previous call.
		getVideoPathList(position);
		Intent intent = new Intent(mContext, NeighborContentActivity.class);
		// flag is "2" only when the screen title equals that exact string, otherwise "1".
		intent.putExtra("flag",
				"社区推荐".equals(title) ? "2" : "1");
		intent.putExtra("blog_id", data.get(position).getId());
		intent.putExtra("position", currentPis);
		intent.putExtra("beans", neighborBeens);
		intent.putExtra("from", data.get(position).getFrom());
		startActivity(intent);
	}

	/**
	 * 获取视频地址集合
	 */

	public void getVideoPathList(int position) {
		// 从点击列表视频获取
		neighborBean = data.get(position);
		// Nothing changes unless the clicked item has a video URL.
		if (neighborBean != null && !isNull(neighborBean.getVideourl())) {
			currentPis = -1;
			if (data != null) {
				neighborBeens.clear();
				for (NeighborBean bean : data) {
					// Only items with a video URL and from "1" are collected, e.g. data [A(from 1,
					// video), B(no video), C(from 1, video)] gives [A, C].
					if (!isNull(bean.getVideourl())&&"1".equals(bean.getFrom())) {
						neighborBeens.add(bean);
					}
				}

				// Position is matched by URL, so clicking C above gives currentPis 1; a clicked
				// item with from "2" is never in the list and leaves currentPis at -1.
				for (int i = 0; i < neighborBeens.size(); i++) {
					if (neighborBean.getVideourl().equals(
							neighborBeens.get(i).getVideourl())) {
						currentPis = i;
						break;
					}
				}
			}
		}
	}
}
