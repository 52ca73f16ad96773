/*
 * Shows a paged list of the user's collected items for one keytype, fetched by followCollectList
 * with the saved location and a page number. Pull-to-refresh resets the page to 0 and replaces
 * mBlogs; load-more advances the page and appends, and a failed load-more steps the page back. The
 * adapter is created on the first successful result. In edit mode, tapping rows toggles each
 * item's check flag together with its place in delCollects. The checkbox selects or clears every
 * row, and the cancel button asks for confirmation and then sends the selected ids as one
 * comma-joined string. On success those items are removed from mBlogs. keytype has to be set
 * before the first fetch and is carried across recreation in the saved state.
 */
package com.welvatro.yjnh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.ViewPagerFragment;
import com.welvatro.yjnh.adapter.CollectAdapter;
import com.welvatro.yjnh.bean.FollowCollect;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnItemClickListener;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 收藏列表
 *
 */
public class CollectionListFragment extends ViewPagerFragment {
    /**
     * Filled by the generated binder in onCreateView and cleared in onDestroyView, so these are
     * only usable between those two calls.
     */
    @Bind(R.id.listview)
    XtomListView listview;
    @Bind(R.id.layout_refresh)
    RefreshLoadmoreLayout layoutRefresh;
    @Bind(R.id.ckbx_all)
    CheckBox ckbxAll;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.layout_bottom)
    RelativeLayout layoutBottom;

    /**
     * Read once in onCreate; its token and id go into every request this fragment sends.
     */
    private User user;
    /**
     * Zero-based page of the last request; 0 means a refresh, and failure handlers step it back
     * after a load-more.
     */
    private int page = 0;
    private String lat = "";
    private String lng = "";
    /**
     * Sent with each list request and also picks the adapter type in refreshData.
     */
    private String keytype = "";

    private CollectAdapter mAdapter;
    private ArrayList<FollowCollect> mBlogs = new ArrayList<>();
    /**
     * The checked subset of mBlogs; each item's check flag and its membership here are changed
     * together.
     */
    private ArrayList<FollowCollect> delCollects = new ArrayList<>();

    private boolean isEdit = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout
                .fragment_collection);
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        lat = XtomSharedPreferencesUtil.get(getActivity(), "lat");
        lng = XtomSharedPreferencesUtil.get(getActivity(), "lng");
        // Restores the value written in onSaveInstanceState, since a value set through setKeytype
        // would otherwise be lost when the fragment is recreated.
        if(savedInstanceState!=null){
            keytype=savedInstanceState.getString("keytype");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView= super.onCreateView(inflater, container, savedInstanceState);
        // Binding here, after the base class has built the view, makes the @Bind fields usable
        // from onActivityCreated onward.
        ButterKnife.bind(this ,rootView );
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("keytype",keytype);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutRefresh.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                // A refresh always restarts from page 0, so the success handler replaces the list
                // instead of appending.
                page = 0;
                CollectionListFragment.this.getNetWorker().followCollectList(user.getToken(), keytype, user.getId(), lng, lat, page + "");
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                // The page is raised before the request, for example from 1 to 2; a failure later
                // lowers it back to 1.
                page++;
                CollectionListFragment.this.getNetWorker().followCollectList(user.getToken(), keytype, user.getId(), lng, lat, page + "");
            }
        });
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    /**
     * Needs mAdapter, which exists only after the first list result has arrived; it also shows or
     * hides the bottom bar with the select-all and cancel controls.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        mAdapter.setEdit(isEdit);
        mAdapter.notifyDataSetChanged();
        if (isEdit) {
            layoutBottom.setVisibility(View.VISIBLE);
        } else {
            layoutBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void findView() {
    }


    @Override
    protected void setListener() {

    }


    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FOLLOW_COLLECT_LIST:
            case FOLLOW_COLLECT_SAVEOPERATE:
                showProgressDialog("请稍候");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FOLLOW_COLLECT_LIST:
            case FOLLOW_COLLECT_SAVEOPERATE:
                cancelProgressDialog();
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FOLLOW_COLLECT_LIST:
                // The page is read from the request's own parameters, not the field, so the branch
                // follows the page this response answered.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<FollowCollect> fResult = (HemaPageArrayResult<FollowCollect>) baseResult;
                if (fResult != null && fResult.getObjects() != null) {
                    if ("0".equals(page)) {
                        layoutRefresh.refreshSuccess();
                        // A fresh first page turns load-more back on after an earlier empty page
                        // had turned it off.
                        layoutRefresh.setLoadmoreable(true);
                        mBlogs.clear();
                        mBlogs.addAll(fResult.getObjects());
                    } else {
                        layoutRefresh.loadmoreSuccess();
                        if (fResult.getObjects().size() > 0) {
                            mBlogs.addAll(fResult.getObjects());
                        } else {
                            layoutRefresh.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
                        }
                    }
                    // Passing -1 after a successful result sets the adapter's fail type to that
                    // value.
                    refreshData(-1);
                }
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(getActivity(), "操作成功!");
                // Only the items that were sent for removal are dropped, matched with remove;
                // clearing delCollects afterwards starts the next selection empty.
                for (FollowCollect item : delCollects) {
                    mBlogs.remove(item);
                }
                delCollects.clear();
                mAdapter.notifyDataSetChanged();
                ckbxAll.setChecked(false);
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FOLLOW_COLLECT_LIST:
                // Uses the field, so a failure while page is above 0 is treated as a load-more and
                // the page is stepped back for a retry.
                if (page == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                    page--;
                }

                XtomToastUtil.showShortToast(getActivity(), "操作失败," + baseResult.getMsg());
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(getActivity(), "操作失败," + baseResult.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FOLLOW_COLLECT_LIST:
                if (page == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(getActivity(), "操作失败，请稍后再试");
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(getActivity(), "操作失败，请稍后再试");
                break;
        }
    }

    public CollectAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Builds the adapter on the first call and only notifies it on later ones, then passes the
     * failed value to setFailtype in both cases.
     */
    private void refreshData(int failed) {
        if (mAdapter == null) {
            int type = 1;
            // keytype "13" or "14" gives adapter type 2; any other value, including the empty
            // default, gives 1.
            if (keytype.equals("13") || keytype.equals("14")) {
                type = 2;
            }
            mAdapter = new CollectAdapter(getActivity(), mBlogs, type);
            mAdapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onClickListener(int position) {
                    // The position indexes mBlogs, the same list the adapter was built with.
                    FollowCollect blog = mBlogs.get(position);
                    if (isEdit) {
                        if (blog.isCheck()) {
                            delCollects.remove(blog);
                            blog.setCheck(false);
                        } else {
                            blog.setCheck(true);
                            delCollects.add(blog);
                        }
                        mAdapter.notifyDataSetChanged();
                        // The checkbox mirrors whether every row is selected; for example, 3
                        // selected out of 3 checks it and 2 out of 3 clears it.
                        if (delCollects.size() == mBlogs.size()) {
                            ckbxAll.setChecked(true);
                        } else {
                            ckbxAll.setChecked(false);
                        }
                    } else {
                        // Outside edit mode a tap opens the screen that BaseUtil picks for the
                        // item's type and passes its blog_id.
                        Intent intent = BaseUtil.createBlogIntent(CollectionListFragment.this.getActivity(), blog.getType());
                        intent.putExtra("blog_id", blog.getBlog_id());
                        startActivity(intent);
                    }
                }
            });
            listview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setFailtype(failed);
    }

    @Override
    public void fetchData() {
        // Uses the current page, which is 0 on a first fetch.
        getNetWorker().followCollectList(user.getToken(), keytype, user.getId(), lng, lat, page + "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ckbx_all, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ckbx_all:
                // allCheck is true when every row is already selected; then the click clears all
                // rows, otherwise it selects all. For example, with 2 of 5 selected all 5 become
                // selected.
                boolean allCheck = delCollects.size() >= mBlogs.size() ? true : false;
                for (FollowCollect item : mBlogs) {
                    item.setCheck(!allCheck);
                }
                delCollects.clear();
                if (!allCheck) {
                    delCollects.addAll(mBlogs);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_cancel:
                // With nothing selected a toast is shown and no confirmation dialog is built.
                if (delCollects.size() == 0) {
                    XtomToastUtil.showShortToast(getActivity(), "请至少选择一件商品");
                    return;
                }
                HemaButtonDialog hbDialog = new HemaButtonDialog(getActivity());
                hbDialog.setText("确定取消收藏?");
                hbDialog.setLeftButtonText("取消");
                hbDialog.setRightButtonText("确定");
                hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
                    @Override
                    public void onRightButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                        // Joins the selected ids with commas and then drops the trailing one; for
                        // example, ids 7 and 9 give "7,9". delCollects was non-empty at the check
                        // above, so there is a last character to delete.
                        StringBuffer tempt = new StringBuffer();
                        for (FollowCollect item : delCollects) {
                            tempt.append(item.getBlog_id()).append(",");
                        }
                        tempt.deleteCharAt(tempt.length() - 1);
                        CollectionListFragment.this.getNetWorker().FolColOperate(user.getToken(), "1", "2", "2", tempt.toString());
                    }

                    @Override
                    public void onLeftButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                    }
                });
                break;
        }
    }

}
