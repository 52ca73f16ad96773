/*
 * Lets the user order several virtual-service items from one merchant. It shows the merchant's
 * rating and item list, sums each item's price and score into the price and mixed-payment labels,
 * and collects a contact name, mobile and date before handing off to BookConfirm2Activity. The
 * adapter reports quantity edits through onNumChange, which reruns init to refresh the totals. The
 * date comes back from CalendarActivity in onActivityResult. The contact details are saved to
 * shared preferences so the next visit is prefilled.
 */
package com.welvatro.yjnh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.BaseUtil;
import com.welvatro.yjnh.R;
import com.welvatro.yjnh.adapter.BookVirtualServiceAdapter;
import com.welvatro.yjnh.bean.BlogItems;
import com.welvatro.yjnh.bean.MerchantModel;
import com.welvatro.yjnh.view.NumberSelectorLayout;
import com.welvatro.yjnh.view.YjnhListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 多项虚拟预约
 */
public class BookMerchantMoreVirtualService extends BaseActivity implements BookVirtualServiceAdapter.onNumChangeListener {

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
    @Bind(R.id.tv_mix_pay)
    TextView tv_mix_pay;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.layout_number_selector)
    NumberSelectorLayout numberSelector;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    private TextView shop_name_tv, shop_score_tv;
    private RatingBar ratingBar;
    private LinearLayout containerLayout;
    private YjnhListView list;

    private MerchantModel merchant;

    /**
     * Placeholder until init replaces it with the summed item price; init runs only when a
     * merchant was passed.
     */
    private Double price = 1d;
    private Double score = 0d;
    private Double total = 0d;
    /**
     * The pattern #.00 always prints two decimals but no leading zero below 1, so 0 shows as .00
     * and 0.5 as .50.
     */
    DecimalFormat df = new DecimalFormat("#.00");
    /**
     * Headcount from the number selector. It starts at 1, init pushes it into the selector, and
     * the selector's listener writes it back.
     */
    private int buynum = 1;

    /**
     * Request code that ties the calendar launch in onClick to its result in onActivityResult.
     */
    private static final int REQUEST_DATE = 1;

    private BookVirtualServiceAdapter bookVirtualServiceAdapter;


    private ArrayList<BlogItems> blogItem = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the @Bind fields are filled before super.onCreate. The block below
        // reads merchant and the findView fields, which this class assigns only in getExras and
        // findView. Those methods must therefore have run by the time super.onCreate returns;
        // otherwise merchant stays null and the list is never filled.
        setContentView(R.layout.book_merchant_more_virtual_service);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        if (merchant != null) {
            shop_name_tv.setText(merchant.getNickname());
            // Float.parseFloat throws on a null or non-numeric star score, which would abort
            // onCreate.
            this.ratingBar.setRating(Float.parseFloat(merchant.getStarscore()));
            shop_score_tv.setText(merchant.getStarscore() + "分");
            blogItem = merchant.getBlogItems();
            // Registering this activity as the adapter's listener makes quantity edits in the list
            // call back into onNumChange.
            bookVirtualServiceAdapter = new BookVirtualServiceAdapter(mContext, blogItem);
            bookVirtualServiceAdapter.setListener(this);
            list.setAdapter(bookVirtualServiceAdapter);
            init();
        }

        // Prefills the form from the values saved by the last submit that passed every check.
        edtContact.setText(XtomSharedPreferencesUtil.get(mContext, "bespeak_name"));
        edtMobile.setText(XtomSharedPreferencesUtil.get(mContext, "bespeak_mobile"));
    }


    /**
     * Recomputes price and score as sums of each item's unit value times its count, then refreshes
     * the labels. For example, items (price 30, score 10, num 2) and (price 15, score 5, num 1)
     * give price 75 and score 25. tv_mix_pay then reads 25.00+¥50.00 and tvPrice reads ¥75.00,
     * while an empty list shows .00+¥.00.
     */
    public void init() {
        price = 0.0d;
        score = 0.0d;
        for (int i = 0; i < blogItem.size(); i++) {
            BlogItems b = blogItem.get(i);
            price += (Double.valueOf(b.getPrice()) * b.getNum());
            score += (Double.valueOf(b.getScore()) * b.getNum());
        }
        // Here total is price alone; the selector listener in setListener sets it to buynum times
        // price when the count changes.
        total = price;

        // The cash part is price minus score, clamped at zero, so a score total above the price
        // never shows a negative amount.
        tv_mix_pay.setText(df.format(score) + "+¥" + df.format(price - score < 0 ? 0 : price - score));
        tvPrice.setText("¥" + df.format(price));
        numberSelector.setNumber(buynum);
    }

    @Override
    protected void findView() {
        this.shop_name_tv = (TextView) this.findViewById(R.id.shop_name_tv);
        this.shop_score_tv = (TextView) this.findViewById(R.id.shop_score_tv);
        this.ratingBar = (RatingBar) this.findViewById(R.id.ratingBar);
        this.containerLayout = (LinearLayout) this.findViewById(R.id.container);
        this.list = (YjnhListView) this.findViewById(R.id.list);
    }

    @Override
    protected void getExras() {
        // If the extra is absent, merchant stays null and onCreate skips the rating, the list and
        // the totals.
        merchant = (MerchantModel) mIntent.getSerializableExtra("merchant");
    }

    @Override
    protected void setListener() {
        titleText.setText("填写订单");
        titleRightBtn.setVisibility(View.GONE);
        BaseUtil.setEmojiFilter(edtContact);

        numberSelector.setNumberSelectorListener(new NumberSelectorLayout.NumberSelectorListener() {
            @Override
            public void onNumberChanged(int curValue) {
                buynum = curValue;
                // price is the item sum from the last init, so with the example above and a count
                // of 3, total becomes 3 × 75 = 225.
                total = buynum * price;
            }
        });

    }


    @OnClick({R.id.tv_date, R.id.tv_submit, R.id.title_left_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                // Opens the calendar for this merchant's id with style 1; the chosen date returns
                // through onActivityResult under REQUEST_DATE.
                Intent itCalendar = new Intent(mContext, CalendarActivity.class);
                itCalendar.putExtra("id", merchant.getId());
                itCalendar.putExtra("style", 1);
                startActivityForResult(itCalendar, REQUEST_DATE);
                break;
            case R.id.title_left_btn:
                finish();
                break;
            case R.id.tv_submit:
                String name = edtContact.getText().toString();
                String mobile = edtMobile.getText().toString();

                String date = tvDate.getText().toString();
                // The checks run in the order name, date, headcount; the first failure shows a
                // toast and stops. Mobile is not checked.
                if (isNull(name)) {
                    XtomToastUtil.showShortToast(mContext, "请填写预约人姓名");
                    break;
                }
                if (isNull(date)) {
                    XtomToastUtil.showShortToast(mContext, "请选择出发日期");
                    break;
                }
                if (buynum == 0) {
                    XtomToastUtil.showShortToast(mContext, "人数不能为空");
                    break;
                }
                // These values are saved only after every check passes, and onCreate reads them
                // back on the next visit.
                XtomSharedPreferencesUtil.save(mContext, "bespeak_name", name);
                XtomSharedPreferencesUtil.save(mContext, "bespeak_mobile", mobile);
                Intent intent = new Intent(mContext, BookConfirm2Activity.class);
                intent.putExtra("keytype", "4");
                intent.putExtra("merchant", merchant);
                intent.putExtra("date", date);
                intent.putExtra("name", name);
                intent.putExtra("mobile", mobile);

                startActivity(intent);
                // finish removes this screen, so Back from the confirm screen does not return to
                // this form.
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Other results are ignored entirely, including the super call.
        if (-1 == resultCode) {
            switch (requestCode) {
                case REQUEST_DATE:
                    tvDate.setText(data.getStringExtra("date"));
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNumChange() {
        if (bookVirtualServiceAdapter != null) {
            blogItem = bookVirtualServiceAdapter.getData();
            init();
        }
    }
}
