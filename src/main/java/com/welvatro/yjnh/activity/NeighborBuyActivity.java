/*
 * Hosts a single BuyFragment for the limited flash-sale goods list under a fixed title. The
 * fragment does its own loading, so every network callback here is empty.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseFragmentActivity;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.fragment.BuyFragment;

/**
 * 限量抢购商品列表
 */
public class NeighborBuyActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageButton titleLeft;
    private TextView titleText;
    private FrameLayout layoutContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_neighbor_buy);
        super.onCreate(savedInstanceState);
        // 限量抢购商品：keytype 23
        if (savedInstanceState == null) {
            BuyFragment fragment = BuyFragment.newInstance("23", "0");
            // The fragment is added directly, not through a ViewPager, so its visible hint is set
            // here by hand.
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
        // Only looked up here. The fragment is attached by container id.
        layoutContent = (FrameLayout) findViewById(R.id.layout_content);
    }

    @Override
    protected void setListener() {
        titleText.setText("限量抢购");
        titleLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so any other id falls through with no action.
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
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
