/*
 * Shows a paged list of blog posts in a RecyclerView inside a view pager tab, loading each page
 * through the network worker's blogList call and merging results into the shared datas list.
 * Pull-to-refresh resets page to 0 and replaces the list, load-more increments page and appends,
 * and a failed later page steps page back. Like, comment and post actions are wrapped in a
 * LoginUtil.LoginCallBack kept in loginCallBack, which the EventBus handler runs when a type 1
 * message arrives. Like results update the targeted blog locally, while delete success and
 * EventBus types 16 to 18 trigger a full refresh.
 */
package com.welvatro.yjnh.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.ViewPagerFragment;
import com.welvatro.yjnh.activity.LaokeDetailActivity;
import com.welvatro.yjnh.activity.ReleaseBlogActivity;
import com.welvatro.yjnh.adapter.LaokeAdapter;
import com.welvatro.yjnh.adapter.RecyclerTenDecoration;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnLaokeClickListener;
import com.welvatro.yjnh.utils.LoginUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 老克专业驿站
 */
public class LaokeListFragment extends ViewPagerFragment implements OnLaokeClickListener {
    private RefreshLoadmoreLayout refreshLoadmoreLayout;
    private RecyclerView recyclerView;
    private ImageView ivEditor;
    private LaokeAdapter adapter;
    private User user;
    /**
     * Index of the last requested page, sent as the "page" parameter; 0 means the first page,
     * which replaces the list instead of appending.
     */
    private int page=0;
    /**
     * Pending action to run once the user is logged in; each onLogin clears it so a later type 1
     * message does not replay it.
     */
    private LoginUtil.LoginCallBack loginCallBack;
    /**
     * Backing list handed to the adapter by reference in refreshRecycler, so it must be changed in
     * place and followed by notifyDataSetChanged.
     */
    private ArrayList<Blog> datas=new ArrayList<>();
    /**
     * First half of the combined category parameter, sent as type + "," + typename; it is the only
     * value saved and restored across recreation.
     */
    private String type="0";//类型
    private String typename="0";//分类名称
    /**
     * Blog targeted by the last like or delete request; the FOLLOW_COLLECT_SAVEOPERATE success
     * branch edits this object directly.
     */
    private Blog curBlog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_viewpager_laoke);
        user= BaseApplication.getInstance().getUser_2();
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Only type is restored; typename, page and datas start from their defaults after
        // recreation.
        if (savedInstanceState!=null){
            type=savedInstanceState.getString("keytype");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("keytype",type);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void fetchData() {
        // Requests the current page with the combined category, e.g. type "3" and typename "0"
        // give "3,0".
        getNetWorker().blogList("6",type+","+typename,"4","1","","","",
                "","","","","","","",page+"");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask hemaNetTask) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        // Only list and delete requests show the progress dialog; like requests run without it.
        switch (information) {
            case BLOG_LIST:
            case BLOG_SAVEOPERATE:

                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask hemaNetTask) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case BLOG_LIST:
            case BLOG_SAVEOPERATE:
                // The dialog is cancelled only while the fragment is visible.
                if (!isHidden())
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
            case BLOG_LIST:{
                // This local page shadows the field and is read from the request parameters, so
                // the branch matches the request that returned rather than the field's current
                // value.
                String page = netTask.getParams().get("page");
                @SuppressWarnings("unchecked")
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult != null && bResult.getObjects() != null) {
                    ArrayList<Blog> blogs = bResult.getObjects();
                    // Page "0" replaces the list and re-enables load-more; any later page appends,
                    // and an empty later page disables load-more and shows an end-of-list toast.
                    if ("0".equals(page)) {
                        refreshLoadmoreLayout.refreshSuccess();
                        datas.clear();
                        datas.addAll(blogs);
                        refreshLoadmoreLayout.setLoadmoreable(true);
                    } else {
                        refreshLoadmoreLayout.loadmoreSuccess();
                        if (bResult.getObjects().size() > 0) {
                            datas.addAll(blogs);
                        } else {
                            refreshLoadmoreLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(getActivity(), "已经到最后啦");
                        }
                    }
                    // Builds the adapter on the first result and only notifies it afterwards.
                    refreshRecycler();
                }
                break;
            }
            case BLOG_SAVEOPERATE:
                showTextDialog("删除成功");
                // Type 16 is also handled by this fragment's own subscriber, which refreshes the
                // list from page 0.
                EventBusMsg eventBusMsg=new EventBusMsg();
                eventBusMsg.setType(16);
                EventBus.getDefault().post(eventBusMsg);
                break;
            case FOLLOW_COLLECT_SAVEOPERATE:
                String oper= netTask.getParams().get("oper");
                // An empty or non-digit count is treated as 0, e.g. "5" becomes 6 after a like and
                // 4 after an unlike.
                int goodcount=0;
                if (!TextUtils.isEmpty(curBlog.getGoodcount()) && TextUtils.isDigitsOnly(curBlog.getGoodcount()))
                    goodcount=Integer.parseInt(curBlog.getGoodcount());
                // Oper "1" marks the blog liked and shows the full-screen pop_zan overlay, which a
                // Handler dismisses after 1000 ms.
                if (oper.equals("1")){// 点赞
                    curBlog.setGoodflag("1");
                    goodcount++;
                    //创建父布局
                    final View view = getActivity().getLayoutInflater().inflate(R.layout.pop_zan, null);
                    final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    pop.setOutsideTouchable(true);
                    pop.setFocusable(true);
                    pop.setBackgroundDrawable(new BitmapDrawable());
                    pop.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pop.dismiss();
                        }
                    }, 1000);
                }else if (oper.equals("2")){//取消点赞
                    curBlog.setGoodflag("0");
                    goodcount--;
                }
                // The count is written back as a string and the list redrawn, so the row reflects
                // the change without reloading.
                curBlog.setGoodcount(goodcount+"");
                refreshRecycler();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask hemaNetTask, HemaBaseResult hemaBaseResult) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                XtomToastUtil.showShortToast(getActivity(), "获取数据失败," + hemaBaseResult.getMsg());
                // When a later page fails, the field is stepped back so the next load-more asks
                // for the same page again, e.g. failing page 2 leaves page at 1 and the retry
                // requests 2.
                String page = hemaNetTask.getParams().get("page");
                if ("0".equals(page)) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    this.page--;
                }
                break;
            case BLOG_SAVEOPERATE:
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(getActivity(), "操作失败," + hemaBaseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask hemaNetTask, int i) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case BLOG_LIST:
                XtomToastUtil.showShortToast(getActivity(), "获取数据失败,请稍后再试");
                String page = hemaNetTask.getParams().get("page");
                if ("0".equals(page)) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    this.page--;
                }
                break;
            case BLOG_SAVEOPERATE:
            case FOLLOW_COLLECT_SAVEOPERATE:
                XtomToastUtil.showShortToast(getActivity(), "操作失败,请稍后再试");
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        refreshLoadmoreLayout= (RefreshLoadmoreLayout)findViewById(R.id.refreshLoadmoreLayout);
        recyclerView= (RecyclerView) findViewById(R.id.recycler_view);
        ivEditor= (ImageView) findViewById(R.id.iv_editor);
    }

    @Override
    protected void setListener() {
        refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                // Refresh starts over at page 0, whose success clears datas.
                page=0;
                getNetWorker().blogList("6",type+","+typename,"4","1",
                        "","","","","","","",
                        "","","",page+"");
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                // The page is advanced before the request; the failure callbacks undo this step.
                page++;
                getNetWorker().blogList("6",type+","+typename,"4","1",
                        "","","","","","","",
                        "","","",page+"");
            }
        });

        ivEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback opens ReleaseBlogActivity with type 1 and clears itself; it is
                // stored so the EventBus handler can run it after login.
                loginCallBack=new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent=new Intent(getActivity(),ReleaseBlogActivity.class);
                        intent.putExtra("type",1);
                        startActivity(intent);
                        loginCallBack=null;
                    }
                };
                LoginUtil.getInstance(getActivity(),loginCallBack);
            }
        });

        // Vertical list layout; the adapter itself is attached later by refreshRecycler.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Only stores the value; no request is sent until a fetch or refresh runs.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void refreshData(String typeName) {
        // The field keeps its old value when isNull reports the argument as null.
        if (!isNull(typeName))
            this.typename=typeName;

        // Restarts at page 0, so a successful reply replaces the current list.
        page=0;
        getNetWorker().blogList("6",type+","+typeName,"4","1",
                "","","","","","","",
                "","","",page+"");
    }

    //---------------------------------------------------------adapter------------------------------------------------------------------------

    private void refreshRecycler(){
        // The adapter and item decoration are created once; adding the decoration again on every
        // refresh would stack extra spacing.
        if (adapter==null){
            adapter=new LaokeAdapter(getActivity(),datas);
            adapter.setClickListener(this);
            adapter.setTypename(typename);
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new RecyclerTenDecoration(getActivity()));
        }else {
            // Typename is pushed again because refreshData can change it between loads.
            adapter.setTypename(typename);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void OnItemClickListener(Blog blog) {
        // Opens the detail screen, passing only the blog id.
        Intent itBlog=new Intent(getActivity(), LaokeDetailActivity.class);
        itBlog.putExtra("blog_id",blog.getId());
        startActivity(itBlog);
    }

    @Override
    public void OnZanClickListener(final Blog blog) {
        // Stored before login so the like success handler updates this same blog.
        curBlog=blog;
        loginCallBack=new LoginUtil.LoginCallBack() {
            @Override
            public void onLogin() {
                String oper;
                // The operation is chosen from the flag when the callback runs: "1" sends "2" to
                // unlike, any other value sends "1" to like.
                if (blog.getGoodflag().equals("1"))//已点赞
                    oper="2";//取消点赞
                else
                    oper="1";//点赞
                // Uses the user held by this fragment, which a type 1 message replaces after
                // login.
                getNetWorker().FolColOperate(user.getToken(),"1","3",oper,blog.getId());
                loginCallBack=null;
            }
        };
        LoginUtil.getInstance(getActivity(),loginCallBack);
    }

    @Override
    public void OnCommentClickListener(final Blog blog) {
        loginCallBack=new LoginUtil.LoginCallBack() {
            @Override
            public void onLogin() {
                // Type 2 opens the release screen in comment mode for this blog's id.
                Intent itComment=new Intent(getActivity(),ReleaseBlogActivity.class);
                itComment.putExtra("type",2);
                itComment.putExtra("blog_id",blog.getId());
                startActivity(itComment);
                loginCallBack=null;
            }
        };
        LoginUtil.getInstance(getActivity(),loginCallBack);
    }

    @Override
    public void OnDeleteClickListener(final Blog blog) {
        // Recorded as the current blog before the confirmation dialog is set up.
        curBlog=blog;
        HemaButtonDialog hbDialog = new HemaButtonDialog(getActivity());
        hbDialog.setText("确定删除?");
        hbDialog.setLeftButtonText("取消");
        hbDialog.setRightButtonText("确定");
        hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
        hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
            @Override
            public void onRightButtonClick(HemaButtonDialog dialog) {
                // The right button closes the dialog and sends the delete request with the token
                // of the application's current user.
                dialog.cancel();
                getNetWorker().blogSaveoperate(BaseApplication.getInstance().getUser_2().getToken(),"1",blog.getId());
            }

            @Override
            public void onLeftButtonClick(HemaButtonDialog dialog) {
                // The left button only closes the dialog.
                dialog.cancel();
            }
        });
    }

    //eventbus
    @Subscribe
    public void onEventMainThread(EventBusMsg msg){
        // Type 1 carries the logged-in user; the pending callback runs only while this fragment is
        // not hidden, otherwise it stays stored.
        if (msg.getType()==1){
            user=msg.getUser();
            if (loginCallBack!=null&&!isHidden())
                loginCallBack.onLogin();
        }else if (msg.getType()==16||msg.getType()==17||
                msg.getType()==18){
            // Types 16, 17 and 18 reuse the refresh listener, so page resets to 0 and the list is
            // replaced.
            refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
        }
    }
}
