/*
 * Shows the returned-order screen as three tabs, each a FarmerReturnOrderListFragment told which
 * category to list by a keytype of "1", "2" or "3". onCreate inflates the layout and binds the
 * views. initDatas then hands the fragments and their titles to a TabViewPagerAdapter and links
 * the TabLayout to the ViewPager. The network callbacks are empty, so this activity makes no
 * requests itself. getExras sets the header text and hides the right button, and the back button
 * finishes the activity.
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
import com.welvatro.yjnh.fragment.FarmerReturnOrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:退货
 */
public class FarmerReturnedOrderListActivity extends BaseFragmentActivity {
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
    private FarmerReturnOrderListFragment unSolveFragment = new FarmerReturnOrderListFragment();
    private FarmerReturnOrderListFragment solvedFragment = new FarmerReturnOrderListFragment();
    private FarmerReturnOrderListFragment finishedFragment = new FarmerReturnOrderListFragment();
    private TabViewPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_custom_orders);
        // Binding comes before super.onCreate and initDatas because getExras and initDatas
        // dereference the bound views, which would still be null if either ran before binding.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initDatas();
    }

    private void initDatas() {
        List<String> titles = new ArrayList<>();
        // Titles and fragments are paired by list position: tab 0 (pending) shows keytype "1", tab
        // 1 (processed) shows "2" and tab 2 (finished) shows "3". Reordering one list without the
        // other mislabels the tabs.
        titles.add("待处理");
        titles.add("已处理");
        titles.add("已完成");
        unSolveFragment.setKeytype("1");
        solvedFragment.setKeytype("2");
        finishedFragment.setKeytype("3");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(unSolveFragment);
        fragments.add(solvedFragment);
        fragments.add(finishedFragment);
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // A limit of 3 keeps up to three pages on each side of the current one alive, so with only
        // three tabs no fragment is destroyed and rebuilt when the user swipes.
        viewpager.setOffscreenPageLimit(3);
        layoutTab.setTabMode(TabLayout.MODE_FIXED);
        layoutTab.setupWithViewPager(viewpager);
        layoutTab.setTabsFromPagerAdapter(pagerAdapter);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void getExras() {
        titleText.setText("问题订单");
        titleRightBtn.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
    }

    @OnClick(R.id.title_left_btn)
    public void onClick() {
        finish();
    }
}
