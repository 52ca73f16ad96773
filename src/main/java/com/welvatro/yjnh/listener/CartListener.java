/*
 * Events a shopping cart list reports: checking or unchecking an item, deleting it, changing its
 * count (given as a string), tapping it, and tapping a store header by store id.
 */
package com.welvatro.yjnh.listener;

import com.welvatro.yjnh.bean.Cart;

public interface CartListener {
    void onItemCheckChangedListener(Cart.ChildItem childItem,
                                    boolean isSelected);

    void deleteCartItem(Cart.ChildItem childItem);

    /**
     * @param id store id
     */
    void onHeaderClickListener(String id);

    void modifyGoodsCount(Cart.ChildItem childItem, String count);

    void onItemClickListener(Cart.ChildItem childItem);
}
