/*
 * Shows a two-tab screen of customised orders. onCreate inflates the layout and binds the views,
 * then initDatas builds one list fragment per tab, gives each its own key type, and hands the
 * fragments and their titles to a pager adapter that the tab bar follows. setListener sets the
 * heading and hides the right title button. updateTabs lets other code rewrite a tab caption, and
 * the back button closes the screen.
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
import com.welvatro.yjnh.fragment.FarmerCustomizeOrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class FarmerCustomOrdersListActivity extends BaseFragmentActivity{
    /**
     * The bound fields are package-private so the binder in the same package can assign them
     * directly.
     */
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.layout_tab)
    TabLayout layoutTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;

    private TabViewPagerAdapter pagerAdapter;
    /**
     * Both fragments are built with the activity, before onCreate runs, and are only assigned
     * here, so they stay the same instances for the activity's life.
     */
    private FarmerCustomizeOrderListFragment sendedOrder =new FarmerCustomizeOrderListFragment();
    private  FarmerCustomizeOrderListFragment unsendOrder=new FarmerCustomizeOrderListFragment();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding come before initDatas, which reads viewpager and layoutTab; calling
        // initDatas first would leave those fields null.
        setContentView(R.layout.activity_custom_orders);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initDatas();
    }


    private void initDatas() {
        List<String> titles=new ArrayList<>();
        titles.add("已发货");
        titles.add("待发货");

        // Each key type pairs with the title at the same index: "1" goes with the first tab, "2"
        // with the second.
        sendedOrder.setKeytype("1");
        unsendOrder.setKeytype("2");

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(sendedOrder);
        fragments.add(unsendOrder);
        pagerAdapter =
                new TabViewPagerAdapter(getSupportFragmentManager(),
                        fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // With only two pages, both fragments stay alive as the user swipes between the tabs.
        viewpager.setOffscreenPageLimit(2);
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
        titleText.setText("定制订单");
        titleRightBtn.setVisibility(View.GONE);
    }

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

    /**
     * position is the tab index, 0 or 1 here; getTabAt returns null outside that range, and
     * setText would then throw.
     */
    public void updateTabs(int position,String str) {
        layoutTab.getTabAt(position).setText(str);
    }

    @OnClick(R.id.title_left_btn)
    public void onClick() {
        finish();
    }
}
