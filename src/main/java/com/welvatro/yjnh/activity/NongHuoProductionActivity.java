/*
 * Shows a product category screen: on create it requests the category list for keytype "4" under
 * parent "0". When the reply arrives, it builds one tab per category plus a leading "全部" tab, each
 * backed by a NongHuoFragment. The Intent can preselect a category by typeid and can supply the
 * title and topflag. The title bar's back button closes the screen, and its search image opens
 * NewSearchActivity.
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
import com.welvatro.yjnh.fragment.NongHuoFragment;

import java.util.ArrayList;
import java.util.List;

public class NongHuoProductionActivity extends BaseFragmentActivity {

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
     * Categories from the last successful reply; tab i+1 shows types.get(i).
     */
    private ArrayList<BlogType> types = new ArrayList<>();
    private String typeid, saleflag, topflag, title;
    private int position = 0;

    private String keytype = "4";
    private String parentid = "0";//(是) 父分类id
    private String role_id = "";//(否) 是否只检索本商户（1是）
    private String keyid = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nong_huo_production);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        getType();
    }

    public void getType() {
        // The reply is handled in callBackForServerSuccess, which builds the tabs; until then the
        // pager has no adapter.
        getNetWorker().getBlogTypeList4(keytype, parentid, "", role_id);
    }

    private void initDatas() {
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        for (BlogType type:types) {
            titles.add(type.getName());
        }
        List<Fragment> fragments = new ArrayList<>();
        // position picks the tab to open: the loop searches types for typeid and shifts the match
        // by one to skip the "全部" tab. With types [A id 5, B id 7] and typeid 7, the loop runs i =
        // 0, 1, matches at 1 and opens tab 2; with no typeid or no match it stays 0.
        position = 0;

        // titles.size()-1 equals types.size(), so the loop covers every category; if ids repeat,
        // the last match wins.
        for (int i = 0; i < titles.size()-1; i++) {
            if (types.get(i).getId().equals(typeid)) {
                position = i + 1;
            }
        }
        for (int i = 0; i < titles.size(); i++) {
            // Tab 0 lists everything under the parent, with keyid "0" and an empty type id; each
            // other tab passes keyid and the id of its own category.
            if (i==0) {
                fragments.add(NongHuoFragment.newInstance("3", parentid, topflag, role_id, "0",""));
            }else {
                fragments.add(NongHuoFragment.newInstance("3", parentid, topflag, role_id, keyid,types.get(i-1).getId()));
            }
        }

        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // The offscreen limit equals the tab count, so every page stays alive once it is created.
        viewpager.setOffscreenPageLimit(titles.size());
        // Scrollable mode lets any number of category tabs fit, since the count depends on the
        // server reply.
        layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        layoutTab.setupWithViewPager(viewpager);
        layoutTab.setTabsFromPagerAdapter(pagerAdapter);
        viewpager.setCurrentItem(position);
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
                // A null result or list leaves the current tabs in place; an empty list still
                // builds a single "全部" tab.
                if (typeResult != null && typeResult.getObjects() != null) {
                    types.clear();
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
                // Server rejections show the server's own message, while transport failures below
                // show a fixed load-failed text.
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
        typeid = getIntent().getStringExtra("typeid");
        saleflag = getIntent().getStringExtra("saleflag");
        topflag = getIntent().getStringExtra("topflag");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void setListener() {
        // The text button is hidden and the search image is shown in its place; the title falls
        // back to "商品分类" when no title extra is given.
        titleRightBtn.setVisibility(View.GONE);
        titleRightImg.setImageResource(R.drawable.title_search);
        titleRightImg.setVisibility(View.VISIBLE);
        if (isNull(title)) {
            titleText.setText("商品分类");
        } else {
            titleText.setText(title);
        }
    }

    @OnClick({R.id.title_left_btn, R.id.title_right_img})
    public void onClick(View view) {
        Intent intentSearch;
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.title_right_img:
                intentSearch = new Intent(mContext, NewSearchActivity.class);
                startActivity(intentSearch);
                break;
        }
    }
}
