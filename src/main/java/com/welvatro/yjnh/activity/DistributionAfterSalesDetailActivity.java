/*
 * Shows one after-sale refund request for the order id passed in the launching intent, and closes
 * itself when it cannot. onCreate binds the views, reads the user and sends one
 * FENXIAO_AFTERSERVICE_GET request with the user's token and orderId, and the network callbacks
 * show and hide a progress dialog around that request. On success the first returned AfterSale is
 * kept and setDatas fills the status, money, reason, date and image sections from it. An empty
 * result, a server error or a fetch failure each show a toast and finish the activity one second
 * later.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.AddImageAdapter;
import com.welvatro.yjnh.bean.AfterSale;
import com.welvatro.yjnh.bean.Img;
import com.welvatro.yjnh.bean.ImgItemsBean;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.view.ImageGridView;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;

/**
 * 分销售后详情Activity
 *
 */
public class DistributionAfterSalesDetailActivity extends BaseActivity implements
        View.OnClickListener {

    //headerView
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    //layout1
    @Bind(R.id.iv_state)
    ImageView ivState;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_fee)
    TextView tvFee;
    @Bind(R.id.tv_stamp)
    TextView tvStamp;
    @Bind(R.id.tv_date)
    TextView tvDate;
    //layout2
    @Bind(R.id.tv_reason)
    TextView tvReason;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    @Bind(R.id.line_image)
    View lineImage;
    @Bind(R.id.image_grid)
    ImageGridView imageGrid;
    //layout3
    @Bind(R.id.tv_apply_date)
    TextView tvApplyDate;
    @Bind(R.id.tv_order_no)
    TextView tvOrderNo;
    //layout4
    @Bind(R.id.line_bottom)
    View lineBottom;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.tv_refuse_return)
    TextView tvRefuseReturn;
    @Bind(R.id.tv_agree_return)
    TextView tvAgreeReturn;
    @Bind(R.id.tv_receive)
    TextView tvReceive;
    @Bind(R.id.tv_return)
    TextView tvReturn;
    @Bind(R.id.tv_cancel_apply)
    TextView tvCancelApply;
    @Bind(R.id.tv_hint_fee)
    TextView tvHintFee;
    @Bind(R.id.tv_hint_stamp)
    TextView tvHintStamp;
    @Bind(R.id.tv_hint_date)
    TextView tvHintDate;


    /**
     * Set only in callBackForServerSuccess, from the first returned record. setDatas runs only
     * after a null check on this field.
     */
    private AfterSale afterSale;

    /**
     * Supplies the token for the request sent in onCreate.
     */
    private User user;
    private String orderId;//订单id
    private AddImageAdapter imageAdapter;
    /**
     * Backing list for the image grid adapter. setDatas clears and refills it, and the click
     * listener reads it to build the list of full-size images.
     */
    ArrayList<ImgItemsBean> replyImgs = new ArrayList<ImgItemsBean>();

    /**
     * setContentView and ButterKnife.bind run before super.onCreate, so getExras and setListener,
     * which use titleText and titleRightBtn, find bound views whenever they run after that point.
     * orderId is assigned only in getExras, so the request carries whatever value getExras left
     * there, null included.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_aftersale_detail);
        ButterKnife.bind(this);
        user = getApplicationContext().getUser_2();
        super.onCreate(savedInstanceState);
        getNetWorker().getFenXiaoAfterService(user.getToken(), orderId);
    }

    /**
     * Left empty because ButterKnife.bind in onCreate binds every view.
     */
    @Override
    protected void findView() {

    }

    /**
     * Reads the order id from the "order_id" extra. When isNull rejects it, a toast is shown and
     * finish is posted through titleText with a 1000 ms delay, so the message shows before the
     * screen closes. titleText must already be bound for this post.
     */
    @Override
    protected void getExras() {
        orderId = mIntent.getStringExtra("order_id");
        if (isNull(orderId)) {
            XtomToastUtil.showShortToast(mContext, "获取信息失败");
            titleText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * Despite its name this hook only sets the fixed title and hides the right title button. The
     * back button's listener is attached by the binder.
     */
    @Override
    protected void setListener() {
        titleText.setText("退款详情");
        titleRightBtn.setVisibility(View.GONE);
    }


    /**
     * Requires afterSale to be non-null. The refuse, agree, return and receive buttons and the
     * bottom bar are hidden first, and no branch below shows them again.
     */
    private void setDatas() {
        layoutBottom.setVisibility(View.GONE);
        tvRefuseReturn.setVisibility(View.GONE);
        tvAgreeReturn.setVisibility(View.GONE);
        tvReturn.setVisibility(View.GONE);
        tvReceive.setVisibility(View.GONE);
        // Each amount is parsed with Double.valueOf. A null getter value throws
        // NullPointerException and a non-numeric value throws NumberFormatException, either of
        // which stops the method before any text is set.
        double price = Double.valueOf(afterSale.getPrice());
        double count = Double.valueOf(afterSale.getBuycount());
        double stamp = Double.valueOf(afterSale.getScore());
        double freight = Double.valueOf(afterSale.getShipping_fee());
        // Stamp is taken off the price of each unit, and freight is added once. For example, price
        // 10, score 2, count 3 and freight 5 give (10 − 2) × 3 + 5 = 29 in tvFee and 2 × 3 = 6 in
        // tvStamp.
        double totalCash = (price - stamp) * count + freight;
        tvFee.setText("¥" + uuUtils.formatAfterDot2(totalCash + "") + "（含运费¥" + uuUtils.formatAfterDot2(freight + "") + "）");
        tvStamp.setText(uuUtils.formatAfterDot2(stamp * count + ""));
        // A null itemtype throws here. A code other than 1 to 5 leaves the state icon, the state
        // text and tvDate as the layout defines them.
        String itemtype = afterSale.getItemtype();
        if (itemtype.equals("1")) {//申请
            ivState.setImageResource(R.drawable.right_grey);
            tvState.setText("审核中");
            tvDate.setText("");
        } else if (itemtype.equals("2")) {//允许退货
            ivState.setImageResource(R.drawable.right_green);
            tvState.setText("待退货");
            tvDate.setText("");
        } else if (itemtype.equals("3")) {//不允许
            ivState.setImageResource(R.drawable.bg_cancel_grey);
            tvState.setText("商家拒绝退款");
            tvHintStamp.setVisibility(View.GONE);
            tvStamp.setVisibility(View.GONE);
            tvHintFee.setText("拒绝原因:");
            tvFee.setText(afterSale.getMemo());
            tvHintDate.setText("拒绝时间:" + afterSale.getHandledate());
            tvDate.setText("");
            layoutBottom.setVisibility(View.GONE);
        } else if (itemtype.equals("4")) {//正在处理
            ivState.setImageResource(R.drawable.right_green);
            tvState.setText("退货中");
            tvDate.setText("");
        } else if (itemtype.equals("5")) {//同意用户退款
            ivState.setImageResource(R.drawable.right_green);
            tvState.setText("退款完成");
            tvDate.setText(afterSale.getHandledate());
        }
        tvReason.setText(afterSale.getReason());
        tvDescription.setText(afterSale.getDescription());
        tvApplyDate.setText(afterSale.getApplydate());
        tvOrderNo.setText(afterSale.getBill_sn());
        // Clearing first means a repeated success callback does not append duplicates. Slots 0 to
        // 3 are checked in order, and a slot is added only when its small url passes isNull,
        // paired with its matching big url.
        replyImgs.clear();
        String imgBig0 = afterSale.getImgurl0();
        if (!isNull(imgBig0)) {
            ImgItemsBean img0 = new ImgItemsBean();
            img0.setImgurl(afterSale.getImgurl0());
            img0.setImgurlbig(afterSale.getImgurl0big());
            replyImgs.add(img0);
        }
        String imgBig1 = afterSale.getImgurl1();
        if (!isNull(imgBig1)) {
            ImgItemsBean img1 = new ImgItemsBean();
            img1.setImgurl(afterSale.getImgurl1());
            img1.setImgurlbig(afterSale.getImgurl1big());
            replyImgs.add(img1);
        }
        String imgBig2 = afterSale.getImgurl2();
        if (!isNull(imgBig2)) {
            ImgItemsBean img2 = new ImgItemsBean();
            img2.setImgurl(afterSale.getImgurl2());
            img2.setImgurlbig(afterSale.getImgurl2big());
            replyImgs.add(img2);
        }
        String imgBig3 = afterSale.getImgurl3();
        if (!isNull(imgBig3)) {
            ImgItemsBean img3 = new ImgItemsBean();
            img3.setImgurl(afterSale.getImgurl3());
            img3.setImgurlbig(afterSale.getImgurl3big());
            replyImgs.add(img3);
        }
        // The grid is shown only when at least one slot was filled. With no slots filled,
        // refreshImages is skipped.
        if (replyImgs.size() > 0) {
            imageGrid.setVisibility(View.VISIBLE);
            refreshImages();
        } else {
            imageGrid.setVisibility(View.GONE);
        }
    }

    /**
     * The first call creates the adapter over replyImgs, attaches it to the grid and turns off the
     * delete and add options. Later calls only call notifyDataSetChanged on the existing adapter.
     */
    private void refreshImages() {
        if (imageAdapter == null) {
            imageAdapter = new AddImageAdapter(mContext, replyImgs);
            imageGrid.setAdapter(imageAdapter);
            imageAdapter.setShowDelete(false);
            imageAdapter.setShowAdd(false);
            AddImageAdapter.OnImageClickListener listener = new AddImageAdapter.OnImageClickListener() {
                @Override
                public void onImageClickListener(int position) {
                    ArrayList<Img> imgs = new ArrayList<Img>();
                    for (int i = 0; i < replyImgs.size(); i++) {
                        ImgItemsBean item = replyImgs.get(i);
                        String imgurl_detail = item.getImgurlbig();
                        Img img = new Img(imgurl_detail);
                        imgs.add(img);
                    }
                    Intent intent = new Intent();
                    intent.setClass(mContext, ShowLargeImageActivity.class);
                    intent.putExtra("imgs", imgs);
                    intent.putExtra("position", position + 1);
                    mContext.startActivity(intent);
                }

                // Does nothing, since delete was turned off above.
                @Override
                public void onDeleteClickListener(int position,
                                                  ImgItemsBean imageItem) {

                }

            };

            imageAdapter.setImageClickListener(listener);
        } else {
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a wait dialog before the after-sale request and ignores other request types.
     */
    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FENXIAO_AFTERSERVICE_GET:
                showProgressDialog("请稍候");
                break;

            default:
                break;
        }
    }


    /**
     * Closes the dialog that callBeforeDataBack opened for the same request type.
     */
    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FENXIAO_AFTERSERVICE_GET:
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
            case FENXIAO_AFTERSERVICE_GET:
                @SuppressWarnings("unchecked")
                HemaArrayResult<AfterSale> aResult = (HemaArrayResult<AfterSale>) baseResult;
                // An empty object list leaves afterSale null, which takes the toast-and-finish
                // path instead of setDatas.
                afterSale = aResult.getObjects().size() > 0 ? aResult.getObjects().get(0) : null;
                if (afterSale != null) {
                    setDatas();
                } else {
                    XtomToastUtil.showShortToast(mContext, "获取信息失败");
                    // Same delayed finish as in getExras: finish is posted through titleText with
                    // a 1000 ms delay.
                    titleText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }

                break;

            default:
                break;
        }
    }

    /**
     * A server rejection adds the server's message from getMsg to the toast, then closes after one
     * second.
     */
    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FENXIAO_AFTERSERVICE_GET:
                XtomToastUtil.showShortToast(mContext, "获取信息失败，" + baseResult.getMsg());
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;

        }
    }

    /**
     * A failed fetch shows a generic try-later message without checking failedType, then closes
     * after one second.
     */
    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation information = (BaseHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case FENXIAO_AFTERSERVICE_GET:
                XtomToastUtil.showShortToast(mContext, "获取信息失败，请稍后再试");
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
        }
    }

    /**
     * The binder wires this method to title_left_btn only, and that button closes the screen.
     */
    @OnClick({R.id.title_left_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
        }
    }
}
