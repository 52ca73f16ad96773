/*
 * End-to-end Robolectric tests of the community feed, expert station, video playback, private
 * chat, notices and push, driven through AppDriver with views looked up by resource-id name. The
 * helpers at the bottom read list rows by asking each adapter for fresh row views instead of
 * reading laid-out children. They also find views by exact text, click in the latest dialog, and
 * poll with waitFor for up to 15 s of wall time while settling the UI. Several tests write backend
 * state such as comments, posts, likes and chat messages, then read it back later in the same
 * test, sometimes after logging in as a different account.
 */
package com.welvatro.yjnh.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.welvatro.hm_FrameWork.chat.HemaChat;
import com.welvatro.play.PlayActivity;
import com.welvatro.play.SurfaceView;
import com.welvatro.yjnh.AppDriver;
import com.welvatro.yjnh.activity.AlbumActivity;
import com.welvatro.yjnh.activity.FarmerDetailsActivity;
import com.welvatro.yjnh.activity.LaokeActivity;
import com.welvatro.yjnh.activity.LaokeDetailActivity;
import com.welvatro.yjnh.activity.Main2Activity;
import com.welvatro.yjnh.activity.NeighborContentActivity;
import com.welvatro.yjnh.activity.NoticeListActivity;
import com.welvatro.yjnh.chat.ChatPrivateActivity;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.welvatro.yjnh.activity.MyNeighborActivity;
import com.welvatro.yjnh.activity.NeighborArticalSearchActivity;
import com.welvatro.yjnh.activity.ReleaseBlogActivity;
import com.welvatro.yjnh.activity.ReleaseNeighborArticalActivity;
import com.welvatro.yjnh.activity.SubscriptionActivity;
import com.welvatro.yjnh.push.NoticeIntentService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** M 社区, N 消息: 社区动态、私信、通知、推送. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

	/** J91: 社区页"推荐"列出后台的帖子, 点一条打开帖子详情; "热文"列出热门的帖子. */
	@Test
	public void communityTabListsPostsAndOpensOne() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		app.click("layout_shequ");
		// Page 0 of the community pager is the recommended tab. rows prints every adapter row, so
		// a failed assertion shows the whole list.
		ListView list = pageList(app, 0);
		String rows = rows(list);
		assertTrue(rows, rows.contains("冬小麦田间管理要点") && rows.contains("苹果套袋的好处"));

		// row returns a detached view from getView. performClick therefore reaches only a listener
		// the adapter set on the row itself, not the ListView's item-click listener.
		row(list, "冬小麦田间管理要点").performClick();
		app.settle();
		assertEquals(NeighborContentActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("冬小麦田间管理要点"));
		app.back();
		// After going back, page 1 (the hot-posts tab) must also list the post.
		rows = rows(pageList(app, 1));
		assertTrue(rows, rows.contains("冬小麦田间管理要点"));
	}

	/** J92: 订阅一个社区栏目, 社区页栏目条出现该栏目, 点它后列表只剩该栏目的帖子. */
	@Test
	public void aSubscribedChannelFiltersTheFeed() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		app.click("layout_shequ");
		// On the community page iv_search opens SubscriptionActivity. Tapping a channel in
		// sys_recycle must add it to owner_recycle.
		app.click("iv_search");
		assertEquals(SubscriptionActivity.class, app.current().getClass());
		find(app.view("sys_recycle"), "种植技术").performClick();
		app.settle();
		assertTrue(text(app.view("owner_recycle"), new StringBuilder()).contains("种植技术"));
		app.back();
		// find returns the channel's TextView inside the hsv bar, and the click is sent to its
		// parent item.
		View channel = find(app.view("hsv"), "种植技术");
		assertTrue(text(app.view("hsv"), new StringBuilder()), channel != null);
		((View) channel.getParent()).performClick();
		app.settle();
		// The filtered page 0 keeps a post from the subscribed channel and drops one the test
		// expects in another channel.
		String rows = rows(pageList(app, 0));
		assertTrue(rows, rows.contains("冬小麦田间管理要点"));
		assertTrue(rows, !rows.contains("我们村的新变化"));
	}

	/** J93: 社区页点搜索框, 输入关键词搜索, 结果只列出标题含该词的帖子（各栏目的帖子都搜）. */
	@Test
	public void searchListsOnlyMatchingPosts() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		app.click("layout_shequ");
		app.click("tv_search_hint");
		assertEquals(NeighborArticalSearchActivity.class, app.current().getClass());
		app.type("edt_search", "苹果");
		((EditText) app.view("edt_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		app.settle();
		ListView list = (ListView) app.view("listview");
		String rows = rows(list);
		assertTrue(rows, rows.contains("苹果套袋的好处"));
		// Exactly one adapter row: the keyword matches a single title across all channels.
		assertEquals(rows, 1, list.getAdapter().getCount());
		// 打赏搜到的帖子(默认2粮票)
		app.click("tv_stamps");
		clickDialog(app, "打赏");
		((TextView) ShadowDialog.getLatestDialog().findViewById(com.welvatro.yjnh.R.id.edt_password)).setText("123456");
		app.settle();
		assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
	}

	/** J94: 帖子详情页点评论, 写评论发表, 回到详情页后评论列在帖子下面. */
	@Test
	public void aCommentOnAPostShowsUnderThePost() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		// comment leaves NeighborContentActivity current without waiting, and the new comment must
		// already be among the detail list's rows.
		comment(app, "冬小麦田间管理要点", "讲得很实用");
		assertEquals(NeighborContentActivity.class, app.current().getClass());
		String rows = rows((ListView) app.view("listview"));
		assertTrue(rows, rows.contains("讲得很实用"));
	}

	/** J101: 帖子作者（农户）登录后, 消息中心的通知里有别人评论他的通知, 点开进入该帖子. */
	@Test
	public void theAuthorSeesACommentNoticeAndOpensThePost() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		comment(app, "冬小麦田间管理要点", "讲得很实用");
		// The post's author is 13800000001, the account whose own posts the my-neighbour test
		// lists, so the notice is checked under that login.
		logout(app);
		app.login("13800000001", "123456");
		app.click("layout_personal");
		app.click("layout_notification");
		assertEquals(NoticeListActivity.class, app.current().getClass());
		((View) find(app.view("layout_tab"), "通知").getParent()).performClick();
		app.settle();
		RecyclerView notices = (RecyclerView) ((ViewGroup) app.view("viewpager")).getChildAt(1)
				.findViewById(id(app, "recycler_view"));
		String rows = text(notices, new StringBuilder());
		assertTrue(rows, rows.contains("张三评论了您：讲得很实用"));
		// Opening the first notice row must lead to the commented post's detail page.
		notices.getChildAt(0).performClick();
		app.settle();
		assertEquals(NeighborContentActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("冬小麦田间管理要点"));
	}

	/** J96: 我的 - 我的邻居, 列出自己发的帖子, 没有别人的. */
	@Test
	public void myNeighbourListsOnlyMyOwnPosts() {
		AppDriver app = new AppDriver();
		app.login("13800000001", "123456");
		app.click("layout_personal");
		app.click("tv_neighbor");
		assertEquals(MyNeighborActivity.class, app.current().getClass());
		// Child 0 of the viewpager is the own-posts page. Its listview holds both of this
		// account's posts and none from the other account.
		ListView list = (ListView) ((ViewGroup) app.view("viewpager")).getChildAt(0).findViewById(id(app, "listview"));
		String rows = rows(list);
		assertTrue(rows, rows.contains("冬小麦田间管理要点") && rows.contains("我们村的新变化"));
		assertTrue(rows, !rows.contains("苹果套袋的好处"));
	}

	/** J99, J98: 在老克驿站发一个标签为求助的帖子, 它列在求助栏里, 点赞后详情里点赞数是1, 在详情里评论后评论列在帖子下面. */
	@Test
	public void aQuestionPostedInTheExpertStationIsListedLikedAndCommented() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		// 应用里没有进老克驿站的入口（首页的tv_depot没有接上）, 照应用的写法直接打开它
		app.app().startActivity(new Intent(app.app(), LaokeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		app.settle();
		app.click("iv_editor");
		assertEquals(ReleaseBlogActivity.class, app.current().getClass());
		app.type("edt_title", "小麦叶子发黄怎么办");
		app.type("edt_content", "返青后叶尖发黄");
		app.click("ll_tag");
		app.click("tv_qiuzhu");
		// 再进标签页不选就返回, 已选的标签不变
		app.click("ll_tag");
		app.click("title_left_btn");
		app.click("title_right_btn");
		// Publishing returns to LaokeActivity asynchronously, so the test polls instead of
		// asserting at once.
		waitFor(app, () -> app.current() instanceof LaokeActivity);

		((View) find(app.view("layout_tab"), "求助").getParent()).performClick();
		app.settle();
		RecyclerView list = (RecyclerView) app.view("recycler_view");
		String rows = text(list, new StringBuilder());
		assertTrue(rows, rows.contains("小麦叶子发黄怎么办"));
		// The post is liked in the list before it is opened, so the detail page must show a like
		// count of exactly 1.
		app.click("tv_zan");
		list.getChildAt(0).performClick();
		app.settle();
		assertEquals(LaokeDetailActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("返青后叶尖发黄"));
		assertEquals("1", ((TextView) app.view("tv_zan")).getText().toString());

		app.click("layout_comment");
		app.type("edt_content", "追施氮肥试试");
		app.click("title_right_btn");
		// The comment also completes asynchronously. Once LaokeDetailActivity is back, its
		// listview must include the new comment.
		waitFor(app, () -> app.current() instanceof LaokeDetailActivity);
		rows = rows((ListView) app.view("listview"));
		assertTrue(rows, rows.contains("追施氮肥试试"));
	}

	/** J97: 社区页"视频"列出视频帖, 点它的播放键打开播放界面, 视频播放起来, 点画面显示控制栏. */
	@Test
	public void aVideoPostPlaysWithItsControls() {
		// 手机的解码器认得这段视频: 长 1 分钟
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://backend.example/video/bbs_8.mp4"),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The media info registered above gives this URL a duration of 60000 ms, which the control
		// bar must show as 00:01:00.
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		app.click("layout_shequ");
		// Page 2 is the video tab. The play button is found inside the detached row view, so only
		// a listener on it receives the click.
		row(pageList(app, 2), "小麦播种机操作演示").findViewById(id(app, "iv_video")).performClick();
		app.settle();
		assertEquals(PlayActivity.class, app.current().getClass());
		// 系统备好画面, 播放开始
		SurfaceView surface = (SurfaceView) app.view("surfaceview");
		// Robolectric's fake surface holder only records callbacks, so each one is invoked by hand
		// to simulate the surface being created and start playback.
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(surface.getHolder());
		app.settle();
		// A down and an up at the same point, 50 ms apart, form a tap that should reveal the
		// control bar with its pause button.
		long now = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		app.settle();
		String s = app.screen();
		// The assertion expects screen() to prefix each text with its view name in brackets.
		assertTrue(s, s.contains("[name] 视频播放") && s.contains("[all] 00:01:00"));
		assertEquals(View.VISIBLE, app.view("pause").getVisibility());
	}

	/** J102: 个推把通知消息交给推送服务, 手机上出现通知, 点通知打开消息中心. */
	@Test
	public void aPushedNoticeShowsANotificationThatOpensTheMessageCentre() {
		AppDriver app = new AppDriver();
		app.login("13900000001", "123456");
		Intent push = new Intent(app.app(), NoticeIntentService.class);
		push.putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_MESSAGE_DATA);
		push.putExtra(GTIntentService.EXTRA_DATA, new GTTransmitMessage("appid", "task1", "msg1",
				"{\"keyType\":\"1\",\"keyId\":\"0\",\"msg\":\"您的订单已发货\",\"nickname\":\"\",\"avatar\":\"\"}"
						.getBytes(StandardCharsets.UTF_8), app.app().getPackageName(), "cid1"));
		// handleIntent runs the service's handler synchronously, so the notification already
		// exists when the notification manager is read.
		Robolectric.buildIntentService(NoticeIntentService.class, push).handleIntent();

		NotificationManager nm = (NotificationManager) app.app().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(nm).getAllNotifications();
		assertEquals(1, all.size());
		Notification n = all.get(0);
		assertEquals("易家农户", shadowOf(n).getContentTitle().toString());
		assertEquals("您的订单已发货", shadowOf(n).getContentText().toString());
		// 系统从通知打开界面时用新任务
		app.app().startActivity(shadowOf(n.contentIntent).getSavedIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		app.settle();
		assertEquals(NoticeListActivity.class, app.current().getClass());
	}

	/** J95: 在社区发一篇配相册图片的文章, 发布后它列在我的邻里里. */
	@Test
	public void publishAnArticleWithAPhotoFromTheAlbum() throws Exception {
		// An 8 by 8 PNG is written to a temp file and exposed as the album picture through the
		// Album provider registered under MediaStore.AUTHORITY.
		File photo = File.createTempFile("photo", ".png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
		DiscoverJobsTest.albumPicture = photo.getPath();
		Robolectric.buildContentProvider(DiscoverJobsTest.Album.class).create(MediaStore.AUTHORITY);
		AppDriver app = new AppDriver();
		app.login("13800000001", "123456");
		app.click("layout_shequ");
		app.click("relase_tv");
		assertEquals(ReleaseNeighborArticalActivity.class, app.current().getClass());
		app.type("name", "麦田里的春天");
		app.type("editor", "返青后要及时追肥");
		app.click("type");
		// The type picker dialog is accepted with tv_ok, without choosing anything else.
		ShadowDialog.getLatestDialog().findViewById(id(app, "tv_ok")).performClick();
		app.settle();
		app.click("rb_no");
		GridView grid = (GridView) app.view("image_grid");
		// The first grid cell is the add-picture cell, and its iv_content opens the photo source
		// dialog.
		grid.getChildAt(0).findViewById(id(app, "iv_content")).performClick();
		app.settle();
		clickDialog(app, "从相册打开");
		assertEquals(AlbumActivity.class, app.current().getClass());
		GridView album = (GridView) app.view("info_album_video_gridview");
		// Selects the first album item by position 0, and the title button confirms the selection.
		album.performItemClick(album.getChildAt(0), 0, 0);
		app.click("title_right_btn");
		waitFor(app, () -> grid.getAdapter().getCount() == 2); // 压缩好的图片和添加格
		app.click("tv_send");
		StringBuilder said = new StringBuilder();
		// Every shown dialog is read, including dismissed ones. text still skips views that are
		// not visible.
		for (Dialog d : ShadowDialog.getShownDialogs())
			text(d.getWindow().getDecorView(), said);
		assertTrue(said.toString(), said.toString().contains("发布成功！"));

		// Backs out of any number of screens until the home activity is current.
		while (!(app.current() instanceof Main2Activity))
			app.back();
		app.click("layout_personal");
		app.click("tv_neighbor");
		ListView list = (ListView) ((ViewGroup) app.view("viewpager")).getChildAt(0).findViewById(id(app, "listview"));
		assertTrue(rows(list), rows(list).contains("麦田里的春天"));
	}

	/** J100: 在应用里新注册的用户在农户李家果园的主页点私信发一条消息; 农户登录后, 消息中心的私信列表有这段对话, 带未读标记和消息内容; 农户回复, 新用户再登录时看到回复. */
	@Test
	public void aMessageSentFromChatPrivateShowsInTheFarmersChatList() {
		AppDriver app = new AppDriver();
		// 发送方是刚注册的账户（注册时后台也在聊天服务器上开了它的账号）
		register(app, "13700000021", "种粮大户");
		app.click("layout_homepage");
		// 首页推荐农户里的李家果园
		RecyclerView farmers = (RecyclerView) app.view("recycler_aixin");
		// Clicks the first recommended-farmer row containing the name. If none matches, nothing is
		// clicked and the next assertion fails.
		for (int i = 0; i < farmers.getChildCount(); i++) {
			if (text(farmers.getChildAt(i), new StringBuilder()).contains("李家果园")) {
				farmers.getChildAt(i).performClick();
				break;
			}
		}
		app.settle();
		assertEquals(FarmerDetailsActivity.class, app.current().getClass());
		app.click("layout_chat");
		send(app, "麦子什么时候收");

		// 发送方退出登录, 农户在同一手机上登录
		logout(app);
		app.login("13800000002", "123456");
		openChatList(app);
		// The message reaches the farmer's list only after chat delivers it, hence the wait. The
		// unread point must be visible on the first row.
		waitFor(app, () -> chatRows(app).contains("麦子什么时候收"));
		String rows = chatRows(app);
		assertTrue(rows, rows.contains("种粮大户"));
		View first = ((RecyclerView) app.view("recycler_view")).getChildAt(0);
		assertEquals(View.VISIBLE, first.findViewById(id(app, "point")).getVisibility());

		// 农户从私信列表打开对话回复
		first.performClick();
		app.settle();
		send(app, "下月初");
		logout(app);
		// abc123 is the password the register helper always sets.
		app.login("13700000021", "abc123");
		openChatList(app);
		waitFor(app, () -> chatRows(app).contains("下月初"));
		assertTrue(chatRows(app), chatRows(app).contains("李家果园"));
	}

	/** 在注册页用手机号注册, 密码abc123, 填昵称后回到首页 */
	private static void register(AppDriver app, String phone, String nickname) {
		// Same SMS-code registration as in the account tests. The nickname is saved in its editor
		// and sex is chosen from a dialog before the profile is finished.
		app.home();
		app.click("layout_personal");
		app.click("iv_avatar");
		app.click("register");
		app.type("username", phone);
		app.click("sendcode");
		app.type("code", backend.BackendServer.lastCode(phone));
		app.type("password", "abc123");
		app.type("repeat", "abc123");
		app.click("next");
		app.click("ll_nickname");
		app.type("content", nickname);
		app.click("title_right_btn");
		app.click("ll_sex");
		clickDialog(app, "男");
		app.click("title_right_btn");
		assertEquals(Main2Activity.class, app.current().getClass());
	}

	/** 在私信页连上聊天服务器后发出text, 它显示在对话里 */
	private static void send(AppDriver app, String text) {
		assertEquals(ChatPrivateActivity.class, app.current().getClass());
		// Sending needs a live chat connection, so typing waits until HemaChat reports connected.
		// The text must then show in the conversation.
		waitFor(app, () -> HemaChat.getInstance(app.app()).isConnected());
		app.type("editor", text);
		app.click("btn_send");
		assertTrue(app.screen(), app.screen().contains(text));
	}

	/** 个人中心的消息中心: 私信列表 */
	private static void openChatList(AppDriver app) {
		// The chat list is read afterwards through recycler_view on NoticeListActivity.
		app.click("layout_personal");
		app.click("layout_notification");
		assertEquals(NoticeListActivity.class, app.current().getClass());
	}

	/** 从社区页打开标题为title的帖子, 发表评论content */
	private static void comment(AppDriver app, String title, String content) {
		app.click("layout_shequ");
		// Opens the post from page 0 and posts the comment through ReleaseBlogActivity. The method
		// returns without waiting for the result.
		row(pageList(app, 0), title).performClick();
		app.settle();
		app.click("to_reply");
		assertEquals(ReleaseBlogActivity.class, app.current().getClass());
		app.type("edt_content", content);
		app.click("title_right_btn");
	}

	/** 回到首页, 在设置里退出登录 */
	private static void logout(AppDriver app) {
		// Works from any depth in the activity stack, then logs out from the settings page opened
		// via the personal tab.
		while (!(app.current() instanceof Main2Activity))
			app.back();
		app.click("layout_personal");
		app.click("tv_settting");
		app.click("btn_logout");
		clickDialog(app, "确定");
	}

	/**
	 * Functional interface so that waitFor can take capturing lambdas.
	 */
	private interface Cond {
		boolean ok();
	}

	/** 等后台线程（聊天连接）的结果，最多15秒 */
	private static void waitFor(AppDriver app, Cond c) {
		// The condition is checked before any settle, so an already true condition returns at
		// once. On timeout the message reports the activity, chat login id, connection state and
		// screen.
		long end = System.currentTimeMillis() + 15000;
		while (!c.ok()) {
			assertTrue("timed out on " + app.current().getClass().getSimpleName() + " chat user "
					+ com.welvatro.hm_FrameWork.chat.ChatConfig.LOGIN_CID + " connected "
					+ HemaChat.getInstance(app.app()).isConnected() + "\n" + app.screen(),
					System.currentTimeMillis() < end);
			app.settle();
		}
	}

	private static int id(AppDriver app, String name) {
		// getIdentifier returns 0 for an unknown name, and findViewById then finds nothing.
		return app.app().getResources().getIdentifier(name, "id", app.app().getPackageName());
	}

	private static String chatRows(AppDriver app) {
		// Unlike rows, this reads only the RecyclerView's attached children, so only rows already
		// laid out are counted.
		RecyclerView rv = (RecyclerView) app.view("recycler_view");
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < rv.getChildCount(); i++)
			text(rv.getChildAt(i), b);
		return b.toString();
	}

	/** 社区页第i个分栏（推荐/热文/视频/活动）的帖子列表 */
	private static ListView pageList(AppDriver app, int i) {
		// Child i of the vp pager is taken to be tab i. A page the pager has not created yet makes
		// getChildAt return null.
		View page = ((ViewGroup) app.view("vp")).getChildAt(i);
		return (ListView) page.findViewById(id(app, "listview"));
	}

	/** 列表各行（由适配器画出）的文字 */
	private static String rows(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			text(list.getAdapter().getView(i, null, list), b.append("|"));
		return b.toString();
	}

	private static View row(ListView list, String text) {
		// Returns the first row whose visible text contains the string. Otherwise it fails with
		// every row's text.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (text(v, new StringBuilder()).contains(text))
				return v;
		}
		throw new AssertionError("no row " + text + " in " + rows(list));
	}

	private static String text(View v, StringBuilder b) {
		// Null views and views that are not VISIBLE are skipped along with their whole subtree.
		// The accumulated text is returned so that callers can pass a new builder inline.
		if (v == null || v.getVisibility() != View.VISIBLE)
			return b.toString();
		if (v instanceof TextView)
			b.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				text(((ViewGroup) v).getChildAt(i), b);
		return b.toString();
	}

	/** 点最近弹出的对话框上写着text的按钮 */
	private static void clickDialog(AppDriver app, String text) {
		// Searches only the most recently created dialog, whether or not older dialogs are still
		// showing.
		Dialog d = ShadowDialog.getLatestDialog();
		View v = find(d.getWindow().getDecorView(), text);
		assertTrue("no '" + text + "' on the dialog", v != null);
		v.performClick();
		app.settle();
	}

	private static View find(View v, String text) {
		// Exact whole-text match through contentEquals, first hit in pre-order. Visibility is not
		// checked.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}
}
