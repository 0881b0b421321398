/*
 * Holds the pay button section. refresh rebinds its click handler, and updateView shows the
 * section only for an unpaid order that isExpired reports as not expired.
 */
package com.baidu.baidulife.order;

import android.view.View;

import com.baidu.baidulife.R;

final class PayButtonItem extends SectionHolder
{

    public PayButtonItem(OrderDetailPresenter orderdetailpresenter, View view)
    {
        super(orderdetailpresenter);
        parent = orderdetailpresenter;
        this.view = view;
    }

    @Override
    public final void refresh()
    {
        super.refresh();
        view.findViewById(R.id.order_detail_view_pay_btn).setOnClickListener(new PayButtonClickListener(this));
    }

    @Override
    protected final void updateView()
    {
        // Any other status, or an expired unpaid order, hides the section as GONE (8).
        if (parent.orderDetail.status == OrderStatus.NOT_PAY.id && !OrderDetailPresenter.isExpired(parent))
        {
            view.setVisibility(0);
            return;
        } else
        {
            view.setVisibility(8);
            return;
        }
    }

    final OrderDetailPresenter parent;
}
