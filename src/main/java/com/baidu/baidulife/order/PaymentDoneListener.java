/*
 * Records that the pay screen reported completion by setting the fragment's payDone flag;
 * RepayCallback attaches it before opening that screen.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.pay.PayCompletionListener;

final class PaymentDoneListener
    implements PayCompletionListener
{

    PaymentDoneListener(OrderDetailFragment orderdetailfragment)
    {
        fragment = orderdetailfragment;
    }

    @Override
    public final void onPayFinished()
    {
        fragment.payDone = true;
    }

    final OrderDetailFragment fragment;
}
