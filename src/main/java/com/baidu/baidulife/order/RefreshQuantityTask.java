/*
 * Delayed task that afterTextChanged posts 500 ms after a typed quantity change; it requests a
 * discount quote for the fragment's current quantity.
 */
package com.baidu.baidulife.order;

/**
 * 刷新数量管理
 */
final class RefreshQuantityTask implements Runnable {
    /** 订单fragment */
    final OrderFragment fragment;

    /**
     * 构造函数
     * 
     * @param fragment
     *            订单fragment
     */
    RefreshQuantityTask(OrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.requestDiscount();
    }
}
