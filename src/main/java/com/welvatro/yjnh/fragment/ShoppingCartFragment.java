/*
 * Shows the logged-in user's shopping cart. It loads cart entries from the server and flattens
 * every seller group into one list that the adapter renders, plus a separate list of checked
 * entries from which the price and score totals are recomputed. Row, header and button callbacks
 * change check states or send count, delete and clear requests, and the network callbacks then
 * update the lists and post an event-bus message of type 19. Receiving type 1 swaps the user and
 * rebuilds the screen, while type 19 reloads the cart only while the fragment is hidden or another
 * screen it opened is in front.
 */
package com.welvatro.yjnh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.yjnh.BaseApplication;
import com.welvatro.yjnh.BaseFragment;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.activity.BuyConfirmActivityNew;
import com.welvatro.yjnh.activity.CmnProductionDetailActivity;
import com.welvatro.yjnh.bean.Cart;
import com.welvatro.yjnh.bean.EventBusMsg;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.cart.ShoppingCartAdapter;
import com.welvatro.yjnh.cart.TouchableRecyclerView;
import com.welvatro.yjnh.listener.CartListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class ShoppingCartFragment extends BaseFragment implements CartListener {
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.refreshLoadmoreLayout)
    RefreshLoadmoreLayout layoutRefresh;
    @Bind(R.id.ckbx_all)
    CheckBox ckbxAll;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.tv_total_fee)
    TextView tvTotalFee;
    @Bind(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @Bind(R.id.recycler_cart)
    TouchableRecyclerView recyclerCart;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.layout_login)
    LinearLayout layoutLogin;

    /**
     * Null when nobody is logged in; initViews then shows the login panel and sends no cart
     * request.
     */
    private User user;
    /**
     * Sum of price times count over selectedItems, rebuilt from zero by every setTotalFee call.
     */
    private Double totalPrice = 0.0;//总价额

    private Double totalScore = 0.0;//总积分

    /**
     * Checked entries, holding the same objects as cartChildren; every total is computed from this
     * list and the pay button sends it.
     */
    private ArrayList<Cart.ChildItem> selectedItems = new ArrayList<>();
    /**
     * Flat list of all entries of all sellers from the last cart load; refreshData hands this same
     * list object to the adapter.
     */
    private ArrayList<Cart.ChildItem> cartChildren = new ArrayList<>();
    private ShoppingCartAdapter adapter;
    /**
     * Always two decimals with at least one integer digit: 0.5 prints as 0.50 and 12 as 12.00.
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    /**
     * Taken from the "back" argument; when true the left title button is shown and finishes the
     * activity on click.
     */
    private boolean canBack = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The event bus is registered here and unregistered in onDestroyView, so messages arrive
        // for the fragment's whole life in between.
        setContentView(R.layout.fragment_shopping_cart);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Set when this fragment opens the detail or order screen and cleared in onResume; while it is
     * set, a type 19 message triggers a reload.
     */
    private boolean goAway = false;

    @Override
    public void onResume() {
        goAway = false;
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user must be read before initViews, which picks the cart or login layout from it and
        // uses its token for the first load.
        user = BaseApplication.getInstance().getUser_2();
        Bundle bundle = getArguments();
        if (bundle != null) {
            canBack = bundle.getBoolean("back");
        }
        initViews();
        // A pull resets the totals text and the select-all box, then requests the list again; the
        // success handler also empties both lists, so no old selection survives.
        layoutRefresh.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(
                    XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {

                tvTotalFee.setText("合计：¥0.00元");
                mTvStamps.setText("0.00+¥0.00");
                ckbxAll.setChecked(false);
                // Without a net worker the pull is ended at once as failed rather than left
                // waiting for a response.
                if (getNetWorker() == null) {
                    layoutRefresh.refreshFailed();
                }else {
                    getNetWorker().cartList(user.getToken());
                }
            }

            @Override
            public void onStartLoadmore(
                    XtomRefreshLoadmoreLayout refreshLoadmoreLayout) {
            }
        });
        // Only pull-to-refresh is used; the load-more callback above does nothing.
        layoutRefresh.setLoadmoreable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCart.setLayoutManager(layoutManager);
    }


    /**
     * Runs on first setup and again when a type 1 message brings a new user. The logged-in branch
     * does not re-enable the buttons; the list success handler enables or disables them according
     * to whether the cart is empty.
     */
    private void initViews() {
        titleText.setText("购物车");
        titleRightBtn.setText("清空");
        if (canBack) {
            titleLeftBtn.setVisibility(View.VISIBLE);
        } else {
            titleLeftBtn.setVisibility(View.GONE);
        }
        if (user != null) {
            layoutRefresh.setVisibility(View.VISIBLE);
            layoutLogin.setVisibility(View.GONE);
            getNetWorker().cartList(user.getToken());
        } else {
            // Without a user no cart can be loaded, so the list is hidden and clear, pay and
            // select-all are disabled.
            layoutLogin.setVisibility(View.VISIBLE);
            layoutRefresh.setVisibility(View.GONE);
            titleRightBtn.setEnabled(false);
            btnPay.setEnabled(false);
            ckbxAll.setEnabled(false);
        }
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {

    }

    @Bind(R.id.tv_stamps)
    TextView mTvStamps;

    /**
     * Recomputes both totals from selectedItems alone, so every change to the selection or to a
     * count must be followed by a call here. Example: an entry with price "10", score "3",
     * buycount "2" plus one with price "5", score "0" and no buycount give totalPrice 25 and
     * totalScore 6, shown as 合计：¥25.00元 and 6.00+¥19.00.
     */
    public void setTotalFee() {
        totalPrice = 0.0;
        totalScore = 0.0;
        for (int i = 0; i < selectedItems.size(); i++) {
            Cart.ChildItem childItem = selectedItems.get(i);
            // Price and score are numeric strings; a value Double.valueOf cannot parse throws
            // NumberFormatException here.
            double price = Double.valueOf(childItem.getPrice());
            double score = Double.valueOf(childItem.getScore());
            // A missing buycount counts as one unit.
            double count = 1;
            String countStr = childItem.getBuycount();
            if (countStr != null) {
                count = Double.valueOf(countStr);
            }
            totalPrice += price * count;
            totalScore += score * count;
        }
        tvTotalFee.setText("合计：¥" + df.format(totalPrice) + "元");
        // The second line shows score plus the remaining cash, clamped at zero: score 12 against
        // price 10 shows 12.00+¥0.00 instead of a negative amount.
        mTvStamps.setText(df.format(totalScore) + "+¥" + df.format(totalPrice - totalScore <= 0 ? 0 : totalPrice - totalScore));
    }

    /**
     * Entry of the latest count change or delete request, which the response handlers read to know
     * what to update; each new request overwrites it.
     */
    private Cart.ChildItem cartItemTemp;//操作的商品

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask
                .getHttpInformation();
        // Only the list load shows a progress dialog; callAfterDataBack closes it for the same
        // request type.
        switch (information) {
            case CART_LIST:
                showProgressDialog("请稍候");
                break;

            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation baseHttpInformation = (BaseHttpInformation) netTask.getHttpInformation();
        switch (baseHttpInformation) {
            case CART_LIST:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation baseHttpInformation = (BaseHttpInformation) netTask.getHttpInformation();
        switch (baseHttpInformation) {
            case CART_LIST:
                String page = netTask.getParams().get("page");
                HemaArrayResult<Cart> cResult = (HemaArrayResult<Cart>) baseResult;
                layoutRefresh.refreshSuccess();
                // An empty cart disables clear, pay and select-all, since none of them has
                // anything to act on.
                if (cResult.getObjects() == null || cResult.getObjects().size() == 0) {
                    titleRightBtn.setEnabled(false);
                    btnPay.setEnabled(false);
                    ckbxAll.setEnabled(false);
                } else {
                    titleRightBtn.setEnabled(true);
                    btnPay.setEnabled(true);
                    ckbxAll.setEnabled(true);
                }
                // Both lists are rebuilt from the response, so the earlier selection is dropped
                // and the select-all box is reset to match.
                ckbxAll.setChecked(false);
                cartChildren.clear();
                selectedItems.clear();
                // Seller groups are flattened in server order; each entry keeps its seller id,
                // which the header and check logic group by.
                for (Cart cart : cResult.getObjects()) {
                    ArrayList<Cart.ChildItem> items = cart.getChildItems();
                    cartChildren.addAll(items);
                }
                refreshData();
                break;
            case CART_SAVEOPERATE:
                String type = netTask.getParams().get("keytype");
                // keytype tells which save request succeeded: 2 clears the cart, 1 deletes
                // cartItemTemp, and 3 sets its count to the buycount that was sent.
                if ("2".equals(type)) {
                    XtomToastUtil.showShortToast(getActivity(), "清空成功");
                    titleRightBtn.setEnabled(false);
                    btnPay.setEnabled(false);
                    ckbxAll.setChecked(false);
                    ckbxAll.setEnabled(false);
                    tvTotalFee.setText("合计：¥0.00元");
                    ckbxAll.setChecked(false);
                    getNetWorker().cartList(user.getToken());
                } else if ("1".equals(type)) {
                    // The index must be taken before removal, because indexOf returns -1 once the
                    // entry is gone. deleteCartItem already took the entry out of selectedItems,
                    // so the recomputed total excludes it.
                    adapter.notifyItemRemoved(cartChildren.indexOf(cartItemTemp));
                    cartChildren.remove(cartItemTemp);
                    cartItemTemp = null;
                    adapter.notifyDataSetChanged();
                    setTotalFee();
                } else if ("3".equals(type)) {
                    String count = netTask.getParams().get("buycount");
                    cartItemTemp.setBuycount(count);
                    setTotalFee();
                }
                // Type 19 announces that the cart changed; this fragment's own handler ignores it
                // while it is in front.
                EventBusMsg msg = new EventBusMsg();
                msg.setType(19);
                EventBus.getDefault().post(msg);
                break;
            default:
                break;
        }
    }

    /**
     * The adapter is created on the first load; later loads hand it the list again and redraw all
     * rows.
     */
    private void refreshData() {
        if (adapter == null) {
            adapter = new ShoppingCartAdapter(getActivity(), cartChildren);
            adapter.setListener(this);
            recyclerCart.setAdapter(adapter);
        } else {
            adapter.setCartChildren(cartChildren);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation baseHttpInformation = (BaseHttpInformation) netTask.getHttpInformation();
        switch (baseHttpInformation) {
            case CART_LIST:
                refreshData();
                XtomToastUtil.showShortToast(getActivity(), "获取信息失败，" + baseResult.getMsg());
                break;
            case CART_SAVEOPERATE:
                XtomToastUtil.showShortToast(getActivity(), "操作失败，" + baseResult.getMsg());
                String type = netTask.getParams().get("keytype");
                // For a rejected count change, buycount is set to its own value and so stays as
                // stored; the redraw makes the rows show that stored count again.
                if (type.equals("3")) {
                    cartItemTemp.setBuycount(cartItemTemp.getBuycount());
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation baseHttpInformation = (BaseHttpInformation) netTask.getHttpInformation();
        switch (baseHttpInformation) {
            case CART_LIST:
                refreshData();
                XtomToastUtil.showShortToast(getActivity(), "获取信息失败，请检查网络");
                break;
            case CART_SAVEOPERATE:
                XtomToastUtil.showShortToast(getActivity(), "操作失败,请稍后再试");
                String type = netTask.getParams().get("keytype");
                // Handled like a server rejection: the unchanged stored count is redrawn.
                if (type.equals("3")) {
                    cartItemTemp.setBuycount(cartItemTemp.getBuycount());
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void modifyGoodsCount(Cart.ChildItem item, String count) {
        cartItemTemp = item;
        // An unchanged count sends nothing; otherwise keytype 3 is sent, and the local count
        // changes only in the success handler.
        if (!count.equals(item.getBuycount())) {
            getNetWorker().cartSaveoperate(user.getToken(), item.getId(), "3", count);
        }
    }

    @Override
    public void deleteCartItem(Cart.ChildItem item) {
        cartItemTemp = item;
        adapter.closeOpenedSwipeItemLayoutWithAnim();
        // The entry leaves the selection as soon as the delete is sent; the entry list itself
        // changes only when the server confirms.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        }
        getNetWorker().cartSaveoperate(user.getToken(), item.getId(), "1", "0");
    }

    @Override
    public void onItemClickListener(Cart.ChildItem item) {
        goAway = true;
        Intent itDtl = new Intent(getActivity(), CmnProductionDetailActivity.class);
        itDtl.putExtra("blog_id",item.getKeyid());
        startActivity(itDtl);
    }

    @Override
    public void onHeaderClickListener(String headerId) {
        for (Cart.ChildItem item : cartChildren) {
            if (item.getSeller_id().equals(headerId)) {
                // Each entry flips from its own seller flag; because checkMerchant and select-all
                // set that flag for a whole seller at once, the seller's entries normally toggle
                // together.
                boolean sellerCheck = !item.isSellerChecked();
                item.setChecked(sellerCheck);
                item.setSellerChecked(sellerCheck);
                if (sellerCheck) {
                    if (!selectedItems.contains(item)) {
                        selectedItems.add(item);
                    }
                    // Select-all is checked only once the selection has grown to the size of the
                    // whole list.
                    if (selectedItems.size() >= cartChildren.size()) {
                        ckbxAll.setChecked(true);
                    }
                } else {
                    selectedItems.remove(item);
                    ckbxAll.setChecked(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
        setTotalFee();
    }

    @Override
    public void onItemCheckChangedListener(Cart.ChildItem item, boolean checked) {
        item.setChecked(checked);
        if (checked) {
            selectedItems.add(item);
        } else {
            selectedItems.remove(item);
        }
        // After one entry changes, the seller's flag and then the select-all box are recalculated.
        checkMerchant(item.getSeller_id());
        adapter.notifyDataSetChanged();
        setTotalFee();
    }

    /**
     * Sets the seller flag of every entry with sellerId to true only when all of that seller's
     * entries are checked, then lets checkAll decide select-all; otherwise select-all is unchecked
     * at once. Example: seller A with two entries, one checked, gives isAll false and unchecks the
     * box.
     */
    private void checkMerchant(String sellerId) {
        boolean isAll = true;
        for (Cart.ChildItem item : cartChildren) {
            if (item.getSeller_id().equals(sellerId)) {
                if (!item.isChecked()) {
                    isAll = false;
                    break;
                }
            }
        }
        for (Cart.ChildItem item : cartChildren) {
            if (item.getSeller_id().equals(sellerId)) {
                item.setSellerChecked(isAll);
            }
        }
        if (isAll) {
            checkAll();
        } else {
            ckbxAll.setChecked(false);
        }
    }

    /**
     * Checks select-all when every entry's seller flag is set but never unchecks it, leaving that
     * to callers; an empty list counts as all set.
     */
    public void checkAll() {
        boolean isAll = true;
        for (Cart.ChildItem item : cartChildren) {
            if (!item.isSellerChecked()) {
                isAll = false;
                break;
            }
        }
        if (isAll) {
            ckbxAll.setChecked(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound and the bus registration is dropped together, so no message reaches
        // the fields that unbind has just set to null.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.title_left_btn, R.id.ckbx_all, R.id.title_right_btn, R.id.btn_login, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                if (canBack) {
                    getActivity().finish();
                }
                break;
            case R.id.ckbx_all:
                // The click is read as a toggle from the selection size, not from the box state: a
                // fully selected cart is cleared, anything less becomes fully selected, and entry
                // and seller flags follow.
                boolean allCheck = selectedItems.size() >= cartChildren.size();
                for (Cart.ChildItem item : cartChildren) {
                    item.setChecked(!allCheck);
                    item.setSellerChecked(!allCheck);
                }
                selectedItems.clear();
                if (!allCheck) {
                    selectedItems.addAll(cartChildren);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                setTotalFee();
                break;
            case R.id.title_right_btn:
                HemaButtonDialog hbDialog = new HemaButtonDialog(getActivity());
                hbDialog.setText("确定清空全部购物车?");
                hbDialog.setLeftButtonText("取消");
                hbDialog.setRightButtonTextColor(getResources().getColor(R.color.theme_orange));
                hbDialog.setRightButtonText("确定");
                hbDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {

                    @Override
                    public void onRightButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                        // keytype 2 is sent with a fixed id string in place of an item id; the
                        // success handler treats it as clearing and reloads the list.
                        getNetWorker().cartSaveoperate(user.getToken(), "无", "2", "0");
                    }

                    @Override
                    public void onLeftButtonClick(HemaButtonDialog dialog) {
                        dialog.cancel();
                    }
                });
                break;
            case R.id.btn_login:
                BaseUtil.checkLogin(getActivity());
                break;
            case R.id.btn_pay:
                // Paying needs at least one checked entry.
                if (selectedItems.size() == 0) {
                    XtomToastUtil.showShortToast(getActivity(), "请至少选择一件商品");
                    return;
                }
                goAway = true;
                Intent itBuy = new Intent(getActivity(), BuyConfirmActivityNew.class);
                itBuy.putExtra("keytype", "1");
                // Only the checked entries are passed to the order screen, under the extra "cart".
                itBuy.putExtra("cart", selectedItems);
                startActivity(itBuy);
                break;
            default:
                break;
        }
    }


    @Subscribe
    public void onEventMainThread(EventBusMsg msg) {
        int type = msg.getType();
        if (type == 1) {
            user = msg.getUser();
            initViews();
        } else if (type == 19) {
            // Reloads only when the fragment is hidden or has opened another screen; while in
            // front it returns, so the message it posts after its own save does not reload it.
            if (!(isHidden() || goAway)){
                return;
            }
            // The reload goes through the refresh listener, so it resets the totals and select-all
            // just as a pull does.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutRefresh.getOnStartListener().onStartRefresh(layoutRefresh);
                }
            });
        }
    }
}
