/*
 * Loading listener for the send-coupon request. Cancelling its dialog aborts that request through
 * cancelSendCoupon, reaching the fragment through the action listener.
 */
package com.baidu.baidulife.order;

final class SendCodeRetryCallback extends RetryableRequestCallback
{

    SendCodeRetryCallback(OrderDetailActionListener orderdetailactionlistener, OrderDetailFragment orderdetailfragment)
    {
        super(orderdetailfragment);
        parent = orderdetailactionlistener;
    }

    @Override
    public final void retry()
    {
        parent.fragment.orderDetailRequester.cancelSendCoupon();
    }

    final OrderDetailActionListener parent;
}
