/*
 * Shows the user's followed items as nine scrollable tabs, each an AttentionListFragment set up
 * with its own key type, and lets the title's right button toggle an edit mode per tab. initDatas
 * pairs titles with fragments by list position, hands both to the pager adapter and links the tab
 * bar to the pager. Edit state lives in isEdits, indexed by page: onClick flips the current page's
 * flag and pushes it to the fragment, while the page-change listener only reads the flag to
 * restore the button label after a swipe.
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
import com.welvatro.yjnh.fragment.AttentionListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注 Activity
 */
public class AttentionActivity extends BaseFragmentActivity implements View.OnClickListener {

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
    List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Edit flag per pager position, all starting false; there are ten slots for nine pages, and
     * getCurrentItem and onPageSelected only ever reach indexes 0 to 8.
     */
    boolean[] isEdits = {false, false, false, false, false, false, false, false, false, false};
    private AttentionListFragment tianjiaFragment = new AttentionListFragment();
    private AttentionListFragment landmarkFragment = new AttentionListFragment();
    private AttentionListFragment techanFragment = new AttentionListFragment();
    private AttentionListFragment liagnkuFragment = new AttentionListFragment();
    private AttentionListFragment chengshiFragment = new AttentionListFragment();
    private AttentionListFragment xiangcunFragment = new AttentionListFragment();
    private AttentionListFragment chengshifuwuFragment = new AttentionListFragment();
    private AttentionListFragment xiangcunfuwuFragment = new AttentionListFragment();
    private AttentionListFragment gonghuoshangfuwuFragment = new AttentionListFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate, so the bound fields are already assigned
        // when super.onCreate and initDatas run.
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initDatas();
    }

    private void initDatas() {
        List<String> titles = new ArrayList<String>();
        titles.add("经纪人");
        titles.add("粮库商家");
        titles.add("大宗交易商家");
        titles.add("地标商家");
        titles.add("特产商家");
        titles.add("城市商家");
        titles.add("乡村商家");
        titles.add("城市服务中心");
        titles.add("乡村服务站");
        // Titles and fragments are matched only by index, so position 2 shows the third title over
        // gonghuoshangfuwuFragment; reordering one list without the other changes which fragment
        // sits under which label.
        fragments.add(tianjiaFragment);
        fragments.add(liagnkuFragment);
        fragments.add(gonghuoshangfuwuFragment);
        fragments.add(landmarkFragment);
        fragments.add(techanFragment);
        fragments.add(chengshiFragment);
        fragments.add(xiangcunFragment);
        fragments.add(chengshifuwuFragment);
        fragments.add(xiangcunfuwuFragment);
        // Each fragment gets its key type before the adapter is built; the values are passed
        // through exactly as written.
        tianjiaFragment.setKeytype("3");
        landmarkFragment.setKeytype("11");
        techanFragment.setKeytype("14");
        liagnkuFragment.setKeytype("15");
        chengshiFragment.setKeytype("24");
        xiangcunFragment.setKeytype("25");
        chengshifuwuFragment.setKeytype("26");
        xiangcunfuwuFragment.setKeytype("27");
        gonghuoshangfuwuFragment.setKeytype("28");
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // With a limit of 10 and nine pages, the pager keeps every fragment alive, so a page's
        // list and edit mode survive swiping away and back.
        viewpager.setOffscreenPageLimit(10);
        layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        layoutTab.setupWithViewPager(viewpager);
        layoutTab.setTabsFromPagerAdapter(pagerAdapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the label changes here, because the fragment kept its own edit mode when it
                // was toggled; returning to a page left in edit mode shows the finish label again.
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
    protected void findView() {

    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleText.setText("我的关注");
        titleRightBtn.setText("编辑");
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

    @OnClick({R.id.title_left_btn, R.id.title_right_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_btn:
                int index = viewpager.getCurrentItem();
                // Edit mode toggles only once the fragment has an adapter, so a tap on a page
                // whose list is not set up yet leaves both the flag and the label unchanged.
                if (((AttentionListFragment) fragments.get(index)).getAdapter() != null) {
                    // Example: on page 1 with isEdits[1] false, a tap sets it to true, puts
                    // fragment 1 into edit mode and relabels the button to the finish text; a
                    // second tap reverses all three.
                    isEdits[index] = !isEdits[index];
                    ((AttentionListFragment) fragments.get(index)).setEdit(isEdits[index]);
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
