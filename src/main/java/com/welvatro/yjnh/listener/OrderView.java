/*
 * Callbacks an order screen provides: loading start and end, order data, status text, bottom
 * buttons chosen by id, an alert dialog with a button listener, and a message after an operation
 * succeeds.
 */
package com.welvatro.yjnh.listener;

import com.welvatro.yjnh.bean.Order;
import com.welvatro.yjnh.view.BaseButtonDialog;

public interface OrderView {
    void onOrderOperateSuccess(String msg);

    void beforeLoading();

    void loadingFinish();

    void setDatas(Order order);

    void setStatus(String text);

    void setBottomButton(int[] ids);

    void showAlertDialog(String text, String leftText, BaseButtonDialog.OnButtonListener listener);
}
