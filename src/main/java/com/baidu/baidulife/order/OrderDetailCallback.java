package com.baidu.baidulife.order;

import com.baidu.baidulife.common.util.Logger2;

/**
 * Handles the detail response. While the order's status is PAYING it schedules the next fetch.
 */
final class OrderDetailCallback
    implements ResultCallback, Runnable
{

    OrderDetailCallback(OrderDetailFragment orderdetailfragment)
    {
        fragment = orderdetailfragment;
    }

    @Override
    public final void onError(int i, String s)
    {
        // Shows the server message, lets the fragment react to the code, then shows the error tip.
        fragment.showToast(s);
        fragment.handleErrorCode(i);
        fragment.showErrorTip();
    }

    @Override
    public final void onSuccess(Object obj)
    {
        OrderDetailResponse orderdetailresponse = (OrderDetailResponse)obj;
        // A null response is treated as a failure; the data already shown stays untouched.
        if (orderdetailresponse == null)
        {
            fragment.showErrorTip();
            return;
        }
        fragment.orderDetailData = orderdetailresponse;
        OrderDetail orderdetail = fragment.orderDetailData.order_detail;
        fragment.errorTipArea.setVisibility(8);
        fragment.scrollArea.setVisibility(0);
        fragment.orderDetailView.setOrderDetail(orderdetail);
        fragment.orderDetailView.refresh();
        // While the payment is pending, fetch again after a delay that grows up to 4 seconds
        if (orderdetail.status == OrderStatus.PAYING.id)
        {
            Logger2.log("REFETCH_ORDER_DETAIL", (new StringBuilder("current frequency is : ")).append(fragment.pollInterval).toString());
            // Waits 1000 * pollInterval ms without holding the UI thread, so delays run 1, 2, 3, 4, 4, ... seconds.
            fragment.scrollArea.postDelayed(this, 1000 * fragment.pollInterval);
            if (4 > fragment.pollInterval)
                fragment.pollInterval = 1 + fragment.pollInterval;
        }
    }

    @Override
    public final void run()
    {
        // Polling requests pass no loading listener, so no dialog appears between fetches. Once
        // the page is detached, polling stops.
        if (fragment.isAdded())
            fragment.requestOrderDetail(false);
    }

    final OrderDetailFragment fragment;
}
