/*
 * Sets the fragment's refunded flag when the refund page reports it has finished; onVoucherClick
 * attaches it.
 */
package com.baidu.baidulife.order;

final class RefundDoneListener
    implements RefundListener
{

    RefundDoneListener(OrderDetailActionListener orderdetailactionlistener)
    {
        parent = orderdetailactionlistener;
    }

    @Override
    public final void onRefundFinished()
    {
        parent.fragment.refunded = true;
    }

    final OrderDetailActionListener parent;
}
