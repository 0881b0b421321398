/*
 * Long-click handler for the tips web view. It reports every long press as consumed, so the view's
 * own long-press handling, such as copy selection, never runs.
 */
package com.baidu.baidulife.order;

import android.view.View;

/**
 * 长点管理
 * 
 */
final class OrderLongClickListener implements View.OnLongClickListener {
    /** 订单fragment */
    final OrderFragment fragment;

    /**
     * 构造函数
     * 
     * @param fragment
     *            订单fragment
     */
    OrderLongClickListener(final OrderFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(final View v) {
        return true;
    }

}
