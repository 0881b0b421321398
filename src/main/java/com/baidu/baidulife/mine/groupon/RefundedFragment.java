/*
 * Page listing refund-related orders of every type, with rows drawn by BasicOrderAdapter.
 */
package com.baidu.baidulife.mine.groupon;

import com.baidu.baidulife.App;
import com.baidu.baidulife.R;
import com.baidu.baidulife.mine.ListPresenter;
import com.baidu.baidulife.order.OrderStatus;

public final class RefundedFragment extends GrouponPageBase {

    @Override
    protected final String getPageName() {
        return App.getInstance().getString(R.string.mine_page_refunded);
    }

    @Override
    protected final ListPresenter createPresenter() {
        // Null type means no type filter; the three statuses cover an applied, finished or failed
        // refund.
        return new GrouponOrderSource(this, null, OrderStatus.APPLY_FOR_REFUND,
                OrderStatus.FINISHED_REFUND, OrderStatus.REFUND_FAIL);
    }

    @Override
    protected final GrouponItemAdapter resetSelection() {
        return new BasicOrderAdapter(this);
    }
}
