/*
 * Looks up each widget of BookConfirm2Activity's layout by resource ID and stores it in the
 * matching field of the target. On nine of those views it installs a debounced click listener that
 * passes the clicked view to target.onClick, so one handler serves the back button, the selectable
 * rows and the submit button. bind must run once the target's view tree exists and before any of
 * these fields is read. unbind later clears every field that bind set, so the two calls form a
 * pair for each binding.
 */
package com.welvatro.yjnh.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvatro.yjnh.R;
import com.welvatro.yjnh.view.YjnhListView;

public class BookConfirm2Activity$$ViewBinder<T extends com.welvatro.yjnh.activity.BookConfirm2Activity> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the object searched for views, and finder decides how that lookup is done. target is
   * final so the anonymous listeners below can capture it and call its onClick after bind has
   * returned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each find-and-cast pair reads it back at once, so no
    // value carries over from one pair to the next.
    View view;
    // findRequiredView throws when the ID is absent from source, and its message quotes the
    // description text. Every view here is required, so a layout lacking any one of them aborts
    // bind at that step. Fields bound earlier stay set and later ones stay unset.
    view = finder.findRequiredView(source, R.id.title_left_btn, "field 'titleLeftBtn' and method 'onClick'");
    // castView converts the found view to the field's declared type, which is inferred from the
    // assignment. A view of another type makes it throw, again naming the field in the message.
    target.titleLeftBtn = finder.castView(view, R.id.title_left_btn, "field 'titleLeftBtn'");
    // After a click, DebouncingOnClickListener ignores further clicks on any debounced view until
    // a re-enable posted to the main thread has run. A quick double tap therefore reaches onClick
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All nine listeners forward to the same target.onClick, so that method has to tell the
          // sources apart by the view it receives, for example by its ID.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'ivGoods'");
    target.ivGoods = finder.castView(view, R.id.iv_goods, "field 'ivGoods'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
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
    // ckbxStamp and the rbtn* radio buttons below are only stored and get no listener here. For
    // the stamp, invoice, friend and payment choices, clicks are forwarded only from the layout
    // views: layoutFoodStamp, layoutInvoice, layoutFriend, payBalanceLay, laytouAlipay,
    // layoutUnipay and layoutWechat.
    view = finder.findRequiredView(source, R.id.ckbx_stamp, "field 'ckbxStamp'");
    target.ckbxStamp = finder.castView(view, R.id.ckbx_stamp, "field 'ckbxStamp'");
    view = finder.findRequiredView(source, R.id.layout_food_stamp, "field 'layoutFoodStamp' and method 'onClick'");
    target.layoutFoodStamp = finder.castView(view, R.id.layout_food_stamp, "field 'layoutFoodStamp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_invoice, "field 'tvInvoice'");
    target.tvInvoice = finder.castView(view, R.id.tv_invoice, "field 'tvInvoice'");
    view = finder.findRequiredView(source, R.id.layout_invoice, "field 'layoutInvoice' and method 'onClick'");
    target.layoutInvoice = finder.castView(view, R.id.layout_invoice, "field 'layoutInvoice'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtn_friend, "field 'rbtnFriend'");
    target.rbtnFriend = finder.castView(view, R.id.rbtn_friend, "field 'rbtnFriend'");
    view = finder.findRequiredView(source, R.id.layout_friend, "field 'layoutFriend' and method 'onClick'");
    target.layoutFriend = finder.castView(view, R.id.layout_friend, "field 'layoutFriend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Each lookup only reads source, so the order of the pairs does not change the result. The
    // order does decide which fields are already set when a missing ID stops bind.
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.rbtn_balance, "field 'rbtnBalance'");
    target.rbtnBalance = finder.castView(view, R.id.rbtn_balance, "field 'rbtnBalance'");
    view = finder.findRequiredView(source, R.id.pay_balance_lay, "field 'payBalanceLay' and method 'onClick'");
    target.payBalanceLay = finder.castView(view, R.id.pay_balance_lay, "field 'payBalanceLay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtn_alipay, "field 'rbtnAlipay'");
    target.rbtnAlipay = finder.castView(view, R.id.rbtn_alipay, "field 'rbtnAlipay'");
    view = finder.findRequiredView(source, R.id.laytou_alipay, "field 'laytouAlipay' and method 'onClick'");
    target.laytouAlipay = finder.castView(view, R.id.laytou_alipay, "field 'laytouAlipay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtn_union, "field 'rbtnUnion'");
    target.rbtnUnion = finder.castView(view, R.id.rbtn_union, "field 'rbtnUnion'");
    view = finder.findRequiredView(source, R.id.layout_unipay, "field 'layoutUnipay' and method 'onClick'");
    target.layoutUnipay = finder.castView(view, R.id.layout_unipay, "field 'layoutUnipay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rbtn_wechat, "field 'rbtnWechat'");
    target.rbtnWechat = finder.castView(view, R.id.rbtn_wechat, "field 'rbtnWechat'");
    view = finder.findRequiredView(source, R.id.layout_wechat, "field 'layoutWechat' and method 'onClick'");
    target.layoutWechat = finder.castView(view, R.id.layout_wechat, "field 'layoutWechat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // single_layout and listview are bound last and take no listener. The field listview maps to
    // the ID list, not to an ID with a matching name.
    view = finder.findRequiredView(source, R.id.single_layout, "field 'single_layout'");
    target.single_layout = finder.castView(view, R.id.single_layout, "field 'single_layout'");
    view = finder.findRequiredView(source, R.id.list, "field 'listview'");
    // The cast here targets the field's declared type, so the view under R.id.list must be that
    // type or bind throws on this final line.
    target.listview = finder.castView(view, R.id.list, "field 'listview'");
  }

  /**
   * Sets every field that bind assigned back to null, in the same order, so the target no longer
   * references the views. The click listeners are not removed here; they stay attached to the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.titleLeftBtn = null;
    target.titleText = null;
    target.tvName = null;
    target.tvMobile = null;
    target.ivGoods = null;
    target.tvGoodsName = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.tvDate = null;
    target.tvBlogCount = null;
    target.tvTotalFee = null;
    target.tvCouponsInfo1 = null;
    target.tvCouponsInfo2 = null;
    target.tvCouponsInfo3 = null;
    target.ckbxStamp = null;
    target.layoutFoodStamp = null;
    target.tvInvoice = null;
    target.layoutInvoice = null;
    target.rbtnFriend = null;
    target.layoutFriend = null;
    target.tvBalance = null;
    target.rbtnBalance = null;
    target.payBalanceLay = null;
    target.rbtnAlipay = null;
    target.laytouAlipay = null;
    target.rbtnUnion = null;
    target.layoutUnipay = null;
    target.rbtnWechat = null;
    target.layoutWechat = null;
    target.tvSubmit = null;
    target.single_layout = null;
    target.listview = null;
  }
}
