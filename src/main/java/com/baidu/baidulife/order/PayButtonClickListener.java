/*
 * Clicking the pay button hides the soft keyboard and, when a listener is set, calls its
 * onDeleteClick, which requests a payment URL.
 */
package com.baidu.baidulife.order;

import android.view.View;

final class PayButtonClickListener
    implements android.view.View.OnClickListener
{

    PayButtonClickListener(PayButtonItem paybuttonitem)
    {
        item = paybuttonitem;
    }

    @Override
    public final void onClick(View view)
    {
        OrderDetailPresenter.hideSoftInput(item.parent);
        if (item.parent.listener != null)
            item.parent.listener.onDeleteClick();
    }

    final PayButtonItem item;
}
