/*
 * Clicking the refund button hides the soft keyboard and, when a listener is set, calls
 * onVoucherClick, which opens the refund page.
 */
package com.baidu.baidulife.order;

import android.view.View;

final class RefundButtonClickListener
    implements android.view.View.OnClickListener
{

    RefundButtonClickListener(RefundButtonItem refundbuttonitem)
    {
        item = refundbuttonitem;
    }

    @Override
    public final void onClick(View view)
    {
        OrderDetailPresenter.hideSoftInput(item.parent);
        if (item.parent.listener != null)
            item.parent.listener.onVoucherClick();
    }

    final RefundButtonItem item;
}
