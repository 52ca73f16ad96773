/*
 * Shows one service station's detail page and the station's listings. onCreate reads the saved
 * coordinates and the current user, then requests the station record and the first page of the
 * goods tab. Three tabs share one list view and one pull-to-refresh layout: index 0 is goods, 1 is
 * exchange and 2 is neighbor posts. Each response arrives in callBackForServerSuccess, which
 * switches on the request type and on index, then fills the matching list and installs a fresh
 * adapter. Once the station record arrives, its recent dynamics are requested and up to four are
 * listed. Follow, chat, like and reward first go through a LoginUtil callback. neighborBean
 * records which post a like or reward response should update.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.play.PlayActivity;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.GoodListAdapter_ServiceBase;
import com.welvatro.yjnh.adapter.NeighborAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.Dynamic;
import com.welvatro.yjnh.bean.NeighborBean;
import com.welvatro.yjnh.bean.ServiceStationGet;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.chat.ChatPrivateActivity;
import com.welvatro.yjnh.listener.OnNeighborItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.CusImageView;
import com.welvatro.yjnh.view.DigitPasswordDialog;
import com.welvatro.yjnh.view.RewardDialog;
import com.welvatro.yjnh.view.ShowTextPop;
import com.welvatro.yjnh.view.YjnhListView;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 服务站详情
 */
public class ServiceBaseDetailActivity extends BaseActivity implements View.OnClickListener, OnNeighborItemClickListener {
    /**
     * 顶部控件
     **/
    private ImageButton titleLeftBtn;
    /**
     * Follow heart in the title bar. It starts stroked and is only switched by the follow success
     * handler: filled when followflag becomes "1", stroked when it becomes "0".
     */
    private ImageView titleLover;
    /**
     * One refresh layout serves all three tabs, so the success and failure handlers use index and
     * the page counters to decide whether to end a refresh or a load-more.
     */
    private RefreshLoadmoreLayout layoutRefresh;
    /**
     * Shared list whose adapter is replaced every time a tab's data arrives, so it always shows
     * the list of the tab that last received a response.
     */
    private YjnhListView listview;
    /**
     * Taken once in onCreate and possibly null; station requests then send an empty token instead
     * of calling getToken.
     */
    private User user;
    /**
     * Stays null until SERVICE_STATION_GET returns at least one object, which is why most click
     * handlers check it before using it.
     */
    private ServiceStationGet stationGet;
    /**
     * 基地详情里的控件
     **/
    private CusImageView imgBg;
    private TextView tvBaseName, tvHycz, tvSxlp, tvLmsj, tvSp, tvYh, tvGx, tv_distance;
    private View tvSpLine, tvYhLine, tvGxLine;
    private TextView tvScore;
    private ImageView imgSp, imgYh, imgGx;
    private RatingBar ratingBar;
    /**
     * Holds the callback while LoginUtil runs; each onLogin clears it after doing its work.
     */
    private LoginUtil.LoginCallBack loginCallBack;
    private TextView title_text, tv_phone, tv_chat, tv_more;
    /**
     * Container for the recent-dynamic rows, emptied and rebuilt on every refreshDynamic call.
     */
    private LinearLayout vAdd;
    /**
     * Divider above the dynamics, visible only when at least one row is shown.
     */
    private View line_dynamic;

    /**
     * 常量
     **/
    private static final int REQUEST_CITY = 1;

    /**
     * 基地提供此值
     **/
    private String id;
    /**
     * Default to empty strings and are overwritten in onCreate with the shared-preference values;
     * both go out with the station and blog-list requests.
     */
    private String lat = "", lng = "";

    /**
     * 基本数据
     **/
    private ArrayList<Blog> goods = new ArrayList<>();
    /**
     * Items for the exchange tab (index 1); goods holds the items for index 0.
     */
    private ArrayList<Blog> exchanges = new ArrayList<>();
    /**
     * Replaced wholesale by each DYNAMIC_BLOG_LIST response rather than appended to.
     */
    private ArrayList<Dynamic> dynamics = new ArrayList<>();
    private GoodListAdapter_ServiceBase goodListAdapter;
    private GoodListAdapter_ServiceBase exchangeAdapter;

    /**
     * 供需的参数
     **/
    private String keytype = "";

    //默认商品15
    private String blogtype = "15";
    /**
     * 当前页
     **/
    private int curPage = 0, curPage1 = 0, pageGx = 0;
    /**
     * Neighbor posts for tab 2. The positions passed to onPlayVideo, onGiveFive, onReward and
     * onContent index into this list.
     */
    private ArrayList<NeighborBean> blogs = new ArrayList<NeighborBean>();
    /**
     * The post most recently acted on; onPlayVideo, onGiveFive, onReward and getVideoPathList set
     * it. The like and reward success handlers change this object, so they update whichever post
     * was chosen last.
     */
    private NeighborBean neighborBean;
    /**
     * Null until the first neighbor-post response, after which it is recreated on every such
     * response.
     */
    private NeighborAdapter blogAdapter = null;
    // 当前选中按钮
    // 初始为第一个
    private int index = 0;

    /**
     * Station details and the goods list are requested right away. index starts at 0 and curPage
     * at 0, so the first list request is page 0 of the goods tab.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_servicebasedetail);
        super.onCreate(savedInstanceState);
        // Saved coordinates are read here and sent with both the station and the goods requests.
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
        user = BaseApplication.getInstance().getUser_2();
        // id is only assigned in getExras from the "blog_id" extra. An empty token is sent when no
        // user is stored.
        getNetWorker().service_station_get(user == null ? "" : user.getToken(), id, lng, lat);
        // Runs in parallel with the station request, so the goods list can arrive before
        // stationGet is set.
        getGoods(curPage);
    }

    /**
     * 给基地的信息赋值
     *
     * @param s
     */
    private void setData(ServiceStationGet s) {
        // Fills the header from a station record. The score text is taken from the stationGet
        // field, which the SERVICE_STATION_GET handler assigns just before this call.
        tvBaseName.setText(s.getNickname());
        ImageUtils.loadBigImage(mContext, s.getBackimg(), imgBg);
        tvHycz.setText(s.getTags());
        // The distance string is shown as-is with "km" appended, so "3.2" displays as "3.2km".
        tv_distance.setText(s.getDistance() + "km");
        String star = s.getStarscore();
        // The rating is parsed only when the star score is non-empty. A non-numeric value would
        // make Float.parseFloat throw NumberFormatException.
        if (!isNull(star)) {
            ratingBar.setRating(Float.parseFloat(star));
        }
        tvScore.setText(stationGet.getStarscore());
    }

    @Override
    protected void getExras() {
        // Reads the station id and the list keytype from the intent. A non-empty "role" extra
        // overrides keytype, and that value later decides which blogtype getGoods asks for.
        id = mIntent.getStringExtra("blog_id");
        keytype = mIntent.getStringExtra("keytype");
        String role = mIntent.getStringExtra("role");
        if (!isNull(role)) {
            keytype = role;
        }
    }

    /**
     * Position of the tapped video within neighborBeens, or -1 when it is not found. It is passed
     * to PlayActivity and NeighborContentActivity.
     */
    int currentPis = -1;//进来的时候的position
    /**
     * Posts that have a video URL and a from value of "1", rebuilt by getVideoPathList.
     */
    ArrayList<NeighborBean> neighborBeens = new ArrayList<>();

    /**
     * 获得所有的商品
     */
    private void getGoods(int page) {
        // Maps tab and keytype to blogtype. With keytype "16", goods asks for "15" and exchange
        // for "16"; any other keytype gives "17" and "18". For index 2 blogtype is left as it was,
        // but this method is not called for that tab.
        if (index == 0) {
            if ("16".equals(keytype)) {
                blogtype = "15";
            } else {
                blogtype = "17";
            }
        } else if (index == 1) {
            if ("16".equals(keytype)) {
                blogtype = "16";
            } else {
                blogtype = "18";
            }
        }
        // The page is sent as a string. The success handler reads it back from the task params to
        // choose between replacing the list and appending to it.
        getNetWorker().blogList("21", "无", "", "1", "1", "", "", "1", "", "",
                id, lng, lat, "", "", String.valueOf(page), "", blogtype);
    }

    /**
     * 请求接口，获取邻家动态
     */
    private void initData() {
        // Uses stationGet's client id, so it needs the station record to have arrived. The page
        // comes from pageGx, which StartListener resets or increments.
        getNetWorker().bbs_blog_list("1", "无", stationGet.getClient_id(), "1",
                "1", "", String.valueOf(pageGx));
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // Shows the loading dialog for five request types. callAfterDataBack hides it for the same
        // five, so the two lists must stay in step. GIFT_SCORE_REMOVE and DYNAMIC_BLOG_LIST show
        // no dialog.
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case MODELAD_LIST:
            case BLOG_LIST:
            case BBS_BLOG_LIST:
            case SERVICE_STATION_GET:
            case FOLLOW_COLLECT_SAVEOPERATE:
                showProgressDialog("加载中");
                break;
            default:
                break;
        }
        super.callBeforeDataBack(netTask);
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        // Mirrors callBeforeDataBack, closing the dialog for the same request types before the
        // base class continues.
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case MODELAD_LIST:
            case BLOG_LIST:
            case BBS_BLOG_LIST:
            case SERVICE_STATION_GET:
            case FOLLOW_COLLECT_SAVEOPERATE:
                cancelProgressDialog();
                break;
            default:
                break;
        }
        super.callAfterDataBack(netTask);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                // Page "0" means a refresh: the list is replaced and load-more is turned back on.
                // Any other page is appended. An empty later page turns load-more off and shows
                // the end-of-list toast; for example, page 3 with no objects ends loading but
                // leaves the list unchanged.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                // The target list is chosen by the index current when the response arrives, not by
                // the blogtype that was sent.
                switch (index) {
                    case 0:// 商品
                        if ("0".equals(page)) {
                            layoutRefresh.refreshSuccess();
                            layoutRefresh.setLoadmoreable(true);
                            goods.clear();
                            goods.addAll(bResult.getObjects());
                        } else {
                            layoutRefresh.loadmoreSuccess();
                            if (bResult.getObjects().size() > 0) {
                                goods.addAll(bResult.getObjects());
                            } else {
                                layoutRefresh.setLoadmoreable(false);
                                XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                            }
                        }
                        // Installs a new goods adapter over the updated list. -1 is the failtype
                        // passed on success.
                        refreshData(-1);
                        break;
                    case 1:// 易货
                        if ("0".equals(page)) {
                            layoutRefresh.refreshSuccess();
                            layoutRefresh.setLoadmoreable(true);
                            exchanges.clear();
                            exchanges.addAll(bResult.getObjects());
                        } else {
                            layoutRefresh.loadmoreSuccess();
                            if (bResult.getObjects().size() > 0) {
                                exchanges.addAll(bResult.getObjects());
                            } else {
                                layoutRefresh.setLoadmoreable(false);
                                XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                            }
                        }
                        // Same as the goods branch, but for the exchange list and adapter.
                        refreshData_exchange(-1);
                        break;
                }
                break;
            case BBS_BLOG_LIST://邻家动态
                HemaPageArrayResult<NeighborBean> gResult = (HemaPageArrayResult<NeighborBean>) baseResult;
                // A null result or object list is ignored, and the refresh layout is then left in
                // its loading state.
                if (gResult != null && gResult.getObjects() != null) {
                    ArrayList<NeighborBean> list = gResult.getObjects();
                    // Uses the pageGx field rather than the request's page param. StartListener
                    // sets it before each request, so 0 again means a refresh.
                    if (pageGx == 0) {
                        layoutRefresh.refreshSuccess();
                        layoutRefresh.setLoadmoreable(true);
                        blogs.clear();
                        blogs.addAll(list);
                    } else {
                        layoutRefresh.loadmoreSuccess();
                        if (list.size() > 0) {
                            blogs.addAll(list);
                        } else {
                            layoutRefresh.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    refreshGxDatas(-1);
                }
                break;
            case SERVICE_STATION_GET:
                // Ends a pull-to-refresh as well, because onStartRefresh always re-requests the
                // station along with the tab's list.
                layoutRefresh.refreshSuccess();
                HemaArrayResult<ServiceStationGet> sResult = (HemaArrayResult<ServiceStationGet>) baseResult;
                // With no objects, stationGet keeps its previous value (null on first load) and
                // the dynamics request is skipped.
                if (sResult.getObjects().size() == 0) {
                    XtomToastUtil.showLongToast(mContext, "暂无详情");
                    break;
                }
                stationGet = sResult.getObjects().get(0);
                setData(stationGet);

                // The dynamics request waits for the station record because it needs the station
                // id.
                getNetWorker().dynamic_blog_list("2", stationGet.getId(), "0");//最新动态

                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                // Likes are told apart by a keytype param of "3", which is what onGiveFive sends.
                // Any other keytype is handled below as a follow toggle. oper "1" means the post
                // was not yet liked.
                if ("3".equals(netTask.getParams().get("keytype"))) {//点赞
                    if ("1".equals(netTask.getParams().get("oper"))) {
                        XtomToastUtil.showShortToast(mContext, "点赞成功!");
                        neighborBean.setGoodflag("1");
                    } else {
                        XtomToastUtil.showShortToast(mContext, "取消点赞成功!");
                        neighborBean.setGoodflag("0");
                    }
                    blogAdapter.notifyDataSetChanged();
                    break;
                }
                // Confirmation popup anchored to the root view with id father.
                ShowTextPop stp = new ShowTextPop(mContext, findViewById(R.id.father));
                String follow = stationGet.getFollowflag();
                // The follow flag is flipped locally instead of being re-read from the server: "0"
                // becomes "1" with a filled heart, and "1" becomes "0" with a stroked heart.
                if (follow.equals("0")) {
                    stationGet.setFollowflag("1");
                    stp.setText("已关注");
                    stp.setDrawable(R.drawable.follow, 0, 0, 0);
                    titleLover.setImageResource(R.drawable.heart_while);
                } else if (follow.equals("1")) {
                    stationGet.setFollowflag("0");
                    stp.setText("取消关注成功");
                    stp.setDrawable(R.drawable.unfollow, 0, 0, 0);
                    titleLover.setImageResource(R.drawable.heart_while_stroke);
                }
                stp.show();
                break;
            case GIFT_SCORE_REMOVE:
                // Adds the amount the user just gave to the post's total and formats the sum with
                // BaseUtil.transData. For example, "10" plus "5" gives 15.0 before formatting.
                String score = netTask.getParams().get("score");
                String reward_score = neighborBean.getReward_score();
                neighborBean.setReward_score(BaseUtil.transData(String.valueOf(Double.parseDouble(reward_score) + Double.parseDouble(score))));
                blogAdapter.notifyDataSetChanged();
                XtomToastUtil.showShortToast(mContext, "打赏成功");
                break;
            case DYNAMIC_BLOG_LIST://动态列表
                HemaPageArrayResult<Dynamic> dResult = (HemaPageArrayResult<Dynamic>) baseResult;
                // Replaces the dynamics list with the response objects and redraws the rows.
                dynamics = dResult.getObjects();
                refreshDynamic();

                break;
            default:
                break;
        }
    }

    /**
     * Builds at most four rows. Six dynamics give four rows, and null or empty data gives none and
     * hides the divider.
     */
    private void refreshDynamic() {
        int num = 0;
        if (dynamics != null && dynamics.size() != 0) {
            num = dynamics.size();
        }
        int MaxSize = 4;
        if (num > MaxSize) {
            num = MaxSize;
        }
        // Removing the old rows first keeps repeated station reloads, such as on every
        // pull-to-refresh, from stacking duplicate rows.
        vAdd.removeAllViews();
        if (num > 0) {
            line_dynamic.setVisibility(View.VISIBLE);
        } else {
            line_dynamic.setVisibility(View.GONE);
        }
        for (int i = 0; i < num; i++) {
            View child = LayoutInflater.from(mContext).inflate(R.layout.item_station_active, null);
            TextView active_content = (TextView) child.findViewById(R.id.active_content);
            // Each row reads "[time] content", with the registration date formatted by
            // BaseUtil.transTimeChat.
            active_content.setText("[" + BaseUtil.transTimeChat(dynamics.get(i).getRegdate()) + "] " + dynamics.get(i).getContent());
            vAdd.addView(child);
        }
    }

    /**
     * A new adapter is made for every neighbor-post response. Setting this activity as its
     * listener routes item taps to onPlayVideo, onGiveFive, onReward and onContent.
     */
    private void refreshGxDatas(int failedType) {
        blogAdapter = new NeighborAdapter(mContext, blogs);
        blogAdapter.setEmptyString("暂无数据");
        blogAdapter.setListener(this);
        listview.setAdapter(blogAdapter);
        blogAdapter.setFailtype(failedType);
    }


    /**
     * 刷新商品列表
     */
    private void refreshData(int failedType) {
        // The goods adapter gets no item listener, unlike the neighbor-post adapter.
        goodListAdapter = new GoodListAdapter_ServiceBase(mContext, goods);
        goodListAdapter.setEmptyString("暂无商品");
        listview.setAdapter(goodListAdapter);
        goodListAdapter.setFailtype(failedType);
    }

    private void refreshData_exchange(int failedType) {
        exchangeAdapter = new GoodListAdapter_ServiceBase(mContext, exchanges);
        exchangeAdapter.setEmptyString("暂无易货");
        listview.setAdapter(exchangeAdapter);
        exchangeAdapter.setFailtype(failedType);
    }


    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        // Handles responses where the server reported failure; most toasts append the server's
        // message.
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case MODELAD_LIST:
                XtomToastUtil.showShortToast(mContext, "获取广告信息失败" + baseResult.getMsg());
            case SERVICE_STATION_GET:
                XtomToastUtil.showShortToast(mContext, "获取信息失败" + baseResult.getMsg());
                break;
            case BLOG_LIST:
                // Decides between refresh and load-more failure from the current tab's page
                // counter. onStartLoadmore has already incremented it, so only 0 means a refresh
                // was running.
                if (index == 0) {//商品
                    if (curPage == 0) {
                        layoutRefresh.refreshFailed();
                    } else {
                        layoutRefresh.loadmoreFailed();
                    }
                } else if (index == 1) {//易货
                    if (curPage1 == 0) {
                        layoutRefresh.refreshFailed();
                    } else {
                        layoutRefresh.loadmoreFailed();
                    }
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败" + baseResult.getMsg());
                break;
            case BBS_BLOG_LIST://邻家动态
                // Same decision for neighbor posts, based on pageGx.
                if (pageGx == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败" + baseResult.getMsg());
                break;
            case GIFT_SCORE_REMOVE:
                XtomToastUtil.showShortToast(mContext, "打赏失败" + baseResult.getMsg());
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                if (netTask.getParams().get("oper").equals("1")) {
                    showTextDialog("添加关注失败!");
                } else {
                    showTextDialog("取消关注失败!");
                }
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
            case MODELAD_LIST:
                XtomToastUtil.showShortToast(mContext, "获取广告信息失败");
                break;
            case BLOG_LIST:
                if (index == 0) {//商品
                    if (curPage == 0) {
                        layoutRefresh.refreshFailed();
                    } else {
                        layoutRefresh.loadmoreFailed();
                    }
                } else if (index == 1) {//易货
                    if (curPage1 == 0) {
                        layoutRefresh.refreshFailed();
                    } else {
                        layoutRefresh.loadmoreFailed();
                    }
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败");
                break;
            case BBS_BLOG_LIST://邻家动态
                if (pageGx == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败");
                break;
            case SERVICE_STATION_GET:
            case GIFT_SCORE_REMOVE:
                XtomToastUtil.showShortToast(mContext, "获取信息失败");
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                if (netTask.getParams().get("oper").equals("1")) {
                    showTextDialog("添加关注失败!");
                } else {
                    showTextDialog("取消关注失败!");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        imgBg = (CusImageView) findViewById(R.id.imgBg);
        // Keeps the background image at a fixed 2 ratio, as set through CusImageView.setRatio.
        imgBg.setRatio(2f);
        layoutRefresh = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (YjnhListView) findViewById(R.id.listview);
        titleLeftBtn = (ImageButton) findViewById(R.id.title_left_btn);
        titleLover = (ImageView) findViewById(R.id.title_right_img);
        // The follow icon starts stroked and visible. Only a follow success response changes it.
        titleLover.setImageResource(R.drawable.heart_while_stroke);
        titleLover.setVisibility(View.VISIBLE);
        tvBaseName = (TextView) findViewById(R.id.tvBaseName);
        tvHycz = (TextView) findViewById(R.id.tvHycz);
        tvSxlp = (TextView) findViewById(R.id.tvSxlp);
        tvLmsj = (TextView) findViewById(R.id.tvLmsj);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tvSp = (TextView) findViewById(R.id.tvSp);
        tvYh = (TextView) findViewById(R.id.tvYh);
        tvGx = (TextView) findViewById(R.id.tvGx);
        tvSpLine = findViewById(R.id.tvSp_line);
        tvYhLine = findViewById(R.id.tvYh_line);
        tvGxLine = findViewById(R.id.tvGx_line);
        tvScore = (TextView) findViewById(R.id.tv_score);
        imgSp = (ImageView) findViewById(R.id.imgSp);
        imgYh = (ImageView) findViewById(R.id.imgYh);
        imgGx = (ImageView) findViewById(R.id.imgGx);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        title_text = (TextView) findViewById(R.id.title_text);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_chat = (TextView) findViewById(R.id.tv_chat);
        tv_more = (TextView) findViewById(R.id.tv_more);
        line_dynamic = findViewById(R.id.line_dynamic);
        vAdd = (LinearLayout) findViewById(R.id.vAdd);
    }

    @Override
    protected void setListener() {
        title_text.setText("服务站详情");
        titleLeftBtn.setOnClickListener(this);
        // StartListener drives pull-to-refresh and load-more for whichever tab is selected.
        layoutRefresh.setOnStartListener(new StartListener());
        titleLover.setOnClickListener(this);
        tvSp.setOnClickListener(this);
        tvYh.setOnClickListener(this);
        tvGx.setOnClickListener(this);

        // Both the image buttons and the tab labels are clickable. The images open separate
        // screens, while the labels switch the in-page tab.
        imgGx.setOnClickListener(this);
        imgSp.setOnClickListener(this);
        imgYh.setOnClickListener(this);

        tv_phone.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        tv_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                // 选择地区
                // 直接跳CityActivity选择城市
                Intent itProvince = new Intent(mContext, CityActivity.class);
                itProvince.putExtra("type", 1);
                itProvince.putExtra("parent_id", "-1");
                startActivityForResult(itProvince, REQUEST_CITY);
                break;

            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img://关注
                if (stationGet != null) {
                    // Follow is sent only after login. oper "1" when followflag is "0", otherwise
                    // "2". The token comes from the user read in onCreate.
                    loginCallBack = new LoginUtil.LoginCallBack() {

                        @Override
                        public void onLogin() {
                            String token = user.getToken();
                            if ("0".equals(stationGet.getFollowflag())) {
                                getNetWorker().FolColOperate(token, "2", "1", "1", stationGet.getId());
                            } else {
                                getNetWorker().FolColOperate(token, "2", "1", "2", stationGet.getId());
                            }
                            loginCallBack = null;
                        }
                    };
                    LoginUtil.getInstance(mContext, loginCallBack);
                }
                break;
            case R.id.tv_chat://私聊
                // Chat needs the station's client id, nickname and avatar, so it does nothing
                // until the station record exists.
                if (stationGet == null) break;
                loginCallBack = new LoginUtil.LoginCallBack() {

                    @Override
                    public void onLogin() {
                        Intent itChat = new Intent(mContext, ChatPrivateActivity.class);
                        itChat.putExtra("to_client_id", stationGet.getClient_id());
                        itChat.putExtra("to_nickname", stationGet.getNickname());
                        // An empty string is sent in place of a missing avatar.
                        itChat.putExtra("to_avatar", isNull(stationGet.getAvatar()) ? "" : stationGet.getAvatar());
                        startActivity(itChat);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.tv_phone://打电话
                // The call dialog opens only when the station has a non-empty mobile number;
                // otherwise a toast is shown.
                if (stationGet != null && !isNull(stationGet.getMobile())) {
                    call();
                } else {
                    XtomToastUtil.showShortToast(mContext, "该商家尚未提供电话，请更换其他方式！");
                }
                break;
            case R.id.tv_more://更多动态
                if (stationGet != null) {
                    // Opens the full dynamics list for this station id.
                    Intent itActive = new Intent(mContext, MyFarmerActive.class);
                    itActive.putExtra("keyid", stationGet.getId());
                    itActive.putExtra("keytype", "2");
                    startActivity(itActive);
                }
                break;
            case R.id.imgSp://商品
                if (stationGet == null) break;
                Intent it = new Intent(mContext, GoodsAreaActivity.class);
                it.putExtra("id", stationGet.getId());
                it.putExtra("name", stationGet.getNickname());
                it.putExtra("bean", stationGet);
                // A station role of "16" sends keytype "13" to the goods screen; any other role
                // sends "15". The exchange screen below uses "14" and "16" in the same way.
                it.putExtra("keytype", "16".equals(stationGet.getRole()) ? "13" : "15");
                startActivity(it);
                break;
            case R.id.imgYh://易货
                if (stationGet == null) break;
                Intent it1 = new Intent(mContext, YiHuoActivity.class);
                it1.putExtra("id", stationGet.getId());
                it1.putExtra("name", stationGet.getNickname());
                it1.putExtra("bean", stationGet);
                it1.putExtra("keytype", "16".equals(stationGet.getRole()) ? "14" : "16");
                startActivity(it1);
                break;
            case R.id.imgGx://供需
                if (stationGet == null) break;
                Intent it2 = new Intent(mContext, GxActivity.class);
                // The supply-and-demand screen is keyed by the station's client id, not its
                // station id.
                it2.putExtra("blog_client_id", stationGet.getClient_id());
                startActivity(it2);
                break;
            case R.id.tvSp:
                // index must be set before getGoods, because getGoods and the success handler both
                // read it. The tab reloads at its stored page counter, which is not reset here.
                index = 0;
                tvSpLine.setVisibility(View.VISIBLE);
                tvGxLine.setVisibility(View.INVISIBLE);
                tvYhLine.setVisibility(View.INVISIBLE);
                tvSp.setTextColor(mContext.getResources().getColor(R.color.txt_yellow));
                tvGx.setTextColor(mContext.getResources().getColor(R.color.text_black));
                tvYh.setTextColor(mContext.getResources().getColor(R.color.text_black));

                getGoods(curPage);
                break;
            case R.id.tvYh:
                index = 1;
                tvYhLine.setVisibility(View.VISIBLE);
                tvGxLine.setVisibility(View.INVISIBLE);
                tvSpLine.setVisibility(View.INVISIBLE);
                tvYh.setTextColor(mContext.getResources().getColor(R.color.txt_yellow));
                tvGx.setTextColor(mContext.getResources().getColor(R.color.text_black));
                tvSp.setTextColor(mContext.getResources().getColor(R.color.text_black));

                getGoods(curPage1);
                break;
            case R.id.tvGx:
                index = 2;
                tvGxLine.setVisibility(View.VISIBLE);
                tvSpLine.setVisibility(View.INVISIBLE);
                tvYhLine.setVisibility(View.INVISIBLE);
                tvGx.setTextColor(mContext.getResources().getColor(R.color.txt_yellow));
                tvSp.setTextColor(mContext.getResources().getColor(R.color.text_black));
                tvYh.setTextColor(mContext.getResources().getColor(R.color.text_black));
                // 获取邻家动态
                initData();
                break;
            default:
                break;
        }
    }


    /**
     * 视频播放
     */
    @Override
    public void onPlayVideo(int position) {
        // A post with from "2" is opened in an external viewer with ACTION_VIEW, and only if some
        // app can handle the intent. Any other from value plays in PlayActivity with the list of
        // in-app videos.
        neighborBean = blogs.get(position);
        if (neighborBean != null && !isNull(neighborBean.getVideourl())) {
            if ("2".equals(neighborBean.getFrom())) {
                String url = neighborBean.getVideourl();
                // The MIME type is guessed from the URL's extension; for example, a URL ending in
                // ".mp4" gives "mp4" and then "video/mp4".
                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                mediaIntent.setDataAndType(Uri.parse(url), mimeType);
                if (BaseUtil.isIntentAvailable(mContext, mediaIntent)) {
                    startActivity(mediaIntent);
                }
            } else {
                // Must run before the intent is built, because it fills neighborBeens and
                // currentPis, which are sent as extras.
                getVideoPathList(position);
                Intent intent = new Intent(mContext, PlayActivity.class);
                intent.putExtra("path", neighborBean.getVideourl());
                intent.putExtra("position", currentPis);
                intent.putExtra("beans", neighborBeens);
                startActivity(intent);
            }
        }
    }

    /**
     * 点赞
     */
    @Override
    public void onGiveFive(final int position) {
        // The post is looked up inside onLogin, after login succeeds. oper "1" likes a post whose
        // goodflag is "0", and "2" undoes a like.
        loginCallBack = new LoginUtil.LoginCallBack() {

            @Override
            public void onLogin() {
                String token = user.getToken();
                neighborBean = blogs.get(position);
                if ("0".equals(neighborBean.getGoodflag())) {
                    getNetWorker().FolColOperate(token, "1", "3", "1", neighborBean.getId());
                } else {
                    getNetWorker().FolColOperate(token, "1", "3", "2", neighborBean.getId());
                }
                loginCallBack = null;
            }
        };
        LoginUtil.getInstance(mContext, loginCallBack);
    }

    /**
     * 回复
     */
    @Override
    public void onReply(final int position) {
    }

    /**
     * 打赏
     */
    @Override
    public void onReward(final int position) {
        // After login, shows the reward dialog for the post. An empty amount gives a toast;
        // otherwise the password dialog sends the request.
        loginCallBack = new LoginUtil.LoginCallBack() {

            @Override
            public void onLogin() {
                neighborBean = blogs.get(position);
                RewardDialog rewardDialog = new RewardDialog(mContext);
                rewardDialog.setAvatar(neighborBean.getAvatar(),
                        neighborBean.getNickname());
                rewardDialog
                        .setComfirmClick(new RewardDialog.OnRewardDialogConfirmClick() {

                            @Override
                            public void inputConfirm(String score) {
                                if (!isNull(score)) {
                                    showPasDialog(score);
                                } else {
                                    XtomToastUtil.showShortToast(mContext, "请输入打赏金额");
                                }
                            }
                        });

                rewardDialog.show();
                loginCallBack = null;
            }
        };
        LoginUtil.getInstance(mContext, loginCallBack);

    }

    /**
     * 正文
     */
    @Override
    public void onContent(int position) {
        // Builds the video list before opening the post. If the tapped post has no video,
        // neighborBeens and currentPis keep the values from an earlier call.
        getVideoPathList(position);
        Intent intent = new Intent(mContext, NeighborContentActivity.class);
        intent.putExtra("flag", "2");
        intent.putExtra("blog_id", blogs.get(position).getId());
        intent.putExtra("position", currentPis);
        intent.putExtra("beans", neighborBeens);
        startActivity(intent);
    }

    /**
     * Collects every post with a video URL and from "1", then finds the tapped post by matching
     * video URL. For example, with posts [A(video, from 1), B(no video), C(video, from 2),
     * D(video, from 1)], tapping D gives [A, D] and currentPis 1, while tapping C gives -1.
     */
    public void getVideoPathList(int position) {
        neighborBean = blogs.get(position);
        if (neighborBean != null && !isNull(neighborBean.getVideourl())) {
            currentPis = -1;
            if (blogs != null) {
                neighborBeens.clear();
                for (NeighborBean bean : blogs) {
                    if (!isNull(bean.getVideourl())) {
                        if ("1".equals(bean.getFrom())) {
                            neighborBeens.add(bean);
                        }
                    }
                }

                for (int i = 0; i < neighborBeens.size(); i++) {
                    // Stops at the first equal URL, so two posts sharing a URL both resolve to the
                    // earlier position.
                    if (neighborBean.getVideourl().equals(neighborBeens.get(i).getVideourl())) {
                        currentPis = i;
                        return;
                    }
                }
            }
        }
    }

    /**
     * 农友
     */
    @Override
    public void onFarmer(int position) {
    }

    /**
     * A refresh resets all three page counters and reloads the station plus the current tab. A
     * load-more increments only the current tab's counter before requesting that page.
     */
    private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {
        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
            curPage = 0;
            curPage1 = 0;
            pageGx = 0;
            // Re-requesting the station on every refresh also reloads the dynamics rows through
            // the success handler.
            getNetWorker().service_station_get(user == null ? "" : user.getToken(), id, lng, lat);

            if (index == 0) {
                getGoods(curPage);
            } else if (1 == index) {
                getGoods(curPage1);
            } else if (2 == index) {
                initData();
            }
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            if (index == 0) {
                curPage++;
                getGoods(curPage);
            } else if (1 == index) {
                curPage1++;
                getGoods(curPage1);
            } else if (2 == index) {
                pageGx++;
                initData();
            }
        }
    }

    /**
     * The score chosen in the reward dialog is captured here. Confirming the password sends it for
     * neighborBean, the post set in onReward. The forgot-password link opens GetPassword0Activity
     * with keytype "2".
     */
    public void showPasDialog(final String score) {
        DigitPasswordDialog dialog = new DigitPasswordDialog(mContext);

        dialog.setComfirmClick(new DigitPasswordDialog.DigitPasswordDialogConfirmClick() {
            @Override
            public void onPasswordGet() {
                Intent it = new Intent(mContext, GetPassword0Activity.class);
                it.putExtra("keytype", "2");
                startActivity(it);
            }

            @Override
            public void inputConfirm(String password) {
                getNetWorker().gift_score_remove(user.getToken(), neighborBean.getId(), score, password);
            }

            @Override
            public void inputCancel() {

            }
        });

        dialog.show();
    }

    /**
     * Asks for confirmation, showing the station's number, before dialing.
     */
    private void call() {
        HemaButtonDialog hbdialog = new HemaButtonDialog(mContext);
        hbdialog.setText(stationGet.getMobile());
        hbdialog.setRightButtonText("拨打");
        hbdialog.setLeftButtonText("取消");
        hbdialog.setRightButtonTextColor(
                getResources().getColor(R.color.theme_orange));
        hbdialog.setButtonListener(buttonListener);
        hbdialog.show();
    }

    private HemaButtonDialog.OnButtonListener buttonListener = new HemaButtonDialog.OnButtonListener() {

        @Override
        public void onRightButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
            // ACTION_CALL dials immediately rather than opening the dialer, which on Android
            // requires the CALL_PHONE permission.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + stationGet.getMobile()));
            startActivity(intent);
        }

        @Override
        public void onLeftButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
        }
    };

}
