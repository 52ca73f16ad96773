/*
 * Shows the signed-in user's shipping addresses in a pull-to-refresh, load-more list, and lets the
 * user add an address, delete one or choose a default. Each request goes out through
 * getNetWorker() with the user's token. The base class callbacks then show or hide a progress
 * dialog and route success or failure by request kind. List pages are merged into the addresses
 * list, which refreshDynamic binds to the adapter. The adapter's delete and default callbacks come
 * back here to confirm and send the matching request. The type value, read from the intent and
 * switched by the title button, is passed to the adapter as its display mode.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.AddressAadapter;
import com.welvatro.yjnh.bean.Address;
import com.welvatro.yjnh.bean.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 收货地址
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener, AddressAadapter.onAddressClickListener {
    /**
     * Request code for the add-address screen; the list is reloaded only when that screen returns
     * with this code and RESULT_OK.
     */
    private static final int REQUEST_MOD = 1;

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;

    private XtomRefreshLoadmoreLayout layout;
    private XtomListView listview;
    private LinearLayout ll_address;

    private User user;
    private ArrayList<Address> addresses = new ArrayList<Address>();

    private AddressAadapter addressAadapter = null;
    /**
     * Page index sent with each list request, where 0 means start over; refresh resets it and
     * load-more increments it.
     */
    private int page = 0;

    /**
     * Display mode from the "type" extra, -1 when the extra is absent; the title button switches
     * it between 1 and 2.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address);
        super.onCreate(savedInstanceState);
        user = getApplicationContext().getUser_2();
        getAddressList();

    }

    /**
     * Nothing is requested when no user is stored, so the list stays empty and no adapter is
     * created.
     */
    private void getAddressList() {
        if (user != null) getNetWorker().addressList(user.getToken(), String.valueOf(page));
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Only these three request kinds get a blocking progress dialog, and callAfterDataBack
        // closes it for the same three.
        switch (information) {
            case ADDRESS_LIST:
            case ADDRESS_REMOVE:
            case DEFAULT_ADDRESS_SAVE:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case ADDRESS_LIST:
            case ADDRESS_REMOVE:
            case DEFAULT_ADDRESS_SAVE:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case ADDRESS_LIST:
                // Reads the page number from the request's own parameters rather than the field,
                // so each response is placed by the page it asked for; this local hides the page
                // field.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Address> cResult = (HemaPageArrayResult<Address>) baseResult;
                if (cResult != null) {
                    if (cResult.getObjects() != null) {
                        // Page "0" replaces the whole list; any later page is appended to it.
                        if ("0".equals(page)) // 下拉刷新
                        {
                            layout.refreshSuccess();
                            addresses.clear();
                            addresses.addAll(cResult.getObjects());
                        } else {
                            layout.loadmoreSuccess();
                            if (cResult.getObjects().size() > 0) {
                                addresses.addAll(cResult.getObjects());
                            } else {
                                // An empty later page ends paging: load-more is switched off and a
                                // toast says the end was reached, although the page field has
                                // already been incremented.
                                layout.setLoadmoreable(false);
                                XtomToastUtil
                                        .showShortToast(mContext, "已经到最后啦");
                            }
                        }
                        // Builds or redraws the adapter after every page with a non-null object
                        // list, passing failtype -1.
                        refreshDynamic(-1);
                    }
                }
                break;
            case ADDRESS_REMOVE:
                String id = netTask.getParams().get("id");
                // Finds the removed address by the id that was sent with the delete request.
                for (Address address : addresses) {
                    if (id.equals(address.getId())) {
                        addresses.remove(address);
                        // Leaving the loop right after remove keeps the for-each iterator from
                        // advancing over a changed list, which would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
                addressAadapter.notifyDataSetChanged();
                break;
            case DEFAULT_ADDRESS_SAVE:
                String defId = netTask.getParams().get("id");
                // Rewrites every flag from the saved id, so the matching address becomes "1" and
                // all the others become "0", leaving at most one default in the local list.
                for (Address address : addresses) {
                    if (defId.equals(address.getId())) {
                        address.setDefaultflag("1");
                    } else {
                        address.setDefaultflag("0");
                    }
                }
                addressAadapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新界面
     */
    public void refreshDynamic(int failtype) {
        // Creates the adapter on the first call only, wiring in the current type and this activity
        // as its click listener; later calls just redraw. The delete and default success branches
        // use addressAadapter without a null check, because those requests start from clicks on
        // this adapter.
        if (addressAadapter == null) {
            addressAadapter = new AddressAadapter(mContext, addresses);
            addressAadapter.setEmptyString("暂无数据");
            addressAadapter.setType(type);
            addressAadapter.setOnAddressClickListener(this);
            listview.setAdapter(addressAadapter);
        } else {
            addressAadapter.setEmptyString("暂无数据");
            addressAadapter.notifyDataSetChanged();
        }
        // The fail type is applied on every call; callers in this class always pass -1.
        addressAadapter.setFailtype(failtype);
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case ADDRESS_LIST:
                // A failed list load is not retried here: the dialog shows, and the screen closes
                // 500 ms later, posted on the title view so the close runs on the UI thread.
                showTextDialog("数据获取失败\n请稍后再试！");
                titleText.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        finish();
                    }
                }, 500);
                break;
            case ADDRESS_REMOVE:
                // Server rejections append the server's message, while callBackForGetDataFailed
                // shows the same text without one.
                XtomToastUtil.showShortToast(mContext, "删除地址失败，请稍后重试！" + baseResult.getMsg());
                break;
            case DEFAULT_ADDRESS_SAVE:
                XtomToastUtil.showShortToast(mContext, "设置默认地址失败，请稍后重试！" + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case ADDRESS_LIST:
                showTextDialog("数据获取失败\n请稍后再试！");
                titleText.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        finish();
                    }
                }, 500);
                break;
            case ADDRESS_REMOVE:
                XtomToastUtil.showShortToast(mContext, "删除地址失败，请稍后重试！");
                break;
            case DEFAULT_ADDRESS_SAVE:
                XtomToastUtil.showShortToast(mContext, "设置默认地址失败，请稍后重试！");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleLeft = (ImageButton) findViewById(R.id.title_left_btn);
        titleRight = (Button) findViewById(R.id.title_right_btn);
        layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (XtomListView) findViewById(R.id.listview);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
    }

    @Override
    protected void getExras() {
        type = mIntent.getIntExtra("type", -1);
    }

    @Override
    protected void setListener() {
        titleText.setText("收货地址");
        titleLeft.setOnClickListener(this);

        titleRight.setText("编辑");
        titleRight.setOnClickListener(this);

        // Mode 1 starts with the edit button hidden; any other value, including the -1 default,
        // shows it labelled 编辑.
        if (type == 1) {
            titleRight.setVisibility(View.GONE);
        } else {
            titleRight.setVisibility(View.VISIBLE);
        }

        ll_address.setOnClickListener(this);

        layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                // Refresh restarts at page 0 so the response replaces the list instead of
                // extending it.
                page = 0;
                getAddressList();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                // Load-more asks for the next page, and its response is appended.
                page++;
                getAddressList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address:
                //添加收货地址
                Intent itAd = new Intent(mContext, AddressModifyActivity.class);
                startActivityForResult(itAd, REQUEST_MOD);
                break;

            case R.id.title_left_btn:
                finish();
                break;

            case R.id.title_right_btn:
                // Switches mode. From 2 it goes to 1 and the button reads 完成. From any other
                // value, including the initial -1, it becomes 2, the label returns to 编辑 and the
                // list is requested again with the current page. The adapter is then given the new
                // mode and redrawn.
                if (type == 2) {
                    type = 1;
                    titleRight.setText("完成");

                    titleRight.setVisibility(View.VISIBLE);
                } else {
                    type = 2;
                    titleRight.setText("编辑");
                    getAddressList();
                }
                if (addressAadapter != null) {
                    addressAadapter.setType(type);
                    addressAadapter.notifyDataSetChanged();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; for any other result the list is not reloaded.
        if (-1 == resultCode) {
            switch (requestCode) {
                case REQUEST_MOD:
                    getAddressList();
                    break;

                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onDefault(final Address address) {
        // Confirmation dialog for setting a default address: only the right button sends the
        // request, and flags change locally only after the server reports success.
        HemaButtonDialog lodialog = new HemaButtonDialog(mContext);

        lodialog.setText("确定要设置为默认地址？");
        lodialog.setRightButtonText("确定");
        lodialog.setRightButtonTextColor(getResources().getColor(
                R.color.theme_orange));

        lodialog.setLeftButtonText("取消");
        lodialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

            @Override
            public void onRightButtonClick(HemaButtonDialog dialog) {
                if (user != null)
                    getNetWorker().defaultAddressSave(user.getToken(),
                            address.getId());
                dialog.cancel();
            }

            @Override
            public void onLeftButtonClick(HemaButtonDialog dialog) {
                dialog.cancel();
            }
        });
    }

    @Override
    public void onDelete(final Address address) {
        HemaButtonDialog lodialog = new HemaButtonDialog(mContext);

        lodialog.setText("确定要删除地址？");
        lodialog.setRightButtonText("确定");
        lodialog.setRightButtonTextColor(getResources().getColor(
                R.color.theme_orange));

        lodialog.setLeftButtonText("取消");
        lodialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

            @Override
            public void onRightButtonClick(HemaButtonDialog dialog) {
                // The delete request is sent only for a stored user, and the address leaves the
                // local list only when the server reports success.
                if (user != null)
                    getNetWorker().address_remove(user.getToken(),
                            address.getId());

                dialog.cancel();
            }

            @Override
            public void onLeftButtonClick(HemaButtonDialog dialog) {
                dialog.cancel();
            }
        });
    }
}
