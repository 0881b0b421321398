/*
 * Loading listener for a visible detail load. Cancelling its dialog aborts the detail request and
 * switches the page to the error tip.
 */
package com.baidu.baidulife.order;

final class RetryOnCancelCallback extends RetryableRequestCallback
{

    RetryOnCancelCallback(OrderDetailFragment orderdetailfragment)
    {
        super(orderdetailfragment);
        fragment = orderdetailfragment;
    }

    @Override
    public final void retry()
    {
        fragment.orderDetailRequester.cancelOrderDetail();
        fragment.showErrorTip();
    }

    final OrderDetailFragment fragment;
}
