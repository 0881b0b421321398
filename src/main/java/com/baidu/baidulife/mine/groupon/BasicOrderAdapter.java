/*
 * Row adapter for refunded-order pages: the shared groupon row plus a detail module drawn by
 * BasicOrderItemBinder.
 */
package com.baidu.baidulife.mine.groupon;

import com.baidu.baidulife.view.detail.ModuleBuilder;

final class BasicOrderAdapter extends GrouponItemAdapter {
    public BasicOrderAdapter(RefundedFragment owner) {
        super(owner);
    }

    @Override
    protected final ModuleBuilder createBuilder() {
        return super.createBuilder().addDetail(new BasicOrderItemBinder());
    }
}
