/*
 * Shows a tabbed list screen. The intent's title picks a keytype, getDatas requests a category
 * list, and on success initDatas builds one LpczFragment page per category behind a scrollable
 * TabLayout, with a leading 精选 tab. The ib_btn arrow opens a full-window popup grid of the same
 * categories; the popup is built once by initPopuptWindow, and tapping a cell jumps the ViewPager
 * to that page. The types list is shared by the tabs, the fragments and the grid adapter, so index
 * i in it must remain pager page i.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.StatisticsTrack;
import com.welvatro.yjnh.adapter.RqtjAdapter;
import com.welvatro.yjnh.adapter.TabViewPagerAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.Nation;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.fragment.LpczFragment;
import com.welvatro.yjnh.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 列表
 */

public class LpczActivity extends BaseFragmentActivity {
    @Bind(R.id.title_right_img)
    ImageView title_right_img;
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.layout_tab)
    TabLayout layoutTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.ib_btn)
    ImageButton iBBtn;
    /**
     * Category id from the intent, used to choose the starting tab; getExras turns a missing value
     * into "".
     */
    private String getId;
    private String parentid;
    /**
     * Categories from the server with the 精选 entry at index 0; index i is both pager page i and
     * grid cell i.
     */
    private ArrayList<BlogType> types = new ArrayList<>();
    private String title;
    private List<String> titles = new ArrayList<>();
    private TabViewPagerAdapter pagerAdapter;
    private ArrayList<Nation> types_minzu = new ArrayList<>();
    /**
     * Passed to every LpczFragment and used to choose the request; it stays "" when the title
     * matches none of the known ones.
     */
    private String keytype = "";
    private int position = 0;
    private String lat = "", lng = "";
    private RqtjAdapter rqtjAdapter;
    private ArrayList<Blog> rqtj = new ArrayList<>();
    /**
     * Created lazily on the first ib_btn click and then reused.
     */
    private PopupWindow mPopupWindow;
    private String area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set and bound before super.onCreate, so the @Bind fields are filled
        // before the base class code runs.
        setContentView(R.layout.activity_listview_lk);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        lat = XtomSharedPreferencesUtil.get(mContext, "lat");
        lng = XtomSharedPreferencesUtil.get(mContext, "lng");
        // The title is matched exactly. For example, 粮票超值 gives keytype "1", which getDatas sends
        // to special_type_list, while 人气推荐 and 粮库商品 both give "8".
        if (title.equals("人气推荐")) {
            keytype = "8";
        } else if (title.equals("商家产品")) {
            keytype = "16";
        } else if (title.equals("粮票超值")) {
            keytype = "1";
        } else if ("粮库商品".equals(title)) {
            keytype = "8";
        }
        iBBtn.setVisibility(View.VISIBLE);
        getDatas();
        startTrack();
    }

    public void startTrack() {
        // Only sends a tracking event when getUser_2 returns a user; with none, nothing is sent.
        User user = BaseApplication.getInstance().getUser_2();
        if (user != null) {
            StatisticsTrack.getInstance().track(mContext, "Grain_Value", "进入粮票超值", user.getAddress(), user.getAge(), user.getSex());
        }
    }

    private void getDatas() {
        // Keytype "1" asks for special types. Any other keytype, "" included, asks for blog types
        // under parentid, sending "0" when isNull reports parentid as empty.
        if ("1".equals(keytype)) {
            getNetWorker().special_type_list(keytype);
        } else {
            getNetWorker().getBlogTypeList2("1", isNull(parentid) ? "0" : parentid, "0");
        }
    }

    private void initDatas() {
        // titles is cleared here but types is not; the callers clear and refill types just before
        // this, otherwise the 精选 entry would be inserted a second time.
        titles.clear();
        types.add(0, new BlogType("精选", ""));
        for (BlogType blogType : types) {
            titles.add(blogType.getName());
        }

        List<Fragment> fragments = new ArrayList<>();
        // Page 0 asks LpczFragment for ("0","0") and page i for the id of types.get(i), so three
        // server categories give four pages.
        for (int i = 0; i < titles.size(); i++) {
            if (i == 0) {
                fragments.add(LpczFragment.newInstance(keytype, "0", "0"));
            } else {
                fragments.add(LpczFragment.newInstance(keytype, "", types.get(i).getId()));
            }
        }
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every fragment stays alive while the user
        // swipes.
        viewpager.setOffscreenPageLimit(titles.size());
        layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        layoutTab.setupWithViewPager(viewpager);
        layoutTab.setTabsFromPagerAdapter(pagerAdapter);
        // Picks the first tab whose id equals getId; with no match, position keeps its earlier
        // value, which is 0 on the first load. For example, if the server returns ids 5 and 9 and
        // getId is 9, page 2 is shown, because index 0 is 精选.
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getId().equals(getId)) {
                position = i;
                break;
            }
        }
        viewpager.setCurrentItem(position);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask hemaNetTask) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case SPECIAL_TYPE_LIST:
            case BLOGTYPE_LIST:
            case NATION_LIST:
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
            case SPECIAL_TYPE_LIST:
            case BLOGTYPE_LIST:
            case NATION_LIST:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            // Both type-list responses replace types as a whole and rebuild the pager; a null
            // result or null object list leaves the current pages as they are.
            case SPECIAL_TYPE_LIST:
                HemaArrayResult<BlogType> specialtypeResult = (HemaArrayResult<BlogType>) baseResult;
                if (specialtypeResult != null && specialtypeResult.getObjects() != null) {
                    types.clear();
                    types.addAll(specialtypeResult.getObjects());
                    initDatas();
                }
                break;
            case BLOGTYPE_LIST:
                HemaArrayResult<BlogType> typeResult = (HemaArrayResult<BlogType>) baseResult;
                if (typeResult != null && typeResult.getObjects() != null) {
                    types.clear();
                    types.addAll(typeResult.getObjects());
                    initDatas();
                }
                break;
            // Nation results fill types_minzu only; no tab or grid is rebuilt.
            case NATION_LIST:
                HemaPageArrayResult<Nation> NAResult = (HemaPageArrayResult<Nation>) baseResult;
                if (NAResult != null && NAResult.getObjects() != null) {
                    types_minzu.clear();
                    types_minzu.addAll(NAResult.getObjects());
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
            case SPECIAL_TYPE_LIST:
            case BLOGTYPE_LIST:
            case NATION_LIST:
                // A server-side failure shows the result's message, while callBackForGetDataFailed
                // reports failures that come with a failedType using a fixed 加载失败 text.
                showTextDialog(baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask,
                                            int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SPECIAL_TYPE_LIST:
            case BLOGTYPE_LIST:
            case NATION_LIST:
                showTextDialog("加载失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
        // Turning a missing id into "" keeps the equals call in initDatas off null; parentid may
        // stay null, and getDatas checks it with isNull.
        getId = mIntent.getStringExtra("id");
        if (isNull(getId)) getId = "";
        parentid = mIntent.getStringExtra("parentid");
        title = mIntent.getStringExtra("title");
    }

    @Override
    protected void setListener() {
        titleText.setText(title);
        // The right-hand button is hidden and the search image shown in its place.
        titleRightBtn.setVisibility(View.GONE);
        title_right_img.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.title_left_btn, R.id.title_right_img, R.id.ib_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img:
                Intent it = new Intent(mContext, NewSearchActivity.class);
                startActivity(it);
                break;
            case R.id.ib_btn:
                // The arrow points up while the popup is open; the dismiss listener and the grid
                // cell clicks turn it back down.
                iBBtn.setImageResource(R.drawable.arrow_up_grey);
                if (mPopupWindow == null) {
                    initPopuptWindow();
                }
                // From API 24 the popup is placed at explicit coordinates: y is the button's top
                // in the window plus its height, so a top of 120 and a height of 48 give y 168,
                // just under the button. Older versions use showAsDropDown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
                } else {
                    mPopupWindow.showAsDropDown(view);
                }
                break;
        }
    }

    private void initPopuptWindow() {
        //把布局加入popupwindow中
        View popView = getLayoutInflater().inflate(R.layout.pop_blog_assort_grid, null);
        final GridView listView = (GridView) popView.findViewById(R.id.grid);
        listView.setNumColumns(4);

        int width = BaseUtil.getScreenWidth(mContext);
        // The cast requires the grid's parent in pop_blog_assort_grid to be a LinearLayout; the
        // grid is given the screen width and aligned right.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.width = width;
        params.gravity = Gravity.RIGHT;
        listView.setAdapter(new AssortAdapter());
        // The popup covers the whole window, and being focusable lets it receive touches and key
        // events.
        mPopupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        popView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A touch left of the grid, above it or below it dismisses the popup. Any other
                // touch is consumed with no effect, since the listener returns true either way.
                int top = listView.getTop();
                int wide = listView.getLeft();
                int bottom = listView.getBottom();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (x < wide || y < top || y > bottom) {
                    iBBtn.setImageResource(R.drawable.arrow_down_grey);
                    mPopupWindow.dismiss();
                }
                return true;
            }
        });
        // Every dismissal ends here, so the down arrow is restored however the popup closes.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iBBtn.setImageResource(R.drawable.arrow_down_grey);
            }
        });
    }

    /**
     * Shows the same types list as the pager, so cell i maps to page i; getItem and getItemId
     * carry no data.
     */
    class AssortAdapter extends BaseAdapter {
        public AssortAdapter() {
        }

        @Override
        public int getCount() {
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
            ViewHolder holder;
            // Recycled cells reuse the ViewHolder stored under TAG_VIEWHOLDER; new cells are
            // inflated and get a fresh holder.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_pop_blog_assort_grid, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
            }
            holder.setData(position);
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tv_assort)
            TextView tvAssort;
            @Bind(R.id.iv_avatar)
            ImageView iv_avatar;
            /**
             * Reset on each setData call, so a recycled cell's click goes to the row it shows now,
             * not the one it was created for.
             */
            int position;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                // The listener reads position at click time, which is why it is attached only once
                // per view.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPopupWindow.dismiss();
                        iBBtn.setImageResource(R.drawable.arrow_down_grey);
                        viewpager.setCurrentItem(position);
                    }
                });
            }

            private void setData(int position) {
                this.position = position;
                tvAssort.setText(types.get(position).getName());
                ImageUtils.loadRadiusImage(mContext, types.get(position).getImgurl(), iv_avatar, 1000);
                // The image is loaded but then hidden, so only the text label is shown.
                iv_avatar.setVisibility(View.GONE);
                tvAssort.setPadding(10, 5, 10, 5);
                // Highlights a cell when its id equals the current page's id. The size check keeps
                // the lookup in range, and any other cell sharing that id is highlighted too.
                if (viewpager != null) {
                    if (viewpager.getCurrentItem() < types.size()) {
                        if (types.get(viewpager.getCurrentItem()).getId().equals(types.get(position).getId())) {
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
    }
}
