/*
 * Callbacks a purchase confirmation screen provides: freight, total, address and client location
 * setters, text, alert and digit-password dialogs, loading start and end, the chosen payment as an
 * int, and moving on with a message.
 */
package com.welvatro.yjnh.listener;

import com.welvatro.yjnh.bean.Address;
import com.welvatro.yjnh.view.BaseButtonDialog;
import com.welvatro.yjnh.view.DigitPasswordDialog;

public interface BuyConfirmView {

    void setFreight(String freight);// 邮费

    void setTotalFee(String totalFee);// 总额

    void setClientInfo(double longitude, double latitude);

    void setAddress(Address address);

    void showTextDialog(String text);

    void beforeLoading();

    void loadingFinish();

    int getPayment();

    void setBlogs();

    void showPayPwdDialog(DigitPasswordDialog.DigitPasswordDialogConfirmClick listener);

    void showAlertDialog(String text, String hint, BaseButtonDialog.OnButtonListener listener);

    void toNextPage(String msg);

}
