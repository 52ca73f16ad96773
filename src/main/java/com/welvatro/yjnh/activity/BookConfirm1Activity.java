/*
 * Booking form for an item passed in the intent as a BlogDetail. It shows the item name and unit
 * price, keeps a running total as the number selector changes, and opens a calendar to pick the
 * departure date. On submit it checks the name, date and count and saves the contact name and
 * mobile to shared preferences for prefilling next time. It then hands everything to
 * BookConfirm2Activity and closes. Views come from ButterKnife, so findView is empty, and the data
 * callbacks are empty because no request is sent here.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.bean.BlogDetail;
import com.welvatro.yjnh.view.NumberSelectorLayout;

import java.text.DecimalFormat;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 说明：填写预约订单信息
 * <p/>
 */
public class BookConfirm1Activity extends BaseActivity implements View.OnClickListener {
    private BlogDetail blog;
    @Bind(R.id.title_left_btn)
    ImageButton titleLeftBtn;
    @Bind(R.id.title_right_btn)
    Button titleRightBtn;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.edt_contact)
    EditText edtContact;
    @Bind(R.id.edt_mobile)
    EditText edtMobile;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.layout_number_selector)
    NumberSelectorLayout numberSelector;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * These defaults stay in place when no blog arrives: price 1.00 and total 0.00.
     */
    private Double price = 1.00;
    private Double total = 0.00;
    /**
     * "#.00" always prints two decimals but drops a zero integer part: 12 gives "12.00", while 0.5
     * gives ".50".
     */
    DecimalFormat df = new DecimalFormat("#.00"); //保留2位小数
    /**
     * Starts at 1 to match the selector value set in onCreate.
     */
    private int buynum = 1;
    private static final int REQUEST_DATE= 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_book_confirm_1);
        // Binding runs before super.onCreate, so the ButterKnife fields are set before anything
        // reads them.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        //填充数据
        if(blog != null) {
            price = Double.valueOf(blog.getPrice());
            total = price;
            tvGoodsName.setText(blog.getName());
            tvPrice.setText("¥" + df.format(price));
            tvTotal.setText("¥" + df.format(total));
            numberSelector.setNumber(buynum);
        }

        // Prefills with the values saved on the last successful submit; the keys match the save
        // calls below.
        edtContact.setText(XtomSharedPreferencesUtil.get(mContext, "bespeak_name"));
        edtMobile.setText(XtomSharedPreferencesUtil.get(mContext, "bespeak_mobile"));
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {

    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {

    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {

    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {

    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {

    }

    @Override
    protected void findView() {

    }

    @Override
    protected void getExras() {
        // The same object is passed on unchanged to BookConfirm2Activity on submit.
        blog = (BlogDetail) mIntent.getSerializableExtra("blog");
    }

    @Override
    protected void setListener() {
        titleText.setText("填写订单");
        titleRightBtn.setVisibility(View.GONE); //隐藏右上角按钮
        // Only the contact name gets the emoji filter; the mobile field does not.
        BaseUtil.setEmojiFilter(edtContact); //屏蔽emoji字符

        numberSelector.setNumberSelectorListener(new NumberSelectorLayout.NumberSelectorListener() {
            @Override
            public void onNumberChanged(int curValue) {
                // The total is recomputed from the unit price on each change, for example 3 × 25.5
                // = 76.5, which shows as "¥76.50".
                buynum = curValue;
                total = buynum * price;
                tvTotal.setText("¥" + df.format(total));
            }
        });
    }

    @OnClick({R.id.tv_date, R.id.tv_submit, R.id.title_left_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_date: //出发日期
                Intent itCalendar = new Intent(mContext, CalendarActivity.class);
                // The calendar gets the item id and style 1, and it returns the chosen day in the
                // "date" extra.
                itCalendar.putExtra("id",blog.getId());
                itCalendar.putExtra("style",1);
                startActivityForResult(itCalendar, REQUEST_DATE);
                break;
            case R.id.tv_submit:
                String name = edtContact.getText().toString();
                String mobile = edtMobile.getText().toString();
                String date = tvDate.getText().toString();

                // Checks run in this order and stop at the first failure; the mobile number is not
                // checked.
                if(isNull(name)) {
                    XtomToastUtil.showShortToast(mContext,"请填写预约人姓名");
                    return;
                }
                if(isNull(date)) {
                    XtomToastUtil.showShortToast(mContext,"请选择出发日期");
                    return;
                }
                // Blocks submitting when the selector reports a count of zero.
                if(buynum == 0) {
                    XtomToastUtil.showShortToast(mContext,"人数不能为空");
                    return;
                }
                //保存填写的姓名和手机号
                XtomSharedPreferencesUtil.save(mContext, "bespeak_name", name);
                XtomSharedPreferencesUtil.save(mContext, "bespeak_mobile", mobile);

                Intent intent = new Intent(mContext, BookConfirm2Activity.class);
                // BookConfirm2Activity receives a keytype of "4" along with the item, count, date,
                // name and mobile.
                intent.putExtra("keytype","4");
                intent.putExtra("blog",blog);
                intent.putExtra("buycount",buynum);
                intent.putExtra("date",date);
                intent.putExtra("name",name);
                intent.putExtra("mobile",mobile);
                startActivity(intent);
                // Finishing here means pressing back on the next screen does not return to this
                // form.
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled calendar leaves the date as it was.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_DATE:
                    tvDate.setText(data.getStringExtra("date"));
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
