/*
 * Shows a horizontal strip of the user's subscribed blog types above a four-page ViewPager of
 * NeighborChildFragment instances. On create it registers with EventBus, takes the user from
 * BaseApplication, requests the subscription list and builds the tabs. A successful RSS_LIST reply
 * rebuilds blogTypes with a leading "全部订阅" entry, and setSort redraws the strip from it. Tapping a
 * strip item passes its name as keyid to all four child fragments. EventBus messages of types 1,
 * 23 and 36 change blogTypes and redraw it, and showing the fragment again requests the list
 * again.
 */
package com.welvatro.yjnh.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseFragment;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.NeighborArticalSearchActivity;
import com.welvatro.yjnh.activity.SubscriptionActivity;
import com.welvatro.yjnh.adapter.NeighborViewPagerAdapter;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import xtom.frame.util.XtomToastUtil;

public class NeighborFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_search_hint;
    private ImageView iv_search;

    private HorizontalScrollView hsv;
    private LinearLayout container;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private NeighborViewPagerAdapter neighborViewPagerAdapter;
    /**
     * These four instances are the same objects handed to the adapter in initDatas, so the
     * setKeyid calls in the strip click handler reach the pages being shown.
     */
    private NeighborChildFragment recommandFragmetn = new NeighborChildFragment();
    private NeighborChildFragment hotFragmetn = new NeighborChildFragment();
    private NeighborChildFragment videoFragmetn = new NeighborChildFragment();
    private NeighborChildFragment activeFragmetn = new NeighborChildFragment();
    private String keyid = "";

    private User user;
    /**
     * Backs the strip: entry i corresponds to child view i in container and to the index string
     * stored in that view's tag.
     */
    private ArrayList<BlogType> blogTypes = new ArrayList<BlogType>();

    private int screen_width = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the getRssList and initDatas calls below
        // use hsv, viewPager and tabLayout, so those views must already be found when they run.
        setContentView(R.layout.neighbor_fragment);
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the fragment stops getting messages once
        // destroyed.
        EventBus.getDefault().register(this);
        // 获得当前登陆用户的信息
        user = BaseApplication.getInstance().getUser_2();

        // With no user this only hides the strip; with a user the reply arrives later in
        // callBackForServerSuccess, after initDatas has already built the pager.
        getRssList();
        initDatas();
    }

    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Type 1 carries a changed user: a non-null user requests the list again, while a null
        // user empties the strip, but only if it currently has entries.
        if (msg.getType() == 1) {
            user = msg.getUser();
            if (user != null) {
                getRssList();
            } else {
                if (blogTypes != null && blogTypes.size() > 0) {
                    blogTypes.clear();
                    setSort();
                }
            }
        } else if (msg.getType() == 23) {
            BlogType blogType = msg.getBlogType();
            log_d("" + blogType.getName());
            // Only a checked type is removed, matched by keyid; the loop breaks right after remove
            // so it never keeps iterating over the changed list. setSort runs in either case.
            if (blogType.isChecked()) {
                for (BlogType _blogType : blogTypes) {
                    if (blogType.getKeyid().equals(_blogType.getKeyid())) {
                        blogTypes.remove(_blogType);
                        break;
                    }
                }
            }
            setSort();
        } else if (msg.getType() == 36) {
            BlogType blogType = msg.getBlogType();
            // Type 36 appends at the end with no duplicate check, so a type sent twice shows up
            // twice.
            blogTypes.add(blogType);
            setSort();
        }
    }

    /**
     * Rebuilds every strip item from blogTypes; an empty or null list hides the strip instead.
     */
    public void setSort() {
        screen_width = BaseUtil.getScreenWidth(getActivity());
        if (blogTypes == null || blogTypes.size() == 0) {
            hsv.setVisibility(View.GONE);
        } else {
            hsv.setVisibility(View.VISIBLE);
            container.removeAllViews();
            int i = 0;
            for (BlogType bean : blogTypes) {
                View child = LayoutInflater.from(getActivity()).inflate(R.layout.item_subscription_type, null);
                TextView mTvName = (TextView) child.findViewById(R.id.tv_name);
                View line = child.findViewById(R.id.line);
                mTvName.setText(bean.getName());
                // The first item starts highlighted; the click handler below moves the highlight
                // later.
                if (i == 0) {
                    line.setVisibility(View.VISIBLE);
                    mTvName.setTextColor(getResources().getColor(R.color.txt_yellow));
                } else {
                    line.setVisibility(View.INVISIBLE);
                    mTvName.setTextColor(getResources().getColor(R.color.text_color_dark_grey));
                }
                container.addView(child, i);
                // The params are read after addView, because the child was inflated with no parent
                // and only gets LinearLayout params once it is added.
                android.widget.LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                // Up to four items share the screen width and more than four scroll. For example,
                // a 1080px screen gives 360px each for 3 types and 270px each for 6 types. size is
                // at least 1 here, so the division is never by zero.
                params.width = screen_width / (blogTypes.size() < 4 ? blogTypes.size() : 4);
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                // The index is stored as a String and parsed back in onClick to find the matching
                // blogTypes entry.
                child.setTag(R.id.TAG_VIEWHOLDER, String.valueOf(i));
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = Integer.parseInt((String) v.getTag(R.id.TAG_VIEWHOLDER));
                        // Recolors every item so that only the tapped one keeps the yellow text
                        // and the visible underline.
                        for (int j = 0; j < container.getChildCount(); j++) {
                            View child = container.getChildAt(j);
                            View line = child.findViewById(R.id.line);
                            TextView mTvName = (TextView) child.findViewById(R.id.tv_name);
                            if (pos == j) {
                                line.setVisibility(View.VISIBLE);
                                mTvName.setTextColor(getResources().getColor(R.color.txt_yellow));
                            } else {
                                line.setVisibility(View.INVISIBLE);
                                mTvName.setTextColor(getResources().getColor(R.color.text_color_dark_grey));
                            }
                        }

                        // 使选中的tab改变颜色并支持左右滚动
                        LinearLayout container = (LinearLayout) hsv.getChildAt(0);
                        LinearLayout countDownView = (LinearLayout) container.getChildAt(pos);
                        // Centers the tapped item. For example, if the item's left edge is at 540,
                        // the hsv is 1080 wide and the item is 270 wide, it scrolls to 540 − 540 +
                        // 135 = 135.
                        hsv.smoothScrollTo(countDownView.getLeft() - hsv.getMeasuredWidth() / 2 + countDownView.getMeasuredWidth() / 2, 0);

                        BlogType type = blogTypes.get(pos);
                        // The leading "全部订阅" entry is sent as "无"; every other entry sends its
                        // name, not its keyid.
                        String s = "全部订阅".equals(type.getName()) ? "无" : type.getName();
                        recommandFragmetn.setKeyid(s);
                        hotFragmetn.setKeyid(s);
                        videoFragmetn.setKeyid(s);
                        activeFragmetn.setKeyid(s);
                    }
                });
                i++;
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 获取订阅列表
     **/
    public void getRssList() {
        // The token identifies the user to the request; the reply is handled in the callBack
        // methods below.
        if (user != null) {
            getNetWorker().getRssList(user.getToken());
        } else {
            hsv.setVisibility(View.GONE);
        }
    }

    private void initDatas() {
        List<String> titles = new ArrayList<>();
        titles.add("推荐");
        titles.add("热文");
        titles.add("视频");
        titles.add("活动");

        // 设置数据给每个子fragment
        recommandFragmetn.setKeytype("1");
        hotFragmetn.setKeytype("2");
        videoFragmetn.setKeytype("3");
        activeFragmetn.setKeytype("4");

        fragments = new ArrayList<>();
        fragments.add(recommandFragmetn);
        fragments.add(hotFragmetn);
        fragments.add(videoFragmetn);
        fragments.add(activeFragmetn);

        // 初始化adapter
        neighborViewPagerAdapter = new NeighborViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(neighborViewPagerAdapter);
        // A limit of 4 is larger than the three other pages, so all pages stay alive while
        // switching.
        viewPager.setOffscreenPageLimit(4);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setTabsFromPagerAdapter(neighborViewPagerAdapter);

        // The switch only sets a drawable for indices 0 to 3, so the adapter must provide at most
        // four pages or drawable stays null at setBounds.
        for (int i = 0; i < neighborViewPagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_tab_neighbor);
            TextView tabView = (TextView) tab.getCustomView().findViewById(R.id.tab_name);
            Drawable drawable = null;
            switch (i) {
                case 0:
                    tabView.setText("推荐");
                    drawable = getResources().getDrawable(R.drawable.item_tab_recommand);
                    break;
                case 1:
                    tabView.setText("热文");
                    drawable = getResources().getDrawable(R.drawable.item_tab_hot);
                    break;
                case 2:
                    tabView.setText("视频");
                    drawable = getResources().getDrawable(R.drawable.item_tab_video);
                    break;
                case 3:
                    tabView.setText("活动");
                    drawable = getResources().getDrawable(R.drawable.item_tab_event);
                    break;
            }
            // Compound drawables are only drawn once they have bounds, so bounds are set to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tabView.setCompoundDrawables(drawable, null, null, null);
            // Copies the tab's selected state onto its text view so that state-based styling on
            // tab_name matches the current tab.
            if (tab.isSelected()) {
                tab.getCustomView().findViewById(R.id.tab_name).setSelected(true);
            } else {
                tab.getCustomView().findViewById(R.id.tab_name).setSelected(false);
            }
        }

    }

    @Override
    protected void callBeforeDataBack(HemaNetTask hemaNetTask) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask
                .getHttpInformation();
        switch (information) {
            case RSS_LIST:
                // The dialog is shown only for RSS_LIST and is closed in callAfterDataBack.
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask hemaNetTask) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask
                .getHttpInformation();
        switch (information) {
            case RSS_LIST:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask hemaNetTask,
                                            HemaBaseResult hemaBaseResult) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask
                .getHttpInformation();
        switch (information) {
            case RSS_LIST:
                HemaArrayResult<BlogType> mResult = (HemaArrayResult<BlogType>) hemaBaseResult;
                if (mResult != null) {
                    // The old list is replaced, not merged. The synthetic entry has only a name,
                    // and it is always at index 0, so the strip has at least one item after any
                    // successful reply.
                    blogTypes.clear();
                    ArrayList<BlogType> tempBlogTypes = mResult.getObjects();
                    BlogType blogType = new BlogType();
                    blogType.setName("全部订阅");
                    blogTypes.add(blogType);
                    blogTypes.addAll(tempBlogTypes);
                    setSort();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask hemaNetTask,
                                           HemaBaseResult hemaBaseResult) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask
                .getHttpInformation();
        switch (information) {
            case RSS_LIST:
                // Shows the server's own message when the server reports a failure.
                XtomToastUtil.showShortToast(
                        getActivity(), hemaBaseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask hemaNetTask, int i) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask
                .getHttpInformation();
        switch (information) {
            case RSS_LIST:
                // A fixed message covers requests that got no usable reply.
                XtomToastUtil.showShortToast(getActivity(), "获取订阅信息失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        tv_search_hint = (TextView) findViewById(R.id.tv_search_hint);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        hsv = (HorizontalScrollView) findViewById(R.id.hsv);
        container = (LinearLayout) findViewById(R.id.container);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.vp);
    }

    @Override
    protected void setListener() {
        tv_search_hint.setOnClickListener(this);
        iv_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Post search: keytype "4" tells the search activity to search posts.
            case R.id.tv_search_hint:
                // 帖子的搜索
                Intent itSearch = new Intent(getActivity(), NeighborArticalSearchActivity.class);
                // 相对于帖子是4
                itSearch.putExtra("keytype", "4");
                startActivity(itSearch);
                break;
            case R.id.iv_search:
                // Opening subscriptions requires login; otherwise checkLogin handles the
                // logged-out case.
                if (BaseUtil.isLogin()) {
                    Intent intent = new Intent(getActivity(), SubscriptionActivity.class);
                    startActivity(intent);
                } else {
                    BaseUtil.checkLogin(getActivity());
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment is shown again the subscription list is requested again, so
        // changes made elsewhere appear in the strip.
        if (!hidden) {
            getRssList();
        }
        super.onHiddenChanged(hidden);
    }

}
