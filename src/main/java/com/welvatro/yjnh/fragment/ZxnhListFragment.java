/*
 * Shows a paged, pull-to-refresh list of Client records in a RecyclerView, lets the user follow or
 * unfollow a client, and opens a client's detail screen. onCreate reads the arguments and the
 * saved city and location. findView and setListener then wire the refresh layout: a refresh resets
 * page to 0 and a load-more increments it, and either way getBlog sends a clientList request. The
 * result callbacks use the request's own page parameter to tell a refresh from a load-more, merge
 * clients into recommendClients and call refreshClient to bind or update the adapter. Follow taps
 * go through onAttention, which records attendClient so the success callback can update that
 * client's follow flag.
 */
package com.welvatro.yjnh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.ViewPagerFragment;
import com.welvatro.yjnh.activity.FarmerDetailsActivity;
import com.welvatro.yjnh.adapter.RecyclerTenDecoration;
import com.welvatro.yjnh.adapter.ZxngListAdapter_T;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.Client;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.utils.RecycleUtils;
import com.welvatro.yjnh.view.ClassifiedScreeningView;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;
import xtom.frame.view.XtomRefreshLoadmoreLayout.OnStartListener;

public class ZxnhListFragment extends ViewPagerFragment implements ZxngListAdapter_T.ZXClickListener {
    private ZxngListAdapter_T adapter, adapter_t;
    private RecyclerView recyclerView;
    private RefreshLoadmoreLayout parentLayout;
    /**
     * Zero-based index of the page last requested; refresh sets it to 0, load-more increments it,
     * and a failed load-more steps it back.
     */
    private int page = 0;
    private ArrayList<Blog> blogs = new ArrayList<Blog>();

    private String typeName;// 标题名称
    private String typeid;// 标题id
    private String keytype;// 关键字类型
    private User user;
    private String orderby = "1";
    private String ordertype = "1";
    /**
     * Default city only; onCreate replaces it with the saved preference, and setCity replaces it
     * again before reloading.
     */
    private String city = "济南";
    private ClassifiedScreeningView classified_view;
    private String lat, lng;// 经纬度

    public static ZxnhListFragment newInstance(String keytype, String typeid, String typeName) {
        ZxnhListFragment fragment = new ZxnhListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeName", typeName); // 标题名称
        bundle.putString("typeid", typeid); // 类别id
        bundle.putString("keytype", keytype); // 关键字类型
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the logged-in user, then the city (the saved "city_farmer" first, and the plain "city"
     * preference when that is empty per isNull), then the saved latitude and longitude, and
     * finally the three values newInstance put into the arguments. getArguments() must be non-null
     * here, so the fragment should be created through newInstance.
     */
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_viewpager_refresh_recycler_title);
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        city = XtomSharedPreferencesUtil.get(getActivity(), "city_farmer");
        if (isNull(city)) {
            city = XtomSharedPreferencesUtil.get(getActivity(), "city");
        }
        lat = XtomSharedPreferencesUtil.get(getActivity(), "lat");
        lng = XtomSharedPreferencesUtil.get(getActivity(), "lng");
        typeid = getArguments().getString("typeid");
        typeName = getArguments().getString("typeName");
        keytype = getArguments().getString("keytype");
    }

    /**
     * Stores the new city and calls the refresh listener's onStartRefresh directly, which resets
     * page to 0 and requests again. parentLayout and its listener must already be set, so findView
     * and setListener must have run first.
     */
    public void setCity(String city) {
        this.city = city;
        OnStartListener listener = parentLayout.getOnStartListener();
        listener.onStartRefresh(parentLayout);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    /**
     * Requests one page of clients for the current type, city, sort order, location and page. With
     * no logged-in user an empty token is sent, and the page goes as a string, so page 3 is sent
     * as "3".
     */
    private void getBlog() {
        String token;
        if (user == null) {
            token = "";
        } else {
            token = user.getToken();
        }
        getNetWorker().clientList(token, typeid, "2", city, orderby, ordertype, "", page + "", lat, lng, typeid_type);
    }

    /**
     * Only the follow request and BLOG_LIST show the waiting dialog; other requests start without
     * one.
     */
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FOLLOW_COLLECT_SAVEOPERATE:
            case BLOG_LIST:
                showProgressDialog("请稍候");
                break;

            default:
                break;
        }
    }

    /**
     * Dismisses the dialog for the same two requests, but only while the fragment is not hidden.
     */
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FOLLOW_COLLECT_SAVEOPERATE:
            case BLOG_LIST:
                if (!isHidden())
                    cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            // oper is read back from the follow request itself: "1" marks the client as followed
            // ("1"), and any other value marks it as unfollowed ("0").
            case FOLLOW_COLLECT_SAVEOPERATE:
                @SuppressWarnings("unchecked")
                String oper = netTask.getParams().get("oper");
                String followflag;
                if ("1".equals(oper)) {
                    XtomToastUtil.showShortToast(getActivity(), "关注成功!");
                    followflag = "1";
                } else {
                    XtomToastUtil.showShortToast(getActivity(), "取消成功!");
                    followflag = "0";
                }
                // Finds the first loaded client whose id matches attendClient, updates only that
                // client's flag, then redraws the list.
                for (Client item : recommendClients) {
                    if (item.getClient_id().equals(
                            attendClient.getClient_id())) {
                        item.setFollowflag(followflag);
                        break;
                    }
                }
                if (adapter_t != null) {
                    adapter_t.notifyDataSetChanged();
                }
                break;
            case CLIENT_LIST:
                // This local page is the request's parameter, not the field, so each response is
                // handled by what it asked for: "0" means a refresh, and any other value means a
                // load-more.
                @SuppressWarnings("unchecked")
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Client> cResult = (HemaPageArrayResult<Client>) baseResult;
                if (cResult != null) {
                    ArrayList<Client> clients = cResult.getObjects();
                    if (clients != null) {
                        // A refresh replaces the whole list. An empty first page turns load-more
                        // off, and a non-empty one turns it back on.
                        if ("0".equals(page)) {
                            parentLayout.refreshSuccess();
                            if (clients.size() == 0) {
                                parentLayout.setLoadmoreable(false);
                            } else {
                                parentLayout.setLoadmoreable(true);
                            }
                            recommendClients.clear();
                            recommendClients.addAll(clients);
                        } else {
                            // A load-more appends its clients. An empty page means the end, so
                            // load-more is disabled and the user is told.
                            parentLayout.loadmoreSuccess();
                            if (clients.size() > 0) {
                                recommendClients.addAll(clients);
                            } else {
                                parentLayout.setLoadmoreable(false);
                                XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
                            }
                        }
                        // Runs only when the result carries a non-null list; a null result leaves
                        // the list untouched.
                        refreshClient();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reuses the adapter when it is already attached and just notifies it. Otherwise it builds one
     * over recommendClients, registers this fragment for its follow and detail clicks, and
     * attaches it. The failure callbacks call this too, so the list gets bound even when the first
     * request fails.
     */
    private void refreshClient() {
        if (adapter_t != null && recyclerView.getAdapter() == adapter_t) {
            adapter_t.notifyDataSetChanged();
            return;
        }
        adapter_t = new ZxngListAdapter_T(getActivity(), recommendClients);
        RecycleUtils.initVerticalRecyle(recyclerView);
        adapter_t.setListener(this);
        recyclerView.setAdapter(adapter_t);
    }

    /**
     * Handles a failure reported by the server: it shows the server message, ends the refresh or
     * load-more state according to the request's page, and rebinds the list.
     */
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(getActivity(), baseResult.getMsg());
                break;
            case CLIENT_LIST:
                XtomToastUtil.showShortToast(getActivity(),
                        "获取数据失败," + baseResult.getMsg());
                @SuppressWarnings("unchecked")
                String page = netTask.getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    parentLayout.loadmoreFailed();
                    // Undoes the increment from onStartLoadmore so the next load-more asks for the
                    // same page again. For example, if page 2 fails, page returns to 1, and the
                    // retry increments it back to 2.
                    this.page--;
                }
                refreshClient();
                break;
            default:
                break;
        }
    }

    /**
     * Same handling as a server failure, for requests that got no usable response, but with a
     * fixed message instead of the server's.
     */
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(getActivity(), "获取数据失败,请稍后再试");
                break;
            case CLIENT_LIST:
                XtomToastUtil.showShortToast(getActivity(), "获取数据失败,请稍后再试");
                String page = netTask
                        .getParams().get("page");
                if ("0".equals(page)) {
                    parentLayout.refreshFailed();
                } else {
                    parentLayout.loadmoreFailed();
                    this.page--;
                }
                refreshClient();
                break;
            default:
                break;
        }
    }

    /**
     * Binds the refresh layout and the list, gives the list its item spacing decoration, and keeps
     * the classified screening view hidden.
     */
    protected void findView() {
        parentLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        parentLayout.setFocusableInTouchMode(true);
        parentLayout.requestFocus();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        RecycleUtils.initVerticalRecyleNoScrll(recyclerView);
        recyclerView.addItemDecoration(new RecyclerTenDecoration(getActivity()));
        classified_view = (ClassifiedScreeningView) findViewById(R.id.classified_view);
        classified_view.setVisibility(View.GONE);
    }

    /**
     * Refresh resets page to 0 and load-more increments it before calling getBlog; both rely on
     * the result callbacks to end the refresh or load-more state. The vertical LinearLayoutManager
     * is set here, before any adapter exists.
     */
    protected void setListener() {
        parentLayout.setOnStartListener(new OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                page = 0;
                getBlog();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                page++;
                getBlog();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Public trigger for a load with the current page, which stays 0 until a load-more has run.
     */
    public void fetchData() {
        getBlog();
    }

    /**
     * Clients currently shown; the adapter is built over this list, and the callbacks clear, fill
     * or append to it.
     */
    private ArrayList<Client> recommendClients = new ArrayList<Client>();

    /**
     * Follow toggle from the adapter; the tapped client is kept in attendClient for the success
     * callback. A client whose flag is "0" gets a request with "1" as the fourth argument, and any
     * other flag gets "2". Without a logged-in user the login check runs instead and no request is
     * sent.
     */
    @Override
    public void onAttention(Client client) {
        this.attendClient = client;
        if (user != null) {
            String token = user.getToken();
            if ("0".equals(client.getFollowflag())) {
                getNetWorker().FolColOperate(token, "1", "1", "1",
                        attendClient.getClient_id());
            } else {
                getNetWorker().FolColOperate(token, "1", "1", "2",
                        attendClient.getClient_id());
            }
        } else {
            BaseUtil.checkLogin(getActivity());
        }
    }

    /**
     * Client of the latest follow tap; it is read only when a follow request succeeds.
     */
    private Client attendClient = null;

    /**
     * Opens FarmerDetailsActivity for the tapped client, passing its id as the "client_id" extra.
     */
    @Override
    public void onFarmer(Client client) {
        Intent intent = new Intent(getActivity(), FarmerDetailsActivity.class);
        intent.putExtra("client_id", client.getClient_id());
        startActivity(intent);
    }

    /**
     * Fixed last argument of every clientList request.
     */
    private String typeid_type = "1";

}
