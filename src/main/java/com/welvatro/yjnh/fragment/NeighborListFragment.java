/*
 * Shows a paged list of neighbourhood posts for one `keytype`, with pull-to-refresh, load-more,
 * likes, rewards and video playback. When `keytype` is "7" it also supports selecting posts to
 * delete or edit. `fetchData` and the refresh listener call `getNeighbor`. The server reply comes
 * back through `callBackForServerSuccess`, which merges the results into `mBlogs`, and
 * `refreshData` then builds the adapter on first use or refreshes it. Several fields are shared
 * between item callbacks and the later network callbacks: `page`, `neighborBean` (the item last
 * acted on) and `delCollects` (the edit-mode selection).
 */
package com.welvatro.yjnh.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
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
import com.welvatro.play.PlayActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.ViewPagerFragment;
import com.welvatro.yjnh.activity.GetPassword0Activity;
import com.welvatro.yjnh.activity.NeighborContentActivity;
import com.welvatro.yjnh.activity.ReleaseNeighborArticalActivity;
import com.welvatro.yjnh.adapter.MyNeighborAdapter;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.NeighborBean;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnNeighborItemClickListener;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.DigitPasswordDialog;
import com.welvatro.yjnh.view.RewardDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class NeighborListFragment extends ViewPagerFragment {
    /**
     * Zero-based page index. Page 0 means a refresh that replaces the list. Load-more increments
     * it before the request, and the failure handlers roll it back.
     */
    private int page = 0;
    private MyNeighborAdapter mAdapter;
    /**
     * `keyid` defaults to "无", and `getNeighbor` substitutes that value again whenever `keyid` is
     * blank. `keytype` chooses which list is requested and survives recreation through the saved
     * state.
     */
    private String keyid = "无", keytype = "1", orderby = "1", ordertype = "1", keyword = "";
    private String blog_client_id = "";

    /**
     * The adapter is built around this same list object, so adding or removing items here followed
     * by `notifyDataSetChanged` is how the visible list changes.
     */
    private ArrayList<NeighborBean> mBlogs = new ArrayList<NeighborBean>();
    private User user;
    @Bind(R.id.listview)
    XtomListView listview;
    @Bind(R.id.layout_refresh)
    RefreshLoadmoreLayout layoutRefresh;
    /**
     * Posts currently selected in edit mode. Every add or remove here is paired with the bean's
     * check flag, so the two stay in step.
     */
    private ArrayList<NeighborBean> delCollects = new ArrayList<NeighborBean>();


    //编辑
    @Bind(R.id.btn_edit)
    Button btnEdit;
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @Bind(R.id.ckbx_all)
    CheckBox ckbxAll;
    private boolean isEdit = false;

    /**
     * The item that the last like, reward or video action targeted. The like and reward success
     * handlers update this bean after the reply arrives, so it must still refer to the same item
     * by then.
     */
    private NeighborBean neighborBean = null;
    private LoginUtil.LoginCallBack loginCallBack;

    /**
     * Index of the chosen video within `neighborBeens`, or -1 when it was not found there.
     */
    int currentPis = -1;
    ArrayList<NeighborBean> neighborBeens = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The user is read once at creation, and every later request takes its token from this
        // instance.
        user = BaseApplication.getInstance().getUser_2();

        setContentView(R.layout.fragment_collection);
        super.onCreate(savedInstanceState);
        // `keytype` is normally set through `setKeytype` before the fragment is shown, so after
        // recreation it is restored here from the value saved in `onSaveInstanceState`.
        if (savedInstanceState != null) {
            keytype = savedInstanceState.getString("keytype");
        }
    }

    /**
     * Sends every current filter field plus `page` as a string. The reply is handled by the
     * callbacks below, keyed on `BBS_BLOG_LIST`.
     */
    private void getNeighbor() {
        getNetWorker().bbs_blog_list(keytype,
                isNull(keyid) ? "无" : keyid, blog_client_id,
                orderby, ordertype, keyword, String.valueOf(page));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);

        // This button is relabelled as the delete confirmation, and its click opens the delete
        // dialog in `onClick`.
        btnCancel.setText("确定删除");
        listview.setDividerHeight(0);

        // The edit button is offered only for `keytype` "7", which is also the case where the
        // adapter gets style 2.
        if ("7".equals(keytype)) {
            btnEdit.setVisibility(View.VISIBLE);
        } else {
            btnEdit.setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Paired with the restore in `onCreate`.
        outState.putString("keytype", keytype);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Refresh resets to page 0, and load-more advances the page before requesting it. If the
        // request fails, the failure callbacks decrement `page` again, so the next load-more
        // retries the same page.
        layoutRefresh.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                page = 0;
                getNeighbor();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                page++;
                getNeighbor();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, whatever the request code.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            // 1000 is the request code the edit button uses to open the post editor. On return,
            // edit mode and the selection are cleared, an `EventBusMsg` of type 35 is posted, and
            // the first page is reloaded.
            case 1000:
                if ("7".equals(keytype)) {//发布
                    setEdit(false);
                    ckbxAll.setChecked(false);
                    delCollects.clear();
                    EventBusMsg msg=new EventBusMsg();
                    msg.setType(35);
                    EventBus.getDefault().post(msg);
                    page = 0;
                    getNeighbor();
                }
                break;
            default:
                break;
        }
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void setListener() {

    }

    /**
     * Uses `mAdapter`, which only exists once `refreshData` has run after the first list result,
     * so this must be called after that point.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        mAdapter.setEdit(isEdit);
        mAdapter.notifyDataSetChanged();

        if (isEdit) {
            layoutBottom.setVisibility(View.VISIBLE);
        } else {
            layoutBottom.setVisibility(View.GONE);
        }
    }

    /**
     * These four request kinds show a progress dialog, and `callAfterDataBack` closes it for the
     * same four.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BBS_BLOG_LIST:
            case BBS_BLOG_REMOVE:
            case FOLLOW_COLLECT_SAVEOPERATE:
            case GIFT_SCORE_REMOVE:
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
            case BBS_BLOG_LIST:
            case BBS_BLOG_REMOVE:
            case FOLLOW_COLLECT_SAVEOPERATE:
            case GIFT_SCORE_REMOVE:
                cancelProgressDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BBS_BLOG_LIST:
                // This local variable shadows the field. Reading the page from the request's own
                // parameters ties the reply to the page that was asked for. A reply for "0"
                // replaces the list and re-enables load-more. A later page is appended, or, if it
                // is empty, load-more is switched off and an end-of-list toast is shown.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<NeighborBean> fResult = (HemaPageArrayResult<NeighborBean>) baseResult;

                if (fResult != null && fResult.getObjects() != null) {
                    if ("0".equals(page)) {
                        layoutRefresh.refreshSuccess();
                        layoutRefresh.setLoadmoreable(true);
                        mBlogs.clear();
                        mBlogs.addAll(fResult.getObjects());
                    } else {
                        layoutRefresh.loadmoreSuccess();
                        if (fResult.getObjects().size() > 0) {
                            mBlogs.addAll(fResult.getObjects());
                        } else {
                            layoutRefresh.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(getActivity(),
                                    "已经到最后啦");
                        }
                    }
                    // -1 is passed on to the adapter as its fail type.
                    refreshData(-1);

                }
                break;
            case BBS_BLOG_REMOVE:
                XtomToastUtil.showShortToast(getActivity(), "操作成功!");
                // Each selected post is removed from the list, so the deleted items disappear
                // without a reload, and then the selection and the select-all box are cleared.
                for (NeighborBean item : delCollects) {
                    mBlogs.remove(item);
                }
                delCollects.clear();
                mAdapter.notifyDataSetChanged();
                ckbxAll.setChecked(false);
                break;
            case FOLLOW_COLLECT_SAVEOPERATE://点赞
                // The local `keytype` shadows the field. Both values come from the request. For
                // keytype "3", an `oper` of "1" marks `neighborBean` as liked ("1"), and any other
                // `oper` marks it not liked ("0").
                String oper = netTask.getParams().get("oper");
                String keytype = netTask.getParams().get("keytype");
                if ("3".equals(keytype)) {
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(getActivity(), "点赞成功!");
                        neighborBean.setGoodflag("1");
                    } else {
                        XtomToastUtil.showShortToast(getActivity(), "取消点赞成功!");
                        neighborBean.setGoodflag("0");
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case GIFT_SCORE_REMOVE://打赏
                // Adds the rewarded score to the post's total on the client. For example, a total
                // of "10" plus a score of "5" gives the string "15.0", which is then passed
                // through `BaseUtil.transData`. Either value being non-numeric makes `parseDouble`
                // throw.
                String score = netTask.getParams().get("score");

                String reward_score = neighborBean.getReward_score();
                neighborBean.setReward_score(BaseUtil.transData(String.valueOf(Double.parseDouble(reward_score)
                        + Double.parseDouble(score))));
                mAdapter.notifyDataSetChanged();
                XtomToastUtil.showShortToast(getActivity(), "打赏成功");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BBS_BLOG_LIST:
                // Page 0 reports a refresh failure. Any later page reports a load-more failure and
                // steps back, for example from 3 to 2, so the next load-more requests page 3
                // again.
                if (page == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(getActivity(), "操作失败,"
                        + baseResult.getMsg());
                break;
            case BBS_BLOG_REMOVE:
            case FOLLOW_COLLECT_SAVEOPERATE:
            case GIFT_SCORE_REMOVE:
                XtomToastUtil.showShortToast(getActivity(), "操作失败,"
                        + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        // Same handling as a server-side failure, but with a generic retry message because there
        // is no server message to show.
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BBS_BLOG_LIST:
                if (page == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(getActivity(), "操作失败，请稍后再试");
                break;
            case BBS_BLOG_REMOVE:
            case FOLLOW_COLLECT_SAVEOPERATE:
            case GIFT_SCORE_REMOVE:
                XtomToastUtil.showShortToast(getActivity(), "操作失败，请稍后再试");
                break;
            default:
                break;
        }
    }


    public MyNeighborAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * 刷新
     */
    private void refreshData(int failed) {
        // The adapter is created once, in style 2 for `keytype` "7" and style 1 otherwise, with
        // all item callbacks wired in. Every later call only notifies it of changes.
        if (mAdapter == null) {
            int type = 1;
            if (keytype.equals("7")) {
                type = 2;
            }
            mAdapter = new MyNeighborAdapter(getActivity(), mBlogs, type);//风格
            mAdapter.setClickListener(new OnNeighborItemClickListener() {
                @Override
                public void onPlayVideo(int position) {
                    neighborBean = mBlogs.get(position);
                    if (neighborBean != null
                            && !isNull(neighborBean.getVideourl())) {
                        // Posts with `from` "2" are handed to an external viewer, using a MIME
                        // type derived from the URL's extension. Nothing opens if no app can
                        // handle the intent, and the method returns in either case.
                        if ("2".equals(neighborBean.getFrom())) {
                            String url = neighborBean.getVideourl();
                            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                            Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                            mediaIntent.setDataAndType(Uri.parse(url), mimeType);
                            if (BaseUtil.isIntentAvailable(getActivity(), mediaIntent)) {
                                startActivity(mediaIntent);
                            }
                            return;
                        }

                        // Other posts open `PlayActivity` with the in-app video list and the
                        // chosen index. If this post's `from` is not "1", it is not in that list
                        // and the index stays -1.
                        getVideoPathList(position);
                        Intent intent = new Intent(getActivity(), PlayActivity.class);
                        intent.putExtra("path", neighborBean.getVideourl());
                        intent.putExtra("position", currentPis);
                        intent.putExtra("beans", neighborBeens);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFarmer(int position) {
                }

                @Override
                public void onGiveFive(final int position) {//点赞
                    // The like action is deferred until `LoginUtil` reports a login, and the
                    // callback clears itself after it runs. A post whose flag is "0" sends "1",
                    // otherwise it sends "2", and the success handler reads that operation back to
                    // set the flag.
                    loginCallBack = new LoginUtil.LoginCallBack() {
                        @Override
                        public void onLogin() {
                            String token = user.getToken();
                            neighborBean = mBlogs.get(position);
                            if ("0".equals(neighborBean.getGoodflag())) {
                                getNetWorker().FolColOperate(token, "1", "3", "1", neighborBean.getId());
                            } else {
                                getNetWorker().FolColOperate(token, "1", "3", "2", neighborBean.getId());
                            }
                            loginCallBack=null;
                        }
                    };
                    LoginUtil.getInstance(getActivity(), loginCallBack);
                }

                @Override
                public void onReply(int position) {
                }

                @Override
                public void onReward(final int position) {
                    // After login, a reward dialog is shown for the chosen post. A non-empty
                    // amount moves on to the password dialog, and an empty one only shows a toast.
                    loginCallBack = new LoginUtil.LoginCallBack() {
                        @Override
                        public void onLogin() {
                            neighborBean = mBlogs.get(position);
                            RewardDialog rewardDialog = new RewardDialog(getActivity());
                            rewardDialog.setAvatar(neighborBean.getAvatar(), neighborBean.getNickname());
                            rewardDialog.setComfirmClick(
                                    new RewardDialog.OnRewardDialogConfirmClick() {
                                        @Override
                                        public void inputConfirm(String score) {
                                            if (!isNull(score)) {
                                                showPasDialog(score);
                                            } else {
                                                XtomToastUtil.showShortToast(getActivity(), "请输入打赏金额");
                                            }
                                        }
                                    });
                            rewardDialog.show();
                            loginCallBack=null;
                        }
                    };
                    LoginUtil.getInstance(getActivity(), loginCallBack);
                }

                @Override
                public void onContent(int position) {
                    NeighborBean blog = mBlogs.get(position);
                    // In edit mode a tap toggles selection. The select-all box is then ticked only
                    // when the selection size equals the list size, for example 3 of 3 selected.
                    if (isEdit) {
                        if (blog.isCheck()) {
                            delCollects.remove(blog);
                            blog.setCheck(false);
                        } else {
                            blog.setCheck(true);
                            delCollects.add(blog);
                        }
                        mAdapter.notifyDataSetChanged();
                        if (delCollects.size() == mBlogs.size()) {
                            ckbxAll.setChecked(true);
                        } else {
                            ckbxAll.setChecked(false);
                        }
                    } else {
                        // Outside edit mode the video list is built first, so the detail screen
                        // receives the same list and index that the player would.
                        getVideoPathList(position);
                        Intent intent = new Intent(getActivity(), NeighborContentActivity.class);
                        intent.putExtra("flag", "2");
                        intent.putExtra("blog_id", blog.getId());
                        intent.putExtra("position", currentPis);
                        intent.putExtra("beans", neighborBeens);
                        startActivity(intent);
                    }

                }
            });
            listview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Runs on both paths, so the fail type is updated even when the adapter already existed.
        mAdapter.setFailtype(failed);
    }

    //打赏
    public void showPasDialog(final String finalScore) {

        // Confirming sends the reward for `neighborBean` with the chosen score and the typed
        // password, and the success handler then adds that score to the post. The
        // password-recovery link opens `GetPassword0Activity` with keytype "2".
        DigitPasswordDialog dialog = new DigitPasswordDialog(getActivity());
        dialog.setComfirmClick(new DigitPasswordDialog.DigitPasswordDialogConfirmClick() {

            @Override
            public void inputConfirm(String psw) {
                getNetWorker().gift_score_remove(
                        user.getToken(), neighborBean.getId(), finalScore, psw);
            }

            @Override
            public void inputCancel() {
            }

            @Override
            public void onPasswordGet() {

                Intent it = new Intent(getActivity(),
                        GetPassword0Activity.class);
                it.putExtra("keytype", "2");
                startActivity(it);
            }
        });
        dialog.show();
    }

    // Collects the in-app videos and finds the index of the selected one among them
    public void getVideoPathList(int position) {
        // Only posts with `from` "1" and a non-empty video URL are collected. The index is the
        // first collected entry whose URL matches, so two posts sharing a URL both resolve to the
        // first one.
        neighborBean = mBlogs.get(position);
        if (neighborBean != null && !isNull(neighborBean.getVideourl())) {
            currentPis = -1;
            neighborBeens.clear();
            if (mBlogs != null) {
                for (NeighborBean bean : mBlogs) {
                    if (isNull(bean.getVideourl()) || !"1".equals(bean.getFrom())) {
                        continue;
                    }
                    neighborBeens.add(bean);
                }
                for (int i = 0; i < neighborBeens.size(); i++) {
                    if (neighborBean.getVideourl().equals(neighborBeens.get(i).getVideourl())) {
                        currentPis = i;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void fetchData() {
        // Loads whatever `page` currently holds, which is 0 until refresh or load-more changes it.
        getNeighbor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in `onCreateView`.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ckbx_all, R.id.btn_cancel, R.id.btn_edit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ckbx_all:
                // If every post is already selected, select-all clears them all. Otherwise it
                // selects every post, for example going from 2 of 5 to all 5, and `delCollects` is
                // rebuilt to match.
                boolean allCheck = true;
                if (delCollects.size() < mBlogs.size()) {
                    allCheck = false;
                }
                for (NeighborBean item : mBlogs) {
                    item.setCheck(!allCheck);
                }
                delCollects.clear();
                if (!allCheck) {
                    delCollects.addAll(mBlogs);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_cancel:
                // Deleting needs at least one selected post.
                if (delCollects.size() == 0) {
                    XtomToastUtil.showShortToast(getActivity(), "请选择要删除文章!");
                    break;
                }
                HemaButtonDialog hbDialog = new HemaButtonDialog(getActivity());
                hbDialog.setText("确定删除?");
                hbDialog.setLeftButtonText("取消");
                hbDialog.setRightButtonText("确定");
                hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

                    @Override
                    public void onRightButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                        // Joins the selected ids with commas and drops the trailing one, so ids 4
                        // and 9 give "4,9". The empty check above guarantees there is a comma to
                        // drop.
                        StringBuffer tempt = new StringBuffer();
                        for (NeighborBean item : delCollects) {
                            tempt.append(item.getId()).append(",");
                        }
                        tempt.deleteCharAt(tempt.length() - 1);
                        getNetWorker().bbs_blog_remove(user.getToken(), tempt.toString());
                    }

                    @Override
                    public void onLeftButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                    }
                });
                break;
            case R.id.btn_edit:
                // Editing needs exactly one selected post. The editor's result comes back to
                // `onActivityResult` under request code 1000.
                if (delCollects.size() == 0) {
                    XtomToastUtil.showShortToast(getActivity(), "请选择要编辑文章!");
                    break;
                }
                if (1 < delCollects.size()) {
                    XtomToastUtil.showShortToast(getActivity(), "最多选择一篇文章!");
                    break;
                }
                Intent intentEdit = new Intent(getActivity(), ReleaseNeighborArticalActivity.class);
                intentEdit.putExtra("blog_id", delCollects.get(0).getId());
                startActivityForResult(intentEdit, 1000);
                break;
        }
    }
}
