/*
 * Loads one order and applies operations to it for one user, reporting to an OrderPresent.
 * getOrderDetail and operateOrder send requests through a BaseNetWorker that calls back into this
 * object. The callbacks branch on the task's BaseHttpInformation and hand the loaded Order or the
 * operation's type to the presenter. Failures go to onNetFailed with a prefixed message.
 */
package com.welvatro.yjnh.model;

import android.content.Context;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.yjnh.BaseHttpInformation;
import com.welvatro.yjnh.BaseNetTaskExecuteListener;
import com.welvatro.yjnh.BaseNetWorker;
import com.welvatro.yjnh.bean.Order;
import com.welvatro.yjnh.bean.User;
import com.welvatro.yjnh.present.OrderPresent;

public class OrderTask extends BaseNetTaskExecuteListener {

    /**
     * Its token is sent with every request, so it must be set before either request method runs.
     */
    User user;
    OrderPresent present;

    BaseNetWorker netWorker;

    public OrderTask(Context context, User user, OrderPresent present) {
        super(context);
        this.user = user;
        this.present = present;

        netWorker = new BaseNetWorker(context);
        // Registers this object so the worker's callbacks reach the presenter.
        netWorker.setOnTaskExecuteListener(this);
    }

    public void getOrderDetail(String id) {
        // The answer arrives under ORDER_GET, where only the first Order is used.
        netWorker.orderGet(user.getToken(), id);
    }

    public void operateOrder(String id, String type, String reason, String description, String shipping_name, String shipping_num) {
        // All six values are forwarded unchanged; on success the operation type is read back from
        // the task's parameters.
        netWorker.orderSaveoperate(user.getToken(), id, type, reason, description, shipping_name, shipping_num);
    }


    @Override
    public void onPreExecute(HemaNetWorker hemaNetWorker, HemaNetTask hemaNetTask) {
        present.beforeLoad();
    }

    @Override
    public void onPostExecute(HemaNetWorker hemaNetWorker, HemaNetTask hemaNetTask) {
        present.loadFinish();
    }

    @Override
    public void onServerSuccess(HemaNetWorker hemaNetWorker, HemaNetTask hemaNetTask, HemaBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case ORDER_SAVEOPERATE:
                // The type comes from the finished task's own request parameters under the key
                // keytype, so the presenter learns which operation completed without keeping it
                // itself.
                String type = hemaNetTask.getParams().get("keytype");
                present.onOrderOperateSuccess(type);
                break;
            case ORDER_GET:
                HemaArrayResult<Order> bResult = (HemaArrayResult<Order>) result;
                // The result must hold at least one Order; only the first is used.
                present.setmOrder(bResult.getObjects().get(0));
                break;
        }
    }

    @Override
    public void onServerFailed(HemaNetWorker hemaNetWorker, HemaNetTask hemaNetTask, HemaBaseResult result) {
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case ORDER_GET:
                // The server's message is appended after the fixed prefix.
                present.onNetFailed("获取订单信息失败，" + result.getMsg());
                break;
            case ORDER_SAVEOPERATE:
                present.onNetFailed("操作失败，" + result.getMsg());
                break;
        }
    }

    @Override
    public void onExecuteFailed(HemaNetWorker hemaNetWorker, HemaNetTask hemaNetTask, int responseCode) {
        // responseCode is not used, and request types not listed are ignored.
        BaseHttpInformation information = (BaseHttpInformation) hemaNetTask.getHttpInformation();
        switch (information) {
            case ORDER_GET:
                present.onNetFailed("获取订单信息失败，请稍后再试");
                break;
            case ORDER_SAVEOPERATE:
                present.onNetFailed("操作失败，请稍后再试");
                break;
        }
    }
}
