/*
 * Holds the refund button section. refresh rebinds its click handler, and updateView shows the
 * section only when the order has a refund URL.
 */
package com.baidu.baidulife.order;

import android.view.View;

import com.baidu.baidulife.R;

final class RefundButtonItem extends SectionHolder
{

    public RefundButtonItem(OrderDetailPresenter orderdetailpresenter, View view)
    {
        super(orderdetailpresenter);
        parent = orderdetailpresenter;
        this.view = view;
    }

    @Override
    public final void refresh()
    {
        super.refresh();
        view.findViewById(R.id.order_detail_view_refund_btn).setOnClickListener(new RefundButtonClickListener(this));
    }

    @Override
    protected final void updateView()
    {
        // The literal text "null" also counts as missing, so a URL of "null" hides the button
        // (GONE), just as null or empty does.
        if (parent.orderDetail.refund_url == null || parent.orderDetail.refund_url.equals("") || parent.orderDetail.refund_url.equals("null"))
        {
            view.setVisibility(8);
            return;
        } else
        {
            view.setVisibility(0);
            return;
        }
    }

    final OrderDetailPresenter parent;
}
