/*
 * Shows one blog post with its images and a paged list of replies, and lets the user like the
 * post, comment, delete their own post and delete replies. The post comes from the launching
 * intent or, when only an id is given, from a BLOG_GET request; replies are fetched only once a
 * post is present. Network results come back through the callBack* overrides, which branch on the
 * request type and update the header views, the reply list and the counters. The page counter is
 * shared by the refresh listener, getReply and the failure handlers, which roll it back when a
 * load-more fails. EventBus messages carry login results and the signal that a new comment was
 * posted.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.LaokeReplyAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.ImageItem;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.ReplyItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class LaokeDetailActivity extends BaseActivity implements View.OnClickListener, ReplyItemClickListener {
	private Blog blog;
	/**
	 * reply is the reply being answered and is cleared after a type 17 event; delReply is the
	 * reply awaiting removal, matched by id when REPLY_REMOVE succeeds.
	 */
	private Reply reply, delReply;
	private String blog_id;
	private User user;

	private Button titleRight;
	private ImageButton titleLeft;
	private TextView titleText;
	private ImageView titleRightImg;
	private RefreshLoadmoreLayout layoutRefresh;
	private ArrayList<Reply> replies = new ArrayList<>();
	private XtomListView listview;
	private LaokeReplyAdapter adapter;
	/**
	 * Zero-based page of replies; page 0 means a full refresh, higher pages are appended.
	 */
	private int page = 0;
	private LinearLayout ll_return_top;// 返回顶部按钮
	/**
	 * Local copy of the like count, parsed in setData and changed by one on each successful like
	 * or unlike.
	 */
	private int goodCount = 0;

	private TextView tvZan, tvComment; // 点赞、评论按钮的文字
	private LinearLayout layout_comment, layout_zan; // 评论、点赞

	TextView tv_reply_num; // 评论数
	TextView tv_content; // 正文内容
	TextView tv_date; // 发表时间
	TextView tv_name; // 用户名
	TextView tv_title; // 帖名
	ImageView iv_avatar; // 用户图像

	LinearLayout ll_container;

	private View headerView;

	/**
	 * Kept in a field so that a type 1 EventBus message, which arrives after login, can run the
	 * pending comment action.
	 */
	private LoginUtil.LoginCallBack loginCallBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_blog_detail);
		// A null user means not logged in; post fetches then send an empty token and the delete
		// icon stays hidden.
		user=getApplicationContext().getUser_2();
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		init();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Relies on listview already being bound by findView. The header must be added before
	 * refreshData sets the adapter.
	 */
	private void init() {
		headerView = LayoutInflater.from(mContext).inflate(R.layout.header_laoke_detail, null);
		findHeaderViews();
		listview.addHeaderView(headerView);
		// With only an id, the post is requested first and replies follow from the BLOG_GET
		// success branch; with neither, nothing loads.
		if (blog == null && blog_id != null) {
			String token = "";
			if (user != null) {
				token = user.getToken();
			}
			getNetWorker().blogGet(token, blog_id);
		} else if (blog != null) {
			setData();
			getReply();
		}
	}

	private void getReply() {
		if (blog != null) {
			// The page number goes out as a string, and the result handlers read it back to tell a
			// refresh from a load-more.
			getNetWorker().replyList("2", blog.getId(), page + "");
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		// The progress dialog is shown only for the two loading requests, so likes and deletes run
		// without blocking the screen.
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case BLOG_GET:
			case REPLY_LIST:
				showProgressDialog("请稍候");
				break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case BLOG_GET:
			case REPLY_LIST:
				cancelProgressDialog();
				break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case BLOG_GET:// 文章详情
				HemaArrayResult<Blog> bResult = (HemaArrayResult<Blog>) baseResult;
				// Only the first object is used; a null entry shows an error and closes the screen
				// after 2 seconds.
				blog = bResult.getObjects().get(0);
				if (blog == null) {
					showTextDialog("获取信息失败！");
					titleText.postDelayed(new Runnable() {

						@Override
						public void run() {
							finish();
						}
					}, 2000);
				} else {
					setData();
					getReply();
				}
				break;
			case REPLY_LIST:// 帖子评论回复列表
				String page = netTask.getParams().get("page");
				HemaPageArrayResult<Reply> nResult = (HemaPageArrayResult<Reply>) baseResult;
				if (nResult != null && nResult.getObjects() != null) {
					ArrayList<Reply> replies = nResult.getObjects();
					// Page "0" replaces the list and scrolls to the top. Any other page appends,
					// and an empty page turns off load-more.
					if ("0".equals(page)) {
						layoutRefresh.refreshSuccess();
						this.replies.clear();
						this.replies.addAll(replies);
						listview.smoothScrollToPosition(0);
					} else {
						layoutRefresh.loadmoreSuccess();
						if (replies.size() > 0) {
							this.replies.addAll(replies);
						} else {
							layoutRefresh.setLoadmoreable(false);
							XtomToastUtil.showShortToast(mContext, "已经到最后啦");
						}
					}
					// -1 is passed as the failure type after a successful load.
					refreshData(-1);
				}
				break;
			case BLOG_SAVEOPERATE:// 文章删除
				XtomToastUtil.showShortToast(mContext, "删除成功");
				titleText.postDelayed(new Runnable() {

					@Override
					public void run() {
						setResult(RESULT_OK);
						finish();
					}
				}, 1500);
				break;
			case FOLLOW_COLLECT_SAVEOPERATE:// 点赞操作
				String oper = netTask.getParams().get("oper");
				// A type 16 message is posted for every like result, whatever oper holds.
				final EventBusMsg msg = new EventBusMsg();
				msg.setType(16);
				EventBus.getDefault().post(msg);

				View view = mContext.getLayoutInflater().inflate(R.layout.pop_zan, null);
				TextView textview = (TextView) view.findViewById(R.id.textview);
				// oper "1" is a like and "2" an unlike, matching what onClick sends. For example,
				// a count of 5 becomes 6 on "1" and the icon turns orange.
				if (oper.equals("1")) {
					textview.setText("+1");
					blog.setGoodflag("1");
					goodCount++;
					tvZan.setText(goodCount + "");
					tvZan.setCompoundDrawablesWithIntrinsicBounds(
							mContext.getResources().getDrawable(R.drawable.thumbs_up_orange), null, null, null);
				} else if (oper.equals("2")) {
					textview.setText("-1");
					blog.setGoodflag("0");
					goodCount--;
					tvZan.setText(goodCount + "");
					tvZan.setCompoundDrawablesWithIntrinsicBounds(
							getResources().getDrawable(R.drawable.thumbs_up_grey), null, null, null);
				}
				// A full-size popup anchored under the title shows "+1" or "-1" and is dismissed
				// after one second.
				final PopupWindow pop = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				pop.setOutsideTouchable(true);
				pop.setFocusable(true);
				pop.showAsDropDown(findViewById(R.id.title_text));

				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						pop.dismiss();
					}
				}, 1000);
				break;

			case REPLY_REMOVE:// 删除评论
				// The loop stops right after the removal, so the list is never iterated again once
				// it has changed.
				for (Reply reply : replies) {
					if (delReply.getId().equals(reply.getId())) {
						replies.remove(reply);
						refreshData(-1);
						break;
					}
				}

				try {
					// The new count is derived from the displayed comment count, not from blog. If
					// that text is not a number, the exception is caught and both counters are
					// left unchanged.
					int count = Integer.parseInt(tvComment.getText().toString());
					tv_reply_num.setText("" + (count - 1));
					tvComment.setText("" + (count - 1));
				} catch (Exception e) {
					e.printStackTrace();
				}

				EventBusMsg msg1 = new EventBusMsg();
				msg1.setType(18);
				EventBus.getDefault().post(msg1);
				break;

		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case BLOG_GET:
				showTextDialog("获取信息失败！");
				titleText.postDelayed(new Runnable() {

					@Override
					public void run() {
						finish();
					}
				}, 2000);
				break;
			case REPLY_LIST:
				String page = netTask.getParams().get("page");
				if ("0".equals(page)) {
					layoutRefresh.refreshFailed();
				} else {
					layoutRefresh.loadmoreFailed();
					// Rolls back the increment made in onStartLoadmore, so the next load-more asks
					// for the same page again. For example, a failed page 2 resets page to 1, and
					// the retry requests 2.
					this.page--;
				}
				showTextDialog(baseResult.getMsg());
				break;
			case BLOG_SAVEOPERATE:// 删除文章
			case FOLLOW_COLLECT_SAVEOPERATE:// 点赞操作
			case REPLY_REMOVE:// 删除评论
			case REPLY_ADD:// 评论文章
				XtomToastUtil.showShortToast(mContext, "操作失败," + baseResult.getMsg());
				break;

		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
		switch (information) {
			case BLOG_GET:
				showTextDialog("获取信息失败！");
				titleText.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 2000);
			case REPLY_LIST:
				String page = netTask.getParams().get("page");
				if ("0".equals(page)) {
					layoutRefresh.refreshFailed();
				} else {
					layoutRefresh.loadmoreFailed();
					this.page--;
				}
				// Passes the failure type to the adapter so it can reflect the failed load.
				refreshData(failedType);
				break;
			case BLOG_SAVEOPERATE:// 删除文章
			case FOLLOW_COLLECT_SAVEOPERATE:// 点赞操作
			case REPLY_REMOVE:// 删除评论
			case REPLY_ADD:// 评论文章
				XtomToastUtil.showShortToast(mContext, "操作失败!");
				break;

		}
	}

	/**
	 * Creates the adapter lazily on the first result and afterwards only notifies it, since the
	 * adapter holds the same replies list that the handlers change.
	 */
	private void refreshData(int failedType) {
		if (adapter == null) {
			adapter = new LaokeReplyAdapter(mContext, replies);
			adapter.setEmptyString("暂无评论");
			adapter.setItemClickListener(this);
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		adapter.setFailtype(failedType);
	}

	@Override
	protected void getExras() {
		// A serialized post in the intent takes priority. blog_id falls back to that post's id
		// when the extra is empty, so likes and comments always have an id to send.
		blog = (Blog) getIntent().getSerializableExtra("blog");
		blog_id = mIntent.getStringExtra("blog_id");
		if (blog != null) {
			if (isNull(blog_id)) {
				blog_id = blog.getId();
			}
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.title_text);
		titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
		titleRight = (Button) findViewById(R.id.title_right_btn);
		titleRightImg = (ImageView) findViewById(R.id.title_right_img);
		layoutRefresh = (RefreshLoadmoreLayout) findViewById(R.id.layout_refresh);
		listview = (XtomListView) findViewById(R.id.listview);
		ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);
		tvZan = (TextView) findViewById(R.id.tv_zan);
		tvComment = (TextView) findViewById(R.id.tv_comment);
		layout_comment = (LinearLayout) findViewById(R.id.layout_comment);
		layout_zan = (LinearLayout) findViewById(R.id.layout_zan);
	}

	private void findHeaderViews() {
		iv_avatar = (ImageView) headerView.findViewById(R.id.avatar);
		tv_name = (TextView) headerView.findViewById(R.id.tv_name);
		tv_date = (TextView) headerView.findViewById(R.id.tv_date);
		tv_title = (TextView) headerView.findViewById(R.id.tv_title);
		tv_content = (TextView) headerView.findViewById(R.id.tv_content);
		tv_reply_num = (TextView) headerView.findViewById(R.id.tv_reply_num);
		ll_container = (LinearLayout) headerView.findViewById(R.id.ll_container);
	}

	private XtomRefreshLoadmoreLayout.OnStartListener startListener = new XtomRefreshLoadmoreLayout.OnStartListener() {

		@Override
		public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
			// Refresh restarts at page 0; load-more increments before requesting, so the failure
			// handlers must decrement.
			page = 0;
			getReply();
		}

		@Override
		public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
			page++;
			getReply();
		}
	};

	@Override
	protected void setListener() {
		titleText.setText("详情");
		titleLeft.setOnClickListener(this);
		titleRight.setVisibility(View.GONE);
		titleRightImg.setImageResource(R.drawable.delete);
		titleRightImg.setOnClickListener(this);
		layoutRefresh.setOnStartListener(startListener);
		ll_return_top.setOnClickListener(this);

		layout_comment.setOnClickListener(this);
		layout_zan.setOnClickListener(this);
	}

	private void setData() {
		// The delete icon shows only when the logged-in user's id equals the post's client_id.
		if (user == null || !(blog.getClient_id().equals(user.getId()))) {
			titleRightImg.setVisibility(View.GONE);
		} else {
			titleRightImg.setVisibility(View.VISIBLE);
		}
		ImageUtils.loadAvatar(mContext, blog.getAvatar(), iv_avatar);
		iv_avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<Img> imgs = new ArrayList<>();
				String imgurl_detail = blog.getAvatar();
				Img img = new Img(imgurl_detail);
				imgs.add(img);
				Intent intent = new Intent();
				intent.setClass(mContext, ShowLargeImageActivity.class);
				intent.putExtra("imgs", imgs);
				// ShowLargeImageActivity is given a 1-based position here and in setImages.
				intent.putExtra("position", 1);
				mContext.startActivity(intent);
			}
		});
		tv_name.setText(blog.getNickname());
		tv_date.setText(HemaUtil.transTimeChat(blog.getRegdate()) + "发布");
		tv_title.setText(blog.getName());
		HemaUtil.SetMessageTextView(mContext, tv_content, blog.getContent());
		tv_reply_num.setText(blog.getReplycount());

		tvComment.setText(blog.getReplycount());
		// The like count is parsed only when the text is all digits; otherwise goodCount keeps its
		// previous value.
		if (TextUtils.isDigitsOnly(blog.getGoodcount())) {
			goodCount = Integer.parseInt(blog.getGoodcount());
			tvZan.setText(goodCount + "");
		}
		// A goodflag of "1" marks the post as already liked by this user; this flag decides
		// whether the next tap likes or unlikes.
		if (blog.getGoodflag().equals("1")) {
			tvZan.setCompoundDrawablesWithIntrinsicBounds(
					mContext.getResources().getDrawable(R.drawable.thumbs_up_orange), null, null, null);
		} else {
			tvZan.setCompoundDrawablesWithIntrinsicBounds(
					mContext.getResources().getDrawable(R.drawable.thumbs_up_grey), null, null, null);
		}
		addImage();
	}

	private void addImage() {
		// Clears earlier images so that calling setData again does not duplicate them.
		if (ll_container.getChildCount() > 0) {
			ll_container.removeAllViews();
		}
		ArrayList<ImageItem> items = blog.getItems();
		ArrayList<Img> imgs = new ArrayList<>();
		// The same imgs list is handed to every image's click listener and keeps growing, so by
		// the time a user taps, every listener sees all of the post's images.
		for (int i = 0; i < items.size(); i++) {
			Img img = new Img(items.get(i).getimgurlbig());
			imgs.add(img);
			setImages(items.get(i).getimgurlbig(), imgs, i);
		}
	}

	private void setImages(String path, final ArrayList<Img> imgs, final int index) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_laoke_detail_image, null);
		ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
		// The width is the screen minus 15dp on each side, and the height keeps a 585:325 ratio.
		// For example, with a 1080px screen and dip2px returning 45, wide is 990 and the height is
		// 990 * 325 / 585 = 550.
		int wide = XtomWindowSize.getWidth(mContext) - BaseUtil.dip2px(mContext, 15) * 2;
		imageview.getLayoutParams().height = (wide * 325) / 585;

		ImageUtils.loadBigImage(mContext, path, imageview);
		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ShowLargeImageActivity.class);
				intent.putExtra("imgs", imgs);
				intent.putExtra("position", index + 1);
				mContext.startActivity(intent);
			}
		});
		ll_container.addView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_left_btn:
				finish();
				break;
			case R.id.title_right_img:
				// 删除
				HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
				hbDialog.setText("确定删除?");
				hbDialog.setLeftButtonText("取消");
				hbDialog.setRightButtonText("确定");
				hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
				hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
					@Override
					public void onLeftButtonClick(HemaButtonDialog dialog) {
						dialog.cancel();
					}

					@Override
					public void onRightButtonClick(HemaButtonDialog dialog) {
						dialog.cancel();
						// Operation "1" is sent for the post delete; success sets RESULT_OK and
						// closes the screen.
						getNetWorker().blogSaveoperate(user.getToken(), "1", blog.getId());
					}

				});
				break;
			case R.id.layout_zan:// 点赞
				// Logged-out users are sent to LoginActivity instead of sending a request.
				if (user != null) {
					String oper;
					// A post that is already liked sends oper "2" (unlike), otherwise "1" (like).
					if (blog.getGoodflag().equals("1")) {
						oper = "2";
					} else {
						oper = "1";
					}
					getNetWorker().FolColOperate(user.getToken(), "1", "3", oper, blog_id);
				} else {
					Intent itLogin = new Intent(mContext, LoginActivity.class);
					startActivity(itLogin);
				}
				break;
			case R.id.layout_comment:
				// The callback clears itself after opening the comment screen, so a later login
				// event does not open it again.
				loginCallBack = new LoginUtil.LoginCallBack() {

					@Override
					public void onLogin() {
						Intent itComment = new Intent(mContext, ReleaseBlogActivity.class);
						itComment.putExtra("type", 2);// 老客帖子
						itComment.putExtra("blog_id", blog_id);
						startActivity(itComment);
						loginCallBack = null;
					}
				};
				LoginUtil.getInstance(mContext, loginCallBack);
				break;
			case R.id.ll_return_top:
				listview.setSelection(0);
				break;

		}
	}

	@Override
	public void onClickListener(int position) {

	}

	@Override
	public void onReplyClckListener(int position) {
		// Remembers the reply being answered and opens the comment screen with it, so the new
		// comment is posted against that reply.
		reply = replies.get(position);
		Intent itComment = new Intent(mContext, ReleaseBlogActivity.class);
		itComment.putExtra("type", 2);// 老客帖子
		itComment.putExtra("blog_id", blog_id);
		itComment.putExtra("reply", reply);
		startActivity(itComment);
	}

	@Override
	public void onDeleteClckListener(int position) {
		// The reply is stored before the dialog opens because the REPLY_REMOVE success handler
		// matches it by id.
		delReply = replies.get(position);
		HemaButtonDialog hbDialog = new HemaButtonDialog(mContext);
		hbDialog.setText("确定删除评论?");
		hbDialog.setLeftButtonText("取消");
		hbDialog.setRightButtonText("确定");
		hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
		hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
			@Override
			public void onLeftButtonClick(HemaButtonDialog dialog) {
				dialog.cancel();
			}

			@Override
			public void onRightButtonClick(HemaButtonDialog dialog) {
				dialog.cancel();
				getNetWorker().delOneReply(user.getToken(), delReply.getId());
			}

		});
	}

	public void onReplyGoodClickListener(int position) {

	};

	@Subscribe
	public void onEventMainThread(EventBusMsg msg) {
		// Type 1 carries the user who just logged in and runs any pending comment action.
		if (msg.getType() == 1) {
			user = msg.getUser();
			if (loginCallBack != null)
				loginCallBack.onLogin();
		} else if (msg.getType() == 17) {// 评论时刷新父页面
			// Type 17 follows a posted comment: it raises the reply count by one in the post and
			// in both labels, then reloads replies from page 0.
			int replyNum = Integer.parseInt(blog.getReplycount());
			blog.setReplycount(replyNum + 1 + "");
			tvComment.setText(replyNum + 1 + "");
			tv_reply_num.setText(replyNum + 1 + "");
			if (reply != null) {
				reply = null;
			}
			layoutRefresh.getOnStartListener().onStartRefresh(layoutRefresh);
		} else if (msg.getType() == 18) {
		}
	}
}
