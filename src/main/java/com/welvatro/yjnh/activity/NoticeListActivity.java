/*
 * Message center with two tabs, private messages and notices, each a fragment in a ViewPager.
 * getExras reads "start", and initDatas uses it to pick the opening tab once the pager is wired.
 * The title's right button opens an action sheet whose "read all" and "clear" items act on the
 * fragment on screen. It uses the same fragment instances the pager holds.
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

import com.android.uu.view.ActionSheetDialog;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.TabViewPagerAdapter;
import com.welvatro.yjnh.fragment.ChatListFragment;
import com.welvatro.yjnh.fragment.NoticeListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：私信 / 通知
 * start 2 打开通知页（推送的系统消息），否则打开私信页
 * 返回 RESULT_OK，调用方刷新未读状态
 */
public class NoticeListActivity extends BaseFragmentActivity {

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
     * Created once with the activity and kept as fields, so the action sheet can call them
     * directly.
     */
    private ChatListFragment chatFragment = new ChatListFragment();
    private NoticeListFragment noticeFragment = new NoticeListFragment();
    /**
     * Defaults to 1 when the extra is missing. Only the value 2 changes the opening tab.
     */
    private int start = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_custom_orders);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so start already holds the intent value.
        initDatas();
        // Set up front, so every way of leaving the screen reports RESULT_OK to the caller.
        setResult(RESULT_OK);
    }

    private void initDatas() {
        List<String> titles = new ArrayList<String>();
        titles.add("私信");
        titles.add("通知");

        List<Fragment> fragments = new ArrayList<Fragment>();
        // Set before the fragment is handed to the pager.
        noticeFragment.setNoticetype("0");
        fragments.add(chatFragment);
        fragments.add(noticeFragment);
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments in memory while switching between
        // them.
        viewpager.setOffscreenPageLimit(2);
        layoutTab.setTabMode(TabLayout.MODE_FIXED);
        layoutTab.setupWithViewPager(viewpager);//设置TabLayout和ViewPager联动
        layoutTab.setTabsFromPagerAdapter(pagerAdapter); //给TabLayout设置适配器
        // Position 1 is the notice tab. Any other start value stays on position 0, the private
        // messages.
        if (start == 2) {
            viewpager.setCurrentItem(1);
        }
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
        start = mIntent.getIntExtra("start", 1);
    }

    @Override
    protected void setListener() {
        titleText.setText("消息");
        // Made visible here because it opens the operation sheet.
        titleRightBtn.setVisibility(View.VISIBLE);
        titleRightBtn.setText("操作");
    }

    private void showOperate() {
        new ActionSheetDialog(mContext).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("全部已读", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Index 0 is the private-message tab, and any other index is
                                // treated as the notice tab.
                                if (viewpager.getCurrentItem() == 0) {
                                    chatFragment.readAll();
                                } else {
                                    noticeFragment.readAll();
                                }
                            }
                        })
                .addSheetItem("清空", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Uses the same tab check as above, so "清空" only empties the list
                                // that is on screen.
                                if (viewpager.getCurrentItem() == 0) {
                                    chatFragment.clearAll();
                                } else {
                                    noticeFragment.clearAll();
                                }
                            }
                        }).show();
    }

    @OnClick({R.id.title_left_btn, R.id.title_right_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_btn:
                showOperate();
                break;
        }
    }
}
