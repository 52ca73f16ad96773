/*
 * Lists goods tied to the current user's id in two tabs, with an optional category filter, and
 * lets the user select rows for deletion or for moving between the two shelf states. onCreate
 * sends three requests: the category list, the per-tab counts and the first list page. The base
 * class routes each reply through callBeforeDataBack and callAfterDataBack for the progress
 * dialog, then through the success or failure callbacks, which fill mDatas and types. refreshDatas
 * binds mDatas to a lazily created adapter whose mode decides what a row tap does. Paging and
 * filter state lives in page, keytype and typename; the category popup, the save-operation reply
 * and the EventBus message reload through onStartRefresh, while the tab buttons call blogList
 * directly.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.BlogSelectAdapter2;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.CustomCount;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnItemClickListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 我的商品
 */
public class ManagerGoodsActivity extends BaseActivity {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.ckbx_all)
    CheckBox ckbxAll;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.tv_off_shelf)
    TextView tvOffShelf;
    @Bind(R.id.layout_manager)
    RelativeLayout layoutManager;
    @Bind(R.id.tv_manager)
    TextView tvManager;

    @Bind(R.id.tv_sale_count)
    TextView tvSaleCount;
    @Bind(R.id.line_sales)
    View lineSales;
    @Bind(R.id.layout_sale)
    LinearLayout layoutSale;
    @Bind(R.id.line_manager)
    View lineManager;
    @Bind(R.id.tv_warehouse_count)
    TextView tvWarehouseCount;
    @Bind(R.id.line_warehouse)
    View lineWarehouse;
    @Bind(R.id.refreshLoadmoreLayout)
    RefreshLoadmoreLayout refreshLoadmoreLayout;
    @Bind(R.id.listview)
    XtomListView listview;
    @Bind(R.id.tv_new)
    TextView tvNew;
    @Bind(R.id.tv_assort)
    TextView tvAssort;
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;

    /**
     * Category popup, built on the first tap of tvAssort by initPopuptWindow and reused after
     * that.
     */
    private PopupWindow mPopupWindow;

    /**
     * Stays null until the first list reply or the first manage tap, so code that touches it must
     * go through refreshDatas or check for null first.
     */
    private BlogSelectAdapter2 adapter;

    /**
     * Rows shown by the adapter and the single source for selection: each Blog carries its own
     * check flag, and the delete and shelf actions collect ids from here.
     */
    private ArrayList<Blog> mDatas = new ArrayList<>();
    /**
     * Category rows for the popup, where index 0 is always a local placeholder with only a name,
     * so the server categories start at index 1.
     */
    private ArrayList<BlogType> types = new ArrayList<>();

    private User user;

    /**
     * Zero-based page index of the last requested list page; it is reset to 0 on refresh or tab
     * change and rolled back by one when a load-more fails.
     */
    private int page = 0;
    /**
     * List filter sent with every blogList call: "1" while the sale tab is active and "0" for the
     * warehouse tab; it also decides the shelf action's label and operation code.
     */
    private String keytype = "1";
    /**
     * Category filter sent with every list request; an empty string means no category is applied.
     */
    private String typename = "";
    /**
     * Mirrors whether every row in mDatas is checked, so the select-all checkbox can be toggled
     * and resynced by hand.
     */
    private boolean isAllChecked = false;

    /**
     * Views are bound before super.onCreate so that the base class's setListener call, which this
     * class overrides, finds titleText and refreshLoadmoreLayout already injected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_manager_customize);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        user = getApplicationContext().getUser_2();
        // Registration here is paired with the unregister call in onDestroy, so onEventMainThread
        // only runs while this screen exists.
        EventBus.getDefault().register(this);
        getNetWorker().getBlogTypeList("4","0");

        getNetWorker().getCustomCount(user.getToken(), "2");
        // The first page uses page 0 and keytype "1", so the screen opens on the sale tab with no
        // category filter.
        getNetWorker().blogList("3", user.getId(), "5", "1", typename, keytype, "", "", "", "", "", "", "", "", page + "");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sets the fixed title texts and hooks pull-to-refresh and load-more to the list request; both
     * share the current keytype and typename, so a refresh keeps the active tab and category.
     */
    @Override
    protected void setListener() {
        titleText.setText("商品管理");
        titleRightBtn.setText("确定");
        tvNew.setText("发布");
        titleRightBtn.setVisibility(View.GONE);
        refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(
                    XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                // Refresh restarts from page 0 and also reloads the tab counts, which a delete or
                // shelf change can alter.
                page = 0;
                getNetWorker().getCustomCount(user.getToken(), "2");
                getNetWorker().blogList("3", user.getId(), "5", "1", typename, keytype, "", "", "", "", "", "", "", "", page + "");
            }

            @Override
            public void onStartLoadmore(
                    XtomRefreshLoadmoreLayout xtomRefreshLoadmoreLayout) {
                // Load-more advances page before requesting it; the failure callbacks undo this so
                // a failed page is requested again on the next load-more.
                page++;
                getNetWorker().blogList("3", user.getId(), "5", "1", typename, keytype, "", "", "", "", "", "", "", "", page + "");
            }
        });
    }

    /**
     * Shows a progress dialog for the same four request kinds that callAfterDataBack later
     * dismisses, so the show and cancel calls stay paired.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case BLOG_LIST:
            case CUSTOM_BLOG_COUNT:
            case BLOGTYPE_LIST:
            case BLOG_SAVEOPERATE:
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
            case BLOG_LIST:
            case CUSTOM_BLOG_COUNT:
            case BLOGTYPE_LIST:
            case BLOG_SAVEOPERATE:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches successful replies by request kind; list replies are merged into mDatas and
     * category replies rebuild types.
     */
    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();

        switch (information) {
            case BLOG_LIST:
                // This local page is the page parameter read back from the finished request, not
                // the field, so a reply is classed as first page or load-more by what was actually
                // sent.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;

                if (bResult != null && bResult.getObjects() != null) {
                    // A first-page reply replaces the whole list and enables load-more again; this
                    // also drops any check flags held by the old rows.
                    if ("0".equals(page)) {
                        refreshLoadmoreLayout.refreshSuccess();
                        refreshLoadmoreLayout.setLoadmoreable(true);
                        mDatas.clear();
                        mDatas.addAll(bResult.getObjects());
                    } else {
                        refreshLoadmoreLayout.loadmoreSuccess();
                        // A non-empty later page is appended; an empty one means the end was
                        // reached, so load-more is switched off until the next first-page reply.
                        if (bResult.getObjects().size() > 0)
                            mDatas.addAll(bResult.getObjects());
                        else {
                            refreshLoadmoreLayout.setLoadmoreable(false);

                            XtomToastUtil.showShortToast(mContext,
                                    "已经到最后啦");
                        }
                    }
                    // Passing -1 means no failure type on a successful load.
                    refreshDatas(-1);
                }
                break;
            case CUSTOM_BLOG_COUNT:
                HemaArrayResult<CustomCount> cResult = (HemaArrayResult<CustomCount>) baseResult;
                if (cResult != null) {
                    // Takes the first CustomCount in the reply, which carries both the on-sale
                    // count and the warehouse count shown above the tabs.
                    CustomCount count = cResult.getObjects().get(0);
                    tvSaleCount.setText(count.getOnsale_count());
                    tvWarehouseCount.setText(count.getLeftcount());
                }
                break;
            case BLOGTYPE_LIST:

                HemaArrayResult<BlogType> typeResult = (HemaArrayResult<BlogType>) baseResult;
                if (typeResult != null && typeResult.getObjects() != null) {
                    // The list is rebuilt from scratch with the placeholder row first, so repeated
                    // replies cannot stack duplicate categories.
                    types.clear();
                    BlogType type = new BlogType();
                    type.setName("全部");
                    types.add(type);
                    types.addAll(typeResult.getObjects());
                }
                break;
            case BLOG_SAVEOPERATE:
                // After a delete or shelf change the list and counts are reloaded through the
                // refresh listener, which sets page back to 0 first.
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                break;
            default:
                break;
        }
    }

    /**
     * Handles replies where the server reported an error, adding the server's message to each
     * toast.
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();

        switch (information) {
            case BLOG_LIST:
                // Uses the page field to decide which spinner to stop; a failed load-more also
                // decrements page, so with page 3 failing the field goes back to 2 and the next
                // load-more asks for 3 again.
                if (page == 0)
                    refreshLoadmoreLayout.refreshFailed();
                else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败" + baseResult.getMsg());
                break;
            case CUSTOM_BLOG_COUNT:
                XtomToastUtil.showShortToast(mContext, "获取信息失败" + baseResult.getMsg());
                break;
            case BLOGTYPE_LIST:
                XtomToastUtil.showShortToast(mContext, "获取分类失败," + baseResult.getMsg());
                break;
            case BLOG_SAVEOPERATE:
                // Reads the operation code from the sent request: 1, 2 and 3 match the delete,
                // take-off-shelf and put-on-shelf values that onClick sends.
                String keytype = netTask.getParams().get("keytype");
                if (keytype.equals("1")) {
                    XtomToastUtil.showShortToast(mContext, "删除失败" + baseResult.getMsg());
                } else if (keytype.equals("2")) {
                    XtomToastUtil.showShortToast(mContext, "商品下架失败" + baseResult.getMsg());
                } else if (keytype.equals("3")) {
                    XtomToastUtil.showShortToast(mContext, "商品上架失败" + baseResult.getMsg());

                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles requests that produced no usable server reply; the cases mirror
     * callBackForServerFailed but with a generic retry message.
     */
    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();

        switch (information) {
            case BLOG_LIST:
                if (page == 0)
                    refreshLoadmoreLayout.refreshFailed();
                else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                // Passes the failure type to the adapter so its empty view can reflect the
                // failure.
                refreshDatas(failedType);
                break;
            case CUSTOM_BLOG_COUNT:
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                break;
            case BLOGTYPE_LIST:
                XtomToastUtil.showShortToast(mContext, "获取分类失败,请稍后再试");
                break;
            case BLOG_SAVEOPERATE:
                String keytype = netTask.getParams().get("keytype");
                if (keytype.equals("1")) {
                    XtomToastUtil.showShortToast(mContext, "删除失败，请稍后再试");
                } else if (keytype.equals("2")) {
                    XtomToastUtil.showShortToast(mContext, "商品下架失败，请稍后再试");
                } else if (keytype.equals("3")) {
                    XtomToastUtil.showShortToast(mContext, "商品上架失败，请稍后再试");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the adapter and its click handler once, later calls only notify it of changes;
     * either way the adapter receives the latest failure type, -1 after a successful load.
     */
    private void refreshDatas(int failedType) {
        if (adapter == null) {
            adapter = new BlogSelectAdapter2(mContext, mDatas);
            adapter.setType(1);
            adapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onClickListener(int position) {
                    int type = adapter.getType();
                    // Mode 1 is browsing, where a tap opens the detail screen for that row's id;
                    // mode 2, set by the manage button, turns a tap into a check toggle.
                    if (type == 1) {
                        Intent intent = new Intent(mContext, FarmerCropDetailActivity.class);
                        intent.putExtra("blog_id", mDatas.get(position).getId());
                        startActivity(intent);
                    } else {
                        Blog selectBlog = mDatas.get(position);
                        if (selectBlog.isCheck()) {
                            selectBlog.setCheck(false);
                        } else {
                            selectBlog.setCheck(true);
                        }
                        adapter.notifyDataSetChanged();
                        // Recomputes the select-all state after each single toggle, so unchecking
                        // one row also clears the select-all box.
                        isAllChecked = checkAllSelected();
                        ckbxAll.setChecked(isAllChecked);
                    }
                }
            });
            adapter.setEmptyString("暂无商品");
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setFailtype(failedType);
    }

    /**
     * Single click handler for the title bar, the two tabs, the manage bar, the category selector
     * and the publish button, dispatched on view id.
     */
    @OnClick({R.id.title_left_btn, R.id.tv_delete, R.id.layout_sale,
            R.id.layout_warehouse, R.id.tv_manager, R.id.ckbx_all,
            R.id.tv_off_shelf, R.id.title_right_btn, R.id.tv_assort,
            R.id.tv_new})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_delete:
                // Both batch actions refuse to start unless at least one row in mDatas is checked.
                if (!hasSelected()) {
                    XtomToastUtil.showShortToast(mContext, "请至少选择一件商品");
                    return;
                }
                final HemaButtonDialog dialog1 = new HemaButtonDialog(mContext);
                dialog1.setText("确定删除这些商品？");
                dialog1.setRightButtonText("确定");
                dialog1.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                dialog1.setLeftButtonText("取消");
                dialog1.setButtonListener(new HemaButtonDialog.OnButtonListener() {
                    @Override
                    public void onRightButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                        // Joins the checked ids with commas and strips the final comma, so ids 12
                        // and 15 become "12,15" rather than "12,15,".
                        String ids = "";
                        for (Blog blog : mDatas) {
                            if (blog.isCheck()) {
                                ids = ids + blog.getId() + ",";
                            }
                        }
                        if (ids.length() > 0) {
                            ids = ids.substring(0, ids.length() - 1);
                        }
                        // Operation code "1" is the delete case in the failure handlers.
                        getNetWorker().blogSaveoperate(user.getToken(), "1", ids);
                    }

                    @Override
                    public void onLeftButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();

                    }
                });
                break;
            // Switches to the sale tab: moves the underline, labels the shelf action for taking
            // goods off, keeps the manage row visible, and reloads page 0 with keytype "1".
            case R.id.layout_sale:
                lineSales.setVisibility(View.VISIBLE);
                lineWarehouse.setVisibility(View.GONE);
                tvOffShelf.setVisibility(View.VISIBLE);
                tvOffShelf.setText("下架");
                lineManager.setVisibility(View.VISIBLE);
                keytype = "1";
                page = 0;
                getNetWorker().blogList("3", user.getId(), "5", "1", typename, keytype, "", "", "", "", "", "", "", "", page + "");
                // Select-all is cleared because the old rows and their check flags are replaced
                // once the new first page arrives.
                isAllChecked = false;
                ckbxAll.setChecked(false);
                break;
            // Switches to the warehouse tab: labels the shelf action for putting goods on, hides
            // the manage row's line, and reloads page 0 with keytype "0".
            case R.id.layout_warehouse:
                lineSales.setVisibility(View.GONE);
                lineWarehouse.setVisibility(View.VISIBLE);
                tvOffShelf.setVisibility(View.VISIBLE);
                tvOffShelf.setText("上架");
                lineManager.setVisibility(View.GONE);
                keytype = "0";
                page = 0;
                getNetWorker().blogList("3", user.getId(), "5", "1", typename, keytype, "", "", "", "", "", "", "", "", page + "");
                isAllChecked = false;
                ckbxAll.setChecked(false);
                break;
            // Enters manage mode: shows the confirm button and the action bar, labels the shelf
            // action from the current tab, and switches the adapter to selection mode.
            case R.id.tv_manager:
                titleRightBtn.setVisibility(View.VISIBLE);
                layoutManager.setVisibility(View.VISIBLE);
                tvOffShelf.setVisibility(View.VISIBLE);
                tvOffShelf.setText("1".equals(keytype)?"下架":"上架");

                tvManager.setVisibility(View.GONE);

                // Creates the adapter first when no list reply has arrived yet, so setType below
                // has an object to act on.
                if (adapter == null)
                    refreshDatas(-1);
                adapter.setType(2);
                adapter.notifyDataSetChanged();
                break;
            case R.id.ckbx_all:
                // The flag is flipped rather than read from the checkbox, then every row is set to
                // match and the checkbox is forced to the same value to keep them in sync.
                isAllChecked = !isAllChecked;
                for (Blog item : mDatas) {
                    item.setCheck(isAllChecked);
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                ckbxAll.setChecked(isAllChecked);
                break;
            case R.id.tv_off_shelf:
                // The dialog text reuses the button's current label, so it reads as the off-shelf
                // or on-shelf action matching the active tab.
                if (!hasSelected()) {
                    XtomToastUtil.showShortToast(mContext, "请至少选择一件商品");
                    return;
                }
                final HemaButtonDialog dialog2 = new HemaButtonDialog(mContext);
                TextView tvShelf = (TextView) view;
                dialog2.setText("确定将这些商品" + tvShelf.getText() + "？");
                dialog2.setRightButtonText("确定");
                dialog2.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                dialog2.setLeftButtonText("取消");
                dialog2.setButtonListener(new HemaButtonDialog.OnButtonListener() {
                    @Override
                    public void onRightButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                        String ids = "";
                        for (Blog blog : mDatas) {
                            if (blog.isCheck()) {
                                ids = ids + blog.getId() + ",";
                            }
                        }
                        if (ids.length() > 0) {
                            ids = ids.substring(0, ids.length() - 1);
                        }
                        // Sends code "2" from the sale tab and "3" from the warehouse tab,
                        // matching the off-shelf and on-shelf messages in the failure handlers.
                        getNetWorker().blogSaveoperate(user.getToken(),
                                "1".equals(keytype) ? "2" : "3", ids);
                    }

                    @Override
                    public void onLeftButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();

                    }
                });
                break;
            // Leaves manage mode by returning the adapter to browsing and restoring the manage
            // button; the rows' check flags are left as they were.
            case R.id.title_right_btn:
                adapter.setType(1);
                adapter.notifyDataSetChanged();
                titleRightBtn.setVisibility(View.GONE);
                layoutManager.setVisibility(View.GONE);
                tvManager.setVisibility(View.VISIBLE);
                break;


            case R.id.tv_assort:
                if (mPopupWindow == null) {
                    initPopuptWindow();
                }

                // From Android N on, the popup is placed by window coordinates: a view at y 300
                // with height 120 puts the popup's top at 420, just under the tapped view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    int[] a = new int[2];
                    view.getLocationInWindow(a);
                    mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, a[1] + view.getHeight());
                } else {
                    mPopupWindow.showAsDropDown(view);
                }

                break;

            // Opens the publish screen with a fixed blog_id extra instead of a real id.
            case R.id.tv_new:
                Intent itNew = new Intent(mContext, ReleaseGoodsActivity.class);
                itNew.putExtra("blog_id", "无");
                startActivity(itNew);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when no row is unchecked, which includes an empty list.
     */
    private boolean checkAllSelected() {
        boolean allCheck = true;
        for (Blog blog : mDatas) {
            if (!blog.isCheck()) {
                allCheck = false;
                break;
            }
        }
        return allCheck;
    }

    /**
     * Returns true as soon as one checked row is found; an empty list gives false.
     */
    private boolean hasSelected() {
        boolean has = false;
        for (Blog item : mDatas) {
            if (item.isCheck()) {
                has = true;
                break;
            }
        }
        return has;
    }


    /**
     * Builds a full-screen popup whose category list is sized to tvAssort's current width and
     * aligned to the right, so the list sits under the selector.
     */
    private void initPopuptWindow() {
        View popView = getLayoutInflater().inflate(R.layout.pop_blog_assort, null);
        ListView listView = (ListView) popView.findViewById(R.id.listview);

        int width = tvAssort.getWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView
                .getLayoutParams();
        params.width = width;
        params.gravity = Gravity.RIGHT;

        listView.setAdapter(new AssortAdapter());

        // The popup fills the window, which lets the touch listener below see taps outside the
        // list; focusable plus a background drawable lets back and outside touches close it.
        mPopupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = listView.getTop();
                int wide = listView.getLeft();
                int bottom = listView.getBottom();

                int y = (int) event.getY();
                int x = (int) event.getX();
                // A touch left of the list or above or below it dismisses the popup; the list is
                // right-aligned, so nothing lies to its right.
                if (x < wide || y < top || y > bottom)
                    mPopupWindow.dismiss();
                // Returning true consumes every touch on the popup's root view, including the ones
                // that do not dismiss it.
                return true;
            }
        });
    }

    /**
     * Feeds the category rows in types to the popup list; only the count and the row views matter,
     * since getItem and getItemId return fixed values.
     */
    class AssortAdapter extends BaseAdapter {

        public AssortAdapter() {
        }

        @Override
        public int getCount() {
            return types.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows keep their holder under a view tag, so the click listener is attached
            // once per row view and reads the position stored by setData.
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_pop_blog_assort2, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
            }
            holder.setData(position);

            return convertView;
        }

        class ViewHolder {

            /**
             * Updated by setData on every bind, so a recycled row's click acts on the row it
             * currently shows.
             */
            int position;

            @Bind(R.id.tv_assort)
            TextView tvAssort;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Row 0 is the placeholder, so it clears the filter; any other row uses
                        // its shown name as the category filter.
                        if (position == 0) {
                            typename = "";
                        } else {
                            typename = tvAssort.getText().toString();

                        }

                        // The outer activity's selector is meant here, not this holder's field of
                        // the same name; it shows the chosen name, or the all-categories label
                        // once typename is empty according to isNull.
                        ManagerGoodsActivity.this.tvAssort.setText(isNull(typename) ? "全部" : typename);
                        mPopupWindow.dismiss();
                        // Closes the popup and reloads from page 0 so the new category filter
                        // applies to the list and the counts.
                        refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                    }
                });
            }

            /**
             * Stores the position before setting the text so the click listener and the label
             * agree.
             */
            private void setData(int position) {
                this.position = position;
                tvAssort.setText(types.get(position).getName());
            }
        }
    }

    /**
     * Receives EventBusMsg objects while registered; message type 7 triggers the same full reload
     * as pull-to-refresh, and other types are ignored.
     */
    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        switch (msg.getType()) {
            case 7:
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                break;
        }
    }
}
