/*
 * Tabbed screen for one area, titled with the "area" extra. It has a goods tab and a customization
 * tab, and each fragment is created filtered by that area. The "position" extra picks the opening
 * tab, and "keytype" is passed to the goods fragment. The network callbacks react only to
 * BLOGTYPE_LIST and NATION_LIST: they show and hide a progress dialog, show error dialogs, and
 * store the nation list.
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
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.TabViewPagerAdapter;
import com.welvatro.yjnh.bean.Nation;
import com.welvatro.yjnh.fragment.CustomizeFragment;
import com.welvatro.yjnh.fragment.YoujiListFragment;

import java.util.ArrayList;
import java.util.List;

public class AreaGoodsListActivity extends BaseFragmentActivity {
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

    private TabViewPagerAdapter pagerAdapter;//页面adapter
    /**
     * Replaced wholesale on each NATION_LIST success that carries objects.
     */
    private ArrayList<Nation> types_minzu = new ArrayList<>();

    private String area;
    /**
     * The "" default is overwritten in getExras by the "keytype" extra, which is null when the
     * intent lacks it.
     */
    private String keytype = "";
    /**
     * Index of the tab shown first: 0 is goods, 1 is customization.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_type_viewpager);
        // The fields are bound before super.onCreate so that setListener can use titleRightBtn.
        // initDiBiao runs after it, so position and keytype from getExras are expected to be set.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        area = mIntent.getStringExtra("area");
        titleText.setText(area);
        initDiBiao();
    }

    private void initDiBiao() {
        List<String> titles = new ArrayList<>();
        titles.add("商品");
        titles.add("定制");
        List<Fragment> fragments = new ArrayList<>();
        // Index 0 gets the goods fragment and every other index the customization fragment. This
        // keeps fragments and titles the same length, which the adapter pairs by index.
        for (int i = 0; i < titles.size(); i++) {
            if (i == 0) {
                fragments.add(YoujiListFragment.newInstance(keytype, "", area));
            } else {
                fragments.add(CustomizeFragment.newInstance("0", "1", "", area, ""));
            }
        }
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(pagerAdapter);
        // The limit equals the tab count (2), so both fragments stay alive and switching tabs does
        // not recreate them.
        viewpager.setOffscreenPageLimit(titles.size());
        // The tabs are built from the adapter's titles, so this must come after setAdapter.
        layoutTab.setupWithViewPager(viewpager);
        // For example, position 1 opens on the customization tab.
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

    @Override
    protected void setListener() {
        // GONE removes the right button from the layout entirely.
        titleRightBtn.setVisibility(View.GONE);
    }


    @Override
    protected void callBeforeDataBack(HemaNetTask hemaNetTask) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case BLOGTYPE_LIST:
            case NATION_LIST:
                // Paired with cancelProgressDialog in callAfterDataBack for the same two request
                // types.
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
            case NATION_LIST:
                cancelProgressDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask hemaNetTask, HemaBaseResult hemaBaseResult) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case NATION_LIST:
                HemaPageArrayResult<Nation> NAResult = (HemaPageArrayResult<Nation>) hemaBaseResult;
                // If the result or its objects are null, the previous nation list is kept
                // unchanged.
                if (NAResult != null) {
                    if (NAResult.getObjects() != null) {
                        types_minzu.clear();
                        types_minzu.addAll(NAResult.getObjects());
                    }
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
            case NATION_LIST:
                // Server-side failures show the server's message, while transport failures below
                // show a fixed text.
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
            case NATION_LIST:
                showTextDialog("加载失败");
                break;

            default:
                break;
        }
    }

    /**
     * The right button is bound here too, but it falls to default and does nothing.
     */
    @OnClick({R.id.title_left_btn, R.id.title_right_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;

            default:
                break;
        }
    }
}
