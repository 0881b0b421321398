/*
 * Reports the result of the send-coupon request with a toast: a fixed success string, or the
 * server's error message.
 */
package com.baidu.baidulife.order;

import com.baidu.baidulife.R;

final class SendCodeCallback
    implements ResultCallback
{

    SendCodeCallback(OrderDetailActionListener orderdetailactionlistener)
    {
        parent = orderdetailactionlistener;
    }

    @Override
    public final void onError(int i, String s)
    {
        // No error-code handling happens here. A null message falls back to a fixed send-failure
        // string.
        if (s != null)
        {
            parent.fragment.showToast(s);
            return;
        } else
        {
            parent.fragment.showToast(parent.fragment.resources.getString(R.string.order_detail_send_fail));
            return;
        }
    }

    @Override
    public final void onSuccess(Object obj)
    {
        parent.fragment.showToast(parent.fragment.resources.getString(R.string.order_detail_send_success));
    }

    final OrderDetailActionListener parent;
}
