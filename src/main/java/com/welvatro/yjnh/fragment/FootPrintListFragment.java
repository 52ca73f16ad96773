/*
 * Shows one paged list of the user's footprint entries for a single keytype, loaded through the
 * network worker with the stored location and user token. Pull-to-refresh and load-more change the
 * shared page counter and request a page; the result callbacks merge the page into mBlogs and hand
 * it to a lazily built adapter. For keytype "9" the adapter also gets row actions: video playback,
 * like and unlike, tipping through an amount dialog then a password dialog, and opening the detail
 * screen. Those actions store the tapped row in the shared footprint field, and the success
 * callbacks update that same object, so it must still point at the row that started the request.
 * The four request types show a progress dialog before the reply and close it after.
 */
package com.welvatro.yjnh.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.welvatro.yjnh.activity.LoginActivity;
import com.welvatro.yjnh.activity.NeighborContentActivity;
import com.welvatro.yjnh.adapter.FootprintAdapter;
import com.welvatro.yjnh.bean.Footprint;
import com.welvatro.yjnh.bean.NeighborBean;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.listener.OnNeighborItemClickListener;
import com.welvatro.yjnh.view.DigitPasswordDialog;
import com.welvatro.yjnh.view.RewardDialog;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class FootPrintListFragment extends ViewPagerFragment {
    @Bind(R.id.layout_refresh)
    RefreshLoadmoreLayout layoutRefresh;
    @Bind(R.id.listview)
    XtomListView listview;
    private FootprintAdapter mAdapter;
    private User user;

    /**
     * Starts at 0; refresh resets it, load-more increments it, and the failure handlers step it
     * back so a failed load-more can be retried with the same number.
     */
    private int page = 0; // 当前页数
    private String lat = "";
    private String lng = "";
    private String keytype = "";
    private ArrayList<Footprint> mBlogs = new ArrayList<>();
    /**
     * Index of the tapped video inside neighborBeens, or -1 when it is not in that playlist; set
     * by getVideoPathList and passed to the next screen.
     */
    int	currentPis =-1;

    /**
     * Playlist rebuilt by getVideoPathList and sent as the "beans" extra.
     */
    ArrayList<NeighborBean> neighborBeens = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view and user are set before super.onCreate runs; lat and lng are read after
        // it.
        setContentView(R.layout.fragment_viewpager_refresh_list);
        user = BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        lat = XtomSharedPreferencesUtil.get(getActivity(), "lat");
        lng = XtomSharedPreferencesUtil.get(getActivity(), "lng");

        if (savedInstanceState != null) {
            // Restores the keytype given through setKeytype, so a recreated fragment asks for the
            // same list type.
            keytype = savedInstanceState.getString("keytype");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("keytype" ,keytype);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container,
                savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This white background is replaced just below, where keytype "1" gets the 0xfff0f0f0
        // colour instead.
        layoutRefresh.setBackgroundColor(0xffffffff);
        layoutRefresh
                .setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

                    @Override
                    public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                        // Page 0 is the marker the success handler checks to replace the list
                        // instead of appending to it.
                        page = 0;
                        getNetWorker().historyList(user.getToken(), keytype, lng, lat, page + "");
                    }

                    @Override
                    public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                        // Incremented before the request; if it fails, the failure handlers undo
                        // it.
                        page++;
                        getNetWorker().historyList(user.getToken(), keytype, lng, lat, page + "");
                    }
                });

        if (keytype.equals("1")) {
            layoutRefresh.setBackgroundColor(0xfff0f0f0);
        }else{
            layoutRefresh.setBackgroundColor(0xffffffff);
        }
    }

    /**
     * Must be called before the fragment's data is first requested, because keytype goes into
     * every request and picks the adapter type in refreshData.
     */
    public void setKeytype(String _keyType) {
        keytype = _keyType;
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ACCESS_HISTORY_LIST:
            case ACCESS_HISTORY_CLEAR:
            case GIFT_SCORE_REMOVE:
            case FOLLOW_COLLECT_SAVEOPERATE:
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
            case ACCESS_HISTORY_LIST:
            case ACCESS_HISTORY_CLEAR:
            case GIFT_SCORE_REMOVE:
            case FOLLOW_COLLECT_SAVEOPERATE:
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
            case ACCESS_HISTORY_LIST:
                // Read from the request itself instead of the field, so a reply is matched to the
                // page that was asked for even after the field has moved on.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Footprint> fResult = (HemaPageArrayResult<Footprint>) baseResult;
                if (fResult != null && fResult.getObjects() != null) {
                    if ("0".equals(page)) {
                        layoutRefresh.refreshSuccess();
                        mBlogs.clear();
                        mBlogs.addAll(fResult.getObjects());
                    } else {
                        layoutRefresh.loadmoreSuccess();
                        // An empty later page means the end of the list: load-more is turned off
                        // and a toast is shown instead of appending.
                        if (fResult.getObjects().size() > 0) {
                            mBlogs.addAll(fResult.getObjects());
                        } else {
                            layoutRefresh.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
                        }
                    }
                    // Also builds the adapter on the first successful page; -1 is the only
                    // failtype passed here.
                    refreshData(-1);
                }
                break;
            case ACCESS_HISTORY_CLEAR:
                // Only reachable from clearHistory, which needs a non-empty list, and the list is
                // only filled after refreshData has created mAdapter.
                XtomToastUtil.showShortToast(getActivity(), "清空成功!");
                mBlogs.clear();
                mAdapter.notifyDataSetChanged();
                break;
            case GIFT_SCORE_REMOVE:
                String score = netTask.getParams().get("score");
                // footprint is the row last picked in onReward; the tip amount is added to its
                // total. Example: reward_score "10" and score "5" give 15.0, so transData receives
                // "15.0".
                String reward_score = footprint.getReward_score();
                //该处打赏后会变化
                footprint.setReward_score(BaseUtil.transData(String.valueOf(Double.parseDouble(reward_score) + Double.parseDouble(score))));
                mAdapter.notifyDataSetChanged();
                XtomToastUtil.showShortToast(getActivity(), "打赏成功");
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                String oper = netTask.getParams().get("oper");
                // This is the request's keytype parameter, shadowing the fragment field; "3" marks
                // the like toggle sent from onGiveFive, and any other value updates the follow
                // flag.
                String keytype = netTask.getParams().get("keytype");

                if ("3".equals(keytype)) {
                    // oper "1" sets the flag to "1" and any other oper value clears it to "0",
                    // matching what onGiveFive sends from the current goodflag.
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(getActivity(), "点赞成功!");
                        footprint.setGoodflag("1");
                    } else {
                        XtomToastUtil.showShortToast(getActivity(), "取消收藏成功!");
                        footprint.setGoodflag("0");
                    }
                } else {
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(getActivity(), "关注成功!");
                        footprint.setFollowflag("1");
                    } else {
                        XtomToastUtil.showShortToast(getActivity(), "取消关注成功!");
                        footprint.setFollowflag("0");
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ACCESS_HISTORY_LIST:
                // Uses the page field, not the request parameter: page 0 ends the refresh
                // animation, and otherwise load-more fails and the counter steps back, e.g. from 2
                // to 1.
                if (page == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(getActivity(), "操作失败," + baseResult.getMsg());
                break;
            case ACCESS_HISTORY_CLEAR:
                XtomToastUtil.showShortToast(getActivity(), "清空失败," + baseResult.getMsg());
                break;
            case GIFT_SCORE_REMOVE:
                XtomToastUtil.showShortToast(getActivity(), "打赏失败" + baseResult.getMsg());
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                String keytype = netTask.getParams().get("keytype");
                String oper = netTask.getParams().get("oper");
                if ("3".equals(keytype)) {
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(getActivity(), "点赞失败!" + baseResult.getMsg());
                    } else {
                        XtomToastUtil.showShortToast(getActivity(), "取消收藏失败!" + baseResult.getMsg());
                    }
                } else {
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(getActivity(), "关注失败!" + baseResult.getMsg());
                    } else {
                        XtomToastUtil.showShortToast(getActivity(), "取消关注失败!" + baseResult.getMsg());
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case ACCESS_HISTORY_LIST:
                if (page == 0) {
                    layoutRefresh.refreshFailed();
                } else {
                    layoutRefresh.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(getActivity(), "操作失败，请稍后再试");
                break;
            case ACCESS_HISTORY_CLEAR:
                XtomToastUtil.showShortToast(getActivity(), "清空失败，请稍后再试");
                break;
            case GIFT_SCORE_REMOVE:
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(getActivity(), "获取信息失败，请稍后再试");
                break;
            default:
                break;
        }
    }

    private Footprint footprint;
    /**
     * The first call creates the adapter and sets it on the list; later calls only notify it, so
     * type and listeners are fixed by the keytype at that first call. Mapping: "1" or "2" give
     * type 2, "3" gives 3, "9" gives 4, and anything else keeps 1.
     */
    private void refreshData(int failed) {
        if (mAdapter == null) {

            int type = 1;
            if (keytype.equals("1") || keytype.equals("2")) {
                type = 2;
            } else if (keytype.equals("3")) {
                type = 3;
            } else if (keytype.equals("9")) {
                type = 4;
            }

            mAdapter = new FootprintAdapter(getActivity(), mBlogs, type);
            mAdapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onClickListener(int position) {
                    // Every adapter type opens the blog screen chosen by BaseUtil for the row's
                    // type, passing its blog id.
                    Footprint blog = mBlogs.get(position);
                    Intent intent = BaseUtil.createBlogIntent(getActivity(), blog.getType());
                    intent.putExtra("blog_id", blog.getBlog_id());
                    startActivity(intent);
                }
            });

            // Only type 4 ("9") rows get the video, like, tip and detail actions.
            if (type == 4) {
                mAdapter.setListener(new OnNeighborItemClickListener() {
                    @Override
                    public void onPlayVideo(int position) {
                        footprint = mBlogs.get(position);
                        if (footprint != null && !isNull(footprint.getVideourl())) {
                            // Entries with from "2" are handed to an outside viewer, using a MIME
                            // type guessed from the URL extension; nothing starts if no installed
                            // app can take the intent.
                            if ("2".equals(footprint.getFrom())) {
                                String url = footprint.getVideourl();
                                String extension = MimeTypeMap.getFileExtensionFromUrl(url);
                                String mimeType = MimeTypeMap.getSingleton()
                                        .getMimeTypeFromExtension(extension);
                                Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                                mediaIntent.setDataAndType(Uri.parse(url),
                                        mimeType);
                                if (BaseUtil.isIntentAvailable(
                                        getActivity(), mediaIntent)) {
                                    startActivity(mediaIntent);
                                }
                            } else {
                                // Other entries play inside the app, with the playlist and the
                                // tapped index built from mBlogs.
                                getVideoPathList(position);
                                Intent intent = new Intent(
                                        getActivity(), PlayActivity.class);
                                intent.putExtra("path", footprint.getVideourl());
                                intent.putExtra("position", currentPis);
                                intent.putExtra("beans", neighborBeens);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onGiveFive(int position) {
                        if (BaseUtil.isLogin()) {
                            String token = user.getToken();
                            footprint = mBlogs.get(position);
                            // A goodflag of "0" sends oper "1", and any other value sends "2"; the
                            // success handler then sets goodflag to match.
                            if ("0".equals(footprint.getGoodflag())) {
                                getNetWorker().FolColOperate(token, "1", "3", "1", footprint.getBlog_id());
                            } else {
                                getNetWorker().FolColOperate(token, "1", "3", "2", footprint.getBlog_id());
                            }
                        } else {
                            // Users who are not logged in are sent to the login screen, and no
                            // request is made.
                            Intent itCart = new Intent(getActivity(), LoginActivity.class);
                            startActivity(itCart);
                        }
                    }

                    @Override
                    public void onReply(int position) {

                    }

                    @Override
                    public void onReward(int position) {
                        if (BaseUtil.isLogin()) {
                            // Stores the row now, because the request in showPasDialog and the
                            // GIFT_SCORE_REMOVE success handler both read footprint later.
                            footprint = mBlogs.get(position);
                            RewardDialog rewardDialog = new RewardDialog(getActivity());
                            rewardDialog.setComfirmClick(new RewardDialog.OnRewardDialogConfirmClick() {
                                @Override
                                public void inputConfirm(String str) {
                                    // An empty amount only shows a toast and leaves the amount
                                    // dialog open for another try.
                                    if (!isNull(str)) {
                                        showPasDialog(str);
                                    } else {
                                        XtomToastUtil.showShortToast(getActivity(), "请输入打赏金额");
                                    }
                                }

                            });
                            rewardDialog.show();
                        } else {
                            Intent itCart = new Intent(getActivity(), LoginActivity.class);
                            startActivity(itCart);
                        }
                    }

                    @Override
                    public void onContent(int position) {
                        // Fills neighborBeens and currentPis from mBlogs so the detail screen gets
                        // the same playlist as the player.
                        getVideoPathList(position);
                        Intent intent = new Intent(getActivity(), NeighborContentActivity.class);
                        intent.putExtra("flag", "2");
                        intent.putExtra("blog_id", mBlogs.get(position).getBlog_id());
                        intent.putExtra("position", currentPis);
                        intent.putExtra("beans", neighborBeens);
                        startActivity(intent);
                    }

                    @Override
                    public void onFarmer(int position) {

                    }
                });
            }

            listview.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setFailtype(failed);
    }


    /**
     * Sets footprint to the row, then only when that row has a video URL rebuilds the playlist
     * from every entry with a video and from "1". currentPis is the first playlist entry with the
     * same URL. Example: rows A(from "1"), B(from "2"), C(from "1"), all with video, give playlist
     * [A, C]; tapping C gives 1, and tapping B gives -1 because B is not in the list.
     */
    public void getVideoPathList(int position) {
        footprint = mBlogs.get(position);
        if (footprint != null && !isNull(footprint.getVideourl())) {
            currentPis = -1;
            // Without a video URL on the tapped row, neighborBeens and currentPis keep their old
            // values from the last call.
            if (mBlogs != null) {
                neighborBeens.clear();
                for (Footprint bean: mBlogs) {
                    if (!isNull(bean.getVideourl()) && "1".equals(bean.getFrom())) {
                        neighborBeens.add(new NeighborBean(bean.getName(), bean.getVideourl()));
                    }
                }
                for (int	i	=	0;	i	<	neighborBeens.size();	i++)	{
                    if	(footprint.getVideourl().equals(neighborBeens.get(i).getVideourl()))	{
                        currentPis	=	i;
                        break;
                    }
                }
            }

        }
    }

    /**
     * Second step of tipping: the password entered here goes with the amount from RewardDialog to
     * gift_score_remove for the row held in footprint.
     */
    public void showPasDialog(final String score) {
        final DigitPasswordDialog dialog = new DigitPasswordDialog(getActivity());
        dialog.setComfirmClick(new DigitPasswordDialog.DigitPasswordDialogConfirmClick() {
            @Override
            public void onPasswordGet() {
                // Opens the password-recovery screen with keytype "2"; no tip request is sent from
                // that path.
                Intent it = new Intent(getActivity(), GetPassword0Activity.class);
                it.putExtra("keytype", "2");
                startActivity(it);
            }

            @Override
            public void inputConfirm(String str) {
                getNetWorker().gift_score_remove(user.getToken(), footprint.getBlog_id(), score, str);
            }

            @Override
            public void inputCancel() {

            }


        });
        dialog.show();
    }


    @Override
    public void fetchData() {
        // Asks for the page the counter currently holds, which is 0 on first load.
        getNetWorker().historyList(user.getToken(), keytype, lng, lat, page + "");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null, so list callbacks that come in later would use
        // cleared fields.
        ButterKnife.unbind(this);
    }

    public void clearHistory() {
        // Does nothing on an empty list; otherwise the clear request is only sent after the
        // confirm button is pressed.
        if (mBlogs.size() != 0) {
            HemaButtonDialog hbDialog = new HemaButtonDialog(getActivity());
            hbDialog.setText("确定清空足迹吗?");
            hbDialog.setLeftButtonText("取消");
            hbDialog.setRightButtonText("确定");
            hbDialog.setRightButtonTextColor(getResources().getColor(
                    R.color.theme_orange));
            hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
                @Override
                public void onRightButtonClick(HemaButtonDialog dialog) {
                    dialog.cancel();
                    // The clear request sends the same keytype as the list, and the success
                    // handler empties mBlogs locally without loading it again.
                    getNetWorker().historyClear(user.getToken(), keytype);
                }

                @Override
                public void onLeftButtonClick(HemaButtonDialog dialog) {
                    dialog.cancel();
                }
            });
            hbDialog.show();
        }

    }
}
