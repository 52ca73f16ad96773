/*
 * Lets the user pick a bank from a paged server list and returns the choice to the calling screen.
 * onCreate requests page 0, and the pull-to-refresh layout requests page 0 again or the next page.
 * The success and failure callbacks then either replace or extend the banks list before freshData
 * shows it. The page field is the cursor shared by these steps: load-more raises it before the
 * request, and the failure callbacks lower it again.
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
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.BankAdapter;
import com.welvatro.yjnh.bean.Bank;
import com.welvatro.yjnh.bean.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 银行列表页面
 */
public class BankActivity extends BaseActivity {
    private LinearLayout ll_return_top;
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private RefreshLoadmoreLayout layoutRefresh;
    private XtomListView listview;

    /**
     * Backing list for the adapter; it is cleared and refilled in place, so the adapter created in
     * freshData keeps pointing at the same list.
     */
    private ArrayList<Bank> banks = new ArrayList<Bank>();
    private BankAdapter bankAdapter;
    /**
     * Zero-based page cursor; 0 means a fresh load, any higher value an append.
     */
    private int page = 0;
    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cmn_refresh_list_title);
        // The user is read before super.onCreate and the first request, because that request needs
        // the token.
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        getNetWorker().bankList(user.getToken(), page + "");
    }

    /**
     * Packs the chosen Bank under the extra key bank with RESULT_OK and closes the screen, so a
     * caller that started it for a result receives the selection.
     */
    public void setBank(Bank bank) {
        Intent it = new Intent();
        it.putExtra("bank", bank);
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BANK_LIST:
                // Shown for every bank-list request, including refresh and load-more, and
                // dismissed in callAfterDataBack.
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
            case BANK_LIST:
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
            case BANK_LIST:
                // The page is read from the request's own parameters rather than the field, so
                // each response is handled as the page it actually asked for.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Bank> nResult = (HemaPageArrayResult<Bank>) baseResult;
                ArrayList<Bank> banks = nResult.getObjects();
                // Page 0 replaces the list and re-enables load-more, while a later page appends.
                // An empty later page marks the end by disabling load-more and telling the user;
                // for example, page 2 returning zero banks leaves the list as page 1 left it.
                if ("0".equals(page)) {
                    layoutRefresh.refreshSuccess();
                    layoutRefresh.setLoadmoreable(true);
                    this.banks.clear();
                    this.banks.addAll(banks);
                } else {
                    layoutRefresh.loadmoreSuccess();
                    if (banks.size() > 0) {
                        this.banks.addAll(banks);
                    } else {
                        layoutRefresh.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                freshData();
                break;

            default:
                break;
        }
    }

    private void freshData() {
        // The adapter is built lazily on the first result, including a failed refresh, so the
        // empty-list text appears even when page 0 fails; later calls only notify it.
        if (bankAdapter == null) {
            bankAdapter = new BankAdapter(this, banks);
            bankAdapter.setEmptyString("暂无银行数据");
            listview.setAdapter(bankAdapter);
        } else
            bankAdapter.notifyDataSetChanged();
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BANK_LIST:
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    layoutRefresh.refreshFailed();
                    freshData();
                } else {
                    layoutRefresh.loadmoreFailed();
                    // Undoing the increment from onStartLoadmore makes the next load-more ask for
                    // the same page: page 2 failing sets page back to 1, and the retry raises it
                    // to 2 again.
                    this.page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取数据失败," + baseResult.getMsg());
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case BANK_LIST:
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    layoutRefresh.refreshFailed();
                    freshData();
                } else {
                    layoutRefresh.loadmoreFailed();
                    // Same rollback as for a server error, so a network failure during load-more
                    // does not skip a page.
                    this.page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取数据失败,请稍后再试");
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
        layoutRefresh = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (XtomListView) findViewById(R.id.listview);
        ll_return_top = (LinearLayout) findViewById(R.id.ll_return_top);
    }

    @Override
    protected void setListener() {
        titleText.setText("选择银行");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This screen has no right-hand title action, so the button is hidden.
        titleRight.setVisibility(View.GONE);
        layoutRefresh.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                // Refresh resets the cursor to 0 so the success handler clears the list instead of
                // appending.
                page = 0;
                getNetWorker().bankList(user.getToken(), page + "");
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                page++;
                getNetWorker().bankList(user.getToken(), page + "");
            }
        });
    }

    @Override
    protected void getExras() {
    }
}
