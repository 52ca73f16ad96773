/*
 * Shows a purchase form for one item passed in as a serialized BlogDetail, lets the user pick a
 * quantity bounded by stock, and keeps a running total. ButterKnife binds the views in onCreate.
 * setListener fills in name, price and total and installs the quantity listener. The commit button
 * forwards the item, quantity and activity id to BuyConfirmActivityNew. Handlers for a CART_ADD
 * request show a progress dialog and, on success, close the screen with RESULT_OK after one
 * second.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.uu.utils.uuUtils;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.BlogDetail;
import com.welvatro.yjnh.view.NumberSelectorLayout;

import xtom.frame.util.XtomToastUtil;

/***
 * 立即购买
 */
public class FarmerCropBuyActivity1 extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.layout_number_selector)
    NumberSelectorLayout numberSelector;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_commit)
    TextView tvCommit;

    private BlogDetail blog;// 商品

    private String activity_id;
    /***
     * 商品单价
     **/
    private Double price = 1.0;
    private Double total = 0.0;
    /**
     * Stays 0 when no item or no leftcount is given, and in that case the commit button is
     * disabled.
     */
    private int stock = 0;
    /***
     * 购买数量
     **/
    private int buynum = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buy_addcart);
        // Binding must follow setContentView so the views exist, and must happen before
        // setListener, which dereferences these fields.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {
        blog = (BlogDetail) mIntent.getSerializableExtra("blog");
        activity_id = mIntent.getStringExtra("activity_id");
    }

    /**
     * Left empty because ButterKnife.bind assigns the view fields.
     */
    @Override
    protected void findView() {

    }

    @Override
    protected void setListener() {
        titleText.setText("立即购买");
        titleRightBtn.setVisibility(View.GONE);
        numberSelector.setNumberSelectorListener(new NumberSelectorLayout.NumberSelectorListener() {
            @Override
            public void onNumberChanged(int curValue) {
                buynum = curValue;
                try {
                    // Example: a price of 12.5 and a quantity of 3 give a total of 37.5, shown
                    // after "¥" as formatted by uuUtils.formatAfterDot2. If anything here throws,
                    // the quantity is reset to 1.
                    total = buynum * price;
                    tvTotal.setText("¥" + uuUtils.formatAfterDot2("" + String.valueOf(total)));
                } catch (Exception e) {
                    e.printStackTrace();
                    numberSelector.setNumber(1);
                }

            }
        });
        if (blog != null) {
            // Double.valueOf throws NumberFormatException for a non-numeric price, and
            // Integer.parseInt does the same for leftcount below; neither is caught in this
            // method.
            price = Double.valueOf(blog.getPrice());
            tvName.setText(blog.getName());
            tvPrice.setText("¥" + uuUtils.formatAfterDot2("" + price));
            // The quantity starts at 1, so the first total equals the unit price.
            total = price;
            tvTotal.setText("¥" + uuUtils.formatAfterDot2("" + total));
            if (blog.getLeftcount() != null) {
                stock = Integer.parseInt(blog.getLeftcount());
            }
        }
        // Example: a leftcount of "0", or none at all, leaves stock at 0, so a toast appears,
        // commit is disabled and no maximum is set on the selector. A leftcount of "5" caps the
        // selector at 5.
        if (stock < 1) {
            XtomToastUtil.showShortToast(mContext, "库存不足");
            tvCommit.setEnabled(false);
        } else {
            numberSelector.setMaxValue(stock);// 库存
        }
        // Resets the quantity to 1 whatever the stock is.
        numberSelector.setNumber(1);// 购买数量
        numberSelector.setEditable(true);// 是否可编辑
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case CART_ADD:
                showProgressDialog("请稍候");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case CART_ADD:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case CART_ADD:
                showTextDialog("成功添加到购物车!");
                // postDelayed runs the closing step on the main thread after 1000 ms, which leaves
                // the success dialog on screen briefly.
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case CART_ADD:
                showTextDialog(baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        BaseHttpInformation info = (BaseHttpInformation) netTask
                .getHttpInformation();
        switch (info) {
            case CART_ADD:
                showTextDialog("添加购物车失败!");
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.title_left_btn, R.id.tv_commit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:// 返回
                finish();
                break;
            case R.id.tv_commit:// 提交
                // The selector is editable, so this check stops a quantity below 1 from reaching
                // the confirmation screen.
                if (buynum < 1) {
                    XtomToastUtil.showShortToast(mContext, "请输入购买数量");
                    return;
                }
                Intent intent = new Intent(mContext, BuyConfirmActivityNew.class);
                // keytype "2" is passed unchanged; BuyConfirmActivityNew decides what it means.
                intent.putExtra("keytype", "2");
                intent.putExtra("blog", blog);
                intent.putExtra("buycount", buynum);
                intent.putExtra("activity_id", activity_id);
                startActivity(intent);
                // Finishing after starting the confirmation screen removes this form from the back
                // stack.
                finish();
                break;
        }
    }
}
