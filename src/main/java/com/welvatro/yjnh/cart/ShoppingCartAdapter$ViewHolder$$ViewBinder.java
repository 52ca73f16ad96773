/*
 * Wires the cart row ViewHolder's fields to the views of an inflated item layout, and clears them
 * again. bind looks up each view id in the source, fails if the view is absent, and casts it to
 * the field's declared type. unbind nulls the same fifteen fields so the holder no longer
 * references the views. ButterKnife.bind in the ViewHolder constructor is what runs bind.
 */
package com.welvatro.yjnh.cart;

import android.view.View;

import butterknife.ButterKnife;

import com.welvatro.yjnh.R;

/**
 * The class name must be the holder's binary name plus the $$ViewBinder suffix, because
 * ButterKnife finds this class by that name at runtime.
 */
public class ShoppingCartAdapter$ViewHolder$$ViewBinder<T extends ShoppingCartAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only mLine keeps it directly.
    View view;
    // findRequiredView throws if the id is missing from the row layout, and the quoted field name
    // goes into that error message.
    view = finder.findRequiredView(source, R.id.layout_shop, "field 'layoutShop'");
    // castView converts the view to the field's type, here LinearLayout. A layout whose view has a
    // different type fails here rather than later, when the field is used.
    target.layoutShop = finder.castView(view, R.id.layout_shop, "field 'layoutShop'");
    view = finder.findRequiredView(source, R.id.ckbx_shop_name, "field 'ckbxShopName'");
    target.ckbxShopName = finder.castView(view, R.id.ckbx_shop_name, "field 'ckbxShopName'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'mTvShopName'");
    target.mTvShopName = finder.castView(view, R.id.tv_shop_name, "field 'mTvShopName'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'ivGoods'");
    target.ivGoods = finder.castView(view, R.id.iv_goods, "field 'ivGoods'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'");
    target.tvGoodsPrice = finder.castView(view, R.id.tv_goods_price, "field 'tvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_old_goods_price, "field 'tvOldGoodsPrice'");
    target.tvOldGoodsPrice = finder.castView(view, R.id.tv_old_goods_price, "field 'tvOldGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_goods_spec, "field 'tvGoodsSpec'");
    target.tvGoodsSpec = finder.castView(view, R.id.tv_goods_spec, "field 'tvGoodsSpec'");
    view = finder.findRequiredView(source, R.id.tv_goods_stamps, "field 'mTvGoodsStamps'");
    target.mTvGoodsStamps = finder.castView(view, R.id.tv_goods_stamps, "field 'mTvGoodsStamps'");
    view = finder.findRequiredView(source, R.id.layout_number_selector, "field 'numberSelector'");
    target.numberSelector = finder.castView(view, R.id.layout_number_selector, "field 'numberSelector'");
    view = finder.findRequiredView(source, R.id.layout_front, "field 'layoutFront'");
    target.layoutFront = finder.castView(view, R.id.layout_front, "field 'layoutFront'");
    view = finder.findRequiredView(source, R.id.tv_cart_item_delte, "field 'tvCartItemDelte'");
    target.tvCartItemDelte = finder.castView(view, R.id.tv_cart_item_delte, "field 'tvCartItemDelte'");
    view = finder.findRequiredView(source, R.id.item_contact_swipe_root, "field 'swipeRoot'");
    target.swipeRoot = finder.castView(view, R.id.item_contact_swipe_root, "field 'swipeRoot'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    // mLine is declared as a plain View, so no cast is needed.
    target.mLine = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the row's views be released while the holder lives on. The fields
    // are written directly, so they can't be private in the holder.
    target.layoutShop = null;
    target.ckbxShopName = null;
    target.mTvShopName = null;
    target.ivSelect = null;
    target.ivGoods = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.tvOldGoodsPrice = null;
    target.tvGoodsSpec = null;
    target.mTvGoodsStamps = null;
    target.numberSelector = null;
    target.layoutFront = null;
    target.tvCartItemDelte = null;
    target.swipeRoot = null;
    target.mLine = null;
  }
}
