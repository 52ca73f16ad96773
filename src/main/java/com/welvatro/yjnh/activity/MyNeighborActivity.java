/*
 * Shows two tabbed pages, each a NeighborListFragment given its own key type. onCreate binds the
 * views, runs the base setup, registers for bus events and builds the pager, while setListener
 * sets the title and starts the right button hidden. Both the right button and a type-35 bus event
 * toggle edit mode on the current page. They keep one flag per page in isEdits, and that flag
 * decides the button label. Selecting a page shows the button only on the second page and restores
 * that page's label.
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
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.fragment.NeighborListFragment;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MyNeighborActivity extends BaseFragmentActivity {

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
     * Page order: index 0 holds joinFragment and index 1 holds historyFragment, matching the tab
     * titles and the isEdits slots.
     */
    List<Fragment> fragments = new ArrayList<>();
    private TabViewPagerAdapter pagerAdapter;

    /**
     * Edit flag per page, indexed by pager position; its two slots must stay in step with the two
     * fragments, because both toggle paths index it with the current item.
     */
    boolean[] isEdits = {false, false};

    private NeighborListFragment joinFragment = new NeighborListFragment();
    private NeighborListFragment historyFragment = new NeighborListFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection);

        // Views are bound before super.onCreate, so code the base class runs during onCreate sees
        // bound fields rather than null.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initDatas();

    }
    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        switch (msg.getType()) {
            case 35:

                // Acts only when the current index equals the pager's child view count minus one;
                // with both pages attached (offscreen limit 2) the count is 2, so only index 1
                // responds.
                int index = viewpager.getCurrentItem();
                if (index==viewpager.getChildCount() - 1) {
                    // Nothing toggles while the fragment's adapter is still null, so the flag and
                    // the label never change for a list that has not been set up.
                    if (((NeighborListFragment) fragments.get(index)).getAdapter()!= null) {
                        isEdits[index] = !isEdits[index];
                        ((NeighborListFragment) fragments.get(index)).setEdit(isEdits[index]);
                        if (isEdits[index]) {
                            titleRightBtn.setText("完成");
                        } else {
                            titleRightBtn.setText("编辑");
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initDatas() {
        List<String> titles = new ArrayList();
        titles.add("我的参与");
        titles.add("历史发布");
        fragments.add(joinFragment);
        fragments.add(historyFragment);
        joinFragment.setKeytype("6");
        historyFragment.setKeytype("7");
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so switching tabs keeps the other page's view alive.
        viewpager.setOffscreenPageLimit(2);
        layoutTab.setTabMode(TabLayout.MODE_FIXED);
        layoutTab.setupWithViewPager(viewpager);
        layoutTab.setTabsFromPagerAdapter(pagerAdapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The edit button is shown only on position 1; on position 0 it is INVISIBLE,
                // which still keeps its space in the title bar.
                if (position == 1) {
                    titleRightBtn.setVisibility(View.VISIBLE);
                } else {
                    titleRightBtn.setVisibility(View.INVISIBLE);
                }
                // The label comes from the stored flag, so returning to a page left in edit mode
                // shows the finish text again.
                if (isEdits[position]) {
                    titleRightBtn.setText("完成");
                } else {
                    titleRightBtn.setText("编辑");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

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
    protected void callBackForGetDataFailed(HemaNetTask hemaNetTask, int failedType) {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleText.setText("我的社区");
        titleRightBtn.setText("编辑");
        titleRightBtn.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.title_left_btn, R.id.title_right_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_btn:
                int index = viewpager.getCurrentItem();
                // Same toggle as the type-35 event, but without the last-page check, so it acts on
                // whichever page is current.
                if (((NeighborListFragment) fragments.get(index)).getAdapter()!= null) {
                    isEdits[index] = !isEdits[index];
                    ((NeighborListFragment) fragments.get(index)).setEdit(isEdits[index]);
                    if (isEdits[index]) {
                        titleRightBtn.setText("完成");
                    } else {
                        titleRightBtn.setText("编辑");
                    }
                }
                break;
        }
    }
}
