/*
 * Lists the comments of one shop, picked by the keyid extra, with pull-to-refresh and load-more
 * paging, and lets the user like or unlike a comment. The page counter is the shared state: the
 * refresh and load-more listeners set it, getReplyList sends it, and the success and failure
 * handlers read it to decide whether to replace or extend the list and when to roll it back. A
 * like tap first goes through LoginUtil, then stores the tapped reply in a field and sends the
 * operation. The success handler reads that field and the request's oper parameter to update the
 * count and flag locally before redrawing the adapter.
 */
package com.welvatro.yjnh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.ShopValueAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.Reply;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnJournalClickListener;
import com.welvatro.yjnh.utils.LoginUtil;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 店铺评论
 *
 */
public class ShopValueActivity extends BaseActivity {
    ImageButton title_left_btn;
    TextView title_text;
    ImageView title_right_img;

    RefreshLoadmoreLayout refreshLoadmoreLayout;

    private String keyid;
    private LoginUtil.LoginCallBack loginCallBack;
    private ArrayList<Blog> blogs = new ArrayList<>();
    private String keytype = "4";
    /**
     * Zero-based page index: 0 means a fresh load that replaces the list, and anything higher
     * appends.
     */
    private int page = 0;
    /**
     * Backing list handed to the adapter. It is only cleared and refilled in place, never
     * reassigned, so notifyDataSetChanged is enough to show changes.
     */
    private ArrayList<Reply> replies = new ArrayList<>();
    private XtomListView listview;
    private ShopValueAdapter gxAdapter;
    /**
     * Reply whose like state is being changed. It is set when the request is sent and read by the
     * success handler, so it must still refer to that reply when the response arrives.
     */
    private Reply reply = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_value);
        super.onCreate(savedInstanceState);
        // The first load uses page 0 and the keyid read in getExras, so getExras must already have
        // run by this point.
        getReplyList();
    }

    /**
     * 获取评论列表
     */
    public void getReplyList() {
        // The page goes out as a string, and the results come back through the REPLY_LIST branches
        // of the callbacks below.
        getNetWorker().replyList(keytype, keyid, String.valueOf(page));
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // Both the list and the like requests show a blocking progress dialog, which
        // callAfterDataBack closes for the same two types.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case REPLY_LIST:
            case FOLLOW_COLLECT_SAVEOPERATE:
                showProgressDialog("请稍后");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case REPLY_LIST:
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
        int goodcount = 0;
        switch (information) {
            case REPLY_LIST:
                HemaPageArrayResult<Reply> nResult = (HemaPageArrayResult<Reply>) baseResult;
                // A missing result or object list is ignored, which leaves the refresh or
                // load-more indicator as it is.
                if (null == nResult || null == nResult.getObjects()) {
                    return;
                }
                // This local shadows the field, so the field is reached through this.replies.
                ArrayList<Reply> replies = nResult.getObjects();
                // Page 0 replaces the list and re-enables load-more, since an earlier empty page
                // may have turned it off. For later pages, an empty result marks the end:
                // load-more is disabled and a toast is shown, and the page counter is not rolled
                // back.
                if (page == 0) {
                    refreshLoadmoreLayout.refreshSuccess();
                    refreshLoadmoreLayout.setLoadmoreable(true);
                    this.replies.clear();
                    this.replies.addAll(replies);
                } else {
                    refreshLoadmoreLayout.loadmoreSuccess();
                    if (replies.size() > 0) {
                        this.replies.addAll(replies);
                    } else {
                        refreshLoadmoreLayout.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                freshData();
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                // The oper sent with the request tells a like ("1") from an unlike ("2").
                String oper = netTask.getParams().get("oper");
                try {
                    // A count that does not parse stays 0. For example, "5" becomes "6" on a like
                    // and "4" on an unlike, while an unlike on "0" stays "0" because of the floor
                    // below.
                    goodcount = Integer.parseInt(reply.getGoodcount());
                } catch (Exception e) {
                }
                if (oper.equals("1")) {
                    XtomToastUtil.showShortToast(mContext, "点赞成功!");
                    reply.setGoodcount(String.valueOf(goodcount + 1));
                    reply.setGoodflag("1");
                } else {
                    XtomToastUtil.showShortToast(mContext, "取消点赞成功!");
                    reply.setGoodcount(String.valueOf(goodcount >= 1 ? goodcount - 1 : 0));
                    reply.setGoodflag("0");
                }
                gxAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    /**
     * 刷新页面
     */
    public void freshData() {
        // The adapter and its click listener are built only on the first call; later calls just
        // redraw the same list.
        if (gxAdapter == null) {
            gxAdapter = new ShopValueAdapter(mContext, replies);
            listview.setAdapter(gxAdapter);
            gxAdapter.setItemClickListener(new OnJournalClickListener() {


                @Override
                public void OnItemClickListener(int position) {

                }

                @Override
                public void OnZanClickListener(final int position) {
                    // The like request runs inside the login callback, so it is only sent once
                    // LoginUtil reports a logged-in user. The callback clears its own field after
                    // use.
                    loginCallBack = new LoginUtil.LoginCallBack() {

                        @Override
                        public void onLogin() {
                            User user = BaseApplication.getInstance().getUser_2();
                            String token = user.getToken();
                            reply = replies.get(position);
                            // 未点赞则点赞，已点赞则取消
                            if (isNull(reply.getGoodflag()) || "0".equals(reply.getGoodflag())) {
                                // The oper argument, "1" or "2", is what the success handler later
                                // reads back from the request parameters.
                                getNetWorker().FolColOperate(token, "", "6", "1", reply.getId());
                            } else {
                                getNetWorker().FolColOperate(token, "", "6", "2", reply.getId());
                            }
                            loginCallBack = null;
                        }
                    };
                    LoginUtil.getInstance(mContext, loginCallBack);
                }

                @Override
                public void OnCommentClickListener(int position) {

                }

                @Override
                public void OnDeleteClickListener(int position) {

                }
            });
            gxAdapter.setEmptyString("暂无评论");
        } else {
            gxAdapter.setEmptyString("暂无评论");
            gxAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case REPLY_LIST:
                // A failed load-more steps the page back so the next load-more asks for the same
                // page again. A failed refresh keeps page at 0.
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败" + baseResult.getMsg());
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(mContext, "点赞操作失败" + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        // Same rollback as for a server failure, but with no server message to show.
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case REPLY_LIST:
                if (page == 0) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败");
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(mContext, "点赞操作失败");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        title_left_btn = (ImageButton) findViewById(R.id.title_left_btn);
        title_right_img = (ImageView) findViewById(R.id.title_right_img);
        // INVISIBLE rather than GONE keeps the slot's space in the title bar.
        title_right_img.setVisibility(View.INVISIBLE);
        title_text = (TextView) findViewById(R.id.title_text);

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        listview = (XtomListView) findViewById(R.id.listview);

    }

    @Override
    protected void getExras() {
        keyid = mIntent.getStringExtra("keyid");
    }

    @Override
    protected void setListener() {
        title_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        title_text.setText("店铺评论");

        // Refresh restarts at page 0. Load-more increments first and relies on the failure
        // handlers to undo that step.
        refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                page = 0;
                getReplyList();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                page++;
                getReplyList();
            }
        });

    }
}
