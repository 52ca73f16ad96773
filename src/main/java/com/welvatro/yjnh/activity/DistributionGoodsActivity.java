/*
 * Drives a product-distribution screen with three tabs: a goods area, a warehouse area and a sale
 * area, each selected by the keytype sent with the paged list request. The refresh/load-more
 * listener, the tab clicks, the category popup and EventBus messages all funnel into the same
 * page-0 request. Its result comes back through the callBack methods into mDatas and refreshDatas.
 * A manage mode (adapter type 2) turns row clicks into check toggles, and the bottom bar then
 * sends the checked ids, joined by commas, to add, remove, or shelve or unshelve requests. A
 * success in either of those triggers a fresh reload.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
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
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.DistributionGoodsAdapter;
import com.welvatro.yjnh.bean.Blog;
import com.welvatro.yjnh.bean.BlogType;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OnItemClickListener;
import com.welvatro.yjnh.utils.ImageUtils;
import com.welvatro.yjnh.view.OperationSuccessDialog;
import com.welvatro.yjnh.view.ShareDialog;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 选购分销
 */
public class DistributionGoodsActivity extends BaseActivity implements DistributionGoodsAdapter.onGoodListener {
    /**
     * Title bar views; setListener sets their text and visibility, and the left button finishes
     * the activity.
     */
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_text)
    TextView titleText;

    @Bind(R.id.title_right_img2)
    ImageView title_right_img2;
    @Bind(R.id.title_right_btn)
    Button title_right_btn;
    @Bind(R.id.refreshLoadmoreLayout)
    RefreshLoadmoreLayout refreshLoadmoreLayout;
    /**
     * Tab headers and their underline views; each tab click recolours the three labels and shows
     * only the underline of the chosen tab.
     */
    @Bind(R.id.layout_sale)
    LinearLayout layoutSale;
    @Bind(R.id.layout_goods_area)
    LinearLayout layoutGoodArea;
    @Bind(R.id.tv_sale)
    TextView mTvSale;
    @Bind(R.id.tv_warehouse)
    TextView mTvWareHouse;
    @Bind(R.id.tv_area)
    TextView mTvArea;
    @Bind(R.id.line_sale)
    View lineSale;
    @Bind(R.id.line_warehouse)
    View lineWareHouse;
    @Bind(R.id.line_area)
    View lineArea;
    /**
     * tvManager enters manage mode and layoutManager is the bottom action bar; the two are shown
     * alternately.
     */
    @Bind(R.id.tv_manager)
    TextView tvManager;
    @Bind(R.id.layout_manager)
    LinearLayout layoutManager;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.ckbx_all)
    CheckBox ckbxAll;
    /**
     * In the goods area tvDelete is relabelled as the add-to-warehouse action, and in the other
     * tabs it is the remove action; tvOffShelf toggles between on-shelf and off-shelf.
     */
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.tv_off_shelf)
    TextView tvOffShelf;
    @Bind(R.id.listview)
    XtomListView listview;

    /**
     * Created lazily on the first list response by refreshDatas and reused afterwards; it shares
     * the mDatas list instance, so notifyDataSetChanged is enough to show changes.
     */
    private DistributionGoodsAdapter adapter;

    /**
     * Built on first use by initPopuptWindow and then kept for reuse.
     */
    private PopupWindow mPopupWindow;
    /**
     * Each item also carries the check flag used in manage mode; a page-0 response replaces the
     * whole list and a load-more response appends to it.
     */
    private ArrayList<Blog> mDatas = new ArrayList<>();//商品
    /**
     * Filled from the category response, with a synthetic "all" entry with no id always at index
     * 0.
     */
    private ArrayList<BlogType> types = new ArrayList<>();//分类

    /**
     * Page index of the last requested page; on failure it is rolled back so a retry asks for the
     * same page again.
     */
    private int page = 0;
    /**
     * Sent empty with every list request; nothing in this class assigns it another value.
     */
    private String seller_id = "";
    private String keytype = "1";//类型 1：商品区 2：仓储区 3：销售区，默认为1
    /**
     * Set from the category popup and kept across tab switches, so a chosen category still filters
     * after the tab changes.
     */
    private String typeid = "";//分类id，空表示全部
    private User user;
    /**
     * Mirrors the select-all checkbox; the checkbox click toggles this field rather than reading
     * the widget.
     */
    private boolean isAllChecked = false;//是否全选
    /**
     * True only in the goods area; it switches the delete button between the add-to-warehouse
     * request and the remove request, and hides the shelf button in manage mode.
     */
    private boolean isAreaSelected = false;//是否是商品区模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and view binding happen before super.onCreate, so the bound fields are
        // already set when the base class initialises.
        setContentView(R.layout.activity_distrubution_goods);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Can be null; list requests then send an empty token instead of failing.
        user = getApplicationContext().getUser_2();
        // Paired with the unregister in onDestroy; it lets onEventMainThread trigger reloads.
        EventBus.getDefault().register(this);
        // Loads the categories for the popup in parallel with the first list load below.
        getNetWorker().getBlogTypeList("18", "0");
        // Fires the initial load through the listener installed in setListener, so that listener
        // must already be set here, or this call has nothing to run.
        refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        titleText.setText("选购分销");
        title_right_img2.setVisibility(View.VISIBLE);
        title_right_img2.setImageResource(R.mipmap.icon_more_new);
        title_right_btn.setVisibility(View.GONE);
        // Both callbacks share one request; only the page number differs, and the current keytype
        // and typeid fields are read at the moment each request is sent.
        refreshLoadmoreLayout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
                // Resetting to 0 is what makes the success handler clear mDatas instead of
                // appending.
                page = 0;
                getNetWorker().fxBlogList(user == null ? "" : user.getToken(), keytype, seller_id, String.valueOf(page), typeid);
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
                // Incremented before the request; failure handlers decrement it so the page is not
                // skipped.
                page++;
                getNetWorker().fxBlogList(user == null ? "" : user.getToken(), keytype, seller_id, String.valueOf(page), typeid);
            }
        });
    }


    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation();
        // 转圈圈
        switch (info) {
            case FX_BLOG_LIST:
            case BLOGTYPE_LIST:
            case BLOG_SAVEOPERATE:
            case FX_BLOG_ADD:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation();
        // 转圈圈
        switch (info) {
            case FX_BLOG_LIST:
            case BLOGTYPE_LIST:
            case BLOG_SAVEOPERATE:
            case FX_BLOG_ADD:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation();
        switch (info) {
            case FX_BLOG_LIST:
                // This local shadows the page field; it is the page actually sent with the
                // request, so a late response is placed by its own page rather than by the current
                // counter.
                String page = netTask.getParams().get("page");
                HemaPageArrayResult<Blog> bResult = (HemaPageArrayResult<Blog>) baseResult;
                if (bResult != null && bResult.getObjects() != null) {
                    // Page 0 means a refresh: replace the list and enable load-more again, since
                    // an earlier load may have disabled it.
                    if ("0".equals(page)) {
                        refreshLoadmoreLayout.refreshSuccess();
                        refreshLoadmoreLayout.setLoadmoreable(true);
                        mDatas.clear();
                        mDatas.addAll(bResult.getObjects());
                    } else {
                        refreshLoadmoreLayout.loadmoreSuccess();
                        // An empty later page ends paging; for example, if page 3 comes back with
                        // no items, load-more is turned off and a toast says the end was reached.
                        if (bResult.getObjects().size() > 0) {
                            mDatas.addAll(bResult.getObjects());
                        } else {
                            refreshLoadmoreLayout.setLoadmoreable(false);
                            XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                        }
                    }
                    // -1 is passed on the success path, while the no-data failure path forwards
                    // the framework's failedType to the adapter.
                    refreshDatas(-1);
                }
                break;
            case BLOGTYPE_LIST: //设置分类
                HemaArrayResult<BlogType> typeResult = (HemaArrayResult<BlogType>) baseResult;
                if (typeResult != null && typeResult.getObjects() != null) {
                    // The placeholder entry has a name but no id, which is why the popup handles
                    // position 0 as "all" (typeid "") instead of reading an id.
                    types.clear();
                    BlogType type = new BlogType();
                    type.setName("全部");
                    types.add(type);
                    types.addAll(typeResult.getObjects());
                }
                break;
            case BLOG_SAVEOPERATE:
                // After a remove, shelve or unshelve, the list is reloaded from page 0 so the
                // changed items drop out of the current tab.
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                break;
            case FX_BLOG_ADD: {
                // An add request reloads the list and then confirms with a dialog whose confirm
                // handler does nothing beyond closing it.
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                OperationSuccessDialog successDialog = new OperationSuccessDialog(mContext, 0);
                successDialog.setHint("恭喜您添加成功!");
                successDialog.setComfirmClick(new OperationSuccessDialog.CreditDialogConfirmClick() {
                    @Override
                    public void onConfirm() {
                    }
                });
                successDialog.show();
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation();
        switch (info) {
            case FX_BLOG_LIST:
                // Reads the field, not the request's page: a failed refresh just reports failure,
                // while a failed load-more rolls the counter back, e.g. from 2 to 1, so the next
                // load-more asks for page 2 again.
                if (page == 0)
                    refreshLoadmoreLayout.refreshFailed();
                else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败" + baseResult.getMsg());
                break;
            case BLOGTYPE_LIST:
                XtomToastUtil.showShortToast(mContext, "获取分类失败," + baseResult.getMsg());
                break;
            case BLOG_SAVEOPERATE: {
                // This is the operation code sent by blogSaveoperate (1 remove, 2 off shelf, 3 on
                // shelf), not the tab's list keytype, and it picks the failure message.
                String keytype = netTask.getParams().get("keytype");
                if (keytype.equals("1")) {
                    XtomToastUtil.showShortToast(mContext, "删除失败" + baseResult.getMsg());
                } else if (keytype.equals("2")) {
                    XtomToastUtil.showShortToast(mContext, "商品下架失败" + baseResult.getMsg());
                } else if (keytype.equals("3")) {
                    XtomToastUtil.showShortToast(mContext, "商品上架失败" + baseResult.getMsg());
                }
            }
            break;
            case FX_BLOG_ADD:
                XtomToastUtil.showShortToast(mContext, "添加选购区商品到仓储区" + baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation info = (BaseHttpInformation) netTask.getHttpInformation();
        switch (info) {
            case FX_BLOG_LIST:
                if (page == 0)
                    refreshLoadmoreLayout.refreshFailed();
                else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    page--;
                }
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                // Runs even when mDatas is unchanged, so the adapter learns the failure type.
                refreshDatas(failedType);
                break;
            case BLOGTYPE_LIST:
                XtomToastUtil.showShortToast(mContext, "获取分类失败,请稍后再试");
                break;
            case BLOG_SAVEOPERATE: {
                String keytype = netTask.getParams().get("keytype");
                if (keytype.equals("1")) {
                    XtomToastUtil.showShortToast(mContext, "删除失败，请稍后再试");
                } else if (keytype.equals("2")) {
                    XtomToastUtil.showShortToast(mContext, "商品下架失败，请稍后再试");
                } else if (keytype.equals("3")) {
                    XtomToastUtil.showShortToast(mContext, "商品上架失败，请稍后再试");
                }
            }
            break;
            case FX_BLOG_ADD:
                XtomToastUtil.showShortToast(mContext, "添加选购区商品到仓储区失败，请稍后再试");
                break;
            default:
                break;
        }
    }

    private void refreshDatas(int failedType) {
        // The first call wires the adapter and listeners once; later calls only notify. setKeytype
        // and setFailtype run on every call, so the adapter always sees the current tab and the
        // latest failure state.
        if (adapter == null) {
            adapter = new DistributionGoodsAdapter(mContext, mDatas);
            adapter.setType(1);//默认显示
            adapter.setKeytype(keytype);
            adapter.setClickListener(new OnItemClickListener() {
                @Override
                public void onClickListener(int position) {
                    // Type 1 is browse mode (open the detail screen) and type 2 is manage mode
                    // (toggle the row's check flag), set by the manager and cancel buttons.
                    int type = adapter.getType();
                    if (type == 1) {
                        Intent intent = BaseUtil.createBlogIntent(mContext, mDatas.get(position).getType());
                        intent.putExtra("blog_id", mDatas.get(position).getId());
                        // In the goods and warehouse tabs the detail screen is told not to offer
                        // sharing; only the sale tab leaves that extra unset.
                        if ("1".equals(keytype) || "2".equals(keytype)) {
                            intent.putExtra("canShare", false);
                        }
                        startActivity(intent);
                    } else {//编辑模式 点击 选中
                        Blog selectBlog = mDatas.get(position);
                        if (selectBlog.isCheck()) {
                            selectBlog.setCheck(false);
                        } else {
                            selectBlog.setCheck(true);
                        }
                        adapter.notifyDataSetChanged();
                        // Re-derives select-all after each toggle; with three items and two
                        // checked, checking the third makes checkAllSelected return true and ticks
                        // the box.
                        isAllChecked = checkAllSelected();
                        ckbxAll.setChecked(isAllChecked);
                    }
                }
            });
            adapter.setOnGoodListener(this);
            adapter.setEmptyString("暂无商品");
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        adapter.setKeytype(keytype);
        adapter.setFailtype(failedType);
    }

    @OnClick({R.id.title_left_btn,
            R.id.layout_sale, R.id.layout_warehouse, R.id.layout_goods_area, R.id.tv_manager,
            R.id.tv_cancel, R.id.ckbx_all, R.id.tv_off_shelf, R.id.tv_delete, R.id.title_right_img2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_cancel: //退出管理状态
                // Leaves manage mode; item check flags are kept as they are.
                tvManager.setVisibility(View.VISIBLE);
                layoutManager.setVisibility(View.GONE);
                adapter.setType(1);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete: {
                // Nothing is sent unless at least one item is checked.
                if (!hasSelected()) {
                    XtomToastUtil.showShortToast(mContext, "请至少选择一件商品");
                    break;
                }
                HemaButtonDialog dialog1 = new HemaButtonDialog(mContext);
                // The same button adds in the goods area and removes elsewhere, so the
                // confirmation text follows isAreaSelected.
                dialog1.setText("确定" + (isAreaSelected ? "添加" : "移除") + "这些商品？");
                dialog1.setRightButtonText("确定");
                dialog1.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                dialog1.setLeftButtonText("取消");
                dialog1.setButtonListener(new HemaButtonDialog.OnButtonListener() {
                    @Override
                    public void onRightButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                        // Joins the checked ids with commas and drops the trailing one; ids 5 and
                        // 9 build "5,9," and end up as "5,9".
                        String ids = "";
                        for (Blog blog : mDatas) {
                            if (blog.isCheck()) {
                                ids = ids + blog.getId() + ",";
                            }
                        }
                        if (ids.length() > 0) {
                            ids = ids.substring(0, ids.length() - 1);
                        }
                        if (isAreaSelected) {   //商品区：添加到仓储
                            getNetWorker().fxBlogAdd(user.getToken(), ids);
                        } else {    //移除
                            // Operation code "1" is the remove action, matching the failure
                            // messages for code "1".
                            getNetWorker().blogSaveoperate(user.getToken(), "1", ids);
                        }

                    }

                    @Override
                    public void onLeftButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                    }
                });
            }
            break;
            case R.id.layout_sale: //销售区
                mTvSale.setTextColor(mContext.getResources().getColor(R.color.text_red));
                mTvWareHouse.setTextColor(mContext.getResources().getColor(R.color.black));
                mTvArea.setTextColor(mContext.getResources().getColor(R.color.black));
                lineSale.setVisibility(View.VISIBLE);
                lineWareHouse.setVisibility(View.GONE);
                lineArea.setVisibility(View.GONE);
                tvOffShelf.setVisibility(View.VISIBLE);
                tvOffShelf.setText("下架");
                tvDelete.setText(getResources().getString(R.string.remove_line));
                // Every tab switch resets selection state and reloads page 0 with the new keytype;
                // the adapter type (browse or manage) is left as it was.
                keytype = "3"; //获取仓库中已上架的商品
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                isAllChecked = false;
                ckbxAll.setChecked(false);
                isAreaSelected = false;
                break;
            case R.id.layout_warehouse: //仓储区
                mTvSale.setTextColor(mContext.getResources().getColor(R.color.black));
                mTvWareHouse.setTextColor(mContext.getResources().getColor(R.color.text_red));
                mTvArea.setTextColor(mContext.getResources().getColor(R.color.black));
                lineSale.setVisibility(View.GONE);
                lineWareHouse.setVisibility(View.VISIBLE);
                lineArea.setVisibility(View.GONE);
                tvOffShelf.setVisibility(View.VISIBLE);
                tvOffShelf.setText("上架");
                tvDelete.setText(getResources().getString(R.string.remove_line));
                keytype = "2"; //获取仓库中未上架的商品
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                isAllChecked = false;
                ckbxAll.setChecked(false);
                isAreaSelected = false;
                break;
            case R.id.layout_goods_area: //商品区
                mTvSale.setTextColor(mContext.getResources().getColor(R.color.black));
                mTvWareHouse.setTextColor(mContext.getResources().getColor(R.color.black));
                mTvArea.setTextColor(mContext.getResources().getColor(R.color.text_red));
                lineSale.setVisibility(View.GONE);
                lineWareHouse.setVisibility(View.GONE);
                lineArea.setVisibility(View.VISIBLE);
                tvOffShelf.setVisibility(View.GONE);
                // The goods area has no shelf action, so tvOffShelf is hidden and tvDelete becomes
                // the add-to-warehouse action.
                tvDelete.setText("添加到仓储");
                keytype = "1"; //获取商品区的商品
                refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                isAllChecked = false;
                ckbxAll.setChecked(false);
                isAreaSelected = true;
                break;
            case R.id.tv_manager: //进入管理状态
                layoutManager.setVisibility(View.VISIBLE);
                // The goods area hides the shelf button; the other tabs label it from keytype, off
                // shelf in the sale tab (3) and on shelf in the warehouse tab (2).
                if (isAreaSelected)
                    tvOffShelf.setVisibility(View.GONE);
                else {
                    tvOffShelf.setVisibility(View.VISIBLE);
                    tvOffShelf.setText("3".equals(keytype) ? "下架" : "上架");
                }
                tvManager.setVisibility(View.GONE);
                adapter.setType(2);
                adapter.notifyDataSetChanged();
                break;
            case R.id.ckbx_all: //点击 全选
                // Toggles from the field and writes the result back to the box; starting from
                // false, one click checks every item and sets the box true.
                isAllChecked = !isAllChecked;
                for (Blog item : mDatas) {
                    item.setCheck(isAllChecked);
                }
                adapter.notifyDataSetChanged();
                ckbxAll.setChecked(isAllChecked);
                break;
            case R.id.tv_off_shelf: { //上架或者下架网络请求
                if (!hasSelected()) {
                    XtomToastUtil.showShortToast(mContext, "请至少选择一件商品");
                    break;
                }
                HemaButtonDialog dialog = new HemaButtonDialog(mContext);
                TextView tvShelf = (TextView) view;
                // The dialog text reuses the button's current label, so it reads as on-shelf or
                // off-shelf to match the tab.
                dialog.setText("确定将这些商品" + tvShelf.getText() + "？");
                dialog.setRightButtonText("确定");
                dialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                dialog.setLeftButtonText("取消");
                dialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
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
                        //下架 上架
                        getNetWorker().blogSaveoperate(user.getToken(), "3".equals(keytype) ? "2" : "3", ids);
                    }

                    @Override
                    public void onLeftButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                    }
                });
            }
            break;
            case R.id.title_right_img2: //选择分类，图片标示
                if (mPopupWindow == null)
                    initPopuptWindow();
                // From API 24 on, the popup is placed explicitly: the anchor's position in the
                // window gives its top, and adding its height puts the popup just below it, with
                // no horizontal offset from the window's left edge. Older versions use
                // showAsDropDown.
                if (Build.VERSION.SDK_INT >= 24) {
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + view.getHeight());
                } else {
                    mPopupWindow.showAsDropDown(view);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 判断 全部是否选中
     */
    private boolean checkAllSelected() {
        // Returns true for an empty list, since no item fails the check.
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
     * Returns false for an empty list; it stops at the first checked item.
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
     * Grid adapter for the category popup, backed directly by types; getItem and getItemId are not
     * used for lookup, and rows look up types by the position their holder stores.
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
            ViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_pop_blog_assort_grid, null);
                holder = new ViewHolder(convertView);
                // The holder is stored under a resource-id tag key, so a recycled view gets back
                // the holder with its click listener.
                convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
            }
            holder.setData(position);
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.iv_avatar)
            ImageView iv_avatar;
            @Bind(R.id.tv_assort)
            TextView tvAssort;
            /**
             * Updated by setData whenever the view is rebound, so the click listener attached once
             * in the constructor always acts on the row currently shown.
             */
            int position;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position 0 is the synthetic "all" entry; choosing it clears the filter,
                        // and any other position filters by that category's id before reloading
                        // from page 0.
                        if (position == 0) {//全部
                            typeid = "";
                        } else {
                            typeid = types.get(position).getId();
                        }
                        mPopupWindow.dismiss();
                        refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
                    }
                });
            }

            private void setData(int position) {
                this.position = position;
                tvAssort.setText(types.get(position).getName());
                ImageUtils.loadRadiusImage(mContext, types.get(position).getImgurl(), iv_avatar, 1000);
            }
        }
    }

    /**
     * Builds the category popup once: a grid sized to the screen width and aligned right inside a
     * full-screen popup, with a touch handler that closes it when a touch lands outside the grid.
     */
    private void initPopuptWindow() {
        View popView = getLayoutInflater().inflate(R.layout.pop_blog_assort_grid, null);
        final GridView listView = (GridView) popView.findViewById(R.id.grid);
        int width = BaseUtil.getScreenWidth(mContext);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        params.width = width;
        params.gravity = Gravity.RIGHT;
        listView.setAdapter(new AssortAdapter());
        // The popup fills the screen so touches around the grid reach popView's touch listener.
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setFocusable(true);
        // An empty BitmapDrawable is set as the background together with focusable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = listView.getTop();
                int wide = listView.getLeft();
                int bottom = listView.getBottom();
                int y = (int) event.getY();
                int x = (int) event.getX();
                // Dismisses for touches left of, above or below the grid; with grid top 200 and
                // bottom 800, a touch at y 900 closes it. Touches to the right are not tested, and
                // returning true consumes every touch.
                if (x < wide || y < top || y > bottom)
                    mPopupWindow.dismiss();

                return true;
            }
        });
    }

    @Override
    public void onShare(Blog blog) {
        // 获取插件地址
        String sys_plugins = getApplicationContext().getSysInitInfo().getSys_plugins();
        String username;
        if (user == null) {
            username = "";
        } else {
            username = user.getUsername();
        }

        // 获取用于展示的网络图片url
        String imgUrl = blog.getImgurl();
        UMImage image;
        // The blog's own image URL is used when present; otherwise the logo file at the path from
        // BaseUtil is decoded into a bitmap for the share card.
        if (!isNull(imgUrl)) {
            image = new UMImage(mContext, imgUrl);
        } else {
            // 获取Logo图片
            String imgUrl_1 = BaseUtil.getLogoImagePath(mContext);
            image = new UMImage(mContext, BitmapFactory.decodeFile(imgUrl_1));
        }
        // keytype is fixed to 1 in the share URL whatever tab is showing.
        String path = sys_plugins + "share/sdk.php?id=" + blog.getId() + "&keytype=" + 1 + "&customflag=0&username=" + username;
        ShareDialog dialog = new ShareDialog(this, "分享商品", blog.getName(), path, image);
        dialog.builder().show();
    }

    /**
     * EventBus 调用的方法
     */
    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        // Only messages of type 7 reload the list from page 0; every other type is ignored.
        if (msg.getType() == 7) {
            refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
        }
    }
}
