/*
 * Callbacks that the order detail click handlers raise; the presenter holds one implementation,
 * set through setListener.
 */
package com.baidu.baidulife.order;

public interface OrderDetailListener {
    /**
     * 点击拨打电话
     */
    public void onPhoneClick();

    /**
     * 点击团购卷item
     */
    public void onVoucherClick();

    /**
     * 点击删除订单按钮
     */
    public void onDeleteClick();

    /**
     * 点击团购item
     */
    public void onGrouponClick();

    /**
     * 点击支付按钮
     */
    public void onPayClick();

    /**
     * 评价
     */
    public void onCommentClick(OrderDetail detail);
}
