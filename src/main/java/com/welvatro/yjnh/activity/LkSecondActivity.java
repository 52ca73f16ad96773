/*
 * Shows a category screen with an ad banner, a horizontal strip of top-level types, a row of
 * subcategories and a two-column product list, all filled from server requests. initData sends the
 * four requests, and the success callback tells them apart by request type and by the request's
 * parentid parameter. The sort callback, the refresh and load-more listener and the type pickers
 * all share the fields blogtypeId, typeid, orderby, ordertype and page, and they change these
 * before they request a new list. A lazily built popup grid shows the same types list as the top
 * strip, and its item positions are used as strip positions. Choosing the type whose id is "-1"
 * closes the screen, and choosing any other type reloads everything.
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
import android.widget.FrameLayout;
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
import com.welvatro.yjnh.adapter.LkSecondAdapter_LM;
import com.welvatro.yjnh.adapter.RqtjAdapter;
import com.welvatro.yjnh.adapter.TypeWithCheckStateAdapter;
import com.welvatro.yjnh.bean.AdImage;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.FirstBlog;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.utils.RecycleUtils;
import com.welvatro.yjnh.view.ClassifiedScreeningView;
import com.welvatro.yjnh.view.ImageCarouselBanner;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class LkSecondActivity extends BaseActivity implements View.OnClickListener {
    private ImageCarouselBanner imageCarouselBanner;
    private ImageButton title_left_btn;
    private ImageView title_right_img2;
    private TextView title_text;
    private RecyclerView recycle_qbsp;
    private RecyclerView topTypeRecycle;
    private LinearLayoutManager topTypeRecycleLayout;
    private RqtjAdapter lpczAdapter;
    private LkSecondAdapter_LM firstLiangpiaoAdapter;
    private TextView mTvHot;
    /**
     * Subcategory models for the horizontal row. The list is cleared and rebuilt on each non-empty
     * subcategory result.
     */
    private ArrayList<FirstBlog> firstBlogs = new ArrayList<>();
    private String lat = "";
    private String lng = "";
    private RecyclerView leimuRecycle;
    private TextView mTextSortMore;
    private RefreshLoadmoreLayout refreshLoadmoreLayout;
    private ClassifiedScreeningView classified_view;
    private ImageButton iBBtn;

    private PopupWindow mPopupWindow;

    private Button titleRightBtn;
    private ArrayList<BlogType> types = new ArrayList<>();

    private TypeWithCheckStateAdapter typeWithCheckStateAdapter;

    /**
     * Zero-based page index. At 0 a list reply replaces the products, and above 0 it is appended
     * to them.
     */
    private int page=0;
    /**
     * Type id used by the sort callback and by load-more. initData sets it, with "-1" mapped to
     * "0".
     */
    private String typeid;
    /**
     * The default sort code is "5", which is also the code the sort callback maps view code "3"
     * to.
     */
    private String orderby="5";
    private String ordertype="1";
    private String blogtypeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lk_second);
        super.onCreate(savedInstanceState);
        // The stored coordinates are sent as the location arguments of every product-list request.
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
        initData();
    }

    @Override
    protected void getExras() {
        blogtypeId = mIntent.getStringExtra("blog_type_id");
    }

    private void initData() {
        // Resetting to 0 makes the list reply replace qbsp, so a refresh or a type switch does not
        // append to the old products.
        page=0;
        getNetWorker().ModelADList("8","");
        getNetWorker().getBlogTypeList2("1", "0", "");
        // "-1" is the id given to the synthetic top entry. Example: blogtypeId "-1" gives typeid
        // "0" and the extra flag "1" below, while blogtypeId "12" gives typeid "12" and an empty
        // flag.
        typeid = "-1".equals(blogtypeId)?"0": blogtypeId;
        getNetWorker().blogList("8","0","-1".equals(blogtypeId)?"0": blogtypeId,orderby,ordertype,"","",
                "-1".equals(blogtypeId)?"1":"","","","",lng
                ,lat,"","",page+"","","");
        getNetWorker().getBlogTypeList2("1", "-1".equals(blogtypeId)?"0":blogtypeId, "-1".equals(blogtypeId)?"1":"");//分类
    }

    /**
     * 全部商品
     */
    private ArrayList<Blog> qbsp=new ArrayList<>();
    private void initQbsp() {
        // Two staggered columns, with vertical scrolling turned off in the manager, so the list
        // does not scroll by itself.
        final StaggeredGridLayoutManager layoutManager1 = new StaggeredGridLayoutManager(2 , StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recycle_qbsp.setLayoutManager(layoutManager1);
        // A new manager and adapter are built over the shared qbsp list on every successful list
        // reply, including each appended page.
        lpczAdapter = new RqtjAdapter(mContext, qbsp);
        recycle_qbsp.setAdapter(lpczAdapter);
        recycle_qbsp.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 轮播图
     */
    private ArrayList<AdImage> imgs=new ArrayList<>();
    private void initPager() {
        ArrayList<String> urls=new ArrayList<String>();
        for (AdImage item:imgs) {
            urls.add(item.getImgurl());
        }
        // The banner height is three eighths of the screen width, with the division done first. A
        // width of 1080 gives 135*3=405, and 1079 gives 134*3=402.
        imageCarouselBanner.getLayoutParams().height = XtomWindowSize.getWidth(mContext)/8*3;
        // The click listener gets the same imgs list whose URLs feed the banner, so banner
        // positions match ad entries.
        imageCarouselBanner.onInstance(mContext, urls, R.drawable.ad_show_indicator, new ImageCarouselHeadClickListener(mContext, imgs, "2"));
    }

    /**
     * 分类
     */
    private void initLeimu(ArrayList<BlogType> temp) {
        // An empty result leaves the previous row and adapter untouched.
        if (temp.size() != 0) {
            firstBlogs.clear();
            for(BlogType blogType:temp){
                // Only id, name and image URL are carried over. The other FirstBlog fields are
                // empty strings.
                firstBlogs.add(new FirstBlog(blogType.getId(),blogType.getName(),"",blogType.getImgurl(),
                        "","","","",""));
            }
            firstLiangpiaoAdapter = new LkSecondAdapter_LM(firstBlogs, mContext);
            // The adapter is told the current type id as its parent id.
            firstLiangpiaoAdapter.setParentid(blogtypeId);
            RecycleUtils.initHorizontalRecyleNoScrll(leimuRecycle);
            leimuRecycle.setAdapter(firstLiangpiaoAdapter);
        }
    }

    @Override
    protected void findView() {
        topTypeRecycle = (RecyclerView) findViewById(R.id.top_type);
        // This manager is forced horizontal. MoveToPosition also uses it to find the strip's
        // visible range.
        topTypeRecycleLayout = new LinearLayoutManager(BaseApplication.getInstance()) {
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }
        };
        topTypeRecycleLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        topTypeRecycle.setLayoutManager(topTypeRecycleLayout);
        title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
        title_right_img2 = (ImageView) findViewById(R.id.title_right_img2);
        title_text = (TextView) findViewById(R.id.title_text);
        titleRightBtn = (Button) findViewById(R.id.title_right_btn);
        titleRightBtn.setVisibility(View.GONE);
        mTextSortMore = (TextView) findViewById(R.id.tv_more_recommod);
        mTvHot = (TextView) findViewById(R.id.tv_more_hot);

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        imageCarouselBanner = (ImageCarouselBanner) findViewById(R.id.image_carousel_banner);
        leimuRecycle = (RecyclerView) findViewById(R.id.category_production_recycle);
        recycle_qbsp = (RecyclerView) findViewById(R.id.recycle_lpcz);
        classified_view = (ClassifiedScreeningView)findViewById(R.id.classified_view);
        classified_view.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {
            @Override
            public void onClassifiedScreenCallBack(String orderby, String ordertype) {
                // Sort codes from the view are mapped: "4" becomes "6", "3" becomes "5", and any
                // other code passes through. Example: ("4","2") requests orderby "6", ordertype
                // "2".
                if ("4".equals(orderby)){
                    LkSecondActivity.this.orderby="6";
                }else if ("3".equals(orderby)){
                    LkSecondActivity.this.orderby="5";
                }else {
                    LkSecondActivity.this.orderby=orderby;
                }
                LkSecondActivity.this.ordertype=ordertype;
                // Page goes back to 0 so the re-sorted reply replaces the list instead of being
                // appended.
                LkSecondActivity.this.page=0;
                getNetWorker().blogList("8","0",LkSecondActivity.this.typeid, LkSecondActivity.this.orderby,LkSecondActivity.this.ordertype,"","","","","",""
                        ,LkSecondActivity.this.lng,LkSecondActivity.this.lat,"","",LkSecondActivity.this.page+"","","");
            }
        });
        iBBtn = (ImageButton) findViewById(R.id.ib_btn);
    }

    @Override
    protected void setListener() {
        title_text.setText("粮库");
        title_left_btn.setOnClickListener(this);
        title_right_img2.setVisibility(View.VISIBLE);
        title_right_img2.setOnClickListener(this);
        mTextSortMore.setOnClickListener(this);
        mTvHot.setOnClickListener(this);
        refreshLoadmoreLayout.setOnStartListener(new StartListener());
        // Load-more stays off until the first list reply succeeds, which turns it on.
        refreshLoadmoreLayout.setLoadmoreable(false);
        iBBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.ib_btn:
                // The arrow points up while the popup is open. Both the outside-touch handler and
                // the dismiss listener set it back down.
                iBBtn.setImageResource(R.drawable.arrow_up_grey);
                // The popup is built once and reused. Its grid adapter reads types at display
                // time, so later type results still show.
                if (mPopupWindow == null) {
                    initPopuptWindow();
                }
                // On API 24 and above the popup is placed by hand just below the button. Example:
                // a button at window y 300 with height 120 puts the popup's top at y 420.
                if (Build.VERSION.SDK_INT >= 24) {
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0,
                            location[1] + v.getHeight());
                } else {
                    mPopupWindow.showAsDropDown(v);
                }
                break;
            case R.id.title_right_img2:
                Intent itSearch=new Intent(mContext,NewSearchActivity.class);
                // Search is opened with type 8 and the screen title as extras.
                itSearch.putExtra("type",8);
                itSearch.putExtra("assort","粮库");
                startActivity(itSearch);
                break;
        }

    }

    private void initPopuptWindow() {
        View view = getLayoutInflater().inflate(R.layout.pop_blog_assort_grid, null);
        final GridView listView = (GridView) view.findViewById(R.id.grid);
        // Four columns spanning the full screen width. The cast below requires the grid's parent
        // in the popup layout to be a LinearLayout.
        listView.setNumColumns(4);
        int width = BaseUtil.getScreenWidth(mContext);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.width = width;
        params.gravity = Gravity.RIGHT;
        listView.setAdapter(new AssortAdapter());
        mPopupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = listView.getTop();
                int wide = listView.getLeft();
                int bottom = listView.getBottom();
                final int y = (int) event.getY();
                final int x = (int) event.getX();
                // Touches left of the grid, above its top or below its bottom dismiss the popup.
                // Every touch on the popup root is consumed, because the handler returns true.
                if (x < wide || (y < top || y > bottom)) {
                    iBBtn.setImageResource(R.drawable.arrow_down_grey);
                    mPopupWindow.dismiss();
                }
                return true;
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iBBtn.setImageResource(R.drawable.arrow_down_grey);
            }
        });
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information=(BaseHttpInformation) netTask.getHttpInformation();
        // A progress dialog covers each of the three request types from send until reply. Other
        // request types get no dialog.
        switch (information){
            case BLOGTYPE_LIST:
            case BLOG_LIST:
            case MODELAD_LIST:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information=(BaseHttpInformation) netTask.getHttpInformation();
        switch (information){
            case BLOGTYPE_LIST:
            case BLOG_LIST:
            case MODELAD_LIST:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
                HemaArrayResult<BlogType> typeResult=(HemaArrayResult<BlogType>)baseResult;
                if(typeResult!=null&&typeResult.getObjects()!=null){
                    // The request's parentid decides the target. "0" fills the top strip, and any
                    // other value fills the subcategory row.
                    String parentid = netTask.getParams().get("parentid");
                    if ("0".equals(parentid)) {
                        // types is cleared and refilled in place, because the strip adapter and
                        // the popup grid both hold this same list.
                        types.clear();
                        // A synthetic "精选" entry is put first. The pickers close the screen when
                        // the chosen id is "-1".
                        types.add(new BlogType("精选", "-1"));
                        types.addAll(typeResult.getObjects());
                        initTopType();
                    } else {
                        ArrayList<BlogType> list = new ArrayList<>();
                        list.addAll(typeResult.getObjects());
                        initLeimu(list);
                    }
                }
                break;
            case BLOG_LIST:
                HemaPageArrayResult<Blog> bResult=(HemaPageArrayResult<Blog>)baseResult;
                if(bResult!=null&&bResult.getObjects()!=null){
                    ArrayList<Blog> goods = bResult.getObjects();//获取到 的全部数 据
                    // On page 0 the products are replaced. On later pages a non-empty reply is
                    // appended, and an empty one turns load-more off and shows an end-of-list
                    // toast.
                    if (page == 0) {
                        refreshLoadmoreLayout.refreshSuccess();
                        qbsp.clear();
                        qbsp.addAll(goods);
                        refreshLoadmoreLayout.setLoadmoreable(true);
                    } else {
                        refreshLoadmoreLayout.loadmoreSuccess();
                        if (goods.size() > 0) {
                            qbsp.addAll(goods);
                            refreshLoadmoreLayout.setLoadmoreable(true);
                        } else {
                            refreshLoadmoreLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    initQbsp();
                }
                break;
            case MODELAD_LIST:
                HemaPageArrayResult<AdImage> aResult=(HemaPageArrayResult<AdImage>)baseResult;
                if(aResult!=null&&aResult.getObjects()!=null){
                    // The banner list is emptied and refilled, so repeated ad replies do not stack
                    // up.
                    if(imgs==null){
                        imgs=new ArrayList<>();
                    }else {
                        imgs.clear();
                    }
                    imgs.addAll(aResult.getObjects());
                    initPager();
                }
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
            case MODELAD_LIST:
                showTextDialog(baseResult.getMsg());
                break;
            case BLOG_LIST:
                showTextDialog(baseResult.getMsg());
                // A failed later page steps page back. Example: page 2 fails, page drops to 1, and
                // the next load-more asks for page 2 again.
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
            case BLOG_LIST:
            case MODELAD_LIST:
                showTextDialog("加载失败");
                break;
        }
    }

    public void initTopType() {
        // pos stays 0 when blogtypeId matches no type id, so the strip then starts at the first
        // entry.
        int pos=0;
        for(int i=0;i<types.size();i++){
            if(types.get(i).getId().equals(blogtypeId)){
                pos=i;
                break;
            }
        }
        // The adapter and its click listener are set up once, and the strip scrolls to the
        // selected type only then. Later results just notify, since the adapter holds the refilled
        // types list.
        if (typeWithCheckStateAdapter == null) {
            typeWithCheckStateAdapter = new TypeWithCheckStateAdapter(mContext, types);
            typeWithCheckStateAdapter.setTypeid(blogtypeId);
            topTypeRecycle.setAdapter(typeWithCheckStateAdapter);
            typeWithCheckStateAdapter.setOnItemClickListener(new TypeWithCheckStateAdapter.OnItemClickListener() {
                @Override
                public void onItemType(int position, BlogType blogType) {
                    // Picking a strip type updates blogtypeId. Id "-1" closes the screen, and any
                    // other id reruns initData with page reset.
                    blogtypeId=blogType.getId();
                    if("-1".equals(blogtypeId)){
                        finish();
                    }else {
                        initData();
                    }
                }
            });
            MoveToPosition(topTypeRecycleLayout,topTypeRecycle,pos);
        } else {
            typeWithCheckStateAdapter.notifyDataSetChanged();
        }
    }

    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int position) {

        // Nothing happens for an empty adapter or an out-of-range position.
        if (mRecyclerView.getAdapter().getItemCount() > 0) {
            if (position <= mRecyclerView.getAdapter().getItemCount() - 1){
//目标item在当前显示的第一项前面一些
                int firstItem = manager.findFirstVisibleItemPosition();
                int lastItem = manager.findLastVisibleItemPosition();
                // A target at or before the first visible item uses scrollToPosition. A visible
                // target is scrolled by its child's top offset, with the child index equal to
                // position minus firstItem (first 2, target 4 gives child 2). A target past the
                // last visible item uses scrollToPosition again.
                if (position <= firstItem) {
                    mRecyclerView.scrollToPosition(position);
                }
//目标项在当前可见范围内
                else if (position <= lastItem) {
                    int top = mRecyclerView.getChildAt(position - firstItem).getTop();
                    mRecyclerView.scrollBy(0, top);
                }
//目标项在最后一个可见项之后
                else {
                    mRecyclerView.scrollToPosition(position);
                }
            }
        }
    }

    private class StartListener implements XtomRefreshLoadmoreLayout.OnStartListener {
        @Override
        public void onStartRefresh(XtomRefreshLoadmoreLayout layout) {
            // Pull-to-refresh reruns the whole initial load, so banner, types and page 0 of the
            // products are all fetched again.
            initData();
        }

        @Override
        public void onStartLoadmore(XtomRefreshLoadmoreLayout layout) {
            // page is raised before the request. A server failure for this page lowers it again.
            page += 1;
            getNetWorker().blogList("8","0",typeid, orderby,ordertype,"","","","","",""
                    ,lng,lat,"","",page+"","","");
        }

    }

    class AssortAdapter extends BaseAdapter {

        public AssortAdapter() {
            super();
        }

        @Override
        public int getCount() {
            // The grid shows every entry in types, including the synthetic first entry, in the
            // same order as the top strip.
            return types.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_pop_blog_assort_grid, null);
                holder = new ViewHolder(view);
                // The holder is stored under a dedicated tag key and taken back when the row view
                // is recycled.
                view.setTag(R.id.TAG_VIEWHOLDER, holder);
            } else {
                holder = (ViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
            }
            holder.setData(position);
            return view;
        }

        class ViewHolder {
            /**
             * setData updates this on every bind, so the listener, which is attached once per
             * view, acts on the row currently shown.
             */
            int position;
            @Bind(R.id.tv_assort)
            TextView tvAssort;
            @Bind(R.id.iv_avatar)
            ImageView iv_avatar;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click dismisses the popup, restores the arrow, scrolls the strip to
                        // the same index and marks the type as selected there, then closes the
                        // screen or reloads. types only becomes non-empty in the branch that calls
                        // initTopType, so the strip adapter exists by the time a grid item can be
                        // clicked.
                        mPopupWindow.dismiss();
                        iBBtn.setImageResource(R.drawable.arrow_down_grey);
                        MoveToPosition(topTypeRecycleLayout,topTypeRecycle,position);
                        blogtypeId=types.get(position).getId();
                        typeWithCheckStateAdapter.setTypeid(blogtypeId);
                        typeWithCheckStateAdapter.notifyDataSetChanged();
                        if("-1".equals(blogtypeId)){
                            finish();
                        }else {
                            initData();
                        }
                    }
                });
            }

            private void setData(int position) {
                this.position = position;
                tvAssort.setText(types.get(position).getName());
                // The image is loaded and then hidden, so only the text shows.
                ImageUtils.loadRadiusImage(mContext,types.get(position).getImgurl(),iv_avatar,1000);
                iv_avatar.setVisibility(View.GONE);
                tvAssort.setPadding(10,5,10,5);
                // The row for the selected type gets red text and a red border. All other rows get
                // the main colour and border.
                if (types.get(position).getId().equals(blogtypeId)) {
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
