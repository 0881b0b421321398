/*
 * Loading listener for the pay-URL request. Cancelling its dialog aborts that request through
 * cancelPayUrl, without showing the error tip.
 */
package com.baidu.baidulife.order;

final class RepayRetryCallback extends RetryableRequestCallback
{

    RepayRetryCallback(OrderDetailFragment orderdetailfragment)
    {
        super(orderdetailfragment);
        fragment = orderdetailfragment;
    }

    @Override
    public final void retry()
    {
        fragment.orderDetailRequester.cancelPayUrl();
    }

    final OrderDetailFragment fragment;
}
