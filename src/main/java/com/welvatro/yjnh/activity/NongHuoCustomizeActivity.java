/*
 * Loads the custom-order categories and shows one CustomizeFragment page per category behind a
 * scrollable tab bar, with an extra "全部" page first. onCreate binds the views and requests the
 * category list for keytype. On success the list is copied into types, and initDatas builds titles
 * and fragments index by index and wires them to the ViewPager. The title bar offers a back button
 * and a search icon that opens NewSearchActivity.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.TabViewPagerAdapter;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.fragment.CustomizeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线农户-农货定制（按定制分类分页）
 */
public class NongHuoCustomizeActivity extends BaseFragmentActivity {

    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right_img)
    ImageView titleRightImg;

    @Bind(R.id.layout_tab)
    TabLayout layoutTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;

    private TabViewPagerAdapter pagerAdapter;
    /**
     * Holds the categories in server order. Page i, for i of 1 or more, belongs to types.get(i -
     * 1).
     */
    private ArrayList<BlogType> types = new ArrayList<>();

    private String keytype = "3";// 定制分类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nong_huo_production);
        // Binding must come after the layout exists and before the base setup, because setListener
        // uses these fields and findView assigns nothing.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // This request is handled by the progress dialog and the failure dialogs below.
        getNetWorker().getBlogTypeList(keytype, "0");
    }

    private void initDatas() {
        // Titles and fragments are built with the same indices, so the tab label at each position
        // belongs to the fragment at that position.
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        for (BlogType type : types) {
            titles.add(type.getName());
        }
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            if (i == 0) {
                // The first page passes an empty third argument where the other pages pass a
                // category name.
                fragments.add(CustomizeFragment.newInstance("0", "1", "", "", ""));
            } else {
                // The index is shifted by one because titles holds the extra "全部" first. For
                // example, types [A, B] give titles [全部, A, B] and fragments built with "", "A"
                // and "B".
                fragments.add(CustomizeFragment.newInstance("0", "1", types.get(i - 1).getName(), "", ""));
            }
        }

        // A new adapter is built on each call, so a repeated successful response replaces all
        // pages.
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // Keeps every page in memory, so switching tabs does not rebuild the fragments. For
        // example, four titles give a limit of 4.
        viewpager.setOffscreenPageLimit(titles.size());
        // Scrollable mode stops the tabs from being squeezed when there are many categories.
        layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        layoutTab.setupWithViewPager(viewpager);
        layoutTab.setTabsFromPagerAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask hemaNetTask) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask hemaNetTask) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(HemaNetTask hemaNetTask, HemaBaseResult hemaBaseResult) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
                HemaArrayResult<BlogType> typeResult = (HemaArrayResult<BlogType>) hemaBaseResult;
                // When the result or its list is null, nothing is built and the pager stays empty.
                if (typeResult != null && typeResult.getObjects() != null) {
                    types.clear();
                    // types must be refilled before initDatas runs, because initDatas reads it to
                    // build the pages.
                    types.addAll(typeResult.getObjects());
                    initDatas();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask hemaNetTask, HemaBaseResult hemaBaseResult) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
                // Shows the server's message in a dialog.
                showTextDialog(hemaBaseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask hemaNetTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
                showTextDialog("加载失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void getExras() {
    }

    @Override
    protected void setListener() {
        // Hides the text button in favour of the search icon, which onClick handles.
        titleRightBtn.setVisibility(View.GONE);
        titleRightImg.setImageResource(R.drawable.title_search);
        titleRightImg.setVisibility(View.VISIBLE);
        titleText.setText("农货定制");
    }

    @OnClick({R.id.title_left_btn, R.id.title_right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img:
                Intent intentSearch = new Intent(mContext, NewSearchActivity.class);
                startActivity(intentSearch);
                break;
        }
    }
}
