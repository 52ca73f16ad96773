/*
 * Hosts a single LaokeListFragment under a scrollable row of tag tabs and reloads that fragment
 * whenever another tab is chosen. The fragment is looked up by its container id first, so one
 * restored by the fragment manager is reused instead of adding a second. Tab 0 passes 0 to
 * refreshData, and any other tab passes its label text. The title's search icon opens
 * LaokeSearchActivity with an empty keyword. This screen sends no requests of its own, so the
 * network callbacks are empty.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.fragment.LaokeListFragment;

/**
 * 老克驿站：帖子列表，按发布标签筛选
 */
public class LaokeActivity extends BaseFragmentActivity implements View.OnClickListener {

    // 帖子标签（与发布标签BlogFlagActivity一致），“全部”为0
    private static final String[] TAGS = {"全部", "农技", "养生", "求助", "补贴", "易货", "其它"};

    private ImageButton titleLeft;
    private TextView titleText;
    private ImageView titleRightImg;
    private TabLayout layoutTab;
    private FrameLayout layoutContent;

    private LaokeListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_laoke);
        super.onCreate(savedInstanceState);
        // The tab listener reads this field only when a tab is selected, so it is assigned by
        // then.
        fragment = (LaokeListFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        if (fragment == null) {
            fragment = new LaokeListFragment();
            // Flags the fragment as visible to the user, since it is shown directly rather than as
            // a page inside a pager.
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(R.id.layout_content, fragment).commit();
        }
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void findView() {
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleText = (TextView) findViewById(R.id.title_text);
        titleRightImg = (ImageView) findViewById(R.id.title_right_img);
        layoutTab = (TabLayout) findViewById(R.id.layout_tab);
        layoutContent = (FrameLayout) findViewById(R.id.layout_content);
    }

    @Override
    protected void setListener() {
        titleText.setText("老克驿站");
        titleRightImg.setImageResource(R.drawable.title_search);
        titleRightImg.setVisibility(View.VISIBLE);
        titleLeft.setOnClickListener(this);
        titleRightImg.setOnClickListener(this);
        layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The first tab added becomes selected before the listener is attached, so no refreshData
        // call is made for the initial tab.
        for (String tag : TAGS) {
            layoutTab.addTab(layoutTab.newTab().setText(tag));
        }
        layoutTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Index 0 sends 0, and every other tab sends its label itself; for example, tab 3
                // sends 求助.
                fragment.refreshData(position == 0 ? "0" : TAGS[position]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the current tab again does not reload the list.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img:
                Intent itSearch = new Intent(mContext, LaokeSearchActivity.class);
                // An empty keyword opens the search screen with no query.
                itSearch.putExtra("keyword", "");
                startActivity(itSearch);
                break;
        }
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
}
