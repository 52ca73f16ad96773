package com.welvatro.yjnh.listener;

/**
 * Order row actions. Every callback takes the position of the order row it came from.
 */
public interface OrderItemClickListener {
    /**
     * @param position 点击的位置
     */
    void onCancel(int position);

    /**
     * @param position 点击的位置
     */
    void onPayBehalf(int position);

    /**
     * @param position 点击的位置
     */
    void onPay(int position);

    /**
     * @param position 点击的位置
     */
    void onRefusePay(int position);

    /**
     * @param position 点击的位置
     */
    void onDeliveryGoods(int position);

    /**
     * @param position 点击的位置
     */
    void onAgreeReturn(int position);

    /**
     * @param position 点击的位置
     */
    void onRefuseReturn(int position);

    /**
     * @param position 点击的位置
     */
    void onCheckLogistics(int position);

    /**
     * @param position 点击的位置
     */
    void onReceive(int position);

    /**
     * Follows the same position convention as the other callbacks here.
     */
    void onItemClickListener(int position);

    /**
     * @param position 点击的位置
     */
    void onReturn(int position);
}
