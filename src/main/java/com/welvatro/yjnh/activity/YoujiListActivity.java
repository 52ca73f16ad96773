/*
 * Shows a tabbed product list whose tabs depend on keytype: "2" loads blog types from the server,
 * "11" loads the nation list, and "4" builds province tabs locally from the area extra. Each path
 * ends in a builder that makes one YoujiListFragment per title, hands both lists to a
 * TabViewPagerAdapter and links the TabLayout to the ViewPager. For "4" and "11" the type icon
 * opens ActivityLandMarkSort, and the typeid it returns is passed to the fragment of the visible
 * tab.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.TabViewPagerAdapter;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.Nation;
import com.welvatro.yjnh.fragment.YoujiListFragment;

import java.util.ArrayList;
import java.util.List;

public class YoujiListActivity extends BaseFragmentActivity {
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right_img)
    ImageView title_right_img;
    @Bind(R.id.iv_type)
    ImageView mIvType;
    @Bind(R.id.tv_city)
    TextView mTvCity;
    @Bind(R.id.layout_tab)
    TabLayout layoutTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private TabViewPagerAdapter pagerAdapter;
    /**
     * Server-supplied blog types for keytype "2"; tab i (i ≥ 1) maps to types.get(i - 1) because
     * tab 0 is the catch-all tab, and types_minzu below is indexed the same way.
     */
    private ArrayList<BlogType> types = new ArrayList<>();
    private ArrayList<Nation> types_minzu = new ArrayList<>();
    private String keytype = "";//4地标、11民族、2有机
    private int position = 0;
    /**
     * Region name from the area extra, read only on the keytype "4" path, where it must be
     * non-null because initDiBiao calls equals on it.
     */
    private String area;
    /**
     * Last typeid returned from ActivityLandMarkSort; it is sent back as the id extra the next
     * time the sort screen opens for keytype "4".
     */
    private String typeid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content view and view binding come before super.onCreate, so the bound fields are
        // already set by the time the base onCreate runs.
        setContentView(R.layout.activity_youji_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        mTvCity.setVisibility(View.INVISIBLE);
        title_right_img.setVisibility(View.INVISIBLE);
        // The launching intent must supply keytype; any value other than "2", "4" or "11" matches
        // no branch and leaves the pager without an adapter.
        if (keytype.equals("2")) {
            titleText.setText("有机产品");
            mIvType.setVisibility(View.INVISIBLE);
            getNetWorker().getBlogTypeList2("7", "0","");
        } else if (keytype.equals("4")) {
            mIvType.setVisibility(View.VISIBLE);
            titleText.setText("地标产品");
            area = mIntent.getStringExtra("area");
            initDiBiao();

        } else if (keytype.equals("11")) {
            mIvType.setVisibility(View.VISIBLE);
            titleText.setText("民族产品");
            getNetWorker().getNationList();
        }

    }

    /**
     * Builds one tab per title: tab 0 is the "全部" tab, given id "0" and name "无", and tab i uses
     * types.get(i - 1); with three types there are four tabs and tab 2 gets the second type's id
     * and name.
     */
    private void initDatas() {
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        for (BlogType blogType : types) {
            titles.add(blogType.getName());
        }
        // This local list shadows the fragments field, which stays untouched here;
        // onActivityResult reads only the field, and the type icon that leads there is hidden and
        // ignored for keytype "2".
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            if (i == 0) {
                fragments.add(YoujiListFragment.newInstance(keytype, "0", "无"));
            } else {
                fragments.add(YoujiListFragment.newInstance(keytype, types.get(i - 1).getId(), types.get(i - 1).getName()));
            }
        }
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps every page's fragment alive, so switching tabs does
        // not recreate them.
        viewpager.setOffscreenPageLimit(titles.size());
        layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        layoutTab.setupWithViewPager(viewpager);
        layoutTab.setTabsFromPagerAdapter(pagerAdapter);
        // position comes from the intent; ViewPager clamps an out-of-range index to the valid page
        // range.
        viewpager.setCurrentItem(position);
    }

    /**
     * Builds the landmark tabs with no network call: "全部" plus the provinces listed for the
     * matching area, so "华中" gives four tabs. An area matching none of the blocks leaves only the
     * first tab, and since the area names differ, at most one block adds titles.
     */
    private void initDiBiao() {
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        if (area.equals("东北")) {
            titles.add("辽宁");
            titles.add("吉林");
            titles.add("黑龙江");
        }
        if (area.equals("华东")) {
            titles.add("山东");
            titles.add("江苏");
            titles.add("安徽");
            titles.add("浙江");
            titles.add("福建");
            titles.add("江西");
            titles.add("上海");
        }
        if (area.equals("华中")) {
            titles.add("河南");
            titles.add("湖南");
            titles.add("湖北");
        }
        if (area.equals("华南")) {
            titles.add("广东");
            titles.add("广西");
            titles.add("海南");
            titles.add("台湾");
            titles.add("香港");
            titles.add("澳门");
        }
        if (area.equals("华北")) {
            titles.add("北京");
            titles.add("天津");
            titles.add("河北");
            titles.add("山西");
            titles.add("内蒙古");
        }
        if (area.equals("西北")) {
            titles.add("新疆");
            titles.add("青海");
            titles.add("陕西");
            titles.add("甘肃");
            titles.add("宁夏");
        }
        if (area.equals("西南")) {
            titles.add("云南");
            titles.add("贵州");
            titles.add("四川");
            titles.add("西藏");
        }

        // Tab 0 filters by the whole area and each other tab by its province name; the id argument
        // is "" on this path rather than "0".
        for (int i = 0; i < titles.size(); i++) {
            if (i == 0) {
                fragments.add(YoujiListFragment.newInstance(keytype, "", area));
            } else {
                fragments.add(YoujiListFragment.newInstance(keytype, "", titles.get(i)));
            }
        }

        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setOffscreenPageLimit(titles.size());
        layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        layoutTab.setupWithViewPager(viewpager);
        layoutTab.setTabsFromPagerAdapter(pagerAdapter);
        viewpager.setCurrentItem(position);

    }

    /**
     * Same shape as initDatas, but every tab passes id "0" and tabs differ only by nation name,
     * with tab i using types_minzu.get(i - 1).
     */
    private void initDatasMinZu() {
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        for (Nation blogType : types_minzu) {
            titles.add(blogType.getName());
        }
        for (int i = 0; i < titles.size(); i++) {
            if (i == 0) {
                fragments.add(YoujiListFragment.newInstance(keytype, "0", "无"));
            } else {
                fragments.add(YoujiListFragment.newInstance(keytype, "0", types_minzu.get(i - 1).getName()));
            }
        }

        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setOffscreenPageLimit(titles.size());
        layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        layoutTab.setupWithViewPager(viewpager);
        layoutTab.setTabsFromPagerAdapter(pagerAdapter);
        viewpager.setCurrentItem(position);
    }

    /**
     * Fragments in tab order for keytype "4" and "11", filled by initDiBiao and initDatasMinZu;
     * onActivityResult indexes it with the current ViewPager item.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; canceled results are ignored.
        if (-1 == resultCode) {
            switch (requestCode) {
                case 1000:
                    typeid = data.getStringExtra("typeid");
                    if (!isNull(typeid)&& pagerAdapter!=null) {
                        int pos = viewpager.getCurrentItem();
                        // The bounds check guards the get and cast below, which index the
                        // fragments field by the pager's current item.
                        if (pos<pagerAdapter.getCount()) {
                            YoujiListFragment fragment = (YoujiListFragment) fragments.get(pos);
                            fragment.setTypeid(typeid);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
        position = mIntent.getIntExtra("position", 0);
        keytype = mIntent.getStringExtra("keytype");
    }

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.title_left_btn,  R.id.iv_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            // For keytype "4" the sort screen gets keytype "8" and the last chosen typeid (or "")
            // as id; for "11" it gets keytype "6" and no id; other keytypes do nothing. Both
            // return through request 1000.
            case R.id.iv_type:
                if (keytype.equals("4")) {
                    Intent intent = new Intent(mContext, ActivityLandMarkSort.class);
                    intent.putExtra("id", isNull(typeid) ? "" : typeid);
                    intent.putExtra("keytype", "8");
                    startActivityForResult(intent, 1000);
                } else if (keytype.equals("11")){
                    Intent intent = new Intent(mContext, ActivityLandMarkSort.class);
                    intent.putExtra("keytype", "6");
                    startActivityForResult(intent, 1000);
                }
                break;
        }
    }

    /**
     * The progress dialog is shown only for the two list requests, and callAfterDataBack hides it
     * for the same two, so show and hide stay paired per request.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask hemaNetTask) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
            case NATION_LIST:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
            case NATION_LIST:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * A non-null list replaces the stored one and rebuilds the tabs, while a null result or list
     * leaves the pager as it was. BLOGTYPE_LIST arrives as HemaArrayResult and NATION_LIST as
     * HemaPageArrayResult, hence the different casts.
     */
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
                HemaArrayResult<BlogType> typeResult = (HemaArrayResult) baseResult;
                if (typeResult != null && typeResult.getObjects() != null) {
                    types.clear();
                    types.addAll(typeResult.getObjects());
                    initDatas();
                }
                break;
            case NATION_LIST:
                HemaPageArrayResult<Nation> NAResult = (HemaPageArrayResult) baseResult;
                if (NAResult != null && NAResult.getObjects() != null) {
                    types_minzu.clear();
                    types_minzu.addAll(NAResult.getObjects());
                    initDatasMinZu();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Server-side failures show the message from the result; a failure to get data at all (below)
     * shows a fixed message instead.
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
            case NATION_LIST:
                showTextDialog(baseResult.getMsg());
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
            case NATION_LIST:
                showTextDialog("加载失败");
                break;
            default:
                break;
        }
    }

}
