/*
 * Receives the outcome of creating an order. Errors reach the user only while the fragment is
 * resumed: code 14004 on a goods type 4 deal shows the already-joined lottery dialog, and other
 * errors show a toast. A success is cast to PayResponse and handed to handlePayResult.
 */
package com.baidu.baidulife.order;

/**
 * 下单结果回调
 * 
 */
final class DiscountCallback implements ResultCallback {
    /** 订单fragment */
    final OrderFragment fragment;

    /**
     * 构造函数
     * 
     * @param fragment
     *            订单fragment
     */
    DiscountCallback(final OrderFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onError(final int code, final String message) {
        if (fragment.isResumed()) {
            if (code == 14004
                    && fragment.groupon.groupon_goodstype == 4) {
                fragment.showLotteryResult(true);
            } else {
                fragment.showOrderError(message);
            }
        }
    }

    @Override
    public void onSuccess(final Object result) {
        PayResponse response = (PayResponse) result;
        fragment.handlePayResult(response);
    }
}
