/*
 * Handles the pay-URL response requested by onDeleteClick. On success it opens a pay screen for
 * the returned URL; on failure it reports the error.
 */
package com.baidu.baidulife.order;

import android.os.Bundle;

import com.baidu.baidulife.R;
import com.baidu.baidulife.pay.PayFragment;

final class RepayCallback
    implements ResultCallback
{

    RepayCallback(OrderDetailFragment orderdetailfragment)
    {
        fragment = orderdetailfragment;
    }

    @Override
    public final void onError(int i, String s)
    {
        // The error code is handled first. The toast uses the server message or, when that is
        // null, a fixed repay-failure string.
        fragment.handleErrorCode(i);
        if (s != null)
        {
            fragment.showToast(s);
            return;
        } else
        {
            fragment.showToast(fragment.resources.getString(R.string.order_detail_goto_repay_fail));
            return;
        }
    }

    @Override
    public final void onSuccess(Object obj)
    {
        PayResponse2 payresponse2 = (PayResponse2)obj;
        // Set before navigating so that onResume reloads the order when this page comes back;
        // PaymentDoneListener records completion separately.
        fragment.paymentStarted = true;
        PayFragment payfragment = new PayFragment();
        payfragment.setListener(new PaymentDoneListener(fragment));
        Bundle bundle = new Bundle();
        bundle.putString("payURL", payresponse2.payurl);
        bundle.putString("orderId", fragment.orderId);
        bundle.putBoolean("shouldOpenOrderDetail", false);
        bundle.putString("service", fragment.service);
        payfragment.setArguments(bundle);
        fragment.replaceFragment(payfragment, R.id.frame_root, true, null);
    }

    final OrderDetailFragment fragment;
}
