/*
 * Looks up every view that BuyConfirmActivityNew needs in its layout, stores each one in the
 * activity's matching field, and sends taps on ten views to the activity's single onClick. bind
 * must run after the layout has been inflated into source, and it must run before the activity
 * reads any of these fields. unbind then nulls the 23 fields that bind assigned. Each view is read
 * through the shared local view, which is reassigned before every field store or listener attach.
 * Lookup and cast go through ButterKnife's Finder.
 */
package com.welvatro.yjnh.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;

@SuppressWarnings("ConstantConditions")
public class BuyConfirmActivityNew$$ViewBinder<T extends com.welvatro.yjnh.activity.BuyConfirmActivityNew>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
        // castView converts the found View to the declared type of titleText. If the layout holds
        // a different widget class under that id, the cast fails and the message names the field.
        target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.address_hint_tv, "field 'addressHintTv'");
        target.addressHintTv = finder.castView(view, R.id.address_hint_tv, "field 'addressHintTv'");
        view = finder.findRequiredView(source, R.id.recipient_tv, "field 'recipientTv'");
        target.recipientTv = finder.castView(view, R.id.recipient_tv, "field 'recipientTv'");
        view = finder.findRequiredView(source, R.id.tel_tv, "field 'telTv'");
        target.telTv = finder.castView(view, R.id.tel_tv, "field 'telTv'");
        view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
        target.addressTv = finder.castView(view, R.id.address_tv, "field 'addressTv'");
        view = finder.findRequiredView(source, R.id.layout_address_1, "field 'layoutAddress1'");
        target.layoutAddress1 = finder.castView(view, R.id.layout_address_1, "field 'layoutAddress1'");
        view = finder.findRequiredView(source, R.id.layout_blog_contain, "field 'layoutBlogContain'");
        target.layoutBlogContain = finder.castView(view, R.id.layout_blog_contain, "field 'layoutBlogContain'");
        view = finder.findRequiredView(source, R.id.tv_freight, "field 'tvFreight'");
        target.tvFreight = finder.castView(view, R.id.tv_freight, "field 'tvFreight'");
        view = finder.findRequiredView(source, R.id.tv_blog_count, "field 'tvBlogCount'");
        target.tvBlogCount = finder.castView(view, R.id.tv_blog_count, "field 'tvBlogCount'");
        view = finder.findRequiredView(source, R.id.tv_total_fee, "field 'tvTotalFee'");
        target.tvTotalFee = finder.castView(view, R.id.tv_total_fee, "field 'tvTotalFee'");
        view = finder.findRequiredView(source, R.id.tv_coupons_info1, "field 'tvCouponsInfo1'");
        target.tvCouponsInfo1 = finder.castView(view, R.id.tv_coupons_info1, "field 'tvCouponsInfo1'");
        view = finder.findRequiredView(source, R.id.tv_coupons_info2, "field 'tvCouponsInfo2'");
        target.tvCouponsInfo2 = finder.castView(view, R.id.tv_coupons_info2, "field 'tvCouponsInfo2'");
        view = finder.findRequiredView(source, R.id.tv_coupons_info3, "field 'tvCouponsInfo3'");
        target.tvCouponsInfo3 = finder.castView(view, R.id.tv_coupons_info3, "field 'tvCouponsInfo3'");
        view = finder.findRequiredView(source, R.id.ckbx_stamp, "field 'ckbxStamp'");
        target.ckbxStamp = finder.castView(view, R.id.ckbx_stamp, "field 'ckbxStamp'");
        view = finder.findRequiredView(source, R.id.line_invoice, "field 'lineInvoice'");
        // lineInvoice is given the found View with no cast, so the field is declared as plain View
        // and any widget class under line_invoice is accepted.
        target.lineInvoice = view;
        // The description names both the field and the method, so a missing layout_invoice reports
        // both uses. The same found view is cast into the field and also given the listener below.
        view = finder.findRequiredView(source, R.id.layout_invoice, "field 'layoutInvoice' and method 'onClick'");
        target.layoutInvoice = finder.castView(view, R.id.layout_invoice, "field 'layoutInvoice'");
        // ButterKnife's DebouncingOnClickListener ignores a tap that arrives before the previous
        // tap's re-enable has been posted back to the main thread. Rapid taps therefore reach
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten listeners call the same target.onClick with the tapped view. That method
                // has to tell the sources apart, for example by p0's id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice'");
        target.tvInvoice = finder.castView(view, R.id.tv_invoice, "field 'tvInvoice'");
        view = finder.findRequiredView(source, R.id.rbtn_friend, "field 'rbtnFriend'");
        target.rbtnFriend = finder.castView(view, R.id.rbtn_friend, "field 'rbtnFriend'");
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
        target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
        view = finder.findRequiredView(source, R.id.rbtn_balance, "field 'rbtnBalance'");
        target.rbtnBalance = finder.castView(view, R.id.rbtn_balance, "field 'rbtnBalance'");
        view = finder.findRequiredView(source, R.id.rbtn_alipay, "field 'rbtnAlipay'");
        target.rbtnAlipay = finder.castView(view, R.id.rbtn_alipay, "field 'rbtnAlipay'");
        view = finder.findRequiredView(source, R.id.rbtn_union, "field 'rbtnUnion'");
        target.rbtnUnion = finder.castView(view, R.id.rbtn_union, "field 'rbtnUnion'");
        view = finder.findRequiredView(source, R.id.rbtn_wechat, "field 'rbtnWechat'");
        target.rbtnWechat = finder.castView(view, R.id.rbtn_wechat, "field 'rbtnWechat'");
        // Views that are bound only for clicks get no field. They therefore have nothing to clear
        // in unbind.
        view = finder.findRequiredView(source, R.id.title_left_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_food_stamp, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_friend, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_balance_lay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.laytou_alipay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_unipay, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_wechat, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Taps on tv_submit follow the same debounced route to onClick. A quick double tap on it
        // is delivered once.
        view = finder.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // layout_address is wired only for clicks here, so this activity needs no layoutAddress
        // field. BuyYhConfirmActivity's binder does store that view in a field.
        view = finder.findRequiredView(source, R.id.layout_address, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * unbind clears exactly the fields that bind assigned, so the two lists must change together.
     * A field added to bind but left out here keeps its view referenced after unbind. The click
     * listeners are not touched.
     */
    @Override
    public void unbind(T target) {
        target.titleText = null;
        target.addressHintTv = null;
        target.recipientTv = null;
        target.telTv = null;
        target.addressTv = null;
        target.layoutAddress1 = null;
        target.layoutBlogContain = null;
        target.tvFreight = null;
        target.tvBlogCount = null;
        target.tvTotalFee = null;
        target.tvCouponsInfo1 = null;
        target.tvCouponsInfo2 = null;
        target.tvCouponsInfo3 = null;
        target.ckbxStamp = null;
        target.lineInvoice = null;
        target.layoutInvoice = null;
        target.tvInvoice = null;
        target.rbtnFriend = null;
        target.tvBalance = null;
        target.rbtnBalance = null;
        target.rbtnAlipay = null;
        target.rbtnUnion = null;
        target.rbtnWechat = null;
    }
}
