/*
 * Presents one order. It forwards detail and operate requests to OrderTask and relays loading
 * state, errors and results to OrderView. It also maps an order's state and trade codes to a
 * status label plus one flag per bottom button. OrderTask is given this instance, so its results
 * come back through setmOrder and onOrderOperateSuccess.
 */
package com.welvatro.yjnh.present;

import android.content.Context;

import com.welvatro.yjnh.bean.FarmerCustomOrder;
import com.welvatro.yjnh.bean.Order;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.listener.OrderView;
import com.welvatro.yjnh.model.OrderTask;

import xtom.frame.util.XtomToastUtil;

/**
 * 订单逻辑类
 */
public class OrderPresent {
    Context mContext;
    OrderView mView;

    OrderTask mTask;


    public OrderPresent(Context mContext, OrderView mView, User mUser) {
        super();
        this.mContext = mContext;
        this.mView = mView;
        mTask = new OrderTask(mContext, mUser, this);

    }

    public void beforeLoad() {
        mView.beforeLoading();
    }

    public void loadFinish() {
        mView.loadingFinish();
    }

    public void onNetFailed(String failString) {
        XtomToastUtil.showShortToast(mContext, failString);
    }

    /**
     * 获取订单详细信息
     *
     * @param orderId 订单ID
     */
    public void getOrderDetail(String orderId) {
        mTask.getOrderDetail(orderId);
    }


    /**
     * 获取订单详细信息成功后设置数据
     */
    public void setmOrder(Order order){
        // Passes the fetched order straight to the view without checking it.
        mView.setDatas(order);
    }


    /**
     * 操作订单
     *
     * @param keyid        订单ID
     * @param keytype      操作指令
     * @param reason       原因
     * @param description  描述
     * @param shippingName 配送名称
     * @param shippingNum  配送编号
     */
    public void operateOrder(String keyid, String keytype, String reason, String description, String shippingName, String shippingNum) {
        mTask.operateOrder(keyid, keytype, reason, description, shippingName, shippingNum);
    }

    /**
     * 成功操作订单之后
     */

    public void onOrderOperateSuccess(String keytype) {
        mView.onOrderOperateSuccess(keytype);
    }

    /**
     * 设置订单状态及按钮
     */
    public void setStatusAndBottom(Order mOrder) {
        // / tradetype 0待付款，1待发货，2待收货，3待评价，4完成
        if (mOrder.getStatetype().equals("2")) {// 删除
            // A statetype of "2" is checked first and overrides any tradetype. Each five-entry
            // array holds the values 0 and 8, which match Android's View.VISIBLE and View.GONE.
            mView.setStatus("已删除");
            mView.setBottomButton(new int[]{8, 8, 8, 8, 8});
        } else {
            // A tradetype other than "0" to "4" leaves both the status and the buttons as they
            // were.
            if (mOrder.getTradetype().equals("0")) {
                mView.setStatus("待付款");
                mView.setBottomButton(new int[]{0, 8, 0, 0, 0});
            } else if (mOrder.getTradetype().equals("1")) {
                mView.setStatus("待发货");
                mView.setBottomButton(new int[]{8, 8, 8, 8, 8});
            } else if (mOrder.getTradetype().equals("2")) {
                // 所有子项的itemtype均为5时为问题订单
                boolean duesale = true;
                // The order counts as a problem order only if every child has itemtype "5". An
                // empty children list also leaves duesale true.
                for (Order.BillChild child : mOrder.getChildren()) {
                    if (!child.getItemtype().equals("5")) {
                        duesale = false;
                        break;
                    }
                }
                if (duesale) {
                    mView.setStatus("问题订单");
                    mView.setBottomButton(new int[]{8, 8, 8, 8, 8});
                } else {
                    mView.setBottomButton(new int[]{0, 0, 8, 8, 8});
                    mView.setStatus("待收货");
                }
            } else if (mOrder.getTradetype().equals("3")) {
                mView.setStatus("待评价");
                mView.setBottomButton(new int[]{8, 8, 8, 8, 8});
            } else if (mOrder.getTradetype().equals("4")) {
                mView.setStatus("交易成功");
                mView.setBottomButton(new int[]{8, 8, 8, 8, 8});
            }
        }
    }


    /**
     * Farmer orders use two-entry arrays, and only tradetype "1" sets both to 0. The deleted check
     * again takes precedence over tradetype.
     */
    public void setStatusAndBottom(FarmerCustomOrder mOrder) {
        if (mOrder.getStatetype().equals("2")) {// 删除
            mView.setStatus("已删除");
            mView.setBottomButton(new int[]{8, 8});
        } else if (mOrder.getTradetype().equals("0")) {
            mView.setStatus("待付款");
            mView.setBottomButton(new int[]{8, 8});
        } else if (mOrder.getTradetype().equals("1")) {
            mView.setStatus("待发货");
            mView.setBottomButton(new int[]{0, 0});
        } else if (mOrder.getTradetype().equals("2")) {
            mView.setStatus("待收货");
            mView.setBottomButton(new int[]{8, 8});
        } else if (mOrder.getTradetype().equals("3")) {
            mView.setStatus("待评价");
            mView.setBottomButton(new int[]{8, 8});
        } else if (mOrder.getTradetype().equals("4")) {
            mView.setStatus("交易成功");
            mView.setBottomButton(new int[]{8, 8});
        }
    }

}
