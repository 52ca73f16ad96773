/*
 * Shows a paged, sortable list of posts fetched through getNetWorker().bbs_blog_list and lets the
 * user like or follow them, reward their author, play their video or open their details.
 * Pull-to-refresh, load-more and the sort view all change page, orderby or ordertype and then call
 * initData. The results arrive in the HemaNetTask callbacks, which pick a branch by
 * BaseHttpInformation. neighborBean is shared state: each item action first points it at the
 * tapped item, and the later server result updates that same object before the adapter is redrawn.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.play.PlayActivity;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.NeighborAdapter;
import com.welvatro.yjnh.bean.NeighborBean;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnNeighborItemClickListener;
import com.welvatro.yjnh.utils.LoginUtil;
import com.welvatro.yjnh.view.ClassifiedScreeningView;
import com.welvatro.yjnh.view.DigitPasswordDialog;
import com.welvatro.yjnh.view.RewardDialog;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 供需区
 */

public class GxActivity extends BaseActivity implements OnNeighborItemClickListener, View.OnClickListener {

    ImageButton title_left_btn;
    ImageView title_right_img;
    private XtomListView listview;
    /**
     * Read from the launching intent in getExras; it is sent with every list request and passed on
     * to the search screen.
     */
    private String blog_client_id;//客户ID
    /**
     * Holds the pending action until LoginUtil invokes onLogin; each callback clears it after
     * running once.
     */
    private LoginUtil.LoginCallBack loginCallBack;
    ImageView imgTime;
    ImageView img_value;
    TextView title_text;
    TextView tv_all, tv_time, tv_value;
    RefreshLoadmoreLayout refreshLoadmoreLayout;
    private ClassifiedScreeningView classified_view;
    /**当前第几页*/
    private int page = 0;
    /** 最新数据 */
    private ArrayList<NeighborBean> blogs = new ArrayList<NeighborBean>();
    /** 最新适配器 */
    private NeighborAdapter blogAdapter = null;
    /**当前点击打赏，评论，点赞的对象*/
    private NeighborBean neighborBean;
    /**
     * Taken from the application context in onCreate; its token is sent with like, follow and
     * reward requests.
     */
    private User user;
    /**地址排序：0:默认排序 1:离我最近 ; 发起成交数排序：设置为3；地址排序与 成交排序 不能同时存在*/
    private String orderby = "1";
    /**排序类型：0:按低到高 1:按高到低 */
    private String ordertype = "1";//0低到高 1高到低
    /**当前播放视频坐标*/
    int currentPis=-1;
    /**视频列表*/
    ArrayList<NeighborBean> neighborBeens= new ArrayList<NeighborBean>();

    /**
     * The layout is set before super.onCreate runs. The user is then read, and the first page is
     * requested with the default sort fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gx);
        super.onCreate(savedInstanceState);
        user = getApplicationContext().getUser_2();
        initData();

    }

    /**
     * Each request uses the current orderby, ordertype and page, so callers must set those fields
     * before calling here. The response is handled under BBS_BLOG_LIST in
     * callBackForServerSuccess.
     */
    private void initData() {
        getNetWorker().bbs_blog_list("4", "无", blog_client_id, orderby, ordertype, "", String.valueOf(page));
    }


    @Override
    protected void findView() {
        title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
        title_right_img = (ImageView) findViewById(R.id.title_right_img);
        imgTime = (ImageView) findViewById(R.id.imgTime);
        img_value = (ImageView) findViewById(R.id.img_value);

        title_text = (TextView) findViewById(R.id.title_text);

        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_value = (TextView) findViewById(R.id.tv_value);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (XtomListView) findViewById(R.id.listview);
        classified_view = (ClassifiedScreeningView) findViewById(R.id.classified_view);
        // The sort view reports a style and a value; style "6" is sent to the server as orderby
        // "3", and any other style is passed through unchanged. For example, style "6" with value
        // "0" gives orderby "3" and ordertype "0". The page is then reset to 0, so the list is
        // replaced rather than appended.
        classified_view.setClassifiedScreenCallBack(new ClassifiedScreeningView.OnClassifiedScreenCallBack() {
            @Override
            public void onClassifiedScreenCallBack(String sortStyle, String sortValue) {
                if("6".equals(sortStyle)){
                    orderby = "3";
                }else{
                    orderby = sortStyle;
                }
                ordertype = sortValue;
                page = 0;
                initData();
            }
        });
    }

    @Override
    protected void setListener() {
        title_text.setText("供需区");
        title_right_img.setVisibility(View.VISIBLE);
        title_right_img.setOnClickListener(this);
        title_left_btn.setOnClickListener(this);
        // Refresh restarts at page 0 and load-more advances the page before requesting. If a
        // load-more fails, the failure callbacks step page back, so a retry asks for the same
        // page: 2 becomes 3, and after a failure it is 2 again.
        refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                page = 0;
                initData();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                page++;
                initData();
            }
        });

    }

    @Override
    protected void getExras() {
        blog_client_id = mIntent.getStringExtra("blog_client_id");
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // A progress dialog is shown only for list loads and like/follow requests; reward requests
        // run without one.
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BBS_BLOG_LIST:
            case FOLLOW_COLLECT_SAVEOPERATE:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        // Closes the dialog for the same two request kinds that opened it in callBeforeDataBack.
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BBS_BLOG_LIST:
            case FOLLOW_COLLECT_SAVEOPERATE:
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
                // A null result or null object list leaves the list and the refresh layout as they
                // were.
                HemaPageArrayResult<NeighborBean> bResult = (HemaPageArrayResult<NeighborBean>) baseResult;
                if (bResult == null || bResult.getObjects() == null) {
                    break;
                }
                ArrayList<NeighborBean> goods = bResult.getObjects();
                // Page 0 replaces the whole list and re-enables load-more. A later page is
                // appended. An empty later page turns load-more off and tells the user there is
                // nothing more.
                if (page == 0) {
                    refreshLoadmoreLayout.refreshSuccess();
                    refreshLoadmoreLayout.setLoadmoreable(true);
                    blogs.clear();
                    blogs.addAll(goods);
                } else {
                    refreshLoadmoreLayout.loadmoreSuccess();
                    if (goods.size() > 0) {
                        blogs.addAll(goods);
                    } else {
                        refreshLoadmoreLayout.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                // Passing -1 means there is no failure type; the adapter is created on the first
                // result and only notified on later ones.
                refreshDatas(-1);
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                // Reads oper and keytype back from the request parameters, so the outcome follows
                // what was sent. Keytype "3" is treated as a like and anything else as a follow.
                // Oper "1" sets the matching flag to "1", and any other oper sets it to "0".
                String oper = netTask.getParams().get("oper");
                String keytype = netTask.getParams().get("keytype");
                if ("3".equals(keytype)) {
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(mContext, "点赞成功!");
                        // The flag is written to neighborBean, so it must still be the item the
                        // request was made for.
                        neighborBean.setGoodflag("1");
                    } else {
                        XtomToastUtil.showShortToast(mContext, "取消点赞成功!");
                        neighborBean.setGoodflag("0");
                    }
                } else {
                    if (oper.equals("1")) {
                        XtomToastUtil.showShortToast(mContext, "关注成功!");
                        neighborBean.setFollowflag("1");
                    } else {
                        XtomToastUtil.showShortToast(mContext, "取消关注成功!");
                        neighborBean.setFollowflag("0");
                    }
                }
                blogAdapter.notifyDataSetChanged();
                break;
            case GIFT_SCORE_REMOVE:
                // Adds the sent score to the item's current reward total as doubles and formats
                // the sum with BaseUtil.transData. For example, "10" plus "5" gives "15.0" before
                // formatting. Both strings must parse as numbers.
                String score = netTask.getParams().get("score");
                String reward_score = neighborBean.getReward_score();
                neighborBean.setReward_score(BaseUtil.transData(String.valueOf(Double.parseDouble(reward_score) + Double.parseDouble(score))));
                blogAdapter.notifyDataSetChanged();
                XtomToastUtil.showShortToast(mContext, "打赏成功");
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
            // Here the server answered with an error. A failed first page only stops the refresh
            // indicator, while a failed later page also undoes the page++ from load-more.
            case BBS_BLOG_LIST:
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "操作失败，请稍后再试");
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                // Like/follow and reward errors append the server's message to the toast.
                XtomToastUtil.showShortToast(mContext, "获取信息失败" + baseResult.getMsg());
                break;
            case GIFT_SCORE_REMOVE:
                XtomToastUtil.showShortToast(mContext, "打赏失败" + baseResult.getMsg());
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
            case BBS_BLOG_LIST:
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "操作失败，请稍后再试");
                break;
            case GIFT_SCORE_REMOVE:
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(mContext, "获取信息失败");
                break;
            default:
                break;
        }
    }

    /**
     * Registers this activity as the item listener, so taps in the adapter's rows come back to
     * onPlayVideo, onGiveFive, onReward and onContent.
     */
    private void refreshDatas(int failedType) {
        if (blogAdapter == null) {
            blogAdapter = new NeighborAdapter(mContext, blogs);
            blogAdapter.setEmptyString("暂无数据");
            blogAdapter.setListener(this);
            listview.setAdapter(blogAdapter);
        } else {
            blogAdapter.setEmptyString("暂无数据");
            blogAdapter.notifyDataSetChanged();
        }
        blogAdapter.setFailtype(failedType);
    }

    /**
     * 播放
     *
     * @param position
     */
    @Override
    public void onPlayVideo(int position) {
        // Items without a video URL are ignored. An item whose from is "2" is opened by another
        // app. Any other item is played in PlayActivity.
        neighborBean = blogs.get(position);
        if(neighborBean ==null||isNull(neighborBean.getVideourl())){
            return;
        }
        if ("2".equals(neighborBean.getFrom())) {//外部视频
            String url = neighborBean.getVideourl();
            // The MIME type is guessed from the URL's file extension. The intent starts only if
            // some activity can handle it; otherwise the tap does nothing.
            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
            mediaIntent.setDataAndType(Uri.parse(url), mimeType);
            if(BaseUtil.isIntentAvailable(mContext, mediaIntent)){
                startActivity(mediaIntent);
            }
        } else {
            // Builds neighborBeens and currentPis first, so PlayActivity receives the whole
            // playable list and the index of the tapped video within it.
            getVideoPathList(position);
            Intent intent = new Intent(mContext, PlayActivity.class);
            intent.putExtra("path", neighborBean.getVideourl());
            intent.putExtra("position", currentPis);
            intent.putExtra("beans", neighborBeens);
            startActivity(intent);
        }
    }

    /**
     * 点赞
     *
     * @param position
     */
    @Override
    public void onGiveFive(int position) {
        // The request is sent only once LoginUtil invokes onLogin, so the item is looked up at
        // that time by position.
        loginCallBack = new LoginUtil.LoginCallBack() {
            @Override
            public void onLogin() {
                String token = user.getToken();
                neighborBean = blogs.get(position);
                // A goodflag of "0" sends oper "1" to like. Any other value sends oper "2" to
                // remove the like, and the success handler flips the flag to match.
                if ("0".equals(neighborBean.getGoodflag())) {
                    getNetWorker().FolColOperate(token, "1", "3", "1", neighborBean.getId());
                } else {
                    getNetWorker().FolColOperate(token, "1", "3", "2", neighborBean.getId());
                }
                loginCallBack = null;
            }
        };
        LoginUtil.getInstance(mContext, loginCallBack);
    }

    /**
     * 回复
     *
     * @param position
     */
    @Override
    public void onReply(int position) {

    }

    /**
     * 打赏
     *
     * @param position
     */
    @Override
    public void onReward(int position) {
        // After login, a reward dialog shows the author's avatar and nickname. An empty amount
        // only shows a toast. A non-empty amount opens the password dialog, which sends the reward
        // for neighborBean.
        loginCallBack = new LoginUtil.LoginCallBack() {
            @Override
            public void onLogin() {
                neighborBean = blogs.get(position);
                RewardDialog rewardDialog = new RewardDialog(mContext);
                rewardDialog.setAvatar(neighborBean.getAvatar(), neighborBean.getNickname());
                rewardDialog.setComfirmClick(new RewardDialog.OnRewardDialogConfirmClick() {
                    @Override
                    public void inputConfirm(String score) {
                        if (!isNull(score)) {
                            showPasDialog(score);
                        }else{
                            XtomToastUtil.showShortToast(mContext,"请输入打赏金额");
                        }
                    }
                });
                rewardDialog.show();
                loginCallBack = null;
            }
        };
        LoginUtil.getInstance(mContext, loginCallBack);

    }

    /**
     * 跳转详情
     *
     * @param position
     */
    @Override
    public void onContent(int position) {
        // The video index and list are not rebuilt for this item. They are whatever the last
        // getVideoPathList call left, which is -1 and an empty list if no video has been played
        // yet.
        Intent intent = new Intent(mContext, NeighborContentActivity.class);
        intent.putExtra("flag", "2");
        intent.putExtra("blog_id", blogs.get(position).getId());
        intent.putExtra("position", currentPis);
        intent.putExtra("beans", neighborBeens);
        startActivity(intent);
    }
    //找视频路径列表
    public void getVideoPathList(int position){
        neighborBean = blogs.get(position);
        if(neighborBean ==null||isNull(neighborBean.getVideourl())){
            return;
        }
        this.currentPis = -1;
        if(blogs!=null){
            neighborBeens.clear();
            for (NeighborBean bean:
                    blogs) {
                if(isNull(bean.getVideourl())){
                    continue;
                }
                if("1".equals(bean.getFrom())){
                    neighborBeens.add(bean);
                }
            }
            for (int i = 0; i < neighborBeens.size(); i++) {
                if(neighborBean.getVideourl().equals(neighborBeens.get(i).getVideourl())){
                    currentPis =  i;
                    break;
                }
            }
        }
    }
    @Override
    public void onFarmer(int position) {

    }

    /**
     * The score comes from the reward dialog and is sent with the entered password for
     * neighborBean. The result arrives under GIFT_SCORE_REMOVE.
     */
    public void showPasDialog(final String score) {
        final DigitPasswordDialog dialog = new DigitPasswordDialog(
                mContext);
        dialog
                .setComfirmClick(new DigitPasswordDialog.DigitPasswordDialogConfirmClick() {
                    @Override
                    public void inputConfirm(String password) {
                        getNetWorker()
                                .gift_score_remove(user.getToken(),
                                        neighborBean.getId(), score,
                                        password);
                    }

                    @Override
                    public void inputCancel() {
                    }

                    // The forgotten-password link opens the password screen with keytype "2";
                    // cancelling does nothing.
                    @Override
                    public void onPasswordGet() {
                        Intent it = new Intent(mContext,
                                GetPassword0Activity.class);
                        it.putExtra("keytype", "2");
                        startActivity(it);
                    }
                });
        dialog.show();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            // Opens search with this screen's client ID, keytype "4" and an empty keyword.
            case R.id.title_right_img:
                Intent it = new Intent(mContext, NeighborArticalSearchActivity.class);
                it.putExtra("blog_client_id", blog_client_id);
                it.putExtra("keytype", "4");
                it.putExtra("keyword","");
                startActivity(it);
                break;
            default:
                break;
        }
    }

}
