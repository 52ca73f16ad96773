package com.welvatro.yjnh.cart;

import com.welvatro.yjnh.bean.Cart;

/**
 * Row callbacks from the shopping cart; sellerId identifies the shop whose header checkbox was
 * tapped.
 */
public interface CartListener {

    /**
     * item选中回调
     * @param data
     * @param isChecked
     */
    void onItemCheckChangedListener(Cart.ChildItem data, boolean isChecked);

    /**
     * 修改商品数量
     * @param data
     * @param count
     */
    void modifyGoodsCount(Cart.ChildItem data, String count);

    /**
     * 删除购物车
     * @param data
     */
    void deleteCartItem(Cart.ChildItem data);

    /**
     * 商品头部的选中回调
     * @param sellerId
     */
    void onHeaderClickListener(String sellerId);

    /**
     * 商品详情回调
     * @param data
     */
    void onItemClickListener(Cart.ChildItem data);

}
