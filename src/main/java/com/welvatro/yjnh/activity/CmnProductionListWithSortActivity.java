/*
 * Shows a paged, sortable product list with a category filter drop-down. onCreate requests the
 * category list, which fills types behind a leading 全部分类 entry. It also starts the first page
 * through the refresh listener. Every reload goes through onStartRefresh or onStartLoadmore, which
 * reset or advance page and call getBlogList with the current filter and sort fields. BLOG_LIST
 * results replace mBlogs on page 0 and are appended on later pages, then refreshData builds or
 * notifies the single adapter. The sort bar changes orderby and ordertype, and the popup's
 * category rows change keyid; each change is followed by a reload from page 0.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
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
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.CmnProductionAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.listener.OnBlogItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 商品列表（带分类筛选、价格和销量排序），如周边农需、推荐商品
 */
public class CmnProductionListWithSortActivity extends BaseActivity {

    private CmnProductionAdapter adapter;
    /**
     * Categories for the popup; once the category list has loaded, index 0 is the synthetic 全部分类
     * entry added in callBackForServerSuccess.
     */
    private ArrayList<BlogType> types = new ArrayList<>();
    /**
     * Shared with CmnProductionAdapter, so it is changed in place with clear and addAll and is
     * never reassigned.
     */
    private ArrayList<Blog> mBlogs = new ArrayList<>();
    /**
     * Zero-based page index sent with each request; load-more increments it, and a failed
     * load-more decrements it again.
     */
    private int page = 0;
    private String keytype, keyid, keyword, saleflag, topflag, cheapflag, score_percent, seller_id,
            district_name, parentid;
    private String startKeyid;// 进入时的keyid，“全部分类”时恢复
    private String orderby = "1";// 1、默认排序，6、按价格排序，2，按销量排序
    /**
     * Either 1 or 2. Repeated taps on price or sales flip it, and every newly chosen sort starts
     * at 1.
     */
    private String ordertype = "1";
    /**
     * Read from shared preferences in onCreate and sent as the location with every list request.
     */
    private String lat = "", lng = "";

    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;

    @Bind(R.id.iv_sort)
    ImageView ivSort;
    @Bind(R.id.tv_sort_name)
    TextView tvSortName;
    @Bind(R.id.layout_sort)
    LinearLayout layoutSort;
    @Bind(R.id.layout_price)
    LinearLayout layoutPrice;
    @Bind(R.id.layout_sales)
    LinearLayout layoutSales;

    @Bind(R.id.listview)
    XtomListView listview;
    @Bind(R.id.refreshLoadmoreLayout)
    RefreshLoadmoreLayout refreshLoadmoreLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        setContentView(R.layout.activity_cmn_production_list_with_sort);
        // Fills the @Bind fields after the layout is set and before super.onCreate; the refresh
        // call below also uses them.
        ButterKnife.bind(this);
        super.onCreate(bundle);
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
        // 农需商品的分类是keytype 2，其它商品的分类是keytype 4
        getNetWorker().getBlogTypeList("17".equals(keytype) ? "2" : "4", isNull(parentid) ? "0" : parentid);
        // Starts the first page the same way a pull-to-refresh would, so page is reset to 0.
        refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
    }

    @Override
    protected void getExras() {
        keytype = mIntent.getStringExtra("keytype");
        keyid = mIntent.getStringExtra("keyid");
        keyword = mIntent.getStringExtra("keyword");
        saleflag = mIntent.getStringExtra("saleflag");
        topflag = mIntent.getStringExtra("topflag");
        cheapflag = mIntent.getStringExtra("cheapflag");
        score_percent = mIntent.getStringExtra("score_percent");
        seller_id = mIntent.getStringExtra("seller_id");
        district_name = mIntent.getStringExtra("district_name");
        parentid = mIntent.getStringExtra("parentid");
        // Kept so that choosing 全部分类 can restore the keyid the screen was opened with.
        startKeyid = keyid;
    }

    @Override
    protected void setListener() {
        titleRightBtn.setVisibility(View.GONE);
        titleText.setText(mIntent.getStringExtra("title"));
        // With a parentid, the label shows the incoming keyid, which holds a category name here
        // just as it does after a popup choice.
        if (isNull(parentid)) {
            tvSortName.setText("全部分类");
        } else {
            tvSortName.setText(keyid);
        }
        refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                page = 0;
                getBlogList();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                page++;
                getBlogList();
            }
        });
    }

    private void getBlogList() {
        // Sends every filter field as it currently stands. The page goes as a string, e.g. page 2
        // becomes "2", and the success callback reads it back from the request.
        getNetWorker().blogList(keytype, keyid, orderby, ordertype, keyword, saleflag, topflag, cheapflag,
                score_percent, seller_id, lng, lat, district_name, "", page + "");
    }

    @OnClick({R.id.title_left_btn, R.id.layout_sort, R.id.layout_price, R.id.layout_sales})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.layout_sort://筛选
                // The popup is built on first open, when layoutSort already has a measured width
                // to copy.
                if (mPopupWindow == null) {
                    initPopuptWindow();
                }
                // On API 24 and later, the popup is placed with showAtLocation just below the bar,
                // at its window y plus its height; earlier versions use showAsDropDown.
                if (Build.VERSION.SDK_INT >= 24) {
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + v.getHeight());
                } else {
                    mPopupWindow.showAsDropDown(v);
                }
                break;
            case R.id.layout_price:
                // A second tap on price flips ordertype between 1 and 2. Coming from another sort,
                // it selects price with ordertype 1 and highlights only the price button.
                if (orderby.equals("6")) {
                    if (ordertype.equals("1")) {
                        ordertype = "2";
                    } else {
                        ordertype = "1";
                    }
                } else {
                    layoutPrice.setBackgroundColor(Color.parseColor("#ffae40"));
                    layoutSort.setBackgroundColor(Color.parseColor("#00464a"));
                    layoutSales.setBackgroundColor(Color.parseColor("#00464a"));
                    orderby = "6";
                    ordertype = "1";
                }
                // Reloads from page 0 so the new order is not mixed with pages fetched under the
                // old one.
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                break;
            case R.id.layout_sales:
                // Same toggle as price, for sales: from orderby 6, one tap gives orderby 2 with
                // ordertype 1, and a second tap gives ordertype 2.
                if (orderby.equals("2")) {
                    if (ordertype.equals("1")) {
                        ordertype = "2";
                    } else {
                        ordertype = "1";
                    }
                } else {
                    layoutSales.setBackgroundColor(Color.parseColor("#ffae40"));
                    layoutPrice.setBackgroundColor(Color.parseColor("#00464a"));
                    layoutSort.setBackgroundColor(Color.parseColor("#00464a"));
                    orderby = "2";
                    ordertype = "1";
                }
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                break;
        }
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
            case BLOG_LIST:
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
            case BLOGTYPE_LIST:
            case BLOG_LIST:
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
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
                HemaArrayResult<BlogType> typeResult = (HemaArrayResult<BlogType>) baseResult;
                // If the category request returns no list, types keeps its previous contents.
                if (null != typeResult && null != typeResult.getObjects()) {
                    types.clear();
                    BlogType allType = new BlogType();
                    allType.setName("全部分类");
                    types.add(allType);
                    types.addAll(typeResult.getObjects());
                }
                break;
            case BLOG_LIST:
                // This local page is the page the request was sent with, read from its params
                // rather than the field, so it matches this response.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult != null && bResult.getObjects() != null) {
                    ArrayList<Blog> blogs = bResult.getObjects();
                    if ("0".equals(page)) {// 最新数据
                        refreshLoadmoreLayout.refreshSuccess();
                        if (blogs.size() == 0) {// 即判定为没有更多数据
                            refreshLoadmoreLayout.setLoadmoreable(false);
                        } else {// 即判定为还有更多数据可以加载
                            refreshLoadmoreLayout.setLoadmoreable(true);
                        }
                        mBlogs.clear();
                        mBlogs.addAll(blogs);
                    } else {// 旧数据
                        refreshLoadmoreLayout.loadmoreSuccess();
                        if (blogs.size() > 0) {// 即判定为还有更多数据可加载
                            mBlogs.addAll(blogs);
                        } else {// 即判定为没有更多数据
                            refreshLoadmoreLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // Success passes -1 to refreshData; the network-failure path passes its
                    // failure type instead.
                    refreshData(-1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
                XtomToastUtil.showShortToast(mContext, "获取分类失败," + baseResult.getMsg());
                break;
            case BLOG_LIST:
                // A failed refresh stays on page 0. A failed load-more undoes its increment, e.g.
                // page 3 falls back to 2, so the next load-more asks for 3 again.
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败，" + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
                XtomToastUtil.showShortToast(mContext, "获取分类失败,请稍后再试");
                break;
            case BLOG_LIST:
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                // Besides the toast, this branch also passes failedType to the adapter.
                refreshData(failedType);
                break;
            default:
                break;
        }
    }

    private void refreshData(int failedType) {
        // The adapter is created once, wrapping mBlogs; later calls only notify it of changes.
        if (null == adapter) {
            adapter = new CmnProductionAdapter(mContext, mBlogs);
            adapter.setItemClickListener(new OnBlogItemClickListener() {
                @Override
                public void onClickListener(int position) {
                    // Opens the detail screen for the tapped item, identified by its id.
                    Intent it = new Intent(mContext, CmnProductionDetailActivity.class);
                    it.putExtra("blog_id", mBlogs.get(position).getId());
                    startActivity(it);
                }

                @Override
                public void onCartListener(int position) {

                }
            });
            adapter.setEmptyString("暂无商品");
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The failure type is handed to the adapter on each call, -1 from the success path.
        adapter.setFailtype(failedType);
    }

    /**
     * 下拉列表
     */
    private PopupWindow mPopupWindow;

    private void initPopuptWindow() {
        View popView = getLayoutInflater().inflate(R.layout.pop_blog_assort, null);
        final ListView listView = (ListView) popView.findViewById(R.id.listview);
        int width = layoutSort.getWidth();
        // The list takes the width of the sort button, while the popup itself fills the window.
        listView.getLayoutParams().width = width;
        listView.setAdapter(new AssortAdapter());

        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Touches on the popup root to the right of the list, above it or below it close the
        // popup. Every touch that reaches the root is consumed, so it does not reach the screen
        // beneath.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = listView.getTop();
                int wide = listView.getRight();
                int bottom = listView.getBottom();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (x > wide || y < top || y > bottom) {
                    mPopupWindow.dismiss();
                }
                return true;
            }
        });
    }

    class AssortAdapter extends BaseAdapter {

        public AssortAdapter() {
        }

        @Override
        public int getCount() {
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_pop_blog_assort, null);
                holder = new ViewHolder(view);
                // The holder is stored under a resource-id tag key, so a recycled row reuses its
                // bound views and click listener.
                view.setTag(R.id.TAG_VIEWHOLDER, holder);
            } else {
                holder = (ViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
            }
            holder.setData(i);
            return view;
        }

        class ViewHolder {
            @Bind(R.id.iv_assort)
            ImageView ivAssort;
            @Bind(R.id.tv_assort)
            TextView tvAssort;

            /**
             * Updated by setData on every bind, because the click listener, set once in the
             * constructor, must act on the row's current position.
             */
            int position;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPopupWindow.dismiss();
                        tvSortName.setText(types.get(position).getName());
                        ImageUtils.loadAssortWhite(mContext, types.get(position).getImgurl(), ivSort);
                        // Position 0 is the synthetic 全部分类 entry, so the keyid from the intent is
                        // restored; other rows filter by the category's name.
                        if (position == 0) {
                            keyid = startKeyid;
                        } else {
                            keyid = types.get(position).getName();
                        }
                        // Choosing a category resets to default order, reloads from page 0 and
                        // highlights the category button.
                        orderby = "1";
                        ordertype = "1";
                        refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                        layoutSort.setBackgroundColor(Color.parseColor("#ffae40"));
                        layoutPrice.setBackgroundColor(Color.parseColor("#00464a"));
                        layoutSales.setBackgroundColor(Color.parseColor("#00464a"));
                    }
                });
            }

            private void setData(int i) {
                position = i;
                ImageUtils.loadAssort(mContext, types.get(i).getImgurl(), ivAssort);
                tvAssort.setText(types.get(i).getName());
            }
        }
    }

}
