/*
 * Shows the user's collections as eleven CollectionListFragment tabs in a scrollable TabLayout
 * over a ViewPager, each fragment with its own keytype. The right title button toggles edit mode
 * for the current tab only, recording it in isEdits by page index. Page changes read that array to
 * relabel the button 完成 or 编辑. The network callbacks are empty, and this class sends no requests
 * itself.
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
import com.welvatro.yjnh.fragment.CollectionListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */

public class CollectionActivity extends BaseFragmentActivity implements View.OnClickListener {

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
     * Fragments in tab order: index i here matches the titles entry i and isEdits entry i.
     */
    List<Fragment> fragments = new ArrayList<>();
    //是否是编辑状态
    boolean[] isEdits = {false, false, false, false, false, false, false, false, false, false, false, false};
    private CollectionListFragment dibiaoFragment = new CollectionListFragment();//地标商品
    private CollectionListFragment youjiFragment = new CollectionListFragment();//有机商品
    private CollectionListFragment liangkuFragment = new CollectionListFragment();//粮库 商品
    private CollectionListFragment techanFragment = new CollectionListFragment();//特产商品
    private CollectionListFragment nonghuoFragment = new CollectionListFragment();//经纪人商品
    private CollectionListFragment dingzhiFragment = new CollectionListFragment();//经纪人定制
    private CollectionListFragment yihuoFragment = new CollectionListFragment();//大宗交易商品
    private CollectionListFragment chengshifuwuFragment = new CollectionListFragment();//城市服务
    private CollectionListFragment xiangcunfuwuFragment = new CollectionListFragment();//乡村服务
    private CollectionListFragment chengshishangpinFragment = new CollectionListFragment();//城市服务中心
    private CollectionListFragment xiangcunshangpinFragment = new CollectionListFragment();//乡村服务站

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection);
        // Binding runs before super.onCreate, so the bound fields are set before the base onCreate
        // and before initDatas uses viewpager and layoutTab.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        initDatas();
    }

    /**
     * titles and fragments are parallel lists, so the two add sequences must stay in step. For
     * example, the first title, 粮库商品, labels liangkuFragment, which has keytype 5.
     */
    private void initDatas() {
        List<String> titles = new ArrayList<>();
        titles.add("粮库商品");
        titles.add("经纪人商品");
        titles.add("经纪人定制");
        titles.add("大宗交易商品");
        titles.add("有机商品");
        titles.add("地标商品");
        titles.add("特产商品");
        titles.add("城市服务");
        titles.add("乡村服务");
        titles.add("城市服务中心");
        titles.add("乡村服务站");
        fragments.add(liangkuFragment);
        fragments.add(nonghuoFragment);
        fragments.add(dingzhiFragment);
        fragments.add(yihuoFragment);
        fragments.add(youjiFragment);
        fragments.add(dibiaoFragment);
        fragments.add(techanFragment);
        fragments.add(chengshifuwuFragment);
        fragments.add(xiangcunfuwuFragment);
        fragments.add(chengshishangpinFragment);
        fragments.add(xiangcunshangpinFragment);
        // Keytypes are set before the adapter is built; the order of these calls does not affect
        // tab order.
        dibiaoFragment.setKeytype("1");
        youjiFragment.setKeytype("2");
        liangkuFragment.setKeytype("5");
        techanFragment.setKeytype("9");
        nonghuoFragment.setKeytype("22");
        dingzhiFragment.setKeytype("23");
        yihuoFragment.setKeytype("29");
        chengshifuwuFragment.setKeytype("30");
        xiangcunfuwuFragment.setKeytype("31");
        chengshishangpinFragment.setKeytype("32");
        xiangcunshangpinFragment.setKeytype("33");


        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // A limit of 12 keeps all eleven pages attached, so switching tabs does not tear down a
        // fragment while it is in edit mode.
        viewpager.setOffscreenPageLimit(12);
        layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        layoutTab.setupWithViewPager(viewpager);
        layoutTab.setTabsFromPagerAdapter(pagerAdapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the button label changes here; the fragment's own edit state was set when
                // the button was pressed.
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
        titleText.setText("我的收藏");
        // Starts as 编辑 because every isEdits entry starts false.
        titleRightBtn.setText("编辑");

    }

    @Override
    protected void callBeforeDataBack(HemaNetTask hemaNetTask) {

    }

    @Override
    protected void callAfterDataBack(HemaNetTask hemaNetTask) {

    }

    /**
     * Left empty: no request is sent from this activity.
     */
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
    @OnClick({R.id.title_left_btn, R.id.title_right_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_btn:
                // Edit mode toggles only if the current fragment already has an adapter. Otherwise
                // the tap does nothing and isEdits is unchanged. For example, on tab 2 with an
                // adapter, isEdits[2] goes from false to true, setEdit(true) is called and the
                // label becomes 完成; a second tap reverses all three.
                int index = viewpager.getCurrentItem();
                if (((CollectionListFragment) fragments.get(index)).getAdapter() != null) {
                    isEdits[index] = !isEdits[index];
                    ((CollectionListFragment) fragments.get(index)).setEdit(isEdits[index]);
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
