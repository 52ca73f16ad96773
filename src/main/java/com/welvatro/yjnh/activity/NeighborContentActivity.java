/*
 * Shows one neighbor post with its reply list, either a dynamic (flag "1") or an article (flag
 * "2"), and handles the like, follow, reward, reply, share and video actions on it. onCreate adds
 * the header that matches flag to the list and starts two requests: one for the post and one for
 * the first reply page. The BaseActivity network callbacks route each result by its
 * BaseHttpInformation value into freshNeighbor, into the reply adapter, or into in-place updates
 * of neighborBean and its counters. Actions that need a signed-in user park a LoginUtil callback
 * in loginCallBack, which a login event runs later. page, neighborBean and reply are the state
 * shared between the click handlers and the callbacks.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.HemaWebView;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.play.PlayActivity;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.ImageRecycleAdapter;
import com.welvatro.yjnh.adapter.NeighborReplyAdapter;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.NeighborBean;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.bean.SysInitInfo;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.ReplyItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.CusImageView;
import com.welvatro.yjnh.view.DigitPasswordDialog;
import com.welvatro.yjnh.view.RewardDialog;
import com.welvatro.yjnh.view.ShareDialog;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 文章/动态详情界面
 */
public class NeighborContentActivity extends BaseActivity implements View.OnClickListener, ReplyItemClickListener {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private ImageView mRightImg;
    private RefreshLoadmoreLayout layoutRefresh;
    private XtomListView listview;

    /**
     * Created by refreshDatas on the first reply result or load failure, then reused. It is built
     * on the replies list itself, so that list must be changed in place, never replaced.
     */
    private NeighborReplyAdapter adapter = null;
    /**
     * Backing list of the reply adapter. A page 0 result replaces its contents and later pages are
     * appended to it.
     */
    private ArrayList<Reply> replies = new ArrayList<>();
    /**
     * Zero-based reply page index. Refresh and event type 17 reset it to 0, and load-more
     * increments it before requesting. The REPLY_LIST callbacks read it to tell a refresh from a
     * load-more.
     */
    private int page = 0;
    /**
     * Image items of an article, shown in the header RecyclerView. refreshImages refills this same
     * list so that the adapter built on it stays attached.
     */
    private ArrayList<ImgItemsBean> replyImgs = new ArrayList<>();
    private String blog_id;
    /**
     * Overwritten from the intent in getExras. It decides which header initHeader inflates and
     * which set of header views freshNeighbor and the success handlers write to.
     */
    private String flag = "1";// 1动态2文章
    /**
     * Received from the launching screen and only passed on to PlayActivity together with
     * position.
     */
    private ArrayList<NeighborBean> neighborBeens;
    /**
     * The post returned by BBS_BLOG_GET. It is null until that request succeeds. The like, follow
     * and reward success handlers change it in place.
     */
    private NeighborBean neighborBean = null;
    private ImageRecycleAdapter imageAdapter;
    private TextView tvZan;
    private TextView tvStamps;
    /**
     * Current signed-in user, or null while nobody is signed in. A login event replaces it with
     * the user that event carries.
     */
    private User user = null;
    /**
     * Action waiting for a login. A click sets it, onEventMainThread runs it on a login event, and
     * each callback clears it after running so it fires only once.
     */
    private LoginUtil.LoginCallBack loginCallBack;

    /**
     * Article header views. They are assigned only when flag is "2" and stay null otherwise.
     */
    private View headerAtrical;
    private TextView mTvName;
    private RecyclerView recyclerView;
    private TextView mTvcontent;
    private TextView tv_copyright_artical;
    private TextView tv_collection_artical;
    private ImageView iv_logo;
    private TextView tv_nickname_artical;
    private TextView tv_regdate_artical;
    private HemaWebView webview;
    private FrameLayout video_fl_artical;
    private CusImageView iv_front_video_artical;
    private ImageView iv_play_artical;
    private TextView tv_browser_artical;
    private TextView tv_zan_artical;
    private TextView tv_comment_artical;
    private TextView tv_stamps_artical;
    private LinearLayout webview_layout;

    /**
     * Dynamic header views. They are assigned only when flag is "1" and stay null otherwise.
     */
    private View headerDynamic;
    private TextView tv_name;
    private TextView tv_content;
    private HemaWebView webViewDynamic;
    private ImageView iv_avatar;
    private TextView tv_nickname;
    private TextView tv_regdate;
    private TextView tv_copyright;
    private TextView tv_collection;
    private FrameLayout video_fl;
    private CusImageView iv_front_video;
    private ImageView iv_play;
    private TextView tv_browser;
    private TextView tv_zan;
    private TextView tv_comment;
    private TextView tv_stamps;
    private TextView to_reply;
    /**
     * The reply most recently tapped for answering, deleting or liking. The reply-like success
     * branch updates this object, so it must still be the liked reply when the response arrives.
     */
    private Reply reply;
    /**
     * Index of this post inside neighborBeens as given by the intent, or -1 when the extra is
     * missing. It is only forwarded to PlayActivity.
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, because initHeader below uses listview and
        // flag, which findView and getExras assign.
        setContentView(R.layout.activity_neighbor_news);
        super.onCreate(savedInstanceState);
        // Registered here for login and refresh events and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Takes the current user before the first request, so bbs_blog_get can send the token.
        user = BaseApplication.getInstance().getUser_2();
        // Builds the header before any request is sent, so its views exist when freshNeighbor
        // fills them.
        initHeader();
        // Two independent requests: the post details, and the reply list starting at page 0.
        bbs_blog_get();
        reply_get();
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Type 1 is a finished login. The new user is stored first because the pending callback
        // reads user.getToken().
        if (msg.getType() == 1) {// 登录成功
            user = msg.getUser();
            if (loginCallBack != null)
                loginCallBack.onLogin();
        } else if (msg.getType() == 17) {
            // Type 17 reloads the post and restarts the replies from the first page. page is reset
            // before reply_get reads it.
            page = 0;
            bbs_blog_get();
            reply_get();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void bbs_blog_get() {
        // When nobody is signed in an empty token is sent, and the post is still requested.
        getNetWorker().bbs_blog_get(user == null ? "" : user.getToken(), blog_id);
    }

    public void reply_get() {
        // The page goes out as a decimal string, for example "0" for the first page.
        getNetWorker().replyList("2", blog_id, String.valueOf(page));
    }

    /**
     * Inflates and wires only the header that matches flag, then adds it to listview. For "1",
     * collection, like and play get this activity as listener. For "2", the reward counter does as
     * well.
     */
    public void initHeader() {
        if ("1".equals(flag)) {
            headerDynamic = LayoutInflater.from(mContext).inflate(R.layout.header_farmer_dynamic, null);
            tv_name = (TextView) headerDynamic.findViewById(R.id.tv_name);
            tv_content = (TextView) headerDynamic.findViewById(R.id.tv_content);
            webViewDynamic = (HemaWebView) headerDynamic.findViewById(R.id.webview);
            initWebView(webViewDynamic);
            iv_avatar = (ImageView) headerDynamic.findViewById(R.id.iv_avatar);
            tv_nickname = (TextView) headerDynamic.findViewById(R.id.tv_nickname);
            tv_regdate = (TextView) headerDynamic.findViewById(R.id.tv_regdate);
            tv_copyright = (TextView) headerDynamic.findViewById(R.id.tv_copyright);
            tv_collection = (TextView) headerDynamic.findViewById(R.id.tv_collection);
            video_fl = (FrameLayout) headerDynamic.findViewById(R.id.video_fl);
            iv_front_video = (CusImageView) headerDynamic.findViewById(R.id.iv_front_video);
            // Both video cover views get the same ratio value before any image is loaded into
            // them.
            iv_front_video.setRatio(2f);
            iv_play = (ImageView) headerDynamic.findViewById(R.id.iv_play);
            tv_browser = (TextView) headerDynamic.findViewById(R.id.tv_browser);
            tv_zan = (TextView) headerDynamic.findViewById(R.id.tv_zan);
            tv_comment = (TextView) headerDynamic.findViewById(R.id.tv_comment);
            tv_stamps = (TextView) headerDynamic.findViewById(R.id.tv_stamps);
            tv_collection.setOnClickListener(this);
            tv_zan.setOnClickListener(this);
            iv_play.setOnClickListener(this);
            listview.addHeaderView(headerDynamic);
        } else if ("2".equals(flag)) {
            headerAtrical = LayoutInflater.from(mContext).inflate(R.layout.header_farmer_artical, null);
            mTvName = (TextView) headerAtrical.findViewById(R.id.tv_name);
            recyclerView = (RecyclerView) headerAtrical.findViewById(R.id.recycle_img);
            // This manager refuses vertical scrolling, so the image list inside the list header
            // does not scroll on its own and the outer list takes the gesture.
            LinearLayoutManager manager = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(manager);
            mTvcontent = (TextView) headerAtrical.findViewById(R.id.tv_content);
            tv_copyright_artical = (TextView) headerAtrical.findViewById(R.id.tv_copyright);
            tv_collection_artical = (TextView) headerAtrical.findViewById(R.id.tv_collection);
            iv_logo = (ImageView) headerAtrical.findViewById(R.id.iv_logo);
            tv_nickname_artical = (TextView) headerAtrical.findViewById(R.id.tv_nickname);
            tv_regdate_artical = (TextView) headerAtrical.findViewById(R.id.tv_regdate);
            webview_layout = (LinearLayout) headerAtrical.findViewById(R.id.webview_layout);
            webview = (HemaWebView) headerAtrical.findViewById(R.id.webview);
            initWebView(webview);
            video_fl_artical = (FrameLayout) headerAtrical.findViewById(R.id.video_fl);
            iv_front_video_artical = (CusImageView) headerAtrical.findViewById(R.id.iv_front_video);
            iv_front_video_artical.setRatio(2f);
            iv_play_artical = (ImageView) headerAtrical.findViewById(R.id.iv_play);
            tv_browser_artical = (TextView) headerAtrical.findViewById(R.id.tv_browser);
            tv_zan_artical = (TextView) headerAtrical.findViewById(R.id.tv_zan);
            tv_comment_artical = (TextView) headerAtrical.findViewById(R.id.tv_comment);
            tv_stamps_artical = (TextView) headerAtrical.findViewById(R.id.tv_stamps);
            iv_play_artical.setOnClickListener(this);
            tv_collection_artical.setOnClickListener(this);
            tv_zan_artical.setOnClickListener(this);
            tv_stamps_artical.setOnClickListener(this);
            listview.addHeaderView(headerAtrical);
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        // Only these four requests open a progress dialog. Follow and like requests run without
        // one.
        switch (information) {
            case BBS_BLOG_GET:
            case REPLY_LIST:
            case GIFT_SCORE_REMOVE:// 打赏
            case REPLY_ADD:// 评论
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BBS_BLOG_GET:
            case REPLY_LIST:
            case GIFT_SCORE_REMOVE:// 打赏
            case REPLY_ADD:// 评论
                // Closes the dialog that callBeforeDataBack opened for the same four request
                // types.
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BBS_BLOG_GET:
                HemaArrayResult<NeighborBean> result = (HemaArrayResult<NeighborBean>) baseResult;
                // Only the first object of the returned array is used as the post. A null result
                // leaves the header unchanged.
                if (result != null && result.getObjects() != null) {
                    neighborBean = result.getObjects().get(0);
                    freshNeighbor();
                }
                break;
            case REPLY_LIST:
                HemaPageArrayResult<Reply> nResult = (HemaPageArrayResult<Reply>) baseResult;
                if (nResult != null && nResult.getObjects() != null) {
                    // This local list shadows the field, so the field is reached through
                    // this.replies.
                    ArrayList<Reply> replies = nResult.getObjects();
                    // Page 0 means a first load or a refresh. Load-more is re-enabled and the list
                    // is replaced rather than extended, so replies are not shown twice.
                    if (page == 0) {
                        layoutRefresh.refreshSuccess();
                        layoutRefresh.setLoadmoreable(true);
                        this.replies.clear();
                        this.replies.addAll(replies);
                    } else {
                        layoutRefresh.loadmoreSuccess();
                        // An empty later page means the end was reached: load-more is switched off
                        // and a toast says so.
                        if (replies.size() > 0) {
                            this.replies.addAll(replies);
                        } else {
                            layoutRefresh.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // -1 is passed as the failure type after a successful load.
                    refreshDatas(-1);
                }
                break;
            case GIFT_SCORE_REMOVE:// 打赏
                XtomToastUtil.showShortToast(mContext, "打赏成功");
                // The rewarded amount is read back from the request's "score" parameter and added
                // locally. For example, reward_score "10" plus score "5" gives "15.0", which
                // BaseUtil.transData then formats.
                String score = netTask.getParams().get("score");
                String reward_score = neighborBean.getReward_score();
                neighborBean.setReward_score(BaseUtil.transData(String.valueOf(Double.parseDouble(reward_score) + Double.parseDouble(score))));
                if ("1".equals(flag)) {
                    tv_stamps.setText(neighborBean.getReward_score());
                } else {
                    tv_stamps_artical.setText(neighborBean.getReward_score());
                }
                break;
            case REPLY_ADD:// 评论
                XtomToastUtil.showShortToast(mContext, "评论成功");
                reply_get();
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                // oper "1" means the request liked or followed, and any other value undid it.
                // keytype picks the target: "3" is the post's like, "1" is following the author,
                // and anything else is a reply's like (reply likes send "6").
                String oper = netTask.getParams().get("oper");
                String keytype = netTask.getParams().get("keytype");
                if ("3".equals(keytype)) {// 动态点赞
                    if (oper.equals("1")) {// 点赞
                        XtomToastUtil.showShortToast(mContext, "点赞成功!");
                        int res = R.mipmap.icon_zan_p;
                        // goodflag is updated before the count so later clicks send the opposite
                        // operation.
                        neighborBean.setGoodflag("1");
                        BaseUtil.showTopDrawable(mContext, tvZan, res, "已赞");
                        int goodcount = 0;
                        // A null or empty count is treated as 0, so "7" becomes 8 and a missing
                        // count becomes 1.
                        goodcount = Integer.parseInt(isNull(neighborBean.getGoodcount()) ? "0"
                                : neighborBean.getGoodcount());
                        goodcount = goodcount + 1;
                        neighborBean.setGoodcount(String.valueOf(goodcount));
                        // The count drawn in the header depends on flag, while the bottom bar
                        // button above only switches its icon and label.
                        if ("1".equals(flag)) {
                            BaseUtil.showLeftDrawable(mContext, tv_zan, res, neighborBean.getGoodcount());
                        } else {
                            BaseUtil.showLeftDrawable(mContext, tv_zan_artical, res, neighborBean.getGoodcount());
                        }
                    } else {// 取消点赞
                        XtomToastUtil.showShortToast(mContext, "取消点赞成功!");
                        int res = R.mipmap.icon_zan_n;
                        neighborBean.setGoodflag("0");
                        int goodcount = 0;
                        goodcount = Integer.parseInt(isNull(neighborBean.getGoodcount()) ? "0"
                                : neighborBean.getGoodcount());
                        // Unliking never takes the count below 0, so "0" stays "0".
                        if (goodcount >= 1) {
                            goodcount = goodcount - 1;
                        } else {
                            goodcount = 0;
                        }
                        neighborBean.setGoodcount(String.valueOf(goodcount));
                        BaseUtil.showTopDrawable(mContext, tvZan, res, "点赞");
                        if ("1".equals(flag)) {
                            BaseUtil.showLeftDrawable(mContext, tv_zan, res, neighborBean.getGoodcount());
                        } else {
                            BaseUtil.showLeftDrawable(mContext, tv_zan_artical, res, neighborBean.getGoodcount());
                        }
                    }
                    // 文章点赞和动态点赞
                    EventBusMsg msg = new EventBusMsg();
                    // Posts type 32 with the updated bean to EventBus subscribers after either a
                    // like or an unlike of the post.
                    msg.setType(32);
                    msg.setNeighborBean(neighborBean);
                    EventBus.getDefault().post(msg);
                } else if ("1".equals(keytype)) {// 关注
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(mContext, "关注成功!");
                        neighborBean.setFollowflag("1");
                    } else {
                        XtomToastUtil.showShortToast(mContext, "取消关注成功!");
                        neighborBean.setFollowflag("0");
                    }
                    // The button text comes from the followflag just stored, so both branches
                    // above meet here.
                    if ("1".equals(neighborBean.getFollowflag())) {
                        if ("1".equals(flag)) {
                            tv_collection.setText("已关注");
                        } else {
                            tv_collection_artical.setText("已关注");
                        }
                    } else {
                        if ("1".equals(flag)) {
                            tv_collection.setText("添加关注");
                        } else {
                            tv_collection_artical.setText("添加关注");
                        }
                    }
                } else {// 评论点赞
                    // Updates the reply stored by onReplyGoodClickListener and redraws the list.
                    // Missing counts are treated as 0, and an unlike stops at 0.
                    int goodcount = Integer.parseInt(isNull(reply.getGoodcount()) ? "0" : reply.getGoodcount());
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(mContext, "点赞成功!");
                        reply.setGoodcount(String.valueOf(goodcount + 1));
                        reply.setGoodflag("1");
                    } else {
                        XtomToastUtil.showShortToast(mContext, "取消点赞成功!");
                        reply.setGoodflag("0");
                        reply.setGoodcount(String.valueOf(goodcount <= 0 ? 0 : goodcount - 1));
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies neighborBean into the header chosen by flag and into the bottom bar like button. It
     * must run only after BBS_BLOG_GET has set neighborBean.
     */
    public void freshNeighbor() {
        int zanRes;
        int zanResTop;
        if ("1".equals(flag)) {// 动态
            // Empty name or content hides the matching view instead of showing blank text.
            if (isNull(neighborBean.getName())) {
                tv_name.setVisibility(View.GONE);
            } else {
                HemaUtil.SetMessageTextView(mContext, tv_name, neighborBean.getName());
                tv_name.setVisibility(View.VISIBLE);
            }
            if (isNull(neighborBean.getContent())) {
                tv_content.setVisibility(View.GONE);
            } else {
                HemaUtil.SetMessageTextView(mContext, tv_content, neighborBean.getContent());
                tv_content.setVisibility(View.VISIBLE);
            }
            ImageUtils.loadSmalImage(mContext, neighborBean.getAvatar(), iv_avatar);
            // No follow button is shown for client_id "1" or for roles "4" and "5". INVISIBLE
            // keeps the button's space in the row.
            if ("1".equals(neighborBean.getClient_id()) || "4".equals(neighborBean.getRole())
                    || "5".equals(neighborBean.getRole())) {
                tv_collection.setVisibility(View.INVISIBLE);
            } else {
                tv_collection.setVisibility(View.VISIBLE);
                if ("1".equals(neighborBean.getFollowflag())) {
                    tv_collection.setText("已关注");
                } else {
                    tv_collection.setText("添加关注");
                }
            }
            tv_nickname.setText(neighborBean.getNickname());
            tv_regdate.setText(neighborBean.getRegdate());
            // Without a video URL, the dynamic body is rendered in the web view from the web
            // service base followed by "webview/parm/blogdetail_" and blog_id. With a video URL,
            // only the cover image is shown and the play button opens the video.
            if (isNull(neighborBean.getVideourl())) {// 动态类型是图文
                video_fl.setVisibility(View.GONE);
                webViewDynamic.setVisibility(View.VISIBLE);
                SysInitInfo sysInitInfo = BaseApplication.getInstance().getSysInitInfo();
                String website = sysInitInfo.getSys_web_service() + "webview/parm/blogdetail_" + blog_id;
                webViewDynamic.loadUrl(website);
            } else {// 动态类型是视频
                video_fl.setVisibility(View.VISIBLE);
                webViewDynamic.setVisibility(View.GONE);
                ImageUtils.loadBigImage(mContext, neighborBean.getImgurl(), iv_front_video);
            }
            tv_browser.setText(neighborBean.getVisitcount());
            tv_zan.setText(neighborBean.getGoodcount());
            tv_comment.setText(neighborBean.getReplycount());
            tv_stamps.setText(BaseUtil.transData(neighborBean.getReward_score()));
            if (!"1".equals(neighborBean.getClient_id())) {// 不是官方的
                tv_copyright.setVisibility(View.VISIBLE);
            } else {
                tv_copyright.setVisibility(View.GONE);
            }
            if ("1".equals(neighborBean.getGoodflag())) {
                zanRes = R.mipmap.icon_zan_p;
                BaseUtil.showLeftDrawable(mContext, tv_zan, zanRes, neighborBean.getGoodcount());
            } else {
                zanRes = R.mipmap.icon_zan_n;
                BaseUtil.showLeftDrawable(mContext, tv_zan, zanRes, neighborBean.getGoodcount());
            }
        } else {
            // 文章
            if (isNull(neighborBean.getName())) {
                mTvName.setVisibility(View.GONE);
            } else {
                mTvName.setVisibility(View.VISIBLE);
                HemaUtil.SetMessageTextView(mContext, mTvName, neighborBean.getName());
            }
            if (isNull(neighborBean.getContent())) {
                mTvcontent.setVisibility(View.GONE);
            } else {
                mTvcontent.setVisibility(View.VISIBLE);
                HemaUtil.SetMessageTextView(mContext, mTvcontent, neighborBean.getContent());
            }
            ImageUtils.loadSmalImage(mContext, neighborBean.getAvatar(), iv_logo);
            tv_nickname_artical.setText(neighborBean.getNickname());
            tv_regdate_artical.setText(neighborBean.getRegdate());
            // Three exclusive layouts. No video and from "2" shows only the web page. A video with
            // from "1" or "2" shows only the cover. Every other combination, for example a video
            // with from "3", shows the image list.
            if (isNull(neighborBean.getVideourl()) && "2".equals(neighborBean.getFrom())) {
                // 文章 来源2 文章类型是图文 只显示webview 其他不显示
                SysInitInfo sysInitInfo = BaseApplication.getInstance().getSysInitInfo();
                String website = sysInitInfo.getSys_web_service() + "webview/parm/blogdetail_" + blog_id;
                // The web view settings are applied again on each refresh before the page loads.
                initWebView(webview);
                webview.loadUrl(website);
                webview_layout.setVisibility(View.VISIBLE);
                video_fl_artical.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else if (!isNull(neighborBean.getVideourl())
                    && ("2".equals(neighborBean.getFrom()) || "1".equals(neighborBean.getFrom()))) {
                // 文章类型是视频 不显示webview 显示视频
                video_fl_artical.setVisibility(View.VISIBLE);
                webview_layout.setVisibility(View.GONE);
                webview.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                ImageUtils.loadBigImage(mContext, neighborBean.getImgurl(), iv_front_video_artical);
            } else {
                // 其他情况 只显示recyleview imgs
                webview_layout.setVisibility(View.GONE);
                video_fl_artical.setVisibility(View.GONE);
                // In this branch refreshImages decides whether the image list is visible,
                // depending on whether the post has images.
                refreshImages();
            }
            tv_browser_artical.setText(neighborBean.getVisitcount());
            tv_zan_artical.setText(neighborBean.getGoodcount());
            tv_comment_artical.setText(neighborBean.getReplycount());
            tv_stamps_artical.setText(BaseUtil.transData(neighborBean.getReward_score()));
            if (!"1".equals(neighborBean.getClient_id())) {// 不是官方的
                tv_copyright_artical.setVisibility(View.VISIBLE);
            } else {
                tv_copyright_artical.setVisibility(View.GONE);
            }
            // Here the follow button is removed entirely (GONE) for client_id "1" or "3", whereas
            // the dynamic header hides it by role.
            if ("1".equals(neighborBean.getClient_id()) || "3".equals(neighborBean.getClient_id())) {
                tv_collection_artical.setVisibility(View.GONE);
            } else {
                tv_collection_artical.setVisibility(View.VISIBLE);
                if ("1".equals(neighborBean.getFollowflag())) {
                    tv_collection_artical.setText("已关注");
                } else {
                    tv_collection_artical.setText("添加关注");
                }
            }
            if ("1".equals(neighborBean.getGoodflag())) {
                zanRes = R.mipmap.icon_zan_p;
                BaseUtil.showLeftDrawable(mContext, tv_zan_artical, zanRes, neighborBean.getGoodcount());
            } else {
                zanRes = R.mipmap.icon_zan_n;
                BaseUtil.showLeftDrawable(mContext, tv_zan_artical, zanRes, neighborBean.getGoodcount());
            }
        }
        // The title falls back to a fixed label when the post has no type name.
        titleText.setText(isNull(neighborBean.getTypename()) ? "文章详情" : neighborBean.getTypename());
        // The bottom bar like button follows goodflag with its own top icon and label, separately
        // from the header counter.
        if ("1".equals(neighborBean.getGoodflag())) {
            zanRes = R.mipmap.icon_zan_p;
            BaseUtil.showTopDrawable(mContext, tvZan, zanRes, "已赞");
        } else {
            zanResTop = R.mipmap.icon_zan_n;
            BaseUtil.showTopDrawable(mContext, tvZan, zanResTop, "点赞");
        }
    }

    /**
     * Applies the same settings to either header's web view. JavaScript and DOM storage are on. A
     * wide viewport with overview mode and single-column layout fits the page to the screen width.
     * Zoom is allowed without on-screen controls, and scroll bars are hidden.
     */
    private void initWebView(HemaWebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        // 设置此属性，可任意比例缩放。大視圖
        webView.getSettings().setUseWideViewPort(true);
        // 和setUseWideViewPort(true)一起解决网页自适应问题
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 缩放至屏幕的大小
        webView.getSettings().setLoadWithOverviewMode(true);
        // 设置此属性,隐藏滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // Loading the URL itself and returning true keeps every followed link inside this web view
        // instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSaveFormData(true);

        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");

        webView.getSettings().setDomStorageEnabled(true);

        webView.requestFocus();
    }

    private void refreshImages() {
        // Refilled in place because imageAdapter holds this same list. The adapter is created on
        // the first non-empty refill and only notified on later ones.
        replyImgs.clear();
        replyImgs.addAll(neighborBean.getImgItems());
        if (replyImgs != null && replyImgs.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            if (imageAdapter == null) {
                imageAdapter = new ImageRecycleAdapter(mContext, replyImgs);
                recyclerView.setAdapter(imageAdapter);
                imageAdapter.setOnImageClickListener(new ImageRecycleAdapter.OnImageClickListener() {

                    @Override
                    public void onImageClickListener(int position) {
                        // The viewer receives the big-image URLs of all items, not just the tapped
                        // one.
                        ArrayList<Img> imgs = new ArrayList<Img>();
                        for (int i = 0; i < replyImgs.size(); i++) {
                            ImgItemsBean item = replyImgs.get(i);
                            String imgurl_detail = item.getImgurlbig();
                            Img img = new Img(imgurl_detail);
                            imgs.add(img);
                        }
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShowLargeImageActivity.class);
                        intent.putExtra("imgs", imgs);
                        // The viewer gets position + 1, so tapping the first image sends 1.
                        intent.putExtra("position", position + 1);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                imageAdapter.notifyDataSetChanged();
            }
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the reply adapter on first use, with the empty-list text and this activity as item
     * listener, and otherwise just refreshes it. The failure type is set on every call: -1 after
     * success, or the network failure type after a failed load.
     */
    private void refreshDatas(int failed) {
        if (adapter == null) {
            adapter = new NeighborReplyAdapter(mContext, replies);
            adapter.setEmptyString("暂无评论");
            adapter.setItemClickListener(this);
            listview.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无评论");
            adapter.notifyDataSetChanged();
        }
        adapter.setFailtype(failed);
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BBS_BLOG_GET:
                // The screen cannot work without the post, so a message is shown and the activity
                // finishes 1000 ms later. titleText only supplies the handler for the delay.
                showTextDialog("获取文章信息失败！");
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case REPLY_LIST:
                // Stops whichever indicator is running, judged by page: refresh for page 0,
                // load-more otherwise.
                if (page == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                }

                // The server's own message is appended to the toast text.
                XtomToastUtil.showShortToast(mContext, "评论加载失败，" + baseResult.getMsg());
                break;
            case GIFT_SCORE_REMOVE:// 打赏
                XtomToastUtil.showShortToast(mContext, "打赏失败，" + baseResult.getMsg());
                break;
            case REPLY_ADD:// 评论
                XtomToastUtil.showShortToast(mContext, "评论添加失败，" + baseResult.getMsg());
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(mContext, "操作失败，" + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BBS_BLOG_GET:
                showTextDialog("获取文章信息失败！");
                // Same delayed finish as for a server failure, posted on another view.
                titleLeft.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case REPLY_LIST:
                if (page == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                }

                XtomToastUtil.showShortToast(mContext, "评论加载失败，请稍后再试");
                // Unlike the server-failure path, a transport failure also hands failedType to the
                // adapter so it can show the failure state.
                refreshDatas(failedType);
                break;
            case GIFT_SCORE_REMOVE:// 打赏
                XtomToastUtil.showShortToast(mContext, "打赏失败");
                break;
            case REPLY_ADD:// 评论
                XtomToastUtil.showShortToast(mContext, "评论失败");
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(mContext, "操作失败失败，请稍候再试");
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
        // The title bar's text button is hidden and its second image slot shows the share icon.
        titleRight.setVisibility(View.GONE);
        mRightImg = (ImageView) findViewById(R.id.title_right_img2);
        mRightImg.setImageResource(R.mipmap.icon_share_new);
        mRightImg.setVisibility(View.VISIBLE);
        layoutRefresh = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (XtomListView) findViewById(R.id.listview);
        tvZan = (TextView) findViewById(R.id.tv_zan);
        tvStamps = (TextView) findViewById(R.id.tv_stamps);
        to_reply = (TextView) findViewById(R.id.to_reply);
    }

    @Override
    protected void getExras() {
        // flag and blog_id come from the caller. position defaults to -1 when absent.
        flag = getIntent().getStringExtra("flag");
        blog_id = getIntent().getStringExtra("blog_id");
        neighborBeens = (ArrayList<NeighborBean>) getIntent().getSerializableExtra("beans");
        position = mIntent.getIntExtra("position", -1);
    }

    @Override
    protected void setListener() {
        titleText.setText("");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pull-to-refresh reloads both the post and the first reply page. Load-more moves to the
        // next page and fetches replies only.
        layoutRefresh.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                page = 0;
                bbs_blog_get();
                reply_get();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                page++;
                reply_get();
            }
        });
        // The bottom bar reward, like and reply views and the share icon all go through onClick.
        tvStamps.setOnClickListener(this);
        tvZan.setOnClickListener(this);
        to_reply.setOnClickListener(this);
        mRightImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The ids tv_zan and tv_stamps are shared by the bottom bar views from findView and the
        // header counters, and tv_collection and iv_play are shared by both headers. Each case
        // therefore serves every view with that id.
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_zan: // 点赞
                // Likes or unlikes the post depending on goodflag: "0" sends "1", and anything
                // else sends "2". The callback is kept in loginCallBack so a later login event can
                // run it, and it clears the field once it has run.
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        String token = user.getToken();
                        if ("0".equals(neighborBean.getGoodflag())) {
                            getNetWorker().FolColOperate(token, "1", "3", "1", blog_id);
                        } else {
                            getNetWorker().FolColOperate(token, "1", "3", "2", blog_id);
                        }
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.tv_collection://关注
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        String token = user.getToken();
                        String clienttype = "";
                        String keyid = "";
                        // role 0、1 以client_id关注，role 2 以role_id关注
                        switch (neighborBean.getRole()) {
                            case "0":
                                clienttype = "0";
                                keyid = neighborBean.getClient_id();
                                break;
                            case "1":
                                clienttype = "1";
                                keyid = neighborBean.getClient_id();
                                break;
                            case "2":
                                clienttype = "2";
                                keyid = neighborBean.getRole_id();
                                break;
                            default:
                                break;
                        }
                        // Follows when followflag is "0" and unfollows otherwise. The success
                        // handler then sets followflag and the button text from the oper value.
                        if ("0".equals(neighborBean.getFollowflag())) {// 未关注
                            getNetWorker().FolColOperate(token, clienttype, "1", "1", keyid);
                        } else {
                            getNetWorker().FolColOperate(token, clienttype, "1", "2", keyid);
                        }
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.to_reply:
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        // 评论
                        Intent itComment = new Intent(mContext, ReleaseBlogActivity.class);
                        // Opens the reply editor for the post itself, with no reply attached,
                        // unlike onReplyClckListener.
                        itComment.putExtra("type", 2);
                        itComment.putExtra("isNeighborReply", true);
                        itComment.putExtra("blog_id", blog_id);
                        startActivity(itComment);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.tv_stamps:
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        // 点击打赏可以输入金额 并设置支付密码和输入密码
                        RewardDialog rewardDialog = new RewardDialog(mContext);
                        // Reward flow: the amount comes from RewardDialog, then the payment
                        // password, then gift_score_remove. An empty amount stops the flow with a
                        // toast.
                        rewardDialog.setAvatar(neighborBean.getAvatar(), neighborBean.getNickname());
                        rewardDialog.setComfirmClick(new RewardDialog.OnRewardDialogConfirmClick() {

                            @Override
                            public void inputConfirm(String score) {
                                if (isNull(score)) {
                                    XtomToastUtil.showShortToast(mContext, "请输入打赏金额");
                                    return;
                                } else {
                                    showPasDialog(score);
                                }

                            }
                        });
                        rewardDialog.show();
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);

                break;
            case R.id.title_right_img2:
                onShare();
                break;
            case R.id.iv_play:
                if (neighborBean == null)
                    return;
                if (isNull(neighborBean.getVideourl()))
                    return;
                // Videos from source "2" open in an external app chosen by the MIME type guessed
                // from the URL extension, for example ".mp4" gives "video/mp4". Nothing starts
                // when no app can handle that intent.
                if ("2".equals(neighborBean.getFrom())) {
                    // 对于视频来源2
                    String url = neighborBean.getVideourl();
                    String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                    mediaIntent.setDataAndType(Uri.parse(url), mimeType);
                    if (BaseUtil.isIntentAvailable(mContext, mediaIntent)) {
                        startActivity(mediaIntent);
                    }
                    return;
                }
                // Other sources play in PlayActivity, which also receives the list and position
                // given by the launching screen.
                Intent intent = new Intent(mContext, PlayActivity.class);
                intent.putExtra("path", neighborBean.getVideourl());
                intent.putExtra("position", position);
                intent.putExtra("beans", neighborBeens);
                startActivity(intent);
                break;


            default:
                break;
        }
    }

    /**
     * 分享
     */
    public void onShare() {
        // There is nothing to share until the post has loaded.
        if (neighborBean == null) {
            return;
        }
        String sys_plugins = getApplicationContext().getSysInitInfo().getSys_plugins();
        String username = user == null ? "" : user.getUsername();
        // The share link is built from the plugin base URL with the blog id, keytype 2, customflag
        // 0 and the username, which is empty when nobody is signed in.
        String path = sys_plugins + "share/sdk.php?id=" + blog_id + "&keytype=2" + "&customflag=0&" + "username="
                + username;
        // 展示图
        String imgUrl = neighborBean.getImgurl();
        UMImage image;
        // Uses the post's image when it has one, otherwise the logo file at the path from
        // BaseUtil.getLogoImagePath decoded into a bitmap.
        if (!isNull(imgUrl)) {
            image = new UMImage(mContext, imgUrl);
        } else {
            String imgUrl1 = BaseUtil.getLogoImagePath(mContext);
            image = new UMImage(mContext, BitmapFactory.decodeFile((imgUrl1)));
        }
        new ShareDialog(mContext, "分享文章", neighborBean.getName(), path, image).builder().show();

    }

    /**
     * Asks for the payment password and sends the reward with it. score is the amount entered in
     * RewardDialog, and on success it is added to reward_score in callBackForServerSuccess.
     */
    public void showPasDialog(final String score) {
        // 输入支付密码
        DigitPasswordDialog dialog = new DigitPasswordDialog(mContext);
        dialog.setComfirmClick(new DigitPasswordDialog.DigitPasswordDialogConfirmClick() {
            @Override
            public void inputConfirm(String password) {
                // 输密码
                getNetWorker().gift_score_remove(user.getToken(), neighborBean.getId(), score, password);
            }

            @Override
            public void inputCancel() {

            }

            @Override
            public void onPasswordGet() {
                // 获取支付密码
                Intent it = new Intent(mContext, GetPassword0Activity.class);
                // Opens the screen for getting a payment password, passing keytype "2".
                it.putExtra("keytype", "2");
                startActivity(it);
            }
        });
        dialog.show();

    }


    @Override
    public void onClickListener(int position) {

    }


    // 以下是评论点击事件
    @Override
    public void onReplyClckListener(int position) {
        // Stores the tapped reply so the editor answers that reply instead of the post.
        reply = replies.get(position);
        Intent itComment = new Intent(mContext, ReleaseBlogActivity.class);
        itComment.putExtra("type", 2);
        itComment.putExtra("blog_id", blog_id);
        itComment.putExtra("reply", reply);
        itComment.putExtra("isNeighborReply", true);
        startActivity(itComment);
    }

    @Override
    public void onDeleteClckListener(int position) {
        // The reply is stored before the confirm dialog is set up. Its right button sends the
        // deletion for that stored reply, and its left button only closes the dialog.
        reply = replies.get(position);
        // 删除评论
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
                getNetWorker().delOneReply(user.getToken(), reply.getId());
            }
        });
    }

    @Override
    public void onReplyGoodClickListener(int position) {
        // Likes or unlikes one reply with keytype "6", chosen by its goodflag. The success
        // handler's reply branch updates this stored reply and notifies the adapter.
        reply = replies.get(position);
        loginCallBack = new LoginUtil.LoginCallBack() {
            @Override
            public void onLogin() {
                String token = user.getToken();
                // 评论点赞keytype == 6
                if ("0".equals(reply.getGoodflag())) {
                    getNetWorker().FolColOperate(token, "1", "6", "1", reply.getId());
                } else {
                    getNetWorker().FolColOperate(token, "1", "6", "2", reply.getId());
                }
                loginCallBack = null;
            }
        };
        LoginUtil.getInstance(mContext, loginCallBack);
    }
}
