/*
 * Subscription screen with two three-column grids: the blog types the user subscribes to, and the
 * full list of types. onCreate reads the saved user and requests the subscription list. When that
 * succeeds, the owned grid is filled and the full type list is requested; each of its entries is
 * marked checked when an owned type has the same name. A cancel tap on the owned grid and an add
 * tap on the full grid both go through rss_saveoperator. Its success changes both lists in place,
 * refreshes both adapters and posts an EventBus message.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.SubscriptionAdapter;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

/**
 * 我的订阅
 */
public class SubscriptionActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView ownerRecycle;
    private RecyclerView sysRecycle;
    /**
     * Saved user read in onCreate; when null, no list request is sent and save requests carry an
     * empty token.
     */
    private User user;
    private SubscriptionAdapter sysSubscription;
    /**
     * Replaced by the RSS_LIST result before its adapter is made, then only changed in place so
     * the adapter keeps seeing the same list.
     */
    private ArrayList<BlogType> ownerTypes = new ArrayList<>();
    private SubscriptionAdapter ownerSubscription = null;
    /**
     * Full type list; an entry's checked flag means an owned type with the same name exists.
     */
    private ArrayList<BlogType> sysTypes = new ArrayList<>();

    @Override
    protected void findView() {
        ownerRecycle = (RecyclerView) findViewById(R.id.owner_recycle);
        // Each grid gets its own layout manager, since a RecyclerView layout manager can be
        // attached to only one RecyclerView at a time.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        ownerRecycle.setLayoutManager(gridLayoutManager);
        GridLayoutManager sysLayoutManager = new GridLayoutManager(mContext, 3);
        sysRecycle = (RecyclerView) findViewById(R.id.sys_recycle);
        sysRecycle.setLayoutManager(sysLayoutManager);
        title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
        tv_search_hint = (TextView) findViewById(R.id.tv_search_hint);
    }

    @Override
    protected void setListener() {
        title_left_btn.setOnClickListener(this);
        tv_search_hint.setOnClickListener(this);
    }

    /**
     * The same three request types open a progress dialog here and close it in callAfterDataBack.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RSS_LIST:
            case BLOGTYPE_LIST:
            case RSS_SAVEOPERATOR:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RSS_LIST:
            case BLOGTYPE_LIST:
            case RSS_SAVEOPERATOR:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        BlogType t;
        switch (information) {
            case RSS_LIST:
                HemaArrayResult<BlogType> mResult = (HemaArrayResult<BlogType>) baseResult;
                if(mResult != null) {
                    // The owned list must be set before the full list arrives, because the
                    // BLOGTYPE_LIST handler checks entries against it; this is why the full list
                    // is requested only after this success.
                    ownerTypes = mResult.getObjects();
                    setOwner();
                    getBlogTypeList();
                }
                break;
            case BLOGTYPE_LIST:
                HemaArrayResult<BlogType> mSysResult = (HemaArrayResult<BlogType>) baseResult;
                if(mSysResult != null) {
                    sysTypes = mSysResult.getObjects();
                    // Matching is by name, not id. With owned names {A, B} and a full list {A, C},
                    // A ends checked and C unchecked; each entry is first set to false, so only a
                    // name match leaves it checked.
                    for (BlogType sysType : sysTypes) {
                        sysType.setChecked(false);
                        for (BlogType blogType : ownerTypes) {
                            if (sysType.getName().equals(blogType.getName())) {
                                sysType.setChecked(true);
                                break;
                            }
                        }
                    }
                    setSys();
                }
                break;
            case RSS_SAVEOPERATOR:
                // oper and keyid are read back from the sent request. oper "2" comes from a cancel
                // on the owned grid, with the owned entry's keyid. Any other value comes from an
                // add on the full grid, with the type's id.
                String oper = netTask.getParams().get("oper");
                String keyid = netTask.getParams().get("keyid");
                if("2".equals(oper)){
                    // The matching owned entry is removed and the loop breaks at once, so
                    // iteration never continues over the list it just changed; an EventBus message
                    // of type 23 carries the removed type.
                    for (BlogType type : ownerTypes) {
                        if (keyid.equals(type.getKeyid())) {
                            ownerTypes.remove(type);
                            type.setChecked(true);
                            ownerSubscription.notifyDataSetChanged();
                            t = type;
                            if(t != null) {
                                EventBusMsg msg = new EventBusMsg();
                                msg.setType(23);
                                msg.setBlogType(t);
                                EventBus.getDefault().post(msg);
                            }
                            break;
                        }
                    }
                    // The full-list entry with the same keyid is unchecked so it can be added
                    // again; entries added in the branch below have keyid set equal to their id,
                    // so they can be found here.
                    for (BlogType type : sysTypes) {
                        if (keyid.equals(type.getKeyid())) {
                            type.setChecked(false);
                            sysSubscription.notifyDataSetChanged();
                            break;
                        }
                    }
                }else{
                    // Finds the full-list entry whose id equals keyid and copies its id into keyid
                    // so a later cancel can find it by keyid. The same object goes into the owned
                    // list, so both grids share one instance. An EventBus message of type 36
                    // carries it.
                    for (BlogType type : sysTypes) {
                        if (keyid.equals(type.getId())) {
                            type.setKeyid(type.getId());
                            ownerTypes.add(type);
                            type.setChecked(true);
                            ownerSubscription.notifyDataSetChanged();
                            sysSubscription.notifyDataSetChanged();
                            t = type;
                            if(t != null) {
                                EventBusMsg msg = new EventBusMsg();
                                msg.setType(36);
                                msg.setBlogType(t);
                                EventBus.getDefault().post(msg);
                            }
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds the owned-grid adapter (mode 1) only on the first call; only its cancel callback
     * acts, sending oper "2" with the type's keyid.
     */
    public void setOwner(){
        if(ownerSubscription == null) {
            ownerSubscription = new SubscriptionAdapter(mContext, ownerTypes, 1);
            ownerRecycle.setAdapter(ownerSubscription);
            ownerSubscription.setCallBack(new SubscriptionAdapter.OnSubscriptionCallBack() {
                @Override
                public void onSubscriptionCancel(BlogType type) {
                    rss_saveoperator(type.getKeyid(), "2");
                }

                @Override
                public void onSubscriptionAdd(BlogType type) {}

                @Override
                public void onSubscriptionSearch(BlogType type) {}

                @Override
                public void onGoSubscription() {

                }
            });
        }
    }

    /**
     * Builds the full-grid adapter (mode 2) only on the first call; an add on an entry already
     * checked only shows a toast, otherwise it sends oper "1" with the type's id.
     */
    public void setSys(){
        if(sysSubscription == null) {
            sysSubscription = new SubscriptionAdapter(mContext, sysTypes, 2);
            sysRecycle.setAdapter(sysSubscription);
            sysSubscription.setCallBack(new SubscriptionAdapter.OnSubscriptionCallBack() {
                @Override
                public void onSubscriptionAdd(BlogType type) {
                    if(type.isChecked())
                        XtomToastUtil.showShortToast(mContext, "已订阅");
                    else
                        rss_saveoperator(type.getId(),"1");
                }

                @Override
                public void onSubscriptionCancel(BlogType type) {

                }

                @Override
                public void onSubscriptionSearch(BlogType type) {

                }

                @Override
                public void onGoSubscription() {

                }
            });
        }
    }


    /**
     * The server message is shown for list and save failures; a failed BLOGTYPE_LIST shows nothing
     * and creates no full-grid adapter.
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RSS_LIST:
            case RSS_SAVEOPERATOR:
                XtomToastUtil.showShortToast(mContext, baseResult.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case RSS_LIST:
                XtomToastUtil.showShortToast(mContext, "获取订阅信息失败");
                break;
            case RSS_SAVEOPERATOR:
                XtomToastUtil.showShortToast(mContext, "订阅操作失败");
                break;
        }
    }

    /**
     * With no saved user nothing is requested, and since the full list is requested only from this
     * request's success, neither grid gets data.
     */
    public void getRssList(){
        if (user != null) {
            getNetWorker().getRssList(user.getToken());
        }
    }

    public void getBlogTypeList(){
        getNetWorker().getBlogTypeList("12", "0");
    }

    /**
     * Sends an empty token when there is no saved user instead of skipping the request.
     */
    public void rss_saveoperator(String keyid,String oper){
        getNetWorker().rss_saveoperator(user == null ? "" : user.getToken(), keyid, oper);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_subscription);
        super.onCreate(savedInstanceState);
        user = BaseApplication.getInstance().getUser_2();
        getRssList();
    }

    private ImageButton title_left_btn;
    private TextView tv_search_hint;

    /**
     * Back closes the screen; the search hint opens article search with keytype "4".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_search_hint:
                Intent itSearch = new Intent(mContext, NeighborArticalSearchActivity.class);
                itSearch.putExtra("keytype","4");
                startActivity(itSearch);
                break;
        }
    }
}
