/*
 * Shows the user's orders as five swipeable tabs, one OrderListFragment per order state, all
 * filtered by a single billtype. getExras reads billtype from the intent and defaults it to "1".
 * initDatas then tags each fragment with its keytype and that billtype before handing the
 * fragments and their titles to a TabViewPagerAdapter. setListener picks the screen title from
 * billtype, and the view fields are filled by ButterKnife through the generated binder.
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
import com.welvatro.yjnh.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单（billtype 1 普通订单 2 定制订单）
 * 按订单状态分页：keytype 1 全部 2 待付款 3 待发货 4 待收货 5 待评价
 */
public class OrderListActivity extends BaseFragmentActivity {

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
    private String billtype = "1";
    private OrderListFragment allFragment = new OrderListFragment();
    private OrderListFragment unPayFragment = new OrderListFragment();
    private OrderListFragment unDeliveryFragment = new OrderListFragment();
    private OrderListFragment unReceiveFragment = new OrderListFragment();
    private OrderListFragment unCommentFragment = new OrderListFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_custom_orders);
        // The layout is set and the views are bound before super.onCreate, so the @Bind fields are
        // already filled for anything the base class runs during its own onCreate.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initDatas();

    }

    private void initDatas() {
        List<String> titles = new ArrayList<String>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("待评价");

        // Titles and fragments pair by index, so tab 0 "全部" shows keytype 1 and tab 4 "待评价" shows
        // keytype 5; adding or reordering a tab means changing both lists in step.
        List<Fragment> fragments = new ArrayList<Fragment>();
        allFragment.setKeytype("1");
        unPayFragment.setKeytype("2");
        unDeliveryFragment.setKeytype("3");
        unReceiveFragment.setKeytype("4");
        unCommentFragment.setKeytype("5");
        fragments.add(allFragment);
        fragments.add(unPayFragment);
        fragments.add(unDeliveryFragment);
        fragments.add(unReceiveFragment);
        fragments.add(unCommentFragment);
        // The cast holds because the list only receives the five OrderListFragment fields added
        // above.
        for (Fragment fragment : fragments) {
            ((OrderListFragment) fragment).setBilltype(billtype);
        }
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // With five pages, a limit of 5 keeps every other page alive, so switching tabs does not
        // recreate the fragments.
        viewpager.setOffscreenPageLimit(5);
        layoutTab.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager builds the tabs from the pager's adapter and keeps the selected tab
        // and the current page in sync in both directions.
        layoutTab.setupWithViewPager(viewpager);//设置TabLayout和ViewPager联动
        layoutTab.setTabsFromPagerAdapter(pagerAdapter); //给TabLayout设置适配器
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
    protected void callBackForGetDataFailed(HemaNetTask hemaNetTask, int i) {
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void getExras() {
        billtype = mIntent.getStringExtra("billtype");
        // When isNull reports the extra as absent, billtype falls back to "1", the same value the
        // field starts with.
        if (isNull(billtype)) {
            billtype = "1";
        }
    }

    @Override
    protected void setListener() {
        // Only billtype "2" gets the custom-order title; any other value, including the default
        // "1", shows the order title.
        titleText.setText("2".equals(billtype) ? "我的订制" : "我的订单");
        titleRightBtn.setVisibility(View.GONE);
    }

    @OnClick({R.id.title_left_btn, R.id.title_right_btn})
    public void onClick(View view) {
        // Only the left button acts here; the right button is hidden in setListener, and a click
        // on it falls through the switch unhandled.
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
        }
    }
}
