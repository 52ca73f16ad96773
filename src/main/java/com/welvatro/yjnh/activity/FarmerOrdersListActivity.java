/*
 * Shows product orders split into five tabs, each backed by its own list fragment configured with
 * a distinct key type string. onCreate sets the layout and binds the views before calling the base
 * class. initDatas then builds the fragment and title lists and connects them to the pager and the
 * tab strip. The right title button opens the returned-order list, and updateTabs relabels a tab
 * by its position.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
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
import com.welvatro.yjnh.fragment.FarmerOrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品订单列表
 */
public class FarmerOrdersListActivity extends BaseFragmentActivity {

    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.layout_tab)
    TabLayout layoutTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private TabViewPagerAdapter pagerAdapter;
    private FarmerOrderListFragment unPayFragment = new FarmerOrderListFragment();//待支付
    private FarmerOrderListFragment unDeliveryFragment = new FarmerOrderListFragment();//待发货
    private FarmerOrderListFragment unReceiveFragment = new FarmerOrderListFragment();//待收货
    private FarmerOrderListFragment sendedFragment = new FarmerOrderListFragment();//待评价
    private FarmerOrderListFragment finishFragment = new FarmerOrderListFragment();//已完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_custom_orders);
        // Views are bound before super.onCreate, so the bound fields are already set if the base
        // class's onCreate calls the overridden setListener, which writes to titleText and
        // titleRightBtn.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initDatas();
    }

    private void initDatas() {

        // Titles and fragments are parallel lists that the adapter pairs by index. Adding or
        // reordering a tab means changing both lists in the same order.
        List<String> titles = new ArrayList<>();
        titles.add("待支付");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("待评价");
        titles.add("已完成");
        // The key type values do not follow tab position (the first tab gets "4", the second "2").
        // A tab's key type must be read from here, not derived from its index.
        unPayFragment.setKeytype("4");
        unDeliveryFragment.setKeytype("2");
        unReceiveFragment.setKeytype("5");
        sendedFragment.setKeytype("7");
        finishFragment.setKeytype("6");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(unPayFragment);
        fragments.add(unDeliveryFragment);
        fragments.add(unReceiveFragment);
        fragments.add(sendedFragment);
        fragments.add(finishFragment);
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // With five pages, a limit of 4 keeps every other page attached from any position. From
        // page 0, for example, pages 1 to 4 all stay alive, so switching tabs never tears down a
        // fragment.
        viewpager.setOffscreenPageLimit(4);
        //设置固定模式
        layoutTab.setTabMode(TabLayout.MODE_FIXED);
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
        titleText.setText("商品订单");
        titleRightBtn.setText("问题订单");
    }

    /**
     * Nothing in this class starts a network task, so the base class's request callbacks are left
     * empty.
     */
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

    public void updateTabs(int position, String content) {
        // position is the index from initDatas, 0 for 待支付 through 4 for 已完成. getTabAt returns null
        // outside that range, so an out-of-range position throws here.
        layoutTab.getTabAt(position).setText(content);
    }

    @OnClick({R.id.title_left_btn, R.id.title_right_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_btn://问题订单
                Intent itReturn = new Intent(mContext,
                        FarmerReturnedOrderListActivity.class);
                startActivity(itReturn);
                break;
        }
    }

}
