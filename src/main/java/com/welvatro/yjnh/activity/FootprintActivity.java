/*
 * Shows the user's browsing footprints as eight tabbed pages, each a list fragment whose key type
 * selects what it lists, and lets the user leave the screen or clear the visible page. onCreate
 * sets the layout and binds views before the base onCreate runs, then initDatas builds titles and
 * fragments in matching order and gives both to the pager adapter. The fragments list is shared
 * with onClick, which maps the pager's current position back to the fragment to clear.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.TabViewPagerAdapter;
import com.welvatro.yjnh.fragment.FootPrintListFragment;

import java.util.ArrayList;
import java.util.List;

public class FootprintActivity extends BaseFragmentActivity implements View.OnClickListener {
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
    private TabViewPagerAdapter pagerAdapter;
    /**
     * Pages in tab order; onClick indexes this list with the pager's current item, so its order
     * must match the titles list.
     */
    List<Fragment> fragments = new ArrayList<>();
    private FootPrintListFragment farmerFragment = new FootPrintListFragment();
    private FootPrintListFragment liangkuFragment = new FootPrintListFragment();
    private FootPrintListFragment yiHuoFragment = new FootPrintListFragment();
    private FootPrintListFragment minYouFragment = new FootPrintListFragment();
    private FootPrintListFragment cityFragment = new FootPrintListFragment();
    private FootPrintListFragment countryFragment = new FootPrintListFragment();
    private FootPrintListFragment neighborFragment = new FootPrintListFragment();
    private FootPrintListFragment serviceFragment = new FootPrintListFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate, so any base-class setup that touches bound fields
        // finds them set; setListener here writes to titleText and titleRightBtn.
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initDatas();
    }

    /**
     * Titles and fragments are added in the same order, so title i labels fragment i; a new tab
     * must be added to both lists at the same position.
     */
    private void initDatas() {
        List<String> titles = new ArrayList<>();
        titles.add("经纪人");
        titles.add("粮库");
        titles.add("大宗交易");
        titles.add("名优产品");
        titles.add("城市");
        titles.add("乡村");
        titles.add("社区");
        titles.add(mContext.getResources().getString(R.string.service_center));
        fragments.add(farmerFragment);
        fragments.add(liangkuFragment);
        fragments.add(yiHuoFragment);
        fragments.add(minYouFragment);
        fragments.add(cityFragment);
        fragments.add(countryFragment);
        fragments.add(neighborFragment);
        fragments.add(serviceFragment);
        // Key types follow the fragment, not the tab position: tab 0 (farmerFragment) gets 3,
        // while tab 4 (cityFragment) gets 1.
        cityFragment.setKeytype("1");
        countryFragment.setKeytype("2");
        farmerFragment.setKeytype("3");
        minYouFragment.setKeytype("4");
        yiHuoFragment.setKeytype("5");
        liangkuFragment.setKeytype("6");
        serviceFragment.setKeytype("7");
        neighborFragment.setKeytype("9");
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // With only eight pages, a limit of 9 keeps every page the pager has created alive instead
        // of destroying off-screen ones.
        viewpager.setOffscreenPageLimit(9);
        layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Links tab selection and page swipes in both directions; tab labels come from the titles
        // given to the adapter.
        layoutTab.setupWithViewPager(viewpager);
        layoutTab.setTabsFromPagerAdapter(pagerAdapter);
    }


    @Override
    protected void findView() {
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void setListener() {
        // The right title button is relabelled as the clear action that onClick handles.
        titleText.setText("我的足迹");
        titleRightBtn.setText("清空");
    }


    /**
     * This activity sends no requests of its own, so the network callbacks the base class requires
     * are left empty.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {

    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {

    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {

    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {

    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {

    }

    @Override
    @OnClick({R.id.title_left_btn, R.id.title_right_btn})
    public void onClick(View v) {
        // Clearing acts only on the visible page: for example, position 4 clears cityFragment,
        // which has key type 1. The cast holds because every entry added in initDatas is a
        // FootPrintListFragment.
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_btn:
                int index = viewpager.getCurrentItem();
                FootPrintListFragment fragment = (FootPrintListFragment) fragments.get(index);
                fragment.clearHistory();
                break;
        }
    }

}
