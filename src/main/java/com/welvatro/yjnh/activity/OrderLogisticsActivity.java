/*
 * Shows shipment tracking for one parcel. The courier name and tracking number come in through the
 * launching Intent, are shown in two header labels, and are sent in a single logistics query when
 * the screen is created. The network callbacks show and hide a progress dialog around that query.
 * On success the first returned record is kept, and freshData fills the trace list and turns its
 * numeric state code into a status label. Both failure callbacks show a toast and still call
 * freshData, so the list and the status label are set up even without a record.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.OrderLogisticsAdapter;
import com.welvatro.yjnh.bean.OrderLogistics;
import com.welvatro.yjnh.bean.OrderLogisticsTraces;
import com.welvatro.yjnh.view.YjnhListView;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

public class OrderLogisticsActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton title_left_btn;
    private TextView title_text;
    private TextView mTvShipName, mTvShipNum;
    private TextView mTvState;
    private YjnhListView listView;

    private String shipping_name;
    private String shipping_num;
    /**
     * Holds the first record from the latest successful query. It stays null until one arrives,
     * and freshData treats null as no traces and no state.
     */
    private OrderLogistics orderLogistics = null;
    /**
     * Created on the first freshData call and reused after that.
     */
    private OrderLogisticsAdapter orderLogisticeAdapter = null;

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_logistics);
        super.onCreate(savedInstanceState);
        // getOrderLogistics reads shipping_name and shipping_num, so getExras must have filled
        // them before this request is sent; otherwise nulls are passed to the query.
        getOrderLogistics();
    }

    // 查询物流信息
    public void getOrderLogistics() {
        getNetWorker().getOrderLogistics(shipping_name, shipping_num);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case KUAI_QUERY_GET:
                showProgressDialog("加载中");
                break;

            default:
                break;
        }
    }


    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case KUAI_QUERY_GET:
                cancelProgressDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case KUAI_QUERY_GET:
                HemaArrayResult<OrderLogistics> mResult = (HemaArrayResult<OrderLogistics>) baseResult;
                // Only the first element of the returned array is used; any further records are
                // ignored.
                orderLogistics = mResult.getObjects().get(0);
                freshData();
                break;

            default:
                break;
        }
    }

    public void freshData() {
        ArrayList<OrderLogisticsTraces> mData = new ArrayList<>();
        // Starts from an empty list so that a new adapter still gets a non-null list when no
        // record has been received, for example after a failed query.
        if (orderLogistics != null) {
            mData = orderLogistics.getTraces();
        }
        // Only the first call hands a list to a new adapter; later calls reapply the empty text
        // and call notifyDataSetChanged without passing mData.
        if (orderLogisticeAdapter == null) {
            orderLogisticeAdapter = new OrderLogisticsAdapter(mContext, mData);
            orderLogisticeAdapter.setEmptyString("暂无物流信息");
            listView.setAdapter(orderLogisticeAdapter);
        } else {
            orderLogisticeAdapter.setEmptyString("暂无物流信息");
            orderLogisticeAdapter.notifyDataSetChanged();
        }
        // 0：在途，即货物处于运输过程中；
        // 1：揽件，货物已由快递公司揽收并且产生了第一条跟踪信息；
        // 2：疑难，货物寄送过程出了问题；
        // 3：签收，收件人已签收；
        //4：退签，即货物由于用户拒签、超区等原因退回，而且发件人已经签收；
        // 5：派件，即快递正在进行同城派件；
        // 6：退回，货物正处于退回发件人的途中；
        String mState = "";
        // A null record maps to the empty string, which falls to default like any code outside 0
        // to 6 and leaves the label blank. For example, state "3" sets 签收, while state "7" or no
        // record sets "".
        switch (orderLogistics == null ? "" : orderLogistics.getState()) {
            case "0":
                mState = "在途";
                break;
            case "1":
                mState = "揽件";
                break;
            case "2":
                mState = "疑难";
                break;
            case "3":
                mState = "签收";
                break;
            case "4":
                mState = "退签";
                break;
            case "5":
                mState = "派件";
                break;
            case "6":
                mState = "退回";
                break;
            default:
                break;
        }
        mTvState.setText(mState);
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case KUAI_QUERY_GET:
                XtomToastUtil.showShortToast(mContext, baseResult.getMsg());
                // Called even though no new record arrived, so the adapter and status label are
                // still set up from whatever record is held.
                freshData();
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case KUAI_QUERY_GET:
                XtomToastUtil.showShortToast(mContext, "获取物流信息失败！");
                // Same handling as a server failure, with a fixed message because there is no
                // server text to show.
                freshData();
                break;

            default:
                break;
        }
    }

    @Override
    protected void findView() {
        title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("物流查询");

        mTvShipName = (TextView) findViewById(R.id.tv_shipping_name);
        mTvShipNum = (TextView) findViewById(R.id.tv_shipping_num);
        mTvState = (TextView) findViewById(R.id.tv_state);
        listView = (YjnhListView) findViewById(R.id.listview);
    }

    @Override
    protected void getExras() {
        shipping_name = getIntent().getStringExtra("shipping_name");
        shipping_num = getIntent().getStringExtra("shipping_num");
    }

    @Override
    protected void setListener() {
        title_left_btn.setOnClickListener(this);
        // If either extra was missing, the field is null and Java string concatenation shows
        // "null" after the prefix.
        mTvShipName.setText("快递名称：" + shipping_name);
        mTvShipNum.setText("快递单号：" + shipping_num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            default:
                break;
        }
    }
}
