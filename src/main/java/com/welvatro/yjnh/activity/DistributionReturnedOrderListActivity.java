/*
 * Shows after-sale distribution orders in three tabs, each a DistributionReturnOrderListFragment
 * with its own key type, in a ViewPager tied to a TabLayout. It uses the same layout as the orders
 * list, so getExras retitles the bar and hides the right button. The back button just finishes the
 * activity.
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
import com.welvatro.yjnh.fragment.DistributionReturnOrderListFragment;

import java.util.ArrayList;
import java.util.List;

/***
 * 分销售后订单列表
 */
public class DistributionReturnedOrderListActivity extends BaseFragmentActivity{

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

    /**
     * Filled in initDatas. The three fragments below are created with the activity and only
     * configured there.
     */
    private TabViewPagerAdapter pagerAdapter;
    //申请中
    private DistributionReturnOrderListFragment unSolveFragment = new DistributionReturnOrderListFragment();
    //退款成功
    private DistributionReturnOrderListFragment solvedFragment = new DistributionReturnOrderListFragment();
    //退款失败
    private DistributionReturnOrderListFragment finishedFragment = new DistributionReturnOrderListFragment();

    /**
     * Views are bound before super.onCreate, and initDatas runs last, after viewpager and
     * layoutTab are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_custom_orders);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initDatas();
    }

    @OnClick(R.id.title_left_btn)
    public void onClick(){
        finish();
    }

    private void initDatas(){
        List<String> titles = new ArrayList<>();
        titles.add("申请中");
        titles.add("退款成功");
        titles.add("退款失败");

        // Here the key types follow tab order: 1 to 3 for the first to third tab.
        unSolveFragment.setKeytype("1");
        solvedFragment.setKeytype("2");
        finishedFragment.setKeytype("3");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(unSolveFragment);
        fragments.add(solvedFragment);
        fragments.add(finishedFragment);
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // Three pages need a limit of only 2 to keep all of them alive. A limit of 3 does the
        // same, so every fragment stays created.
        viewpager.setOffscreenPageLimit(3);
        layoutTab.setTabMode(TabLayout.MODE_FIXED);
        layoutTab.setupWithViewPager(viewpager);
        layoutTab.setTabsFromPagerAdapter(pagerAdapter);
    }


    @Override
    protected void findView() {

    }

    /**
     * Works on bound views despite its name. The shared layout has a right button this screen does
     * not use, so it is hidden with GONE and takes no space.
     */
    @Override
    protected void getExras() {
        titleText.setText("售后订单");
        titleRightBtn.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void callBeforeDataBack(HemaNetTask hemaNetTask) {

    }

    @Override
    protected void callAfterDataBack(HemaNetTask hemaNetTask) {

    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask hemaNetTask, HemaBaseResult hemaBaseResult) {

    }

    @Override
    protected void callBackForServerFailed(HemaNetTask hemaNetTask, HemaBaseResult hemaBaseResult) {

    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask hemaNetTask, int connectCode) {

    }
}
