/*
 * Builds a screen with an ad carousel, a horizontal category strip, a popup grid of the same
 * categories, a short popularity section, a hot-category grid and a paged list with
 * pull-to-refresh and load-more. initData sends the network requests. The base class routes each
 * reply to callBackForServerSuccess or to one of the failure callbacks. Those switch on the
 * request type and, for blog lists, on the keytype parameter to decide which list to fill and
 * which init method to run. The page counter links load-more requests to their replies, and
 * blogtypeId is the selected category shared by the strip, the popup grid and their click
 * handlers.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.adapter.RmtjGridAdapter;
import com.welvatro.yjnh.adapter.RqtjAdapter;
import com.welvatro.yjnh.adapter.TypeWithCheckStateAdapter;
import com.welvatro.yjnh.bean.AdImage;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.ImageCarouselBanner;

import java.util.ArrayList;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class LkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created on the first tap of the arrow button and reused for every later tap.
     */
    private PopupWindow mPopupWindow;

    private ImageCarouselBanner imageCarouselBanner;
    private ImageButton title_left_btn, iBBtn;
    private ImageView title_right_img2;
    private Button titleRightBtn;

    private RecyclerView recycle_rq;//人气推荐
    private GridView recycle_rm;//热门推荐
    private RecyclerView recycle_lpcz;//粮票超值
    private TextView title_text;
    private TextView tv_more_rq,//人气推荐->显示更多
            tv_more_rm,//热门推荐->显示更多
            tv_more_lpcz;//粮票超值->显示更多
    private ArrayList<Blog> blogs = new ArrayList<>();
    private ArrayList<BlogType> types = new ArrayList<>();
    private ArrayList<Blog> rqtj = new ArrayList<>();//人气推荐
    /**
     * Holds every second-level type that qualifies in initRmtj; at most the first 8 reach the grid
     * adapter.
     */
    private ArrayList<BlogType> rmtj = new ArrayList<>();//热门推荐,8个
    private ArrayList<Blog> lpcz = new ArrayList<>();//粮票超值

    private int flag = 0;
    /**
     * Read from shared preferences in onCreate and passed into the popularity request in initData.
     */
    private String lat = "";
    private String lng = "";

    private ArrayList<AdImage> imgs = new ArrayList<>();
    private RqtjAdapter rqtjAdapter;
    private RqtjAdapter lpczAdapter;
    private RmtjGridAdapter rmtjAdapter;

    /**
     * The default "-1" equals the id given to the category that callBackForServerSuccess prepends,
     * so that entry starts selected.
     */
    private String blogtypeId = "-1";//分类ID
    /**
     * Number of the last requested page of the paged list. 0 means a refresh, which replaces the
     * list, and higher values append. It is stepped back after a failed load-more.
     */
    private int page = 0;
    private RefreshLoadmoreLayout refreshLoadmoreLayout;
    private RecyclerView topTypeRecycle;
    private LinearLayoutManager topTypeRecycleLayout;
    private TypeWithCheckStateAdapter typeWithCheckStateAdapter;
    private String parentid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lk);
        super.onCreate(savedInstanceState);
        // Read before initData because the popularity request sends lng and lat.
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
        initData();//业务操作
        startTrack();
    }

    public void startTrack() {
        User user = BaseApplication.getInstance().getUser_2();
        if (user != null) {
            StatisticsTrack.getInstance().track(mContext,  "Grain", "进入粮库", user.getAddress(), user.getAge(), user.getSex());
        }
    }

    private void initData() {
        // Resetting to 0 makes the paged-list reply take the refresh branch, which replaces lpcz
        // instead of appending to it.
        page = 0;
        // 广告
        getNetWorker().ModelADList("8", "");
        getNetWorker().getBlogTypeList2("1", "0", "");
        //人气推荐
        getNetWorker().blogList("16", "0", "5", "1", "", "", "1", "", "", "", lng, lat, "", "", "0");
        //粮票超值
        getNetWorker().blogList("1", "0", "0", "1", "1", "", "", "1", "", "", "", "", "", "", "", String.valueOf(page), "", "11");
    }

    // 轮播图片
    private void initPager() {
        ArrayList<String> urls = new ArrayList<>();
        for (AdImage item : imgs) {
            urls.add(item.getImgurl());
        }
        // Sets the banner height to three eighths of the window width using integer division. For
        // a width of 1080: 1080 / 8 = 135, and 135 * 3 = 405.
        imageCarouselBanner.getLayoutParams().height = XtomWindowSize.getWidth(mContext) / 8 * 3;
        // Every returned AdImage adds exactly one URL in order, so banner index i matches imgs
        // index i for the click listener.
        imageCarouselBanner.onInstance(mContext, urls,
                R.drawable.ad_show_indicator,
                new ImageCarouselHeadClickListener(mContext, imgs, "2"));
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Only category and blog-list requests show a progress dialog, so ad requests load with no
        // dialog.
        switch (information) {
            case BLOGTYPE_LIST:
            case BLOG_LIST:showProgressDialog("请稍候");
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
            case BLOGTYPE_LIST:
            case BLOG_LIST:
                // Closes the dialog opened in callBeforeDataBack for the same two request types.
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
            case BLOGTYPE_LIST: {
                HemaArrayResult<BlogType> result = (HemaArrayResult<BlogType>) baseResult;
                if (result != null) {
                    if (result.getObjects() != null) {
                        // Refills the existing list instead of replacing it, so adapters that
                        // already hold types see the new contents.
                        types.clear();
                        types.addAll(result.getObjects());
                        // Added after the refill so that it always sits at index 0. Its id "-1"
                        // matches the default blogtypeId, and the strip click handler treats it
                        // specially.
                        BlogType type = new BlogType("精选", "-1");
                        types.add(0, type);
                        // Both methods read the refilled types list.
                        initTopType();
                        initRmtj();
                    }
                }
            }
            break;
            case BLOG_LIST: {
                // Only the keytype parameter separates the two blog-list requests: "16" marks the
                // popularity request, and any other value is handled as a page of the paged list.
                String keytype = netTask.getParams().get("keytype");
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if ("16".equals(keytype)) {
                    rqtj.clear();
                    // The field now points at the reply's own list, and initRqtj takes at most
                    // four entries from it.
                    rqtj = bResult.getObjects();
                    initRqtj();
                } else {
                    // page 0 comes from initData, either on the first load or on a
                    // pull-to-refresh.
                    if (page == 0) {
                        refreshLoadmoreLayout.refreshSuccess();
                        // Turned back on because an earlier empty page may have switched load-more
                        // off.
                        refreshLoadmoreLayout.setLoadmoreable(true);
                        lpcz.clear();
                        lpcz.addAll(bResult.getObjects());

                    } else {
                        refreshLoadmoreLayout.loadmoreSuccess();
                        // An empty page means the end of the list: load-more is switched off and a
                        // toast is shown. page is not stepped back here.
                        if (bResult.getObjects().size() > 0) {
                            lpcz.addAll(bResult.getObjects());

                        } else {
                            refreshLoadmoreLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // Runs on every paged reply, including an empty one, and rebuilds the adapter
                    // over the whole lpcz list.
                    initLpcz();
                }
            }
            break;
            case MODELAD_LIST: {
                // 广告
                HemaPageArrayResult<AdImage> objects = (HemaPageArrayResult<AdImage>) baseResult;
                if (objects != null) {
                    if (objects.getObjects() != null) {
                        // Both branches leave imgs holding only this reply's ads before the banner
                        // is rebuilt.
                        if (imgs == null) {
                            imgs = new ArrayList<>();
                        } else {
                            imgs.clear();
                        }
                        imgs.addAll(objects.getObjects());
                        initPager();
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
                if (flag == 0) {
                    flag = 1;
                } else if (flag == 1) {
                    flag = 2;
                } else {
                    flag = 0;
                }
                // Shows the server's own message for a failed category request.
                showTextDialog(baseResult.getMsg());
                break;
            case BLOG_LIST: {
                String keytype = netTask.getParams().get("keytype");
                // A keytype of "8" always ends the refresh animation, whatever the value of page.
                if ("8".equals(keytype)) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    if (page == 0) {
                        refreshLoadmoreLayout.refreshFailed();
                    } else {
                        refreshLoadmoreLayout.loadmoreFailed();
                        // Steps back so the next load-more asks for the same page again. For
                        // example, page 3 fails, page drops to 2, and the next onStartLoadmore
                        // raises it to 3 again.
                        page--;
                    }
                }
                showTextDialog(baseResult.getMsg());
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
            case BLOGTYPE_LIST:
            case BLOG_LIST: {
                // A request with no keytype gives null here, and "8".equals(null) is false, so
                // such a request falls through to the page test.
                String keytype = netTask.getParams().get("keytype");
                if ("8".equals(keytype)) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    if (page == 0) {
                        refreshLoadmoreLayout.refreshFailed();
                    } else {
                        refreshLoadmoreLayout.loadmoreFailed();
                        page--;
                    }
                }
            }
            // Placed after the inner block, so both category and blog-list failures show this
            // dialog.
            showTextDialog("加载失败");
            break;
            default:
                break;
        }
    }

    private void initRqtj() {
        /**
         * StaggeredGridLayoutManager保持瀑布流布局
         */
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // A local list that shadows the field of the same name and holds at most four entries.
        ArrayList<Blog> blogs = new ArrayList<>();
        // With 7 results only indexes 0 to 3 are copied. With 3 results all of them are copied.
        if (rqtj != null && rqtj.size() > 4) {
            for (int i = 0; i < 4; i++) {
                blogs.add(rqtj.get(i));
            }
        } else {
            blogs.addAll(rqtj);
        }
        recycle_rq.setLayoutManager(layoutManager);
        rqtjAdapter = new RqtjAdapter(mContext, blogs);
        recycle_rq.setAdapter(rqtjAdapter);
        recycle_rq.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Fills the hot-category grid from the second level of types. A child is kept only when both
     * it and its parent have topflag "1", and at most 8 are shown.
     */
    private void initRmtj() {

        int maxSize = 8;
        // types is created at declaration and only cleared and refilled, so this branch is not
        // reached in the code shown.
        if (types == null) {
            tv_more_rm.setVisibility(View.INVISIBLE);
            recycle_rm.setVisibility(View.GONE);
        } else {
            rmtj.clear();
            for (BlogType firstType : types) {
                if ("1".equals(firstType.getTopflag())) {
                    ArrayList<BlogType> secondType = firstType.getChildItems();
                    for (BlogType type : secondType) {
                        if ("1".equals(type.getTopflag())) {
                            rmtj.add(type);
                        }
                    }
                }
            }
            // If no type qualifies, both views keep the visibility they had before.
            if (rmtj.size() > 0) {
                tv_more_rm.setVisibility(View.VISIBLE);
                recycle_rm.setVisibility(View.VISIBLE);
                ArrayList<BlogType> temp = new ArrayList<>();
                // With 5 matches maxSize becomes 5. With 11 matches it stays 8 and only the first
                // 8 are copied.
                if (rmtj.size()<8){
                    maxSize =  rmtj.size();
                }
                for (int i = 0; i <maxSize ; i++) {
                    temp.add(rmtj.get(i));
                }
                rmtjAdapter = new RmtjGridAdapter(mContext, temp,parentid);
                recycle_rm.setAdapter(rmtjAdapter);
            }
        }
    }

    /**
     * Rebuilds the layout manager and adapter on every paged reply. Earlier pages stay visible
     * because lpcz only grows between refreshes.
     */
    private void initLpcz() {
        /**
         * StaggeredGridLayoutManager保持瀑布流布局
         */
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycle_lpcz.setLayoutManager(layoutManager);
        lpczAdapter = new RqtjAdapter(mContext, lpcz);
        recycle_lpcz.setAdapter(lpczAdapter);
        recycle_lpcz.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    protected void findView() {
        imageCarouselBanner = (ImageCarouselBanner) findViewById(R.id.image_carousel_banner);
        title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
        title_right_img2 = (ImageView) findViewById(R.id.title_right_img2);
        titleRightBtn = (Button) findViewById(R.id.title_right_btn);
        // This screen has no right-hand text button.
        titleRightBtn.setVisibility(View.GONE);
        title_text = (TextView) findViewById(R.id.title_text);

        tv_more_rq = (TextView) findViewById(R.id.tv_more_rq);
        tv_more_rm = (TextView) findViewById(R.id.tv_more_rm);
        tv_more_lpcz = (TextView) findViewById(R.id.tv_more_lpcz);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        recycle_rq = (RecyclerView) findViewById(R.id.recycle_rq);
        recycle_rm = (GridView) findViewById(R.id.recycle_rm);
        recycle_lpcz = (RecyclerView) findViewById(R.id.recycle_lpcz);
        topTypeRecycle = (RecyclerView) findViewById(R.id.top_type);
        // A horizontal manager for the category strip, built on the application context.
        // initTopType and MoveToPosition both rely on it.
        topTypeRecycleLayout = new LinearLayoutManager(BaseApplication.getInstance()) {
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }
        };
        topTypeRecycleLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        //设置布局管理器
        topTypeRecycle.setLayoutManager(topTypeRecycleLayout);
        //粮票超值的“更多”按钮隐藏
        tv_more_lpcz.setVisibility(View.INVISIBLE);
        // The arrow button that opens the category popup; onClick and the popup callbacks swap its
        // up and down icons.
        iBBtn = (ImageButton) findViewById(R.id.ib_btn);
    }

    @Override
    protected void setListener() {
        title_text.setText("粮库");
        title_left_btn.setOnClickListener(this);
        title_right_img2.setVisibility(View.VISIBLE);
        tv_more_rq.setOnClickListener(this);
        tv_more_rm.setOnClickListener(this);
        tv_more_lpcz.setOnClickListener(this);
        title_right_img2.setOnClickListener(this);
        title_right_img2.setClickable(true);
        // Pull-to-refresh reruns initData, and load-more asks for the next page.
        refreshLoadmoreLayout.setOnStartListener(new StartListener());
        iBBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;

            case R.id.ib_btn:
                // Turns the arrow to the up icon while the popup is open. Dismissing the popup
                // turns it back down.
                iBBtn.setImageResource(R.drawable.arrow_up_grey);
                if (mPopupWindow == null) {
                    initPopuptWindow();
                }
                // On API 24 and above the popup is placed at an explicit position inside the decor
                // view. Below that it is shown as a drop-down anchored to the button.
                if (Build.VERSION.SDK_INT >= 24) {
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    // The y offset is the button's top in window coordinates plus its height, so
                    // the popup starts right at the button's bottom edge.
                    mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
                } else {
                    mPopupWindow.showAsDropDown(view);
                }
                break;
            case R.id.tv_more_rq: {
                //人气推荐更多->人气推荐列表界面
                Intent it = new Intent(mContext, RqtjActivity_LK.class);
                it.putExtra("title", "人气推荐");
                // Hands the next screen a fixed blog type and topflag for the popularity list.
                it.putExtra("blogtype", "11");
                it.putExtra("topflag", "1");
                startActivity(it);
            }
            break;
            case R.id.tv_more_rm: {
                //热门推荐更多->商家产品列表界面
                Intent it = new Intent(mContext, RqtjActivity_LK.class);
                it.putExtra("title", "商家产品");
                it.putExtra("barName", "热门推荐");
                // Parent id "0" is passed to the list screen for the hot-category section.
                it.putExtra("parentid", "0");
                startActivity(it);
            }
            break;
            case R.id.tv_more_lpcz: {
                //粮票超值更多->列表界面
                Intent it = new Intent(mContext, RqtjActivity_LK.class);
                it.putExtra("title", "粮票超值");
                startActivity(it);
            }
            break;
            case R.id.title_right_img2: {// 搜索
                Intent itSearch = new Intent(mContext, NewSearchActivity.class);
                // The search screen receives type 8 and this screen's title as its category.
                itSearch.putExtra("type", 8);
                itSearch.putExtra("assort", "粮库");
                startActivity(itSearch);
            }
            break;
            default:
                break;
        }
    }

    private void initPopuptWindow() {
        // Inflated with no parent view; the grid's layout params are cast to
        // LinearLayout.LayoutParams, so the layout must place the grid inside a LinearLayout.
        View popView = getLayoutInflater().inflate(R.layout.pop_blog_assort_grid, null);
        final GridView listView = (GridView) popView.findViewById(R.id.grid);
        listView.setNumColumns(4);// 设置每行列数
        int width = BaseUtil.getScreenWidth(mContext);// 设置列表项宽
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView
                .getLayoutParams();
        // The grid is as wide as the screen and aligned to the right.
        params.width = width;
        params.gravity = Gravity.RIGHT;// 设置居右
        listView.setAdapter(new AssortAdapter());
        // The popup fills the window, so taps outside the grid still land on popView and reach its
        // touch listener.
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        // A background drawable plus setFocusable(true) lets the popup receive key and outside
        // events.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Closes the popup when a touch lands left of, above or below the grid, in popView
        // coordinates. The right-hand side is not tested.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = listView.getTop();
                int wide = listView.getLeft();
                int bottom = listView.getBottom();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (x < wide || y < top || y > bottom) {
                    iBBtn.setImageResource(R.drawable.arrow_down_grey);
                    mPopupWindow.dismiss();
                }
                // Every touch is consumed, whether or not it closed the popup.
                return true;
            }
        });
        // Resets the arrow on every dismissal, including paths that do not set the icon
        // themselves.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                iBBtn.setImageResource(R.drawable.arrow_down_grey);
            }
        });
    }

    /**
     * 顶部分类
     */
    public void initTopType() {
        // Stays 0, which is the prepended category, when no entry matches blogtypeId.
        int pos = 0;
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getId().equals(blogtypeId)) {
                pos = i;
                break;
            }
        }
        // The adapter, its click listener and the first scroll are set up only once. After that,
        // calls just refresh the adapter, because types is refilled in place.
        if (typeWithCheckStateAdapter == null) {
            typeWithCheckStateAdapter = new TypeWithCheckStateAdapter(mContext, types);
            typeWithCheckStateAdapter.setTypeid(blogtypeId);
            topTypeRecycle.setAdapter(typeWithCheckStateAdapter);
            typeWithCheckStateAdapter.setOnItemClickListener(new TypeWithCheckStateAdapter.OnItemClickListener() {
                @Override
                public void onItemType(int position, BlogType blogType) {
                    // Records the tapped category as the shared selection that the popup grid
                    // highlights.
                    blogtypeId = blogType.getId();
                    // The prepended "-1" entry does not open a new screen. It only finishes this
                    // screen when a LkSecondActivity instance is found.
                    if ("-1".equals(blogtypeId)) {
                        /**
                         * 当二级界面未销毁时，调用一次finish
                         */
                        LkSecondActivity lkSecondActivity = (LkSecondActivity) XtomActivityManager.getActivityByClass(LkSecondActivity.class);
                        if (lkSecondActivity != null) {
                            finish();
                        }
                    } else {
                        // Every real category opens the second-level screen with its id.
                        Intent it = new Intent(mContext, LkSecondActivity.class);
                        it.putExtra("blog_type_id", blogtypeId);
                        startActivity(it);
                    }
                }

            });
            //滚动到初始选中的分类
            MoveToPosition(topTypeRecycleLayout, topTypeRecycle, pos);
        } else {
            // The adapter already holds the same types list, so a refresh is enough, and the strip
            // keeps its scroll position.
            typeWithCheckStateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls the strip so that item n comes into view. It needs an adapter already set on the
     * view, and it does nothing when the adapter is empty or n is past the last index.
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        //判断Adapter是否存在内容，且位置在范围内
        if (mRecyclerView.getAdapter().getItemCount() > 0) {
            if (n <= mRecyclerView.getAdapter().getItemCount() - 1) {
                int firstItem = manager.findFirstVisibleItemPosition();
                int lastItem = manager.findLastVisibleItemPosition();
                if (n <= firstItem) {
                    //如果跳转位置在firstItem之前(滑出屏幕的情况)，直接scrollToPosition跳转
                    mRecyclerView.scrollToPosition(n);
                } else if (n <= lastItem) {
                    //跳转位置在firstItem之后，lastItem之间（显示在当前屏幕），scrollBy滑动到指定位置
                    int top = mRecyclerView.getChildAt(n - firstItem).getTop();
                    // Example: items 2 to 6 are visible and n is 4, so it scrolls by the top of
                    // child 2, the child at index n - firstItem among the visible children.
                    mRecyclerView.scrollBy(0, top);
                } else {
                    //如果要跳转的位置在lastItem之后，则调用scrollToPosition将要跳转的位置滚动到可见位置
                    mRecyclerView.scrollToPosition(n);
                }
            }
        }
    }


    /**
     * 下拉刷新、上拉加载更多
     */
    private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {

        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
            // A refresh reloads every section, not only the paged list, and resets page to 0.
            initData();
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
            // Raised before the request is sent. Failure callbacks step it back, but an empty
            // reply does not.
            page++;
            getNetWorker().blogList("1", "0", "0", "1", "1", "", "", "1", "", "", "", "", "", "", "", String.valueOf(page), "", "11");
        }
    }

    class AssortAdapter extends BaseAdapter {

        public AssortAdapter() {
        }

        @Override
        public int getCount() {
            // One cell per category, including the prepended "-1" entry.
            return types.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_pop_blog_assort_grid, null);
                vh = new ViewHolder(convertView);
                // The holder is stored under a dedicated tag id, so recycled cells skip inflating
                // and binding again.
                convertView.setTag(R.id.TAG_VIEWHOLDER, vh);
            } else {
                vh = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
            }
            vh.setData(position);
            return convertView;
        }

        class ViewHolder {

            @Bind(R.id.tv_assort)
            TextView tvAssort;
            @Bind(R.id.iv_avatar)
            ImageView iv_avatar;
            /**
             * Updated on each setData call, so the click listener, created once per cell, always
             * reads the row the cell currently shows.
             */
            int position;

            ViewHolder(View view) {
                // Uses the generated binder to fill tvAssort and iv_avatar from this cell's views.
                ButterKnife.bind(this, view);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Closes the popup before leaving the screen. The dismiss listener also
                        // resets the arrow icon.
                        mPopupWindow.dismiss();
                        iBBtn.setImageResource(R.drawable.arrow_down_grey);
                        // Uses the row stored by the latest setData, not the position from
                        // construction time.
                        blogtypeId = types.get(position).getId();//点击列表获取分类ID
                        // Refreshes the grid so the highlight moves to the newly chosen category
                        // the next time the popup is shown.
                        notifyDataSetChanged();
                        /// 传递值——>分类ID===>页面跳转
                        Intent it = new Intent(mContext, LkSecondActivity.class);
                        it.putExtra("blog_type_id", blogtypeId);
                        startActivity(it);
                    }
                });
            }

            private void setData(int position) {
                this.position = position;
                tvAssort.setText(types.get(position).getName());
                // The image is requested with a corner radius of 1000, and the next line hides the
                // view, so only the text shows in each cell.
                ImageUtils.loadRadiusImage(mContext, types.get(position).getImgurl(), iv_avatar, 1000);
                iv_avatar.setVisibility(View.GONE);
                tvAssort.setPadding(10, 5, 10, 5);
                // 当前分类设置选中
                if ((types.get(position).getId()).equals(blogtypeId)) {
                    tvAssort.setTextColor(mContext.getResources().getColor(R.color.text_red));
                    tvAssort.setBackgroundResource(R.drawable.shape_border_red);
                } else {
                    tvAssort.setTextColor(mContext.getResources().getColor(R.color.main1));
                    tvAssort.setBackgroundResource(R.drawable.shape_border_main);
                }
            }
        }
    }
}
