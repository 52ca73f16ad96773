/*
 * Shows a scrolling list of Blog items under a header that holds an ad carousel, two horizontal
 * category strips and a row of region shortcuts. onCreate inflates and attaches the header, then
 * fires up to four requests through getNetWorker. Shared callbacks show a progress dialog around
 * each request, route successful results into the blogs, types, types_minzu and imgs lists, and
 * rebuild the matching widget. Pull-to-refresh and load-more drive the page field, which the
 * success and failure callbacks read to decide which indicator to finish. refreshClient creates
 * the list adapter on first use and afterwards only notifies it.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.MingyouAdapter2;
import com.welvatro.yjnh.adapter.MinzuTypeAdapter;
import com.welvatro.yjnh.adapter.YoujiTypeAdapter;
import com.welvatro.yjnh.bean.AdImage;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.Nation;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.ImageCarouselBanner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 名优产品页
 */
public class MingyouActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are filled by the view binder when ButterKnife.bind runs and must not be used
     * before that call.
     */
    @Bind(R.id.title_text)
    TextView title;
    @Bind(R.id.title_left_btn)
    ImageButton tvLeft;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_right_img2)
    ImageView tvRight;// 搜索
    @Bind(R.id.listview)
    XtomListView listview;
    @Bind(R.id.refreshLoadmoreLayout)
    RefreshLoadmoreLayout refreshLoadmoreLayout;

    /**
     * Read once in onCreate. Every later guess-list request takes its token from this object, or
     * sends an empty token when it is null.
     */
    private User user;

    /**
     * Backing list handed to the list adapter. It is cleared and refilled in place, so the adapter
     * keeps seeing the same list.
     */
    private ArrayList<Blog> blogs = new ArrayList<>();
    private ArrayList<BlogType> types = new ArrayList<>();
    private ArrayList<Nation> types_minzu = new ArrayList<>();
    /**
     * Set from the launching intent in getExras; it is null if the intent lacks the extra.
     */
    private String keytype = "";
    /**
     * Starts from the stored city preference and is replaced by getCityName after a successful
     * request-code-1 result. It is sent with the header ad request.
     */
    private String keyid="";//城市
    /**
     * Sort key and direction changed by onClick: orderby takes "1", "2" or "3", and ordertype
     * flips between "1" and "2".
     */
    private String orderby = "1";
    private String ordertype = "1";
    /**
     * Zero-based page of the guess list: 0 means a full refresh, and higher values mean load-more.
     */
    private int page = 0;
    private String lat = "";
    private String lng = "";

    /**
     * Inflated in onCreate. The header widgets below are looked up inside it, not in the activity
     * layout.
     */
    private View headerView;
    private ImageCarouselBanner imageCarouselBanner;//顶部轮播
    private RecyclerView youjiRecycle;
    private RecyclerView minzuRecycle;
    private MinzuTypeAdapter minzuTypeAdapter;
    private HorizontalScrollView horizontalScrollView;
    TextView tvyouji_more,tvDongbei,tvHuadong,tvHuazhong,tvHuanan,tvHuabei,tvXibei,tvXinan,tvminzu_more;

    private ArrayList<AdImage> imgs = new ArrayList<>();

    private YoujiTypeAdapter youjiTypeAdapter;
    private MingyouAdapter2 mingyouAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate, so the bound fields are already set if
        // the superclass calls the overridden hooks, such as setListener, which uses title and
        // refreshLoadmoreLayout.
        setContentView(R.layout.activity_mingyou);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        tvRight.setVisibility(View.VISIBLE);
        titleRightBtn.setVisibility(View.GONE);

        // 添加头view
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_activity_mingyou, null);
        // Header children are located and wired before the header is attached to the list.
        findHeaderViews();
        listview.addHeaderView(headerView);

        // With no logged-in user the token stays empty.
        user = getApplicationContext().getUser_2();
        String token = "";
        if (user == null) {
            token = "";
        } else {
            token = user.getToken();
        }
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
        keyid = XtomSharedPreferencesUtil.get(mContext, "city");
        // Without a token no guess request is sent. refreshClient(-1) just attaches the adapter
        // over the empty blogs list so its empty message can show.
        if (isNull(token)) {
            refreshClient(-1);
        } else {
            getNetWorker().mingyouGuessList(token, page + "");
        }
        // The three header requests are sent whether or not a user is logged in; each result is
        // applied in callBackForServerSuccess.
        getNetWorker().ModelADList("9", keyid);//头部广告
        getNetWorker().getBlogTypeList2("7", "0", "");// 头部游记分类
        getNetWorker().getNationList();//民族list
    }

    @Override
    protected void findView() {
    }

    private void findHeaderViews() {
        imageCarouselBanner = (ImageCarouselBanner) headerView.findViewById(R.id.image_carousel_banner);
        youjiRecycle = (RecyclerView) headerView.findViewById(R.id.youji_recycle);
        horizontalScrollView = (HorizontalScrollView) headerView.findViewById(R.id.hsv);
        // Must run after horizontalScrollView is assigned, because it reads that view's first
        // child.
        initHorizontalScrollView();
        tvyouji_more=(TextView)headerView.findViewById(R.id.tv_more);
        tvDongbei=(TextView)headerView.findViewById(R.id.tv_dongbei);
        tvHuadong=(TextView)headerView.findViewById(R.id.tv_huadong);
        tvHuazhong=(TextView)headerView.findViewById(R.id.tv_huazhong);
        tvHuanan=(TextView)headerView.findViewById(R.id.tv_huanan);
        tvHuabei=(TextView)headerView.findViewById(R.id.tv_huabei);
        tvXibei=(TextView)headerView.findViewById(R.id.tv_xibei);
        tvXinan=(TextView)headerView.findViewById(R.id.tv_xinan);
        tvminzu_more=(TextView)headerView.findViewById(R.id.tv_more_minzu);
        minzuRecycle = (RecyclerView) headerView.findViewById(R.id.minzu_recycle);
        // Each header link opens YoujiListActivity at position 0 with its own keytype. The seven
        // region links share keytype "4" and differ only in the area extra.
        tvyouji_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, YoujiListActivity.class);
                it.putExtra("position", 0);
                it.putExtra("keytype","2");
                startActivity(it);
            }
        });
        tvDongbei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, YoujiListActivity.class);
                it.putExtra("position", 0);
                it.putExtra("keytype","4");
                it.putExtra("area","东北");
                startActivity(it);
            }
        });
        tvHuadong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, YoujiListActivity.class);
                it.putExtra("position", 0);
                it.putExtra("keytype","4");
                it.putExtra("area","华东");
                startActivity(it);
            }
        });
        tvHuazhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, YoujiListActivity.class);
                it.putExtra("position", 0);
                it.putExtra("keytype","4");
                it.putExtra("area","华中");
                startActivity(it);
            }
        });
        tvHuanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, YoujiListActivity.class);
                it.putExtra("position", 0);
                it.putExtra("keytype","4");
                it.putExtra("area","华南");
                startActivity(it);
            }
        });
        tvHuabei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, YoujiListActivity.class);
                it.putExtra("position", 0);
                it.putExtra("keytype","4");
                it.putExtra("area","华北");
                startActivity(it);
            }
        });
        tvXibei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, YoujiListActivity.class);
                it.putExtra("position", 0);
                it.putExtra("keytype","4");
                it.putExtra("area","西北");
                startActivity(it);
            }
        });
        tvXinan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, YoujiListActivity.class);
                it.putExtra("position", 0);
                it.putExtra("keytype","4");
                it.putExtra("area","西南");
                startActivity(it);
            }
        });
       // Same pattern with keytype "11" and no area extra.
       tvminzu_more.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent it = new Intent(mContext, YoujiListActivity.class);
               it.putExtra("position", 0);
               it.putExtra("keytype","11");
               startActivity(it);
           }
       });
    }
    //初始化水平滚动，形成间距
    public  void initHorizontalScrollView() {

        // Assumes the scroll view's first child is a LinearLayout whose children are LinearLayouts
        // with LinearLayout params; any other layout fails these casts.
        LinearLayout containerLayout = (LinearLayout)horizontalScrollView.getChildAt(0);
        // The screen width minus 30 dp is split into five square cells. For example, on a 1080 px
        // screen where 30 dp is 90 px, (1080 - 90) / 5 gives 198 px per side, so five cells span
        // the visible width.
        double itemWidth = (BaseUtil.getScreenWidth(mContext)-BaseUtil.dip2px(mContext, 30))/5;
        double itemHeigth = itemWidth;;
        for(int i = 0 ; i < containerLayout.getChildCount() ; i++ ) {
            LinearLayout list=(LinearLayout)containerLayout.getChildAt(i);
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams)list.getLayoutParams();
            para.width = (int) itemWidth;
            para.height = (int) itemHeigth;
            // Pins each cell's content to the bottom centre of its square slot.
            para.gravity= Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            list.setLayoutParams(para);
        }
    }

    @Override
    protected void getExras() {
        keytype = mIntent.getStringExtra("keytype");
    }

    @Override
    protected void setListener() {
        title.setText("名优产品");

        refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                // Refresh restarts from page 0. The success handler recognizes that page and
                // replaces blogs instead of appending to it.
                page = 0;
                String token = "";
                if (user == null) {
                    token = "";
                } else {
                    token = user.getToken();
                }
                getNetWorker().mingyouGuessList(token, page + "");
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                // page advances before the request. The failure callbacks step it back, so a
                // failed load-more retries the same page.
                page++;
                String token = "";
                if (user == null) {
                    token = "";
                } else {
                    token = user.getToken();
                }
                getNetWorker().mingyouGuessList(token, page + "");
            }
        });
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Only these four request types show a progress dialog, and callAfterDataBack closes it
        // for the same four.
        switch (information) {
            case BLOGTYPE_LIST:
            case MODELAD_LIST:
            case MINGYOU_GUESS_LIST:
            case NATION_LIST:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
            case MODELAD_LIST:
            case MINGYOU_GUESS_LIST:
            case NATION_LIST:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        HemaArrayResult<BlogType> result;
        switch (information) {
            case BLOGTYPE_LIST:// 发现 种类
                // Each successful category response replaces the types list, and initType then
                // builds a fresh layout manager and adapter over it.
                result = (HemaArrayResult<BlogType>) baseResult;
                if (result == null || result.getObjects() == null) {
                } else {
                    types.clear();
                    types.addAll(result.getObjects());
                    initType();
                }
                break;
            case NATION_LIST:// 种类
                HemaPageArrayResult<Nation> NAResult = (HemaPageArrayResult<Nation>) baseResult;
                if (NAResult == null || NAResult.getObjects() == null) {
                } else {
                    types_minzu.clear();
                    types_minzu.addAll(NAResult.getObjects());
                    initTypeMin();
                }
                break;
            case MINGYOU_GUESS_LIST:// 名优产品猜你喜欢
                // This local page shadows the field and comes from the request's own parameters. A
                // response is therefore sorted into refresh or load-more by the page it asked for,
                // not by the field's current value.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Blog> cResult = (HemaPageArrayResult<Blog>) baseResult;
                if (cResult == null || cResult.getObjects() == null) {
                } else {
                    // For page "0" it finishes the refresh, re-enables load-more and replaces
                    // blogs. For other pages it finishes load-more and appends; an empty page
                    // turns load-more off and shows a toast, so the user cannot page past the end.
                    if ("0".equals(page)) {
                        refreshLoadmoreLayout.refreshSuccess();
                        refreshLoadmoreLayout.setLoadmoreable(true);
                        blogs.clear();
                        blogs.addAll(cResult.getObjects());
                    } else {
                        refreshLoadmoreLayout.loadmoreSuccess();
                        if (cResult.getObjects().size() > 0) {
                            blogs.addAll(cResult.getObjects());
                        } else {
                            refreshLoadmoreLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // Rebuilds or notifies the adapter with no failure type (-1).
                    refreshClient(-1);
                }
                break;
            case MODELAD_LIST:
                HemaPageArrayResult<AdImage> aResult = (HemaPageArrayResult<AdImage>) baseResult;
                if (aResult == null || aResult.getObjects() == null) {
                } else {
                    if (imgs == null)
                        imgs = new ArrayList<>();
                    else
                        imgs.clear();
                    // The ads are copied into imgs rather than used directly, so initPager and its
                    // click listener both read this list.
                    imgs.addAll(aResult.getObjects());
                    initPager();
                }
                break;
        }
    }

    private void initPager() {
        // Collects one image URL per ad in imgs order, so the URL list and the imgs list passed to
        // the click listener line up by index.
        ArrayList<String> urls = new ArrayList<>();
        for (AdImage item : imgs) {
            urls.add(item.getImgurl());
        }

        // Height is half the window width, a 2:1 banner: a 1080 px wide window gives 540 px.
        imageCarouselBanner.getLayoutParams().height
                = XtomWindowSize.getWidth(mContext) / 2;
        imageCarouselBanner.onInstance(mContext, urls, R.drawable.ad_show_indicator,
                new ImageCarouselHeadClickListener(mContext, imgs, "2"));
    }


    private void initType() {//发现
        // Creates a new horizontal layout manager and adapter on every call, and it is called each
        // time a category response arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        youjiRecycle.setLayoutManager(layoutManager);
        youjiTypeAdapter = new YoujiTypeAdapter(mContext, types);
        youjiRecycle.setAdapter(youjiTypeAdapter);
        youjiRecycle.setItemAnimator(new DefaultItemAnimator());
    }

    private void initTypeMin() {
        // Same setup as initType, but for the types_minzu strip.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        minzuRecycle.setLayoutManager(layoutManager);
        minzuTypeAdapter = new MinzuTypeAdapter(mContext, types_minzu);
        minzuRecycle.setAdapter(minzuTypeAdapter);
        minzuRecycle.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
            case MODELAD_LIST:
            case MINGYOU_GUESS_LIST:
            case NATION_LIST:
                // page decides which indicator to end for all four request types, so a header
                // request that fails during load-more ends the load-more indicator.
                if (page == 0) refreshLoadmoreLayout.refreshFailed();
                else refreshLoadmoreLayout.loadmoreFailed();
                // Only a failed guess-list load-more undoes its increment. If page 2 fails, page
                // returns to 1 and the next load-more asks for 2 again.
                if (information == BaseHttpInformation.MINGYOU_GUESS_LIST && page > 0) page--;
                // Shows the server's own message after the fixed prefix.
                XtomToastUtil.showShortToast(mContext, "获取信息失败" + baseResult.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
            case MODELAD_LIST:
            case MINGYOU_GUESS_LIST:
            case NATION_LIST:
                if (page == 0) refreshLoadmoreLayout.refreshFailed();
                else refreshLoadmoreLayout.loadmoreFailed();
                if (information == BaseHttpInformation.MINGYOU_GUESS_LIST && page > 0) page--;
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                // A transport failure, unlike a server error, also passes failedType to the
                // adapter through refreshClient.
                refreshClient(failedType);
                break;
        }
    }

    private void refreshClient(int failedType) {
        // The adapter is created once around the blogs list itself. Later calls only notify it,
        // because blogs is changed in place.
        if (mingyouAdapter == null) {
            mingyouAdapter = new MingyouAdapter2(mContext, blogs);
            mingyouAdapter.setEmptyString("暂无数据");
            listview.setAdapter(mingyouAdapter);
        } else {
            mingyouAdapter.notifyDataSetChanged();
        }
        // The failure type is set on every call; success paths pass -1.
        mingyouAdapter.setFailtype(failedType);
    }

    @Override// 返回结果
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, including the superclass call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request code 1 stores the new city name in keyid and posts an EventBusMsg of
                    // type 9 on the default EventBus.
                    keyid = getCityName();
                    EventBusMsg msg = new EventBusMsg();
                    msg.setType(9);
                    EventBus.getDefault().post(msg);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @OnClick({R.id.title_left_btn, R.id.title_right_img2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:// 返回
                MingyouActivity.this.finish();
                break;
            case R.id.layout_price:// 价格
                // Tapping the active sort key flips ordertype between "1" and "2"; tapping another
                // key switches orderby and keeps ordertype. For example, from orderby "1" and
                // ordertype "1", a price tap sets orderby to "3", and a second price tap sets
                // ordertype to "2".
                if (orderby.equals("3")) {
                    if (ordertype.equals("1")) {
                        ordertype = "2";
                    } else {
                        ordertype = "1";
                    }
                } else {
                    orderby = "3";
                }
                // Reuses the refresh listener, which resets page to 0 and requests the guess list
                // again.
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                break;
            case R.id.layout_sales:// 销量
                if (orderby.equals("2")) {
                    if (ordertype.equals("1")) {
                        ordertype = "2";
                    } else {
                        ordertype = "1";
                    }
                } else {
                    orderby = "2";
                }
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                break;
            case R.id.layout_default:// 默认
                if (orderby.equals("1")) {
                    if (ordertype.equals("1")) {
                        ordertype = "2";
                    } else {
                        ordertype = "1";
                    }
                } else {
                    orderby = "1";
                }
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                break;
            case R.id.title_right_img2:
                // The search icon opens NewSearchActivity with keytype "18".
                Intent itSearch = new Intent(mContext, NewSearchActivity.class);
                itSearch.putExtra("keytype","18");
                startActivity(itSearch);
                break;

            default:
                break;
        }
    }
}
