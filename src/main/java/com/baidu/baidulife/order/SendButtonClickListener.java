/*
 * Clicking send hides the soft keyboard and, when a listener is set, calls onPayClick, which sends
 * the coupons to the entered phone.
 */
package com.baidu.baidulife.order;

import android.view.View;

final class SendButtonClickListener
    implements android.view.View.OnClickListener
{

    SendButtonClickListener(VoucherListItem voucherlistitem)
    {
        item = voucherlistitem;
    }

    @Override
    public final void onClick(View view)
    {
        OrderDetailPresenter.hideSoftInput(item.parent);
        if (item.parent.listener != null)
            item.parent.listener.onPayClick();
    }

    final VoucherListItem item;
}
