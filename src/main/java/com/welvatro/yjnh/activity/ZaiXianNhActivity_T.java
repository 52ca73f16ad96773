/*
 * Shows online farmers in tabs, one per blog type returned by the server, with the saved city in
 * the title bar. onCreate requests the blog type list, and its success callback stores the types
 * and builds one ZxnhListFragment per type in a TabViewPagerAdapter linked to the TabLayout.
 * Tapping the city opens CityActivity; the chosen city is shown, saved, broadcast on the EventBus
 * and pushed into the fragment of the visible tab. The search icon opens NewSearchActivity.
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
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.TabViewPagerAdapter;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.Nation;
import com.welvatro.yjnh.fragment.ZxnhListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 在线农户
 */
public class ZaiXianNhActivity_T extends BaseFragmentActivity {

    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_right_img)
    ImageView title_right_img;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.iv_type)
    ImageView iv_type;
    @Bind(R.id.tv_city)
    TextView mTvCity;
    @Bind(R.id.layout_tab)
    TabLayout layoutTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private TabViewPagerAdapter pagerAdapter;
    private ArrayList<BlogType> types = new ArrayList<>();
    private ArrayList<Nation> types_minzu = new ArrayList<>();
    private String keytype = "";
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reuses the list screen's layout, with views bound before super.onCreate; the type icon
        // is turned into a search button by swapping its image.
        setContentView(R.layout.activity_youji_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        titleText.setText("在线农户");
        title_right_img.setVisibility(View.GONE);
        iv_type.setImageResource(R.drawable.title_search);
        keyid = XtomSharedPreferencesUtil.get(mContext, "city");
        mTvCity.setText(keyid);
        getNetWorker().getBlogTypeList2("3", "0","");
    }

    /**
     * Unlike the product list there is no leading catch-all tab: tab i maps directly to
     * types.get(i), so an empty type list gives no tabs. keytype is passed through as read from
     * the intent.
     */
    private void initDatas() {
        List<String> titles = new ArrayList<>();
        for (BlogType blogType : types) {
            titles.add(blogType.getName());
        }
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(ZxnhListFragment.newInstance(keytype, types.get(i).getId(), types.get(i).getName()));
        }
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps all pages' fragments alive while switching tabs.
        viewpager.setOffscreenPageLimit(titles.size());
        layoutTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        layoutTab.setupWithViewPager(viewpager);
        layoutTab.setTabsFromPagerAdapter(pagerAdapter);
        viewpager.setCurrentItem(position);
    }


    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
        position = mIntent.getIntExtra("position", 0);
        keytype = mIntent.getStringExtra("keytype");
    }

    /**
     * Current city name: the "city" preference at start, then each city returned by CityActivity.
     */
    private String keyid;

    @Override
    protected void setListener() {

    }

    @OnClick({R.id.title_left_btn, R.id.tv_city, R.id.iv_type})
    public void onClick(View view) {
        switch (view.getId()) {
            // Request code 1 ties the picker's result to the case handled in onActivityResult.
            case R.id.tv_city:
                Intent it = new Intent(mContext, CityActivity.class);
                it.putExtra("type", 1);
                it.putExtra("parent_id", "-1");
                startActivityForResult(it, 1);
                break;
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.iv_type:
                // The search screen is started without a request code, so nothing comes back here.
                Intent intent= new Intent(mContext,NewSearchActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are dropped, and super.onActivityResult is skipped for them too since it
        // sits inside this check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // getCityName comes from the base class; the name is shown, saved under
                    // "city_farmer" and announced with an EventBusMsg of type 9 before the visible
                    // fragment is updated.
                    keyid = getCityName();
                    mTvCity.setText(keyid);
                    XtomSharedPreferencesUtil.save(mContext, "city_farmer", keyid);
                    EventBusMsg msg = new EventBusMsg();
                    msg.setType(9);
                    EventBus.getDefault().post(msg);
                    // The adapter exists only after the blog type list has loaded; before that
                    // only the title, the preference and the event are updated.
                    if (pagerAdapter != null) {
                        int pos = viewpager.getCurrentItem();
                        ZxnhListFragment fg = (ZxnhListFragment) pagerAdapter.getItem(pos);
                        fg.setCity(keyid);
                    }
                    break;

                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The progress dialog is shown for BLOGTYPE_LIST and NATION_LIST and hidden in
     * callAfterDataBack for the same two, though only BLOGTYPE_LIST is requested here.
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
     * A null result or list leaves the pager untouched; otherwise the types are replaced and the
     * tabs rebuilt from scratch.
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

            default:
                break;
        }
    }

    /**
     * Server-reported failures show the result's message, while failures to get data at all show a
     * fixed message.
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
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
                showTextDialog("加载失败");
                break;
            default:
                break;
        }
    }
}
